/*
 * Defines a message type with two int fields, a String that starts as "" and a nested zzxi. One
 * shared default instance, zzh, is built in the static block and registered with zzeth.zzay. The
 * inherited code calls zzb with a selector. Selectors 1, 3, 4, 5 and 6 return a flag byte, a
 * field-info table, a fresh instance, a zzxf builder and zzh.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzxg extends zzeth<zzxg, zzxf> implements zzeup {
    private int zzb;
    private int zzf;
    private zzxi zzg;
    private String zze = "";

    private zzxg() {}

    static final zzxg zzh;
    static {
        zzxg msg = new zzxg();
        zzh = msg;
        zzeth.zzay(zzxg.class, msg);
    }

    @Override
    protected final Object zzb(int which, Object arg1, Object arg2) {
        // Subtracting one maps selectors 1 to 6 onto cases 0 to 5. Selector 2, and any value
        // outside that range, falls to default and returns null.
        switch (which - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The fourth slot holds the object from zzvy.zzc() rather than a string, and it
                // sits beside the other field entries in this table.
                Object[] fields = {
                    "",
                    "",
                    "",
                    zzvy.zzc(),
                    "",
                };
                return zzaz(
                    zzh,
                    "",
                    fields);
            }
            case 3:
                return new zzxg();
            case 4:
                return new zzxf(null);
            case 5:
                return zzh;
            default:
                return null;
        }
    }
}
