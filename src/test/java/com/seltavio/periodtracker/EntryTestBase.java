/*
 * Sets up a returning user by writing one period straight through the app's data layer before each
 * test, then gives the Entry tests the steps they share: launching to the main screen, opening
 * Entry for today, and finding Entry's cards and option cells by the text they show. Every helper
 * reads the host and today set up here. startApp must come before openEntry, and the card lookups
 * need Entry in front.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import org.junit.Before;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * What the Entry tests share: a returning user (one period logged ten days ago) whose app is
 * started from its icon, the way to Entry from the main screen, and finding Entry's cards.
 */
abstract class EntryTestBase {

    AppHost host;
    long today;

    /**
     * Runs before each test. today comes from the note store, so the saved start and todaysNote
     * count days the same way.
     */
    @Before
    public void returningUser() {
        host = new AppHost();
        today = PeriodPrefs.noteStore.getToday();
        PeriodCompat period = new PeriodCompat();
        period.setUid(PeriodPrefs.getUid(host.app));
        // Four days starting ten days before today, in a 28-day cycle. The period is over by
        // today, which is day 11 of the cycle when its first day counts as 1.
        period.setMenses_start(PeriodPrefs.noteStore.addDays(today, -10));
        period.setMenses_length(4);
        period.setPeriod_length(28);
        PeriodPrefs.noteStore.savePeriod(host.app, PeriodPrefs.periodStore, period, true, true);
        // Marking the user as not new lets startApp expect MainActivity in front, instead of the
        // welcome screen that fresh installs in the other tests tap through.
        GlobalPrefs.setNewUser(host.app, false);
    }

    /** Starts the app from its icon; the main screen comes up. */
    void startApp() {
        host.startLauncher();
        assertTrue(host.front() instanceof MainActivity);
    }

    /** The main screen's "add note" button: Entry for today. */
    void openEntry() {
        host.tapOnScreen(host.scrollToView(R.id.main_list, R.id.nav_add_note));
        assertTrue(host.front() instanceof EntryActivity);
    }

    /**
     * Read from the store on every call rather than kept, so it shows whatever is stored when
     * asked.
     */
    Note todaysNote() {
        return PeriodPrefs.noteStore.getCell(host.app, PeriodPrefs.periodStore, today).getNote();
    }

    String text(int res) {
        return host.app.getString(res);
    }

    /** The Entry card (list row) that shows the text. */
    View card(int res) {
        return card(text(res));
    }

    View card(String text) {
        return host.scrollToRow(R.id.recycle_view_layout, text);
    }

    /** Whether some Entry card shows the text, the list scrolled through from its top. */
    boolean hasCard(int res) {
        // card fails with an AssertionError when no row shows the text, so catching it turns
        // absence into false. Any other error still propagates.
        try {
            card(res);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The option cell of an Entry card whose label shows the text: the label's parent. */
    View cell(int res) {
        return cell(text(res));
    }

    View cell(String text) {
        // The cell is the label's direct parent, so this depends on the label sitting one level
        // inside its cell.
        return (View) findText(card(text), text).getParent();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string exactly and which is shown, meaning it and its ancestors are visible. Hidden groups
     * are still walked, but their TextViews never match. Returns null when nothing matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    int color(int colorRes) {
        return host.app.getResources().getColor(colorRes);
    }
}
