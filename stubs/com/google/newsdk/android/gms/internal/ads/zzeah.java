// Stand-in for the ads SDK's internal class zzeah, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeah implements android.os.Parcelable.Creator<zzeag> {
  /**
   * Gives null here, whereas a real Parcelable.Creator builds an instance from the parcel's data.
   */
  public zzeag createFromParcel(android.os.Parcel source) {
    return null;
  }
  public zzeag[] newArray(int size) {
    return new zzeag[size];
  }
}
