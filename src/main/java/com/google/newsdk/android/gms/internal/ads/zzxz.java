/*
 * Defines a message type with a bitmask, an int that starts at 1000, and nested zzxt and zzxi
 * values. The shared default instance, zzh, is registered with zzeth.zzay when the class loads.
 * zzb maps selectors 1, 3, 4, 5 and 6 to a flag byte, a five-entry field table, a new instance, a
 * zzxy builder and zzh; other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxz extends zzeth<zzxz, zzxy> implements zzeup {
    private int zzb;
    private zzxt zzf;
    private zzxi zzg;
    /**
     * Every instance, including zzh, starts this int at 1000 rather than zero.
     */
    private int zze = 1000;

    private zzxz() {}

    static final zzxz zzh;
    static {
        zzxz config = new zzxz();
        zzh = config;
        zzeth.zzay(zzxz.class, config);
    }

    @Override
    protected final Object zzb(int op, Object arg1, Object arg2) {
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The third slot carries the object from zzvy.zzc() among the string entries.
                Object[] args = {
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                    "",
                };
                return zzaz(
                    zzh,
                    "",
                    args);
            }
            case 3:
                return new zzxz();
            case 4:
                return new zzxy(null);
            case 5:
                return zzh;
            default:
                return null;
        }
    }
}
