/*
 * Builds a dialog with a horizontally stretched background, an optional ad card and one status
 * line (keyText and valueText). The status line is chosen from the PeriodPredictor fields phase,
 * markerState, markerDay, dayCount, weeks and extraDays, with Spanish and Russian wording variants
 * keyed on activity.locale. The eye icon toggles the status line and saves the choice through
 * PeriodPrefs.setShowQuitInfo, so the next dialog opens in the same state. Only the rl_quit row,
 * and a back press not blocked by an animation, call DoneCallback.onDone; iv_close and v_space
 * only dismiss.
 */
package com.seltavio.periodtracker.ads.quitcard;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.BaseDialog;
import com.seltavio.periodtracker.dialog.DoneCallback;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.PeriodPredictor;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.ViewSlideHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class QuitDialog extends BaseDialog {


    /**
     * Kept so onBackPressed can read isAnimating.
     */
    private BaseActivity baseActivity;
    /**
     * May be null; both call sites check before calling onDone.
     */
    private DoneCallback quitListener;

    public QuitDialog(final BaseActivity activity, PeriodPredictor predict, View adView, DoneCallback quitListener) {
        super(activity);

        baseActivity = activity;
        this.quitListener = quitListener;

        View customView = LayoutInflater.from(activity).inflate(R.layout.activity_dialog_quit_ads,
                null);

        ViewSlideHelper.animateShow(activity,customView);
        ImageView iv_bg = (ImageView) customView.findViewById(R.id.iv_bg);
        Bitmap bitmap = BitmapLoader.loadBitmap(activity, R.drawable.bg_quit);
        iv_bg.setImageBitmap(bitmap);
        iv_bg.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        // Scales width only: on a 1080-pixel-wide screen a 540-pixel bitmap gets an x factor of
        // 2.0 while its height stays natural. MATRIX scale type is what makes this matrix apply.
        matrix.setScale(ScreenUtils.getScreenWidth(activity) * 1.0f / bitmap.getWidth(), 1.0f);
        iv_bg.setImageMatrix(matrix);


        CardView cv_ad = (CardView) customView.findViewById(R.id.cv_ad);
        ViewGroup ly_ad = (ViewGroup) customView.findViewById(R.id.ly_card_ad);
        // Cleared first so at most one ad view ends up in ly_card_ad.
        ly_ad.removeAllViews();
        // A caller-supplied view is counted through incrementExitCardSelfAdShowTimes and leaves
        // cv_ad visibility as the layout sets it. Otherwise the cached QuitCardAds view is tried,
        // and the card is hidden when fillContainer returns false, for example before any
        // onAdLoad.
        if (adView != null){
            GlobalPrefs.incrementExitCardSelfAdShowTimes(activity);
            ly_ad.addView(adView);
        }else{
            boolean isAdFilled = QuitCardAds.getInstance().fillContainer(ly_ad);
            cv_ad.setVisibility(isAdFilled?View.VISIBLE:View.GONE);
        }

        final ImageView showIcon = (ImageView) customView.findViewById(R.id.iv_show);
        final TextView keyText = (TextView) customView.findViewById(R.id.tv_key);
        final TextView valueText = (TextView) customView.findViewById(R.id.tv_value);

        // Starting visibility mirrors the saved preference; the click listener below keeps the
        // icon, both texts and the preference in step.
        if (PeriodPrefs.isShowQuitInfo(activity)) {
            showIcon.setImageResource(R.drawable.ic_quit_show);
            keyText.setVisibility(View.VISIBLE);
            valueText.setVisibility(View.VISIBLE);
        } else {
            showIcon.setImageResource(R.drawable.ic_quit_hide);
            keyText.setVisibility(View.GONE);
            valueText.setVisibility(View.GONE);
        }

        // Lower-cased language code, used only to pick the Spanish and Russian wording variants.
        String language = activity.locale.getLanguage().toLowerCase();

        // phases 4, 5, 6 and 8 show pregnancy or childbirth info
        if (predict.phase == 4 || predict.phase == 5
                || predict.phase == 6 || predict.phase == 8) {
            // Phases 4 and 5 show childbirth with dayCount as days left (4) or days late (5);
            // phases 6 and 8 show pregnancy as a week count followed by extraDays.
            if (predict.phase == 4 || predict.phase == 5) {
                keyText.setText(activity.getString(R.string.childbirth));
                if (predict.phase == 5) {
                    valueText.setText(LanguageUtils.getDaysLateText(activity, predict.dayCount));
                } else {
                    valueText.setText(LanguageUtils.getDaysLeftText(activity, predict.dayCount));
                }
            } else {
                if (language.equals("es")) {
                    // Spanish appends " de" so the key reads on into the week count in valueText.
                    keyText.setText(activity.getString(R.string.pregnancy) + " de");
                } else {
                    keyText.setText(activity.getString(R.string.pregnancy));
                }

                valueText.setText((LanguageUtils.getWeeksCount(activity, predict.weeks) + " ") +
                        LanguageUtils.getDaysCountText(activity, predict.extraDays));
            }
        } else if (predict.phase == 0) {
            // no period entered yet
            keyText.setText(activity.getString(R.string.enter_last_period));
            // Emptied so no placeholder text from the layout remains next to the prompt.
            valueText.setText("");
        } else {
            // periodExist ends up true only when a period is stored and today has reached the end
            // of the first entry. For a first entry starting at S with period_length 5, it stays
            // false until getToday() reaches addDays(S, 5).
            boolean periodExist = PeriodPrefs.getPeriods(activity).size() != 0;

            if (periodExist) {
                Period period = (PeriodCompat) PeriodPrefs.getPeriods(activity).get(0);
                periodExist = PeriodPrefs.DateUtils.getToday() >= PeriodPrefs.DateUtils.addDays(period.getMenses_start(), period.getPeriod_length());
            }

            // The ovulation text wins only while that test is false. markerState 2 shows the days
            // left until markerDay under the ovulation legend; markerState 4 shows the
            // ovulation-day prediction.
            if ((predict.markerState == 2 || predict.markerState == 4) && !periodExist) {
                keyText.setText("");
                if (predict.markerState == 2) {
                    keyText.setText(activity.getString(R.string.legend_ovulation));
                    valueText.setText(LanguageUtils.getDaysLeftText(activity, predict.markerDay));
                } else {
                    if (language.equals("es")) {
                        keyText.setText(activity.getString(R.string.prediction) + " del");
                    } else {
                        keyText.setText(activity.getString(R.string.prediction));
                    }
                    valueText.setText(activity.getString(R.string.ovulation_day));
                }
            } else {
                // Reached when no marker case applies; a phase not listed below keeps the layout's
                // own text.
                if (predict.phase == 3) {
                    keyText.setText(activity.getString(R.string.legend_period));
                    valueText.setText(LanguageUtils.getDaysLeftText(activity, predict.dayCount));

                    // The ovulation countdown replaces the period countdown when it comes sooner:
                    // with dayCount 10 and markerDay 4 the line shows 4 days left to ovulation.
                    // markerDay -1 or markerState 3 keeps the period text.
                    if (predict.markerState != 3 && predict.markerDay != -1 &&
                            predict.dayCount > predict.markerDay)
                    {
                        keyText.setText(activity.getString(R.string.legend_ovulation));
                        valueText.setText(LanguageUtils.getDaysLeftText(activity, predict.markerDay));
                    }
                } else if (predict.phase == 1) {
                    keyText.setText(activity.getString(R.string.legend_period));
                    // A dayCount of 0 shows about_start instead of a days-late count; in Spanish
                    // the key is blanked so the value stands alone.
                    if (predict.dayCount == 0) {
                        if (language.equals("es")) {
                            keyText.setText("");
                        }
                        valueText.setText(activity.getString(R.string.about_start));
                    } else {
                        valueText.setText(LanguageUtils.getDaysLateText(activity, predict.dayCount));
                    }
                } else if (predict.phase == 7) {
                    keyText.setText(activity.getString(R.string.last_period));
                    // Russian replaces the key with a fixed two-line label.
                    if (language.equals("ru")) {
                        keyText.setText("Прошлая менструация\nначалась");
                    }
                    // Relies on getPeriods returning at least one entry in this phase; it shows
                    // the first entry's start date formatted in activity.locale.
                    long today1 = ((PeriodCompat) PeriodPrefs.getPeriods(activity).get(0)).getMenses_start();
                    valueText.setText(PeriodPrefs.DateUtils.formatDate(activity, today1, activity.locale));
                } else if (predict.phase == 2) {
                    keyText.setText(activity.getString(R.string.legend_period));
                    // The number is formatted with the configuration locale, while the word comes
                    // from getDayWord with a count of 1.
                    valueText.setText(PeriodPrefs.DateUtils.formatNumber(predict.dayCount, activity.getResources().getConfiguration().locale) + " " + LanguageUtils.getDayWord(1, activity));
                }
            }
        }

        // Flips the saved preference and updates the icon and both texts together, so the state
        // matches the next time the dialog opens.
        showIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PeriodPrefs.isShowQuitInfo(activity)) {
                    PeriodPrefs.setShowQuitInfo(activity, false);
                    showIcon.setImageResource(R.drawable.ic_quit_hide);
                    keyText.setVisibility(View.GONE);
                    valueText.setVisibility(View.GONE);
                } else {
                    PeriodPrefs.setShowQuitInfo(activity, true);
                    showIcon.setImageResource(R.drawable.ic_quit_show);
                    keyText.setVisibility(View.VISIBLE);
                    valueText.setVisibility(View.VISIBLE);
                }

            }
        });
        // The only click that reports completion: it dismisses first, then calls onDone.
        customView.findViewById(R.id.rl_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (QuitDialog.this.quitListener != null) {
                    QuitDialog.this.quitListener.onDone();
                }

            }
        });

        // Closing through iv_close or the v_space area only dismisses, without calling onDone.
        customView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        customView.findViewById(R.id.v_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setDialogView(customView);
    }


    @Override
    public void onBackPressed() {
        // While baseActivity.isAnimating is true the back press is ignored entirely; otherwise the
        // superclass handles it and then onDone runs, as with the rl_quit row.
        if (!baseActivity.isAnimating) {
            super.onBackPressed();
            if (quitListener != null) {
                quitListener.onDone();
            }
        }
    }
}
