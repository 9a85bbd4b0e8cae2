/*
 * Maps a numeric language choice to a Locale, applies it to the app's resources, and builds
 * locale-aware date formats and count phrases for days, weeks, months, years, hours, times and
 * cycles. Most text helpers read the language from the context's current resource configuration,
 * so their output follows whatever applyLocale last installed there. The date-format builders
 * instead take an explicit Locale, start from a default pattern and overwrite it when a language
 * code matches. Plural forms come from hand-written per-language rules that pick among string
 * resources, a few hard-coded literals, or caller-supplied values.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Holds no fields, so every method works only from its arguments, the context's resources and the
 * PeriodPrefs and AppSettings helpers it calls.
 */
public class LanguageUtils {

    /**
     * Indices 0 to 38 each map to one fixed Locale; any other value, negative or 39 and up, falls
     * through to the device locale from getSystemLocale. Index 14 gives plain "pt" with no
     * country, while 38 gives "pt" with country "PT", which the date-format builders tell apart by
     * country.
     */
    public static Locale localeFromIndex(int index) {
        Locale locale;
        switch (index) {
            case 0:
                locale = Locale.ENGLISH;
                break;
            case 1:
                locale = Locale.FRENCH;
                break;
            case 2:
                locale = Locale.ITALY;
                break;
            case 3:
                locale = Locale.GERMANY;
                break;
            case 4:
                // Built from a language code alone, so the country is empty; every language branch
                // in this class compares getLanguage(), so the missing country does not change
                // which branch is taken.
                locale = new Locale("es");
                break;
            case 5:
                locale = Locale.KOREA;
                break;
            case 6:
                locale = Locale.JAPAN;
                break;
            case 7:
                locale = new Locale("th", "TH");
                break;
            case 8:
                // Both this locale and the one at index 9 have language "zh" and differ only by
                // country (TW against CN), which getLocaleDisplayName uses to tell them apart.
                locale = Locale.TAIWAN;
                break;
            case 9:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 10:
                locale = new Locale("ar");
                break;
            case 11:
                locale = new Locale("ru");
                break;
            case 12:
                // The language codes here ("in", and "iw" further down) are the same strings that
                // the comparisons in the other methods test, so a code changed here must also be
                // changed in each of those comparisons.
                locale = new Locale("in", "ID");
                break;
            case 13:
                locale = new Locale("tr");
                break;
            case 14:
                locale = new Locale("pt");
                break;
            case 15:
                locale = new Locale("el");
                break;
            case 16:
                locale = new Locale("sr");
                break;
            case 17:
                locale = new Locale("bg");
                break;
            case 18:
                locale = new Locale("uk");
                break;
            case 19:
                locale = new Locale("fa");
                break;
            case 20:
                locale = new Locale("nl");
                break;
            case 21:
                locale = new Locale("pl");
                break;
            case 22:
                locale = new Locale("sk");
                break;
            case 23:
                locale = new Locale("da");
                break;
            case 24:
                locale = new Locale("hu");
                break;
            case 25:
                locale = new Locale("ro");
                break;
            case 26:
                locale = new Locale("ms");
                break;
            case 27:
                locale = new Locale("sq");
                break;
            case 28:
                locale = new Locale("vi");
                break;
            case 29:
                locale = new Locale("mk");
                break;
            case 30:
                locale = new Locale("hr");
                break;
            case 31:
                locale = new Locale("hi");
                break;
            case 32:
                locale = new Locale("iw");
                break;
            case 33:
                locale = new Locale("ur");
                break;
            case 34:
                locale = new Locale("sv");
                break;
            case 35:
                locale = new Locale("cs");
                break;
            case 36:
                locale = new Locale("nb");
                break;
            case 37:
                locale = new Locale("fi");
                break;
            case 38:
                locale = new Locale("pt", "PT");
                break;
            default:
                // Covers any index outside 0 to 38, including negative values.
                locale = getSystemLocale();
                break;
        }
        return locale;
    }

