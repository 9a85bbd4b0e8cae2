/*
 * Parcelable record of a version number and two strings, written with SafeParcelWriter under field
 * ids 1, 2 and 3 and read back through the zzeah creator.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzeag extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzeag> CREATOR =
            new zzeah();

    public final int zza;

    public final String zzb;

    public final String zzc;

    zzeag(int version, String firstValue, String secondValue) {
        this.zza = version;
        this.zzb = firstValue;
        this.zzc = secondValue;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs in order to fill in
        // the object's length, so every field write must fall between these two calls.
        int pos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.zza);
        // Because writeNull is false, a null string is skipped instead of being written.
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeString(dest, 3, this.zzc, false);
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    public zzeag(String firstValue, String secondValue) {
        this(1, firstValue, secondValue);
    }
}
