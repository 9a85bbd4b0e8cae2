// Stand-in for the ads SDK's internal class zzto, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzto {
  public static <R> R access$2700(Object... args) {
    return null;
  }
  public <R> R zzl(Object... args) {
    return null;
  }
}
