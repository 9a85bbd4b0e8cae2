/* Stand-in for the ad library's rewarded ad unit. */
package app.ads.config.unit;

public class RewardedAdUnit extends NetworkAdUnit {

    public RewardedAdUnit(String adId, String adhId, String adsId) {
        super(adId, adhId, adsId);
    }
}
