/*
 * Interstitial mediation adapter that also exposes a Bundle through getInterstitialAdapterInfo.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

import com.google.newsdk.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface zzbic extends MediationInterstitialAdapter {
    Bundle getInterstitialAdapterInfo();
}
