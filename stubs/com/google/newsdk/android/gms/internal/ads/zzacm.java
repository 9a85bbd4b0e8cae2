// Stand-in for the ads SDK's internal class zzacm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

public interface zzacm extends android.os.IInterface {
  default void zze() throws RemoteException {}
  default <R> R zze(Object... args) {
    return null;
  }
  default void zzf() throws RemoteException {}
  default <R> R zzf(Object... args) {
    return null;
  }
  default void zzg() throws RemoteException {}
  default <R> R zzg(Object... args) {
    return null;
  }
  default void zzh() throws RemoteException {}
  default <R> R zzh(Object... args) {
    return null;
  }
  default <R> R zzi(Object... args) {
    return null;
  }
  default void zzi(boolean muted) throws RemoteException {}
}
