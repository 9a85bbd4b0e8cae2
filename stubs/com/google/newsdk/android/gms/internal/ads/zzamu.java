// Stand-in for the ads SDK's internal class zzamu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzamu implements android.os.Parcelable.Creator<zzamt> {
  /**
   * Reads nothing and gives null, unlike a Parcelable.Creator, which builds an instance from the
   * parcel.
   */
  public zzamt createFromParcel(android.os.Parcel source) {
    return null;
  }
  public zzamt[] newArray(int size) {
    return new zzamt[size];
  }
}
