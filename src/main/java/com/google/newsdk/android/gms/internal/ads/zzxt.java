/*
 * Defines a message type with a bitmask and one int. The shared default instance, zzf, is
 * registered with zzeth.zzay when the class loads. Its field table links that int to zzxs.zzb().
 * zzb maps selectors 1, 3, 4, 5 and 6 to a flag byte, the table, a new instance, a zzxp builder
 * and zzf; other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxt extends zzeth<zzxt, zzxp> implements zzeup {
    private int zzb;
    private int zze;

    private zzxt() {}

    static final zzxt zzf;
    static {
        zzxt config = new zzxt();
        zzf = config;
        zzeth.zzay(zzxt.class, config);
    }

    @Override
    protected final Object zzb(int selector, Object arg1, Object arg2) {
        switch (selector - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The last entry is the object returned by zzxs.zzb(), placed after the two string
                // entries.
                Object[] info = {"", "", zzxs.zzb()};
                return zzaz(
                    zzf,
                    "",
                    info);
            }
            case 3:
                return new zzxt();
            case 4:
                return new zzxp(null);
            case 5:
                return zzf;
            default:
                return null;
        }
    }
}
