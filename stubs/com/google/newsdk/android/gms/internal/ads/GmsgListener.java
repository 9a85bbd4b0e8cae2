// Stand-in for the ads SDK's internal class GmsgListener, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public interface GmsgListener<T> {
  default void handle(Object emitter, Map<String, String> params) {}
}
