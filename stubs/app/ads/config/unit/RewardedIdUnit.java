/* Stand-in for the ad library's rewarded id unit. */
package app.ads.config.unit;

public class RewardedIdUnit extends AdUnit {

    public RewardedIdUnit(String id) {
        super(id);
    }
}
