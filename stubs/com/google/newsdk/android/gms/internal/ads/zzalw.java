// Stand-in for the ads SDK's internal class zzalw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcelable;

public class zzalw implements android.os.Parcelable {
  /**
   * CREATOR is never assigned, so Android cannot rebuild this type from a Parcel here.
   */
  public static Parcelable.Creator<zzalw> CREATOR;
  public zzalw(Object... args) {}
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
