/*
 * Defines a parcelable error record made of a code, a message, a domain, an optional cause of the
 * same type and an optional binder. It turns that record into the public AdError and LoadAdError
 * types. writeToParcel writes the five values under ids 1 to 5 inside a SafeParcelWriter object
 * header. zza and zzb build the public errors. zzb also resolves the binder into a zzacg so that
 * ResponseInfo can be attached.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.ads.AdError;
import com.google.newsdk.android.gms.ads.LoadAdError;
import com.google.newsdk.android.gms.ads.ResponseInfo;
import com.google.newsdk.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzym extends AbstractSafeParcelable {
    /**
     * Reads instances back from a Parcel. It is the counterpart of writeToParcel below, so the ids
     * must stay in step with it.
     */
    public static final Parcelable.Creator<zzym> CREATOR = new zzyn();
    public final int zza;
    public final String zzb;
    public final String zzc;
    /**
     * The cause and the binder are mutable and may be null. Both are written with the
     * null-not-allowed flag set to false.
     */
    public zzym zzd;
    public IBinder zze;

    public zzym(int code, String message, String domain, zzym cause, IBinder responseInfo) {
        this.zza = code;
        this.zzb = message;
        this.zzc = domain;
        this.zzd = cause;
        this.zze = responseInfo;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position, and finishObjectHeader needs that position
        // to close the header after fields 1 to 5 are written.
        int startPos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, zza);
        SafeParcelWriter.writeString(dest, 2, zzb, false);
        SafeParcelWriter.writeString(dest, 3, zzc, false);
        // The cause is written as a nested parcelable of this same type, so a cause chain is
        // written recursively.
        SafeParcelWriter.writeParcelable(dest, 4, zzd, flags, false);
        SafeParcelWriter.writeIBinder(dest, 5, zze, false);
        SafeParcelWriter.finishObjectHeader(dest, startPos);
    }

    public final AdError zza() {
        // Only one level of cause is carried over. The cause's own zzd is not read, so a chain A
        // to B to C becomes an AdError for A with a cause for B only.
        AdError causeError = zzd == null ? null : new AdError(zzd.zza, zzd.zzb, zzd.zzc);
        return new AdError(zza, zzb, zzc, causeError);
    }

    public final LoadAdError zzb() {
        // The cause is built the same way as in zza, again one level deep.
        AdError causeError = zzd == null ? null : new AdError(zzd.zza, zzd.zzb, zzd.zzc);
        int code = this.zza;
        String message = this.zzb;
        String domain = this.zzc;
        IBinder ifaceBinder = zze;
        // iface stays null when zze is null, so ResponseInfo.zzb then receives null.
        zzacg iface = null;
        if (ifaceBinder != null) {
            // Use the local implementation when present, otherwise wrap the binder in a proxy.
            IInterface obj = ifaceBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IResponseInfo");
            if (obj instanceof zzacg) {
                iface = (zzacg) obj;
            } else {
                iface = new zzace(ifaceBinder);
            }
        }
        ResponseInfo responseInfo2 = ResponseInfo.zzb(iface);
        return new LoadAdError(code, message, domain, causeError, responseInfo2);
    }
}
