/*
 * Turns an interstitial load result into calls on a zzarz listener. A loaded ad is stored in the
 * zzast adapter's zzb field and then reported with zze. A null ad is reported with zzf, and
 * failures with zzg. A RemoteException from the listener is logged and not rethrown.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.AdError;
import com.google.newsdk.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.newsdk.android.gms.ads.mediation.MediationInterstitialAd;

final class zzasp implements MediationAdLoadCallback {
  final zzast zzc;

  final zzarz zza;

  final zzaqh zzb;

  zzasp(zzast adapter, zzarz listener, zzaqh adapterListener) {
    this.zzc = adapter;
    this.zza = listener;
    this.zzb = adapterListener;
  }

  @Override
  public final Object onSuccess(Object loadedAd) {
    MediationInterstitialAd ad = (MediationInterstitialAd) loadedAd;
    // A null ad is treated as a failure: it is logged and reported through zzf, and null is
    // returned instead of a wrapper.
    if (ad == null) {
      zzbbk.zzi(
          "Adapter incorrectly returned a null ad. The onFailure() callback should be "
          + "called if an adapter fails to load an ad.");
      try {
        zza.zzf(
            "Adapter returned null.");
      } catch (RemoteException e) {
        zzbbk.zzg("", e);
      }
      return null;
    } else {
      try {
        // The ad is stored before zza.zze(), so it is already on the adapter when the listener
        // learns of the success.
        zzc.zzb = ad;
        zza.zze();
      } catch (RemoteException e) {
        zzbbk.zzg("", e);
      }
      // The zzasu wrapping the zzaqh listener is returned even if zza.zze() threw, because the
      // catch only logs.
      return new zzasu(zzb);
    }
  }

  @Override
  public final void onFailure(String reason) {
    // A plain reason becomes an AdError with code 0 and domain "undefined", so both overloads end
    // in zza.zzg.
    onFailure(new AdError(0, reason, "undefined"));
  }
  @Override
  public final void onFailure(AdError error) {
    try {
      zza.zzg(error.zza());
    } catch (RemoteException e) {
      zzbbk.zzg("", e);
    }
  }
}
