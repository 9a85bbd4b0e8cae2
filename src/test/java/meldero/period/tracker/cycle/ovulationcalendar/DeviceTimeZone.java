/*
 * JUnit rule that, before each test, replaces the JVM default time zone with a fixed-offset zone
 * chosen so that the current local hour equals the requested hour, and restores the previous
 * default afterwards.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The device's part: puts the device in a time zone where the local time is now within the given
 * hour (the minutes are the clock's own), so that a test of reminder times reads the same at any
 * time of the real day; the old zone comes back after the test.
 */
public class DeviceTimeZone extends ExternalResource {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    private final int hour;
    private TimeZone before;

    public DeviceTimeZone(int hour) {
        this.hour = hour;
    }

    @Override
    protected void before() {
        // Robolectric's alarm shadow sets the zone it first saw back after every test: it sees the
        // real one, not this.
        ShadowAlarmManager.reset();
        before = TimeZone.getDefault();
        // Whole hours since the last UTC midnight. Example: hour 9 at 14:xx UTC gives floorMod(9 -
        // 14, 24) = 19 hours, which is folded below to -5 hours, a zone where it is now 09:xx.
        long hourOfDay = Math.floorMod(System.currentTimeMillis(), DAY) / HOUR;
        long offset = Math.floorMod(hour - hourOfDay, 24) * HOUR;
        if (offset > 12 * HOUR) {
            offset -= DAY;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Device"));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(before);
    }
}
