/*
 * Message type whose single default instance is registered with zzeth when the class loads.
 * Package-level access$ setters store a field and set its bit in the zzb mask, so the mask records
 * which fields were set. The zzb(int, ...) dispatcher answers numbered requests: it builds the
 * schema, new instances or builders, and returns the default instance.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcb extends zzeth<zzcb, zzbv>
    implements zzeup {
  static final zzcb zzr;

  static {
    zzr = new zzcb();
    // Registration must follow construction so that lookups by class find a ready instance.
    zzeth.zzay(zzcb.class, zzr);
  }

  private zzcb() {}

  /**
   * Presence bits: 1 zze, 2 zzf, 4 zzg, 8 zzh, 0x10 zzi, 0x400 zzo, 0x800 zzq.
   */
  int zzb;
  String zze = "";
  String zzg = "";
  String zzh = "";
  String zzi = "";
  private String zzl = "";
  private String zzn = "";
  String zzo = "";
  long zzf;
  private zzetq<zzbx> zzp = zzaE();
  private long zzj;
  private long zzk;
  int zzq;
  private long zzm;

  public static zzbv zza() {
    // A builder comes from the default instance through zzas, cast to zzbv.
    return (zzbv) zzr.zzas();
  }

  static void access$2700(zzcb message, String value) {
    // getClass() throws NullPointerException on null before the bit or field changes, so a failed
    // call leaves the message untouched.
    value.getClass();
    message.zzb |= 1;
    message.zze = value;
  }

  static void access$2800(zzcb message, String value) {
    value.getClass();
    message.zzb |= 4;
    message.zzg = value;
  }

  static void access$2900(zzcb message, String value) {
    value.getClass();
    message.zzb |= 8;
    message.zzh = value;
  }

  static void access$3000(zzcb message, zzca value) {
    // Stores the int that value.zza() returns, not the object itself.
    message.zzq = value.zza();
    message.zzb |= 0x800;
  }

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    // The codes are shifted by one: 1 gives byte 1, 3 the schema, 4 a new message, 5 a new
    // builder, 6 the default instance; 2 and any other code give null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            zzbx.class,
            "",
            zzca.zzc()
          };
          return zzaz(zzr, "", objects);
        }
      case 3:
        return new zzcb();

      case 4:
        return new zzbv(null);

      case 5:
        return zzr;

      default:
        return null;
    }
  }

  static void access$3200(zzcb message, long value) {
    message.zzb |= 2;
    message.zzf = value;
  }

  static void access$3300(zzcb message, String value) {
    message.zzb |= 0x10;
    message.zzi = value;
  }

  static void access$3400(zzcb message, String value) {
    message.zzb |= 0x400;
    message.zzo = value;
  }
}
