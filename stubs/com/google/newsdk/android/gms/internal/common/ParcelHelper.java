/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: parcel writing helpers. */
package com.google.newsdk.android.gms.internal.common;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
  private ParcelHelper() {}

  public static void putInterface(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  public static void putBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }
}
