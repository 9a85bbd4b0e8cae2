/*
 * Lazily creates one shared helper, synchronized on the class, that caches the Vibrator system
 * service fetched with the first Context passed in; later calls reuse it and ignore their own
 * Context.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    private Vibrator vibrator;
    private static VibratorHelper instance;

    private VibratorHelper() {

    }

    public static synchronized VibratorHelper getInstance() {
        if(instance == null) {
            instance = new VibratorHelper();
        }
        return instance;
    }

    public Vibrator getVibrator(Context context) {
        if(vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }
}
