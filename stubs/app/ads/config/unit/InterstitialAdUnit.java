/* Stand-in for the ad library's interstitial ad unit. */
package app.ads.config.unit;

public class InterstitialAdUnit extends NetworkAdUnit {

    public InterstitialAdUnit(String adId, String adhId, String adsId) {
        super(adId, adhId, adsId);
    }
}
