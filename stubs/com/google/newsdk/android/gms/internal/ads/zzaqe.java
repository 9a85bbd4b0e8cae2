// Stand-in for the ads SDK's internal class zzaqe, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaqe implements android.os.IInterface {
  /**
   * Gives null, unlike an IInterface, whose asBinder returns its binder; every zz method below
   * also returns null whatever its arguments.
   */
  public android.os.IBinder asBinder() {
    return null;
  }
  public <R> R zzA(Object... args) {
    return null;
  }
  public <R> R zzB(Object... args) {
    return null;
  }
  public <R> R zzC(Object... args) {
    return null;
  }
  public <R> R zzD(Object... args) {
    return null;
  }
  public <R> R zzE(Object... args) {
    return null;
  }
  public <R> R zzF(Object... args) {
    return null;
  }
  public <R> R zzG(Object... args) {
    return null;
  }
  public <R> R zzH(Object... args) {
    return null;
  }
  public <R> R zzI(Object... args) {
    return null;
  }
  public <R> R zzJ(Object... args) {
    return null;
  }
  public <R> R zzK(Object... args) {
    return null;
  }
  public <R> R zzL(Object... args) {
    return null;
  }
  public <R> R zzM(Object... args) {
    return null;
  }
  public <R> R zzN(Object... args) {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
  public <R> R zzj(Object... args) {
    return null;
  }
  public <R> R zzk(Object... args) {
    return null;
  }
  public <R> R zzl(Object... args) {
    return null;
  }
  public <R> R zzm(Object... args) {
    return null;
  }
  public <R> R zzn(Object... args) {
    return null;
  }
  public <R> R zzo(Object... args) {
    return null;
  }
  public <R> R zzp(Object... args) {
    return null;
  }
  public <R> R zzq(Object... args) {
    return null;
  }
  public <R> R zzr(Object... args) {
    return null;
  }
  public <R> R zzw(Object... args) {
    return null;
  }
  public <R> R zzx(Object... args) {
    return null;
  }
  public <R> R zzy(Object... args) {
    return null;
  }
}
