// Stand-in for the ads SDK's URL pinger that zzs.zzg().zza() hands back (its type is not in this slice).
package com.google.newsdk.android.gms.ads.internal;

public class UrlPinger {
  public void zze(String url) {}
}
