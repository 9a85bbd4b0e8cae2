/* Stand-in for the consent SDK's form bridge, missing from the com.google.newsdk slice. It takes
   what it is built from and keeps none of it; no consent form is shown. */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class zzbj {
  public zzbj(
      Application app,
      zzbh activityWrapper,
      Handler handler,
      Executor executor,
      zze consentInfo,
      zzaj formLoader,
      zzat consentService) {}
}
