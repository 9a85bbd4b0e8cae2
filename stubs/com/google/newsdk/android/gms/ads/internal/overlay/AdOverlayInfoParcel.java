// Stand-in for the ads SDK's internal class AdOverlayInfoParcel, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

import com.google.newsdk.android.gms.internal.ads.zzyi;

public class AdOverlayInfoParcel implements android.os.Parcelable {
  public zzc zza;
  public zzyi zzb;
  public Object zzc;
  public AdOverlayInfoParcel zzd;
  public Object zzi;
  public int zzk;
  public AdOverlayInfoParcel zzm;
  public AdOverlayInfoParcel(Object... args) {}
  public int describeContents() {
    return 0;
  }
  /**
   * Writes nothing, and the class declares no CREATOR, so Android cannot read it back from a
   * Parcel.
   */
  public void writeToParcel(android.os.Parcel dest, int flags) {}
  public <R> R zzj(Object... args) {
    return null;
  }
}
