// Stand-in for the ads SDK's internal class zzj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class zzj implements android.os.Parcelable {
  /**
   * Null here, and nothing is written, so Android cannot read this class back from a Parcel.
   */
  public static android.os.Parcelable.Creator<zzj> CREATOR;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