    /**
     * Starts from a month-name-first pattern, which stays in place for any language without its
     * own branch, and then tests each language in a separate if. Only one test can match, because
     * the language codes are all different. The month token comes from
     * PeriodPrefs.DateUtils.getMonthName(locale) and is joined with the day and year letters, so
     * French, for example, becomes "d " + monthName + " yyyy".
     */
    public static SimpleDateFormat getDateFormatYMD(Locale locale) {
        String format = PeriodPrefs.DateUtils.getMonthName(locale) +  " d, yyyy";

        String lang = locale.getLanguage();
        // English gets the same pattern as the default, so removing this branch would not change
        // English output.
        if (lang.equals("en")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " d, yyyy";
        }

        if (lang.equals("fr")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("it")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("de")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("es")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ko")) {
            // In SimpleDateFormat only ASCII letters are pattern letters, so the Korean characters
            // between the fields are copied into the output unchanged without quoting.
            format = "yyyy년 M월 d일";
        }

        if (lang.equals("ja")) {
            format = "yyyy年M月d日";
        }

        if (lang.equals("th")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("zh")) {
            format = "yyyy年M月d日";
        }

        if (lang.equals("ar")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  "، yyyy";
        }

        if (lang.equals("ru")) {
            // Text inside single quotes is emitted literally rather than read as pattern letters,
            // which keeps the Cyrillic suffix out of the field parsing.
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy 'г.'";
        }

        if (lang.equals("in")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("tr")) {
            // Turkish uses "dd", so days below 10 are zero-padded to two digits, unlike the single
            // "d" used for most other languages.
            format = "dd " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("pt")) {
            // Locale stores country codes in uppercase, so the test is against "PT". Only the
            // locale from index 38 carries that country, and it gets an all-numeric pattern, while
            // other Portuguese locales get the spelled-out month with quoted 'de' connectors.
            if (("" + locale.getCountry()).equals("PT")) {
                format = "d/MM/yyyy";
            } else {
                format = "d 'de' " + PeriodPrefs.DateUtils.getMonthName(locale) +  " 'de' yyyy";
            }
        }

        if (lang.equals("el")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("sr")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy.";
        }

        if (lang.equals("bg")) {
            // Bulgarian, Polish, Slovak and Czech use numeric month fields here rather than the
            // month name from getMonthName.
            format = "d.MM.yyyy 'г.'";
        }

        if (lang.equals("uk")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("fa")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("nl")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("pl")) {
            format = "d.MM.yyyy";
        }

        if (lang.equals("sk")) {
            format = "d. M. yyyy";
        }

        if (lang.equals("da")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("hu")) {
            // Hungarian puts the year first, then the month name, and ends the day with a period.
            format = "yyyy. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " d.";
        }

        if (lang.equals("ro")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ms")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("sq")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("vi")) {
            format = "dd " + PeriodPrefs.DateUtils.getMonthName(locale) +  ", yyyy";
        }

        if (lang.equals("mk")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy 'г.'";
        }

        if (lang.equals("hr")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy.";
        }

        if (lang.equals("hi")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("iw")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ur")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  "، yyyy";
        }

        if (lang.equals("sv")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("cs")) {
            format = "d. M. yyyy";
        }

        if (lang.equals("nb")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("fi")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        // Checks that AppSettings holds exactly 39 locale names, one per index 0 to 38 of
        // localeFromIndex. The check runs after the pattern is chosen, so a list of the wrong
        // length makes every call throw IllegalStateException.
        if (AppSettings.getInstance().localeNames.length != 39) {
            throw new IllegalStateException("Please check LanguageUtils.getLocaleDateFormatYMD");
        }

        // A new SimpleDateFormat is built on each call, so callers never share one instance; a
        // malformed pattern would throw IllegalArgumentException at this point.
        return new SimpleDateFormat(format, locale);
    }

    /**
     * Picks between the singular and plural "left" resources and passes the count as a string
     * argument. The uk and fallback branches are identical: only days greater than 1 get the
     * plural, so 0 and negatives get day_left. English uses the plural for every value except
     * exactly 1, so 0 gives days_left with "0".
     */
    public static String getDaysLeftText(Context context, int days) {
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();

        if (language.equals("uk")){
            if (days > 1) {
                return context.getResources().getString(R.string.days_left, String.valueOf(days));
            } else {
                return context.getResources().getString(R.string.day_left, String.valueOf(days));
            }
        } else if (language.equals("en")) {
            if (days == 1) {
                return context.getResources().getString(R.string.day_left, String.valueOf(days));
            } else {
                return context.getResources().getString(R.string.days_left, String.valueOf(days));
            }
        } else {
            if (days > 1) {
                return context.getResources().getString(R.string.days_left, String.valueOf(days));
            } else {
                return context.getResources().getString(R.string.day_left, String.valueOf(days));
            }
        }
    }

    /**
     * Returns the count followed by a day word, choosing the form by language. Czech, Ukrainian
     * and Slovak use three forms: below 2 gives day, 2 to 4 gives days and 5 and up gives days_2,
     * so 3 gives "3 " + days and 7 gives "7 " + days_2. The listed Asian and right-to-left
     * languages join number and word with no space. Russian follows the last digit, and English
     * uses the singular only for exactly 1.
     */
    public static String getDaysCountText(Context context, int days) {
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        String text;
        if (language.equals("cs") || language.equals("uk") || language.equals("sk")) {
            if (days < 2) {
                text = days + " " + context.getString(R.string.day);
            } else if (days <= 4) {
                text = days + " " + context.getString(R.string.days);
            } else {
                text = days + " " + context.getString(R.string.days_2);
            }
        } else if (language.equals("zh") || language.equals("ko")
                || language.equals("ja") || language.equals("th")
                || language.equals("ar") || language.equals("tr")
                || language.equals("fa") || language.equals("hi")
                || language.equals("iw") || language.equals("ur")) {
            if (days < 2) {
                text = days + context.getString(R.string.day);
            } else {
                text = days + context.getString(R.string.days);
            }
        } else if (language.equals("ru")) {
            // For Russian, 11 to 20 always take the days form, whatever the last digit.
            if (days >= 11 && days <= 20) {
                text = days + " " + context.getString(R.string.days);
            } else {
                // The remaining Russian cases go by the last digit: 21 gives remainder 1 and so
                // day, 23 gives days_2, and 25 or 30 give days. With the resources swapped this
                // way, days_2 is the 2-to-4 form for Russian but the 5-and-up form for Czech.
                int remainder = days % 10;
                if (remainder == 1) {
                    text = days + " " + context.getString(R.string.day);
                } else if (remainder >= 2 && remainder <= 4) {
                    text = days + " " + context.getString(R.string.days_2);
                } else if ((remainder >= 5 && remainder <= 9) || remainder == 0) {
                    text = days + " " + context.getString(R.string.days);
                } else {
                    // Only reached when days is negative, since Java's % then gives a remainder
                    // from -1 to -9; the result is an empty string with no number.
                    text = "";
                }
            }
        } else if (language.equals("en")) {
            if (days == 1) {
                text = days + " " + context.getString(R.string.day);
            } else {
                text = days + " " + context.getString(R.string.days);
            }
        } else {
            if (days < 2) {
                text = days + " " + context.getString(R.string.day);
            } else {
                text = days + " " + context.getString(R.string.days);
            }
        }

        return text;
    }

    /**
     * Swedish with an interval of exactly 2 returns its own resource with no format argument.
     * Croatian picks by last digit only, with no exception for the teens, so 11 gives detail_1 and
     * 12 gives detail_3. Every other case uses the general resource. The int is passed as the
     * format argument directly, not through String.valueOf as in most helpers here.
     */
    public static String getRepeatDaysInterval(Context context, int dayInterval) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage().toLowerCase();

        if (language.equals("sv")) {
            if (dayInterval == 2) {
                return context.getString(R.string.repeat_days_interval_detail_2);
            }
        }

        if (language.equals("hr")) {
            int mod = dayInterval % 10;
            if (mod == 1) {
                return context.getString(R.string.repeat_days_interval_detail_1, dayInterval);
            } else if (mod == 2 || mod == 3 || mod == 4) {
                return context.getString(R.string.repeat_days_interval_detail_3, dayInterval);
            } else {
                return context.getString(R.string.repeat_days_interval_detail, dayInterval);
            }
        }

        return context.getString(R.string.repeat_days_interval_detail, dayInterval);
    }

