/*
 * Ties each watched View to one zzrj helper and passes that helper's zzrh events on to this
 * object's tracked zzri listeners. zza creates and registers a helper on first sight of a view and
 * then starts it, after a delay or at once. zzb unregisters and drops it. Events reach zzc, which
 * wraps them in zzcaw and hands them to the inherited zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class zzcax extends zzbzc<zzri> implements zzri {

  private final Context zzc;

  private final zzdqo zzd;

  /**
   * Weak keys let a detached view be collected even if zzb is never called for it.
   */
  private final Map<View, zzrj> zzb =
      new WeakHashMap<View, zzrj>(1);

  public zzcax(Context c, Set<zzcav<zzri>> trackedViews, zzdqo s) {
    super(trackedViews);
    zzc = c;

    zzd = s;
  }

  public final synchronized void zza(View v) {
    zzrj helper = zzb.get(v);
    // Only the first zza for a view builds and registers a helper; later calls reuse it, so this
    // object is never registered on it twice.
    if (helper == null) {
      helper = new zzrj(zzc, v);
      helper.zza(this);
      zzb.put(v, helper);
    }

    // Start after the configured delay only when both the ad and the flag allow it.
    if (zzd.zzR
        && zzaaa.zzc().zzb(zzaeq.zzaS)) {
      helper.zzd(zzaaa.zzc().zzb(zzaeq.zzaR));

    } else {
      helper.zze();
    }
  }

  public final synchronized void zzb(View v) {
    // Views not in the map are ignored; after removal, a later zza builds a fresh helper.
    if (zzb.containsKey(v)) {
      zzrj helper = zzb.get(v);
      helper.zzb(this);

      zzb.remove(v);
    }
  }

  @Override
  public final synchronized void zzc(final zzrh e) {
    zzr(new zzcaw(e));
  }
}
