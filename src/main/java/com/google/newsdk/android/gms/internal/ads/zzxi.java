/*
 * Defines a message type with three int fields and a shared default instance, zzg, which is
 * registered with zzeth.zzay when the class loads. zzb dispatches on a selector. Values 1, 3, 4, 5
 * and 6 yield a flag byte, the field table, a new instance, a zzxh builder and zzg; every other
 * value yields null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxi extends zzeth<zzxi, zzxh> implements zzeup {
    private int zzb;
    private int zze;
    private int zzf;

    private zzxi() {}

    static final zzxi zzg;
    static {
        zzxi item = new zzxi();
        zzg = item;
        zzeth.zzay(zzxi.class, item);
    }

    @Override
    protected final Object zzb(int phase, Object arg1, Object arg2) {
        switch (phase - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // This three-entry table goes to zzaz together with the default instance zzg to
                // build the type's field description.
                Object[] info = {"", "", ""};
                return zzaz(
                    zzg,
                    "",
                    info);
            }
            case 3:
                return new zzxi();
            case 4:
                return new zzxh(null);
            case 5:
                return zzg;
            default:
                return null;
        }
    }
}
