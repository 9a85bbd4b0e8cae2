/*
 * Defines a message type with a bitmask, an int that starts at 1000, and nested zzxt and zzxi
 * values. The shared default instance, zzh, is registered with zzeth.zzay. zzb maps selectors 1,
 * 3, 4, 5 and 6 to a flag byte, a five-entry field table, a new instance, a zzyc builder and zzh;
 * other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyd extends zzeth<zzyd, zzyc> implements zzeup {
    private int zzb;
    private zzxt zzf;
    private zzxi zzg;
    /**
     * Every instance, zzh included, starts this int at 1000.
     */
    private int zze = 1000;

    private zzyd() {}

    static final zzyd zzh;
    static {
        zzyd config = new zzyd();
        zzh = config;
        zzeth.zzay(zzyd.class, config);
    }

    @Override
    protected final Object zzb(int mode, Object x1, Object x2) {
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The third entry is the object from zzvy.zzc() rather than a string.
                Object[] params = {
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                    "",
                };
                return zzaz(
                    zzh,
                    "",
                    params);
            }
            case 3:
                return new zzyd();
            case 4:
                return new zzyc(null);
            case 5:
                return zzh;
            default:
                return null;
        }
    }
}
