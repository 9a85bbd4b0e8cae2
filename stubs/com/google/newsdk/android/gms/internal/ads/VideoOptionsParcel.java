// Stand-in for the ads SDK's internal class VideoOptionsParcel, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class VideoOptionsParcel implements android.os.Parcelable {
  /**
   * CREATOR is never assigned, so Android cannot rebuild this type from a Parcel here.
   */
  public static android.os.Parcelable.Creator<VideoOptionsParcel> CREATOR;
  public int describeContents() {
    return 0;
  }
  /**
   * Writes nothing, so a parcelled instance carries no fields.
   */
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
