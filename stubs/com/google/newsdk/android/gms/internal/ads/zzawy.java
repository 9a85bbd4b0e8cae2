// Stand-in for the ads SDK's internal class zzawy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

public interface zzawy {
  default void zze() throws RemoteException {}
  default void zzf() throws RemoteException {}
  default void zzg() throws RemoteException {}
  default void zzh() throws RemoteException {}
  default void zzi(zzaws rewardItem) throws RemoteException {}
  default void zzj() throws RemoteException {}
  default void zzk(int errorCode) throws RemoteException {}
  default void zzl() throws RemoteException {}
}
