/*
 * Defines a message type with a bitmask, an int that starts at 1000, and nested zzxt and zzxi
 * values. The shared default instance, zzh, is registered with zzeth.zzay when the class loads.
 * zzb maps selectors 1, 3, 4, 5 and 6 to a flag byte, the field table, a new instance, a zzxn
 * builder and zzh; other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxo extends zzeth<zzxo, zzxn> implements zzeup {
    private int zzb;
    private zzxt zzf;
    private zzxi zzg;
    /**
     * Every instance starts at 1000 here, including the default zzh, rather than at zero.
     */
    private int zze = 1000;

    private zzxo() {}

    static final zzxo zzh;
    static {
        zzxo config = new zzxo();
        zzh = config;
        zzeth.zzay(zzxo.class, config);
    }

    @Override
    protected final Object zzb(int which, Object arg1, Object arg2) {
        switch (which - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The third slot carries the object from zzvy.zzc() instead of a string entry.
                Object[] fields = {
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                    "",
                };
                return zzaz(
                    zzh,
                    "",
                    fields);
            }
            case 3:
                return new zzxo();
            case 4:
                return new zzxn(null);
            case 5:
                return zzh;
            default:
                return null;
        }
    }
}
