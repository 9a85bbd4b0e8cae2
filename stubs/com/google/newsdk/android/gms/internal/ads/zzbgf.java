// Stand-in for the ads SDK's internal class zzbgf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzbgf {
  Object zza = null;
  default <R> R destroy(Object... args) {
    return null;
  }
  default <R> R getContext(Object... args) {
    return null;
  }
  default <R> R loadUrl(Object... args) {
    return null;
  }
  default <R> R onPause(Object... args) {
    return null;
  }
  default <R> R onResume(Object... args) {
    return null;
  }
  default <R> R setWebChromeClient(Object... args) {
    return null;
  }
  default <R> R setWebViewClient(Object... args) {
    return null;
  }
  default <R> R zzA(Object... args) {
    return null;
  }
  default <R> R zzG(Object... args) {
    return null;
  }
  default <R> R zzI(Object... args) {
    return null;
  }
  default <R> R zzK(Object... args) {
    return null;
  }
  default com.google.newsdk.android.gms.ads.internal.overlay.zzm zzN() {
    return null;
  }
  default zzbgf zzP(Object... args) {
    return null;
  }
  default zzbgf zzR(Object... args) {
    return null;
  }
  default <R> R zzW(Object... args) {
    return null;
  }
  default <R> R zzaC(Object... args) {
    return null;
  }
  default <R> R zzab(Object... args) {
    return null;
  }
  default <R> R zzac(Object... args) {
    return null;
  }
  default <R> R zze(Object... args) {
    return null;
  }
  default <R> R zzg(Object... args) {
    return null;
  }
  default zzbgf zzt(Object... args) {
    return null;
  }
  default <R> R zzw(Object... args) {
    return null;
  }
}
