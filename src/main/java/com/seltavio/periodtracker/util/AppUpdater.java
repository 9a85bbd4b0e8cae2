/*
 * Runs a one-time upgrade step at app start by comparing the stored version code with 66.
 * checkUpgrade reads the saved code, logs update events, rewrites the code and may call
 * unlockDefaultPets. The saved code is a plain number until the first upgrade, and
 * "previous#current" after that. unlockDefaultPets runs only when the older version was below 25,
 * and it merges a fixed set of pet ids into the JSON array kept in preferences.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;

import java.util.ArrayList;

import org.json.JSONArray;

public class AppUpdater {


    /**
     * Unlocks the theme, then appends each default pet id that is not already in the stored JSON
     * array, keeping existing entries in their order. For example, stored "[10,13,99]" becomes
     * "[10,13,99,11,12,14,17]". An empty value starts from an empty array. Malformed JSON or a
     * non-integer entry lands in the catch and nothing is saved, although the theme unlock has
     * already run.
     */
    private void unlockDefaultPets(Context context) {
        PeriodPrefs.unlockTheme(context, "skin.light2");
        String unlockPetIDs = PeriodPrefs.getPrefs(context).getString("unlock_pets_ids", "");
        try {
            JSONArray pets;
            if (!TextUtils.isEmpty(unlockPetIDs)) {
                pets = new JSONArray(unlockPetIDs);
            } else {
                pets = new JSONArray();
            }

            ArrayList<Integer> defaultPetIds = new ArrayList<Integer>();
            defaultPetIds.add(10);
            defaultPetIds.add(11);
            defaultPetIds.add(12);
            defaultPetIds.add(13);
            defaultPetIds.add(14);
            defaultPetIds.add(17);

            for (int i = 0; i < pets.length(); i++) {
                int id = pets.getInt(i);
                if (id == 10) {
                    // The Object cast makes remove work by value. The int overload would remove by
                    // index instead, and any index of 10 or more throws on this six-element list.
                    defaultPetIds.remove((Object) 10);
                } else if (id == 11) {
                    defaultPetIds.remove((Object) 11);
                } else if (id == 12) {
                    defaultPetIds.remove((Object) 12);
                } else if (id == 13) {
                    defaultPetIds.remove((Object) 13);
                } else if (id == 14) {
                    defaultPetIds.remove((Object) 14);
                }   else if (id == 17) {
                    defaultPetIds.remove((Object) 17);
                }

            }

            for (int i = 0, size = defaultPetIds.size(); i < size; i++) {
                pets.put(defaultPetIds.get(i));
            }
            PeriodPrefs.getPrefs(context).edit().putString("unlock_pets_ids", pets.toString()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a saved version that differs from 66 was found and rewritten. First
     * launch, an unchanged version and any parse failure all return false.
     */
    public boolean checkUpgrade(Context context) {
        try {
            // 检查更新
            String savedVersionCode = GlobalPrefs.getSavedVersionCode(context);
            // An empty saved code means nothing was stored yet. Saving the plain "66" means the
            // next launch takes the no-# branch and finds no change.
            if (savedVersionCode.equals("")) {
                // first launch
                EventLogger.logEvent(context, "App", 66 + "-new");
                GlobalPrefs.setSavedVersionCode(context, String.valueOf(66));
            } else if (savedVersionCode.indexOf("#") == -1) { // 老的版本, 第一次升级
                // In the old format the code is just a number. For example, "20" differs from 66,
                // unlocks pets because 20 < 25, is saved as "20#66" and returns true.
                int numOfSavedVersion = Integer.parseInt(savedVersionCode);

                if (66 != numOfSavedVersion) {
                    if (numOfSavedVersion < 25) {
                        unlockDefaultPets(context);
                    }
                    EventLogger.logEvent(context, "App", 66 + "-update");
                    EventLogger.logEvent(context, "更新", savedVersionCode + "-66");
                    GlobalPrefs.setSavedVersionCode(context, savedVersionCode + "#66");
                    CrashReporter.getInstance().appendToLog(context, "程序更新：" + savedVersionCode + "#66");
                    return true;
                }
            } else { // 之前已经升级过了
                // Takes the part after '#', which is the version last upgraded to. For example,
                // "30#50" parses 50 and is rewritten as "50#66", so only the latest two versions
                // are kept. A non-numeric tail throws NumberFormatException, which the catch below
                // handles.
                int numOfSavedVersion = Integer.parseInt(savedVersionCode.substring(savedVersionCode.indexOf("#") + 1));
                if (66 != numOfSavedVersion) {
                    if (numOfSavedVersion < 25) {
                        unlockDefaultPets(context);
                    }
                    EventLogger.logEvent(context, "App", 66 + "-update");
                    EventLogger.logEvent(context, "更新", numOfSavedVersion + "-66");
                    GlobalPrefs.setSavedVersionCode(context, numOfSavedVersion + "#66");
                    CrashReporter.getInstance().appendToLog(context, "程序更新：" + numOfSavedVersion + "#66");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
