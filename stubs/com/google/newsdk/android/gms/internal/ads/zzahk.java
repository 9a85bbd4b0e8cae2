// Stand-in for the ads SDK's internal class zzahk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;
import android.os.RemoteException;
import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzahk extends android.os.IInterface {
  default IObjectWrapper zzb() throws RemoteException {
    return null;
  }
  default <R> R zzb(Object... args) {
    return null;
  }
  default Uri zzc() throws RemoteException {
    return null;
  }
  default <R> R zzc(Object... args) {
    return null;
  }
  default double zzd() throws RemoteException {
    return 0;
  }
  default <R> R zzd(Object... args) {
    return null;
  }
  default int zze() throws RemoteException {
    return 0;
  }
  default <R> R zze(Object... args) {
    return null;
  }
  default int zzf() throws RemoteException {
    return 0;
  }
  default <R> R zzf(Object... args) {
    return null;
  }
}
