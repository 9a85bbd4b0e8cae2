/*
 * Receives callbacks through zzalc and forwards each one to the zzbcb held in zzb. A JSON result
 * goes to its zzc, and a failure message becomes a zzaot passed to its zzd.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class zzapp implements zzalc {
    final zzapq zza;
    private final zzbcb zzb;

    zzapp(zzapq parent, zzbcb sink) {
        zza = parent;
        zzb = sink;
    }

    @Override
    public final void zza(JSONObject json) {
        try {
            // Keeps the JSONException handler valid for the compiler.
            if (false) {
                throw (JSONException) null;
            }
            // If the sink's zzc throws JSONException, that exception goes to zzd instead. An
            // IllegalStateException is dropped silently.
            zzb.zzc(json);
        } catch (IllegalStateException unused) {
        } catch (JSONException e) {
            zzb.zzd(e);
        }
    }

    @Override
    public final void zzb(String message) {
        try {
            // A null message selects zzaot's no-argument constructor instead of passing null
            // through.
            if (message == null) {
                zzb.zzd(new zzaot());
            } else {
                zzb.zzd(new zzaot(message));
            }
        } catch (IllegalStateException unused) {
        }
    }
}
