/* Stand-in for the ad library's network ad units: the base of the banner, interstitial and
   rewarded units, each with an ad id and the "adh" and "ads" ids of the same slot. */
package app.ads.config.unit;

public abstract class NetworkAdUnit {

    private final String adId;
    private final String adhId;
    private final String adsId;

    protected NetworkAdUnit(String adId, String adhId, String adsId) {
        this.adId = adId;
        this.adhId = adhId;
        this.adsId = adsId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdhId() {
        return adhId;
    }

    public String getAdsId() {
        return adsId;
    }
}
