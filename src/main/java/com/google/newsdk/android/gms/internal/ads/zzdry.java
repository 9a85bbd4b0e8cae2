/*
 * Keeps a deque of pending zzefw results, each started by submitting the same Callable to the
 * zzefx, so callers can take work begun ahead of time. zza tops the deque up, zzb takes its head,
 * and zzc returns a result to the front. All three methods synchronize on the instance.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

public final class zzdry<T>
{
    private final Deque<zzefw<T>> zza;
    private final zzefx zzc;
    private final Callable<T> zzb;

    public zzdry(final Callable<T> factory, final zzefx executor) {
        this.zza = new LinkedBlockingDeque<zzefw<T>>();
        this.zzb = factory;
        this.zzc = executor;
    }
    
    public final synchronized void zza(final int n) {
        // Only the shortfall is submitted. With n=3 and two queued, one task is added. If n is at
        // or below the size, i is zero or negative and the loop adds nothing.
        for (int i = n - this.zza.size(), j = 0; j < i; ++j) {
            this.zza.add(this.zzc.zzb(this.zzb));
        }
    }
    
    public final synchronized zzefw<T> zzb() {
        // Guarantees at least one entry, so the poll below does not return null.
        this.zza(1);
        return this.zza.poll();
    }
    
    public final synchronized void zzc(final zzefw<T> future) {
        // addFirst puts the returned result at the head, so the next zzb hands it out before any
        // newer one.
        this.zza.addFirst(future);
    }
}
