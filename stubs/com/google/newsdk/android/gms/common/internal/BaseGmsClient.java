// Stand-in for the ads SDK's class BaseGmsClient, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal;

public class BaseGmsClient {
  public interface BaseConnectionCallbacks {
  }
  public interface BaseOnConnectionFailedListener {
  }
}
