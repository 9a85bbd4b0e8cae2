// Stand-in for the ads SDK's internal class zzeae, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeae implements android.os.Parcelable.Creator<zzead> {
  /**
   * Gives null here, whereas a real Parcelable.Creator builds an instance from the parcel's data.
   */
  public zzead createFromParcel(android.os.Parcel source) {
    return null;
  }
  public zzead[] newArray(int size) {
    return new zzead[size];
  }
}
