/*
 * Base for the receiving side of the instream ad load callback. zzb turns a binder into a zzane:
 * null for null, the local object when in this process, or otherwise a zzanc proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzand extends zzhx implements zzane {
  protected zzand() {
    super("com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
  }

  public static zzane zzb(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface(
            "com.google.newsdk.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    if (queryLocalInterface instanceof zzane) {
      return (zzane) queryLocalInterface;
    }
    return new zzanc(iBinder);
  }
}