    /**
     * Puts a single space between the number and the localized fluid-ounce unit; the order is the
     * same in every language.
     */
    public static String formatFlOz(Context context, int value) {
        return String.valueOf(value) + " " + context.getString(R.string.unit_floz);
    }

    /**
     * Only counts above 1 use the plural resource, which takes the number; 0 and 1 both get the
     * singular resource, which is given no argument.
     */
    public static String getLastCyclesLabel(Context context, int cycles) {
        if (cycles > 1) {
            return context.getString(R.string.report_pdf_last_cycles, String.valueOf(cycles));
        }
        return context.getString(R.string.report_pdf_last_cycle);
    }

    public static String formatMl(Context context, int value) {
        return String.valueOf(value) + " " + context.getString(R.string.unit_ml);
    }

    /**
     * Builds a two-line "late" label split by "\n". The English text leaves the number out, while
     * the Russian, Spanish and Portuguese branches embed it. Any other language delegates to
     * getDaysLateText. The count decides singular or plural the same way as in getDaysLeftLabel.
     */
    public static String getLateText(Context context, int late) {
        String text;
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage().toLowerCase();
        // The country is lowercased, so the Portuguese test below compares against "pt" rather
        // than "PT".
        String country = locale.getCountry().toLowerCase();

        if (language.equals("en")) {
            if (late == 1) {
                text = "day\nlate";
            } else {
                text = "days\nlate";
            }
        } else if (language.equals("ru")) {
            if (late > 1) {
                text = late + " Дней\nзадержки";
            } else {
                text = "На " + late + "\nдень позже";
            }
        } else if (language.equals("es")) {
            text = late + (late > 1 ? " días\nde retraso" : " día\nde retraso");
        } else if (language.equals("pt")) {
            // For Portugal and for other Portuguese locales, counts of 1 or less take the singular
            // wording and the plural text is the same in both.
            if (country.equals("pt")) {
                text = late + (late <=1 ? " dia\natrasado" : " dias em\natraso");
            } else {
                text = late + (late <=1 ? " dia\nde atraso" : " dias em\natraso");
            }
        } else {
            text = getDaysLateText(context, late);
        }

        return text;
    }

    /**
     * Builds a two-line "left" label. English omits the number and uses the singular only for
     * exactly 1. The Russian, Spanish and Portuguese branches embed the count and use the plural
     * only above 1. Other languages delegate to getDaysLeftText.
     */
    public static String getDaysLeftLabel(Context context, int daysLeft) {
        String text;
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toLowerCase();

        if (language.equals("en")) {
            if (daysLeft == 1) {
                text = "day\nleft";
            } else {
                text = "days\nleft";
            }
        } else if (language.equals("ru")) {
            if (daysLeft > 1) {
                text = "Осталось\n" + daysLeft + " дней";
            } else {
                text = "Остался\n" + daysLeft + " день";
            }
        } else if (language.equals("es")) {
            if (daysLeft > 1) {
                text = "Faltan\n" + daysLeft + " días";
            } else {
                text = "Falta\n" + daysLeft + " día";
            }
        } else if (language.equals("pt")) {
            if (country.equals("pt")) {
                if (daysLeft > 1) {
                    text = "Faltam\n" + daysLeft + " dias";
                } else {
                    text = "Sobra\n" + daysLeft + " dia";
                }
            } else {
                if (daysLeft > 1) {
                    text = "Faltam\n" + daysLeft + " dias";
                } else {
                    text = "Sobra\n" + daysLeft + " dia";
                }
            }
        } else {
            // The resource-based path: no line break is inserted here, and whatever layout the
            // resource string has is kept.
            text = getDaysLeftText(context, daysLeft);
        }

        return text;
    }

    /**
     * There is no per-language rule: counts below 2, including 0 and negatives, get the singular
     * resource, joined with one space.
     */
    public static String getMonthsCount(Context context, int duration) {
        String text;
        if (duration < 2) {
            text = duration + " " + context.getString(R.string.month);
        } else {
            text = duration + " " + context.getString(R.string.months);
        }

        return text;
    }

    /**
     * Returns only the word, never the number. For Ukrainian the first test wins: a last digit of
     * 0 or 5 to 9, or any count from 5 to 19, gives times_2, so 12 and 11 give times_2. Otherwise
     * a last digit of 2 to 4 gives times_1 (22 gives times_1), and a last digit of 1 gives times
     * (21 gives times). Other languages give times_1 only for exactly 1.
     */
    public static String getTimesLabel(Context context, int times) {
        String text;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("uk")) {
            int mod = times % 10;
            if (mod == 0 || mod == 5 || mod == 6 || mod == 7 || mod == 8 || mod == 9 || (times >= 5 && times <= 19)) {
                text = context.getResources().getString(R.string.times_2);
            } else if (mod == 2 || mod == 3 || mod == 4) {
                text = context.getResources().getString(R.string.times_1);
            } else  {
                text = context.getResources().getString(R.string.times);
            }
        } else {
            if (times == 1) {
                text = context.getResources().getString(R.string.times_1);
            } else {
                text = context.getResources().getString(R.string.times);
            }
        }

