/*
 * UI tests cover the developer options: they are reached from About, shown only while debug mode
 * is on, and turned on with a hidden tap count. The debug flag is cleared before and after each
 * test, because the process keeps it between tests. Each test reaches About through startAtAbout,
 * and tapDebugSwitch repeats taps on the switch found on the translate screen. One test also
 * generates a month of test data and checks the notes and the period it creates.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer options, offered in About only in debug mode. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest {

    /**
     * Debug mode is also cached in the process-wide AppSettings, which outlives a test under
     * Robolectric: each test starts and ends with it off, as a fresh install has it.
     */
    @Before
    @After
    public void debugModeOff() {
        // Writing through GlobalPrefs also updates the cached copy, so both agree before the next
        // test reads them.
        GlobalPrefs.setDebugMode(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Opens About from a fresh launcher start; the About row is found by its English text.
     */
    private static AppHost startAtAbout() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("About us");
        return host;
    }

    /**
     * Taps the debug switch the given number of times in a row; a count of zero taps nothing.
     */
    private static void tapDebugSwitch(AppHost host, int times) {
        for (int i = 0; i < times; i++) {
            host.tap(R.id.debug_switch);
        }
    }

    /** Developer options open only in debug mode; their test data are a month of notes and a period 28 days back. */
    @Test
    public void developerOptionsOpenOnlyInDebugModeAndCreateTestData() {
        AppHost host = startAtAbout();
        assertNull(host.scrollToText("Developer options"));

        host.tapText("Help us translate");
        // Ten taps turn debug mode on; back on About the Developer options row then appears.
        tapDebugSwitch(host, 10);
        host.back();
        assertNotNull(host.scrollToText("Developer options"));
        host.tapText("Developer options");
        assertTrue(host.front() instanceof DeveloperOptionsActivity);

        host.tapText("Create test data");
        host.tapText("1 month");
        // Data generation is not finished when the tap returns, so the test settles until the note
        // count reaches 30, one note per day of the month.
        host.settleUntil(() -> PeriodPrefs.periodStore.getNoteCount(host.app) == 30);
        assertEquals(1, PeriodPrefs.getPeriods(host.app).size());
        // The single period created starts 28 days before today.
        assertEquals(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), -28),
                PeriodPrefs.getPeriods(host.app).get(0).getMenses_start());
    }

    @Test
    public void tenthTapTogglesDebugModeEachWay() {
        AppHost host = startAtAbout();
        host.tapText("Help us translate");
        // Nine taps are not enough; the state changes only on the tenth.
        tapDebugSwitch(host, 9);
        assertFalse(GlobalPrefs.isDebugMode(host.app));
        tapDebugSwitch(host, 1);
        assertTrue(GlobalPrefs.isDebugMode(host.app));
        // Another ten taps turn it off again, so the count starts over after each toggle.
        tapDebugSwitch(host, 10);
        assertFalse(GlobalPrefs.isDebugMode(host.app));
        host.back();
        // With debug mode off, the Developer options row is gone from About.
        assertNull(host.scrollToText("Developer options"));
    }
}
