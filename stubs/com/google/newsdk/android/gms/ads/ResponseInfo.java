// Stand-in for the ads SDK's class ResponseInfo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public class ResponseInfo {
  public static <R> R zzb(Object... args) {
    return null;
  }
}
