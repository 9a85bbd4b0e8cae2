// Stand-in for the ads SDK's click-signal encoder that zzfh.zzb() hands back (its type is not in this slice).
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public class ClickSignalEncoder {
  public String zzl(Context context) {
    return null;
  }
}
