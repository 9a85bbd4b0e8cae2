/*
 * Drives the More screen's "Not receiving reminders?" row under different remote configs and
 * battery optimisation states, and checks where the row leads. setUp sets a fake device maker,
 * registers a home activity for the launcher package, and puts the app under battery optimisation.
 * Each test then writes a remote config file, points the remote.config.file system property at it,
 * and opens More through the real screens with a reminder on. Which screen or system request the
 * row produces depends on the guide type key and on whether optimisation is already off.
 */
package com.seltavio.periodtracker.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.setting.BatteryGuideActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * On a device that holds the app's reminders back (battery optimisation on, a maker and
 * launcher the guide configs name), More offers "Not receiving reminders?", which leads the user
 * to let the app run without battery optimisation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class ReminderReliabilityTest {
    /**
     * The package of the home launcher the device resolves; both the guide config and the guide
     * page's query carry it.
     */
    private static final String LAUNCHER = "com.sec.android.app.launcher";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppHost host;
    /**
     * The text of the More row under test, read from resources in setUp.
     */
    private String row;

    @Before
    public void setUp() {
        AppSettings.reset();
        host = new AppHost();
        row = host.app.getString(R.string.cant_receive_reminders);
        // The device: a Samsung with its own launcher as home, the app under battery optimisation.
        ShadowBuild.setManufacturer("samsung");
        // Registers the launcher as the activity that answers the home intent, so a lookup of the
        // current home app finds this package.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = LAUNCHER;
        launcher.activityInfo.name = LAUNCHER + ".Launcher";
        launcher.match = android.content.IntentFilter.MATCH_CATEGORY_EMPTY;
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // Every test starts with the app under battery optimisation.
        allowRunningUnoptimised(false);
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so leaving this one set would hand this
        // test's config to later tests.
        System.clearProperty("remote.config.file");
    }

    @Test
    public void theRowLeadsThroughTheBatteryGuideToTheSystemRequest() throws Exception {
        remoteConfig("reminder_battery_guide_fpc", samsungGuide());
        openMoreWithAReminderOn();

        host.tapText(row);
        assertTrue(host.front() instanceof BatteryGuideActivity);
        // Allowing from the guide sends the system request to run without battery optimisation.
        host.tap(R.id.rl_allow);
        List<Intent> sent = host.sentToOtherApps();
        // Only the latest intent sent out is checked.
        Intent request = sent.get(sent.size() - 1);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // The request names this app through a package: URI.
        assertEquals("package:" + host.app.getPackageName(), request.getDataString());

        // The user allows it in the system's dialog: back in the app the guide closes, and More
        // no longer offers the row.
        allowRunningUnoptimised(true);
        // Away for five seconds, as while the system dialog is open, then back in the app.
        host.leaveAndReturn(Duration.ofSeconds(5));
        assertTrue(host.front() instanceof MoreActivity);
        assertFalse(host.screenText().contains(row));
    }

    /** Guide type "A" skips the app's guide screen: the row asks the system at once. */
    @Test
    public void guideTypeASendsTheSystemRequestFromMore() throws Exception {
        // Keys and values alternate: first the guide config, then the guide type.
        remoteConfig("reminder_battery_guide_fpc", samsungGuide(), "reminder_battery_guide_type_fpc", "A");
        openMoreWithAReminderOn();

        host.tapText(row);
        assertTrue(host.front() instanceof MoreActivity);
        List<Intent> sent = host.sentToOtherApps();
        // Exactly one intent goes out, the request, with no guide screen before it.
        assertEquals(1, sent.size());
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, sent.get(0).getAction());
    }

    /**
     * With battery optimisation already off, a device the permission guide's config names gets
     * the permission guide page for its launcher, maker and release.
     */
    @Test
    public void withBatteryOptimisationOffTheRowOpensThePermissionGuide() throws Exception {
        remoteConfig("permission_guide_fpc", samsungGuide());
        // Only the permission guide key is set, and optimisation is already allowed here.
        allowRunningUnoptimised(true);
        openMoreWithAReminderOn();

        host.tapText(row);
        assertTrue(host.front() instanceof PermissionGuideActivity);
        LinearLayout page = host.front().findViewById(R.id.webview_layout);
        // The guide page is the WebView placed first in the layout, and its last loaded URL
        // carries the device details.
        String url = shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://period-guide.example/guide.html?home=" + LAUNCHER + "&lang="));
        // The query names the launcher, language, package, Android release and maker; the language
        // and tag values are not checked.
        assertTrue(url, url.contains("&pkg=" + host.app.getPackageName() + "&os=" + Build.VERSION.RELEASE
                + "&device=samsung&tag="));
    }

    /** From the app's start: a period reminder turned on in the Reminder tab, then More. */
    private void openMoreWithAReminderOn() {
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollTo(R.id.nav_reminder);
        host.tap(R.id.nav_reminder);
        String period = host.app.getString(R.string.legend_period);
        host.tapBeside(period, R.id.item_swich);
        // The period reminder starts on, so two taps turn it off and back on, leaving a reminder
        // that the screen itself set.
        host.tapBeside(period, R.id.item_swich);
        host.back();
        host.back();
        host.tap(R.id.nav_setting);
        assertTrue(host.front() instanceof MoreActivity);
        // The row has to show for the test to mean anything; the screen text is given as the
        // failure message.
        assertTrue(host.screenText(), host.scrollToText(row) != null);
    }

    /** A guide config naming Samsung, this device's Android release and its launcher. */
    private static String samsungGuide() throws Exception {
        // A single config entry: the device's release under os and the launcher package under app.
        JSONObject config = new JSONObject()
                .put("os", new JSONArray().put(Build.VERSION.RELEASE))
                .put("app", new JSONArray().put(LAUNCHER));
        // The entry is wrapped in an object for the maker, inside a top-level array.
        return new JSONArray().put(new JSONObject()
                .put("manufacturer", "samsung")
                .put("configs", new JSONArray().put(config))).toString();
    }

    /** The fetched remote config holds these keys and values. */
    private void remoteConfig(String... keysAndValues) throws Exception {
        JSONObject config = new JSONObject();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // newFile fails if the file already exists, so this can run only once per test.
        File file = folder.newFile("remote-config.json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", file.getPath());
    }

    private void allowRunningUnoptimised(boolean allowed) {
        PowerManager power = (PowerManager) host.app.getSystemService(Context.POWER_SERVICE);
        // Sets what PowerManager.isIgnoringBatteryOptimizations reports for this app.
        shadowOf(power).setIgnoringBatteryOptimizations(host.app.getPackageName(), allowed);
    }
}
