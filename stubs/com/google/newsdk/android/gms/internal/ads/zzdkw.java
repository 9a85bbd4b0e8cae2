// Stand-in for the ads SDK's internal class zzdkw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdkw {
  public zzdkw(android.os.Bundle bundle) {}
}
