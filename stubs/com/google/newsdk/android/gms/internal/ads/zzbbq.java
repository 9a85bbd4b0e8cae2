// Stand-in for the ads SDK's internal class zzbbq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbbq implements android.os.Parcelable {
  /**
   * CREATOR is never assigned here, so it stays null, while Android requires every Parcelable to
   * provide a non-null CREATOR for reading it back from a Parcel.
   */
  public static android.os.Parcelable.Creator<zzbbq> CREATOR;
  public Object zza;
  public int zzb;
  public int zzc;
  public boolean zzd;
  public zzbbq(Object... args) {}
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
  public static <R> R zza(Object... args) {
    return null;
  }
}
