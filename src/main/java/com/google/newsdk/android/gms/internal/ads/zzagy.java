/*
 * Carries native ad request options across a parcel boundary as eight immutable fields, with a
 * version number deciding which of them are read back. One constructor takes raw values and is the
 * one zzagz uses when unparcelling. The other copies a formats NativeAdOptions and stamps version
 * 4. writeToParcel emits the fields under ids 1 to 8, which zzagz reads by the same ids, and the
 * static zza turns an instance back into a nativead NativeAdOptions.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.ads.VideoOptions;
import com.google.newsdk.android.gms.ads.nativead.NativeAdOptions;
import com.google.newsdk.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzagy extends AbstractSafeParcelable {
    /**
     * Parcel reader paired with writeToParcel; its field ids must stay in step with the ids
     * written there.
     */
    public static final Parcelable.Creator<zzagy> CREATOR = new zzagz();
    public final int zze;
    public final boolean zzb;
    public final zzady zzf;
    /**
     * Version of the option set; zza uses it to choose which fields to apply, and it is 4 when
     * built from a NativeAdOptions.
     */
    public final int zza;
    public final boolean zzd;
    public final int zzc;
    public final boolean zzg;
    public final int zzh;

    public zzagy(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages, int adChoicesPlacement, zzady videoOptionsParcel, boolean requestCustomMuteThisAd, int mediaAspectRatio) {
        this.zza = version;
        this.zzb = returnUrlsForImageAssets;
        this.zzc = imageOrientation;
        this.zzd = requestMultipleImages;
        this.zze = adChoicesPlacement;
        this.zzf = videoOptionsParcel;
        this.zzg = requestCustomMuteThisAd;
        this.zzh = mediaAspectRatio;
    }

    public zzagy(com.google.newsdk.android.gms.ads.formats.NativeAdOptions nativeAdOptions) {
        // The video options are wrapped only when present, so zzf is null when none were set.
        this(4, nativeAdOptions.shouldReturnUrlsForImageAssets(), nativeAdOptions.getImageOrientation(), nativeAdOptions.shouldRequestMultipleImages(), nativeAdOptions.getAdChoicesPlacement(), nativeAdOptions.getVideoOptions() != null ? new zzady(nativeAdOptions.getVideoOptions()) : null, nativeAdOptions.zza(), nativeAdOptions.getMediaAspectRatio());
    }

    /**
     * A null argument yields the builder's default options. For example, version 3 applies the
     * video options and the AdChoices placement but not the mute flag or aspect ratio, and version
     * 2 applies only the placement. Version 0, 1 or anything above 4 falls to default and applies
     * none of them.
     */
    public static NativeAdOptions zza(zzagy nativeAdOptionsParcel) {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        if (nativeAdOptionsParcel == null) {
            return builder.build();
        }
        // Each version also applies the options of the lower versions (fall-through).
        switch (nativeAdOptionsParcel.zza) {
            case 4:
                {
                    builder.setRequestCustomMuteThisAd(nativeAdOptionsParcel.zzg);
                    builder.setMediaAspectRatio(nativeAdOptionsParcel.zzh);
                }
            case 3:
                {
                    zzady videoOptionsParcel = nativeAdOptionsParcel.zzf;
                    if (videoOptionsParcel != null) {
                        builder.setVideoOptions(new VideoOptions(videoOptionsParcel));
                    }
                }
            case 2:
                {
                    builder.setAdChoicesPlacement(nativeAdOptionsParcel.zze);
                    break;
                }
            default:
                break;
        }
        // The two flags below are applied whatever the version, including when the switch matched
        // no case.
        builder.setReturnUrlsForImageAssets(nativeAdOptionsParcel.zzb);
        builder.setRequestMultipleImages(nativeAdOptionsParcel.zzd);
        return builder.build();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeBoolean(parcel, 2, this.zzb);
        SafeParcelWriter.writeInt(parcel, 3, this.zzc);
        SafeParcelWriter.writeBoolean(parcel, 4, this.zzd);
        SafeParcelWriter.writeInt(parcel, 5, this.zze);
        // With the last argument false, a null zzf is left out of the parcel rather than written,
        // so the reader keeps its null default.
        SafeParcelWriter.writeParcelable(parcel, 6, this.zzf, i, false);
        SafeParcelWriter.writeBoolean(parcel, 7, this.zzg);
        SafeParcelWriter.writeInt(parcel, 8, this.zzh);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
