// Stand-in for the ads SDK's internal class zzaau, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaau implements android.os.IInterface {
  public android.os.IBinder asBinder() {
    return null;
  }
  public <R> R zzH(Object... args) {
    return null;
  }
  public <R> R zzI(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
}
