/*
 * Proxy for the instream ad load callback. Transaction 1 sends the loaded ad as a binder, 2 sends
 * an int and 3 sends an error parcel.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzanc extends zzhw implements zzane {
  zzanc(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
  }

  @Override
  public final void zze(zzamy instreamAd) throws RemoteException {
    Parcel parcel = zza();
    zzhy.zzf(parcel, instreamAd);
    zzbj(1, parcel);
  }

  @Override
  public final void zzf(int i) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(i);
    zzbj(2, parcel);
  }

  @Override
  public final void zzg(zzym errorParcel) throws RemoteException {
    Parcel parcel = zza();
    // The error is written with zzhy.zzd, the helper zzamc uses for its request, while zze writes
    // its ad with zzhy.zzf.
    zzhy.zzd(parcel, errorParcel);
    zzbj(3, parcel);
  }
}
