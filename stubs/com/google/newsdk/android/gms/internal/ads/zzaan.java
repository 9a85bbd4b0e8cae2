// Stand-in for the ads SDK's internal class zzaan, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaan implements android.os.IInterface {
  public android.os.IBinder asBinder() {
    return null;
  }
}
