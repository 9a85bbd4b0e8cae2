/*
 * Turns logged notes into display items for a summary. buildNoteItems merges a list of notes into
 * one LoggedItem per icon, each with a count of the notes showing it. predictedSymptomItems lists
 * symptoms whose derived day levels are positive in the days after the current period day.
 * matchesNote tells whether a single note carries a given item. Items are keyed by drawable
 * resource id, and a numeric type code (1 flow, 3 listed symptom, 8 mucus flags, 12 lochia)
 * decides which note field is read; symptom icons and names come from SymptomDayCalculator's
 * config, and a saved JSON array from PeriodPrefs breaks ties in the sort.
 */
package com.seltavio.periodtracker.summary;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model.SympDay;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SymptomParser;
import com.seltavio.periodtracker.util.CellBuilder;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Has no fields, so the static methods share no state and may be called in any order.
 */
public class NoteItemSummary {
    /**
     * Every check a note passes adds one to the item for that icon, so three notes all logging
     * heavy flow leave the heavy-flow item at count 3. Items are gathered in itemMap keyed by icon
     * resource id, then copied out and sorted; an empty notes list gives an empty result.
     */
    public static ArrayList<LoggedItem> buildNoteItems(Context context, Locale locale, ArrayList<Note> notes) {
        ArrayList<LoggedItem> items = new ArrayList<>();
        try {
            // Maps icon resource ids to the codes used in the saved order, so flow, mucus and
            // lochia items, which have no symptom id, can find their position.
            LinkedHashMap<Integer, Integer> iconHash = SymptomMaps.getSymptomIconCodes();
            // Saved code to its position in the saved JSON array; for example [7,62] gives 7→0 and
            // 62→1.
            LinkedHashMap<Integer, Integer> symptomsReOrder = new LinkedHashMap<>();
            // The saved order is read once per call and applies to every note.
            String reorderJSON = PeriodPrefs.getWeeklyRecentOrder(context);
            try {
                // An empty saved string leaves the order map empty, so no item gets setOrder and
                // each keeps LoggedItem's default order.
                if(!reorderJSON.equals("")) {
                    JSONArray iconCodes = new JSONArray(reorderJSON);
                    for (int i = 0; i < iconCodes.length(); i++) {
                        symptomsReOrder.put(iconCodes.getInt(i), i);
                    }
                }
            } catch (Exception e){
                // A malformed array may have filled part of the map before failing; clearing it
                // means either every saved position applies or none does.
                symptomsReOrder.clear();
            }

            // Only the language code is used, to pick a fixed Spanish label for medium flow below.
            String lang = locale.getLanguage().toLowerCase();
            // One item per icon resource id: finding the key means only the count grows, while the
            // first sighting builds the item with count 1.
            HashMap<Integer, LoggedItem> itemMap = new HashMap<>();

            for (int i = 0; i < notes.size(); i++) {
                Note note = notes.get(i);
                // Flow values 1 to 4 each map to their own icon; any other value adds no flow
                // item.
                switch (note.getFlow()) {
                    case 1:
                        if (itemMap.containsKey(R.drawable.ic_entry_flow_1)) {
                            LoggedItem item = itemMap.get(R.drawable.ic_entry_flow_1);
                            item.setCount(item.getCount()+1);
                        } else {
                            LoggedItem item = new LoggedItem();
                            item.setBgRes(R.drawable.shape_round_flow);
                            item.setIconRes(R.drawable.ic_entry_flow_1);

                                item.setName(context.getString(R.string.symp_light));

                            item.setCount(1);
                            item.setType(1);

                            // Order lookup goes icon to code via iconHash, then code to position;
                            // if the icon has no code the key is null, and containsKey(null) is
                            // false because the saved map only holds parsed integers, so the order
                            // stays unset.
                            if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                            }

                            // Stored under the icon id so later notes with the same flow find this
                            // item and only increment it.
                            itemMap.put(item.getIconRes(), item);
                        }
                        break;
                    case 2:
                        if (itemMap.containsKey(R.drawable.ic_entry_flow_2)) {
                            LoggedItem item = itemMap.get(R.drawable.ic_entry_flow_2);
                            item.setCount(item.getCount()+1);
                        } else {
                            LoggedItem item = new LoggedItem();
                            item.setBgRes(R.drawable.shape_round_flow);
                            item.setIconRes(R.drawable.ic_entry_flow_2);
                            // For Spanish locales the medium label is the literal text "Normal"
                            // instead of the cervical_medium string resource.
                            if(lang.equals("es")) {
                                item.setName("Normal");
                            } else {
                                item.setName(context.getString(R.string.cervical_medium));
                            }
                            item.setCount(1);
                            item.setType(1);

                            if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                            }

                            itemMap.put(item.getIconRes(), item);
                        }
                        break;
                    case 3:
                        if (itemMap.containsKey(R.drawable.ic_entry_flow_3)) {
                            LoggedItem item = itemMap.get(R.drawable.ic_entry_flow_3);
                            item.setCount(item.getCount()+1);
                        } else {
                            LoggedItem item = new LoggedItem();
                            item.setBgRes(R.drawable.shape_round_flow);
                            item.setIconRes(R.drawable.ic_entry_flow_3);
                            item.setName(context.getString(R.string.cervical_heavy));
                            item.setCount(1);
                            item.setType(1);

                            if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                            }

                            itemMap.put(item.getIconRes(), item);
                        }
                        break;
                    case 4:
                        if (itemMap.containsKey(R.drawable.ic_entry_flow_4)) {
                            LoggedItem item = itemMap.get(R.drawable.ic_entry_flow_4);
                            item.setCount(item.getCount()+1);
                        } else {
                            LoggedItem item = new LoggedItem();
                            item.setBgRes(R.drawable.shape_round_flow);
                            item.setIconRes(R.drawable.ic_entry_flow_4);
                            item.setName(context.getString(R.string.symp_disaster));
                            item.setCount(1);
                            item.setType(1);

                            if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                            }

                            itemMap.put(item.getIconRes(), item);
                        }
                        break;
                }

                // A null or empty symptom string skips parsing; otherwise SymptomParser exposes
                // symptomCounts keyed by symptom id.
                if(note.getSymptoms() != null && !note.getSymptoms().equals("")) {
                    SymptomParser sp = new SymptomParser(note);
                    // Each id in the list below needs an entry here, because a missing one makes
                    // get() return null and the resulting exception ends the whole build through
                    // the outer catch.
                    LinkedHashMap<Integer, HashMap<String, Integer>> config = SymptomDayCalculator.getSymptomConfig();
                    // symptom ids counted in the summary
                    ArrayList<Integer> symptoms = new ArrayList<>();
                    symptoms.add(62);
                    symptoms.add(1);
                    symptoms.add(10);
                    symptoms.add(61);
                    symptoms.add(7);
                    symptoms.add(26);
                    symptoms.add(2);
                    symptoms.add(39);
                    symptoms.add(23);
                    symptoms.add(30);
                    symptoms.add(5);
                    symptoms.add(20);
                    symptoms.add(25);
                    symptoms.add(42);

                    // Iterates the fixed list, not the parser's keys, so only these ids can
                    // produce symptom items and any other id in the note is ignored.
                    for (int k = 0, len = symptoms.size(); k < len; ++k) {
                        int symptom_id = symptoms.get(k);
                        // A symptom adds one per note here whatever number symptomCounts stores
                        // for it.
                        if (sp.symptomCounts.containsKey(symptom_id)) {
                            // Symptom items share itemMap with the other kinds and are keyed by
                            // their image resource, not by symptom id.
                            if (itemMap.containsKey(config.get(symptom_id).get("img"))) {
                                LoggedItem item = itemMap.get(config.get(symptom_id).get("img"));
                                item.setCount(item.getCount()+1);
                            } else {
                                LoggedItem item = new LoggedItem();
                                item.setBgRes(R.drawable.shape_round_symp);
                                item.setIconRes(config.get(symptom_id).get("img"));
                                item.setName(context.getString(config.get(symptom_id).get("name")));
                                item.setCount(1);
                                // The symptom id is kept in itemCount; matchesNote reads it back
                                // for index 3 to query SymptomParser.
                                item.setItemCount(symptom_id);
                                item.setType(3);

                                // Symptom items look up their saved position by symptom id
                                // directly, unlike the other kinds, which go through iconHash.
                                if(symptomsReOrder.containsKey(symptom_id)) {
                                    item.setOrder(symptomsReOrder.get(symptom_id));
                                }

                                itemMap.put(item.getIconRes(), item);
                            }
                        }
                    }
                }

                // Each mucus flag is independent: a note with several nonzero flags adds to
                // several type 8 items.
                if (note.getDry() != 0) {
                    if (itemMap.containsKey(R.drawable.icon_symp_dry)) {
                        LoggedItem item = itemMap.get(R.drawable.icon_symp_dry);
                        item.setCount(item.getCount()+1);
                    } else {
                        LoggedItem item = new LoggedItem();
                        item.setBgRes(R.drawable.shape_round_cm);
                        item.setIconRes(R.drawable.icon_symp_dry);
                        item.setName(context.getString(R.string.symp_dry));
                        item.setCount(1);
                        item.setType(8);

                        if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                            item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                        }

                        itemMap.put(item.getIconRes(), item);
                    }
                }

                if (note.getSticky() != 0) {
                    if (itemMap.containsKey(R.drawable.icon_symp_sticky)) {
                        LoggedItem item = itemMap.get(R.drawable.icon_symp_sticky);
                        item.setCount(item.getCount()+1);
                    } else {
                        LoggedItem item = new LoggedItem();
                        item.setBgRes(R.drawable.shape_round_cm);
                        item.setIconRes(R.drawable.icon_symp_sticky);

                            item.setName(context.getString(R.string.symp_sticky));


                        item.setCount(1);
                        item.setType(8);

                        if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                            item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                        }

                        itemMap.put(item.getIconRes(), item);
                    }
                }

                if (note.getCreamy() != 0) {
                    if (itemMap.containsKey(R.drawable.icon_symp_creamy)) {
                        LoggedItem item = itemMap.get(R.drawable.icon_symp_creamy);
                        item.setCount(item.getCount()+1);
                    } else {
                        LoggedItem item = new LoggedItem();
                        item.setBgRes(R.drawable.shape_round_cm);
                        item.setIconRes(R.drawable.icon_symp_creamy);
                        item.setName(context.getString(R.string.symp_creamy));
                        item.setCount(1);
                        item.setType(8);

                        if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                            item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                        }

                        itemMap.put(item.getIconRes(), item);
                    }
                }

                if (note.getWatery() != 0) {
                    if (itemMap.containsKey(R.drawable.icon_symp_watery)) {
                        LoggedItem item = itemMap.get(R.drawable.icon_symp_watery);
                        item.setCount(item.getCount()+1);
                    } else {
                        LoggedItem item = new LoggedItem();
                        item.setBgRes(R.drawable.shape_round_cm);
                        item.setIconRes(R.drawable.icon_symp_watery);

                            item.setName(context.getString(R.string.symp_watery));

                        item.setCount(1);
                        item.setType(8);

                        if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                            item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                        }

                        itemMap.put(item.getIconRes(), item);
                    }
                }

                if (note.getEgg() != 0) {
                    if (itemMap.containsKey(R.drawable.icon_symp_egg_white)) {
                        LoggedItem item = itemMap.get(R.drawable.icon_symp_egg_white);
                        item.setCount(item.getCount()+1);
                    } else {
                        LoggedItem item = new LoggedItem();
                        item.setBgRes(R.drawable.shape_round_cm);
                        item.setIconRes(R.drawable.icon_symp_egg_white);

                            item.setName(context.getString(R.string.symp_egg_white));

                        item.setCount(1);
                        item.setType(8);

                        if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                            item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                        }

                        itemMap.put(item.getIconRes(), item);
                    }
                }

                // cmFpc holds "pos:flag" pairs separated by '#'
                String cmFpc = note.getCmFpc();
                // Example: "0:1#4:2" parses to {0=1, 4=2}; a later pair with the same position
                // overwrites the earlier one.
                HashMap<Integer, Integer> hmFpc = new HashMap<>();
                // StringTokenizer skips empty tokens, so "0:1##2:0" still yields two pairs.
                StringTokenizer st = new StringTokenizer(cmFpc, "#");
                while (st.hasMoreElements()) {
                    String content = st.nextElement().toString();
                    // Tokens without a colon are skipped; the split uses the last colon, so
                    // "1:2:3" gives the position text "1:2", which Integer.valueOf rejects, and
                    // the outer catch then returns an empty list.
                    if (content.contains(":")) {
                        int pos = Integer.valueOf(content.substring(0,
                                content.lastIndexOf(":")));
                        int flag = Integer.valueOf(content.substring(content
                                .lastIndexOf(":") + 1));
                        hmFpc.put(pos, flag);
                    }
                }

                // Any pair with position 0 creates or counts the unusual-mucus item, whatever its
                // flag value.
                if (hmFpc.containsKey(0)) {
                    if (itemMap.containsKey(R.drawable.icon_cm_unusual)) {
                        LoggedItem item = itemMap.get(R.drawable.icon_cm_unusual);
                        item.setCount(item.getCount()+1);
                    } else {
                        LoggedItem item = new LoggedItem();
                        item.setBgRes(R.drawable.shape_round_cm);
                        item.setIconRes(R.drawable.icon_cm_unusual);
                        item.setName(context.getString(R.string.cm_unusual));
                        item.setCount(1);
                        item.setType(8);

                        if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                            item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                        }

                        itemMap.put(item.getIconRes(), item);
                    }
                }

                // -1 means no lochia entry; values outside 1 to 3 fall through the switch and add
                // nothing.
                if(note.getLochia() != -1) {
                    switch (note.getLochia()) {
                        case 1:
                            if (itemMap.containsKey(R.drawable.ic_entry_lochia_whitish_yellow)) {
                                LoggedItem item = itemMap.get(R.drawable.ic_entry_lochia_whitish_yellow);
                                item.setCount(item.getCount()+1);
                            } else {
                                LoggedItem item = new LoggedItem();
                                item.setBgRes(R.drawable.shape_round_lochia_whitish_yellow);
                                item.setIconRes(R.drawable.ic_entry_lochia_whitish_yellow);
                                item.setName(context.getString(R.string.lochia_whitish_yellow));
                                item.setCount(1);
                                item.setType(12);

                                if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                    item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                                }

                                itemMap.put(item.getIconRes(), item);
                            }
                            break;
                        case 2:
                            if (itemMap.containsKey(R.drawable.ic_entry_lochia_pinkish_brown)) {
                                LoggedItem item = itemMap.get(R.drawable.ic_entry_lochia_pinkish_brown);
                                item.setCount(item.getCount()+1);
                            } else {
                                LoggedItem item = new LoggedItem();
                                item.setBgRes(R.drawable.shape_round_lochia_pinkish_brown);
                                item.setIconRes(R.drawable.ic_entry_lochia_pinkish_brown);
                                item.setName(context.getString(R.string.lochia_pinkish_brown));
                                item.setCount(1);
                                item.setType(12);

                                if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                    item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                                }

                                itemMap.put(item.getIconRes(), item);
                            }
                            break;
                        case 3:
                            if (itemMap.containsKey(R.drawable.ic_entry_lochia_dark_red)) {
                                LoggedItem item = itemMap.get(R.drawable.ic_entry_lochia_dark_red);
                                item.setCount(item.getCount()+1);
                            } else {
                                LoggedItem item = new LoggedItem();
                                item.setBgRes(R.drawable.shape_round_lochia_dark_red);
                                item.setIconRes(R.drawable.ic_entry_lochia_dark_red);
                                item.setName(context.getString(R.string.lochia_dark_red));
                                item.setCount(1);
                                item.setType(12);

                                if(symptomsReOrder.containsKey(iconHash.get(item.getIconRes()))) {
                                    item.setOrder(symptomsReOrder.get(iconHash.get(item.getIconRes())));
                                }

                                itemMap.put(item.getIconRes(), item);
                            }
                            break;
                    }
                }
            }

            // Copying happens only after every note is processed, so an exception anywhere above
            // leaves the returned list empty rather than partial.
            for(Integer img_id : itemMap.keySet()) {
                items.add(itemMap.get(img_id));
            }

            // highest count first, then by saved order
            Collections.sort(items, new Comparator<LoggedItem>() {
                @Override
                public int compare(LoggedItem s1, LoggedItem s2) {
                    if(s1.getCount() < s2.getCount()) {
                        return 1;
                    } else if (s1.getCount() > s2.getCount()) {
                        return -1;
                    } else {
                        // Ties go to the larger order value first, so a saved position of 5 sorts
                        // ahead of 2 when counts match.
                        if(s1.getOrder() < s2.getOrder()) {
                            return 1;
                        } else if (s1.getOrder() > s2.getOrder()) {
                            return -1;
                        }
                        // Equal count and order compare as 0, and since itemMap's iteration order
                        // is unspecified, such items may appear in any relative order.
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            // Errors are only printed, and the method still returns its list, which is empty when
            // the failure came before the copy.
            e.printStackTrace();
        }
        // Never null.
        return items;
    }

    /**
     * Finds symptoms whose day levels, as derived by SymptomDayCalculator from cells and notes,
     * are positive on days after dtMillis within the current period's cycle. The data range runs
     * from the start of the last stored period to two cycles past dtMillis. Returns an empty list
     * when no period is stored or no current period contains dtMillis.
     */
    public static ArrayList<LoggedItem> predictedSymptomItems(Context context, long dtMillis) {
        ArrayList<LoggedItem> items = new ArrayList<>();

        // The period list is fetched here for its size and again below for its last element.
        int periods = PeriodPrefs.getPeriods(context).size();
        if(periods == 0)
            return items;

        // The cycle length sets both the range end and how many days ahead are scanned.
        int cycleLen = PeriodPrefs.noteStore.getCycleLength(context, new PeriodCompat());
        // The range starts at the last period in the stored list; with cycleLen 28 it ends 56 days
        // after dtMillis.
        long dtStart = PeriodPrefs.getPeriods(context).get(periods - 1).getMenses_start();
        long dtEnd = PeriodPrefs.noteStore.addDays(dtMillis, cycleLen * 2);
        // Cells and notes cover the same range, so buildSymptomDays sees matching data for each
        // day.
        LinkedHashMap<String, Cell> map = new CellBuilder().buildCellMap(context, PeriodPrefs.noteStore, PeriodPrefs.periodStore, dtStart, dtEnd);
        LinkedHashMap<String, Note> notes = PeriodPrefs.periodStore.getNotesByDateRange(context, dtStart, dtEnd);

        Period olP = PeriodPrefs.noteStore.getCurrentPeriod(context, dtMillis);
        int olPDays = 0;
        if(olP != null) {
            // The day number in the current period is 1-based: dtMillis on the start day gives 1,
            // three days later gives 4.
            olPDays = PeriodPrefs.noteStore.daysBetween(olP.getMenses_start(), dtMillis) + 1;
        }
        // No current period leaves olPDays at 0 and the result empty.
        if(olPDays > 0) {
            LinkedHashMap<Integer, HashMap<String, Integer>> symptomConfig = SymptomDayCalculator.getSymptomConfig();
            for(int symp_id : symptomConfig.keySet()) {
                // Computed per symptom id in config order, so results keep that order.
                ArrayList<ArrayList<SympDay>> symptomsMap = SymptomDayCalculator.buildSymptomDays(context, symp_id, cycleLen, map, notes);
                // At least two lists are needed; only the first two are joined into one day
                // sequence, index 0 being the first day of the first list.
                if(symptomsMap.size() > 1) {
                    ArrayList<SympDay> symptomDays = new ArrayList<>();
                    symptomDays.addAll(symptomsMap.get(0));
                    symptomDays.addAll(symptomsMap.get(1));

                    boolean matched = false;
                    int daysOfSymptoms = symptomDays.size();
                    // Reads indices olPDays through olPDays+cycleLen-2, the days after today's
                    // index olPDays-1; with olPDays 5 and cycleLen 28 that is indices 5 to 31, but
                    // only while i is below the joined length, so a 20-day sequence stops at index
                    // 18. The first positive level is enough.
                    for(int i = olPDays + 1; i < olPDays + cycleLen; i++) {
                        if(i < daysOfSymptoms && symptomDays.get(i - 1).getLevel() > 0) {
                            matched = true;
                            break;
                        }
                    }

                    if(matched) {
                        HashMap<String, Integer> symp_info = symptomConfig.get(symp_id);
                        LoggedItem item = new LoggedItem();
                        // Predicted items get type 3 and the symptom id in itemCount like logged
                        // symptom items, but no count, order or background is set.
                        item.setType(3);
                        item.setIconRes(symp_info.get("img"));
                        item.setName(context.getString(symp_info.get("name")));
                        item.setItemCount(symp_id);
                        items.add(item);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Decides whether one note shows the given summary item; unknown icons or indices give false.
     */
    public static boolean matchesNote(LoggedItem item, Note note) {
        // Switches on getSymptomIndex; 1, 8 and 12 are the values buildNoteItems passes to setType
        // for flow, mucus and lochia items, and 3 for listed symptoms.
        switch (item.getSymptomIndex()) {
            case 1:
            case 8:
            case 12:
                // Within these indices the icon resource alone picks the note field compared; the
                // index does not limit which icons are accepted, so a flow icon under index 8
                // still matches on flow.
                switch (item.getIconRes()) {
                    case R.drawable.ic_entry_flow_1:
                        if(note.getFlow() == 1)
                            return true;
                        break;
                    case R.drawable.ic_entry_flow_2:
                        if(note.getFlow() == 2)
                            return true;
                        break;
                    case R.drawable.ic_entry_flow_3:
                        if(note.getFlow() == 3)
                            return true;
                        break;
                    case R.drawable.ic_entry_flow_4:
                        if(note.getFlow() == 4)
                            return true;
                        break;
                    // Parses cmFpc the same way as buildNoteItems, but here a non-numeric part
                    // throws out of this method since nothing catches it.
                    case R.drawable.icon_cm_unusual:
                        String cmFpc = note.getCmFpc();
                        HashMap<Integer, Integer> hmFpc = new HashMap<>();
                        StringTokenizer st = new StringTokenizer(cmFpc, "#");
                        while (st.hasMoreElements()) {
                            String content = st.nextElement().toString();
                            if (content.contains(":")) {
                                int pos = Integer.valueOf(content.substring(0,
                                        content.lastIndexOf(":")));
                                int flag = Integer.valueOf(content.substring(content
                                        .lastIndexOf(":") + 1));
                                hmFpc.put(pos, flag);
                            }
                        }

                        // True when any pair has position 0, the same condition that creates the
                        // unusual item in buildNoteItems.
                        return hmFpc.containsKey(0);
                    case R.drawable.icon_symp_dry:
                        if(note.getDry() != 0)
                            return true;
                        break;
                    case R.drawable.icon_symp_sticky:
                        if(note.getSticky() != 0)
                            return true;
                        break;
                    case R.drawable.icon_symp_creamy:
                        if(note.getCreamy() != 0)
                            return true;
                        break;
                    case R.drawable.icon_symp_watery:
                        if(note.getWatery() != 0)
                            return true;
                        break;
                    case R.drawable.icon_symp_egg_white:
                        if(note.getEgg() != 0)
                            return true;
                        break;
                    case R.drawable.ic_entry_lochia_dark_red:
                        if(note.getLochia() == 3)
                            return true;
                        break;
                    case R.drawable.ic_entry_lochia_pinkish_brown:
                        if(note.getLochia() == 2)
                            return true;
                        break;
                    case R.drawable.ic_entry_lochia_whitish_yellow:
                        if(note.getLochia() == 1)
                            return true;
                        break;
                }
                break;
            case 3:
                SymptomParser sp = new SymptomParser(note);
                // itemCount holds the symptom id for index 3 items, so this checks that the note's
                // parsed symptoms include it.
                return sp.symptomCounts.containsKey(item.getItemCount());
        }
        // Reached for unmatched icons, other indices, or note fields that don't match.
        return false;
    }
}
