// Stand-in for the ads SDK's internal class zzama, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public class zzama {
  public void zzb(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {}
}
