// Stand-in for the ads SDK's internal class zzexs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.nio.ByteBuffer;

public class zzexs {
  public zzexs(Object... args) {}
  public void zzf(ByteBuffer byteBuffer) {}
}
