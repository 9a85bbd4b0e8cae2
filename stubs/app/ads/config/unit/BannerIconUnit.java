/* Stand-in for the ad library's banner icon unit. */
package app.ads.config.unit;

public class BannerIconUnit extends AdUnit {

    public BannerIconUnit(String id) {
        super(id);
    }
}
