/*
 * Static entry points for creating zzbgf web views. zza builds one synchronously on the calling
 * thread through zzbgo, allowing disk reads and writes under StrictMode meanwhile, and turns any
 * Throwable into zzbgq. zzb instead passes zzefo.zza(null), a zzbgn holding its arguments and the
 * zzbbw.zze executor to zzefo.zzh. When run, that zzbgn calls zza and returns a zzbca which
 * completes when the view's zzbhr callback fires.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.StrictMode;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class zzbgr {
    public static final zzbgf zza(Context context, zzbhv config,
                                  String something, boolean trusted,
                                  boolean invoke, zzfh session,
                                  zzafp adPolicy, zzbbq config5,
                                  zzaff eventLoggerSlot,
                                  com.google.newsdk.android.gms.ads.internal.zzl adLoader,
                                  com.google.newsdk.android.gms.ads.internal.zza adInternal,
                                  zzug adFormat, zzdqo executor,
                                  zzdqr offloader) throws zzbgq {
        // This runs outside the try, so an exception thrown here reaches the caller unwrapped
        // rather than as zzbgq.
        zzaeq.zza(context);
        try {
            zzect factory = new zzbgo(context, config, something, trusted,
                    invoke, session, adPolicy, config5,
                    null, adLoader, adInternal, adFormat, executor, offloader);

            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            // Allow disk access on this thread while the web view is built, then restore the old policy.
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().permitDiskWrites().build());
                return ((zzbgf) factory.zza());
            } finally {
                // The saved policy is restored even when construction throws, so the relaxed disk
                // permissions never outlast this call.
                StrictMode.setThreadPolicy(oldPolicy);
            }
        } catch (Throwable throwable) {
            // Catching Throwable also wraps Errors and the cleared-tag failures from zzbgo, so
            // callers see only zzbgq with the original cause.
            throw new zzbgq("Webview initialization failed.", throwable);
        }
    }

    public static final zzefw<zzbgf> zzb(
            Context context,
            zzbbq settings, String url, zzfh session,
            com.google.newsdk.android.gms.ads.internal.zza internal) {
        return zzefo.zzh(zzefo.zza(null),
                new zzbgn(context, session, settings, internal, url), zzbbw.zze);
    }
}
