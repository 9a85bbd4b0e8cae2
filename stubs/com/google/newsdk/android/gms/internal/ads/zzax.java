// Stand-in for the ads SDK's internal class zzax, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.io.File;

public interface zzax {
  default File zza() {
    return null;
  }
}
