// Stand-in for the ads SDK's internal class zzccx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public interface zzccx {
  default void zza(boolean satisfied, Context context) {}
}
