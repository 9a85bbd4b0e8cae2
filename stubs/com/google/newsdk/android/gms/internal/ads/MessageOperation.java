// Stand-in for the ads SDK's internal class MessageOperation, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class MessageOperation {
  public static <R> R allValues(Object... args) {
    return null;
  }
}
