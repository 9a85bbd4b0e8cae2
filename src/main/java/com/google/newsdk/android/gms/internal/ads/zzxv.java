/*
 * Defines a message type that nests a zzxk, a zzxt and a zzxi, alongside a bitmask and an int that
 * starts at 1000. The shared default instance, zzi, is registered with zzeth.zzay. zzb maps
 * selectors 1, 3, 4, 5 and 6 to a flag byte, a six-entry field table, a new instance, a zzxu
 * builder and zzi; other selectors give null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxv extends zzeth<zzxv, zzxu> implements zzeup {
    private int zzb;
    private zzxk zze;
    private zzxt zzg;
    private zzxi zzh;
    /**
     * This value starts at 1000 on every instance, including zzi, instead of zero.
     */
    private int zzf = 1000;

    private zzxv() {}

    static final zzxv zzi;
    static {
        zzxv config = new zzxv();
        zzi = config;
        zzeth.zzay(zzxv.class, config);
    }

    @Override
    protected final Object zzb(int opcode, Object operand0, Object operand1) {
        switch (opcode - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The fourth slot carries zzvy.zzc() in place of a string, matching the entry that
                // sits next to it.
                Object[] fields = {
                    "",
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                    "",
                };
                return zzaz(
                    zzi,
                    "",
                    fields);
            }
            case 3:
                return new zzxv();
            case 4:
                return new zzxu(null);
            case 5:
                return zzi;
            default:
                return null;
        }
    }
}
