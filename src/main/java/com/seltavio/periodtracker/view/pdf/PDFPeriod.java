/*
 * Draws a one-page landscape cycle report onto a Canvas, showing up to twelve stored cycles. The
 * constructor does all the setup: it scales every size by the given factor, reads the colors and
 * the logo, and caches the periods, the average menses length and the predicted cycle length.
 * onDraw then paints the header title and date range, a divider, the footer, an average row, and
 * one row per cycle. Each row has a menses bar growing left and a rest-of-cycle bar growing right
 * from a shared x anchor. onMeasure reports the scaled page size, so the view is laid out at
 * exactly the page dimensions.
 */
package com.seltavio.periodtracker.view.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Locale;

public class PDFPeriod extends View {

    /**
     * One Paint is shared by every drawing step, and each step sets its own color and often its
     * text size first. A measureText call therefore measures at whatever size was set last, so the
     * order of these calls matters.
     */
    private Paint p = new Paint();
    /**
     * Base page size in pixels at scale 1. The constructor multiplies it by scale and truncates to
     * int, so scale 0.5 gives 842 by 595.
     */
    private int pageWidth = 1684; //px
    private int pageHeight = 1191; //px

    /**
     * Distance from the page bottom up to the footer baseline.
     */
    float footerOffset = 70;
    /**
     * Left inset for left-aligned text, also used as the right inset for right-aligned text. The
     * constructor sets it to 90 * scale.
     */
    float leftMargin = 74;

    private float titleTextSize = 48;
    private float bodyTextSize = 24;
    private float rowSpacing = 32;
    private int iconSize = 50;
    /**
     * Radius of the marker dot drawn before the dates of cycles whose length falls outside the 15
     * to 90 day window. The constructor sets it to 4 * scale.
     */
    private int dotRadius = 2;
    private int textPadding = 10;
    private int barGap = 6;
    /**
     * Width of each white stripe cut into a bar that reached its day cap. Stripes sit on a 2 *
     * stripeWidth pitch.
     */
    private int stripeWidth = 4;
    private int appNameGap = 20;
    /**
     * Every bar spans from three quarters of barHeight above its text baseline to one quarter
     * below it.
     */
    private float barHeight = 24;

    private int textColor;
    private int secondaryColor;
    private int periodColor;
    private int accentColor;
    private int appNameColor;
    private int pregnancyTextColor;
    private int pregnancyBarColor;
    private Typeface typeface;

    private BaseActivity activity;

    /**
     * Holds at most twelve entries. Index 0 is drawn as the newest cycle: the header range runs
     * from the start of the last entry to the end of entry 0.
     */
    private ArrayList<PeriodCompat> periods = new ArrayList<>();
    /**
     * Cycle length returned for a fresh PeriodCompat. It is the divisor in barCoeff, so it sets
     * the pixels per day for every bar.
     */
    private int predictedLength;
    private float scale;
    /**
     * Stored menses length plus one. It sizes the reserved space left of the anchor and the
     * average row's grey bar.
     */
    private int averageLength;
    private boolean isThai;
    /**
     * Set under the same Thai-language test as isThai. It replaces localized day-count strings
     * with bare numbers.
     */
    private boolean useNumericLabels;
    private Bitmap logoBitmap;


