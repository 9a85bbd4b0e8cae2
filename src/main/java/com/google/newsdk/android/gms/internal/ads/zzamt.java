/*
 * Parcelable pair of a string and a Bundle, written in safe-parcel format with the string as field
 * 1 and the bundle as field 2.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.newsdk.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.newsdk.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzamt extends AbstractSafeParcelable {
  public static final Parcelable.Creator<zzamt> CREATOR = new zzamu();

  public final String zza;
  public final Bundle zzb;

  public zzamt(String str, Bundle bundle) {
    this.zza = str;
    this.zzb = bundle;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // The header is opened before the fields and closed after them so the object's length is
    // recorded; the false flags write nothing for a null value instead of a null marker.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.zza, false);
    SafeParcelWriter.writeBundle(parcel, 2, this.zzb, false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
