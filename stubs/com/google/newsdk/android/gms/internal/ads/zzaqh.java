// Stand-in for the ads SDK's internal class zzaqh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaqh implements android.os.IInterface {
  /**
   * Gives null, unlike an IInterface, whose asBinder returns its binder.
   */
  public android.os.IBinder asBinder() {
    return null;
  }
}
