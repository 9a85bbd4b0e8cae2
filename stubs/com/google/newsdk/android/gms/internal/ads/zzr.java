// Stand-in for the ads SDK's internal class zzr, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzr implements java.util.concurrent.Executor {
  public Object zza;
  public zzr(Object... args) {}
}
