/*
 * Banner mediation adapter that also returns a Bundle through zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

import com.google.newsdk.android.gms.ads.mediation.MediationBannerAdapter;

public interface zzbib extends MediationBannerAdapter {
    Bundle zza();
}
