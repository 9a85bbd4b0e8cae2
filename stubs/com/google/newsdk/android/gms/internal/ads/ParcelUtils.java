// Stand-in for the ads SDK's internal class ParcelUtils, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ParcelUtils {
  public static <R> R createParcelable(Object... args) {
    return null;
  }
  public static <R> R readBoolean(Object... args) {
    return null;
  }
  public static <R> R readParcelable(Object... args) {
    return null;
  }
  public static <R> R writeBoolean(Object... args) {
    return null;
  }
  public static <R> R writeInterface(Object... args) {
    return null;
  }
  public static <R> R writeParcelable(Object... args) {
    return null;
  }
  public static <R> R writeParcelableNullable(Object... args) {
    return null;
  }
  public static <R> R writeParcelableReturnValue(Object... args) {
    return null;
  }
}
