/* Stand-in for the ad library's single-id ad units: the base of the icon, cover, native, exit,
   insight and rewarded-id units. */
package app.ads.config.unit;

public abstract class AdUnit {

    private final String id;

    protected AdUnit(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
