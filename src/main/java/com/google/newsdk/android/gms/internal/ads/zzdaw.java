/*
 * Reports the outcome of one load to a shared zzbcb. Success completes it with null. Each error
 * path builds or takes a zzym and sends it, wrapped in a zzcwa, through zzbcb.zzd. The zza flag
 * marks that an error was flagged, so zzc reports at most once, and zzb is skipped after zzc or
 * zzd has run.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzdaw implements zzbvm {

  final zzdax zzd;
  final zzcvz zzb;
  final zzbcb zzc;
  /**
   * Set by zzc and zzd; once true, zzb and zzc return without reporting anything.
   */
  boolean zza;

  zzdaw(zzdax adLoader, zzcvz responseHandler, zzbcb listener) {
    this.zzd = adLoader;
    this.zzb = responseHandler;
    this.zzc = listener;
    this.zza = false;
  }

  // The result type sent on is 3 when the config flag is set, 1 otherwise.
  private void zze(zzym error) {
    boolean requestPipelineRefactorDarkLaunchFlag =
        zzaaa.zzc().zzb(zzaeq.zzdE).booleanValue();
    int responseType =
        requestPipelineRefactorDarkLaunchFlag
            ? 3
            : 1;
    zzcwa response = new zzcwa(responseType, error);
    this.zzc.zzd(response);
  }

  @Override
  public final synchronized void zza() {
    this.zzc.zzc(null);
  }

  @Override
  public final void zzb(int errorCode) {
    if (this.zza) {
      return;
    }
    String errorMessage = zzdax.zze(this.zzb.zza, errorCode);
    String domain = "undefined";
    zzym adErrorParcel =
        new zzym(errorCode, errorMessage, domain, null, null);
    zze(adErrorParcel);
  }

  @Override
  public final synchronized void zzc(int errorCode, String errorMessage) {
    if (this.zza) {
      return;
    }
    this.zza = true;
    // A null message is replaced by the one zzdax.zze derives from zzb.zza and the code, as zzb
    // does.
    if (errorMessage == null) {
      errorMessage = zzdax.zze(this.zzb.zza, errorCode);
    }
    String domain = "undefined";
    zzym adErrorParcel = new zzym(errorCode, errorMessage, domain, null, null);
    zze(adErrorParcel);
  }

  @Override
  public final synchronized void zzd(zzym adErrorParcel) {
    this.zza = true;
    zze(adErrorParcel);
  }
}
