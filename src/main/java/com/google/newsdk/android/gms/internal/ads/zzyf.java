/*
 * Defines a message type with a bitmask, an int that starts at 1000, and a nested zzxt. The shared
 * default instance, zzg, is registered with zzeth.zzay when the class loads. zzb maps selectors 1,
 * 3, 4, 5 and 6 to a flag byte, a four-entry field table, a new instance, a zzye builder and zzg;
 * other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzyf extends zzeth<zzyf, zzye> implements zzeup {
    private int zzb;
    private zzxt zzf;
    /**
     * This int starts at 1000 on every instance, the default zzg included.
     */
    private int zze = 1000;

    private zzyf() {}

    static final zzyf zzg;
    static {
        zzyf config = new zzyf();
        zzg = config;
        zzeth.zzay(zzyf.class, config);
    }

    @Override
    protected final Object zzb(int op, Object arg1, Object arg2) {
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The third slot holds zzvy.zzc() in place of a string entry.
                Object[] args = {
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                };
                return zzaz(
                    zzg,
                    "",
                    args);
            }
            case 3:
                return new zzyf();
            case 4:
                return new zzye(null);
            case 5:
                return zzg;
            default:
                return null;
        }
    }
}
