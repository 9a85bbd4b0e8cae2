// Stand-in for the ads SDK's internal class zzduy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzduy {
  public static Object CUSTOM_RENDER_ACK;
  public static Object CUSTOM_RENDER_SYN;
  public static Object GET_CACHE_KEY;
  public static Object NOTIFY_CACHE_HIT;
  public static Object RENDERER;
  public static Object REQUEST_PARCEL;
  public static Object SERVER_TRANSACTION;
  public static zzduy SIGNALS;
  public Object WEBVIEW_COOKIE;
}
