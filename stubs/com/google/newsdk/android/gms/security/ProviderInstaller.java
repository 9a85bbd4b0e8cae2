/*
 * Stand-in, missing from the com.google.newsdk slice of an ads SDK: the Play services security
 * provider can't be had here; the platform's own provider serves, so there is nothing to install.
 */
package com.google.newsdk.android.gms.security;

import android.content.Context;
import android.content.Intent;

import com.google.newsdk.android.gms.common.GoogleApiAvailabilityLight;
import com.google.newsdk.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.newsdk.android.gms.common.GooglePlayServicesRepairableException;

public final class ProviderInstaller {
  static final GoogleApiAvailabilityLight apiAvailability = new GoogleApiAvailabilityLight();

  private ProviderInstaller() {}

  /**
   * Does nothing and never throws here, unlike Play services, which installs the security provider
   * or throws.
   */
  public static void installIfNeeded(Context context)
      throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {}

  public interface ProviderInstallListener {
    void onProviderInstalled();

    void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
  }
}
