/*
 * Callback contract for an adapter's initialization: zze carries no data and zzf carries one
 * string.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzamn extends IInterface {
  void zze() throws RemoteException;

  void zzf(String details) throws RemoteException;
}
