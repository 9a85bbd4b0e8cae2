package com.seltavio.periodtracker.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.ReportActivity;
import com.seltavio.periodtracker.adapter.WeeklyReportAdapter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.SleepItem;
import com.seltavio.periodtracker.model.WaterItem;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.report.water.ChartWaterActivity;
import com.seltavio.periodtracker.subnote.NoteTempActivity;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.subnote.NoteWeightActivity;
import com.seltavio.periodtracker.subnote.sleep.NoteSleepListActivity;
import com.seltavio.periodtracker.view.chart.bar.sleep.SleepChart;
import com.seltavio.periodtracker.view.chart.intercourse.ChartIntercourseData;
import com.seltavio.periodtracker.view.chart.bar.water.WaterChart;
import com.seltavio.periodtracker.view.chart.temp.ChartData;
import com.seltavio.periodtracker.view.chart.weight.WeightChartLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chart centre, the weekly report, the symptom statistics and the
 * temperature, weight, water, sleep and intercourse charts, each reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private final AppHost host = new AppHost();
    private long today;

    /**
     * The app's note and period lists are kept in static fields, which outlive a test here (one
     * process for all): they are read again from this test's fresh store, as a new process would.
     */
    @Before
    public void freshProcessCaches() {
        PeriodPrefs.reloadNotes(host.app);
        PeriodPrefs.reloadPeriods(host.app);
    }

    /**
     * Launcher, onboarding's Start (a first start without periods), then the main screen's Chart
     * button (old layout: the chart centre).
     */
    private Activity openChartCentre() {
        host.startLauncher();
        if (host.front().findViewById(R.id.welcome_start) != null) {
            host.tap(R.id.welcome_start);
        }
        host.scrollTo(R.id.nav_report);
        host.tap(R.id.nav_report);
        return host.front();
    }

    /** As openChartCentre, on the new layout (a later generation): the weekly report. */
    private Activity openWeeklyReport() {
        GlobalPrefs.setGeneration(host.app, 1);
        Activity report = openChartCentre();
        assertEquals(WeeklyActivity.class, report.getClass());
        return report;
    }

    private long day(int offset) {
        if (today == 0) {
            today = PeriodPrefs.noteStore.getDayStart(System.currentTimeMillis());
        }
        return PeriodPrefs.noteStore.addDays(today, offset);
    }

    /** A note of that day, as the entry screens build it, stored through the app's note store. */
    private Note log(int offset, Note note) {
        note.setUid(PeriodPrefs.getUid(host.app));
        note.setDate(day(offset));
        PeriodPrefs.noteStore.saveNote(host.app, PeriodPrefs.periodStore, note, true);
        return note;
    }

    private void logPeriod(int startOffset, int mensesLength, int cycleLength) {
        PeriodPrefs.noteStore.savePeriod(host.app, new PeriodCompat(PeriodPrefs.noteStore.toDbDate(day(startOffset)),
                mensesLength, cycleLength, PeriodPrefs.getUid(host.app), false, 0, 0));
    }

    private Note stored(int offset) {
        return PeriodPrefs.periodStore.getNoteByDate(host.app, day(offset), false);
    }

    /** The chart screens build their full data on a worker thread: wait (app and real time) for it. */
    private void settleUntilLoaded() {
        for (int i = 0; i < 10; i++) {
            host.settle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int column(long start, int offset) {
        return PeriodPrefs.noteStore.daysBetween(start, day(offset)) + 1;
    }

    @Test
    public void chartCentreShowsAverageLengthsAndOpensEveryChart() {
        // Three periods: cycles of 32 and 30 days before the current one, bleeding 5, 6 and 7
        // days (stored as days - 1).
        logPeriod(-64, 4, 32);
        logPeriod(-32, 5, 30);
        logPeriod(-2, 6, 28);

        Activity centre = openChartCentre();
        assertEquals(ReportActivity.class, centre.getClass());
        String text = host.screenText();
        assertTrue(text, text.contains("Cycle length\n31\ndays"));
        assertTrue(text, text.contains("Period length\n6\ndays"));

        int[] tiles = {R.id.ll_item_1, R.id.ll_item_2, R.id.ll_item_3, R.id.ll_item_4, R.id.ll_item_5,
                R.id.ll_item_6, R.id.ll_status};
        Class<?>[] charts = {ChartTempActivity.class, ChartWeightActivity.class, ChartSexActivity.class,
                ChartSympListActivity.class, ChartSleepActivity.class, ChartWaterActivity.class,
                ChartPeriodActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            host.tap(tiles[i]);
            assertEquals(charts[i], host.front().getClass());
            host.back();
            assertEquals(ReportActivity.class, host.front().getClass());
        }
    }

    @Test
    public void temperatureChartDrawsLoggedReadingsAndTakesANewOne() {
        Note first = new Note();
        first.setTemperature(36.45);
        log(-3, first);
        Note second = new Note();
        second.setTemperature(36.8);
        log(-1, second);

        openChartCentre();
        host.tap(R.id.ll_item_1);
        settleUntilLoaded();
        ChartTempActivity chart = (ChartTempActivity) host.front();
        ChartData data = field(chart, "chartData");
        assertEquals(36.45f, data.getTemperatures().get(column(data.getStartTime(), -3)), 0.001f);
        assertEquals(36.8f, data.getTemperatures().get(column(data.getStartTime(), -1)), 0.001f);

        // Add: today's reading through the temperature editor; the chart reloads on its result.
        host.tap(R.id.ll_add);
        assertEquals(NoteTempActivity.class, host.front().getClass());
        host.type(R.id.value_edit, "36.95");
        host.tap(R.id.save);
        settleUntilLoaded();
        assertEquals(chart, host.front());
        assertEquals(36.95, stored(0).getTemperature(), 0.0001);
        data = field(chart, "chartData");
        assertEquals(36.95f, data.getTemperatures().get(column(data.getStartTime(), 0)), 0.001f);
    }

    @Test
    public void aDayTappedOnTheTemperatureChartShowsItsDateAndCycleDay() {
        logPeriod(-10, 4, 28);
        Note reading = new Note();
        reading.setTemperature(36.5);
        log(-1, reading);
        openChartCentre();
        host.tap(R.id.ll_item_1);
        settleUntilLoaded();
        ChartTempActivity chart = (ChartTempActivity) host.front();

        // A finger taps the reading's column, where the chart draws it (a day's column is its width,
        // after half the columns that show at once).
        ChartData data = field(chart, "chartData");
        float x = ((data.getColumnCount() + 1) / 2 - 1 + column(data.getStartTime(), -1)) * data.getColumnWidth();
        View cover = ((ViewGroup) chart.findViewById(R.id.chart_cover)).getChildAt(0);
        host.tapOnScreen(cover, x, cover.getHeight() / 2f);
        assertEquals(PeriodPrefs.noteStore.formatDate(chart, day(-1), chart.locale),
                ((TextView) chart.findViewById(R.id.datetime_text)).getText().toString());
        assertEquals("Cycle day 10", ((TextView) chart.findViewById(R.id.cycle_day_text)).getText().toString());
    }

    @Test
    public void weightChartListsLoggedWeightsAndTakesANewOne() {
        Note older = new Note();
        older.setWeight(120.5);
        log(-40, older);
        Note today = new Note();
        today.setWeight(121.25);
        log(0, today);

        openChartCentre();
        host.tap(R.id.ll_item_2);
        settleUntilLoaded();
        ChartWeightActivity chart = (ChartWeightActivity) host.front();
        WeightChartLayout data = field(chart, "chartData");
        assertEquals(120.5f, data.getDayWeights().get(column(data.getStartTime(), -40)), 0.001f);
        assertEquals(121.25f, data.getDayWeights().get(column(data.getStartTime(), 0)), 0.001f);
        // Under the chart: the weights of today's month, in the weight unit (lb by default).
        assertTrue(host.screenText(), host.screenText().contains("121.25 lb"));

        host.tap(R.id.add_layout);
        assertEquals(NoteWeightActivity.class, host.front().getClass());
        host.type(R.id.value_edit, "119.8");
        host.tap(R.id.save);
        settleUntilLoaded();
        assertEquals(chart, host.front());
        assertEquals(119.8, stored(0).getWeight(), 0.0001);
        assertTrue(host.screenText(), host.screenText().contains("119.80 lb"));
    }

    @Test
    public void waterChartShowsTheDaysWaterAndAddsACup() {
        Note yesterday = new Note();
        yesterday.setWaterItems(new ArrayList<>(Arrays.asList(new WaterItem(300, 0), new WaterItem(450, 0))));
        log(-1, yesterday);
        logWater(-2, 2000);

        openChartCentre();
        host.tap(R.id.ll_item_6);
        settleUntilLoaded();
        ChartWaterActivity chart = (ChartWaterActivity) host.front();
        WaterChart data = field(chart, "chartData");
        assertEquals(750f, data.getDayValues().get(column(data.getStartTime(), -1)), 0.001f);
        assertTrue(host.screenText(), host.screenText().contains("0 ml / 2000 ml"));
        // A day that met the goal has the strong bar, one below it the pale bar.
        HashSet<Integer> barColors = new HashSet<>();
        ((View) field(field(chart, "chartView"), "contentView")).draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                barColors.add(paint.getColor());
            }
        });
        assertEquals(new HashSet<>(Arrays.asList(data.getHighlightColor(), data.getDimColor())), barColors);

        // Add water: the cup dialog for today; the first cup is filled, then saved.
        host.tap(R.id.add_layout);
        host.tapInDialog(R.id.item_layout);
        host.tapInDialog(R.id.save_layout);
        settleUntilLoaded();
        int cup = PeriodPrefs.getWaterCupSize(host.app);
        assertEquals(cup, stored(0).getTotalWater(host.app));
        data = field(chart, "chartData");
        assertEquals((float) cup, data.getDayValues().get(column(data.getStartTime(), 0)), 0.001f);
        assertTrue(host.screenText(), host.screenText().contains(cup + " ml / 2000 ml"));
    }

    @Test
    public void sleepChartShowsLoggedNightsAndAddsOneThroughTheSleepList() {
        // 23:00 the night before yesterday, 7 h 30 min: logged on that day.
        Note night = new Note();
        night.setSleepItems(new ArrayList<>(Arrays.asList(
                new SleepItem(PeriodPrefs.noteStore.toDbDate(day(-2)), 2300, 450))));
        log(-2, night);

        openChartCentre();
        host.tap(R.id.ll_item_5);
        settleUntilLoaded();
        ChartSleepActivity chart = (ChartSleepActivity) host.front();
        SleepChart data = field(chart, "chartData");
        assertEquals(450f, data.getDayValues().get(column(data.getStartTime(), -2)), 0.001f);
        assertTrue(host.screenText(), host.screenText().contains("7h 30min"));

        // Add: today's sleep list (from the chart), its editor saves the suggested night.
        host.tap(R.id.ll_add);
        assertEquals(NoteSleepListActivity.class, host.front().getClass());
        host.tap(R.id.add_layout);
        host.tap(R.id.done_layout);
        int minutes = stored(0).getTotalSleepMinutes();
        assertTrue(minutes > 0);
        host.back();
        settleUntilLoaded();
        assertEquals(chart, host.front());
        data = field(chart, "chartData");
        assertEquals((float) minutes, data.getDayValues().get(column(data.getStartTime(), 0)), 0.001f);
    }

    @Test
    public void intercourseChartShowsTheRatesAndAddsToday() {
        log(-3, intercourse(1, Note.ORG_YES, Note.CONDOM_NONE));
        log(-2, intercourse(1, Note.ORG_NO, Note.CONDOM_NONE));
        log(-1, intercourse(1, Note.ORG_YES, Note.CONDOM_NONE));

        openChartCentre();
        host.tap(R.id.ll_item_3);
        settleUntilLoaded();
        ChartSexActivity chart = (ChartSexActivity) host.front();
        ChartIntercourseData data = field(chart, "intercourseChartData");
        for (int offset = -3; offset <= -1; offset++) {
            assertTrue(data.getNotes().get(column(data.getStartMillis(), offset)).isIntimate());
            assertTrue(data.getScores().get(column(data.getStartMillis(), offset)) > 0);
        }
        // Over the last 30 days: orgasm 2 of 3 times; 4 days from the first one, so once a day
        // per intercourse and every 2 days per orgasm.
        String text = host.screenText();
        assertTrue(text, text.contains("67%"));
        assertEquals("1 time", ((TextView) chart.findViewById(R.id.intercourse_count_value)).getText().toString());
        assertEquals("2 times", ((TextView) chart.findViewById(R.id.orgasm_count_value)).getText().toString());

        // Add: today's intercourse in the edit dialog, with orgasm.
        host.tap(R.id.ll_add);
        host.tapInDialog(R.id.orgasm_yes_layout);
        host.tapInDialog(R.id.save_layout);
        settleUntilLoaded();
        assertTrue(stored(0).isIntimate());
        assertEquals(Note.ORG_YES, stored(0).getOrgansm());
        assertTrue(host.screenText(), host.screenText().contains("75%"));
        data = field(chart, "intercourseChartData");
        assertTrue(data.getNotes().get(column(data.getStartMillis(), 0)).isIntimate());
    }

    private void logSymptoms(int offset, String symptoms) {
        Note note = new Note();
        note.setPCSymptoms(symptoms);
        log(offset, note);
    }

    @Test
    public void symptomListCountsTheLast30DaysAndChartsOneSymptom() {
        // Headache (26) on three days of the last 30 and once before them; acne (2) once.
        logSymptoms(-40, "26:1#");
        logSymptoms(-20, "26:2#");
        logSymptoms(-10, "26:1#2:1#");
        logSymptoms(0, "26:3#");

        openChartCentre();
        host.tap(R.id.ll_item_4);
        assertEquals(ChartSympListActivity.class, host.front().getClass());
        host.scrollToText("Headache");
        String text = host.screenText();
        assertTrue(text, text.contains("Acne\n1 time\n"));
        assertTrue(text, text.contains("Headache\n3 times\n"));

        host.tapText("Headache");
        assertEquals(ChartSympActivity.class, host.front().getClass());
        text = host.screenText();
        assertTrue(text, text.contains("In 30 days\n3\ntimes"));
    }

    @Test
    public void recentlyLoggedCountsSymptomsAndOpensTheirDetail() {
        // Two periods (the last from two days ago); headache three times, once in the period.
        logPeriod(-32, 4, 30);
        logPeriod(-2, 4, 28);
        logSymptoms(-15, "26:1#");
        logSymptoms(-5, "26:1#2:1#");
        logSymptoms(0, "26:2#");

        openWeeklyReport();
        host.tapText("Recently logged");
        assertEquals(RecentlyLoggedActivity.class, host.front().getClass());
        String text = host.screenText();
        assertTrue(text, text.contains("In the last 90 days: 4 times"));
        assertTrue(text, text.contains("Headache\nx3\n"));
        assertTrue(text, text.contains("Acne\nx1\n"));

        host.tapText("Headache");
        assertEquals(SympDetailActivity.class, host.front().getClass());
        // The analysis card: in which phase of the cycles it was logged (today: period; 5 days
        // ago: after ovulation; 15 days ago: fertile). It opens the phases' explanation.
        text = host.screenText();
        assertTrue(text, text.contains("Period\nx1\nBefore ovulation\nx0\nFertile\nx1\nAfter ovulation\nx1\n"));
        host.tapText("Before ovulation");
        assertEquals(CycleTipActivity.class, host.front().getClass());
    }

    /** Days from today back to this week's Monday (the week starting on Monday), 0 to -6. */
    @Test
    public void weeklyReportSumsTheWeekAndKeepsTheChosenOrder() {
        // The week's first day is chosen (Sunday, Monday or Saturday) so that the most of the report's
        // week has passed: at least its first 3 days. Logged: on its first day 2 times with orgasm and
        // condom, 36.5 °C; on its third day once without either, 36.8 °C, 121.25 lb; the water goal met
        // on its second day. Outside: intercourse 2 days before it, the water goal the day before it.
        int weekday = LocalDate.now().getDayOfWeek().getValue() % 7;
        int first = 0;
        for (int option : new int[] {1, 6}) {
            if ((weekday - option + 7) % 7 > (weekday - first + 7) % 7) {
                first = option;
            }
        }
        PeriodPrefs.setFirstDayOfWeek(host.app, first);
        int start = -((weekday - first + 7) % 7);
        Note earlier = intercourse(2, Note.ORG_YES, Note.CONDOM_YES);
        earlier.setTemperature(36.5);
        log(start, earlier);
        Note later = intercourse(1, Note.ORG_NO, Note.CONDOM_NO);
        later.setTemperature(36.8);
        later.setWeight(121.25);
        log(start + 2, later);
        log(start - 2, intercourse(1, Note.ORG_YES, Note.CONDOM_YES));
        logWater(start + 1, 2000);
        logWater(start - 1, 2000);

        openWeeklyReport();
        host.scrollToText("66%");
        String text = host.screenText();
        assertTrue(text, text.contains(" 3 times\n"));
        assertTrue(text, text.contains("3x\ntimes\n66%\nOrgasm\n2x\nCondom\n1x\nUnprotected\n"));
        // Weight and temperature: the latest, the temperature with its rise since the one before.
        host.scrollToText("36.80°C");
        assertTrue(host.screenText(), host.screenText().contains("121.25lb"));
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.iv_value_arrow).getVisibility());
        host.scrollToText("Add water");
        assertTrue(host.screenText(), host.screenText().contains("You reached your water goal on a few days this week."));

        // Arrange: the first card (the cycle) switched off; the report leaves it out from then on.
        host.scrollTo(R.id.ll_order);
        host.tap(R.id.ll_order);
        assertEquals(ReportCustomOrdertActivity.class, host.front().getClass());
        host.tap(R.id.sc);
        host.back();
        assertEquals(WeeklyActivity.class, host.front().getClass());
        assertEquals("-1#2#4#3#5#6#7#8#9#", PeriodPrefs.getReportOrder(host.app));
        ArrayList<HashMap<String, Object>> cards = ((WeeklyReportAdapter) ((RecyclerView) host.front()
                .findViewById(R.id.rv_weekly_report)).getAdapter()).getItems();
        for (HashMap<String, Object> card : cards) {
            assertTrue((int) card.get("type") != 1);
        }
    }

    @Test
    public void weeklyReportExportsItAsAPdfToShare() throws Exception {
        logSymptoms(0, "26:1#");
        openWeeklyReport();
        host.grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        host.scrollTo(R.id.ll_export);
        host.tap(R.id.ll_export);
        for (int i = 0; i < 60 && host.sentToOtherApps().isEmpty(); i++) {
            host.settle();
        }
        Intent share = host.sentToOtherApps().get(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        File pdf = new File(BackupUtils2.getPdfDir(host.front()), files.get(0).getLastPathSegment());
        assertTrue(pdf.getName(), pdf.getName().startsWith("Report-") && pdf.getName().endsWith(".pdf"));
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // One page: the white background and the report's image drawn over it.
        assertEquals(1, reader.getNumberOfPages());
        assertEquals(2, new String(reader.getPageContent(1), "ISO-8859-1").split(" Do").length - 1);
        reader.close();
    }

    private static Note intercourse(int times, int orgasm, int condom) {
        Note note = new Note();
        note.setIntimate(true);
        note.setSextimes(times);
        note.setOrgansm(orgasm);
        note.setCondom(condom);
        return note;
    }

    private void logWater(int offset, int ml) {
        Note note = new Note();
        ArrayList<WaterItem> cups = new ArrayList<>();
        for (int i = 0; i < ml / 250; i++) {
            cups.add(new WaterItem(250, 0));
        }
        note.setWaterItems(cups);
        log(offset, note);
    }

    // ---- the rules the reports rest on ----

    private Activity open(Class<? extends Activity> screen) {
        host.start(new Intent(host.app, screen));
        settleUntilLoaded();
        return host.front();
    }

    @Test
    public void averageLengthsSkipIrregularCyclesAndRoundHalfUp() {
        // Cycles of 33, 45 (irregular: left out by the smart average) and 30 days: (33 + 30) / 2
        // = 31.5 shows 32. Bleeding 4, 4, 5 and 5 days (stored as days - 1: 3, 3, 4, 4): 3.5
        // rounds to 4, shown 5.
        logPeriod(-108, 3, 33);
        logPeriod(-75, 3, 45);
        logPeriod(-30, 4, 30);
        logPeriod(0, 4, 28);
        open(ReportActivity.class);
        String text = host.screenText();
        assertTrue(text, text.contains("Cycle length\n32\ndays"));
        assertTrue(text, text.contains("Period length\n5\ndays"));
    }

    @Test
    public void intercourseRatesCountFromTheFirstTrackedOrgasmWithinTheChosenSpan() {
        // 40 days ago is outside the default span (the last cycle: 30 days). Within it, the
        // intercourse 6 days ago has no orgasm answer: it starts the days-per-intercourse span (6
        // days, 2 times: every 3 days) but not the orgasm rate (1 of 1). One orgasm only: no
        // days-per-orgasm average.
        log(-40, intercourse(1, Note.ORG_YES, Note.CONDOM_NONE));
        log(-5, intercourse(1, Note.ORG_NONE, Note.CONDOM_NONE));
        log(-3, intercourse(1, Note.ORG_YES, Note.CONDOM_NONE));
        Activity chart = open(ChartSexActivity.class);
        assertTrue(host.screenText(), host.screenText().contains("100%"));
        assertEquals("3 times", ((TextView) chart.findViewById(R.id.intercourse_count_value)).getText().toString());
        assertEquals("-", ((TextView) chart.findViewById(R.id.orgasm_count_value)).getText().toString());
    }

    @Test
    public void weightIsStoredInPoundsAndShownAndEnteredInKilograms() {
        PeriodPrefs.setWeightUnit(host.app, 1);
        Note note = new Note();
        note.setWeight(154.32);
        log(0, note);
        ChartWeightActivity chart = (ChartWeightActivity) open(ChartWeightActivity.class);
        WeightChartLayout data = field(chart, "chartData");
        assertEquals(70.0f, data.getDayWeights().get(column(data.getStartTime(), 0)), 0.001f);
        assertTrue(host.screenText(), host.screenText().contains("70.00 kg"));

        host.tap(R.id.add_layout);
        assertEquals("70.00", ((TextView) host.front().findViewById(R.id.value_edit)).getText().toString());
        host.type(R.id.value_edit, "80");
        host.tap(R.id.save);
        settleUntilLoaded();
        assertEquals(176.37, stored(0).getWeight(), 0.001);
        assertTrue(host.screenText(), host.screenText().contains("80.00 kg"));
    }

    @Test
    public void temperatureIsStoredInCelsiusAndShownAndEnteredInFahrenheit() {
        PeriodPrefs.setTemperatureUnit(host.app, 1);
        Note note = new Note();
        note.setTemperature(37.0);
        log(-1, note);
        ChartTempActivity chart = (ChartTempActivity) open(ChartTempActivity.class);
        ChartData data = field(chart, "chartData");
        assertEquals(98.6f, data.getTemperatures().get(column(data.getStartTime(), -1)), 0.001f);

        host.tap(R.id.ll_add);
        assertEquals("°F", ((TextView) host.front().findViewById(R.id.tv_unit)).getText().toString());
        host.type(R.id.value_edit, "99.5");
        host.tap(R.id.save);
        settleUntilLoaded();
        assertEquals(37.5, stored(0).getTemperature(), 0.0001);
        data = field(chart, "chartData");
        assertEquals(99.5f, data.getTemperatures().get(column(data.getStartTime(), 0)), 0.001f);
    }

    @Test
    public void weeksStartOnTheChosenDay() {
        // Sunday 9, Wednesday 12 and Saturday 15 June 2024, at noon. The week is given by its middle day
        // (its first day plus 3), around which Entry's week strip and the weekly report count.
        long sunday = LocalDate.of(2024, 6, 9).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long wednesday = PeriodPrefs.noteStore.addDays(sunday, 3);
        long saturday = PeriodPrefs.noteStore.addDays(sunday, 6);
        int[][] expected = {
                {0, 12, 12, 12}, // Sunday
                {1, 6, 13, 13},  // Monday
                {6, 11, 11, 18}, // Saturday
        };
        for (int[] row : expected) {
            PeriodPrefs.setFirstDayOfWeek(host.app, row[0]);
            long[] days = {sunday, wednesday, saturday};
            for (int i = 0; i < days.length; i++) {
                long start = PeriodPrefs.noteStore.getFirstDayOfWeek(host.app, days[i]);
                LocalDate date = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).toLocalDate();
                assertEquals("first day " + row[0] + ", day " + i, row[i + 1], date.getDayOfMonth());
                assertEquals(start, PeriodPrefs.noteStore.getDayStart(start));
            }
        }
    }

    @Test
    public void weeklyReportWithoutNotesShowsItsDemoAndOpensTheEntryScreen() {
        openWeeklyReport();
        host.scrollToText("60%");
        assertTrue(host.screenText(), host.screenText().contains("10x\ntimes\n60%\n"));
        host.tap(R.id.rl_demo);
        assertEquals(EntryActivity.class, host.front().getClass());
        assertEquals(5, host.front().getIntent().getIntExtra("from", 0));

        // A note saved there (as the entry screen saves it): back on the report, the demo is gone.
        logSymptoms(0, "26:1#");
        host.back();
        assertEquals(WeeklyActivity.class, host.front().getClass());
        assertEquals(View.GONE, host.front().findViewById(R.id.rl_demo).getVisibility());
    }
}
