// Stand-in for the ads SDK's internal class zzaag, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

public class zzaag {
  public void zzb() throws RemoteException {}
  public void zzc(int errorCode) throws RemoteException {}
  public void zzd(zzym error) throws RemoteException {}
  public void zze() {}
  public void zzf() throws RemoteException {}
  public void zzg() throws RemoteException {}
  public void zzh() throws RemoteException {}
  public void zzi() {}
}
