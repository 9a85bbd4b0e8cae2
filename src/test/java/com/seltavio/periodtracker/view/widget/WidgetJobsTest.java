/*
 * Checks that each home-screen widget provider, created through Robolectric's shadow
 * AppWidgetManager, writes the expected counts into its layout's text views, and that turning off
 * the period or ovulation prediction, or marking a pregnancy, turns those counts into dashes after
 * an update broadcast. Each test gets a fresh host and a logged period before any widget exists.
 * addWidgets then creates all four widgets and keeps their ids in fields. update and text use
 * those ids to reach one widget at a time.
 */
package com.seltavio.periodtracker.view.widget;

import static com.seltavio.periodtracker.notification.ReminderFixtures.logPeriod;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The four home-screen widgets, put on the home screen and updated by the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * Built anew for every test in newProcess, so no screen, clock or service state carries from
     * one test to the next.
     */
    private AppHost host;
    private ShadowAppWidgetManager widgets;
    /**
     * Widget ids handed out by createWidget in addWidgets; text and update take them to pick a
     * single widget.
     */
    private int cycleDay;
    private int all;
    private int period;
    private int ovulation;

    @Before
    public void newProcess() throws Exception {
        // Runs before the host is built and before the period is logged, so both of those steps
        // start from reset settings.
        AppSettings.reset();
        host = new AppHost();
        // The shadow's createWidget and getViewFor are what addWidgets and text rely on.
        widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        // Day 6 of a 28-day cycle: the period is due in 23 days, ovulation (14 days before the
        // next period) in 9.
        logPeriod(5, 28);
    }

    @Test
    public void eachWidgetShowsItsCountForTheLoggedPeriod() {
        addWidgets();

        assertEquals("6", text(cycleDay, R.id.widget_cycle_day));
        assertEquals("23", text(period, R.id.widget_period_countdown));
        assertEquals("9", text(ovulation, R.id.widget_ovulation_countdown));
        // The combined widget shows the same two countdowns as the single widgets, under its own
        // view ids.
        assertEquals("23", text(all, R.id.widget_all_period_countdown));
        assertEquals("9", text(all, R.id.widget_all_ovulation_countdown));
    }

    @Test
    public void countdownsShowDashesWhenHiddenOrPregnant() {
        addWidgets();
        PeriodPrefs.setShowPredictPeriod(host.app, false);
        // Only the two widgets that show a period countdown are named, and the combined widget's
        // ovulation count is asserted to stay at 9.
        update(period, all);
        assertEquals("--", text(period, R.id.widget_period_countdown));
        assertEquals("--", text(all, R.id.widget_all_period_countdown));
        assertEquals("9", text(all, R.id.widget_all_ovulation_countdown));

        PeriodPrefs.setShowPredictPeriod(host.app, true);
        PeriodPrefs.setShowOvulation(host.app, false);
        update(ovulation);
        assertEquals("--", text(ovulation, R.id.widget_ovulation_countdown));
        // The period widget was not named in this update, yet the test expects it back at 23 now
        // that the preference is on again.
        assertEquals("23", text(period, R.id.widget_period_countdown));

        PeriodPrefs.setShowOvulation(host.app, true);
        // Both show preferences are on again here, so the dashes on the combined widget come from
        // the pregnancy alone.
        PeriodPrefs.setPregnant(host.app, true);
        update(all);
        assertEquals("--", text(all, R.id.widget_all_period_countdown));
        assertEquals("--", text(all, R.id.widget_all_ovulation_countdown));
    }

    private void addWidgets() {
        // Each call returns a new id; the cycle-day widget is created with its white layout.
        cycleDay = widgets.createWidget(PCWidgetProviderCycleday.class, R.layout.widget_cycle_day_white);
        all = widgets.createWidget(PCWidgetProviderAll.class, R.layout.widget_all);
        period = widgets.createWidget(PCWidgetProviderPeriod.class, R.layout.widget_period);
        ovulation = widgets.createWidget(PCWidgetProviderOvulation.class, R.layout.widget_ovulation);
        // Lets the main looper run the providers' pending work, so the views hold their text
        // before any assertion reads them.
        host.settle();
    }

    /** The launcher asks for the widgets to be updated, as it does on its schedule. */
    private void update(int... ids) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Limits the broadcast to the app's own package, so only its providers receive it.
        intent.setPackage(host.app.getPackageName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        host.app.sendBroadcast(intent);
        host.settle();
    }

    private String text(int widgetId, int viewId) {
        // The cast assumes the view id names a TextView in that widget's layout; a wrong id fails
        // with a ClassCastException or a NullPointerException.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }
}
