// Stand-in for the ads SDK's internal class zzdzo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdzo extends com.google.newsdk.android.gms.internal.ads.zzetn {
}
