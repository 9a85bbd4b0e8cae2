/*
 * Robolectric tests that drive the rate dialog through AppHost. remoteConfig writes JSON to a
 * temporary file and points the remote.config.file property at it. It must run before the launcher
 * starts, so the app reads the flag. tearDown clears the property for later tests. The dialog is
 * reached either from About, through openAbout, or by repeated launches. storeIntent checks the
 * result by looking among the intents the app sent to other apps for one aimed at the store
 * package.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.seltavio.periodtracker.data.AppSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rate dialog, from About and at the app's start, where the remote config asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppSettings.reset();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        System.clearProperty("remote.config.file");
    }

    @Test
    public void fiveStarsLeadToTheStoreListing() throws Exception {
        // The show_rate_guide flag set to 1 is what makes About list the rating row.
        remoteConfig("{\"show_rate_guide\": 1}");
        openAbout();

        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.rate_market));
        // Five stars switch the button to its go-to-market label, while fewer stars give the rate
        // label.
        host.tapInDialog(R.id.rate_star_5);
        assertEquals(host.app.getString(R.string.lib_rate_btn_go_market), buttonText());
        host.tapInDialog(R.id.lib_rate_button);

        Intent store = storeIntent();
        assertNotNull(store);
        // The store is reached through a market: URI carrying this app's package name, aimed at
        // the store app's package.
        assertEquals("market://details?id=" + host.app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void fewerStarsAskForFeedbackInstead() throws Exception {
        remoteConfig("{\"show_rate_guide\": 1}");
        openAbout();

        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.rate_market));
        host.tapInDialog(R.id.rate_star_4);
        assertEquals(host.app.getString(R.string.lib_rate_btn_rate), buttonText());
        host.tapInDialog(R.id.lib_rate_button);

        // With fewer than five stars, the button opens a feedback dialog in place of the store.
        Dialog feedback = host.dialog();
        assertEquals(host.app.getString(R.string.lib_rate_leave_feedback),
                ((TextView) feedback.findViewById(android.R.id.message)).getText().toString());
        assertNull(storeIntent());
    }

    /** Tapping the chosen star again takes it back; with no star left the button can't be used. */
    @Test
    public void takingBackTheOnlyStarDisablesTheButton() throws Exception {
        remoteConfig("{\"show_rate_guide\": 1}");
        openAbout();
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.rate_market));

        host.tapInDialog(R.id.rate_star_1);
        // A single chosen star is enough to enable the button.
        assertTrue(host.dialog().findViewById(R.id.lib_rate_button).isEnabled());
        host.tapInDialog(R.id.rate_star_1);

        assertFalse(host.dialog().findViewById(R.id.lib_rate_button).isEnabled());
    }

    /** Without the remote flag About offers no rating. */
    @Test
    public void aboutOffersNoRatingUnlessTheRemoteConfigAsks() {
        // remoteConfig is never called, so the property is unset and the flag is off.
        openAbout();

        assertFalse(host.screenText().contains(host.app.getString(R.string.rate_market)));
    }

    /** At the start the prompt comes on the fifth return to the app; once answered, never again. */
    @Test
    public void theStartPromptComesOnTheFifthReturnAndOnlyOnce() throws Exception {
        remoteConfig("{\"show_rate_guide\": 1}");
        host.startLauncher();
        // This first launch goes through the welcome screen, and the returns are counted after it.
        host.tap(R.id.welcome_start);
        // Returns one to four must not prompt.
        for (int i = 1; i < 5; i++) {
            host.startLauncher();
            assertFalse("prompt at return " + i, rateDialogShowing());
        }
        host.startLauncher();
        assertTrue(rateDialogShowing());
        // Rating five stars and pressing the button answers the prompt and opens the store.
        host.tapInDialog(R.id.rate_star_5);
        host.tapInDialog(R.id.lib_rate_button);
        assertNotNull(storeIntent());

        // After the prompt has been answered, returns six to ten must never prompt again.
        for (int i = 6; i <= 10; i++) {
            host.startLauncher();
            assertFalse("prompt at return " + i, rateDialogShowing());
        }
    }

    private void openAbout() {
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.about_us));
    }

    private boolean rateDialogShowing() {
        // A dialog counts as the rate dialog only if it holds the fifth star, since other dialogs
        // may be showing.
        return host.dialog() != null && host.dialog().findViewById(R.id.rate_star_5) != null;
    }

    private String buttonText() {
        return ((TextView) host.dialog().findViewById(R.id.lib_rate_button)).getText().toString();
    }

    private Intent storeIntent() {
        for (Intent sent : host.sentToOtherApps()) {
            if ("com.android.vending".equals(sent.getPackage())) {
                return sent;
            }
        }
        return null;
    }

    private void remoteConfig(String json) throws Exception {
        // TemporaryFolder.newFile fails if the file already exists, so each test can call this
        // only once.
        File config = folder.newFile("remote-config.json");
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", config.getPath());
    }
}
