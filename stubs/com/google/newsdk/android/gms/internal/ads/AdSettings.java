// Stand-in for the ads SDK's internal class AdSettings, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdSettings implements android.os.Parcelable {
  public static android.os.Parcelable.Creator<AdSettings> CREATOR;
  public Object id;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
