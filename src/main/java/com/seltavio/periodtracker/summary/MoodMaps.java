/*
 * Supplies the mood choices as an ordered map from an integer key to a pair of resources. Each
 * pair is a small map whose "name" entry holds a string resource and whose "img" entry holds a
 * drawable resource.
 */
package com.seltavio.periodtracker.summary;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MoodMaps {

    /**
     * Builds a new map on every call, so a caller may change the result without affecting other
     * callers. The LinkedHashMap keeps insertion order, not numeric order, so iteration yields the
     * keys 2, 10, 15, 18, 30, 43, 24, 35, 3. Code that lists moods by walking this map shows them
     * in that order.
     */
    public static LinkedHashMap<Integer, HashMap<String, Integer>> getMoodOptions() {
        LinkedHashMap<Integer, HashMap<String, Integer>> moods = new LinkedHashMap<Integer, HashMap<String, Integer>>();
        HashMap<String, Integer> map1 = new HashMap<String, 
                Integer>();
        map1.put("name", R.string.mode_angry);
        map1.put("img", R.drawable.icon_mood_angry);
        moods.put(2, map1);

        HashMap<String, Integer> map4 = new HashMap<String, 
Integer>();
        map4.put("name", R.string.mode_depressed);
        map4.put("img", R.drawable.icon_mood_depressed);
        moods.put(10, map4);
        
        HashMap<String, Integer> map5 = new HashMap<String, 
Integer>();
        map5.put("name", R.string.mode_emotional);
        map5.put("img", R.drawable.icon_mood_emotional);
        moods.put(15, map5);
        
        HashMap<String, Integer> map3 = new HashMap<String, 
Integer>();
        map3.put("name", R.string.mode_exhausted);
        map3.put("img", R.drawable.icon_mood_exhausted);
        moods.put(18, map3);

        HashMap<String, Integer> map6 = new HashMap<String, 
Integer>();
        map6.put("name", R.string.mode_in_love);
        map6.put("img", R.drawable.icon_mood_in_love);
        moods.put(30, map6);

        HashMap<String, Integer> map2 = new HashMap<String, 
Integer>();
        map2.put("name", R.string.mode_normal);
        map2.put("img", R.drawable.icon_mood_normal);
        moods.put(43, map2);

        HashMap<String, Integer> map7 = new HashMap<String, 
Integer>();
        map7.put("name", R.string.mode_grieved);
        map7.put("img", R.drawable.icon_mood_grieved);
        // Key 24 is inserted after 43, and key 35 after it. Moving these blocks changes the
        // display order but not any lookup by key.
        moods.put(24, map7);
        
        HashMap<String, Integer> map8 = new HashMap<String, 
Integer>();
        map8.put("name", R.string.mode_joy);
        map8.put("img", R.drawable.icon_mood_joy);
        moods.put(35, map8);
        
        HashMap<String, Integer> map9 = new HashMap<String, 
Integer>();
        map9.put("name", R.string.mode_anxious);
        map9.put("img", R.drawable.icon_mood_anxious);
        // Key 3 comes last in iteration even though it is the second-smallest key.
        moods.put(3, map9);
        
        return moods;
    }
}
