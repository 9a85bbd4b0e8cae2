/*
 * Forwards SignalCallbacks results to a zzasl callback. Signals go to zze, a string failure goes
 * to zzf, and an AdError goes to zzg after conversion with zza(). A RemoteException is only
 * logged.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.AdError;
import com.google.newsdk.android.gms.ads.mediation.rtb.SignalCallbacks;

final class zzasr implements SignalCallbacks {
  final zzasl zza;

  zzasr(zzast adapter, zzasl signalsCallback) {
    this.zza = signalsCallback;
  }

  @Override
  public final void onSuccess(String signals) {
    try {
      zza.zze(signals);
    } catch (RemoteException e) {
      zzbbk.zzg("", e);
    }
  }

  @Override
  public final void onFailure(String reason) {
    try {
      zza.zzf(reason);
    } catch (RemoteException e) {
      zzbbk.zzg("", e);
    }
  }

  @Override
  public final void onFailure(AdError e) {
    try {
      // e.zza() turns the AdError into the zzym value that zzg accepts.
      zza.zzg(e.zza());
    } catch (RemoteException e1) {
      zzbbk.zzg("", e1);
    }
  }
}
