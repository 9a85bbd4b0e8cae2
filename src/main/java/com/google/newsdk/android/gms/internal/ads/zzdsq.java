/*
 * Bounded FIFO of zzdta entries that expire by age, paired with a zzdtq that is notified of adds,
 * removals and expiries. zza and zzb each call zzdtq.zza and prune the head first; zza then
 * appends at the tail and zzb removes from the head. zzc prunes before reporting the size. The
 * other getters read straight from the zzdtq.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.LinkedList;

final class zzdsq
{
    private final LinkedList<zzdta<?>> zza;
    private final zzdtq zzd;
    private final int zzb;
    private final int zzc;

    // Drops entries from the head that are older than the maximum age.
    private final void zzi() {
        while (!this.zza.isEmpty()) {
            final zzdta<?> first = this.zza.getFirst();
            // An entry expires once its age, now minus its zzd time, reaches zzc. With zzc=1000
            // and now=5000, a head stamped 3500 is dropped. A head stamped 4200 ends the scan, so
            // entries behind it are not checked.
            if (com.google.newsdk.android.gms.ads.internal.zzs.zzj().currentTimeMillis() - first.zzd < this.zzc) {
                return;
            }
            this.zzd.zzc();
            this.zza.remove();
        }
    }
    
    public final boolean zza(final zzdta<?> item) {
        this.zzd.zza();
        this.zzi();
        // Pruning runs first, so expired entries free room. A full queue rejects the new item and
        // returns false rather than evicting anything; a capacity of 0 rejects every item.
        if (this.zza.size() == this.zzb) {
            return false;
        }
        this.zza.add(item);
        return true;
    }
    
    public final zzdta<?> zzb() {
        this.zzd.zza();
        this.zzi();
        // Returns null when no entry younger than the age limit remains.
        if (this.zza.isEmpty()) {
            return null;
        }
        final zzdta<?> item = this.zza.remove();
        if (item != null) {
            this.zzd.zzb();
        }
        return item;
    }
    
    public final int zzc() {
        this.zzi();
        return this.zza.size();
    }
    
    public final String zzg() {
        return this.zzd.zzh();
    }
    
    public final zzdtp zzh() {
        return this.zzd.zzg();
    }
    
    public final long zzd() {
        return this.zzd.zzd();
    }
    
    public final long zze() {
        return this.zzd.zze();
    }
    
    public final int zzf() {
        return this.zzd.zzf();
    }

    public zzdsq(final int capacity, final int maxAgeMillis) {
        this.zza = new LinkedList<zzdta<?>>();
        this.zzb = capacity;
        this.zzc = maxAgeMillis;
        this.zzd = new zzdtq();
    }
}
