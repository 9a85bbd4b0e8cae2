/* Stand-in for the ad library's exit ad unit. */
package app.ads.config.unit;

public class ExitAdUnit extends AdUnit {

    public ExitAdUnit(String id) {
        super(id);
    }
}
