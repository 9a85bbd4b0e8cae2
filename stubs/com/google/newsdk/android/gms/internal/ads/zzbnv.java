// Stand-in for the ads SDK's internal class zzbnv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbnv extends com.google.newsdk.android.gms.internal.ads.zzbql {
  public zzbnv(zzbqk app, android.view.View view, zzbgf adInterface, zzdqp slotInfo, int index, boolean clickable, boolean visible, zzbnn adEvents) {
    super(app);
  }
  public <R> R zzQ(Object... args) {
    return null;
  }
  public android.view.View zzb() {
    return null;
  }
  public boolean zzd() {
    return false;
  }
  public boolean zze(Object... args) {
    return false;
  }
  public boolean zzf() {
    return false;
  }
  public boolean zzg(Object... args) {
    return false;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
}
