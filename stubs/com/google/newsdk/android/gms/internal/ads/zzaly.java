// Stand-in for the ads SDK's internal class zzaly, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaly implements android.os.Parcelable {
  /**
   * CREATOR is never assigned, and writeToParcel writes none of the fields below.
   */
  public static android.os.Parcelable.Creator<zzaly> CREATOR;
  public boolean zza;
  public Object zzb;
  public Object zzc;
  public Object zzd;
  public String[] zze;
  public String[] zzf;
  public Object zzg;
  public Object zzh;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
