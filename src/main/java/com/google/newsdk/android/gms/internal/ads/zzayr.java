/*
 * Contract with six operations: return a zzayo, accept strings, a string map with an int, and a
 * View, and report a boolean.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

import java.util.Map;

public interface zzayr {
    zzayo zza();

    void zze(String source, Map<String, String> codes, int type);

    void zzb(String newSettings);

    boolean zzc();

    void zzf();

    void zzd(View browserView);
}
