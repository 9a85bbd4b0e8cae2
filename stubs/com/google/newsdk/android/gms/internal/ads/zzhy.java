// Stand-in for the ads SDK's internal class zzhy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class zzhy {
  private zzhy() {}

  public static boolean zza(Parcel parcel) {
    return parcel.readInt() != 0;
  }

  public static void zzb(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static <T extends Parcelable> T zzc(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static void zzd(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static void zze(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
  }

  public static void zzf(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  public static ArrayList zzg(Parcel parcel) {
    return parcel.readArrayList(zzhy.class.getClassLoader());
  }
}
