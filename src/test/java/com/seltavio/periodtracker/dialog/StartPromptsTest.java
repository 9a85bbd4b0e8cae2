/*
 * Drives the launcher through an AppHost to check three start-time behaviours: the what's-new
 * dialog, which has several pages and shows once; the update prompt, driven by a remote config
 * file; and how an upgrade from an older saved version code is recorded. setUp resets AppSettings
 * and taps through the welcome screen, so every startLauncher inside a test is at least the second
 * start. A test that points the system property remote.config.file at a temporary JSON file relies
 * on tearDown to clear it, so that later tests in the same JVM read no config.
 */
package com.seltavio.periodtracker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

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
 * The prompts at the app's start, the what's-new intro of the weekly report and the
 * update prompt the remote config asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHost host;

    @Before
    public void setUp() {
        AppSettings.reset();
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
    }

    @After
    public void tearDown() {
        System.clearProperty("remote.config.file");
    }

    @Test
    public void whatsNewShowsOnce() {
        // This second start is the first one to show the weekly dialog, because the welcome screen
        // in setUp used up the first.
        host.startLauncher();
        assertTrue(host.dialog() instanceof WeeklyUpdateDialog);
        // Two taps on rl_got move through the pages. By then the button's label has become got_it,
        // and a third tap closes the dialog.
        host.tapInDialog(R.id.rl_got);
        host.tapInDialog(R.id.rl_got);
        assertEquals(host.app.getString(R.string.got_it),
                ((TextView) host.dialog().findViewById(R.id.tv_btn)).getText().toString());
        host.tapInDialog(R.id.rl_got);
        assertEquals(null, host.dialog());

        host.startLauncher();

        assertEquals(null, host.dialog());
    }

    /** "Later" puts the prompt off for five starts; "Update" opens the store and ends it for that version. */
    @Test
    public void theUpdatePromptWaitsAfterLaterAndEndsWithUpdate() throws Exception {
        File config = folder.newFile("remote-config.json");
        // The prompt's message must be exactly the info string, because updatePromptShowing
        // compares against "Version 70 is out". url_market carries this app's own package name so
        // the store intent can be checked against it.
        Files.write(config.toPath(), ("{\"update_config\": {\"package\": \"org.example.other\", \"type\": 1,"
                + " \"update_ver\": 70, \"url_market\": \"market://details?id=" + host.app.getPackageName() + "\","
                + " \"info\": \"Version 70 is out\"}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", config.getPath());

        host.startLauncher();
        assertTrue(updatePromptShowing());
        // The negative button is "Later". Starts 1 through 4 after it show no prompt, and the
        // fifth start shows it again.
        host.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        for (int i = 1; i < 5; i++) {
            host.startLauncher();
            assertFalse("prompt at start " + i + " after later", updatePromptShowing());
        }
        host.startLauncher();
        assertTrue(updatePromptShowing());
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The last intent sent out is the store one. Its data is url_market and it is addressed to
        // the Play Store package.
        Intent store = host.sentToOtherApps().get(host.sentToOtherApps().size() - 1);
        assertEquals("market://details?id=" + host.app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        host.startLauncher();
        assertFalse(updatePromptShowing());
    }

    /** An install last run by an old version is upgraded at the start and given the default pets. */
    @Test
    public void anUpgradeFromAnOldVersionIsRecordedAndUnlocksTheDefaultPets() {
        assertTrue(PeriodPrefs.getUnlockedPetIds(host.app).isEmpty());
        // A saved code older than the running version counts as an upgrade. After the start, the
        // saved value becomes the old code, then '#', then the current code 66.
        GlobalPrefs.setSavedVersionCode(host.app, "20");

        host.startLauncher();

        assertEquals("20#66", GlobalPrefs.getSavedVersionCode(host.app));
        assertTrue(PeriodPrefs.getUnlockedPetIds(host.app).containsAll(Arrays.asList(10, 11, 12, 13, 14, 17)));
        assertTrue(PeriodPrefs.getUnlockedThemeIds(host.app).contains("skin.light2"));
    }

    private boolean updatePromptShowing() {
        // A dialog without a standard message view, such as the weekly one, is not the update
        // prompt. The null check also keeps the cast below from failing on such dialogs.
        if (host.dialog() == null || host.dialog().findViewById(android.R.id.message) == null) {
            return false;
        }
        return "Version 70 is out".equals(
                ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
    }
}
