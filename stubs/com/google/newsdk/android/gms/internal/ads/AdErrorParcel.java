// Stand-in for the ads SDK's internal class AdErrorParcel, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdErrorParcel implements android.os.Parcelable {
  public static android.os.Parcelable.Creator<AdErrorParcel> CREATOR;
  public Object message;
  public int describeContents() {
    return 0;
  }
  public <R> R toAdError(Object... args) {
    return null;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
