/* Stand-in for the ad library's rewarded icon unit. */
package app.ads.config.unit;

public class RewardedIconUnit extends AdUnit {

    public RewardedIconUnit(String id) {
        super(id);
    }
}
