// Stand-in for the ads SDK's internal class zzk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzk extends zzal {
  public <R> R getMessage(Object... args) {
    return null;
  }
}
