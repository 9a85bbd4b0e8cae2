// Stand-in for the ads SDK's class AdManagerAdViewOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.formats;

public class AdManagerAdViewOptions implements android.os.Parcelable {
  /**
   * Null here, and writeToParcel writes nothing, so Android cannot read this class back from a
   * Parcel, as it can the SDK's.
   */
  public static android.os.Parcelable.Creator<AdManagerAdViewOptions> CREATOR;
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
