/* Stand-in for the ad library's banner cover unit. */
package app.ads.config.unit;

public class BannerCoverUnit extends AdUnit {

    public BannerCoverUnit(String id) {
        super(id);
    }
}
