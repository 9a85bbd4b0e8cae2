/* Stand-in for the ad library's exit cover unit. */
package app.ads.config.unit;

public class ExitCoverUnit extends AdUnit {

    public ExitCoverUnit(String id) {
        super(id);
    }
}
