// Stand-in for the ads SDK's internal class AdResponseConfig, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

public class AdResponseConfig {
  public String adId;
  public Object adUnitId;
  public Object adapterName;
  public Object displayConfig;
  public JSONObject extras;
  public boolean pauseRendering;
  public RequestTracking tracking;
}
