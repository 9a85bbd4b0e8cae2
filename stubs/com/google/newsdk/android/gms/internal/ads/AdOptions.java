// Stand-in for the ads SDK's internal class AdOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdOptions implements android.os.Parcelable {
  public static android.os.Parcelable.Creator<AdOptions> CREATOR;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
