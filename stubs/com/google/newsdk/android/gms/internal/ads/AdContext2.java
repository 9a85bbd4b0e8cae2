// Stand-in for the ads SDK's internal class AdContext2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdContext2 {
  public AdContext2 config;
  public AdContext2 requestInfo;
  public Object url;
}
