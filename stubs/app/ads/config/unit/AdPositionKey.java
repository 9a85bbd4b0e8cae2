/* Stand-in for the ad library's placement key (e.g. "AD_INTERSTITIAL"). */
package app.ads.config.unit;

public class AdPositionKey {

    private final String key;

    public AdPositionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
