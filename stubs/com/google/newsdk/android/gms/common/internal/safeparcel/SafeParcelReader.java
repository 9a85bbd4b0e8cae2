// Stand-in for the ads SDK's internal class SafeParcelReader, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal.safeparcel;

/**
 * Every read returns null instead of reading the Parcel, so assigning a result to an int or
 * boolean throws NullPointerException.
 */
public class SafeParcelReader {
  public static <R> R createBundle(Object... args) {
    return null;
  }
  public static <R> R createParcelable(Object... args) {
    return null;
  }
  public static <R> R createString(Object... args) {
    return null;
  }
  public static <R> R createStringList(Object... args) {
    return null;
  }
  public static <R> R ensureAtEnd(Object... args) {
    return null;
  }
  public static int getFieldId(Object... args) {
    return 0;
  }
  public static <R> R readBoolean(Object... args) {
    return null;
  }
  public static <R> R readHeader(Object... args) {
    return null;
  }
  public static <R> R readIBinder(Object... args) {
    return null;
  }
  public static <R> R readInt(Object... args) {
    return null;
  }
  public static <R> R skipUnknownField(Object... args) {
    return null;
  }
  public static <R> R validateObjectHeader(Object... args) {
    return null;
  }
}
