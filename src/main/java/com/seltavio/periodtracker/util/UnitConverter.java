/*
 * Converts weight and temperature values between two unit codes, 0 and 1, rounding half-up with
 * BigDecimal, and derives a clamped whole-number weight limit from the stored target weight. For
 * weight, unit 1 values are scaled by 2.2046226218488. For temperature, unit 1 values go through
 * the Fahrenheit formulas. An unknown unit code yields 0.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.math.BigDecimal;

public class UnitConverter {

    /**
     * new BigDecimal(double) keeps the exact binary value before rounding. So formatNumber(1,
     * 2.25) gives "2.3", and the result always shows n decimals, as in "3.0" for 3.
     */
    public static String formatNumber(int n, double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    /**
     * Unit 0 is only rounded, while unit 1 is divided by the factor and then rounded half-up to
     * newScale places. For example, toMetric(110, 1, 1) computes 49.895... and returns 49.9.
     */
    public static double toMetric(double value, int unit, int newScale) {
        switch (unit) {
            case 0:
                break;
            case 1:
                value = value / 2.2046226218488;
                break;
            default:
                value = 0;
                break;
        }

        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Unit 0 only rounds. Unit 1 computes value × 9 ÷ 5 (kept to 5 places) + 32, so 36.6 becomes
     * 97.88, and 97.9 at newScale 1.
     */
    public static double convertTemperature(double value, int unit, int newScale) {
        BigDecimal bigDecimal = new BigDecimal(value);
        double result = 0;
        if (unit == 0) {
            bigDecimal = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal.doubleValue();
        } else if (unit == 1) { // C -> F
            bigDecimal = bigDecimal.multiply(new BigDecimal(9));
            bigDecimal = bigDecimal.divide(new BigDecimal(5), 5, BigDecimal.ROUND_HALF_UP);
            bigDecimal = bigDecimal.add(new BigDecimal(32));
            bigDecimal = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal.doubleValue();
        }
        return result;
    }

    /**
     * Always rounds to 2 places. For example, toImperial(50, 1) computes 110.23113... and returns
     * 110.23.
     */
    public static double toImperial(double value, int oldUnit) {
        switch (oldUnit) {
            case 0:
                break;
            case 1:
                value = value * 2.2046226218488;
                break;
            default:
                value = 0;
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Unit 0 returns the value unrounded. Unit 1 computes (value − 32) × 5 ÷ 9 to 5 places, so
     * 98.6 yields 37.0.
     */
    public static double toCelsius(double value, int unit) {
        double result = 0;
        switch (unit) {
            case 0:
                result = value;
                break;
            case 1:
                BigDecimal bigDecimal = new BigDecimal(value);
                bigDecimal = bigDecimal.add(new BigDecimal(-32));
                bigDecimal = bigDecimal.multiply(new BigDecimal(5));
                bigDecimal = bigDecimal.divide(new BigDecimal(9), 5, BigDecimal.ROUND_HALF_UP);
                result = bigDecimal.doubleValue();
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Returns 0 when no target weight is set. Otherwise it converts the target to a whole metric
     * number and clamps it to 26–400 for unit 0 and 30–200 for any other unit. For example, 150
     * with unit 1 gives 68, and 20 with unit 0 is raised to 26.
     */
    public static int getWeightLimit(Context context) {
        float tw = PeriodPrefs.getTargetWeight(context);
        if (tw == 0) {
            return 0;
        }
        int wu = PeriodPrefs.getWeightUnit(context);
        Double weightLimit = UnitConverter.toMetric(tw, wu, 0);
        int limit = weightLimit.intValue();
        if (wu == 0) {
            if (limit < 26) {
                limit = 26;
            }
            if (limit > 400) {
                limit = 400;
            }
        } else {
            if (limit < 30) {
                limit = 30;
            }
            if (limit > 200) {
                limit = 200;
            }
        }

        return limit;
    }
}
