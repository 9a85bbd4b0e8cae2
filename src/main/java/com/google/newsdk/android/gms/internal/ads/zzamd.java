/*
 * Receives the descriptor from the remote cache service and passes it to the sink that zzame
 * returned as its future, so whoever waits on that future gets the descriptor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

final class zzamd extends zzama {
  final zzbcb zza;

  zzamd(zzame fetchFunction,
      zzbcb resultSink) {
    this.zza = resultSink;
  }

  @Override
  public final void zzb(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {
    this.zza.zzc(parcelFileDescriptor);
  }
}
