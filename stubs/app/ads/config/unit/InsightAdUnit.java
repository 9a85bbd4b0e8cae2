/* Stand-in for the ad library's insight ad unit. */
package app.ads.config.unit;

public class InsightAdUnit extends AdUnit {

    public InsightAdUnit(String id) {
        super(id);
    }
}
