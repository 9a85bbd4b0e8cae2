/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: the advertising id comes from
   Play services, which are not here, so reading it fails as it does on a device without them. */
package com.google.newsdk.android.gms.ads.identifier;

import android.content.Context;

import com.google.newsdk.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.newsdk.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdClient {
  /** The status code for Play services missing from the device. */
  private static final int SERVICE_MISSING = 1;

  private AdvertisingIdClient() {}

  public static Info getAdvertisingIdInfo(Context context)
      throws IOException,
          GooglePlayServicesNotAvailableException,
          GooglePlayServicesRepairableException {
    // Throws on every call and from any thread, while the real client reads the id from Play
    // services and throws IllegalStateException when called on the main thread.
    throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
  }

  public static final class Info {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public Info(String id, boolean limitAdTrackingEnabled) {
      this.id = id;
      this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
      return id;
    }

    public boolean isLimitAdTrackingEnabled() {
      return limitAdTrackingEnabled;
    }
  }
}
