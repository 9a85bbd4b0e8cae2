// Stand-in for the ads SDK's class BaseGmsClient, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal;

import android.os.Bundle;
import com.google.newsdk.android.gms.common.ConnectionResult;

public class BaseGmsClient {
  public interface BaseConnectionCallbacks {
    /**
     * The real callbacks are abstract; here they default to doing nothing.
     */
    default void onConnected(Bundle bundle) {}
    default void onConnectionSuspended(int i) {}
  }
  public interface BaseOnConnectionFailedListener {
    default void onConnectionFailed(ConnectionResult connectionResult) {}
  }
}
