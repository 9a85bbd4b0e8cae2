/*
 * Defines a message type with a bitmask, a nested zzxt, three ints, a long, and an int that starts
 * at 1000. The shared default instance, zzk, is registered with zzeth.zzay when the class loads.
 * zzb maps selectors 1, 3, 4, 5 and 6 to a flag byte, an eight-entry field table, a new instance,
 * a zzya builder and zzk; other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyb extends zzeth<zzyb, zzya> implements zzeup {
    private int zzb;
    private zzxt zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private long zzj;
    /**
     * This int starts at 1000 on every instance, including zzk.
     */
    private int zze = 1000;

    private zzyb() {}

    static final zzyb zzk;
    static {
        zzyb config = new zzyb();
        zzk = config;
        zzeth.zzay(zzyb.class, config);
    }

    @Override
    protected final Object zzb(int mode, Object o2, Object o3) {
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The third entry is zzvy.zzc(); the other seven entries are strings.
                Object[] args = {
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                    "",
                    "",
                    "",
                    "",
                };
                return zzaz(
                    zzk,
                    "",
                    args);
            }
            case 3:
                return new zzyb();
            case 4:
                return new zzya(null);
            case 5:
                return zzk;
            default:
                return null;
        }
    }
}
