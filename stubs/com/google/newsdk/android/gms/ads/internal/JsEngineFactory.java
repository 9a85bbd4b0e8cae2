// Stand-in for the ads SDK's JavaScript engine factory that zzs.zzp() hands back (its type is not in this slice).
package com.google.newsdk.android.gms.ads.internal;

import android.content.Context;
import com.google.newsdk.android.gms.internal.ads.zzbbq;

public class JsEngineFactory {
  public JsFunctionFactory zza(Context context, zzbbq version) {
    return new JsFunctionFactory();
  }
}
