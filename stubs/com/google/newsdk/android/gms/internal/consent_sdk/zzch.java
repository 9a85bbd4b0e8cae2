/* Stand-in for the consent SDK's script runner, missing from the com.google.newsdk slice. */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.webkit.WebView;

final class zzch {
  private zzch() {}

  /** Runs the script in the web view; its result is not wanted. */
  static void zza(WebView webView, String script) {
    webView.evaluateJavascript(script, null);
  }
}
