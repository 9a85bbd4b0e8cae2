// Stand-in for the ads SDK's internal class RequestEvent, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestEvent {
  public static RequestEvent REQUEST_DID_BUILD_URL;
  public static RequestEvent REQUEST_DID_PROCESS_RESPONSE;
  public static RequestEvent REQUEST_DID_RECEIVE_NETWORK_RESPONSE;
  public static RequestEvent REQUEST_DID_UPDATE_GMS_SIGNALS;
  public static RequestEvent REQUEST_FAILED_TO_BUILD_URL;
  public static RequestEvent REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST;
  public static RequestEvent REQUEST_FAILED_TO_PROCESS_RESPONSE;
  public static RequestEvent REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS;
  public static RequestEvent REQUEST_WILL_BUILD_URL;
  public static RequestEvent REQUEST_WILL_MAKE_NETWORK_REQUEST;
  public static RequestEvent REQUEST_WILL_PROCESS_RESPONSE;
  public static RequestEvent REQUEST_WILL_UPDATE_GMS_SIGNALS;
}
