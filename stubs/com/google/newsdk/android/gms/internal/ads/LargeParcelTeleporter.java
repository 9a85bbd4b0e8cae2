// Stand-in for the ads SDK's internal class LargeParcelTeleporter, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcelable;

public class LargeParcelTeleporter {
  public static Parcelable.Creator<LargeParcelTeleporter> CREATOR;
}
