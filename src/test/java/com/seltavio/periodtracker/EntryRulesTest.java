/*
 * Tests the rules behind Entry's jobs. Each test starts the app through EntryTestBase, works the
 * screen, and reads the stored Note or the preferences. Preferences that change what Entry shows,
 * such as units, the protection option, the entry order and the contraceptive card, are set before
 * startApp so the screen is built with them. dayStored tells whether today's row exists at all,
 * which lets tests check that removing the last item deletes the row.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.subnote.CustomOrdertActivity;
import com.seltavio.periodtracker.subnote.NoteTempActivity;
import com.seltavio.periodtracker.util.LanguageUtils;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The rules the Entry jobs rest on: what a saved day holds and when its row goes, the units
 * measurements are kept in, intercourse options and counts, water against the goal, the card
 * order saved and restored, the contraceptive method, cervix and mucus.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryRulesTest extends EntryTestBase {

    private boolean dayStored() {
        // True while a note row exists for today; getNoteByDate returns null once the row is
        // deleted.
        return PeriodPrefs.periodStore.getNoteByDate(host.app, today, false) != null;
    }

    @Test
    public void dayRowStaysWhileItHoldsSomethingAndGoesWithItsLastItem() {
        startApp();
        openEntry();
        // Tapping an item sets it; tapping the same item again clears it.
        host.tapOnScreen(card(R.string.notelist_symptom).findViewById(R.id.item_img2));
        host.tapOnScreen(card(R.string.notelist_mood).findViewById(R.id.item_img2));
        assertEquals("1:2#", todaysNote().getSymptoms());
        assertEquals("35,", todaysNote().getMoods());

        // Clearing the symptom leaves the mood, so the row remains with an empty symptom string.
        host.tapOnScreen(card(R.string.notelist_symptom).findViewById(R.id.item_img2));
        assertTrue(dayStored());
        assertEquals("", todaysNote().getSymptoms());
        assertEquals("35,", todaysNote().getMoods());

        // Clearing the mood, the day's last item, deletes the whole row.
        host.tapOnScreen(card(R.string.notelist_mood).findViewById(R.id.item_img2));
        assertFalse(dayStored());
    }

    @Test
    public void onADayWithNoFlowTheHiddenFlowRowTakesNoRoom() {
        startApp();
        openEntry();
        RecyclerView list = host.front().findViewById(R.id.recycle_view_layout);
        boolean hidden = false;
        // Checks each shown row's content view; when it is hidden, its outer row must collapse to
        // zero height.
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.parent);
            if (content != null && content.getVisibility() == View.GONE) {
                hidden = true;
                assertEquals(0, list.getChildAt(i).getHeight());
            }
        }
        // A day with no flow has at least one hidden row, so the loop cannot pass by finding none.
        assertTrue(hidden);
    }

    @Test
    public void weekStripShowsEachDayUnderItsWeekdayAndOpensIt() {
        startApp();
        openEntry();
        int[] labels = {R.id.first_of_week, R.id.second_of_week, R.id.third_of_week, R.id.fourth_of_week,
                R.id.fifth_of_week, R.id.sixth_of_week, R.id.seventh_of_week};
        int[] days = {R.id.card_item_date_1, R.id.card_item_date_2, R.id.card_item_date_3, R.id.card_item_date_4,
                R.id.card_item_date_5, R.id.card_item_date_6, R.id.card_item_date_7};
        int[] cells = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6, R.id.item_7};
        // Entry marks today's weekday label with the upper-case Today text, and that slot's index
        // is kept.
        int todaySlot = -1;
        for (int i = 0; i < labels.length; i++) {
            if (text(R.string.today).toUpperCase().contentEquals(((TextView) host.front().findViewById(labels[i])).getText())) {
                todaySlot = i;
            }
        }
        ViewPager strip = host.front().findViewById(R.id.date_list_layout);
        // The strip's pages carry their position as their id, so the current page is found by the
        // current item index.
        View week = strip.findViewById(strip.getCurrentItem());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(today);
        assertEquals(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                ((TextView) week.findViewById(days[todaySlot])).getText().toString());

        // Another day of this week, under its own weekday.
        int slot = todaySlot == 0 ? 1 : todaySlot - 1;
        // The neighbouring slot is the day before today, or the day after when today is in the
        // first slot. todaySlot 3 gives slot 2 and today minus one day; todaySlot 0 gives slot 1
        // and today plus one day.
        long day = PeriodPrefs.noteStore.addDays(today, slot - todaySlot);
        host.tapOnScreen(week.findViewById(cells[slot]));
        TextView title = host.front().findViewById(R.id.date_text);
        // Entry's title shows the tapped day in the activity's date format.
        assertEquals(PeriodPrefs.noteStore.formatDate(host.front(), day, ((BaseActivity) host.front()).dateFormat),
                title.getText().toString());
    }

    @Test
    public void whatEditorsSavedIsKeptWhenEntrySavesTheDayAgain() {
        startApp();
        openEntry();
        host.tapOnScreen(card(R.string.write_diary));
        host.type(R.id.note_edit, "Headache at work");
        host.tap(R.id.save);
        host.tapOnScreen(cell(R.string.notelist_weight).findViewById(R.id.life_img));
        host.type(R.id.value_edit, "140");
        host.tap(R.id.save);
        host.tapOnScreen(cell(R.string.sleep).findViewById(R.id.life_img));
        host.tap(R.id.add_layout);
        // Done without a drag keeps the default of 480 minutes.
        host.tap(R.id.done_layout);
        host.back();
        assertTrue(host.front() instanceof EntryActivity);

        // The symptom tap saves Entry's whole copy of the day.
        host.tapOnScreen(card(R.string.notelist_symptom).findViewById(R.id.item_img3));
        // Note, weight and sleep were saved by their own editors and must survive the save that
        // the symptom tap makes.
        Note note = todaysNote();
        assertEquals("Headache at work", note.getNote());
        assertEquals(140, note.getWeight(), 0.001);
        assertEquals(480, note.getTotalSleepMinutes());
        assertEquals("10:2#", note.getSymptoms());

        // An emptied note is a removal: the day keeps its other items.
        host.tapOnScreen(card("Headache at work"));
        // Saving the existing note with an empty text removes only the note.
        host.type(R.id.note_edit, "");
        host.tap(R.id.save);
        assertEquals("", todaysNote().getNote());
        assertEquals(140, todaysNote().getWeight(), 0.001);
    }

    @Test
    public void measurementsAreKeptInCelsiusAndPoundsWhateverUnitIsShown() {
        // Temperature unit 1 is set before the app starts, so the editor reads and shows
        // Fahrenheit.
        PeriodPrefs.setTemperatureUnit(host.app, 1);
        startApp();
        openEntry();
        host.tapOnScreen(cell(R.string.notelist_temp).findViewById(R.id.life_img));
        // Text that is no number is refused: the editor stays open and no temperature is stored.
        host.type(R.id.value_edit, "warm");
        host.tap(R.id.save);
        assertTrue(host.front() instanceof NoteTempActivity);
        assertEquals(0, todaysNote().getTemperature(), 0);

        // 97.7 °F is (97.7 - 32) × 5 / 9 = 36.5 °C, the value stored.
        host.type(R.id.value_edit, "97.7");
        host.tap(R.id.save);
        host.tapOnScreen(cell(R.string.notelist_weight).findViewById(R.id.life_img));
        // The weight editor's settings: kilograms.
        host.menu(1);
        host.tap(R.id.unit_layout);
        host.tapText(text(R.string.kg));
        host.back();
        // The unit choice is saved as soon as the settings page closes.
        assertEquals(1, PeriodPrefs.getWeightUnit(host.app));
        host.type(R.id.value_edit, "60");
        host.tap(R.id.save);

        assertEquals(36.5, todaysNote().getTemperature(), 0.001);
        // 60 kg is about 132.277 lb; the 0.001 tolerance around 132.28 holds only because the
        // stored pounds come out rounded to two places.
        assertEquals(132.28, todaysNote().getWeight(), 0.001);
        // Shown in the chosen units, converted back from the stored values.
        assertNotNull(findText(card(R.string.lifestyle), "60.00 " + text(R.string.kg)));
        assertNotNull(findText(card(R.string.lifestyle), "97.70 " + text(R.string.F)));
    }

    @Test
    public void withoutTheProtectionOptionIntercourseOffersNoCondomOrPill() {
        // Option value 2 is set before start; with it, the card lists neither protection label.
        PeriodPrefs.setCondomOption(host.app, 2);
        startApp();
        openEntry();
        View card = card(R.string.notelist_intercourse);
        assertNull(findText(card, text(R.string.set_condom_option)));
        assertNull(findText(card, text(R.string.morning_after_pill)));

        host.tapOnScreen(card.findViewById(R.id.item_img));
        assertEquals(View.GONE, host.dialog().findViewById(R.id.condom_layout).getVisibility());
        // Saving still logs intercourse, with no condom recorded.
        host.tapOnScreenInDialog(R.id.save_layout);
        assertTrue(todaysNote().isIntimate());
        assertEquals(Note.CONDOM_NONE, todaysNote().getCondom());
    }

    @Test
    public void intercourseTimesStopAtOneAndDeleteClearsTheDay() {
        startApp();
        openEntry();
        host.tapOnScreen(card(R.string.notelist_intercourse).findViewById(R.id.item_img));
        // Minus at the starting count of 1 changes nothing, so 1 is saved.
        host.tapOnScreenInDialog(R.id.times_minus);
        host.tapOnScreenInDialog(R.id.save_layout);
        assertEquals(1, todaysNote().getSextimes());
        assertTrue(todaysNote().isIntimate());

        host.tapOnScreen(card(R.string.notelist_intercourse).findViewById(R.id.item_img));
        // Delete clears intercourse; with nothing else logged, the day's row goes too.
        host.tapOnScreenInDialog(R.id.delete_layout);
        assertFalse(todaysNote().isIntimate());
        assertFalse(dayStored());
    }

    @Test
    public void detailedIntercourseCardCountsEachTime() {
        // The detailed card is the one debug mode (and a remote flag) picks. Debug mode is kept
        // in the process too, so it is turned off again for the tests after this one.
        GlobalPrefs.setDebugMode(host.app, true);
        try {
            startApp();
            openEntry();
            host.tapOnScreen(card(R.string.notelist_intercourse).findViewById(R.id.vBg));
            host.tapOnScreen(host.scrollToView(R.id.rv_content, R.id.protected_layout));
            // fab_add adds a second time, which is listed as 2/2.
            host.tapOnScreenInDialog(R.id.fab_add);
            // The second time is marked unprotected, while the first keeps the protection chosen
            // above.
            host.tapOnScreen(host.scrollToRow(R.id.rv_content, host.app.getString(R.string.x_time, "2/2"))
                    .findViewById(R.id.unprotected_layout));
            host.tapOnScreenInDialog(R.id.save_layout);

            Note note = todaysNote();
            assertEquals(2, note.getSextimes());
            assertEquals(2, note.getIntercourseFPCItems().size());
            assertTrue(note.getTemp1().contains("intercourse_fpc"));
            View card = card(R.string.notelist_intercourse);
            // Each label's cell shows its own count of 1, while the card's value shows the total
            // of 2.
            for (int label : new int[]{R.string.condom, R.string.unprotected}) {
                View cell = (View) findText(card, text(label)).getParent();
                TextView count = cell.findViewById(R.id.tv_times);
                assertEquals(View.VISIBLE, count.getVisibility());
                assertEquals("1", count.getText().toString());
            }
            assertEquals("2", ((TextView) card.findViewById(R.id.item_value)).getText().toString());
        } finally {
            // Reset in finally, so a failed assertion still leaves debug mode off for later tests.
            GlobalPrefs.setDebugMode(host.app, false);
        }
    }

    @Test
    public void waterIsCountedAgainstTheGoal() {
        startApp();
        openEntry();
        // The goal and the cup are set from the water dialog's settings link.
        host.tapOnScreen(cell(R.string.water).findViewById(R.id.life_img));
        host.tapOnScreenInDialog(R.id.tv_setting);
        host.tap(R.id.target_layout);
        // The goal and the cup are picked by their formatted text in the lists.
        host.tapText(LanguageUtils.formatMl(host.app, 1000));
        host.tap(R.id.cup_size_layout);
        host.tapText(LanguageUtils.formatMl(host.app, 500));
        host.back();
        assertEquals(1000, PeriodPrefs.getWaterTarget(host.app));
        assertEquals(500, PeriodPrefs.getWaterCupSize(host.app));

        host.tapOnScreen(cell(R.string.water).findViewById(R.id.life_img));
        // The first row of cups, read after the settings change so it shows 500 ml cups.
        ViewGroup cups = (ViewGroup) ((ViewGroup) host.dialog().findViewById(R.id.water_content_layout)).getChildAt(0);
        TextView progress = host.dialog().findViewById(R.id.water_progress);
        View star = host.dialog().findViewById(R.id.water_star);
        // 1000 ml to go in cups of 500 ml.
        assertEquals(2, cups.getChildCount());
        assertEquals(LanguageUtils.formatMl(host.app, 0) + " / " + LanguageUtils.formatMl(host.app, 1000), progress.getText().toString());
        assertEquals(View.GONE, star.getVisibility());

        // Tapping the second cup fills both, 2 × 500 = 1000 ml, which meets the goal.
        host.tapOnScreen(cups.getChildAt(1).findViewById(R.id.item_layout));
        // The row is rebuilt after the tap, so it is read again.
        cups = (ViewGroup) ((ViewGroup) host.dialog().findViewById(R.id.water_content_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(color(R.color.intercourse_chart_data), progress.getCurrentTextColor());
        // Reached: one spare cup follows the two full ones.
        assertEquals(3, cups.getChildCount());

        // Tapping the last full cup takes it back.
        host.tapOnScreen(cups.getChildAt(1).findViewById(R.id.item_layout));
        // One full cup remains, 500 ml, which is below the goal, so the star hides again.
        assertEquals(View.GONE, star.getVisibility());
        host.tapOnScreenInDialog(R.id.save_layout);
        assertEquals(500, todaysNote().getTotalWater(host.app));
        // Saving water also turns on showing it on the main screen.
        assertTrue(PeriodPrefs.isShowWaterOnMain(host.app));
    }

    @Test
    public void cardOrderIsSavedAndRestored() {
        // As an order saved by an earlier version leaves it: note, symptoms, moods hidden.
        PeriodPrefs.setEntryOrder(host.app, "2#3#-4");
        startApp();
        openEntry();
        assertFalse(hasCard(R.string.notelist_mood));
        View note = card(R.string.write_diary);
        View symptoms = card(R.string.notelist_symptom);
        // The saved order puts the note above the symptoms.
        assertTrue(note.getBottom() <= symptoms.getTop());

        host.tapOnScreen(host.scrollToView(R.id.recycle_view_layout, R.id.order));
        assertTrue(host.front() instanceof CustomOrdertActivity);
        // Sections the saved order lacks follow it, shown.
        View moodsRow = host.scrollToRow(R.id.order_list, text(R.string.notelist_mood));
        View flowRow = host.scrollToRow(R.id.order_list, text(R.string.symp_flow));
        assertTrue(moodsRow.getBottom() <= flowRow.getTop());
        host.back();

        // Closing the order screen stores the old order with the missing sections appended after
        // it, and moods still hidden.
        assertEquals("2#3#-4#1#7#5#6#8#9#12", PeriodPrefs.getEntryOrder(host.app));
        assertTrue(host.front() instanceof EntryActivity);
        // One of the appended sections now shows as a card.
        assertNotNull(card(R.string.lochia));
        assertFalse(hasCard(R.string.notelist_mood));
    }

    @Test
    public void hidingIntercourseInTheOrderTurnsItsOptionOff() {
        startApp();
        openEntry();
        host.tapOnScreen(host.scrollToView(R.id.recycle_view_layout, R.id.order));
        host.tapOnScreen(host.scrollToRow(R.id.order_list, text(R.string.notelist_intercourse)).findViewById(R.id.sc));
        host.back();

        // Hiding intercourse in the order also turns its option off.
        assertFalse(PeriodPrefs.isIntercourseOption(host.app));
        assertTrue(PeriodPrefs.getEntryOrder(host.app).startsWith("1#-7#"));
        assertFalse(hasCard(R.string.notelist_intercourse));
    }

    @Test
    public void contraceptiveMethodIsChosenOnTheSwitchCard() throws Exception {
        // Set before start, so Entry shows the contraceptive switch card.
        PeriodPrefs.setEntryMed58(host.app, true);
        startApp();
        openEntry();
        // That card's describe text opens the method dialog.
        host.tapOnScreen(host.scrollToView(R.id.recycle_view_layout, R.id.tv_describe));
        host.tapOnScreenInDialog(R.id.injection_layout);
        assertEquals(5, PeriodPrefs.getEntryMedType(host.app));

        host.tapOnScreen(cell(R.string.take_injeciton).findViewById(R.id.item_img));
        // The pill JSON now holds an entry under "5" whose "0" flag is true.
        JSONObject pill = new JSONObject(todaysNote().getPill());
        assertTrue(new JSONObject(pill.getString("5")).getBoolean("0"));
        assertTrue(todaysNote().getPillStatus().get(2));
    }

    @Test
    public void positivePregnancyTestOffersPregnancyMode() {
        startApp();
        openEntry();
        host.tapOnScreen(card(R.string.tests_monitors).findViewById(R.id.item_img));
        host.tapOnScreenInDialog(R.id.pregnancy_p_layout);
        host.tapOnScreenInDialog(R.id.save_layout);
        assertEquals(1, todaysNote().getPregnancy_test());

        // Saving a positive test asks about pregnancy mode; button1 is the dialog's positive
        // button.
        host.tapOnScreenInDialog(android.R.id.button1);
        assertTrue(PeriodPrefs.isPregnant(host.app));
        // The first item of the period list is marked as a pregnancy, with length 280.
        PeriodCompat period = (PeriodCompat) PeriodPrefs.getPeriods(host.app).get(0);
        assertTrue(period.isPregnancy());
        assertEquals(280, period.getPeriod_length());
    }

    @Test
    public void cervixAndMucusAreStored() {
        startApp();
        openEntry();
        host.tapOnScreen(cell(R.string.symp_dry).findViewById(R.id.item_img1));
        host.tapOnScreen(cell(R.string.cervix_position).findViewById(R.id.item_img));
        host.tapOnScreenInDialog(R.id.position_h_layout);
        host.tapOnScreenInDialog(R.id.cervix_o_layout);
        host.tapOnScreenInDialog(R.id.texture_s_layout);
        host.tapOnScreenInDialog(R.id.save_layout);

        Note note = todaysNote();
        // Each dialog choice is stored as its own number field.
        assertEquals(2, note.getDry());
        assertEquals(3, note.getCervicalPosition());
        assertEquals(3, note.getCervix());
        assertEquals(1, note.getCervicalTexture());
        TextView dry = findText(card(R.string.symp_dry), text(R.string.symp_dry));
        // With dryness logged, the label takes the on colour.
        assertEquals(color(R.color.npc_entry_text_cm_on), dry.getCurrentTextColor());
    }
}
