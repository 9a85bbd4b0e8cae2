/*
 * Holds a fixed snapshot of values passed to its package-private constructor, with every field
 * public and final so callers read them directly. In this document such snapshots are built by
 * zzawg and cached by zzawi through zzawj, so one instance may be shared and reused across calls.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzawh {
    public final boolean zza;
    public final boolean zzb;
    public final String zzc;
    public final String zzd;
    public final boolean zze;
    public final boolean zzf;
    public final boolean zzg;
    public final String zzh;
    public final String zzi;
    public final int zzk;
    public final int zzl;
    public final float zzm;
    public final int zzn;
    public final int zzo;
    public final String zzp;
    /**
     * Declared after zzp but filled from the locale argument, so field order here does not follow
     * argument order.
     */
    public final String zzj;
    public final String zzq;

    zzawh(int reserved, boolean adaptive, boolean testMode,
                   String userAgent, String advertisingId, boolean limitAdTracking, boolean secureConnection, boolean debuggable, boolean isEmulator,
                   boolean reservedFlag, String carrierName, String networkType, String locale, int ringerMode, int screenWidth, int screenHeight,
                   int memClass, int largeMemClass, int listItemCount, float density, int orientation, int rotation, double reservedValue,
                   boolean firstExtraFlag, boolean secondExtraFlag, int screenDpi, String appVersion, boolean hasAccelerometer,
                   String sdkVersion) {

        this.zza = adaptive;
        this.zzb = testMode;
        this.zzc = userAgent;
        this.zzd = advertisingId;
        this.zze = limitAdTracking;
        this.zzf = secureConnection;
        this.zzg = debuggable;
        this.zzh = carrierName;
        this.zzi = networkType;
        this.zzk = screenWidth;
        this.zzl = screenHeight;
        // Stored as a float, unlike the int screen size fields, so fractional densities keep their
        // value.
        this.zzm = density;
        this.zzn = orientation;
        this.zzo = rotation;
        this.zzp = appVersion;
        this.zzj = locale;
        this.zzq = sdkVersion;

    }
}
