/*
 * Callback through which a remote cache call hands back its reply as a file descriptor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface zzamb extends IInterface {
  void zzb(ParcelFileDescriptor descriptor)
      throws RemoteException;
}
