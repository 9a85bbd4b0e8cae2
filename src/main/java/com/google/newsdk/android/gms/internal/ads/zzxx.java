/*
 * Defines a message type with a bitmask, a nested zzxt, three more ints, and an int that starts at
 * 1000. The shared default instance, zzj, is registered with zzeth.zzay when the class loads. zzb
 * maps selectors 1, 3, 4, 5 and 6 to a flag byte, a seven-entry field table, a new instance, a
 * zzxw builder and zzj; other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxx extends zzeth<zzxx, zzxw> implements zzeup {
    private int zzb;
    private zzxt zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    /**
     * Every instance starts this int at 1000, the default zzj included.
     */
    private int zze = 1000;

    private zzxx() {}

    static final zzxx zzj;
    static {
        zzxx config = new zzxx();
        zzj = config;
        zzeth.zzay(zzxx.class, config);
    }

    @Override
    protected final Object zzb(int op, Object arg1, Object arg2) {
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The third entry is the object from zzvy.zzc(); the remaining entries are
                // strings.
                Object[] args = {
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                    "",
                    "",
                    "",
                };
                return zzaz(
                    zzj,
                    "",
                    args);
            }
            case 3:
                return new zzxx();
            case 4:
                return new zzxw(null);
            case 5:
                return zzj;
            default:
                return null;
        }
    }
}
