/*
 * Builds a context whose resources follow the language saved in InsightPrefs, so the insight
 * screens can show a language other than the device's.
 */
package lib.insight.core.util;

import android.content.Context;
import android.content.res.Configuration;

import app.insight.InsightPrefs;

import java.util.Locale;

/**
 * Gives the insight screens the language the app set in InsightPrefs.
 */
public class LocaleWrapper {

    /**
     * The context itself while no language is set; otherwise a context whose resources use that
     * language.
     */
    public static Context wrap(Context context) {
        String language = InsightPrefs.getInstance().getLanguage(context);
        if (language.equals("")) {
            return context;
        }
        // Copying the current configuration keeps density, orientation and the rest; only the
        // locale changes, and the original context's resources are left as they were.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
