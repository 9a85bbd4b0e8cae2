/* Stand-in for the ad library's banner ad unit. */
package app.ads.config.unit;

public class BannerAdUnit extends NetworkAdUnit {

    public BannerAdUnit(String adId, String adhId, String adsId) {
        super(adId, adhId, adsId);
    }
}
