/*
 * Creates a zzaf request queue from three parts: a zzay cache over a zzbi built on the application
 * context, a zzar network over a zzbd, and the value 4. It calls zza() on the queue before
 * returning it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbj {
    public static zzaf zza(Context context, zzaq buffer) {
        zzar basicNetwork = new zzar(new zzbd(null, null));
        Context applicationContext = context.getApplicationContext();
        zzbi cacheProvider = new zzbi(applicationContext);
        zzaf requestQueue = new zzaf(new zzay(cacheProvider, 5242880), basicNetwork, 4);
        requestQueue.zza();
        return requestQueue;
    }
}
