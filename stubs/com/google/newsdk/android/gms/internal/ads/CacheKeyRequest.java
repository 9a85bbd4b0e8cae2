// Stand-in for the ads SDK's internal class CacheKeyRequest, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class CacheKeyRequest implements android.os.Parcelable {
  /**
   * Never assigned, so it stays null, and Android cannot read a Parcelable back from a Parcel
   * without a non-null CREATOR.
   */
  public static android.os.Parcelable.Creator<CacheKeyRequest> CREATOR;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
