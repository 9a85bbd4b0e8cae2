/* Stand-in for the ad library's rewarded cover unit. */
package app.ads.config.unit;

public class RewardedCoverUnit extends AdUnit {

    public RewardedCoverUnit(String id) {
        super(id);
    }
}
