package com.google.newsdk.android.gms.internal.ads;

/** Protobuf lite message holding six long values, each defaulting to -1. */
public final class zzdb extends zzeth<zzdb, zzda>
    implements zzeup {
  // The default protocol buffer lite object
  static final zzdb zzk = new zzdb();

  // Bit field marking which values have been set
  int zzb;

  private long zze = -1L;

  private long zzf = -1L;
  long zzg = -1L;
  long zzh = -1L;
  long zzi = -1L;
  long zzj = -1L;

  static {
    zzeth.zzay(zzdb.class, zzk);
  }

  private zzdb() {}

  public static zzda zza() {
    return (zzda) zzk.zzas();
  }

  @Override
  protected final Object zzb(
      int method, Object arg1, Object arg2) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = new Object[] {"", "", "", "", "", "", ""};
        return zzaz(zzk, "", objects);
      case 3:
        return new zzdb();
      case 4:
        return new zzda(null);
      case 5:
        return zzk;
      default:
        return null;
    }
  }

  // Setters used by the builder; each also marks its value as present.
  static void access$2800(zzdb message, long value) {
    message.zzb |= 4;
    message.zzg = value;
  }

  static void access$2900(zzdb message, long value) {
    message.zzb |= 8;
    message.zzh = value;
  }

  static void access$3000(zzdb message, long value) {
    message.zzb |= 0x10;
    message.zzi = value;
  }

  static void access$3100(zzdb message, long value) {
    message.zzb |= 0x20;
    message.zzj = value;
  }
}
