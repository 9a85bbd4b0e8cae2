/*
 * Holds two settings read from a JSON object: a prewarming flag and a prefetch URL.
 */
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public final class zzaup
{
    public final String zzb;
    public final boolean zza;

    public static zzaup zza( JSONObject obj )
    {
        // optBoolean and optString fall back to their defaults when a key is missing, instead of
        // throwing as getBoolean and getString would.
        boolean enablePrewarming = obj.optBoolean( "enable_prewarming", false );
        String prefetchUrl = obj.optString( "prefetch_url", "" );

        return new zzaup( enablePrewarming, prefetchUrl );
    }

    public zzaup( boolean enablePrewarming, String prefetchUrl )
    {
        this.zza = enablePrewarming;
        this.zzb = prefetchUrl;
    }
}
