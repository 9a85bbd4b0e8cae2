package com.google.newsdk.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

public final class zzbe extends WebView {
  private final Handler zza;

  final zzbj zzb;
  boolean zzc = false;

  public zzbe(
      zzbh activityContext,
      Handler handler,
      zzbj bridge) {
    super(activityContext);
    this.zza = handler;
    this.zzb = bridge;
  }

  public final void zza(String method, JSONObject json) {
    String jsonString = json.toString();
    // Example: method "f" with JSON {"a":1} gives f({"a":1}); the extra 3 in the capacity covers
    // the two parentheses and the semicolon.
    String script =
        new StringBuilder(String.valueOf(method).length() + 3 + String.valueOf(jsonString).length())
            .append(method)
            .append("(")
            .append(jsonString)
            .append(");")
            .toString();
    zza.post(() -> zzch.zza(this, script));
  }

  static boolean zza(String url) {
    // A null URL gives false, and the prefix match is case-sensitive.
    return (url == null) ? false : url.startsWith("consent://");
  }
}
