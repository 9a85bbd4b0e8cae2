// Stand-in for the ads SDK's internal class zzyx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzyx implements android.os.Parcelable {
  public static android.os.Parcelable.Creator<zzyx> CREATOR;
  public int zzc;
  public boolean zzd;
  public int zzf;
  public boolean zzh;
  public boolean zzi;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
  public static <R> R zzd(Object... args) {
    return null;
  }
}
