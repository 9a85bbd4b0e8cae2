/*
 * Turns a note's comma-separated mood string into the integer list moodIds when the object is
 * constructed.
 */
package com.seltavio.periodtracker.model_compat;

import com.seltavio.periodtracker.model.Note;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NoteMoods {

    public ArrayList<Integer> moodIds = new ArrayList<>();

    public NoteMoods(Note displayData) {
        String moods = displayData.getMoods();
        if (moods == null) {
            moods = "";
        }
        // A null string becomes empty, giving an empty list, and StringTokenizer skips empty
        // tokens, so ",,3," yields [3].
        StringTokenizer tokenizer = new StringTokenizer(moods, ",");
        while (tokenizer.hasMoreElements()) {
            // A non-numeric token throws NumberFormatException.
            moodIds.add(Integer.valueOf(tokenizer.nextElement().toString()));
        }
    }
}
