/*
 * Message class: its static block creates one default instance, keeps it in zzj and registers it
 * through zzeth.zzay, and zza() returns zzdzs builders taken from that instance.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdzt extends zzeth<zzdzt, zzdzs>
        implements zzeup {

    private static final zzetn<Integer, zzdzr> zzf =
            new zzdzo();

    @Override
    protected final Object zzb(int op, Object arg1, Object arg2) {
        // Cases are keyed on op - 1, so op 1 yields byte 1, op 3 a table built with zzdzr.zzc(),
        // op 4 a new message, op 5 a new builder and op 6 zzj; op 2 and any other op give null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] params = {
                        "",
                        "",
                        zzdzr.zzc(),
                        "",
                        "",
                        ""
                };
                return zzaz(zzj,
                        "",
                        params
                );
            case 3:
                return new zzdzt();
            case 4:
                return new zzdzs(null);
            case 5:
                return zzj;
            default:
                return null;
        }
    }

    static final zzdzt zzj;

    static {
        zzdzt signalRequest = new zzdzt();
        zzj = signalRequest;
        zzeth.zzay(zzdzt.class, signalRequest);
    }

    int zzb;
    zzetm zze = zzaB();

    public static zzdzs zza() {
        return (zzdzs) zzj.zzas();
    }

    String zzg = "";
    private String zzh = "";
    private String zzi = "";

    private zzdzt() {
    }
}
