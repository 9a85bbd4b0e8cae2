/*
 * Builds two ordered maps that share integer symptom codes. One map goes from an icon drawable id
 * to its code. The other goes from a code to a display label resolved through an activity. Every
 * code in the icon map also appears as a key in the label map, so a caller can turn an icon into
 * its label by two lookups.
 */
package com.seltavio.periodtracker.summary;

import com.seltavio.periodtracker.BaseActivity;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.LinkedHashMap;

public class SymptomMaps {

    /**
     * The keys here are drawable resource ids and the values are codes, which is the reverse of
     * the other maps in this package. Codes 51 to 55 and 1001 to 1008 match keys in
     * getSymptomLabels.
     */
    public static LinkedHashMap<Integer, Integer> getSymptomIconCodes() {
        LinkedHashMap<Integer, Integer> symptoms = new LinkedHashMap<Integer, Integer>();
        symptoms.put(R.drawable.icon_symp_dry, 51);
        symptoms.put(R.drawable.icon_symp_sticky, 52);
        symptoms.put(R.drawable.icon_symp_creamy, 53);
        symptoms.put(R.drawable.icon_symp_watery, 54);
        symptoms.put(R.drawable.icon_symp_egg_white,
                55);

        symptoms.put(R.drawable.icon_cm_unusual, 1001);

        // Flow icons 1 to 4 map to the consecutive codes 1002 to 1005, which getSymptomLabels
        // labels as light, medium, heavy and the disaster level.
        symptoms.put(R.drawable.ic_entry_flow_1, 1002);
        symptoms.put(R.drawable.ic_entry_flow_2, 1003);
        symptoms.put(R.drawable.ic_entry_flow_3, 1004);
        symptoms.put(R.drawable.ic_entry_flow_4, 1005);

        symptoms.put(R.drawable.ic_entry_lochia_dark_red, 1006);
        symptoms.put(R.drawable.ic_entry_lochia_pinkish_brown, 1007);
        symptoms.put(R.drawable.ic_entry_lochia_whitish_yellow, 1008);
        return symptoms;
    }

    /**
     * Calls getString for every label, so the text follows the activity's current resources. The
     * locale field of baseActivity must not be null, because its language is read below. Iteration
     * follows insertion order, not key order.
     */
    public static LinkedHashMap<Integer, String> getSymptomLabels(BaseActivity baseActivity) {
        LinkedHashMap<Integer, String> symptoms = new LinkedHashMap<Integer, String>();
        symptoms.put(26,
                baseActivity.getString(R.string.symp_headaches));
        symptoms.put(2,
                baseActivity.getString(R.string.symp_acne));
        symptoms.put(10,
                baseActivity.getString(R.string.symp_breast_tenderness));
        symptoms.put(61,
                baseActivity.getString(R.string.low_back_pain));
        symptoms.
                put(24, baseActivity
                        .getString(
                                R.string.symp_flow));
        symptoms.put(39,
                baseActivity.getString(R.string.symp_queasiness));
        symptoms.put(1,
                baseActivity.getString(R.string.symp_abdominal_cramps));
        symptoms.put(23,
                baseActivity.getString(R.string.symp_fatigue));
        symptoms.put(30,
                baseActivity.getString(R.string.symp_insomnia));
        symptoms.put(5,
                baseActivity.getString(R.string.symp_astriction));
        symptoms.put(20,
                baseActivity.getString(R.string.symp_diarrhea));
        symptoms.put(7,
                baseActivity.getString(R.string.symp_bloating));
        symptoms.put(62,
                baseActivity.getString(R.string.symp_good));
        symptoms.put(25,
                baseActivity.getString(R.string.symp_gassy));
        symptoms.put(42,
                baseActivity.getString(R.string.symp_spotting));

        // Codes 51 to 55 use the same string resources that NoteIconMaps.getSymptomOptions uses
        // for its names.
        symptoms.put(51,
                baseActivity.getString(R.string.symp_dry));
        symptoms.put(52,
                baseActivity.getString(R.string.symp_sticky));
        symptoms.put(53,
                baseActivity.getString(R.string.symp_creamy));
        symptoms.put(54,
                baseActivity.getString(R.string.symp_watery));
        symptoms.put(55,
                baseActivity.getString(R.string.symp_egg_white));

        symptoms.put(1001, baseActivity.getString(R.string.cm_unusual));

        // Composite labels are joined with "-". For example, code 1004 becomes the flow string,
        // then "-", then the cervical_heavy string.
        symptoms.put(1002, baseActivity.getString(R.string.symp_flow) + "-" + baseActivity.getString(R.string.symp_light));
        // For Spanish only, the medium-flow label uses the literal "Normal" in place of the
        // cervical_medium resource. All other languages take the resource.
        String language = baseActivity.locale.getLanguage().toLowerCase();
        if (language.equals("es")) {
            symptoms.put(1003, baseActivity.getString(R.string.symp_flow) + "-" + "Normal");
        } else {
            symptoms.put(1003, baseActivity.getString(R.string.symp_flow) + "-" + baseActivity.getString(R.string.cervical_medium));
        }
        symptoms.put(1004, baseActivity.getString(R.string.symp_flow) + "-" + baseActivity.getString(R.string.cervical_heavy));
        symptoms.put(1005, baseActivity.getString(R.string.symp_flow) + "-" + baseActivity.getString(R.string.symp_disaster));

        // Codes 1006 to 1008 pair the lochia string with each lochia color, in the same "-" form.
        symptoms.put(1006, baseActivity.getString(R.string.lochia) + "-" + baseActivity.getString(R.string.lochia_dark_red));
        symptoms.put(1007, baseActivity.getString(R.string.lochia) + "-" + baseActivity.getString(R.string.lochia_pinkish_brown));
        symptoms.put(1008, baseActivity.getString(R.string.lochia) + "-" + baseActivity.getString(R.string.lochia_whitish_yellow));
        return symptoms;
    }
}
