/* Stand-in for the ad library's native icon unit. */
package app.ads.config.unit;

public class NativeIconUnit extends AdUnit {

    public NativeIconUnit(String id) {
        super(id);
    }
}
