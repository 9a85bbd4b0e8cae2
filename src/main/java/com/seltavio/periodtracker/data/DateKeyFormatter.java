package com.seltavio.periodtracker.data;

import android.content.Context;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.calendar.util.CalendarUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's date and cycle helper, shared as PeriodPrefs.noteStore (also reached as
 * PeriodPrefs.DateUtils, dateUtils, dateUtil and noteManager).
 * <p>
 * Times are epoch millis in the device time zone and a day is the local calendar day. Month
 * arguments are zero-based, as Calendar.MONTH. Three day forms are used:
 * <ul>
 * <li>day start: local midnight millis (getDayStart, getToday, toMillis);</li>
 * <li>DB date: the local day as a yyyyMMdd number, e.g. 20240315, which the period, note, pill and
 * sleep rows store and which sorts like the days (toDbDate, fromDbDate);</li>
 * <li>date key: the local day as a "yyyy-MM-dd" string, equal for every time of the same day, used
 * as the key of the cell and note maps (formatDate(long), parseDate).</li>
 * </ul>
 * Cycle values follow the Period fields: menses_length is the number of bleeding days after the
 * start (a 5-day period stores 4; a negative value is a predicted or auto-filled one) and
 * period_length is the cycle length in days.
 */
public class DateKeyFormatter {

    private static final long DAY_MILLIS = 86400000L;
    private static final String KEY_PATTERN = "yyyy-MM-dd";

    // ---- today and now ----

    /**
     * Midnight of today.
     */
    public long getToday() {
        return getDayStart(System.currentTimeMillis());
    }

    public long today() {
        return getToday();
    }

    public long getTodayMillis() {
        return getToday();
    }

    /**
     * The current instant, not cut to the day.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Today as a DB date (yyyyMMdd).
     */
    public long getTodayDbDate() {
        return toDbDate(System.currentTimeMillis());
    }

    // ---- day arithmetic ----

    /**
     * Local midnight of the day that holds time.
     */
    public long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Moves time to the given hour of its own day (minutes and below cleared). Imported dates use
     * 12 so that a time zone or DST shift cannot push them into the next or previous day.
     */
    public long fromTimestamp(long time, int hour) {
        return fromTime(time, hour).getTimeInMillis();
    }

    /**
     * The Calendar form of fromTimestamp.
     */
    public Calendar fromTime(long time, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Local midnight of year/month0/day. The fields are lenient, so day 32 rolls into the next
     * month.
     */
    public long toMillis(int year, int month0, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, day);
        return calendar.getTimeInMillis();
    }

    public long getDate(int year, int month0, int day) {
        return toMillis(year, month0, day);
    }

    /**
     * Midnight of the day the Calendar holds.
     */
    public long getDateKey(Calendar calendar) {
        return getDayStart(calendar.getTimeInMillis());
    }

    /**
     * The same time of day, days later (or earlier when negative). Calendar.add keeps the wall
     * clock across DST changes.
     */
    public long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Whole calendar days from the day of start to the day of end: negative when end is on an
     * earlier day, 0 on the same day, whatever the times of day. Add 1 for an inclusive count.
     */
    public int daysBetween(long start, long end) {
        return (int) (localDay(end) - localDay(start));
    }

    /**
     * Whole minutes from start to end.
     */
    public int minutesBetween(long start, long end) {
        return (int) ((end - start) / 60000L);
    }

    public int getDaysInMonth(int year, int month0) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Midnight of the first day of the week that holds time, the week starting on the day the
     * user chose (PeriodPrefs.getFirstDayOfWeek).
     */
    public long getFirstDayOfWeek(Context context, long time) {
        return getDayStart(CalendarUtil.getWeekStartMillis(context, time));
    }

    // ---- DB dates (yyyyMMdd) ----

