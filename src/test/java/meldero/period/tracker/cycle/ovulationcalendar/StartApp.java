/*
 * A manual launch harness rather than an assertion test: it drives AppHost through the launcher
 * start, settling, optional taps named by the tap property and a final dump of the front activity.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, with Robolectric as the device (AppHost): the real App from the
 * manifest, then the manifest's launcher activity and each activity the app starts in turn, until
 * the screens settle; then prints the screen in front and the text it shows. -Dtap=id1,id2 taps
 * those views in turn, as a finger would.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dtap=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.settle();
        // Without the property, split gives one empty string, which the isEmpty check skips; each
        // name is resolved as an id resource of the app's own package.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.isEmpty()) {
                host.tap(host.app.getResources().getIdentifier(id, "id", host.app.getPackageName()));
            }
        }
        System.out.println("Screen in front: " + host.front().getClass().getName() + "\n" + host.screenText());
    }
}
