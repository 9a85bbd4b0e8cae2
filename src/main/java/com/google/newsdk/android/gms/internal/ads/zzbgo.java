/*
 * Factory whose zza() builds a zzbgu web view from the values captured by the constructor. It
 * wraps them with a zzbhu made from the context into a zzbgy. It then installs a web view client
 * from zzs.zze().zzl and a zzbge chrome client, and keeps the thread's traffic-stats tag at 264
 * only while it builds. The constructor's zzaff argument is not stored, and zzbgy receives null in
 * its place.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.net.TrafficStats;

final class zzbgo implements zzect {
    private final Context zza;
    private final zzbhv zzb;
    private final String zzc;
    private final boolean zzd;
    private final boolean zze;
    private final zzfh zzf;
    private final zzafp zzg;
    private final zzbbq zzh;
    private final com.google.newsdk.android.gms.ads.internal.zzl zzi;
    private final com.google.newsdk.android.gms.ads.internal.zza zzj;
    private final zzug zzk;
    private final zzdqo zzl;
    private final zzdqr zzm;

    @Override
    public final Object zza() {
        Context context = this.zza;
        zzbhv config = this.zzb;
        String url = this.zzc;
        boolean inline = this.zzd;
        boolean trusted = this.zze;
        zzfh metadata = this.zzf;
        zzafp policy = this.zzg;
        zzbbq settings = this.zzh;
        com.google.newsdk.android.gms.ads.internal.zzl loader = this.zzi;
        com.google.newsdk.android.gms.ads.internal.zza internal = this.zzj;
        zzug adFormat = this.zzk;
        zzdqo executor = this.zzl;
        zzdqr offloader = this.zzm;
        zzbgf webView;
        try {
            // Tag the network traffic made while the web view is set up.
            TrafficStats.setThreadStatsTag(264);
            int random = zzbgy.zza;
            zzbhu activityDelegate = new zzbhu(context);

            zzbgy params = new zzbgy(
                    activityDelegate, config, url, inline, trusted, metadata, policy, settings,
                    null, loader, internal, adFormat, executor, offloader);
            // The view is fully constructed before the clients below are attached, and both
            // clients receive this same instance.
            webView = new zzbgu(params);
            webView.setWebViewClient(com.google.newsdk.android.gms.ads.internal.zzs.zze().zzl(
                    webView, adFormat, trusted));
            webView.setWebChromeClient(new zzbge(webView));
        } finally {
            // Clearing in finally means a failing constructor or client setup never leaves the tag
            // on the thread. Otherwise, later network code on the same thread would be counted
            // under it.
            TrafficStats.clearThreadStatsTag();
        }
        // This is reached only when nothing above threw. Any exception passes through the finally
        // to the caller, and zzbgr.zza wraps it in zzbgq.
        return webView;
    }

    zzbgo(Context context, zzbhv config, String url, boolean inline, boolean trusted, zzfh adMetadata, zzafp policy, zzbbq config5, zzaff eventLoggerSlot, com.google.newsdk.android.gms.ads.internal.zzl adLoader, com.google.newsdk.android.gms.ads.internal.zza adInternal, zzug adFormat, zzdqo executor, zzdqr offloader) {
        this.zza = context;
        this.zzb = config;
        this.zzc = url;
        this.zzd = inline;
        this.zze = trusted;
        this.zzf = adMetadata;
        this.zzg = policy;
        this.zzh = config5;
        this.zzi = adLoader;
        this.zzj = adInternal;
        this.zzk = adFormat;
        this.zzl = executor;
        this.zzm = offloader;
    }
}
