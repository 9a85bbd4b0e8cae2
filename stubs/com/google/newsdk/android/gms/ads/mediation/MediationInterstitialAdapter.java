// Stand-in for the ads SDK's class MediationInterstitialAdapter, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.mediation;

/**
 * Declares no methods, while the SDK's adapter declares requestInterstitialAd and
 * showInterstitial.
 */
public interface MediationInterstitialAdapter {
}
