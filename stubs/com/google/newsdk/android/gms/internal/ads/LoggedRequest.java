// Stand-in for the ads SDK's internal class LoggedRequest, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.HistogramBuilder;

public class LoggedRequest {
  public HistogramBuilder eventLog;
}
