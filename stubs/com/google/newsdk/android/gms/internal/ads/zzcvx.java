// Stand-in for the ads SDK's internal class zzcvx (a loader whose result is turned into another type), which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.function.Function;

public class zzcvx<T> implements zzcvw<T> {
  public <S> zzcvx(zzcvw<? extends S> loader, Function<? super S, ? extends T> convert) {}
  public <S> zzcvx(zzcyl<? extends S> source, Function<? super S, ? extends T> convert) {}
}
