/*
 * Takes a future list of zzbql futures and passes each loaded component to a callback, keeping a
 * flag that says whether a run is still active. zza waits on zzc through zzbqx. On success,
 * access$2700 chains the listed futures and ends the chain with zzbqy. Both a failed zzc and the
 * end of a chain call access$2800, which sets zzd to false on the zzbbw.zze executor, and zzb
 * reads that flag.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class zzbqz {
    final Executor zza;
    private final ScheduledExecutorService zzb;
    private final zzefw<zzbqs> zzc;
    /**
     * Starts true, and only access$2800 sets it to false; volatile lets zzb see a change made on
     * another thread without locking.
     */
    private volatile boolean zzd = true;

    // Runs the futures one after another, handing each non-null result to the callback;
    // with no futures the callback gets error code 3.
    static void access$2700(zzbqz runner, List list, zzefk callback) {
        if (list != null && !list.isEmpty()) {
            // Seed of the chain. The first step receives its value, so the null check below keeps
            // the seed from reaching the callback.
            zzefw chain = zzefo.zza(null);
            for (zzefw future : (List<zzefw>) list) {
                // Each step first passes a Throwable from the previous link to zzbqu, which
                // reports it and continues with null, so later futures still run after a failure.
                chain = zzefo.zzh(zzefo.zzf(chain, Throwable.class, new zzbqu(callback), runner.zza), result -> {
                    zzbql component = (zzbql) result;
                    if (component != null) {
                        callback.zzb(component);
                    }
                    // The next future gets a time limit in milliseconds, read from
                    // zzagn.zzb.zze(), and uses the scheduled executor zzb.
                    return zzefo.zzg(future, zzagn.zzb.zze().longValue(), TimeUnit.MILLISECONDS, runner.zzb);
                }, runner.zza);
            }
            // Example with futures A and B: the step for A gets the seed, the step for B gets A's
            // component and passes it on, and zzbqy receives B's component, so the last component
            // arrives here.
            zzefo.zzo(chain, new zzbqy(runner, callback), runner.zza);
            return;
        }
        // This branch does not call access$2800, so after an empty or null list zzd stays true.
        runner.zza.execute(new zzbqt(callback));
    }

    static void access$2800(zzbqz runner) {
        // The flag is cleared on zzbbw.zze rather than on the calling thread, so zzb may still
        // return true for a short time after a run ends.
        zzbbw.zze.execute(() -> runner.zzd = false);
    }

    public final void zza(zzefk<zzbql> callback) {
        // The zzbqx callback runs on executor zza, as do all later steps.
        zzefo.zzo(this.zzc, new zzbqx(this, callback), this.zza);
    }

    public zzbqz(Executor zza, ScheduledExecutorService zzb, zzefw<zzbqs> zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }

    public final boolean zzb() {
        return this.zzd;
    }
}