    /**
     * Every metric is scaled here once, so onDraw can use the fields directly. Fields cast to int
     * lose their fraction, which is why dotRadius and the gaps can round down to 0 at very small
     * scales.
     */
    public PDFPeriod(BaseActivity activity, float scale) {
        super(activity);
        this.activity = activity;
        this.scale = scale;
        this.pageWidth = (int) (this.pageWidth * scale);
        this.pageHeight = (int) (this.pageHeight * scale);
        this.titleTextSize = (int) (this.titleTextSize * scale);
        this.bodyTextSize = (int) (this.bodyTextSize * scale);
        this.rowSpacing = this.rowSpacing * scale;
        this.iconSize = (int) (this.iconSize * scale);
        this.dotRadius = (int) (4 * scale);
        this.footerOffset = this.footerOffset * scale;
        this.leftMargin = 90 * scale;

        this.textPadding = (int) (10 * scale);
        this.barGap = (int) (6 * scale);
        this.stripeWidth = (int) (4 * scale);
        this.appNameGap = (int) (20 * scale);
        this.barHeight = this.barHeight * scale;

        // The language is lowercased before the equality tests below.
        String language = activity.locale.getLanguage().toLowerCase();
        textColor = activity.getResources().getColor(R.color.report_text_color);
        periodColor = activity.getResources().getColor(R.color.pdf_color_2);
        secondaryColor = activity.getResources().getColor(R.color.pdf_color_3);
        appNameColor = activity.getResources().getColor(R.color.pdf_color_4);
        accentColor = activity.getResources().getColor(R.color.pdf_color_5);
        pregnancyTextColor = activity.getResources().getColor(R.color.pdf_color_6);
        pregnancyBarColor = activity.getResources().getColor(R.color.pdf_color_1);
        typeface = TypefaceCache.getInstance().getRegularTypeface();

        // These languages get a title at 70 percent size. At scale 1 the title goes from 48 to
        // 33.6 px.
        if (language.equals("bg") || language.equals("it")
                || language.equals("pt") || language.equals("ro") || language.equals("ru")) {
            titleTextSize *= 0.7f;
        }

        isThai = language.equals("th");
        useNumericLabels = language.equals("th");
        // The logo is resized to the scaled iconSize square. onDraw checks it for null before
        // drawing.
        logoBitmap = BitmapUtils.getResizedBitmap(activity,
                BitmapLoader.loadBitmap(activity, R.drawable.ic_app), iconSize, iconSize);

        p.setTypeface(typeface);
        p.setAntiAlias(true);
        p.setStrokeWidth(1);

        // One day is added to the stored value.
        averageLength = PeriodPrefs.dateUtils.getStoredMensesLength(activity) + 1;
        predictedLength = PeriodPrefs.dateUtils.getCycleLength(activity, new PeriodCompat());
        // The size is read once, but the list is fetched again on each pass. Only the first twelve
        // entries are copied.
        int periodsSize = PeriodPrefs.getPeriods(activity).size();
        for (int i = 0; i < periodsSize && i < 12; i++) {
            periods.add(PeriodPrefs.getPeriods(activity).get(i));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // background
        p.setColor(Color.WHITE);
        // Fills the whole page white first, so everything after it is drawn over a white
        // background.
        canvas.drawRect(0, 0, pageWidth, pageHeight, p);

        // title
        p.setColor(textColor);
        p.setTextSize(titleTextSize);

        // distance from the header baseline to the bottom of the page
        float yOffset = pageHeight - 110 * scale;
        // The baseline is pageHeight - yOffset, which equals 110 * scale from the top. At scale 1
        // that is 1191 - 1081 = 110.
        canvas.drawText(activity.getString(R.string.report_pdf_title).toUpperCase(),
                leftMargin, pageHeight - yOffset, p);

        // build the covered date range
        String activationDateStr = "";
        StringBuffer buffer = new StringBuffer();
        // With no periods, both header strings stay empty, so the right side of the header draws
        // nothing.
        if (periods.size() != 0) {
            Period lastP = periods.get(0);
            int lastPeriodLength = lastP.getPeriod_length();
            // For an ongoing pregnancy in the newest entry, the length is counted inclusively from
            // its start to now, so a start yesterday gives 2.
            if (lastP.isPregnancy() && PeriodPrefs.isPregnant(activity)) {
                lastPeriodLength = PeriodPrefs.dateUtils.daysBetween(lastP.getMenses_start(),
                        System.currentTimeMillis()) + 1;
            }

            activationDateStr = activity.getString(R.string.report_center_title) + ": ";
            // The text is the cycle-count label, then the oldest start, then the newest end. The
            // end is the newest start plus length - 1 days: a 28-day cycle starting on day D ends
            // on D + 27.
            buffer.append(LanguageUtils.getLastCyclesLabel(activity, periods.size()));
            buffer.append(", ");
            // Thai uses short dates formatted with the English locale. Other languages use the
            // full date in the activity's locale.
            if (isThai) {
                buffer.append(PeriodPrefs.dateUtils.formatShortDate(activity, periods.get(periods.size() - 1).getMenses_start(), Locale.ENGLISH));
                buffer.append(" - ");
                buffer.append(PeriodPrefs.dateUtils.formatShortDate(activity, PeriodPrefs.dateUtils.addDays(periods.get(0).getMenses_start(), lastPeriodLength - 1), Locale.ENGLISH));
            } else {
                buffer.append(PeriodPrefs.dateUtils.formatDate(activity, periods.get(periods.size() - 1).getMenses_start(), activity.locale));
                buffer.append(" - ");
                buffer.append(PeriodPrefs.dateUtils.formatDate(activity, PeriodPrefs.dateUtils.addDays(periods.get(0).getMenses_start(), lastPeriodLength - 1), activity.locale));
            }
        }

        // The body size must be set before measuring, because both widths below position text. The
        // range is right-aligned to pageWidth - leftMargin, and the accent-colored prefix is
        // placed directly left of it.
        p.setTextSize(bodyTextSize);
        float initialWidth = p.measureText(activationDateStr);
        float width = p.measureText(buffer.toString());
        p.setColor(textColor);
        canvas.drawText(buffer.toString(), pageWidth - leftMargin - width, pageHeight - yOffset, p);
        p.setColor(accentColor);
        canvas.drawText(activationDateStr, pageWidth - leftMargin - width - initialWidth, pageHeight - yOffset, p);

        // draw boundary
        float boundaryOffset = 160 * scale;
        p.setColor(Color.parseColor("#36979797"));
        // Horizontal divider 160 * scale from the top, inset 85 * scale on both sides.
        canvas.drawLine(85 * scale, boundaryOffset, pageWidth - 85 * scale, boundaryOffset, p);

        // footer
        String footerString = activity.getString(R.string.report_pdf_page, "1");
        // The page label is filled with the literal "1", since the report is one page.
        p.setTextSize(bodyTextSize);
        p.setColor(accentColor);
        canvas.drawText(footerString, leftMargin, pageHeight - footerOffset, p);

        String appName = activity.getString(R.string.app_name);
        // The width is measured at the body size set above. The app name ends appNameGap to the
        // left of the logo's left edge.
        float specWidth = p.measureText(appName);
        p.setTextSize(bodyTextSize);
        p.setColor(appNameColor);
        canvas.drawText(appName, pageWidth - leftMargin - iconSize - appNameGap - specWidth,
                pageHeight - footerOffset, p);

        p.setColor(Color.WHITE);
        if (logoBitmap != null) {
            // The logo's right edge lines up with the right margin. Its top is raised by half the
            // icon and half the row spacing, so it sits around the footer text.
            canvas.drawBitmap(logoBitmap,
                    pageWidth - leftMargin - iconSize,
                    pageHeight - footerOffset - iconSize / 2 - rowSpacing / 2,
                    p);
        }


        // pageHeight - baseOffset is the average row's baseline, at 220 * scale + rowSpacing from
        // the top. That is 252 at scale 1.
        float baseOffset = pageHeight - 220 * scale - rowSpacing;
        float period3D = 16 * scale;
        // Pixels per day. A 28-day predicted cycle gives 16 px per day at scale 1, and a 35-day
        // one gives 28 * 16 / 35 = 12.8.
        float barCoeff = 28 * period3D / predictedLength;
        // Shared x anchor for all rows. With average 6 and predicted 28 at scale 1: 16 * 6 + 670 +
        // 6 = 772.
        float startPointX = barCoeff * averageLength + 670 * scale + barGap;
        // Day cap for left-growing bars, a span of 4 * 16 px beyond the average. With the numbers
        // above this is 6 + 4 = 10 days.
        int averageDayLimit = averageLength + (int) (4 * period3D / barCoeff);
        // Day cap for right-growing bars. With the numbers above: 28 - 6 + 21 = 43 days.
        int pregnancyDayLimit = predictedLength - averageLength + (int) (21 * period3D / barCoeff);
        // The y of the leader dots, a third of barHeight above the average row's baseline.
        float dotOffset = pageHeight - baseOffset - barHeight * 1 / 3;

        // Draw the average length
        String averageLengthStr = activity.getString(R.string.cycle_average_value).toUpperCase();
        String text = LanguageUtils.getDaysCountText(activity,averageLength).toUpperCase();
        // Thai shows the bare number instead of a localized day count.
        if (useNumericLabels) {
            text = String.valueOf(averageLength);
        }
        float headerWidth = p.measureText(averageLengthStr);
        float averageTextWidth = p.measureText(text);
        // The day label ends textPadding before the left end of the grey bar. The bar's length is
        // capped at averageDayLimit days.
        float averageTextX = startPointX - barGap - Math.min(averageLength, averageDayLimit) * barCoeff - textPadding - averageTextWidth;
        // Leader dashes, 2 px long on a 4 px pitch, are drawn only when enough room is left
        // between the header text and the label. They stop textPadding short of the label.
        if (averageTextX - textPadding - (textPadding + headerWidth) > textPadding) {
            p.setColor(textColor);
            for (float offset = textPadding + headerWidth + leftMargin; offset <= averageTextX - textPadding; offset+=4) {
                canvas.drawLine(offset, dotOffset, offset + 2, dotOffset, p);
            }
        }

        p.setColor(textColor);
        canvas.drawText(averageLengthStr, leftMargin, pageHeight - baseOffset, p);
        p.setColor(secondaryColor);
        canvas.drawText(text, averageTextX,
                pageHeight - baseOffset, p);

        p.setColor(secondaryColor);
        // The grey menses bar ends barGap before the anchor. At scale 1 with the example numbers
        // it spans 6 * 16 = 96 px.
        canvas.drawRect(startPointX - barGap - Math.min(averageLength, averageDayLimit) * barCoeff,
                pageHeight - baseOffset - barHeight * 3 / 4, startPointX - barGap,
                pageHeight - baseOffset + barHeight / 4, p);
        p.setColor(periodColor);
        // The colored bar spans predicted minus average days to the right of the anchor: 22 * 16 =
        // 352 px in the example.
        canvas.drawRect(startPointX, pageHeight - baseOffset - barHeight * 3 / 4,
                startPointX + (predictedLength - averageLength) * barCoeff,
                pageHeight - baseOffset + barHeight / 4, p);
        p.setColor(textColor);
        text = LanguageUtils.getDaysCountText(activity,predictedLength).toUpperCase();
        // The predicted-length label follows the right bar at textPadding.
        canvas.drawText(useNumericLabels ? String.valueOf(predictedLength) : text,
                startPointX + (predictedLength - averageLength) * barCoeff + textPadding,
                pageHeight - baseOffset, p);

        // Draw the history of periods
        for (int y = 0; y < periods.size(); y++) {

            Period period = periods.get(y);
            int periodLength = period.getPeriod_length();
            // Only the newest entry, and only while pregnant, is measured up to today instead of
            // by its stored length.
            if (period.isPregnancy() && y == 0 && PeriodPrefs.isPregnant(activity)) {
                periodLength = PeriodPrefs.dateUtils.daysBetween(period.getMenses_start(), System.currentTimeMillis()) + 1;
            }

            // The stored menses length is taken as an absolute value plus one. The rest of the
            // cycle goes to pregLengthD: a 30-day cycle with a stored 4 gives 5 and 25.
            int periodLengthD = Math.abs(period.getMenses_length()) + 1;
            int pregLengthD = periodLength - periodLengthD;

            // The first row is 57 * scale + rowSpacing below the average row. Each later row steps
            // down rowSpacing + 30 * scale, which is 62 px at scale 1.
            float baseYOffset = pageHeight - baseOffset + rowSpacing + 57 * scale + y * (rowSpacing + 30 * scale);
            StringBuffer sb = new StringBuffer();
            if (isThai) {
                sb.append(PeriodPrefs.dateUtils.formatShortDate(activity, period.getMenses_start(), Locale.ENGLISH));
                sb.append(" - ");
                sb.append(PeriodPrefs.dateUtils.formatShortDate(activity, PeriodPrefs.dateUtils.addDays(period.getMenses_start(), periodLength - 1), Locale.ENGLISH));
            } else {
                sb.append(PeriodPrefs.dateUtils.formatDate(activity, period.getMenses_start(), activity.locale));
                sb.append(" - ");
                sb.append(PeriodPrefs.dateUtils.formatDate(activity, PeriodPrefs.dateUtils.addDays(period.getMenses_start(), periodLength - 1), activity.locale));
            }
            final float labelWidth = p.measureText(sb.toString());

            // A non-pregnancy cycle shorter than 15 or longer than 90 days gets a dot left of the
            // margin. The paint keeps the secondary color, so its date text is also drawn in that
            // color.
            if (!period.isPregnancy() && (periodLength < 15 || periodLength > 90)) {
                p.setColor(secondaryColor);
                canvas.drawCircle(leftMargin - dotRadius * 3, baseYOffset - barHeight / 2 + dotRadius, dotRadius, p);
            } else {
                p.setColor(textColor);
            }
            canvas.drawText(sb.toString(), leftMargin, baseYOffset, p);

            float headerLeftMarginX;
            // Pregnancy rows show a pregnancy label ending barGap before the anchor instead of a
            // menses day count. Leader dashes fill the space when there is enough room.
            if (period.isPregnancy()) {
                String pregnancy = activity.getString(R.string.pregnancy).toUpperCase();
                float pregnancyWidth = p.measureText(pregnancy);
                headerLeftMarginX = startPointX - barGap - pregnancyWidth;
                if (headerLeftMarginX - textPadding - (textPadding + labelWidth) > textPadding) {
                    p.setColor(textColor);
                    for (float offset = textPadding + labelWidth + leftMargin; offset <= headerLeftMarginX - textPadding; offset+=4) {
                        canvas.drawLine(offset, baseYOffset - barHeight * 1 / 3, offset + 2,
                                baseYOffset - barHeight * 1 / 3, p);
                    }
                }
                p.setColor(pregnancyTextColor);
                canvas.drawText(pregnancy, headerLeftMarginX, baseYOffset, p);
            } else {
                String daysCount = LanguageUtils.getDaysCountText(activity,periodLengthD).toUpperCase();
                if (useNumericLabels) {
                    daysCount = String.valueOf(periodLengthD);
                }
                float daysCountWidth = p.measureText(daysCount);
                // Positioned the same way as the average label, against this row's capped menses
                // bar.
                float daysCountX = startPointX - barGap - Math.min(periodLengthD, averageDayLimit) * barCoeff - textPadding - daysCountWidth;
                if (daysCountX - textPadding - (textPadding + labelWidth) > textPadding) {
                    p.setColor(textColor);
                    for (float offset = textPadding + labelWidth + leftMargin; offset <= daysCountX - textPadding; offset+=4) {
                        canvas.drawLine(offset, baseYOffset - barHeight * 1 / 3, offset + 2,
                                baseYOffset - barHeight * 1 / 3, p);
                    }
                }
                p.setColor(secondaryColor);
                canvas.drawText(daysCount, daysCountX, baseYOffset, p);
            }

            // Draw the bars
            if (period.isPregnancy()) {
                p.setColor(pregnancyBarColor);
                // An ongoing pregnancy fills right up to the full cap. Five white stripes step
                // left from x1, and the label shows the days counted so far.
                if (y == 0 && PeriodPrefs.isPregnant(activity)) {
                    float x0 = startPointX;
                    float x1 = startPointX + pregnancyDayLimit * barCoeff;
                    canvas.drawRect(x0, baseYOffset - barHeight * 3 / 4, x1, baseYOffset + barHeight / 4, p);
                    p.setColor(Color.WHITE);
                    for (int i = 0; i < 5; i++) {
                        canvas.drawRect(x1 - i * 2 * stripeWidth, baseYOffset - barHeight * 3 / 4, x1 - i * 2 * stripeWidth + stripeWidth, baseYOffset + barHeight / 4, p);
                    }
                    p.setColor(textColor);
                    String daysCount = LanguageUtils.getDaysCountText(activity,periodLength).toUpperCase();
                    if (useNumericLabels) {
                        daysCount = String.valueOf(periodLength);
                    }
                    canvas.drawText(daysCount, x1 + textPadding, baseYOffset, p);
                } else {
                    // A past pregnancy bar is capped at pregnancyDayLimit days. A bar that reached
                    // the cap gets five stripes starting two days in from its end and stepping
                    // left.
                    canvas.drawRect(startPointX, baseYOffset - barHeight * 3 / 4, startPointX + Math.min(pregLengthD, pregnancyDayLimit) * barCoeff, baseYOffset + barHeight / 4, p);
                    if (pregLengthD >= pregnancyDayLimit) {
                        p.setColor(Color.WHITE);
                        for (int i = 0; i < 5; i++) {
                            float x0 = startPointX - i * 2 * stripeWidth + (pregnancyDayLimit - 2) * barCoeff;
                            canvas.drawRect(x0, baseYOffset - barHeight * 3 / 4,
                                    x0 + stripeWidth, baseYOffset + barHeight / 4, p);
                        }
                    }
                    p.setColor(textColor);
                    String daysCount = LanguageUtils.getDaysCountText(activity,periodLength).toUpperCase();
                    if (useNumericLabels) {
                        daysCount = String.valueOf(periodLength);
                    }
                    canvas.drawText(daysCount, startPointX + Math.min(pregLengthD, pregnancyDayLimit) * barCoeff + textPadding, baseYOffset, p);
                }
            } else {
                // The menses bar grows left from the anchor, capped at averageDayLimit days. When
                // capped, five stripes start two days in from its left end and step right. In the
                // example, a 12-day menses draws 10 days, or 160 px.
                float x0 = startPointX - barGap - Math.min(periodLengthD, averageDayLimit) * barCoeff;
                float x1 = startPointX - barGap;
                p.setColor(secondaryColor);
                canvas.drawRect(x0, baseYOffset - barHeight * 3 / 4, x1, baseYOffset + barHeight / 4, p);
                if (periodLengthD >= averageDayLimit) {
                    p.setColor(Color.WHITE);
                    for (int i = 0; i < 5; i++) {
                        canvas.drawRect(startPointX - barGap - (averageDayLimit - 2) * barCoeff + i * 2 * stripeWidth, baseYOffset - barHeight * 3 / 4, startPointX - barGap - (averageDayLimit - 2) * barCoeff + i * 2 * stripeWidth + stripeWidth, baseYOffset + barHeight / 4, p);
                    }
                }

                // The rest-of-cycle bar grows right from the anchor, with the same cap and stripes
                // as past pregnancies. Its label shows the whole cycle length.
                x0 = startPointX;
                x1 = startPointX + Math.min(pregLengthD, pregnancyDayLimit) * barCoeff;
                p.setColor(periodColor);
                canvas.drawRect(x0, baseYOffset - barHeight * 3 / 4, x1, baseYOffset + barHeight / 4, p);
                if (pregLengthD >= pregnancyDayLimit) {
                    p.setColor(Color.WHITE);
                    for (int i = 0; i < 5; i++) {
                        canvas.drawRect(startPointX - i * 2 * stripeWidth + (pregnancyDayLimit - 2) * barCoeff, baseYOffset - barHeight * 3 / 4, startPointX - i * 2 * stripeWidth + (pregnancyDayLimit - 2) * barCoeff + stripeWidth, baseYOffset + barHeight / 4, p);
                    }
                }
                p.setColor(textColor);
                String daysCount = LanguageUtils.getDaysCountText(activity,periodLength).toUpperCase();
                if (useNumericLabels) {
                    daysCount = String.valueOf(periodLength);
                }
                canvas.drawText(daysCount, startPointX + Math.min(pregLengthD, pregnancyDayLimit) * barCoeff + textPadding, baseYOffset, p);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the view always reports the scaled page size.
        setMeasuredDimension(pageWidth, pageHeight);
    }
}
