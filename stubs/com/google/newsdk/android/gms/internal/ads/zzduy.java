// Stand-in for the ads SDK's internal class zzduy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzduy {
  public static zzduy CUSTOM_RENDER_ACK;
  public static zzduy CUSTOM_RENDER_SYN;
  public static zzduy GET_CACHE_KEY;
  public static zzduy NOTIFY_CACHE_HIT;
  public static zzduy RENDERER;
  public static zzduy REQUEST_PARCEL;
  public static zzduy SERVER_TRANSACTION;
  public static zzduy SIGNALS;
  public static zzduy WEBVIEW_COOKIE;
}
