/*
 * Loads three Roboto weights from the system font directory once each and keeps them in a
 * process-wide singleton. A font that cannot be loaded is replaced by Typeface.DEFAULT. The normal
 * and selected getters return the regular and medium weights.
 */
package com.seltavio.periodtracker.util;

import android.graphics.Typeface;

public class TypefaceCache {

    private static TypefaceCache instance;

    private Typeface light;
    private Typeface medium;
    private Typeface regular;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static TypefaceCache getInstance() {
        if (instance == null) {
            instance = new TypefaceCache();
        }
        return instance;
    }

    /**
     * A failed load caches DEFAULT, so the file is not tried again later in the process.
     */
    public Typeface getLightTypeface() {
        if (light == null) {
            try {
                light = Typeface.createFromFile("/system/fonts/Roboto-Light.ttf");
            } catch (Exception e) {
                light = Typeface.DEFAULT;
            }
        }
        return light;
    }

    public Typeface getMediumTypeface() {
        if (medium == null) {
            try {
                medium = Typeface.createFromFile("/system/fonts/Roboto-Medium.ttf");
            } catch (Exception e) {
                medium = Typeface.DEFAULT;
            }
        }
        return medium;
    }

    public Typeface getRegularTypeface() {
        if (regular == null) {
            try {
                regular = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
            } catch (Exception e) {
                regular = Typeface.DEFAULT;
            }
        }
        return regular;
    }

    /**
     * The typeface of an item's text while it is off.
     */
    public Typeface getNormalTypeface() {
        return getRegularTypeface();
    }

    /**
     * The typeface of an item's text while it is on.
     */
    public Typeface getSelectedTypeface() {
        return getMediumTypeface();
    }
}
