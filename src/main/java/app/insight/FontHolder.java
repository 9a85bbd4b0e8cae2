/*
 * Lazily creates one shared holder that loads the Roboto Regular system font file on first use. If
 * loading throws, it falls back to Typeface.DEFAULT.
 */
package app.insight;

import android.graphics.Typeface;

public class FontHolder {
    private static FontHolder instance;

    private Typeface typeface;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized FontHolder getInstance() {
        if (instance == null) {
            instance = new FontHolder();
        }
        return instance;
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
