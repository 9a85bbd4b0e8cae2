// Stand-in for the ads SDK's internal class zzbgf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbgf {
  public Object zza;
  public <R> R destroy(Object... args) {
    return null;
  }
  public <R> R getContext(Object... args) {
    return null;
  }
  public <R> R loadUrl(Object... args) {
    return null;
  }
  public <R> R onPause(Object... args) {
    return null;
  }
  public <R> R onResume(Object... args) {
    return null;
  }
  public <R> R setWebChromeClient(Object... args) {
    return null;
  }
  public <R> R setWebViewClient(Object... args) {
    return null;
  }
  public <R> R zzA(Object... args) {
    return null;
  }
  public <R> R zzG(Object... args) {
    return null;
  }
  public <R> R zzI(Object... args) {
    return null;
  }
  public <R> R zzK(Object... args) {
    return null;
  }
  public <R> R zzN(Object... args) {
    return null;
  }
  public zzbgf zzP(Object... args) {
    return null;
  }
  public zzbgf zzR(Object... args) {
    return null;
  }
  public <R> R zzW(Object... args) {
    return null;
  }
  public <R> R zzaC(Object... args) {
    return null;
  }
  public <R> R zzab(Object... args) {
    return null;
  }
  public <R> R zzac(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzg(Object... args) {
    return null;
  }
  public zzbgf zzt(Object... args) {
    return null;
  }
  public <R> R zzw(Object... args) {
    return null;
  }
}
