/*
 * Base for IOfflineUtilsCreator implementations: zzb converts an IBinder into a zzauc, returning
 * null for null, the local object when it is in-process, or a zzaua proxy otherwise.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzaub extends zzhx implements zzauc {
  public static zzauc zzb(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface localInterface =
        iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtilsCreator");
    if (localInterface instanceof zzauc) {
      return (zzauc) localInterface;
    }
    return new zzaua(iBinder);
  }

  protected zzaub() {
    super("com.google.newsdk.android.gms.ads.internal.offline.IOfflineUtilsCreator");
  }
}
