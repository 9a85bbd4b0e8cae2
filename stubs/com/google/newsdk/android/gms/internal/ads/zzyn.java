// Stand-in for the ads SDK's internal class zzyn, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzyn implements android.os.Parcelable.Creator<zzym> {
  /**
   * Returns null and reads nothing in this stub, whereas a Parcelable.Creator builds the object
   * from the parcel.
   */
  public zzym createFromParcel(android.os.Parcel source) {
    return null;
  }
  public zzym[] newArray(int size) {
    return new zzym[size];
  }
}
