// Stand-in for the ads SDK's internal class zzdff, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdff implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdff(Object... args) {}
}
