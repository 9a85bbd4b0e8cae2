// Stand-in for the ads SDK's internal class LoggedRequest, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class LoggedRequest {
  public RequestEventLog eventLog;
}
