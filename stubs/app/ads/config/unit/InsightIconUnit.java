/* Stand-in for the ad library's insight icon unit. */
package app.ads.config.unit;

public class InsightIconUnit extends AdUnit {

    public InsightIconUnit(String id) {
        super(id);
    }
}
