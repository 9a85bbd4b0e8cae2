/*
 * Message-style type with six string fields that default to empty and one int field. zzk is the
 * shared default instance, which the static block registers with zzeth. zzb answers requests
 * chosen by an integer code.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcl extends zzeth<zzcl, zzck> implements zzeup {
    static final zzcl zzk = new zzcl();
    private String zze = "";
    private String zzf = "";
    private String zzg = "";
    private String zzh = "";
    private String zzi = "";
    private String zzj = "";
    private int zzb;


    private zzcl() {
    }

    static {
        zzeth.zzay(zzcl.class, zzcl.zzk);
    }

    @Override
    protected final Object zzb( int method, Object input, Object extra) {
        // The code is shifted down by one. For example, method 4 becomes case 3 and yields a new
        // zzcl. Codes 1, 3, 5 and 6 return the byte 1, the info from zzaz, a zzck, and zzk
        // respectively. Code 2 and any unknown code return null.
        switch(method - 1) {
            case 0:
                return Byte.valueOf((byte)1);
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return zzeth.zzaz(zzcl.zzk, "", objects);
            case 3:
                return new zzcl();
            case 4:
                return new zzck(null);
            case 5:
                return zzcl.zzk;
        }
    }
}
