// Stand-in for the ads SDK's internal class zzaan, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzaan extends android.os.IInterface {
}
