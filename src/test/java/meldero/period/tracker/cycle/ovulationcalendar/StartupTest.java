/*
 * Robolectric tests of the app's startup paths, each on a fresh AppHost built in newProcess after
 * the app's settings are reset. Tests seed state through GlobalPrefs and PeriodPrefs (the new-user
 * flag, stored periods, the user's PIN row), start the launcher, then drive the UI with AppHost
 * taps and key events. They check the front activity, toasts, dialogs, stored periods and shown
 * text. setPin makes sure the default user row exists before it writes to that row.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.PinActivity;
import com.seltavio.periodtracker.WelcomeActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.period.DateSelectActivity;
import com.seltavio.periodtracker.util.AnrAdPrefs;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.calendar.edit.DayView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start through the splash, the PIN lock, the onboarding and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Recreated before every test, so activities and the Robolectric application never carry over
     * between tests.
     */
    private AppHost host;

    @Before
    public void newProcess() {
        // Each test is a fresh install; the app's process-wide state starts anew as well.
        AppSettings.reset();
        host = new AppHost();
        // Needs the application context, so it can only run once AppHost has created it.
        PeriodPrefs.reloadPeriods(host.app);
    }

    @Test
    public void coldStartOfAReturningUserReachesTheMainScreen() {
        // Without this flag the launcher lands on WelcomeActivity, as the onboarding test shows.
        GlobalPrefs.setNewUser(host.app, false);

        Activity front = host.startLauncher();

        assertTrue(front instanceof MainActivity);
        assertTrue(front.getIntent().getBooleanExtra("open_app", false));
        // The splash's storage and database checks ran to their end.
        assertEquals(1005, AnrAdPrefs.getAnrStep(host.app));
    }

    @Test
    public void firstUseGoesThroughOnboardingAndSavesWhatIsEntered() {
        assertTrue(host.startLauncher() instanceof WelcomeActivity);

        // The last period began on the 1st of this month: the first day of the month shown.
        host.tap(R.id.welcome_period_row);
        assertTrue(host.front() instanceof DateSelectActivity);
        // Tapping the first visible day picks the 1st of the displayed month, which the assertion
        // below compares with a Calendar set to day 1 of the current month.
        host.tap(firstDayView(host.front().findViewById(R.id.calendar_layout)));
        host.tap(R.id.done_layout);
        // Cycle 28 -> 30, period 4 -> 6 days.
        host.tap(R.id.welcome_cycle_row);
        host.tapInDialog(R.id.data_up);
        host.tapInDialog(R.id.data_up);
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        host.tap(R.id.welcome_menses_up);
        host.tap(R.id.welcome_menses_up);
        host.tap(R.id.welcome_start);

        assertTrue(host.front() instanceof MainActivity);
        assertFalse(GlobalPrefs.isNewUser(host.app));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        ArrayList<PeriodCompat> periods = PeriodPrefs.periodStore.queryUserPeriods(host.app, "", true);
        assertEquals(1, periods.size());
        assertEquals(PeriodPrefs.noteStore.toDbDate(first), periods.get(0).getDBMenses_start());
        assertEquals(30, periods.get(0).getPeriod_length());
        assertEquals(-5, periods.get(0).getMenses_length());
        // 28 is only the fallback; getting 30 shows that the cycle length entered in the dialog
        // was saved as the user's setting.
        assertEquals(30, PeriodPrefs.getPeriodLength(host.app, 28));
    }

    @Test
    public void returnFromTheBackgroundAsksForThePin() {
        GlobalPrefs.setNewUser(host.app, false);
        host.startLauncher();
        // Set after the app is already running, so only the return from the background can ask for
        // it.
        setPin("1234");

        // Five minutes away is long enough for the app to lock again on return, as the assertion
        // below requires.
        host.leaveAndReturn(Duration.ofMinutes(5));

        assertTrue(host.front() instanceof PinActivity);
        enterPin("1234");
        assertTrue(host.front() instanceof MainActivity);

        // Back on the PIN asked at a return goes to the home screen, not into the app.
        host.leaveAndReturn(Duration.ofMinutes(5));
        host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The PIN screen finishes itself and the next started activity is the home launcher, so
        // MainActivity is not shown.
        assertTrue(host.front() instanceof PinActivity && host.front().isFinishing());
        assertTrue(shadowOf(host.app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void rightPinUnlocksAndAWrongOneIsRefused() {
        GlobalPrefs.setNewUser(host.app, false);
        // Here the PIN exists before the cold start, so the launcher itself stops at PinActivity.
        setPin("1234");

        assertTrue(host.startLauncher() instanceof PinActivity);
        // Each wrong entry keeps the PIN screen in front and shows the password_wrong toast.
        for (int i = 0; i < 3; i++) {
            enterPin("4321");
            assertTrue(host.front() instanceof PinActivity);
            assertEquals(host.app.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        }
        // The third wrong PIN offers to find the password.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        enterPin("1234");
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void mainScreenShowsThePredictionForALoggedPeriod() {
        PeriodCompat period = new PeriodCompat();
        period.setUid(PeriodPrefs.getUid(host.app));
        // Began 20 days ago with a 28-day cycle: the next period is 28 - 20 = 8 days away, which
        // the main screen shows as its count.
        period.setMenses_start(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), -20));
        period.setMenses_length(4);
        period.setPeriod_length(28);
        PeriodPrefs.periodStore.insertPeriod(host.app, period, false);

        Activity main = host.startLauncher();

        assertTrue(main instanceof MainActivity);
        assertEquals(host.app.getString(R.string.legend_period), text(main, R.id.type_tip));
        assertEquals("8", text(main, R.id.count_text_3));
        // The days-left text comes from the same LanguageUtils formatter the screen uses, so the
        // check holds in any locale.
        assertEquals(LanguageUtils.formatDaysLeft(main, 8), text(main, R.id.count_text_unit_3));
        // Ovulation was 6 days ago; the next one is 14 days before the period after next.
        assertEquals(host.app.getString(R.string.legend_ovulation) + ": " + LanguageUtils.formatDaysIn(main, 22),
                text(main, R.id.count_bottom_text));
    }

    /** Stores a PIN as the PIN setup screen does. */
    private void setPin(String pin) {
        // Creates the default user row if needed, so that updateUser below has a row to change for
        // getUid.
        PeriodPrefs.noteStore.initDefaultUser(host.app, PeriodPrefs.periodStore);
        ContentValues values = new ContentValues();
        values.put("password", pin);
        values.put("pwdType", 1);
        values.put("email", "user@localhost");
        values.put("temp1", "{\"pwdType\":1}");
        // Also sets the cached PIN type to 1, matching the pwdType written to the user row.
        PeriodPrefs.setPwdCache(host.app, "");
        PeriodPrefs.setPwdCacheType(host.app, 1);
        assertTrue(PeriodPrefs.periodStore.updateUser(host.app, values, PeriodPrefs.getUid(host.app)));
    }

    private void enterPin(String pin) {
        for (char digit : pin.toCharArray()) {
            // Each digit is tapped on the keypad view whose id is num_ followed by that digit,
            // looked up by name.
            host.tap(host.app.getResources().getIdentifier("num_" + digit, "id", host.app.getPackageName()));
        }
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Fails with an assertion, not a NullPointerException, when the screen lacks the view.
        assertNotNull(view);
        return view.getText().toString();
    }

    /** The first day of the month the calendar list shows. */
    private static View firstDayView(View view) {
        // Depth-first search in child order; invisible DayViews are passed over, and null comes
        // back when no visible one exists.
        if (view instanceof DayView && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View day = firstDayView(((ViewGroup) view).getChildAt(i));
                if (day != null) {
                    return day;
                }
            }
        }
        return null;
    }
}
