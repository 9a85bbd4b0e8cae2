// Stand-in for the ads SDK's internal class AdRequestParcel2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdRequestParcel2 implements android.os.Parcelable {
  public static android.os.Parcelable.Creator<AdRequestParcel2> CREATOR;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
