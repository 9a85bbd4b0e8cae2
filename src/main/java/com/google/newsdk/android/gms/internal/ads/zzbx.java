/*
 * Message class with one int and two string fields. Both strings start empty, and a shared default
 * instance is created and registered with zzeth in the static block.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbx extends zzeth<zzbx, zzbw> implements zzeup {
    static final zzbx zzg;
    private int zzb;
    private String zze;
    private String zzf;

    static {
        zzbx configMessage = new zzbx();
        zzg = configMessage;
        zzeth.zzay(zzbx.class, configMessage);
    }

    private zzbx() {
        String str = "";
        this.zze = str;
        this.zzf = str;
    }

    @Override
    protected final Object zzb(int i, Object arg1, Object arg2) {
        Object[] objArr;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objArr = new Object[]{"", "", ""};
                return zzaz(zzg, "", objArr);
            case 3:
                return new zzbx();
            case 4:
                return new zzbw(null);
            case 5:
                return zzg;
            default:
                return null;
        }
    }
}
