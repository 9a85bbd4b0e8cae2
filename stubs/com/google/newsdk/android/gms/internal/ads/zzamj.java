// Stand-in for the ads SDK's internal class zzamj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzamj implements android.os.Parcelable {
  /**
   * CREATOR is never assigned, and writeToParcel writes none of the fields below.
   */
  public static android.os.Parcelable.Creator<zzamj> CREATOR;
  public String zza;
  public boolean zzb;
  public Object zzc;
  public Object zzd;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
