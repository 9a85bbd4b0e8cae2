// Stand-in for the ads SDK's internal class zzalv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.DeadObjectException;

public class zzalv {
  public zzalv(Object... args) {}
  public <R> R checkAvailabilityAndConnect(Object... args) {
    return null;
  }
  public <R> R disconnect(Object... args) {
    return null;
  }
  public <R> R zzp(Object... args) throws DeadObjectException {
    return null;
  }
}
