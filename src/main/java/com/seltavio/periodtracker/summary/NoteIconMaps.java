/*
 * Maps note data to display resources. Two builders return ordered maps from an option index to a
 * "name" string resource and an "img" drawable resource. Two switch-based lookups read fields of a
 * Note and return a single drawable id.
 */
package com.seltavio.periodtracker.summary;

import com.seltavio.periodtracker.model.Note;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NoteIconMaps {
    /**
     * The keys 0 to 5 run in the same order as insertion, so iteration order and numeric order
     * agree. Each call returns a fresh map.
     */
    public static LinkedHashMap<Integer, HashMap<String, Integer>> getSymptomOptions() {
        LinkedHashMap<Integer, HashMap<String, Integer>> symptoms = new LinkedHashMap<Integer, HashMap<String, Integer>>();
        HashMap<String, Integer> map1 = new HashMap<String, 
                Integer>();
        map1.put("name", R.string.symp_dry);
        map1.put("img", R.drawable.icon_symp_dry);
        symptoms.put(0, map1);

        HashMap<String, Integer> map2 = new HashMap<String, 
Integer>();
        map2.put("name", R.string.symp_sticky);
        map2.put("img", R.drawable.icon_symp_sticky);
        symptoms.put(1, map2);

        HashMap<String, Integer> map3 = new HashMap<String, 
Integer>();
        map3.put("name", R.string.symp_creamy);
        map3.put("img", R.drawable.icon_symp_creamy);
        symptoms.put(2, map3);

        HashMap<String, Integer> map4 = new HashMap<String, 
Integer>();
        map4.put("name", R.string.symp_watery);
        map4.put("img", R.drawable.icon_symp_watery);
        symptoms.put(3, map4);

        HashMap<String, Integer> map5 = new HashMap<String, 
Integer>();
        map5.put("name", R.string.symp_egg_white);
        map5.put("img", R.drawable.icon_symp_egg_white);
        symptoms.put(4, map5);

        HashMap<String, Integer> map6 = new HashMap<String, 
Integer>();
        // Key 5 reuses the same name and icon resources that getUnusualOptions puts under key 0.
        map6.put("name", R.string.cm_unusual);
        map6.put("img", R.drawable.icon_cm_unusual);
        symptoms.put(5, map6);
        return symptoms;
    }

    /**
     * Returns a one-entry map. Its only key is 0, which holds the unusual name and icon.
     */
    public static LinkedHashMap<Integer, HashMap<String, Integer>> getUnusualOptions() {
        LinkedHashMap<Integer, HashMap<String, Integer>> symptoms = new LinkedHashMap<Integer, HashMap<String, Integer>>();

        HashMap<String, Integer> map6 = new HashMap<String, 
Integer>();
        map6.put("name", R.string.cm_unusual);
        map6.put("img", R.drawable.icon_cm_unusual);
        symptoms.put(0, map6);
        return symptoms;
    }

    /**
     * Texture 1 gives the soft icon and 3 gives the firm icon. Any other value, such as 0 or 2,
     * falls to the medium icon. note must not be null, or the getter call throws
     * NullPointerException.
     */
    public static int getCervicalTextureIcon(Note note) {
        switch (note.getCervicalTexture()) {
            case 1:
                return R.drawable.npc_ic_texture_soft;
            case 3:
                return R.drawable.npc_ic_texture_firm;
            default:
                return R.drawable.npc_ic_texture_medium;
        }
    }

    /**
     * The outer switch on cervical position picks the row, and the inner switch on getCervix picks
     * the column, which gives nine possible icons. Each switch treats 1 and 3 as special and sends
     * every other value to the middle case. For example, position 3 with cervix 1 returns
     * npc_ic_cm_hc, and position 0 with cervix 2 returns npc_ic_cm_mm.
     */
    public static int getCervixIcon(Note note) {
        switch (note.getCervicalPosition()) {
            case 1:
                switch (note.getCervix()) {
                    case 1:
                        return R.drawable.npc_ic_cm_lc;
                    case 3:
                        return R.drawable.npc_ic_cm_lo;
                    default:
                        return R.drawable.npc_ic_cm_lm;
                }
            case 3:
                switch (note.getCervix()) {
                    case 1:
                        return R.drawable.npc_ic_cm_hc;
                    case 3:
                        return R.drawable.npc_ic_cm_ho;
                    default:
                        return R.drawable.npc_ic_cm_hm;
                }
            default:
                switch (note.getCervix()) {
                    case 1:
                        return R.drawable.npc_ic_cm_mc;
                    case 3:
                        return R.drawable.npc_ic_cm_mo;
                    default:
                        return R.drawable.npc_ic_cm_mm;
                }
        }
    }


}
