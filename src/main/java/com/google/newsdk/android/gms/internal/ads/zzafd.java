/*
 * Keeps the latest event node under each name and reports steps between named events to a zzaff
 * tracker.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class zzafd {
    private final Map<String, zzafc> zza;
    private final zzaff zzb;

    public zzafd(zzaff tracker) {
        super();
        this.zzb = tracker;
        this.zza = new HashMap<>();
    }

    public final void zza(String key, zzafc event) {
        this.zza.put(key, event);
    }

    /**
     * If a node is stored under previousName, the tracker gets it with time and eventName as
     * label; otherwise nothing is logged. A new node then replaces any entry for eventName, so
     * later calls naming it as previous measure from this time.
     */
    public final void zzb(String eventName, String previousName, long time) {
        zzaff tracker = this.zzb;
        zzafc previousEvent = this.zza.get(previousName);
        String[] labels = new String[]{eventName};
        if(previousEvent != null) {
            tracker.zzb(previousEvent, time, labels);
        }

        this.zza.put(eventName, new zzafc(time, null, null));
    }

    public final zzaff zzc() {
        return this.zzb;
    }
}
