// Stand-in for the ads SDK's internal class zzyn, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzyn extends android.os.Parcelable.Creator {
}
