/* Stand-in for the consent SDK's consent service, missing from the com.google.newsdk slice. It
   takes what it is built from and keeps none of it; nothing reaches a server. */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;

public final class zzat {
  public zzat(
      Application app,
      zzab adConfig,
      zzbh activityContext,
      zzal settings,
      zzbb pair,
      zzct<zzbe> webView) {}
}
