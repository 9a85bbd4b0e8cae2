/*
 * String-keyed cache of zzclc entries. Entries are added from either a zzdrx or a zzasi source,
 * looked up by a single key, or resolved from a list of candidate keys. Adding and single lookup
 * are synchronized on the instance. The first successful registration for a key wins, and later
 * adds for that key are ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public final class zzcld {
    private final Map<String, zzclc> zza = new HashMap<>();

    zzcld( ) {
    }

    final synchronized void zza(String key, zzdrx source) {
        // For a duplicate key the existing entry is kept and the source is not queried at all.
        if(!this.zza.containsKey(key)) {
            zzasv primary;
            zzasv secondary;
            try {
                primary = source.zzz();
                secondary = source.zzA();
            } catch (zzdrl e) {
                // If either getter throws zzdrl, nothing is stored, so a later call with the same
                // key can try again.
                return;
            }

            zzclc entry = new zzclc(key, primary, secondary);
            this.zza.put(key, entry);
        }

    }

    final synchronized void zzb(String key, zzasi source) {
        if(!this.zza.containsKey(key)) {
            zzasv primary;
            zzasv secondary;
            try {
                primary = source.zzf();
                secondary = source.zzg();
            } catch (Throwable e) {
                return;
            }

            zzclc entry = new zzclc(key, primary, secondary);
            this.zza.put(key, entry);
        }

    }

    @Nullable
    public final synchronized zzclc zzc(String key) {
        return this.zza.get(key);
    }

    @Nullable
    public final zzclc zzd( List<String> keys) {
        Iterator<String> iterator = keys.iterator();

        zzclc entry;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            String key = iterator.next();
            entry = this.zzc(key);
        } while(entry == null);

        return entry;
    }
}
