/*
 * Parcelable pair of a version number and a byte array, written with SafeParcelWriter under field
 * ids 1 and 2 and read back through the zzeae creator.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzead extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzead> CREATOR =
            new zzeae();

    public final int zza;

    public final byte[] zzb;

    zzead(int version, byte[] payload) {
        this.zza = version;
        this.zzb = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.zza);
        // Because writeNull is false, a null zzb is left out of the parcel instead of being
        // written as null.
        SafeParcelWriter.writeByteArray(dest, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    public zzead(byte[] data) {
        // The public constructor always sets the version to 1.
        this(1, data);
    }
}
