/* Stand-in for the ad library's native ad unit. */
package app.ads.config.unit;

public class NativeAdUnit extends AdUnit {

    public NativeAdUnit(String id) {
        super(id);
    }
}
