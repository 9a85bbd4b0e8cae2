// Stand-in for the ads SDK's class QueryInfo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.query;

public class QueryInfo {
  public QueryInfo(Object... args) {}
}
