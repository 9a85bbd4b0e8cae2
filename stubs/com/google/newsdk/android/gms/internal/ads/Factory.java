// Stand-in for the ads SDK's internal class Factory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface Factory<T> extends Provider<T> {
}