    public long toDbDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return toDbDate(calendar);
    }

    public long toDbDate(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public long toDayMillis(long time) {
        return toDbDate(time);
    }

    /**
     * The long day key of the period editor: the DB date, so keys sort by day and are never 0.
     */
    public long toDayKey(long time) {
        return toDbDate(time);
    }

    /**
     * Local midnight of a DB date.
     */
    public long fromDbDate(long dbDate) {
        return toMillis((int) (dbDate / 10000), (int) (dbDate / 100 % 100) - 1, (int) (dbDate % 100));
    }

    public long fromDayKey(long dayKey) {
        return fromDbDate(dayKey);
    }

    // ---- date keys and parsing ----

    /**
     * The date key of the day that holds time, "yyyy-MM-dd". Every time of one local day gives
     * the same key.
     */
    public String formatDate(long time) {
        return new SimpleDateFormat(KEY_PATTERN, Locale.ENGLISH).format(time);
    }

    public String dateKey(long time) {
        return formatDate(time);
    }

    public String toDateKey(long time) {
        return formatDate(time);
    }

    public String formatKey(long time) {
        return formatDate(time);
    }

    public String toDateString(long time) {
        return formatDate(time);
    }

    /**
     * The date key of the day that lies days after start.
     */
    public String dateKeyAt(long start, int days) {
        return formatDate(addDays(start, days));
    }

    /**
     * Local midnight of a date key; 0 when the text is not a date key.
     */
    public long parseDate(String dateKey) {
        try {
            return new SimpleDateFormat(KEY_PATTERN, Locale.ENGLISH).parse(dateKey).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // ---- text for the user and for logs ----

    /**
     * The date in the format chosen in the settings (PeriodPrefs.getDateFormat: 0 to 8 are the
     * fixed patterns the date format setting offers, any other value the language's own
     * LanguageUtils.getDateFormatYMD).
     */
    public String formatDate(Context context, long time, Locale locale) {
        return userDateFormat(context, locale).format(time);
    }

    public String formatDate(Context context, long time) {
        return formatDate(context, time, context.getResources().getConfiguration().locale);
    }

    public String formatFullDate(Context context, long time, Locale locale) {
        return formatDate(context, time, locale);
    }

    public String formatShortDate(Context context, long time, Locale locale) {
        return formatDate(context, time, locale);
    }

    public String formatLongDate(Context context, long time, Locale locale) {
        return formatDate(context, time, locale);
    }

    /**
     * The month name alone, as getMonthName's pattern writes it.
     */
    public String formatMonth(long time, Locale locale) {
        return new SimpleDateFormat(getMonthName(locale), locale).format(time);
    }

    public String formatMonth(Context context, long time, Locale locale) {
        return formatMonth(time, locale);
    }

    public String formatMonthYear(Context context, long time, Locale locale) {
        return LanguageUtils.getMonthYearFormat(locale).format(time);
    }

    /**
     * h:mm with AM/PM or HH:mm, following the device's 24-hour setting.
     */
    public String formatTime(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        String pattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, context.getResources().getConfiguration().locale)
                .format(calendar.getTime());
    }

    /**
     * The number in the locale's digits.
     */
    public String formatNumber(int number, Locale locale) {
        return String.format(locale, "%d", number);
    }

    /**
     * The SimpleDateFormat letters for a month name, for splicing into a date pattern.
     */
    public String getMonthName(Locale locale) {
        return "MMM";
    }

    public String getMonthPattern(Locale locale) {
        return getMonthName(locale);
    }

    /**
     * Date and time for logs, "yyyy-MM-dd HH:mm:ss".
     */
    public String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(time);
    }

    /**
     * Date and time without separators, for file names.
     */
    public String formatFileNameDate(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(time);
    }

    /**
     * The time a remote reminder is pushed at: the alarm time cut to the whole minute.
     */
    public long getPushTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when time falls in the current year.
     */
    public boolean isFullYear(Context context, long time) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) == year;
    }

    // ---- cycle lengths ----

    /**
     * The cycle length used for predictions. A pregnancy entry keeps its own stored length.
     * Otherwise the cycle setting (PeriodPrefs.getForecastModel127) decides: 4 is the fixed
     * length the user set (PeriodPrefs.getPeriodLength, 28 by default); 0, 3 and 2 average the
     * last 1, 3 and 6 recorded cycles; 1 (smart) averages the last 6 regular ones. Cycles outside
     * 21 to 36 days count as irregular and are skipped when PeriodPrefs.isIgnoreIrregularCycle is
     * on. The recorded cycles are the stored period lengths after the latest period, up to the
     * first pregnancy. Without any, the fixed length is used.
     */
    public int getCycleLength(Context context, PeriodCompat period) {
        if (period.isPregnancy()) {
            return period.getPeriod_length();
        }
        int fixedLength = PeriodPrefs.getPeriodLength(context, 28);
        int mode = PeriodPrefs.getForecastModel127(context);
        if (mode == 4) {
            return fixedLength;
        }
        boolean skipIrregular = mode == 1 || PeriodPrefs.isIgnoreIrregularCycle(context);
        int count = averageCount(mode);
        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
        ArrayList<Integer> lengths = new ArrayList<>();
        for (int i = 1; i < periods.size() && !periods.get(i).isPregnancy() && lengths.size() < count; i++) {
            int length = periods.get(i).getPeriod_length();
            if (skipIrregular && (length < 21 || length > 36)) {
                continue;
            }
            lengths.add(length);
        }
        return lengths.size() == 0 ? fixedLength : average(lengths);
    }

    public int getCycleLength(Context context) {
        return getCycleLength(context, new PeriodCompat());
    }

    public int getPeriodLength(Context context, PeriodCompat period) {
        return getCycleLength(context, period);
    }

    /**
     * The predicted menses length in the stored form (bleeding days - 1). The period setting
     * (PeriodPrefs.getForecastPeriod127) decides: 4 is the fixed value the user set
     * (PeriodPrefs.getMensesLength); 0, 3 and 2 average the last 1, 3 and 6 recorded periods
     * whose end was entered; 1 (smart) averages the last 6 of them shorter than 10 days. Without
     * any, the fixed value is used.
     */
    public int getStoredMensesLength(Context context) {
        int fixedLength = PeriodPrefs.getMensesLength(context);
        int mode = PeriodPrefs.getForecastPeriod127(context);
        if (mode == 4) {
            return fixedLength;
        }
        int count = averageCount(mode);
        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
        ArrayList<Integer> lengths = new ArrayList<>();
        for (int i = 0; i < periods.size() && lengths.size() < count; i++) {
            PeriodCompat period = periods.get(i);
            int length = period.getMensesLength(false);
            // Negative lengths were filled in automatically and Integer.MIN_VALUE is unknown.
            if (period.isPregnancy() || length < 0 || (mode == 1 && length >= 9)) {
                continue;
            }
            lengths.add(length);
        }
        return lengths.size() == 0 ? fixedLength : average(lengths);
    }

    public int getMensesLength(Context context) {
        return getStoredMensesLength(context);
    }

    /**
     * The longest menses, in days, that fits in the cycle: the cycle length minus one.
     */
    public int getMaxMensesLength(Context context, PeriodCompat period) {
        return Math.max(1, getCycleLength(context, period) - 1);
    }

    /**
     * The luteal length in days: from the ovulation day to the next period's start. The ovulation
     * setting (PeriodPrefs.getForecastOvulation) decides: 0 and 1 average what recorded cycles
     * show (0 the latest such cycle, 1 up to the last 6), anything else is the fixed value the
     * user set (PeriodPrefs.getOvulationDaysClamped, 14 by default), which is also used when no
     * cycle shows one. A cycle shows it when it holds a positive ovulation test: ovulation is
     * taken as the day after the last positive test.
     */
    public int getLutealLength(Context context, RecordDao recordDao) {
        int fixedLength = PeriodPrefs.getOvulationDaysClamped(context);
        int mode = PeriodPrefs.getForecastOvulation(context);
        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
        if ((mode != 0 && mode != 1) || periods.size() < 2) {
            return fixedLength;
        }
        int count = mode == 0 ? 1 : 6;
        ArrayList<Note> tests = recordDao.getOvulationTestNotes(context,
                periods.get(periods.size() - 1).getMenses_start(), periods.get(0).getMenses_start());
        ArrayList<Integer> lengths = new ArrayList<>();
        for (int i = 1; i < periods.size() && lengths.size() < count; i++) {
            PeriodCompat period = periods.get(i);
            if (period.isPregnancy()) {
                continue;
            }
            int length = measuredLutealLength(period, periods.get(i - 1).getMenses_start(), tests);
            if (length > 0) {
                lengths.add(length);
            }
        }
        return lengths.size() == 0 ? fixedLength : average(lengths);
    }

    public int getCycleLength(Context context, RecordDao recordDao) {
        return getLutealLength(context, recordDao);
    }

    /**
     * Days from the ovulation day of this cycle to its end, so the ovulation day is start +
     * period_length - offset. A positive ovulation test inside the cycle sets it from that cycle
     * (ovulation on the day after the last positive test); otherwise it is getLutealLength.
     */
    public int getOvulationOffset(Context context, RecordDao recordDao, PeriodCompat period) {
        if (!period.isPregnancy()) {
            long cycleEnd = addDays(period.getMenses_start(), period.getPeriod_length());
            ArrayList<Note> tests = recordDao.getOvulationTestNotes(context, period.getMenses_start(),
                    addDays(cycleEnd, -1));
            int length = measuredLutealLength(period, cycleEnd, tests);
            if (length > 0) {
                return length;
            }
        }
        return getLutealLength(context, recordDao);
    }

    /**
     * The fertile window and ovulation day of the period's cycle as 1-based cycle days: fertile
     * start, ovulation day, fertile end. The window runs from 5 days before ovulation (not before
     * the day after the menses) to the day after it. Cycles under 21 days, or whose ovulation day
     * would fall in the menses, get -1, -1, -1.
     */
    public ArrayList<Integer> getOvulationInfo(Context context, PeriodCompat period) {
        ArrayList<Integer> info = new ArrayList<>();
        int cycleLength = period.getPeriod_length();
        int mensesDays = Math.abs(period.getMensesLength(true));
        int ovulationIndex = cycleLength - Math.abs(getOvulationOffset(context, PeriodPrefs.periodStore, period));
        if (cycleLength < 21 || ovulationIndex < mensesDays + 1) {
            info.add(-1);
            info.add(-1);
            info.add(-1);
            return info;
        }
        int ovulationDay = ovulationIndex + 1;
        info.add(Math.max(ovulationDay - 5, mensesDays + 2));
        info.add(ovulationDay);
        info.add(ovulationDay + 1);
        return info;
    }

    // ---- periods on the time line ----

    /**
     * The period whose cycle holds the day of date: the latest recorded period starting on or
     * before that day, or, past the latest one's cycle, a predicted period chained from it the
     * way CellBuilder predicts (each start the previous start + its period length, menses length
     * -getStoredMensesLength). A pregnancy entry is not followed by predictions. A day before
     * every recorded period gets the earliest one. null without periods.
     */
    public PeriodCompat getCurrentPeriod(Context context, long date) {
        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
        if (periods.size() == 0) {
            return null;
        }
        long day = getDayStart(date);
        for (int i = 0; i < periods.size(); i++) {
            PeriodCompat period = periods.get(i);
            if (getDayStart(period.getMenses_start()) <= day) {
                if (i != 0 || period.isPregnancy()) {
                    return period;
                }
                int mensesLength = getStoredMensesLength(context);
                while (getDayStart(addDays(period.getMenses_start(), period.getPeriod_length())) <= day) {
                    period = predictedAfter(period, mensesLength);
                }
                return period;
            }
        }
        return periods.get(periods.size() - 1);
    }

    /**
     * The first period, recorded or predicted (as in getCurrentPeriod), that starts on a day after
     * the day of date. null without periods, or when the latest period is a pregnancy entry that
     * starts on or before that day.
     */
    public PeriodCompat getNextPeriod(Context context, long date) {
        ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
        if (periods.size() == 0) {
            return null;
        }
        long day = getDayStart(date);
        for (int i = periods.size() - 1; i >= 0; i--) {
            if (getDayStart(periods.get(i).getMenses_start()) > day) {
                return periods.get(i);
            }
        }
        PeriodCompat period = periods.get(0);
        if (period.isPregnancy()) {
            return null;
        }
        int mensesLength = getStoredMensesLength(context);
        do {
            period = predictedAfter(period, mensesLength);
        } while (getDayStart(period.getMenses_start()) <= day);
        return period;
    }

    /**
     * The start of the period whose cycle holds from, or from itself when that is earlier.
     */
    public long findPeriodStart(Context context, long from, long to) {
        PeriodCompat period = getCurrentPeriod(context, from);
        if (period == null) {
            return from;
        }
        return Math.min(period.getMenses_start(), from);
    }

    // ---- cells and notes ----

    /**
     * The calendar cell of the day of date, built by CellBuilder with the stored note of that day
     * or, without one, an empty note dated to the day for the current user.
     */
    public Cell getCell(Context context, RecordDao recordDao, long date) {
        ArrayList<Cell> cells = new CellBuilder().getCellsBetween(context, this, recordDao, date, date);
        String key = formatDate(date);
        for (Cell cell : cells) {
            if (key.equals(formatDate(cell.getNote().getDate()))) {
                return cell;
            }
        }
        Cell cell = new Cell();
        cell.getNote().setDate(getDayStart(date));
        cell.getNote().setUid(PeriodPrefs.getUid(context));
        return cell;
    }

    /**
     * 2 high, 1 medium, 0 low, from the cell's day type; -1 (no chance shown) during a pregnancy.
     */
    public int getPregnancyChance(Context context, RecordDao recordDao, Cell cell, long date) {
        if (cell.isBlocked()) {
            return -1;
        }
        if (cell.isExcluded()) {
            return 0;
        }
        return cell.getCellType();
    }

    /**
     * The stored note of the day of date for the current user, or null.
     */
    public Note getNote(Context context, long date, boolean useDbPath) {
        return PeriodPrefs.periodStore.getNoteByDate(context, date, useDbPath);
    }

    /**
     * Stores the note as the one of its day: updates the stored note of that day, or inserts it
     * when the day has none. added is false when the edit only removed something: a stored note
     * left without data is then deleted, and an empty new one is not stored. The note list cached
     * in PeriodPrefs is reloaded, also when it was empty (so a first note enters it).
     */
    public void saveNote(Context context, RecordDao recordDao, Note note, boolean added) {
        Note stored = recordDao.getNoteByDate(context, note.getDate(), false);
        if (stored != null) {
            if (!added && !note.hasData(context, false)) {
                recordDao.deleteNote(context, stored.getDb_id());
            } else {
                recordDao.updateNote(context, note);
            }
        } else if (added || note.hasData(context, false)) {
            recordDao.insertNote(context, note);
        }
        PeriodPrefs.reloadNotes(context);
    }

    /**
     * How many of the notes match the logged item (NoteItemSummary.matchesNote).
     */
    public int countMatchingNotes(HashMap<String, Note> notes, LoggedItem item) {
        int count = 0;
        for (Note note : notes.values()) {
            if (NoteItemSummary.matchesNote(item, note)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Whether the current user has logged intercourse.
     */
    public boolean hasData(Context context, int uid) {
        return PeriodPrefs.periodStore.hasIntimateNotes(context, PeriodPrefs.getNotes());
    }

    /**
     * Orgasm count and intercourse count over the chosen span (RecordDao.getCycleStats).
     */
    public ArrayList<Integer> getOrgasmRate(BaseActivity activity) {
        return PeriodPrefs.periodStore.getCycleStats(activity);
    }

    /**
     * Average days per intercourse and per orgasm (RecordDao.computeCycleStats).
     */
    public ArrayList<Integer> getAverageCounts(BaseActivity activity) {
        return PeriodPrefs.periodStore.computeCycleStats(activity);
    }

    // ---- period writes ----

    /**
     * Stores the period: updates the row with the same start, or inserts it (add is stored by
     * RecordDao.insertPeriod as a negative editTime). Then the periods in PeriodPrefs are
     * reloaded, and with refresh also the prediction cache, widgets and alarms.
     */
    public boolean savePeriod(Context context, RecordDao recordDao, PeriodCompat period, boolean add, boolean refresh) {
        boolean saved;
        if (recordDao.periodExists(context, period)) {
            saved = recordDao.updatePeriod(context, period);
        } else {
            saved = recordDao.insertPeriod(context, period, add);
        }
        PeriodPrefs.reloadPeriods(context);
        if (refresh) {
            PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
        }
        return saved;
    }

    public boolean savePeriod(Context context, PeriodCompat period) {
        return savePeriod(context, PeriodPrefs.periodStore, period, false, true);
    }

    /**
     * Inserts the period as a new row, then refreshes like the other writes.
     */
    public boolean insertPeriod(Context context, RecordDao recordDao, PeriodCompat period) {
        boolean saved = recordDao.insertPeriod(context, period, false);
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
        return saved;
    }

    /**
     * Rewrites the stored period with the same start, then reloads the periods and the prediction
     * cache.
     */
    public boolean updatePeriod(Context context, PeriodCompat period) {
        boolean updated = PeriodPrefs.periodStore.updatePeriod(context, period);
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
        return updated;
    }

    public boolean deletePeriod(Context context, RecordDao recordDao, PeriodCompat period) {
        return deletePeriod(context, recordDao, period.getDBMenses_start());
    }

    /**
     * Deletes the current user's period starting on the DB date dbStart, then reloads the periods
     * and the prediction cache.
     */
    public boolean deletePeriod(Context context, RecordDao recordDao, long dbStart) {
        boolean deleted = recordDao.deletePeriod(context, dbStart);
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
        return deleted;
    }

    /**
     * Stores again a period deleted from the DB date dbStart, with the predicted menses and cycle
     * lengths.
     */
    public boolean restorePeriod(Context context, RecordDao recordDao, long dbStart) {
        PeriodCompat period = new PeriodCompat();
        period.setDBMenses_start(dbStart);
        period.setUid(PeriodPrefs.getUid(context));
        period.setMenses_length(getStoredMensesLength(context));
        period.setPeriod_length(getCycleLength(context, period));
        return insertPeriod(context, recordDao, period);
    }

    /**
     * Takes the period's row off its stored start so that it can be saved under a new one. True
     * when the row was there.
     */
    public boolean isMovable(Context context, RecordDao recordDao, PeriodCompat period) {
        return recordDao.deletePeriod(context, period.getDBMenses_start());
    }

    /**
     * Sets the last bleeding day: the latest period starting on or before end gets the menses
     * length that reaches end.
     */
    public boolean saveEnd(Context context, RecordDao recordDao, long end) {
        long day = getDayStart(end);
        for (PeriodCompat period : PeriodPrefs.getPeriods(context)) {
            if (getDayStart(period.getMenses_start()) <= day) {
                period.setMenses_length(daysBetween(period.getMenses_start(), end));
                boolean updated = recordDao.updatePeriod(context, period);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
                return updated;
            }
        }
        return false;
    }

    /**
     * Removes a period whose start is out of range from the database and from the period list
     * PeriodPrefs is loading (RecordDao.repairPeriods calls this while that list is built).
     */
    public void fixPeriod(Context context, RecordDao recordDao, PeriodCompat period) {
        recordDao.deletePeriod(context, period.getDBMenses_start());
        PeriodPrefs.getPeriods(context).remove(period);
    }

    // ---- user ----

    /**
     * Makes sure the user row for uid 0 exists. True when it exists afterwards.
     */
    public boolean initDefaultUser(Context context, RecordDao recordDao) {
        if (recordDao.getUser(context, 0) != null) {
            return true;
        }
        User user = new User(0, "", "", "", "", "", "", 1, "", System.currentTimeMillis());
        return recordDao.insertUser(context, user);
    }

    // ---- helpers ----

    private long localDay(long time) {
        return Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DAY_MILLIS);
    }

    /**
     * How many values an averaging mode takes: 0 one, 3 three, 2 and 1 (smart) six.
     */
    private int averageCount(int mode) {
        switch (mode) {
            case 0:
                return 1;
            case 3:
                return 3;
            default:
                return 6;
        }
    }

    /**
     * The mean, rounded half up.
     */
    private int average(ArrayList<Integer> values) {
        double sum = 0;
        for (int value : values) {
            sum += value;
        }
        return new BigDecimal(sum / values.size()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Days from the day after the last positive ovulation test in the period's cycle to
     * cycleEnd (the next start), or -1 without such a test.
     */
    private int measuredLutealLength(PeriodCompat period, long cycleEnd, ArrayList<Note> tests) {
        long start = getDayStart(period.getMenses_start());
        long end = getDayStart(cycleEnd);
        long lastPositive = -1;
        for (Note note : tests) {
            long day = getDayStart(note.getDate());
            if (note.getOvulation_test() == 1 && day >= start && day < end) {
                lastPositive = Math.max(lastPositive, day);
            }
        }
        if (lastPositive == -1) {
            return -1;
        }
        return daysBetween(addDays(lastPositive, 1), end);
    }

    private PeriodCompat predictedAfter(PeriodCompat previous, int mensesLength) {
        PeriodCompat period = new PeriodCompat();
        period.setMenses_start(addDays(previous.getMenses_start(), previous.getPeriod_length()));
        period.setMenses_length(-mensesLength);
        period.setPeriod_length(previous.getPeriod_length());
        return period;
    }

    private SimpleDateFormat userDateFormat(Context context, Locale locale) {
        Locale displayLocale = PeriodPrefs.isMalayOrFinnish(locale) ? Locale.ENGLISH : locale;
        String language = displayLocale.getLanguage().toLowerCase();
        String month = getMonthName(displayLocale);
        switch (PeriodPrefs.getDateFormat(context)) {
            case 0:
                return new SimpleDateFormat("dd/MM/yyyy", displayLocale);
            case 1:
                return new SimpleDateFormat("MM/dd/yyyy", displayLocale);
            case 2:
                return new SimpleDateFormat("yyyy/MM/dd", displayLocale);
            case 3:
                return new SimpleDateFormat("dd.MM.yyyy", displayLocale);
            case 4:
                return new SimpleDateFormat("yyyy.MM.dd", displayLocale);
            case 5:
                return new SimpleDateFormat("yyyy-MM-dd", displayLocale);
            case 6:
                return new SimpleDateFormat(language.equals("zh") ? "MM\u6708dd\u65e5, yyyy"
                        : month + " d, yyyy", displayLocale);
            case 7:
                if (language.equals("zh")) {
                    return new SimpleDateFormat("dd\u65e5MM\u6708 yyyy", displayLocale);
                }
                return new SimpleDateFormat((language.equals("de") ? "d. " : "d ") + month + " yyyy", displayLocale);
            case 8:
                return new SimpleDateFormat(language.equals("zh") ? "yyyy\u5e74MM\u6708dd\u65e5"
                        : "yyyy " + month + " d", displayLocale);
            default:
                return LanguageUtils.getDateFormatYMD(locale);
        }
    }
}
