// Stand-in for the ads SDK's internal class zzl, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class zzl {
}
