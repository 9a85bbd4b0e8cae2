// Stand-in for the ads SDK's internal class SafeParcelWriter, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal.safeparcel;

/**
 * Writes nothing to the Parcel, and beginObjectHeader gives null rather than a position, so
 * unboxing it throws.
 */
public class SafeParcelWriter {
  public static <R> R beginObjectHeader(Object... args) {
    return null;
  }
  public static <R> R finishObjectHeader(Object... args) {
    return null;
  }
  public static <R> R writeBoolean(Object... args) {
    return null;
  }
  public static <R> R writeBundle(Object... args) {
    return null;
  }
  public static <R> R writeByteArray(Object... args) {
    return null;
  }
  public static <R> R writeIBinder(Object... args) {
    return null;
  }
  public static <R> R writeInt(Object... args) {
    return null;
  }
  public static <R> R writeParcelable(Object... args) {
    return null;
  }
  public static <R> R writeString(Object... args) {
    return null;
  }
  public static <R> R writeStringList(Object... args) {
    return null;
  }
}
