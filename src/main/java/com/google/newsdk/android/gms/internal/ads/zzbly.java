/*
 * Takes an optional "gad_idless" flag out of the map, then forwards every remaining entry as a
 * string extra in a Bundle. The flag reaches the util.zzg taken from zzs.zzg().zzl() only when
 * zzaeq.zzao is on. The Bundle is handed to zzs.zzA().zze only when zzaeq.zzaj is on.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class zzbly implements zzblr {
    private final com.google.newsdk.android.gms.ads.internal.util.zzg zzb =
            com.google.newsdk.android.gms.ads.internal.zzs.zzg().zzl();
    private final Context zza;

    public zzbly(Context context) {
        this.zza = context;
    }

    @Override
    public final void zza(Map<String, String> map) {
        // An empty map returns early, so no flag is checked and no Bundle is sent.
        if (map.isEmpty()) return;

        String idless = map.get("gad_idless");
        if (idless != null) {
            boolean isIdless = Boolean.parseBoolean(idless);
            // Removing the key changes the caller's map and keeps the flag out of the Bundle, so
            // the map passed in must allow removal.
            map.remove("gad_idless");

            if (zzaaa.zzc().zzb(zzaeq.zzao).booleanValue()) {
                zzb.zzA(isIdless);

                // The database is deleted only when zzaeq.zzeo is on and the flag is true, for
                // example when "gad_idless" is "true".
                if (zzaaa.zzc().zzb(zzaeq.zzeo).booleanValue() && isIdless) {
                    zza.deleteDatabase("OfflineUpload.db");
                }
            }
        }

        // Remaining entries are forwarded as string extras
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }

        if (zzaaa.zzc().zzb(zzaeq.zzaj).booleanValue()) {
            com.google.newsdk.android.gms.ads.internal.zzs.zzA().zze(extras);
        }
    }
}
