// Stand-in for the ads SDK's internal class RequestListener, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface RequestListener {
  default void onDidRequest(SignalType type, String tag) {}
  default void onFailed(SignalType type, String tag, Throwable error) {}
  default void onStart(SignalType type, String tag) {}
  default void onWillRequest(SignalType type, String tag) {}
}
