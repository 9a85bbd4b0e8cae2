package com.seltavio.periodtracker.model_compat;

import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.summary.SymptomDayCalculator;

import java.util.LinkedHashMap;
import java.util.StringTokenizer;

/**
 * Parses the note's symptoms into id and count pairs. Example: "3:2#5:1" gives {3=2, 5=1}.
 */
public class SymptomParser {

    public LinkedHashMap<Integer, Integer> symptomCounts = new LinkedHashMap<>();

    public SymptomParser(Note displayData) {
        String symptoms = displayData.getSymptoms();
        if (symptoms == null) {
            symptoms = "";
        }
        // Entries look like "id:value", separated by '#'
        StringTokenizer hashTokenizer = new StringTokenizer(symptoms, "#");
        while (hashTokenizer.hasMoreElements()) {
            // Tokens without a colon are skipped. Non-numeric parts throw NumberFormatException.
            String token = "" + hashTokenizer.nextElement();
            if (token.contains(":")) {
                int symptomId = Integer.valueOf(token.substring(0, token.lastIndexOf(":")));
                int occurrenceCount = Integer.valueOf(token.substring(token.lastIndexOf(":") + 1));
                // Only ids accepted by SymptomDayCalculator.isTrackedSymptom are kept
                if (SymptomDayCalculator.isTrackedSymptom(symptomId)) {
                    // A repeated id overwrites the earlier count but keeps its first position in
                    // the map.
                    symptomCounts.put(symptomId, occurrenceCount);
                }
            }
        }
    }
}
