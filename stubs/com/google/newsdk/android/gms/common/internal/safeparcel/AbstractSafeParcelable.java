// Stand-in for the ads SDK's internal class AbstractSafeParcelable, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements android.os.Parcelable {
  public int describeContents() {
    return 0;
  }
  /**
   * Writes nothing; the real class leaves writing to subclasses.
   */
  public void writeToParcel(android.os.Parcel dest, int flags) {}
}
