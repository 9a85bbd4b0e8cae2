// Stand-in for the ads SDK's internal class zzc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

public class zzc implements android.os.Parcelable {
  /**
   * Null here, and nothing is written, so Android cannot read this class back from a Parcel.
   */
  public static android.os.Parcelable.Creator<zzc> CREATOR;
  public Object zzi;
  public boolean zzj;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
