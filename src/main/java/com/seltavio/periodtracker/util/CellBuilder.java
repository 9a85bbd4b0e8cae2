/*
 * Builds the list of calendar day cells for a month, or for a span of whole months, marking
 * recorded and predicted menses days, pregnancy days, ovulation-test days and a predicted window
 * inside each cycle. getMonthCells and getCellsBetween each call buildCellMap for a widened range.
 * They then walk every day, reusing the mapped cell or making a blank one, and lay any stored note
 * over it. buildCellMap fills the two private by-date maps as a side effect. The public methods
 * copy those entries into the by-cell maps, keyed by 1-based day position, and then clear the
 * by-date maps, so the by-cell maps hold only the latest call's result.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.data.DateKeyFormatter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.data.RecordDao;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CellBuilder {

    /**
     * Day numbers keyed by date key, written by buildCellMap only when the key is absent. For
     * pregnancy periods the value is the day counted after the pregnancy date; for other periods
     * it is the 1-based day of the cycle.
     */
    private HashMap<String, Integer> pregnancyDayByDate = new HashMap<>();
    /**
     * Same values as pregnancyDayByDate, keyed by the cell's 1-based position in the last returned
     * list. Cleared and refilled by each getMonthCells or getCellsBetween call.
     */
    public HashMap<Integer, Integer> pregnancyDayByCell = new HashMap<>();

    /**
     * 1-based day within each cycle, keyed by date key; filled by buildCellMap and cleared once
     * copied into periodDayByCell, which keys the same values by cell position.
     */
    private HashMap<String, Integer> periodDayByDate = new HashMap<>();
    public HashMap<Integer, Integer> periodDayByCell = new HashMap<>();

    /**
     * Returns one cell per day of the month that contains date, with cycleDay running from 1 to
     * the month length. The mapped range starts two days before date itself, so days of the month
     * earlier than date fall outside it unless date is the month's first day.
     */
    public ArrayList<Cell> getMonthCells(Context context, DateKeyFormatter dateKeys, RecordDao recordDao, long date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int max = dateKeys.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // Example: for a 30-day month this is date plus 29 days plus 2 more, which is two days
        // past the month's last day at the same time of day.
        long lastDateInMonth = date + (max-1)*86400000L + 86400000L*2;
        HashMap<String, Cell> cellMap = new HashMap<>();
        // Stays 0 when no period is recorded, which later lets every cell get the mood flag.
        long firstPredictionPeriodStart = 0;
        if(PeriodPrefs.getPeriods(context).size() > 0) {
            // Index 0 is the latest recorded period, so this is the latest start plus its
            // period_length, the same step buildCellMap uses to place the next predicted start.
            Period firstPeriod = PeriodPrefs.getPeriods(context).get(0);
            int pl = firstPeriod.getPeriod_length();
            firstPredictionPeriodStart = dateKeys.addDays(firstPeriod.getMenses_start(), pl);
        }


        // only build period cells when the range reaches the earliest recorded period
        if (PeriodPrefs.getPeriods(context).size() > 0 && lastDateInMonth >= PeriodPrefs.getPeriods(context).get(PeriodPrefs.getPeriods(context).size() - 1).getMenses_start()) {
            // When the widened start already reaches back to the earliest recorded start, build
            // from there; otherwise findPeriodStart picks the start handed to buildCellMap.
            if (date - 2 * 86400000L <= PeriodPrefs.getPeriods(context).get(PeriodPrefs.getPeriods(context).size() - 1).getMenses_start()) {
                cellMap = buildCellMap(context, dateKeys, recordDao, date - 2 * 86400000L, lastDateInMonth);

            } else {
                long firstDateInMonth = dateKeys.findPeriodStart(context, date - 2 * 86400000L, lastDateInMonth);

                cellMap = buildCellMap(context, dateKeys, recordDao, firstDateInMonth, lastDateInMonth);

            }
        }


        // here only selects the days in the date range
        ArrayList<Cell> cells = new ArrayList<>();
        // Stored notes for the same widened range, including the day before the first shown day,
        // which the i == 0 check reads.
        HashMap<String, Note> noteMap = recordDao.getNotesByDateRange(context, date-2*86400000L, lastDateInMonth);
        // Carries a positive ovulation test from one day to the next, so the day after such a note
        // also gets base type 2.
        boolean lastDayHasOvulaton= false;

        // Cleared before the loop so positions from an earlier call do not mix with this month's.
        pregnancyDayByCell.clear();
        periodDayByCell.clear();

        for(int i=0; i< max; i++){

            long newDate = dateKeys.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), i+1);
            String key = dateKeys.dateKey(newDate);
            Cell cell = null;
            // A mapped cell keeps its period and prediction flags; a day outside every mapped
            // period gets a blank cell dated to that day and tagged with PeriodPrefs.getUid.
            if(cellMap.containsKey(key)) cell = cellMap.get(key);
            else {
                cell = new Cell();
                cell.getNote().setDate(newDate);
                cell.getNote().setUid(PeriodPrefs.getUid(context));
            }

            // A stored note replaces the cell's own note, including the date and uid set just
            // above.
            if(noteMap.containsKey(key)) {
                cell.setNote(noteMap.get(key));
            }


            if(lastDayHasOvulaton) {
                cell.setBaseType(2);
                lastDayHasOvulaton = false;
            }

            // The first day has no previous iteration, so the day before it is looked up in
            // noteMap directly.
            if(i == 0) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(newDate);
                calendar1.add(Calendar.DATE, -1);
                Note  note = noteMap.get(dateKeys.dateKey(calendar1.getTimeInMillis()));
                if(note != null && note.getOvulation_test() == 1) {
                    cell.setBaseType(2);
                }
            }

            Note note = noteMap.get(key);
            if(note != null && note.getOvulation_test() == 1) {
                cell.setBaseType(2);
                lastDayHasOvulaton = true;
            }
            cell.setCycleDay(i+1);
            cells.add(cell);

            // Mood is set on every day when nothing is recorded, and otherwise only on days
            // strictly after the first predicted start. It is never cleared here, so a mapped cell
            // keeps a true mood from buildCellMap.
            if(firstPredictionPeriodStart != 0) {
                if (firstPredictionPeriodStart < newDate) {
                    cell.setMood(true);
                }
            }  else {
                cell.setMood(true);
            }

            // Re-keys the buildCellMap results by day position; for example, the entry for the
            // month's 5th lands under key 5.
            if(pregnancyDayByDate.containsKey(key)) {
                pregnancyDayByCell.put(i+1, pregnancyDayByDate.get(key));
            }

            if(periodDayByDate.containsKey(key)) {
                periodDayByCell.put(i+1, periodDayByDate.get(key));
            }

        }

        // Cleared so the next buildCellMap call starts from empty by-date maps, because that
        // method only adds keys that are absent.
        pregnancyDayByDate.clear();
        periodDayByDate.clear();


        return cells;
    }

    /**
     * Returns one cell per day, from the first day of firstDateInMonth's month to the last day of
     * lastDateInMonth's month, both at midnight, with cycleDay counting on across month borders.
     * Unlike getMonthCells, the mapped range ends on that last day. Cells inside a recorded period
     * also get the blocked flag and, for pregnancies, a day count.
     */
    public ArrayList<Cell> getCellsBetween(Context context, DateKeyFormatter dateKeys, RecordDao recordDao, long firstDateInMonth, long lastDateInMonth) {

        Calendar firstCal = Calendar.getInstance();
        firstCal.setTimeInMillis(firstDateInMonth);
        firstCal.set(Calendar.DATE, 1);
        firstCal.set(Calendar.HOUR_OF_DAY, 0);
        firstCal.set(Calendar.MINUTE, 0);
        firstCal.set(Calendar.SECOND, 0);
        firstCal.set(Calendar.MILLISECOND, 0);
         // Example: 14 March 10:30 becomes 1 March 00:00.
         firstDateInMonth = firstCal.getTimeInMillis();

        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastDateInMonth);
        lastCal.getTimeInMillis();
        lastCal.set(Calendar.DATE, lastCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastCal.set(Calendar.HOUR_OF_DAY, 0);
        lastCal.set(Calendar.MINUTE, 0);
        lastCal.set(Calendar.SECOND, 0);
        lastCal.set(Calendar.MILLISECOND, 0);
        // Example: 3 May becomes 31 May 00:00; getActualMaximum follows each month's real length,
        // including leap-year February.
        lastDateInMonth = lastCal.getTimeInMillis();

        HashMap<String, Cell> cellMap = new HashMap<>();

        // only build period cells when the range reaches the earliest recorded period
        if (PeriodPrefs.getPeriods(context).size() > 0 && lastDateInMonth >= PeriodPrefs.getPeriods(context).get(PeriodPrefs.getPeriods(context).size() - 1).getMenses_start()) {
            if (firstDateInMonth - 2*86400000L <= PeriodPrefs.getPeriods(context).get(PeriodPrefs.getPeriods(context).size() - 1).getMenses_start()) {
                cellMap = buildCellMap(context, dateKeys, recordDao, firstDateInMonth - 2*86400000L, lastDateInMonth);

            } else {
                long firstDate = dateKeys.findPeriodStart(context, firstDateInMonth - 2*86400000L, lastDateInMonth);

                cellMap = buildCellMap(context, dateKeys, recordDao, firstDate, lastDateInMonth);

            }
        }

        // here only selects the days in the date range
        ArrayList<Cell> cells = new ArrayList<>();
        HashMap<String, Note> noteMap = recordDao.getNotesByDateRange(context, firstDateInMonth-2*86400000L, lastDateInMonth);
        boolean lastDayHasOvulaton= false;

        pregnancyDayByCell.clear();
        periodDayByCell.clear();

        long firstPredictionPeriodStart = 0;
        if(PeriodPrefs.getPeriods(context).size() > 0) {
            Period firstPeriod = PeriodPrefs.getPeriods(context).get(0);
            int pl = firstPeriod.getPeriod_length();
            firstPredictionPeriodStart = dateKeys.addDays(firstPeriod.getMenses_start(), pl);
        }

        // Inclusive count; for example, 1 March to 31 May gives 91 + 1 = 92 cells.
        int totalDays = dateKeys.daysBetween(firstDateInMonth, lastDateInMonth) + 1;
        for(int i=0; i< totalDays; i++){

            long newDate = dateKeys.addDays(firstDateInMonth, i);

            String key = dateKeys.dateKey(newDate);
            Cell cell = null;
            if(cellMap.containsKey(key)) {
                cell = cellMap.get(key);
                // Recorded periods are scanned from the earliest (last index) to the latest, so
                // when two of them cover the day, the latest one's blocked flag and count win.
                for (int j = PeriodPrefs.getPeriods(context).size() - 1; j >= 0; j--) {
                    Period period = PeriodPrefs.getPeriods(context).get(j);
                    long periodEnd = PeriodPrefs.dateUtils.addDays(period.getMenses_start(), period.getPeriod_length());
                    if(newDate >= period.getMenses_start() && newDate < periodEnd)  {
                        cell.setBlocked(period.isPregnancy());
                        if(period.isPregnancy()) {
                            // Days since the start minus the pregnancy date, floored at 0.
                            // Example: a start on the 1st, pregnancy date 10 and a day on the 15th
                            // give 14 - 10 = 4.
                            int day = PeriodPrefs.dateUtils.daysBetween(period.getMenses_start(), newDate);
                            day -= period.getPregnancyDate();
                            day = Math.max(0, day);
                            cell.setCycleNumber(day);
                        }
                    }
                }
            }
            else {
                cell = new Cell();
                cell.getNote().setDate(newDate);
                cell.getNote().setUid(PeriodPrefs.getUid(context));

                // Same coverage scan as for mapped cells, applied to the blank cell.
                for (int j = PeriodPrefs.getPeriods(context).size() - 1; j >= 0; j--) {
                    Period period = PeriodPrefs.getPeriods(context).get(j);
                    long periodEnd = PeriodPrefs.dateUtils.addDays(period.getMenses_start(), period.getPeriod_length());
                    if(newDate >= period.getMenses_start() && newDate < periodEnd) {
                        cell.setBlocked(period.isPregnancy());
                        if(period.isPregnancy()) {
                            int day = PeriodPrefs.dateUtils.daysBetween(period.getMenses_start(), newDate);
                            day -= period.getPregnancyDate();
                            day = Math.max(0, day);
                            cell.setCycleNumber(day);
                        }
                    }
                }
            }

            if(noteMap.containsKey(key)) {
                cell.setNote(noteMap.get(key));
            }


            if(lastDayHasOvulaton) {
                cell.setBaseType(2);
                lastDayHasOvulaton = false;
            }

            if(i == 0) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(newDate);
                calendar1.add(Calendar.DATE, -1);
                Note  note = noteMap.get(dateKeys.dateKey(calendar1.getTimeInMillis()));
                if(note != null && note.getOvulation_test() == 1) {
                    cell.setBaseType(2);
                }
            }

            Note note = noteMap.get(key);
            if(note != null && note.getOvulation_test() == 1) {
                cell.setBaseType(2);
                lastDayHasOvulaton = true;
            }
            cell.setCycleDay(i+1);
            cells.add(cell);

            if(firstPredictionPeriodStart != 0) {
                if (firstPredictionPeriodStart < newDate) {
                    cell.setMood(true);
                }
            }  else {
                cell.setMood(true);
            }



            if(pregnancyDayByDate.containsKey(key)) {
                // The position is computed from the note's date rather than from i, counting from
                // the range start with its first day as 1.
                pregnancyDayByCell.put(PeriodPrefs.dateUtils.daysBetween(firstDateInMonth, cell.getNote().getDate()) + 1, pregnancyDayByDate.get(key));
            }

            if(periodDayByDate.containsKey(key)) {
                periodDayByCell.put(PeriodPrefs.dateUtils.daysBetween(firstDateInMonth, cell.getNote().getDate()) + 1, periodDayByDate.get(key));
            }

        }

        pregnancyDayByDate.clear();
        periodDayByDate.clear();



        return cells;

    }

    /**
     * Maps date keys to cells for the recorded and predicted periods that overlap the range, and
     * fills pregnancyDayByDate and periodDayByDate as it goes. Cells are put in list order, so a
     * later period's start and menses cells replace earlier ones at the same key, while its cycle
     * loops reuse whatever cell is already there. Returns an empty map when nothing is recorded.
     */
    public LinkedHashMap<String, Cell> buildCellMap(Context context, DateKeyFormatter dateKeys, RecordDao recordDao, long firstDateInMonth, long lastDateInMonth) {

        LinkedHashMap<String, Cell> cellMap = new LinkedHashMap<>();
        ArrayList<PeriodCompat> periodCompats = new ArrayList<>();
        ArrayList<PeriodCompat> isolatePeriodCompats = new ArrayList<>();

        // copy of all recorded periods, latest first
        for(int j = 0; j < PeriodPrefs.getPeriods(context).size(); j++) {
            isolatePeriodCompats.add(PeriodPrefs.getPeriods(context).get(j));
        }

        if(PeriodPrefs.getPeriods(context).size() == 0) return cellMap;

        Period firstPeriod = PeriodPrefs.getPeriods(context).get(0);

        long lossOfPeriod = 0;
        if(firstPeriod.getPeriod_length() != 0) {
            // Whole cycles of the latest period's length between its start and the range end.
            // Example: start 1 January, length 28 and range end 31 March (89 days later) give 89 /
            // 28 = 3. Left at 0 when the length is 0, which avoids dividing by zero.
            lossOfPeriod = (lastDateInMonth - firstPeriod.getMenses_start())/(firstPeriod.getPeriod_length()* 86400000L);
        }

        // prepend predicted periods up to the range end unless the latest period is a pregnancy
          if( !firstPeriod.isPregnancy() && lossOfPeriod > 0 ) {
              // Predicted periods get the stored menses length negated.
              int length = -PeriodPrefs.dateUtils.getStoredMensesLength(context);
                for(int j = 0; j < lossOfPeriod; j++) {
                    PeriodCompat preCom = new PeriodCompat();
                    // Each new period starts one period_length after the current head and is
                    // inserted at index 0, so the list stays latest first. Example: from 1 January
                    // with length 28, three predictions start 29 January, 26 February and 26
                    // March.
                    PeriodCompat  firstNew = isolatePeriodCompats.get(0);
                    long start = dateKeys.addDays(firstNew.getMenses_start(), firstNew.getPeriod_length());
                    preCom.setMenses_start(start);
                    preCom.setMenses_length(length);
                    preCom.setPeriod_length(firstNew.getPeriod_length());
                    isolatePeriodCompats.add(0, preCom);
                }
          }



        // find the periods that fall between the firstDateInMonth/lastDateInMonth range
        int size = isolatePeriodCompats.size();
        for (int i = 0; i < size; i++) {
            long startDate = isolatePeriodCompats.get(i).getMenses_start();
            // Keeps periods that overlap the range: those ending on or after its start and
            // starting on or before its end.
            if (isolatePeriodCompats.get(i).getEndDate() >= firstDateInMonth && startDate <= lastDateInMonth) {
                periodCompats.add(isolatePeriodCompats.get(i));
            }
        }

        // now calculate the dates from each of these data entities
        for (int i = 0; i < periodCompats.size(); i++) {
            PeriodCompat periodCompat = periodCompats.get(i);
            Cell cell = new Cell();
            cell.applyLegacyCompat(periodCompat);
            cell.getNote().setDate(periodCompat.getMenses_start());
            cell.getNote().setUid(PeriodPrefs.getUid(context));
            // Start cell of the menses days; excluded cells are never given the selected flag in
            // the cycle loop below.
            cell.setExcluded(true);
            cell.setPredicted(true);
            // A zero menses length puts the intercourse flag on the start cell; a positive one
            // puts it on the last side cell instead.
            if(periodCompat.getMensesLength(true) == 0)
                cell.setIntercourse(true);

            cell.setBlocked(periodCompat.isPregnancy());

            boolean hasMood = false;

            // Only periods starting strictly after the latest recorded start, such as the
            // prepended predictions, get the mood flag. hasMood passes it on to the other cells
            // this period creates.
            if (periodCompat.getMenses_start() > firstPeriod.getMenses_start()) {
                hasMood = true;
                cell.setMood(true);
            }

            cellMap.put(dateKeys.dateKey(periodCompat.getMenses_start()), cell);
            // Side cells cover the days after the start; for example, a length of 5 or -5 marks
            // offsets 1 to 5, six cells counting the start.
            int sidePeriod = Math.abs(periodCompat.getMensesLength(true));

            for (int j = 0; j < sidePeriod; j++) {
                Cell sideCell = new Cell();
                sideCell.applyLegacyCompat(periodCompat);

                sideCell.setExcluded(true);

                sideCell.setMood(hasMood);

                sideCell.setBlocked(periodCompat.isPregnancy());

                long date = dateKeys.addDays(periodCompat.getMenses_start(), j+1);
                if(periodCompat.getMensesLength(true) > 0 && j == sidePeriod - 1) {
                    sideCell.setIntercourse(true);
                }
                sideCell.getNote().setDate(date);
                sideCell.getNote().setUid(PeriodPrefs.getUid(context));
                cellMap.put(dateKeys.dateKey(date), sideCell);

            }

            // add the pregnancy periods and period days
            long periodStartDay = periodCompat.getMenses_start();
            long periodEndDay = dateKeys.addDays(periodStartDay, periodCompat.getPeriod_length());
            // the lower bound moves five more days back with every period
            firstDateInMonth -= 5 * 86400000L;
            // Overlap test against the widened bound; for example, on the third period the bound
            // sits 15 days before the range start the caller passed.
            if(periodEndDay >= firstDateInMonth && periodStartDay <= lastDateInMonth){
                int startDay = 0;
                int endDay = periodCompat.getPeriod_length();
                // startDay and endDay clip the day offsets to the range, so a period starting 3
                // days before the bound begins at offset 3.
                if(periodStartDay <= firstDateInMonth) {
                    startDay = PeriodPrefs.dateUtils.daysBetween(periodStartDay, firstDateInMonth);
                }
                if(periodEndDay >= lastDateInMonth){
                    endDay = PeriodPrefs.dateUtils.daysBetween(periodStartDay, lastDateInMonth);

                }
                if(periodCompat.isPregnancy()) {
                    for (int j = startDay; j < endDay; j++) {
                        long date = dateKeys.addDays(periodCompat.getMenses_start(), j);
                        if(date >= firstDateInMonth && date <= lastDateInMonth){
                            // Only days after the pregnancy date get an entry, stored as j minus
                            // that date, so the first such day stores 0. Example: pregnancy date
                            // 10 gives 0 at j = 10.
                            int pDay = j+1 - periodCompat.getPregnancyDate();
                            if(pDay > 0) {
                                String dateKey = dateKeys.dateKeyAt(periodCompat.getMenses_start() , j);
                                // Existing keys are kept, so the first period in list order to
                                // reach a day decides its value.
                                if(!pregnancyDayByDate.containsKey(dateKey)) {
                                    pregnancyDayByDate.put(dateKey, j - periodCompat.getPregnancyDate());
                                }
                            }
                        }
                    }
                } else {
                    for (int j = startDay; j < endDay; j++) {
                        long date = dateKeys.addDays(periodCompat.getMenses_start(), j);
                        if (date >= firstDateInMonth && date <= lastDateInMonth) {

                            String dateKey = dateKeys.dateKeyAt(periodCompat.getMenses_start(), j);
                            if (!pregnancyDayByDate.containsKey(dateKey)) {
                                // For non-pregnancy periods this map gets the same 1-based cycle
                                // day that periodDayByDate gets.
                                pregnancyDayByDate.put(dateKey, j + 1);
                            }

                        }
                    }
                }

                for (int j = startDay; j < endDay; j++) {
                    long date= dateKeys.addDays(periodCompat.getMenses_start(), j);
                    if(date >= firstDateInMonth && date <= lastDateInMonth) {
                            String dateKey = dateKeys.dateKeyAt(periodCompat.getMenses_start() , j);
                            if(!periodDayByDate.containsKey(dateKey)) {
                                periodDayByDate.put(dateKey, j + 1);

                            }
                    }

                }
            }

            // add period dates, if the predicted period start day is not the pregnancy period
            if (!periodCompat.isPregnancy()) {
                // The cycle is split into liushui days counted from the start and peroffSet days
                // ending at the last day. Example: period_length 28 and offset -14 give peroffSet
                // 14 and liushui 14.
                int offset = dateKeys.getOvulationOffset(context, recordDao, periodCompat);
                int peroffSet = Math.abs(offset);

                int load = periodCompat.getPeriod_length();
                int cycle = Math.abs(periodCompat.getMensesLength(true));
                int liushui = load - peroffSet;
                for (int j = 0; j < liushui; j++) {
                    long date = dateKeys.addDays(periodCompat.getMenses_start(), j);
                    String key = dateKeys.dateKey(date);
                    Cell tempCell = null;
                    if (cellMap.containsKey(key)) {
                        tempCell = cellMap.get(key);
                    } else {
                        tempCell = new Cell();
                        tempCell.applyLegacyCompat(periodCompat);
                        tempCell.getNote().setDate(date);
                        tempCell.getNote().setUid(PeriodPrefs.getUid(context));
                        tempCell.setBlocked(periodCompat.isPregnancy());
                        tempCell.setMood(hasMood);
                    }
                    // Selection applies only to cycles of at least 21 days whose liushui exceeds
                    // the menses length, and never to cells already excluded as menses days.
                    if(!tempCell.isExcluded()) {
                        if (load >= 21) {
                            if (liushui >= cycle + 1) {
                                tempCell.setSelected(true);
                            }
                        }
                    }
                    cellMap.put(key, tempCell);
                }

                // Walks back from the cycle's last day; for example, load 28 and peroffSet 14
                // touch offsets 27 down to 15, leaving offset 14 for the window below.
                for(int j = 0; j < peroffSet -1; j++) {
                    long date = dateKeys.addDays(periodCompat.getMenses_start(), load-1-j);
                            String key = dateKeys.dateKey(date);
                            Cell tempCell = null;
                    if (cellMap.containsKey(key)) {
                        tempCell = cellMap.get(key);
                    } else {
                        tempCell = new Cell();
                        tempCell.applyLegacyCompat(periodCompat);
                        tempCell.getNote().setDate(date);
                        tempCell.getNote().setUid(PeriodPrefs.getUid(context));
                        tempCell.setBlocked(periodCompat.isPregnancy());
                        tempCell.setMood(hasMood);
                    }

                    cellMap.put(key, tempCell);
                }

                // Marks up to seven days counting back from offset liushui + 1, stopping early at
                // the start. Example: liushui 14 covers offsets 15 down to 9.
                if (load >= 21 && liushui >= cycle + 1) {
                    long start1 = periodCompat.getMenses_start();
                    long pointDate1 = dateKeys.addDays(start1, liushui+1);
                    int count = 7;
                    int start2 = 0;
                    // Offset liushui + 1 lies past the last day when peroffSet is 1 or less, so k
                    // then starts at 1 and the window begins at offset liushui.
                    if(pointDate1 > dateKeys.addDays(periodCompat.getMenses_start(), load - 1)) {
                        start2 = 1;
                    }
                    for (int k = start2; k < count; k++) {
                        long preDate = dateKeys.addDays(periodCompat.getMenses_start(), liushui + 1 - k);
                        if (preDate < periodCompat.getMenses_start()) break;

                        Cell tempCell = null;
                        if (cellMap.containsKey(dateKeys.dateKey(preDate))) {
                            tempCell = cellMap.get(dateKeys.dateKey(preDate));
                        } else {
                            tempCell = new Cell();
                            tempCell.applyLegacyCompat(periodCompat);
                            tempCell.getNote().setDate(preDate);
                            tempCell.getNote().setUid(PeriodPrefs.getUid(context));
                            tempCell.setBlocked(periodCompat.isPregnancy());
                            tempCell.setMood(hasMood);
                        }

                        // k == 1 is offset liushui itself. A negative offset gives it the
                        // prediction flag and base type 1; otherwise it gets hasNote and base type
                        // 2.
                        if (k == 1) {
                            if (offset < 0) {
                                tempCell.setPrediction(true);
                                tempCell.setBaseType(1);
                            } else {
                                tempCell.setHasNote(true);
                                tempCell.setBaseType(2);
                            }
                            cellMap.put(dateKeys.dateKey(preDate), tempCell);

                            // Then up to four days from offset liushui + 1 onward get base type 1;
                            // for example, peroffSet 3 marks 2 days and peroffSet 14 marks 4.
                            int markedDays = peroffSet > 5 ? 4 : peroffSet - 1;
                            for (int b = 0; b < markedDays; b++) {
                                long newDate = dateKeys.addDays(pointDate1, b);

                                Cell nextCell = null;
                                if (cellMap.containsKey(dateKeys.dateKey(newDate))) {
                                    nextCell = cellMap.get(dateKeys.dateKey(newDate));
                                } else {
                                    nextCell = new Cell();
                                    nextCell.getNote().setDate(newDate);
                                    nextCell.getNote().setUid(PeriodPrefs.getUid(context));
                                    nextCell.setBlocked(periodCompat.isPregnancy());
                                    nextCell.setMood(hasMood);
                                }
                                nextCell.setBaseType(1);
                                cellMap.put(dateKeys.dateKey(newDate), nextCell);

                            }


                        } else {
                            // The bound reduces to k <= liushui - cycle; for example, liushui 14
                            // and cycle 12 mark only k = 0 and 2 here. k 2 and 3 follow the sign
                            // of offset, and the rest get base type 1.
                            if (k <= liushui - cycle - 1+1) {
                                tempCell.setPrediction(true);
                                if (k == 2 || k == 3) {
                                    if (offset > 0) {
                                        tempCell.setBaseType(2);
                                    } else {
                                        tempCell.setBaseType(1);
                                    }
                                } else {
                                    tempCell.setBaseType(1);
                                }
                                cellMap.put(dateKeys.dateKey(preDate), tempCell);
                            }
                        }

                    }
                } else {
                    // Cycles under 21 days, or a liushui not past the menses length, only get a
                    // plain cell at offset liushui, with no window marks.
                    long date = dateKeys.addDays(periodCompat.getMenses_start(), liushui);
                    String key = dateKeys.dateKey(date);
                    Cell tempCell = null;
                    if (cellMap.containsKey(key)) {
                        tempCell = cellMap.get(key);
                    } else {
                        tempCell = new Cell();
                        tempCell.applyLegacyCompat(periodCompat);
                        tempCell.getNote().setDate(date);
                        tempCell.getNote().setUid(PeriodPrefs.getUid(context));
                        tempCell.setBlocked(periodCompat.isPregnancy());
                        tempCell.setMood(hasMood);
                    }

                    cellMap.put(key, tempCell);
                }

            }

        }
        return cellMap;
    }




}
