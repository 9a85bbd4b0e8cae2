/*
 * Runs a returning user through the ad placements while no ad ever arrives. Before each test,
 * setUp resets settings and clears the new-user flag. start() then launches, checks that
 * MainActivity is in front and closes the prompt shown at start, so every test begins on the bare
 * main screen. The tests cover the splash, the exit card, the report banner and the rewarded theme
 * unlock. Each checks that the placement's views stay empty or hidden and that the user can still
 * move on.
 */
package com.seltavio.periodtracker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.ReportActivity;
import com.seltavio.periodtracker.ads.quitcard.QuitDialog;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeActivity;
import com.seltavio.periodtracker.theme.ThemeResources;

import app.ads.config.AdDisplayUtils;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad placements a returning user meets. The ad libraries are stand-ins that never
 * fill, so each placement goes its no-fill way, and the screen behind it stays usable.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    private AppHost host;

    @Before
    public void setUp() {
        AppSettings.reset();
        host = new AppHost();
        // With the flag cleared, the launcher leads straight to MainActivity, as start() asserts,
        // instead of the welcome screen.
        GlobalPrefs.setNewUser(host.app, false);
    }

    @Test
    public void startAndExitAdsGoUnfilledWithoutBlocking() {
        // The remote config turns the exit card on.
        AdDisplayUtils.saveLocalString(host.app, "show_quit_card_fpc", "true");
        Activity main = start();

        // The splash's interstitial found no ad: none shown, today's one ad not spent.
        assertEquals(0, GlobalPrefs.getKeyLastShowTime(host.app));

        // With the exit card switched on, back opens QuitDialog. Its ad card is hidden and its
        // container empty, yet rl_quit still finishes the main activity.
        host.back();
        assertTrue(host.dialog() instanceof QuitDialog);
        assertEquals(View.GONE, host.dialog().findViewById(R.id.cv_ad).getVisibility());
        assertEquals(0, ((ViewGroup) host.dialog().findViewById(R.id.ly_card_ad)).getChildCount());
        host.tapInDialog(R.id.rl_quit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportBannerStaysEmptyWithoutAFill() {
        start();
        // Scrolls the entry into view before tapping it. The first visit and the back step only
        // exist to reach the second visit.
        host.scrollTo(R.id.nav_report);
        host.tap(R.id.nav_report);
        host.back();
        // The banner is asked for from the second visit on.
        host.tap(R.id.nav_report);

        assertTrue(host.front() instanceof ReportActivity);
        // With no fill, the ad container has no children and its spacer stays gone. Back then
        // returns to the main screen.
        assertEquals(0, ((ViewGroup) host.front().findViewById(R.id.card_ad_layout)).getChildCount());
        assertEquals(View.GONE, host.front().findViewById(R.id.card_ad_layout_space).getVisibility());
        host.back();
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void rewardedThemeUnlockFallsBackWhenNoVideoComes() {
        start();
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        assertTrue(host.front() instanceof MoreActivity);
        host.scrollToText(host.app.getString(R.string.theme));
        host.tapText(host.app.getString(R.string.theme));
        assertTrue(host.front() instanceof ThemeActivity);

        // Taps the row of the theme list that positionOf finds for skin.light2, whose unlock goes
        // through the rewarded ad.
        host.tapItem(R.id.rv_bg, positionOf("skin.light2"));

        // Neither the rewarded video nor the fallback interstitial came: the wait ends, and the
        // theme is given anyway.
        assertNull(host.dialog());
        // Once the wait ends, the theme is both applied and recorded among the unlocked ones.
        assertEquals("skin.light2", ThemeResources.getThemePackageName(host.app));
        assertTrue(PeriodPrefs.getUnlockedThemeIds(host.app).contains("skin.light2"));
    }

    /** A returning user's start, closing the start's prompt (the weekly report's intro). */
    private Activity start() {
        host.startLauncher();
        assertTrue(host.front() instanceof MainActivity);
        host.tapInDialog(R.id.iv_close);
        assertNull(host.dialog());
        return host.front();
    }

    /**
     * Walks the theme list until the package name matches. A name that isn't listed runs past the
     * end, and get throws, failing the test.
     */
    private int positionOf(String themePkgName) {
        int position = 0;
        while (!PetThemeUtils.getThemeList(host.app).get(position).getPkgName().equals(themePkgName)) {
            position++;
        }
        return position;
    }
}
