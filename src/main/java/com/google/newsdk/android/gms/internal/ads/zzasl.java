/*
 * Callback contract with two string methods and one zzym method; zzasj sends it, zzask receives it
 * and zzasr calls it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzasl extends IInterface {
  void zze(String param) throws RemoteException;
  void zzf(String param) throws RemoteException;
  void zzg(zzym error) throws RemoteException;
}
