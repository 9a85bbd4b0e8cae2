/*
 * Extends zzbto for any zzbql subtype with one method returning a zzbuh.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbnu<AppOpenAd extends zzbql> extends zzbto<AppOpenAd> {
    zzbuh zzb();
}
