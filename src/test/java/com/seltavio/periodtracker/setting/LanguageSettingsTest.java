/*
 * UI tests choose the app language in More -> Settings and check the locale and formatted text
 * that follow, plus the mailed translation corrections. With English strings only, tests detect a
 * switch through Cyrillic dates, locale fields and the native language names on the Language row.
 * The helpers open Settings from a fresh start, read the Entry date, and test text for Cyrillic.
 * Language choices are also checked by the number stored in PeriodPrefs.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's language, chosen in More -> Settings, and the translation help. The app has
 * only English strings, so a switch shows in the locale the screens take and the text formatted
 * in it (dates, language names).
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {

    /**
     * Starts the launcher, leaves the welcome screen, and opens Settings through the settings tab.
     */
    private static AppHost startAtSettings() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("Settings");
        return host;
    }

    /**
     * Opens Entry, reads its date text, and goes back to the main screen.
     */
    private static String entryDate(AppHost host) {
        host.scrollToAndTap(R.id.nav_add_note);
        String date = ((TextView) host.front().findViewById(R.id.date_text)).getText().toString();
        host.back();
        return date;
    }

    /**
     * The (?s) flag lets the dot match newlines, so one Cyrillic letter anywhere in multi-line
     * text counts.
     */
    private static boolean cyrillic(String text) {
        return text.matches("(?s).*\\p{IsCyrillic}.*");
    }

    @Test
    public void languageChosenInSettingsFormatsTheScreensInIt() {
        AppHost host = startAtSettings();
        // With no choice made, the row names the language in use.
        assertTrue(host.screenText().contains("Language\nEnglish\n"));
        host.tapText("Language");
        host.tapText("Русский");

        // Choosing a language leads back to the main screen, not to Settings.
        assertTrue(host.front() instanceof MainActivity);
        // The Russian entry is stored as 11.
        assertEquals(11, PeriodPrefs.getLanguage(host.app));
        String date = entryDate(host);
        assertTrue(date, cyrillic(date));
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("Settings");
        // The new Settings screen takes the Russian locale.
        assertEquals("ru", ((BaseActivity) host.front()).locale.getLanguage());
        assertTrue(host.screenText().contains("Language\nРусский\n"));
    }

    @Test
    public void translationCorrectionsAreMailedForTheChosenLanguage() {
        AppHost host = startAtSettings();
        host.tapText("Language");
        host.tapText("Русский");
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("About us");
        host.tapText("Help us translate");
        host.tap(R.id.help_us_correction);
        // Each step takes a pair of texts; continue_report moves on to a second pair before send.
        host.type(R.id.notification_text_1, "Goal");
        host.type(R.id.notification_text_2, "Norm");
        host.tap(R.id.continue_report);
        host.type(R.id.notification_text_1, "Chart");
        host.type(R.id.notification_text_2, "Graph");
        host.tap(R.id.send);

        Intent mail = host.sentToOtherApps().get(host.sentToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is built in the chosen language, so it contains Cyrillic.
        assertTrue(cyrillic(mail.getStringExtra(Intent.EXTRA_SUBJECT)));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Every typed text is followed by "(" in the body, whichever field it came from.
        assertTrue(body, body.contains("Goal(") && body.contains("Norm(") && body.contains("Chart(") && body.contains("Graph("));
    }

    @Test
    public void languagesAroundPosition15KeepTheirOwnNumbers() {
        AppHost host = startAtSettings();
        host.tapText("Language");
        host.tapText("Português (Portugal)");
        // Portuguese (Portugal) is stored as 38.
        assertEquals(38, PeriodPrefs.getLanguage(host.app));
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("Settings");
        // That entry also sets the country, so the locale carries PT.
        assertEquals("PT", ((BaseActivity) host.front()).locale.getCountry());
        assertTrue(host.screenText().contains("Language\nPortuguês (Portugal)\n"));

        // The Language row now shows the Portuguese name, so it is tapped by that label.
        host.tapText("Português (Portugal)");
        host.tapText("Ελληνικά");
        // Greek is stored as 15.
        assertEquals(15, PeriodPrefs.getLanguage(host.app));
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("Settings");
        assertEquals("el", ((BaseActivity) host.front()).locale.getLanguage());
        assertTrue(host.screenText().contains("Language\nΕλληνικά\n"));
        // The Portuguese label is gone from the screen once Greek is in use.
        assertFalse(host.screenText().contains("Português"));
    }
}
