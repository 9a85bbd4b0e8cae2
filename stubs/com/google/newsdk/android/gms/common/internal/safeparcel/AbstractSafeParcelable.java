// Stand-in for the ads SDK's internal class AbstractSafeParcelable, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal.safeparcel;

public class AbstractSafeParcelable {
}
