/*
 * Tests each Entry job the way a returning user does it, reaching the Entry screen through
 * EntryTestBase's startApp and openEntry. Each test taps the card or cell for one item and works
 * its dialog or editor activity. It then reads today's stored Note through todaysNote and checks
 * the text or colour Entry shows for it. Cards are found by their title resource or text, and
 * cells by their label, so the tests follow the layout rather than fixed positions.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.report.ChartTempActivity;
import com.seltavio.periodtracker.report.water.WaterSetActivity;
import com.seltavio.periodtracker.subnote.CustomOrdertActivity;
import com.seltavio.periodtracker.subnote.NoteAddNoteActivity;
import com.seltavio.periodtracker.subnote.NoteTempActivity;
import com.seltavio.periodtracker.subnote.NoteWeightActivity;
import com.seltavio.periodtracker.subnote.sleep.NoteSleepAddActivity;
import com.seltavio.periodtracker.subnote.sleep.NoteSleepListActivity;
import com.seltavio.periodtracker.util.LanguageUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The Entry screen and its editors, each reached as a returning user does, from the
 * main screen's "add note" button, and what each leaves stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest extends EntryTestBase {

    @Before
    public void start() {
        // Runs before each test, so every job starts from the launched app.
        startApp();
    }

    @Test
    public void job8_entryLogsSymptomMoodAndTestAndShowsThemAgain() {
        openEntry();
        host.tapOnScreen(card(R.string.notelist_symptom).findViewById(R.id.item_img1));
        host.tapOnScreen(card(R.string.notelist_mood).findViewById(R.id.item_img1));
        host.tapOnScreen(card(R.string.tests_monitors).findViewById(R.id.item_img));
        host.tapOnScreenInDialog(R.id.ovulaiton_p_layout);
        host.tapOnScreenInDialog(R.id.save_layout);
        host.back();
        assertTrue(host.front() instanceof MainActivity);

        // todaysNote reads the saved row, so these are the stored values, compared as exact
        // strings.
        Note note = todaysNote();
        assertEquals("62:2#", note.getSymptoms());
        assertEquals("43,", note.getMoods());
        assertEquals(1, note.getOvulation_test());

        // Opening Entry again rebuilds its cards from storage, so the colour and result text come
        // from the saved note.
        openEntry();
        TextView symptom = card(R.string.notelist_symptom).findViewById(R.id.item_text1);
        assertEquals(color(R.color.npc_entry_text_symp_on), symptom.getCurrentTextColor());
        TextView ovulation = card(R.string.tests_monitors).findViewById(R.id.item_text_2);
        assertEquals(text(R.string.result_positive), ovulation.getText().toString());
    }

    @Test
    public void job9_intercourseIsLoggedWithProtectionTimesAndOrgasm() {
        openEntry();
        host.tapOnScreen(card(R.string.notelist_intercourse).findViewById(R.id.item_img));
        host.tapOnScreenInDialog(R.id.protected_layout);
        // One press of the add button takes the count from its starting 1 to the 2 asserted below.
        host.tapOnScreenInDialog(R.id.times_add);
        host.tapOnScreenInDialog(R.id.orgasm_yes_layout);
        host.tapOnScreenInDialog(R.id.save_layout);

        Note note = todaysNote();
        assertTrue(note.isIntimate());
        assertEquals(1, note.getCondom());
        assertEquals(2, note.getSextimes());
        assertEquals(2, note.getOrgansm());
        View card = card(R.string.notelist_intercourse);
        // The card shows the protection label, and the count as its value.
        assertNotNull(findText(card, text(R.string.condom)));
        assertEquals("2", ((TextView) card.findViewById(R.id.item_value)).getText().toString());
    }

    @Test
    public void job10_noteIsWrittenStoredAndShownOnItsCard() {
        openEntry();
        host.tapOnScreen(card(R.string.write_diary));
        assertTrue(host.front() instanceof NoteAddNoteActivity);
        host.type(R.id.note_edit, "Felt tired after the run");
        // Saving returns to Entry, where the note is also listed as a row of the list.
        host.tap(R.id.save);

        assertTrue(host.front() instanceof EntryActivity);
        assertEquals("Felt tired after the run", todaysNote().getNote());
        assertNotNull(host.scrollToRow(R.id.recycle_view_layout, "Felt tired after the run"));
    }

    @Test
    public void job11_temperatureIsStoredInCelsiusAndOffersTheChart() {
        openEntry();
        host.tapOnScreen(cell(R.string.notelist_temp).findViewById(R.id.life_img));
        assertTrue(host.front() instanceof NoteTempActivity);
        host.type(R.id.value_edit, "36.55");
        // The snackbar that offers the chart stays for a few seconds only.
        host.touch(host.front().findViewById(R.id.save));
        // One second keeps the snackbar check inside its short lifetime.
        host.waitFor(Duration.ofSeconds(1));

        assertTrue(host.front() instanceof EntryActivity);
        assertEquals(36.55, todaysNote().getTemperature(), 0.001);
        // The editor also remembers the value as the last temperature entered.
        assertEquals(36.55f, PeriodPrefs.getLastInputTemp(host.app), 0.001f);
        // Shown with the Celsius label and the two decimals as typed.
        assertNotNull(findText(card(R.string.lifestyle), "36.55 " + text(R.string.C)));
        host.tapOnScreen(host.front().findViewById(R.id.snackbar_action));
        assertTrue(host.front() instanceof ChartTempActivity);
    }

    @Test
    public void job12_weightIsStoredInPoundsWithTheGoal() {
        openEntry();
        host.tapOnScreen(cell(R.string.notelist_weight).findViewById(R.id.life_img));
        assertTrue(host.front() instanceof NoteWeightActivity);
        host.type(R.id.value_edit, "130.5");
        host.type(R.id.goal_edit, "125");
        host.tap(R.id.save);

        assertTrue(host.front() instanceof EntryActivity);
        assertEquals(130.5, todaysNote().getWeight(), 0.001);
        assertEquals(125f, PeriodPrefs.getTargetWeight(host.app), 0.001f);
        // The lifestyle card prints the weight with two decimals, so 130.5 appears as 130.50.
        assertNotNull(findText(card(R.string.lifestyle), "130.50 " + text(R.string.lb)));
    }

    @Test
    public void job13_waterCupsAreLoggedAndTheCupIsSet() {
        openEntry();
        host.tapOnScreen(cell(R.string.water).findViewById(R.id.life_img));
        ViewGroup cups = host.dialog().findViewById(R.id.water_content_layout);
        // The second cup of the first row: two cups of the default 300 ml.
        host.tapOnScreen(((ViewGroup) cups.getChildAt(0)).getChildAt(1).findViewById(R.id.item_layout));
        host.tapOnScreenInDialog(R.id.save_layout);

        assertEquals(2, todaysNote().getWaterItems().size());
        assertEquals(600, todaysNote().getTotalWater(host.app));
        // temp1 records which items the day holds, and water is now among them.
        assertTrue(todaysNote().getTemp1().contains("water"));

        // With water logged, the cell's label becomes the formatted 600 ml total, so it is looked
        // up by that text.
        host.tapOnScreen(cell(LanguageUtils.formatMl(host.app, 600)).findViewById(R.id.life_img));
        host.tapOnScreenInDialog(R.id.tv_setting);
        assertTrue(host.front() instanceof WaterSetActivity);
        // Choosing the second cup stores cup type 1.
        host.tap(R.id.cup_2);
        host.back();
        assertTrue(host.front() instanceof EntryActivity);
        assertEquals(1, PeriodPrefs.getWaterCupType(host.app));
        // Changing the cup leaves the total already logged at 600 ml.
        assertEquals(600, todaysNote().getTotalWater(host.app));
    }

    @Test
    public void job14_sleepIsAddedFromTheSleepList() {
        openEntry();
        host.tapOnScreen(cell(R.string.sleep).findViewById(R.id.life_img));
        assertTrue(host.front() instanceof NoteSleepListActivity);
        host.tap(R.id.add_layout);
        assertTrue(host.front() instanceof NoteSleepAddActivity);
        // A finger drags the bedtime ruler: the night is no longer the 8 hours it opened with.
        host.dragOnScreen(host.front().findViewById(R.id.sleep_scrollview), -100, 0);
        host.tap(R.id.done_layout);
        assertTrue(host.front() instanceof NoteSleepListActivity);
        host.back();

        assertTrue(host.front() instanceof EntryActivity);
        int minutes = todaysNote().getTotalSleepMinutes();
        // 480 minutes is the 8 hours the editor opened with, so any other value shows the drag was
        // saved.
        assertNotEquals(480, minutes);
        assertTrue(todaysNote().getTemp1().contains("sleep"));
        // The sleep row on Entry shows the stored minutes as getSleepDuration formats them.
        assertNotNull(host.scrollToRow(R.id.recycle_view_layout, LanguageUtils.getSleepDuration(host.app, minutes)));
    }

    @Test
    public void job15_contraceptivePillIsMarkedTaken() throws Exception {
        openEntry();
        // A single tap on the pill cell marks it taken, with no dialog.
        host.tapOnScreen(cell(R.string.take_pill).findViewById(R.id.item_img));

        assertTrue(todaysNote().getPillStatus().get(0));
        // The pill field is JSON whose value under "3" is itself a JSON string, so it is parsed
        // twice.
        JSONObject pill = new JSONObject(new JSONObject(todaysNote().getPill()).getString("3"));
        assertTrue(pill.getBoolean("0"));
        assertFalse(pill.getBoolean("1"));
    }

    @Test
    public void job16_hiddenCardIsSavedInTheOrderAndLeavesEntry() {
        openEntry();
        // The order button sits inside Entry's list and is scrolled into view before the tap.
        host.tapOnScreen(host.scrollToView(R.id.recycle_view_layout, R.id.order));
        assertTrue(host.front() instanceof CustomOrdertActivity);
        // The switch on the note row hides that section.
        host.tapOnScreen(host.scrollToRow(R.id.order_list, text(R.string.notelist_note)).findViewById(R.id.sc));
        host.back();

        assertTrue(host.front() instanceof EntryActivity);
        // Leaving the order screen saves the order; the hidden note section keeps its place with a
        // minus sign.
        assertEquals("1#7#5#3#4#-2#6#8#9#-12", PeriodPrefs.getEntryOrder(host.app));
        assertFalse(hasCard(R.string.write_diary));
    }
}
