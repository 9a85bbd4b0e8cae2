// Stand-in for the ads SDK's internal class zzalw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcelable;

public class zzalw {
  public static Parcelable.Creator<zzalw> CREATOR;
  public zzalw(Object... args) {}
}
