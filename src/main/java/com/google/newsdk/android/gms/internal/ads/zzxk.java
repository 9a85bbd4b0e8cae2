/*
 * Defines a message type with three int values and a bitmask, zzb, that records which values were
 * set. Its shared default instance, zzh, is registered with zzeth.zzay. zza() obtains a zzxj
 * builder from zzh through zzas, and zzb dispatches on a selector to return a flag byte, the field
 * table, new instances, builders or zzh.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxk extends zzeth<zzxk, zzxj> implements zzeup {
    /**
     * The fields are package-private so that zzxj can write the values and their bits directly.
     */
    int zzb;
    int zze;
    int zzf;
    int zzg;

    private zzxk() {}

    static final zzxk zzh;
    static {
        zzxk instance = new zzxk();
        zzh = instance;
        zzeth.zzay(zzxk.class, instance);
    }

    /**
     * The cast relies on zzas returning the builder that selector 5 creates, which is a zzxj.
     */
    public static zzxj zza() {
        return (zzxj) zzh.zzas();
    }

    @Override
    protected final Object zzb(int mode, Object unused0, Object unused1) {
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] fields = {"", "", "", ""};
                return zzaz(
                    zzh,
                    "",
                    fields);
            }
            case 3:
                return new zzxk();
            case 4:
                return new zzxj(null);
            case 5:
                return zzh;
            default:
                return null;
        }
    }
}
