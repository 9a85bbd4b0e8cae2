/*
 * Maps the "gesture" entry to a zzcpw and passes it to zzc of the held zzcpz. "flick" gives FLICK
 * and "shake" gives SHAKE; any other non-empty text gives NONE.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.text.TextUtils;

import java.util.Map;

public final class zzblw implements zzblr {
    private final zzcpz zza;

    zzblw(zzcpz gestureController) {
        this.zza = gestureController;
    }

    @Override
    public final void zza(Map<String, String> value) {
        String gesture = value.get("gesture");
        // A missing or empty gesture returns without calling zzc at all. An unrecognised one,
        // including different case such as "Flick", sets NONE.
        if (TextUtils.isEmpty(gesture)) {
            return;
        }

        switch (gesture) {
            case "flick":
                zza.zzc(zzcpw.FLICK);
                break;
            case "shake":
                zza.zzc(zzcpw.SHAKE);
                break;
            default:
                zza.zzc(zzcpw.NONE);
        }
    }
}
