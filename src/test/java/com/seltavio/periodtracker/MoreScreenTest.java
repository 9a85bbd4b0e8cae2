/*
 * Checks that the More screen, reached from the main screen, opens each of its screens: the
 * settings rows, the pregnancy dialog, the lost-data menu item and the profile header's cloud
 * sign-in. openMore launches a fresh install, taps through the welcome screen and opens More. The
 * single test returns to More with the back key after each step, so every tap starts from the same
 * screen.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.googledrive.FindDataActivity;
import com.seltavio.periodtracker.setting.AboutActivity;
import com.seltavio.periodtracker.setting.MensesPredictionActivity;
import com.seltavio.periodtracker.setting.OvulationPredictionActivity;
import com.seltavio.periodtracker.setting.PasswordActivity;
import com.seltavio.periodtracker.setting.PeriodPredictionActivity;
import com.seltavio.periodtracker.setting.SettingActivity;
import com.seltavio.periodtracker.theme.ThemeActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The More screen, opened from the main screen's More button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class MoreScreenTest {

    /**
     * Builds a new AppHost on each call, so every test gets its own first launch.
     */
    private AppHost openMore() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.tap(R.id.nav_setting);
        assertTrue(host.front() instanceof MoreActivity);
        return host;
    }

    @Test
    public void eachRowAndMenuItemOpensItsScreen() {
        AppHost host = openMore();
        // The screen text doubles as the failure message, so a missing version line shows what the
        // screen did say.
        assertTrue(host.screenText(), host.screenText().contains("version 1.0.0(66)  release"));

        // LinkedHashMap keeps insertion order, so the rows are tapped in the order listed. Each
        // label maps to the screen its row must open.
        Map<String, Class<? extends Activity>> rows = new LinkedHashMap<>();
        rows.put(host.app.getString(R.string.period_length), MensesPredictionActivity.class);
        rows.put(host.app.getString(R.string.cycle_length), PeriodPredictionActivity.class);
        rows.put(host.app.getString(R.string.set_ovulation_length), OvulationPredictionActivity.class);
        rows.put(host.app.getString(R.string.password), PasswordActivity.class);
        rows.put(host.app.getString(R.string.theme), ThemeActivity.class);
        rows.put(host.app.getString(R.string.main_setting), SettingActivity.class);
        rows.put(host.app.getString(R.string.about_us), AboutActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> row : rows.entrySet()) {
            MoreSteps.tapText(host, row.getKey());
            // The label is the failure message, so a failure names the row that opened the wrong
            // screen.
            assertEquals(row.getKey(), row.getValue(), host.front().getClass());
            MoreSteps.backKey(host);
            assertTrue(row.getKey(), host.front() instanceof MoreActivity);
        }

        // With no period logged, the pregnancy row asks for the pregnancy's start date.
        MoreSteps.tapText(host, host.app.getString(R.string.pregnancy));
        assertTrue(MoreSteps.dialog() != null);
        MoreSteps.dialog().dismiss();

        // The menu: lost data opens the recovery screen (request 9); no message, no message item.
        MoreSteps.menu(host, R.id.menu_lose);
        assertEquals(FindDataActivity.class, host.front().getClass());
        MoreSteps.backKey(host);
        Toolbar toolbar = host.front().findViewById(R.id.toolbar);
        // The item must still be in the toolbar's menu, only hidden. findItem returns null for an
        // item that is absent, which would end the test with a NullPointerException.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_msg).isVisible());

        // The profile header (the list's row 0) signs in to the cloud backup.
        ListView list = host.front().findViewById(R.id.setting_list);
        // getChildAt(0) is row 0 only while the list sits at its top. settle gives the sign-in
        // time to finish before the current user is read, and More must still be in front
        // afterwards.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        host.settle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(host.front() instanceof MoreActivity);
    }
}
