/* Stand-in for the ad library's interstitial icon unit. */
package app.ads.config.unit;

public class InterstitialIconUnit extends AdUnit {

    public InterstitialIconUnit(String id) {
        super(id);
    }
}
