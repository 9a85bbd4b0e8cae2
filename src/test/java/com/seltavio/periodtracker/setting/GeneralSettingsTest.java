/*
 * UI tests change the general settings in More -> Settings and check how the Entry screen and
 * stored values follow. Helpers start at the main screen, open Settings, pick a unit system, or
 * read the weight and temperature that Entry shows. Weight is stored in lb and temperature in °C
 * whatever the display units are, so tests set stored values directly or type them in and compare
 * both sides. Other tests cover the date format, the first day of the week, hiding Intercourse,
 * and how hiding predictions clears their reminder flags in the notification model.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Units, date format, first day of the week and shown features, from More -> Settings
 * (and Reminders -> show/hide options).
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    /**
     * Starts the launcher and leaves the welcome screen, so each test begins on the main screen.
     */
    private static AppHost startAtMain() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        return host;
    }

    /**
     * Opens Settings from the main screen through the settings tab.
     */
    private static void openSettings(AppHost host) {
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("Settings");
    }

    /** Settings -> Units -> Unit system, picks the system, and goes back to the main screen. */
    private static void pickUnitSystem(AppHost host, String system) {
        // Three back presses leave the Units screen, Settings and More in turn.
        openSettings(host);
        host.tapText("Units");
        host.tapText("Unit system");
        host.tapText(system);
        host.back();
        host.back();
        host.back();
    }

    /** What today's Entry screen shows for the weight and the temperature. */
    private static String entryLifestyle(AppHost host, String weightUnit, String temperatureUnit) {
        host.scrollToAndTap(R.id.nav_add_note);
        // Each lookup returns the shown text that holds the unit with a leading space, so the two
        // values are joined as, for example, "132.28 lb, 36.50 °C".
        String shown = host.scrollToText(" " + weightUnit) + ", " + host.scrollToText(" " + temperatureUnit);
        // Back to the main screen, so the next step starts where the helpers expect.
        host.back();
        return shown;
    }

    @Test
    public void unitSystemShowsTheLoggedWeightAndTemperatureInIt() {
        AppHost host = startAtMain();
        // Today's weight and temperature, stored as the app stores them: in lb and in °C.
        long today = PeriodPrefs.DateUtils.today();
        // The today cell's note is taken from the store, edited and saved back, which skips typing
        // on screen.
        Note note = PeriodPrefs.noteStore.getCell(host.app, PeriodPrefs.periodStore, today).getNote();
        note.setWeight(132.28);
        note.setTemperature(36.5);
        PeriodPrefs.noteStore.saveNote(host.app, PeriodPrefs.periodStore, note, true);
        assertEquals("132.28 lb, 36.50 °C", entryLifestyle(host, "lb", "°C"));

        pickUnitSystem(host, "Imperial");
        // Imperial changes the temperature only: 36.5 °C shows as 36.5 × 9/5 + 32 = 97.70 °F,
        // while the weight was already in lb.
        assertEquals("132.28 lb, 97.70 °F", entryLifestyle(host, "lb", "°F"));

        pickUnitSystem(host, "Metric");
        // Metric shows the stored 132.28 lb as 60.00 kg.
        assertEquals("60.00 kg, 36.50 °C", entryLifestyle(host, "kg", "°C"));
        openSettings(host);
        // The Units row summary lists the three units in use.
        assertTrue(host.screenText().contains("Units\nkg, °C, ml\n"));
    }

    @Test
    public void weightAndTemperatureTypedInTheChosenUnitsAreStoredInLbAndCelsius() {
        AppHost host = startAtMain();
        openSettings(host);
        host.tapText("Units");
        host.tapText("Weight");
        // Weight and temperature are set one by one, not through the unit system.
        host.tapText("kg");
        host.tapText("Temperature");
        host.tapText("°F");
        host.back();
        host.back();
        host.back();

        host.scrollToAndTap(R.id.nav_add_note);
        // Each item opens an editor with a value field and a Save button.
        host.tapItem("Weight");
        host.type(R.id.value_edit, "60");
        host.tap(R.id.save);
        host.tapItem("Temperature");
        host.type(R.id.value_edit, "97.7");
        host.tap(R.id.save);

        Note note = PeriodPrefs.noteStore.getNote(host.app, PeriodPrefs.DateUtils.today(), false);
        // The delta of 0.001 means the 60 kg typed must be stored as 132.28 lb to within a
        // thousandth.
        assertEquals(132.28, note.getWeight(), 0.001);
        assertEquals(36.5, note.getTemperature(), 0.001);
        // The same values still show in the units the user chose.
        assertNotNull(host.scrollToText("60.00 kg"));
        assertNotNull(host.scrollToText("97.70 °F"));
    }

    @Test
    public void waterGoalAndCupFollowTheWaterUnitBothWays() {
        AppHost host = startAtMain();
        // Defaults before any change: a 2000 ml goal and a 300 ml cup.
        assertEquals(2000, PeriodPrefs.getWaterTarget(host.app));
        assertEquals(300, PeriodPrefs.getWaterCupSize(host.app));

        pickUnitSystem(host, "Imperial");
        // Imperial converts the goal to 64 and the cup to 10 in fl oz.
        assertEquals(64, PeriodPrefs.getWaterTarget(host.app));
        assertEquals(10, PeriodPrefs.getWaterCupSize(host.app));

        // The water row alone: picking the unit in use converts nothing; the other converts back.
        openSettings(host);
        host.tapText("Units");
        host.tapText("Water");
        host.tapText("fl oz");
        assertEquals(64, PeriodPrefs.getWaterTarget(host.app));
        host.tapText("Water");
        host.tapText("ml");
        assertEquals(2000, PeriodPrefs.getWaterTarget(host.app));
        // Switching the water unit back restores the goal and cup to their metric values.
        assertEquals(300, PeriodPrefs.getWaterCupSize(host.app));
        // Weight and temperature keep their imperial units, so the unit system reads as mixed.
        assertTrue(host.screenText().contains("Unit system\n--\n"));
    }

    @Test
    public void dateFormatAndFirstDayOfWeekShowInEntry() {
        AppHost host = startAtMain();
        openSettings(host);
        host.tapText("Date format");
        // Today's date formatted as yyyy-MM-dd in English is the label of that option in the list.
        host.tapText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        host.tapText("First day of the week");
        host.tapText("Monday");
        assertTrue(host.screenText().contains("First day of the week\nMonday\n"));
        host.back();
        host.back();

        host.scrollToAndTap(R.id.nav_add_note);
        String[] lines = host.screenText().split("\n");
        // The first line of Entry is the date, now in the picked format.
        assertTrue(lines[0], lines[0].matches("\\d{4}-\\d{2}-\\d{2}"));
        // The week strip starts on Monday; today's day is labelled TODAY.
        List<String> week = new ArrayList<>(Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"));
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; adding 5 and taking modulo 7 gives
        // the Monday-first index, for example Monday 2 -> 0 and Sunday 1 -> 6.
        week.set((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, "TODAY");
        assertEquals(week, Arrays.asList(lines).subList(1, 8));
    }

    @Test
    public void hiddenIntercourseIsGoneFromEntry() {
        AppHost host = startAtMain();
        host.scrollToAndTap(R.id.nav_add_note);
        // Intercourse shows on Entry by default.
        assertNotNull(host.scrollToText("Intercourse"));
        host.back();

        openSettings(host);
        // A single tap on the row hides it.
        host.tapText("Intercourse");
        assertFalse(PeriodPrefs.isIntercourseOption(host.app));
        host.back();
        host.back();
        host.scrollToAndTap(R.id.nav_add_note);
        assertNull(host.scrollToText("Intercourse"));
    }

    @Test
    public void hidingPredictionsTurnsTheirRemindersOffForGood() {
        AppHost host = startAtMain();
        // 127 has all seven low bits set, so every flag the test clears starts on.
        PeriodPrefs.setNotificationModel(host.app, 127);
        openSettings(host);

        host.tapText("Show ovulation and fertile days");
        // Hiding ovulation and fertile days clears bits 2 and 4.
        assertEquals(127 & ~2 & ~4, PeriodPrefs.getNotificationModel(host.app));
        host.tapText("Future period");
        // Hiding the future period clears bits 1 and 64 as well.
        assertEquals(127 & ~1 & ~2 & ~4 & ~64, PeriodPrefs.getNotificationModel(host.app));

        host.tapText("Show ovulation and fertile days");
        host.tapText("Future period");
        assertTrue(PeriodPrefs.isShowOvulation(host.app));
        assertTrue(PeriodPrefs.isShowPredictPeriod(host.app));
        // Showing both again leaves the cleared bits off; the reminders have to be turned on again
        // on their own.
        assertEquals(127 & ~1 & ~2 & ~4 & ~64, PeriodPrefs.getNotificationModel(host.app));
    }

    @Test
    public void periodReminderOffersToShowHiddenPredictions() {
        AppHost host = startAtMain();
        openSettings(host);
        // Hides the future period, so the period reminder has a prediction to show again.
        host.tapText("Future period");
        host.back();
        host.back();

        host.scrollToAndTap(R.id.nav_reminder);
        host.tapText("Period");
        // Turning the reminder on while predictions are hidden opens the show/hide screen.
        host.tapText("Turn on");
        assertTrue(host.front() instanceof ShowHideOptionActivity);
        host.tapText("Future period");
        assertTrue(PeriodPrefs.isShowPredictPeriod(host.app));
    }
}
