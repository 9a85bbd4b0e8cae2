/*
 * Fills two int tables once, when the class is initialized. One is indexed by zzbs ordinal and the
 * other by zzbu value minus one. Each slot holds a case number counting up from 1, and slots never
 * assigned keep the default 0.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

// Lookup tables mapping enum ordinals and int-enum values to switch case indices.
final class zzbq {
  static final int[] $SwitchMap$com$google$newsdk$android$gms$internal$consent_sdk$zzbs =
      new int[zzbs.values().length];
  static final int[] zza;

  static {
    try {
      // Each assignment has its own NoSuchFieldError catch, so a constant missing at run time
      // leaves only its own slot at 0 and the rest still fill in.
      $SwitchMap$com$google$newsdk$android$gms$internal$consent_sdk$zzbs[zzbs.DEBUG_PARAM_UNKNOWN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$newsdk$android$gms$internal$consent_sdk$zzbs[zzbs.ALWAYS_SHOW.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$newsdk$android$gms$internal$consent_sdk$zzbs[zzbs.GEO_OVERRIDE_EEA.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$newsdk$android$gms$internal$consent_sdk$zzbs[zzbs.GEO_OVERRIDE_NON_EEA.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    zza = new int[zzbu.zza().length];
    try {
      // The index is the zzbu value minus one; for example, the slot at zzbu.zzb - 1 receives 2.
      zza[zzbu.zza - 1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      zza[zzbu.zzb - 1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      zza[zzbu.zzc - 1] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
