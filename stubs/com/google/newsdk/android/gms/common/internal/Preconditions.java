/* Stand-in, missing from the com.google.newsdk slice of an ads SDK. */
package com.google.newsdk.android.gms.common.internal;

public final class Preconditions {
  private Preconditions() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }
}
