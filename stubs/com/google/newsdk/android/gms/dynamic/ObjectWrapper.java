// Stand-in for the ads SDK's class ObjectWrapper, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.dynamic;

public class ObjectWrapper {
  public static <R> R unwrap(Object... args) {
    return null;
  }
  public static <R> R wrap(Object... args) {
    return null;
  }
}
