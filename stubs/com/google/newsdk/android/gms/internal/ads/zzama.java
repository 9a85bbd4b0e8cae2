// Stand-in for the ads SDK's internal class zzama, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public class zzama implements zzamb {
  /**
   * Gives null, unlike an IInterface, whose asBinder returns its binder.
   */
  public android.os.IBinder asBinder() {
    return null;
  }
  public void zzb(android.os.ParcelFileDescriptor descriptor) throws android.os.RemoteException {}
}
