/*
 * Instream ad callback contract with one event that takes no arguments and one that carries an
 * int.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzanb extends IInterface {
  void zze() throws RemoteException;

  void zzf(int i) throws RemoteException;
}
