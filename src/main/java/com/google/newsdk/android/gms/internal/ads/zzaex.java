/*
 * Logs labels against an event node at the current elapsed-realtime clock, returning false without
 * logging when the node is null.
 */
package com.google.newsdk.android.gms.internal.ads;

@Deprecated
public final class zzaex {
    public static boolean zza(zzaff eventLogger, zzafc eventNode, String... labels) {
        if(eventNode == null) {
            return false;
        }
        eventLogger.zzb(eventNode, com.google.newsdk.android.gms.ads.internal.zzs.zzj().elapsedRealtime(), labels);
        return true;
    }
}
