/*
 * Context wrapper whose base is always the application context, while it remembers the context it
 * was given. startActivity goes through that Activity when one was given, otherwise through the
 * application context.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

public final class zzbhu
        extends MutableContextWrapper {
    private Activity zza;

    private Context zzb;
    private Context zzc;

    public zzbhu(Context context) {
        super(context);
        // super(context) alone would leave the three fields null, so setBaseContext runs again to
        // fill them.
        setBaseContext(context);
    }

    @Override
    public final Object getSystemService(String n) {
        // Lookups use the given context, not the application-context base, so an Activity passed
        // in answers with its own services.
        return zzc.getSystemService(n);
    }

    @Override
    public final void setBaseContext(Context context) {
        zzb = context.getApplicationContext();

        zza = context instanceof Activity ? (Activity) context : null;
        zzc = context;
        super.setBaseContext(zzb);
    }

    @Override
    public final void startActivity(Intent intent) {
        if (zza != null) {
            zza.startActivity(intent);
        } else {
            // FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity context
            intent.setFlags(268435456);
            zzb.startActivity(intent);
        }
    }

    public final Activity zza() {
        return zza;
    }

    public final Context zzb() {
        return zzc;
    }
}
