/*
 * Defines a message type with a boolean, an int and a bitmask, zzb, that records which of the two
 * was set. The shared default instance, zzg, is registered with zzeth.zzay. zzc() returns a zzyg
 * builder obtained from zzg through zzas, and zzb dispatches on a selector to return a flag byte,
 * the field table, new instances, builders or zzg.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyh extends zzeth<zzyh, zzyg> implements zzeup {
    /**
     * The fields are package-private so that zzyg can write the values and their bits directly.
     */
    int zzb;
    boolean zze;
    int zzf;

    private zzyh() {}

    static final zzyh zzg;
    static {
        zzyh instance = new zzyh();
        zzg = instance;
        zzeth.zzay(zzyh.class, instance);
    }

    /**
     * The cast holds because zzas is expected to yield the zzyg that selector 5 creates.
     */
    public static zzyg zzc() {
        return (zzyg) zzg.zzas();
    }

    @Override
    protected final Object zzb(int what, Object arg1, Object arg2) {
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] info = {"", "", ""};
                return zzaz(
                    zzg,
                    "",
                    info);
            }
            case 3:
                return new zzyh();
            case 4:
                return new zzyg(null);
            case 5:
                return zzg;
            default:
                return null;
        }
    }

    /**
     * Returns the boolean as stored. It is false on the default instance and on any instance where
     * zzyg.zzb was never called.
     */
    public final boolean zza() {
        return zze;
    }
}