        return text;
    }

    /**
     * Czech and the default path use two forms split at 2. The listed Asian and right-to-left
     * languages join number and word with no space. Ukrainian uses three forms by the whole count,
     * not its last digit: 1 or less gives week, 2 to 4 gives weeks, and 5 and up gives weeks_2, so
     * 22 gives weeks_2.
     */
    public static String getWeeksCount(Context context, int duration) {
        String text;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();

        if (language.equals("cs")) {
            if (duration < 2) {
                text = duration + " " + context.getString(R.string.week);
            } else {
                text = duration + " " + context.getString(R.string.weeks);
            }
        } else if (language.equals("zh") || language.equals("ko")
                || language.equals("ja") || language.equals("th")
                || language.equals("ar") || language.equals("tr")
                || language.equals("fa") || language.equals("hi")
                || language.equals("iw") || language.equals("ur")) {
            if (duration < 2) {
                text = duration + context.getString(R.string.week);
            } else {
                text = duration + context.getString(R.string.weeks);
            }
        } else if (language.equals("uk")) {
            if (duration <= 1) {
                text = duration + " " + context.getString(R.string.week);
            } else if (duration >= 2 && duration <= 4) {
                text = duration + " " + context.getString(R.string.weeks);
            } else {
                text = duration + " " + context.getString(R.string.weeks_2);
            }
        } else {
            if (duration < 2) {
                text = duration + " " + context.getString(R.string.week);
            } else {
                text = duration + " " + context.getString(R.string.weeks);
            }
        }

        return text;
    }

    /**
     * Like getMonthsCount, this has no language rules: counts below 2 give the singular year
     * resource.
     */
    public static String getYearsCount(Context context, int duration) {
        String text;
        if (duration < 2) {
            text = duration + " " + context.getString(R.string.year);
        } else {
            text = duration + " " + context.getString(R.string.years);
        }

        return text;
    }

    /**
     * For Polish, a last digit of 2, 3 or 4 uses every_x_weeks unless the last two digits are 12,
     * 13 or 14, so 22 and 104 use every_x_weeks while 12, 112 and 5 use every_x_weeks_2. For
     * Swedish, a count of exactly 2 is a fixed literal. Otherwise a last digit of 1 or 2 picks
     * every_x_weeks_2, except the counts 11 and 12 themselves; because that test compares the
     * whole number, 111 still picks every_x_weeks_2.
     */
    public static String getEveryWeeksLabel(int weeks, Context context) {
        String every;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("pl")) {
            int mod = weeks % 10;
            if ((mod == 2 && weeks % 100 != 12) || (mod == 3 && weeks % 100 != 13) || (mod == 4 && weeks % 100 != 14)) {
                every = context.getString(R.string.every_x_weeks, String.valueOf(weeks));
            } else {
                every = context.getString(R.string.every_x_weeks_2, String.valueOf(weeks));
            }
        } else if (language.equals("sv")) {
            if (weeks == 2) {
                // This literal does not come from string resources, so changing the text means
                // editing the code.
                every = "varannan vecka";
            } else {
                int mod = weeks % 10;
                if ((mod == 1 && weeks != 11) || (mod == 2 && weeks != 12)) {
                    every = context.getString(R.string.every_x_weeks_2, String.valueOf(weeks));
                } else {
                    every = context.getString(R.string.every_x_weeks, String.valueOf(weeks));
                }
            }
        } else {
            every = context.getString(R.string.every_x_weeks, String.valueOf(weeks));
        }

        return every;
    }

    /**
     * Polish applies the same 2-to-4 last-digit rule as getEveryWeeksLabel, with hard-coded words.
     * Swedish always returns one literal, whatever the count. Other languages use the plural
     * resource only above 1.
     */
    public static String getWeeksWord(int weeks, Context context) {
        String weekWord;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("pl")) {
            int mod = weeks % 10;
            if ((mod == 2 && weeks % 100 != 12) || (mod == 3 && weeks % 100 != 13) || (mod == 4 && weeks % 100 != 14)) {
                weekWord = "Tygodnie";
            } else {
                weekWord = "Tygodni";
            }
        } else if (language.equals("sv")) {
            weekWord = "Vecka";
        } else {
            if (weeks > 1) {
                weekWord = context.getString(R.string.weeks);
            } else {
                weekWord = context.getString(R.string.week);
            }
        }

        return weekWord;
    }

    /**
     * Compares the float directly, so 1.0 and fractions such as 0.5 get the singular resource,
     * while 1.5 gets the plural.
     */
    public static String getHoursWord(Context context, float hours) {
        String hourWord;
        if (hours > 1) {
            hourWord = context.getString(R.string.hours);
        } else {
            hourWord = context.getString(R.string.hour);
        }
        return hourWord;
    }

    /**
     * Returns seven single letters ordered from the first-day-of-week preference: 0 starts on
     * Sunday, 1 on Monday, and any other stored value starts on Saturday. The letters are
     * hard-coded and do not follow the app language, unlike getWeekdayNames, which reads full
     * names from resources in the same three orders.
     */
    public static String[] getShortWeekdayNames(Context context) {
        String[] dayOfWeeks = new String[7];
        int firstDayOfWeek = PeriodPrefs.getFirstDayOfWeek(context);
        switch (firstDayOfWeek) {
            case 0:
                //  First day -- Sunday
                dayOfWeeks[0] = "S";
                dayOfWeeks[1] = "M";
                dayOfWeeks[2] = "T";
                dayOfWeeks[3] = "W";
                dayOfWeeks[4] = "T";
                dayOfWeeks[5] = "F";
                dayOfWeeks[6] = "S";
                break;

            case 1:
                //  First day -- Monday
                dayOfWeeks[0] = "M";
                dayOfWeeks[1] = "T";
                dayOfWeeks[2] = "W";
                dayOfWeeks[3] = "T";
                dayOfWeeks[4] = "F";
                dayOfWeeks[5] = "S";
                dayOfWeeks[6] = "S";
                break;

            default:
                //  Default: start with Saturday
                dayOfWeeks[0] = "S";
                dayOfWeeks[1] = "S";
                dayOfWeeks[2] = "M";
                dayOfWeeks[3] = "T";
                dayOfWeeks[4] = "W";
                dayOfWeeks[5] = "T";
                dayOfWeeks[6] = "F";
                break;
        }
        return dayOfWeeks;
    }

    /**
     * Follows the same pattern as getWeeksWord: a Polish last-digit rule with literal words, one
     * Swedish literal for any count, and a plural resource above 1 elsewhere.
     */
    public static String getMonthsWord(int months, Context context) {
        String monthWord;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("pl")) {
            int mod = months % 10;
            if ((mod == 2 && months % 100 != 12) || (mod == 3 && months % 100 != 13) || (mod == 4 && months % 100 != 14)) {
                monthWord = "Miesiące";
            } else {
                monthWord = "Miesięcy";
            }
        } else if (language.equals("sv")) {
            monthWord = "Månad";
        } else {
            if (months > 1) {
                monthWord = context.getString(R.string.months);
            } else {
                monthWord = context.getString(R.string.month);
            }
        }

        return monthWord;
    }

    /**
     * Resources.getSystem() is not affected by the app-level configuration that applyLocale
     * changes, so this normally reports the device locale even after a language is chosen. If that
     * lookup throws anything, Exception or Error, it falls back to Locale.getDefault(). On API 24
     * and above, applyLocale may already have changed that default through LocaleList.setDefault.
     */
    public static Locale getSystemLocale() {
        Locale main;
        try {
            main = Resources.getSystem().getConfiguration().locale;
        } catch (Exception e) {
            e.printStackTrace();
            main = Locale.getDefault();
        } catch (Error error) {
            error.printStackTrace();
            main = Locale.getDefault();
        }

        return main;
    }

    /**
     * Resolves the index, stores it with PeriodPrefs.setLanguage, then changes the context's
     * resource Configuration in place. The preference is saved before the update, so it is kept
     * even if the update throws. Only ClassCastException is caught: any other exception propagates
     * after the preference has been written. The locale is returned even when the update failed.
     */
    public static Locale applyLocale(Context context, int language) {
        Locale locale = localeFromIndex(language);

        PeriodPrefs.setLanguage(context, language);
        Configuration configuration = null;
        try {
            configuration = context
                    .getResources()
                    .getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                // LocaleList.setDefault also changes the process default Locale, so later
                // Locale.getDefault() calls, including the fallback in getSystemLocale, return
                // this locale.
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
            } else {
                configuration.setLocale(locale);
            }
            // Sets left-to-right or right-to-left from the locale, so languages such as Arabic,
            // Persian, Hebrew and Urdu mirror the layouts that use these resources.
            configuration.setLayoutDirection(locale);
            // Forces the font scale back to 1.0, which replaces any font size scaling carried in
            // the existing configuration.
            configuration.fontScale = 1.0f;
            context.getResources().updateConfiguration(configuration,
                    null);
        } catch (ClassCastException exception) {
            exception.printStackTrace();
        }

        return locale;
    }

    /**
     * Returns one of three caller-supplied values, such as resource ids. Czech uses one for 1 or
     * less, few for 2 to 4 and more above. Russian gives few for 11 to 20, then goes by last
     * digit: 1 gives one, 2 to 4 give more and the rest give few, so 21 gives one and 23 gives
     * more. Portuguese and Italian use one for 1 or less, English only for exactly 1, and every
     * other language always gets few, even for 1.
     */
    public static int pickLatePluralValue(Context context, int number, int oneValue, int fewValue, int moreValue) {
        int result;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("cs")) {
            if (number <= 1) {
                result = oneValue;
            } else if (number >= 2 && number <= 4) {
                result = fewValue;
            } else {
                result = moreValue;
            }
        } else if (language.equals("ru")) {
            if (number >= 11 && number <= 20) {
                result = fewValue;
            } else {
                int remainder = number % 10;
                if (remainder == 1) {
                    result = oneValue;
                } else if (remainder >= 2 && remainder <= 4) {
                    result = moreValue;
                } else {
                    result = fewValue;
                }
            }
        } else if (language.equals("pt") || language.equals("it")) {
            if (number <= 1) {
                result = oneValue;
            } else {
                result = fewValue;
            }
        } else if (language.equals("en")) {
            if (number == 1) {
                result = oneValue;
            } else {
                result = fewValue;
            }
        } else {
            result = fewValue;
        }
        return result;
    }

    /**
     * The Ukrainian branch passes the full getDaysCountText phrase, number plus day word, as the
     * format argument, while every other branch passes only the bare number. Ukrainian and the
     * fallback use the plural only above 1, and English only away from exactly 1.
     */
    public static String getDaysLateText(Context context, int days) {
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();

        if (language.equals("uk")){
            if (days > 1) {
                return context.getResources().getString(R.string.days_late, getDaysCountText(context, days));
            } else {
                return context.getResources().getString(R.string.day_late, getDaysCountText(context, days));
            }
        } else {
            if (language.equals("en")) {
                if (days == 1) {
                    return context.getResources().getString(R.string.day_late, String.valueOf(days));
                } else {
                    return context.getResources().getString(R.string.days_late, String.valueOf(days));
                }
            } else {
                if (days > 1) {
                    return context.getResources().getString(R.string.days_late, String.valueOf(days));
                } else {
                    return context.getResources().getString(R.string.day_late, String.valueOf(days));
                }
            }
        }
    }

    /**
     * Follows the same rules as getEveryWeeksLabel, using the month resources and the Swedish
     * literal for a count of exactly 2.
     */
    public static String getEveryMonthsLabel(int months, Context context) {
        String every;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("pl")) {
            int mod = months % 10;
            if ((mod == 2 && months % 100 != 12) || (mod == 3 && months % 100 != 13) || (mod == 4 && months % 100 != 14)) {
                every = context.getString(R.string.every_x_months, String.valueOf(months));
            } else {
                every = context.getString(R.string.every_x_months_2, String.valueOf(months));
            }
        } else if (language.equals("sv")) {
            if (months == 2) {
                every = "varannan månad";
            } else {
                int mod = months % 10;
                if ((mod == 1 && months != 11) || (mod == 2 && months != 12)) {
                    every = context.getString(R.string.every_x_months_2, String.valueOf(months));
                } else {
                    every = context.getString(R.string.every_x_months, String.valueOf(months));
                }
            }
        } else {
            every = context.getString(R.string.every_x_months, String.valueOf(months));
        }

        return every;
    }

    /**
     * Starts from the system-default string and replaces it with an entry from AppSettings
     * localeNames when a branch matches. The branches are tested in order: language first, then
     * for Chinese only the country. Any locale that reaches the "tw" or "cn" test with that
     * country matches it whatever its language, and a Chinese locale with another country keeps
     * the default.
     */
    public static String getLocaleDisplayName(BaseActivity activity) {
        String displayName = activity.getString(R.string.system_default);
        String country = activity.locale.getCountry().toLowerCase();
        String lang = activity.locale.getLanguage().toLowerCase();

        if (lang.equals("en")) {
            displayName = AppSettings.getInstance().localeNames[0];   //  EN
        } else if (lang.equals("fr")) {
            displayName = AppSettings.getInstance().localeNames[1];   //  FR
        } else if (lang.equals("it")) {
            displayName = AppSettings.getInstance().localeNames[2];   //  IT
        } else if (lang.equals("de")) {
            displayName = AppSettings.getInstance().localeNames[3];   //  DE
        } else if (lang.equals("es")) {
            displayName = AppSettings.getInstance().localeNames[4];   //  ES
        } else if (lang.equals("ko")) {
            displayName = AppSettings.getInstance().localeNames[5];   //  KO
        } else if (lang.equals("ja")) {
            displayName = AppSettings.getInstance().localeNames[6];   //  JA
        } else if (lang.equals("th")) {
            displayName = AppSettings.getInstance().localeNames[7];    //  TH
        } else if (country.equals("tw")) {
            displayName = AppSettings.getInstance().localeNames[8];   //  Traditional Chinese
        } else if (country.equals("cn")) {
            displayName = AppSettings.getInstance().localeNames[9];   //  Simplified Chinese
        } else if (lang.equals("ar")) {
            displayName = AppSettings.getInstance().localeNames[10];
        } else if (lang.equals("ru")) {
            displayName = AppSettings.getInstance().localeNames[11];
        } else if (lang.equals("in")) {
            displayName = AppSettings.getInstance().localeNames[12];
        } else if (lang.equals("tr")) {
            displayName = AppSettings.getInstance().localeNames[13];
        } else if (lang.equals("pt")) {
            // Portugal's locale reads entry 15 and any other Portuguese locale reads entry 14, so
            // the two variants show different names.
            if (country.equals("pt")) {
                //  PT
                displayName = AppSettings.getInstance().localeNames[15];
            } else {
                displayName = AppSettings.getInstance().localeNames[14];
            }
        } else if (lang.equals("el")) {
            displayName = AppSettings.getInstance().localeNames[16];
        } else if (lang.equals("sr")) {
            displayName = AppSettings.getInstance().localeNames[17];
        } else if (lang.equals("bg")) {
            displayName = AppSettings.getInstance().localeNames[18];
        } else if (lang.equals("uk")) {
            displayName = AppSettings.getInstance().localeNames[19];
        } else if (lang.equals("fa")) {
            displayName = AppSettings.getInstance().localeNames[20];
        } else if (lang.equals("nl")) {
            displayName = AppSettings.getInstance().localeNames[21];  //  Dutch
        } else if (lang.equals("pl")) {
            displayName = AppSettings.getInstance().localeNames[22];  //  Polish
        } else if (lang.equals("sk")) {
            displayName = AppSettings.getInstance().localeNames[23];  //  Slovak
        } else if (lang.equals("da")) {
            displayName = AppSettings.getInstance().localeNames[24];  //  Danish
        } else if (lang.equals("hu")) {
            displayName = AppSettings.getInstance().localeNames[25];  //  Hungarian
        } else if (lang.equals("ro")) {
            displayName = AppSettings.getInstance().localeNames[26];  //  Romanian
        } else if (lang.equals("ms")) {
            displayName = AppSettings.getInstance().localeNames[27];  //  Malay
        } else if (lang.equals("sq")) {
            displayName = AppSettings.getInstance().localeNames[28];  //  Albanian
        } else if (lang.equals("vi")) {
            displayName = AppSettings.getInstance().localeNames[29];  //  Vietnam / Tiếng Việt
        } else if (lang.equals("mk")) {
            displayName = AppSettings.getInstance().localeNames[30];  //  Македонски/Makedonski
        } else if (lang.equals("hr")) {
            displayName = AppSettings.getInstance().localeNames[31];  //  Croatian
        } else if (lang.equals("hi")) {
            displayName = AppSettings.getInstance().localeNames[32];  //  Hindi
        } else if (lang.equals("iw")) {
            displayName = AppSettings.getInstance().localeNames[33];  //  Hebrew
        } else if (lang.equals("ur")) {
            displayName = AppSettings.getInstance().localeNames[34];  //  Urdu
        } else if (lang.equals("sv")) {
            displayName = AppSettings.getInstance().localeNames[35];  //  Swedish
        } else if (lang.equals("cs")) {
            displayName = AppSettings.getInstance().localeNames[36];  //  Czech
        } else if (lang.equals("nb")) {
            displayName = AppSettings.getInstance().localeNames[37];  //  Norwegian Bokmål
        } else if (lang.equals("fi")) {
            displayName = AppSettings.getInstance().localeNames[38];  //  suomi
        }

        return displayName;
    }

    /**
     * Truncates minutes / 60 to whole hours and keeps the rest as whole minutes, dropping any
     * fraction. For 135.7 this gives hours 2 and mins (int)(135.7 - 120) = 15, and both are passed
     * as strings to the sleep resource.
     */
    public static String getSleepDuration(Context context, float minutes) {
        int hours = (int) (minutes / 60);
        int mins = (int) (minutes - hours * 60);
        return context.getString(R.string.sleep_h_m, String.valueOf(hours), String.valueOf(mins));
    }

    /**
     * Uses the same three orderings as getShortWeekdayNames, driven by the same preference value,
     * but reads full names from string resources, so they follow the app language.
     */
    public static String[] getWeekdayNames(Context context) {
        String[] dayOfWeeks = new String[7];
        int firstDayOfWeek = PeriodPrefs.getFirstDayOfWeek(context);
        switch (firstDayOfWeek) {
            case 0:
                //  First day -- Sunday
                dayOfWeeks[0] = context.getString(R.string.sunday);
                dayOfWeeks[1] = context.getString(R.string.monday);
                dayOfWeeks[2] = context.getString(R.string.tuesday);
                dayOfWeeks[3] = context.getString(R.string.wednesday);
                dayOfWeeks[4] = context.getString(R.string.thursday);
                dayOfWeeks[5] = context.getString(R.string.friday);
                dayOfWeeks[6] = context.getString(R.string.saturday);
                break;

            case 1:
                //  First day -- Monday
                dayOfWeeks[0] = context.getString(R.string.monday);
                dayOfWeeks[1] = context.getString(R.string.tuesday);
                dayOfWeeks[2] = context.getString(R.string.wednesday);
                dayOfWeeks[3] = context.getString(R.string.thursday);
                dayOfWeeks[4] = context.getString(R.string.friday);
                dayOfWeeks[5] = context.getString(R.string.saturday);
                dayOfWeeks[6] = context.getString(R.string.sunday);
                break;

            default:
                //  Default: start with Saturday
                dayOfWeeks[0] = context.getString(R.string.saturday);
                dayOfWeeks[1] = context.getString(R.string.sunday);
                dayOfWeeks[2] = context.getString(R.string.monday);
                dayOfWeeks[3] = context.getString(R.string.tuesday);
                dayOfWeeks[4] = context.getString(R.string.wednesday);
                dayOfWeeks[5] = context.getString(R.string.thursday);
                dayOfWeeks[6] = context.getString(R.string.friday);
                break;
        }
        return dayOfWeeks;
    }

    /**
     * Starts from month name followed by year and overwrites it per language as getDateFormatYMD
     * does. Several languages use numeric months instead of getMonthName: Russian and Polish
     * "MM.yyyy", Ukrainian "MM yyyy", Czech and Finnish "M. yyyy", Bulgarian with a quoted suffix,
     * and Portugal "MM/yyyy". Hungarian puts the year first.
     */
    public static SimpleDateFormat getMonthYearFormat(Locale locale) {
        String format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";

        String lang = locale.getLanguage();
        if (lang.equals("en")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("fr")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("it")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("de")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("es")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ko")) {
            format = "yyyy년 M월";
        }

        if (lang.equals("ja")) {
            format = "yyyy年M月";
        }

        if (lang.equals("th")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("zh")) {
            format = "yyyy年M月";
        }

        if (lang.equals("ar")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ru")) {
            format = "MM.yyyy";
        }

        if (lang.equals("in")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("tr")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("pt")) {
            // As in getDateFormatYMD, only the index-38 locale with uppercase country "PT" takes
            // the numeric pattern; other Portuguese locales keep the spelled-out month with a
            // quoted connector.
            if (("" + locale.getCountry()).equals("PT")) {
                format = "MM/yyyy";
            } else {
                format = PeriodPrefs.DateUtils.getMonthName(locale) +  " 'de' yyyy";
            }
        }

        if (lang.equals("el")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("sr")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy.";
        }

        if (lang.equals("bg")) {
            format = "MM.yyyy 'г.'";
        }

        if (lang.equals("uk")) {
            format = "MM yyyy";
        }

        if (lang.equals("fa")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("nl")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("pl")) {
            format = "MM.yyyy";
        }

        if (lang.equals("sk")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("da")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("hu")) {
            format = "yyyy. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("ro")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ms")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("sq")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("vi")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("mk")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy 'г.'";
        }

        if (lang.equals("hr")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy.";
        }

        if (lang.equals("hi")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("iw")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("ur")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("sv")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("cs")) {
            format = "M. yyyy";
        }

        if (lang.equals("nb")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " yyyy";
        }

        if (lang.equals("fi")) {
            format = "M. yyyy";
        }

        // Applies the same 39-entry check as getDateFormatYMD, so a wrong-length localeNames list
        // makes this formatter throw too.
        if (AppSettings.getInstance().localeNames.length != 39) {
            throw new IllegalStateException("Please check LanguageUtils.getLocaleDateFormatYMD");
        }

        return new SimpleDateFormat(format, locale);
    }

    /**
     * Builds a day-and-month pattern by the same overwrite-per-language scheme, defaulting to
     * month name then day. Most languages put the day first. Portugal, Bulgarian, Polish, Slovak
     * and Czech use numeric months, Korean, Japanese and Chinese use literal CJK separators, and
     * Hungarian puts the month first with a period after the day.
     */
    public static SimpleDateFormat getMonthDayFormat(Context context, Locale locale) {
        String format = PeriodPrefs.DateUtils.getMonthName(locale) +  " d";

        String lang = locale.getLanguage();
        if (lang.equals("en")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) +  " d";
        }

        if (lang.equals("fr")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("it")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("de")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("es")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("ko")) {
            format = "M월 d일";
        }

        if (lang.equals("ja")) {
            format = "M月d日";
        }

        if (lang.equals("th")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("zh")) {
            format = "M月d日";
        }

        if (lang.equals("ar")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("ru")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("in")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("tr")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("pt")) {
            if (("" + locale.getCountry()).equals("PT")) {
                format = "d/MM";
            } else {
                format = "d 'de' " + PeriodPrefs.DateUtils.getMonthName(locale);
            }
        }

        if (lang.equals("el")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("sr")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("bg")) {
            format = "d.MM";
        }

        if (lang.equals("uk")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("fa")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("nl")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("pl")) {
            format = "d.MM";
        }

        if (lang.equals("sk")) {
            format = "d. M";
        }

        if (lang.equals("da")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("hu")) {
            format = PeriodPrefs.DateUtils.getMonthName(locale) + " d.";
        }

        if (lang.equals("ro")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("ms")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("sq")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("vi")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("mk")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("hr")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("hi")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("iw")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("ur")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("sv")) {
            format = "d " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("cs")) {
            // Unlike Slovak's "d. M", Czech keeps a trailing period after the month number.
            format = "d. M.";
        }

        if (lang.equals("nb")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (lang.equals("fi")) {
            format = "d. " + PeriodPrefs.DateUtils.getMonthName(locale);
        }

        if (AppSettings.getInstance().localeNames.length != 39) {
            throw new IllegalStateException("Please check LanguageUtils.getLocaleDateFormatYMD");
        }

        return new SimpleDateFormat(format, locale);
    }

    /**
     * Returns only the day word for a count, without the number. Czech, Ukrainian and Slovak give
     * day only for exactly 1, days for 2 to 4, and days_2 otherwise, so 0 gives days_2 here while
     * getDaysCountText gives day for 0. The Russian rule matches getDaysCountText, except that
     * negative counts get day instead of an empty string.
     */
    public static String getDayWord(int remainder, Context context) {
        String dayWord;
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String lang = locale.getLanguage().toLowerCase();
        if (lang.equals("cs") || lang.equals("uk") || lang.equals("sk")) {
            if (remainder == 1) {
                dayWord = context.getString(R.string.day);
            } else if (remainder >= 2 && remainder <= 4) {
                dayWord = context.getString(R.string.days);
            } else {
                dayWord = context.getString(R.string.days_2);
            }
        } else if (lang.equals("ru")) {
            if (remainder >= 11 && remainder <= 20) {
                dayWord = context.getString(R.string.days);
            } else {
                int mod = remainder % 10;
                if (mod == 1) {
                    dayWord = context.getString(R.string.day);
                } else if (mod >= 2 && mod <= 4) {
                    dayWord = context.getString(R.string.days_2);
                } else if ((mod >= 5 && mod <= 9) || mod == 0) {
                    dayWord = context.getString(R.string.days);
                } else {
                    dayWord = context.getString(R.string.day);
                }
            }
        } else if (lang.equals("en")) {
            if (remainder == 1) {
                dayWord = context.getString(R.string.day);
            } else {
                dayWord = context.getString(R.string.days);
            }
        } else {
            if (remainder > 1) {
                dayWord = context.getString(R.string.days);
            } else {
                dayWord = context.getString(R.string.day);
            }
        }

        return dayWord;
    }

    /**
     * Uses the same Czech, Russian and English rules as pickLatePluralValue. Every other language,
     * Portuguese and Italian included, gets one for 1 or less and few otherwise, whereas
     * pickLatePluralValue returns few for those other languages even at 1. moreValue can only be
     * returned for Czech or Russian.
     */
    public static int pickPluralValue(Context context, int number, int oneValue, int fewValue, int moreValue) {
        int result;
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.equals("cs")) {
            if (number <= 1) {
                result = oneValue;
            } else if (number >= 2 && number <= 4) {
                result = fewValue;
            } else {
                result = moreValue;
            }
        } else if (language.equals("ru")) {
            if (number >= 11 && number <= 20) {
                result = fewValue;
            } else {
                int remainder = number % 10;
                if (remainder == 1) {
                    result = oneValue;
                } else if (remainder >= 2 && remainder <= 4) {
                    result = moreValue;
                } else {
                    result = fewValue;
                }
            }
        } else if (language.equals("en")) {
            if (number == 1) {
                result = oneValue;
            } else {
                result = fewValue;
            }
        } else {
            if (number <= 1) {
                result = oneValue;
            } else {
                result = fewValue;
            }
        }
        return result;
    }

    /**
     * Float text such as "2.0" becomes "2" after removing ".0", while "1.5" keeps its dot. In
     * Czech, exactly 1 gives the no-argument singular. Values from 2 to 4 or any value still
     * showing a decimal point give every_x_hours, so 2.5 goes there, and other values such as 6.0
     * give every_x_hours_2. Other languages use the singular only at exactly 1.
     */
    public static String getEveryHoursLabel(Context context, float hours) {
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();

        String everyHours;
        if (language.equals("cs")) {
            if (hours == 1) {
                everyHours = context.getString(R.string.every_x_hour);
            } else if (hours >= 2 && hours <= 4 || String.valueOf(hours).replace(".0", "").contains(".")) {
                everyHours = context.getString(R.string.every_x_hours, String.valueOf(hours).replace(".0", ""));
            } else {
                everyHours = context.getString(R.string.every_x_hours_2, String.valueOf(hours).replace(".0", ""));
            }
        } else {
            if (hours == 1) {
                everyHours = context.getString(R.string.every_x_hour);
            } else {
                everyHours = context.getString(R.string.every_x_hours, String.valueOf(hours).replace(".0", ""));
            }
        }

        return everyHours;
    }

    /**
     * Russian returns a hard-coded literal rather than the target resource used for every other
     * language.
     */
    public static String getTargetLabel(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        String mTarget;
        if (language.equals("ru")) {
            mTarget = "Норма";
        } else {
            mTarget = context.getResources().getString(R.string.target);
        }

        return mTarget;
    }

    /**
     * Passes straight through to getLastCyclesLabel with the same arguments.
     */
    public static String getRecentCyclesText(Context context, int cycles) {
        return getLastCyclesLabel(context, cycles);
    }

    /**
     * Passes straight through to getDayWord, which returns the word only, without the number.
     */
    public static String getDayUnit(int days, Context context) {
        return getDayWord(days, context);
    }

    /**
     * Passes straight through to getDaysLeftText, so the text follows that method's plural rules.
     */
    public static String formatDaysIn(Context context, int days) {
        return getDaysLeftText(context, days);
    }

    /**
     * Passes straight through to getDaysLeftLabel, including its two-line text for English,
     * Russian, Spanish and Portuguese.
     */
    public static String formatDaysLeft(Context context, int daysLeft) {
        return getDaysLeftLabel(context, daysLeft);
    }

    /**
     * Passes straight through to getDaysCountText, giving the number followed by a day word.
     */
    public static String formatDays(Context context, int days) {
        return getDaysCountText(context, days);
    }

    /**
     * Gives the same result as formatDays, since both call getDaysCountText.
     */
    public static String getDaysText(Context context, int days) {
        return getDaysCountText(context, days);
    }

    /**
     * Returns only the word for a cycle count, singular or plural by pickPluralValue's rules.
     */
    public static String getCycleText(Context context, int cycles) {
        // The cycles resource is passed as both the few and the more value, so only singular or
        // plural can result. In Russian, 21 gives the singular cycle word and 11 or 25 give the
        // plural.
        return context.getString(pickPluralValue(context, cycles, R.string.cycle, R.string.cycles, R.string.cycles));
    }
}
