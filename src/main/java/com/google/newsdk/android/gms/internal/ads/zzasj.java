/*
 * Each method writes its argument into a parcel obtained from zza() and passes it to zzbj with a
 * transaction code of 1, 2 or 3, which must match the cases in zzask.zzbA.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side proxy that forwards ISignalsCallback calls across the binder.
public final class zzasj extends zzhw implements zzasl {
  zzasj(IBinder remote) {
    super(remote, "com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
  }

  @Override
  public final void zze(String param) throws RemoteException {
    Parcel _data = zza();
    _data.writeString(param);
    // Code 1 is handled by case 1 in zzask.zzbA, which reads the string back and calls zze.
    zzbj(1, _data);
  }

  @Override
  public final void zzf(String param) throws RemoteException {
    Parcel _data = zza();
    _data.writeString(param);
    zzbj(2, _data);
  }

  @Override
  public final void zzg(zzym error) throws RemoteException {
    Parcel _data = zza();
    // zzask reads this value back with zzhy.zzc and zzym.CREATOR, so both sides must use the same
    // encoding.
    zzhy.zzd(_data, error);
    zzbj(3, _data);
  }
}
