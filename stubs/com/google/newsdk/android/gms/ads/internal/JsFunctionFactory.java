// Stand-in for the ads SDK's JavaScript function factory that zzs.zzp().zza(context, version) hands back (not in this slice).
package com.google.newsdk.android.gms.ads.internal;

import com.google.newsdk.android.gms.internal.ads.zzaou;

public class JsFunctionFactory {
  public zzaou zza(String functionName, Object requestAdapter, Object responseAdapter) {
    return new zzaou();
  }
}
