// Stand-in for the ads SDK's internal class zzdvf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzdvf {
  default void zzbE(zzduy signalType, String param) {}
  default void zzbF(zzduy signalType, String signalName) {}
  default void zzbG(zzduy signalType, String event, Throwable throwable) {}
  default void zzbH(zzduy signalType, String event) {}
}
