/* Stand-in for the ad library's native cover unit. */
package app.ads.config.unit;

public class NativeCoverUnit extends AdUnit {

    public NativeCoverUnit(String id) {
        super(id);
    }
}
