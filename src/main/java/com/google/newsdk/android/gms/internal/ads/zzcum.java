/*
 * Forwards error and success callbacks to a zzcuv as false and true. It does so only while flag
 * zzaeq.zzeo is on, zzc.zzB() returns false, and a count shared by all instances stays below the
 * limit zzaeq.zzep. Each forwarded call raises the count, and nothing in the class lowers it.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.zzg;

public final class zzcum implements zzbvr, zzbui
{

    /**
     * Static lock guarding zzb, so checks and increments are serialized across every instance.
     */
    private static final Object zza = new Object();
    /**
     * Signals forwarded by all instances combined; it is private and only incremented, so once it
     * reaches the limit no instance forwards again.
     */
    private static int zzb = 0;

    private final zzcuv zzd;
    private final zzg zzc;


    // Forwards the signal only while the process-wide count is below the configured limit.
    private final void zzb(boolean bool)
    {
        int throttleLimit;
        zzaei<Boolean> throttleEnabled = zzaeq.zzeo;
        Boolean throttleEnabledBool = zzaaa.zzc().zzb(throttleEnabled);
        if (!throttleEnabledBool)
          return;

        boolean isLoadFrequencyCapped = zzc.zzB();
        if (isLoadFrequencyCapped)
          return;

        synchronized (zza)
        {
            throttleLimit = zzb;
            zzaei<Integer> throttleLimitKey = zzaeq.zzep;

            Integer someInteger = zzaaa.zzc().zzb(throttleLimitKey);

            // With a limit of 3, a count of 2 passes, the forward runs and the count becomes 3;
            // the next call sees 3 < 3 as false and returns.
            if (throttleLimit < someInteger);
            else
              return;
        }
        // The delegate runs outside the lock, and the count rises only if this call returns
        // without throwing.
        this.zzd.zza(bool);
        synchronized (zza)
        {
            zzcum.zzb++;
        }
    }
    /**
     * An error forwards false; the zzym itself is not passed on.
     */
    @Override
    public final void zzbC(zzym errorParcel)
    {
        zzb(false);
    }
    @Override
    public final void zzbD()
    {
        zzb(true);
    }
    public zzcum(zzcuv delegateListener, zzg gmsUtil)
    {
        this.zzd = delegateListener;
        this.zzc = gmsUtil;
    }
}
