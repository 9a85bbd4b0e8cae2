/*
 * Message type built by zzdzv: its static block creates the default instance zzi and registers it
 * through zzeth.zzay, and zza() returns builders taken from zzi.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdzz extends zzeth<zzdzz, zzdzv>
        implements zzeup {
    @Override
    protected final Object zzb(int op, Object arg1, Object arg2) {
        // Dispatch works as in zzdzt: op 1 gives byte 1, op 3 a table built with zzdzy.zzc(), op 4
        // a new zzdzz, op 5 a new zzdzv and op 6 zzi; other ops give null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] params = {
                        "",
                        "",
                        zzdzy.zzc(),
                        "",
                        "",
                        ""
                };
                return zzaz(zzi,
                        "",
                        params
                );
            case 3:
                return new zzdzz();
            case 4:
                return new zzdzv(null);
            case 5:
                return zzi;
            default:
                return null;
        }
    }

    static final zzdzz zzi;

    static {
        zzdzz env = new zzdzz();
        zzi = env;
        zzeth.zzay(zzdzz.class, env);
    }

    /**
     * Presence bits, which zzdzv sets: 1 with zze, 2 with zzf and 8 with zzh.
     */
    int zzb;
    int zze;

    public static zzdzv zza() {
        return (zzdzv) zzi.zzas();
    }

    String zzf = "";
    private String zzg = "";
    zzdzt zzh;

    private zzdzz() {
    }
}
