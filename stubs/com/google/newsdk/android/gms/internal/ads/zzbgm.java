// Stand-in for the ads SDK's internal class zzbgm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class zzbgm {
  public zzayr zza;
  public static int zzb;
  public zzbgm(Object... args) {}
  public static <R> R access$2700(Object... args) {
    return null;
  }
  public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    return null;
  }
  public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
    return null;
  }
  public <R> R zzy(Object... args) {
    return null;
  }
}
