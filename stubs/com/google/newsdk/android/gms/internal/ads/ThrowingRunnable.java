// Stand-in for the ads SDK's task body that zzdup.zzd runs (a call that may throw), which this slice doesn't name.
package com.google.newsdk.android.gms.internal.ads;

public interface ThrowingRunnable {
  void run() throws Exception;
}
