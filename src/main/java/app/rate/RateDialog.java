/*
 * Shows a five-star rating dialog and sends the user on by score: five stars opens the store
 * review through ReviewHelper, and one to four opens FeedbackDialog from the rate button. show
 * inflates the layout, keeps its views in fields and connects one StarClickListener to all five
 * stars. Each tap updates the shared rating field and calls applyRating, which redraws the emoji,
 * texts and button from that value; the rate button reads the same field when pressed. show must
 * run before any tap, because the listener and applyRating use the views and starGroup it assigns.
 * It returns early for an Indonesian locale.
 */
package app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zjsoft.rate.view.StarCheckView;
import com.zjsoft.rate.view.StarGroupAnimator;

import app.ratekit.res.RateColors;
import app.ratekit.res.RateDrawables;
import app.ratekit.res.RateIds;
import app.ratekit.res.RateLayouts;
import app.ratekit.res.RateStrings;

import app.rate.config.RateConfig;
import app.rate.dialog.RateDialogBuilder;
import app.rate.callback.RateCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 主评分弹窗：展示星级、动画，按评分引导应用商店或问题反馈。
 */
public class RateDialog {

    /**
     * The prompt shown while rating is 0; once a star is chosen, resultTitle and resultTip replace
     * it.
     */
    private TextView tipText;
    private TextView resultTitle;
    private TextView resultTip;
    private ImageView emojiView;
    private LinearLayout rateButtonBg;
    private TextView rateButton;
    private Dialog dialog;
    /**
     * The current star count, 0 to 5, written only by StarClickListener and read by applyRating
     * and the rate button; at 0 the button stays disabled.
     */
    private int rating = 0;
    /**
     * star1 to star5 follow the ids rate_star_1 to rate_star_5; in the mirrored RTL layout, star1
     * counts as the fifth star.
     */
    private StarCheckView star1;
    private StarCheckView star2;
    private StarCheckView star3;
    private StarCheckView star4;
    private StarCheckView star5;
    /**
     * Built in show over the stars in rating order, so applyRating marks the reached star with
     * select(rating - 1).
     */
    private StarGroupAnimator starGroup;
    /**
     * Set only by the three-argument constructor; show(Activity, RateCallback) passes it on
     * unchanged.
     */
    private RateConfig config;

    /**
     * Leaves config null. show(Activity, RateCallback) then passes null on, so after the Show
     * event is logged, the first config read throws and reaches callback.onError.
     */
    public RateDialog() {
    }

    /**
     * A dialog for the activity: the layout direction follows the activity's configuration, the
     * prompt is the "rate us" text and the button starts as "Rate".
     */
    public RateDialog(Activity activity, boolean darkTheme, boolean goMarketOnFiveStars) {
        config = new RateConfig();
        // RTL comes from the activity's configuration at construction time, not when show runs.
        config.rtl = activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        config.darkTheme = darkTheme;
        config.goMarketOnFiveStars = goMarketOnFiveStars;
        config.message = activity.getString(RateStrings.rate_market);
        config.buttonTextRes = RateStrings.lib_rate_btn_rate;
    }

    public void show(Activity activity, RateCallback callback) {
        show(activity, config, callback);
    }

    /**
     * 构造并显示评分弹窗。
     *
     * @param context  宿主上下文
     * @param config   弹窗配置
     * @param callback 事件回调
     */
    void show(final Context context, final RateConfig config, final RateCallback callback) {
        try {
            // Checked before anything else, so excluded locales get neither the dialog nor the
            // Show event.
            if (isExcludedLocale(context)) {
                return;
            }
            if (callback != null) {
                callback.logEvent("AppRate_new", "Show", "");
            }

            androidx.appcompat.app.AlertDialog.Builder builder = new RateDialogBuilder(context);
            View contentView;
            // The LTR layout is used unless the locale is RTL and useLtrLayout is off. When it
            // serves an RTL locale, the hand and shining views are mirrored with a negative X
            // scale.
            if (!config.rtl || config.useLtrLayout) {
                contentView = LayoutInflater.from(context).inflate(RateLayouts.lib_rate_dialog, null);
                if (config.rtl) {
                    ((ImageView) contentView.findViewById(RateIds.rate_hand)).setScaleX(-1f);
                    contentView.findViewById(RateIds.lib_rate_shining_view).setScaleX(-1f);
                }
            } else {
                contentView = LayoutInflater.from(context).inflate(RateLayouts.lib_rate_dialog_rtl, null);
            }

            emojiView = contentView.findViewById(RateIds.rate_emoji);
            tipText = contentView.findViewById(RateIds.rate_tip);
            rateButtonBg = (LinearLayout) contentView.findViewById(RateIds.lib_rate_button_bg);
            rateButton = contentView.findViewById(RateIds.lib_rate_button);
            resultTitle = contentView.findViewById(RateIds.rate_result_title);
            resultTip = contentView.findViewById(RateIds.rate_result_tip);

            // The dark theme changes only the background and the three text colours; the button
            // and emoji keep their resources.
            if (config.darkTheme) {
                contentView.setBackgroundResource(RateDrawables.lib_rate_dialog_bg_dark);
                tipText.setTextColor(androidx.core.content.ContextCompat.getColor(context, RateColors.lib_rate_dialog_message_text_color_dark));
                resultTitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, RateColors.lib_rate_dialog_message_text_color_dark));
                resultTip.setTextColor(androidx.core.content.ContextCompat.getColor(context, RateColors.lib_rate_dialog_message_text_color_dark));
            }

            // The same idle state that applyRating restores at rating 0: neutral emoji, prompt
            // visible, and the button disabled at half opacity.
            emojiView.setImageResource(RateDrawables.lib_rate_emoji_star_0);
            tipText.setText(config.message);
            tipText.setVisibility(View.VISIBLE);
            resultTitle.setVisibility(View.INVISIBLE);
            resultTip.setVisibility(View.INVISIBLE);
            rateButton.setEnabled(false);
            rateButton.setAlpha(0.5f);
            rateButtonBg.setAlpha(0.5f);
            // toUpperCase without a Locale uses the default locale; texts set later by applyRating
            // are used as the resource gives them.
            rateButton.setText(context.getString(config.buttonTextRes).toUpperCase());

            star1 = contentView.findViewById(RateIds.rate_star_1);
            star2 = contentView.findViewById(RateIds.rate_star_2);
            star3 = contentView.findViewById(RateIds.rate_star_3);
            star4 = contentView.findViewById(RateIds.rate_star_4);
            star5 = contentView.findViewById(RateIds.rate_star_5);

            // One listener serves all five stars and tells them apart by view id.
            StarClickListener starClickListener = new StarClickListener(config, callback);
            star1.setOnClickListener(starClickListener);
            star2.setOnClickListener(starClickListener);
            star3.setOnClickListener(starClickListener);
            star4.setOnClickListener(starClickListener);
            star5.setOnClickListener(starClickListener);

            builder.setView(contentView);
            dialog = builder.create();
            // Reports onCanceled(1) and logs cancel; the dismissal that follows also reaches the
            // dismiss listener below.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onCanceled(1);
                        callback.logEvent("AppRate_new", "Show", "cancel");
                    }

                    dialog.dismiss();
                }
            });
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here dialog is the field, not a parameter, and it is closed before either
                    // branch runs.
                    dialog.dismiss();
                    // A rating above 4 means exactly 5; ratings 1 to 4 go to FeedbackDialog. A
                    // rating of 0 cannot arrive here, because the button stays disabled until a
                    // star is chosen.
                    if (rating > 4) {
                        ReviewHelper.openReview(context, config);
                        if (callback != null) {
                            callback.onGoToMarket();
                            callback.logEvent("AppRate_new", "Like", "Review");
                        }

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        // The feedback dialog gets the same config and callback, so its events go
                        // to the same receiver.
                        new FeedbackDialog().show(context, config, callback);
                    }
                }
            });

            // Fires on every close of this dialog, whether from a cancel, the rate button or the
            // five-star shortcut.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onDismissed(1);
                    }
                }
            });

            // starGroup is assigned below, before this method returns, and applyRating needs it
            // for any non-zero rating.
            dialog.show();

            // The list follows the rating order, so index rating - 1 is the star for that rating.
            // For example, rating 2 selects index 1: star4 in the mirrored layout and star2
            // otherwise.
            ArrayList<StarCheckView> stars = new ArrayList<>();
            if (config.rtl && !config.useLtrLayout) {
                stars.add(star5);
                stars.add(star4);
                stars.add(star3);
                stars.add(star2);
                stars.add(star1);
            } else {
                stars.add(star1);
                stars.add(star2);
                stars.add(star3);
                stars.add(star4);
                stars.add(star5);
            }
            starGroup = new StarGroupAnimator(stars);

            // The star animation starts 1200 ms later whether or not the user has already tapped a
            // star.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    starGroup.start();
                }
            }, 1200);
        } catch (Exception e) {
            // Any failure while building or showing the dialog goes to onError; the dialog may
            // then be half built or not shown at all.
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * Redraws the dialog from the rating field. The switch picks the emoji, button text, title and
     * tip, and marks the matching star in starGroup. The branch below then shows the result view
     * for 1 to 5, or the idle prompt for 0.
     */
    private void applyRating(Context context, RateConfig config, boolean animator, RateCallback callback) {
        // These defaults serve rating 0, where only emojiRes is used.
        int emojiRes = RateDrawables.lib_rate_emoji_star_0;
        int btnTextRes = RateStrings.lib_rate_btn_rate;
        int titleRes = RateStrings.lib_rate_like_you;
        int tipRes = RateStrings.lib_rate_thanks_feedback;
        switch (rating) {
            // Only five stars switches the button to the go-to-market text; 4 and 5 share the
            // liking title, and 1 to 3 share the feedback title.
            case 5:
                starGroup.select(4);
                emojiRes = RateDrawables.lib_rate_emoji_star_5;
                btnTextRes = RateStrings.lib_rate_btn_go_market;
                titleRes = RateStrings.lib_rate_like_you;
                tipRes = RateStrings.lib_rate_thanks_feedback;
                break;
            case 4:
                starGroup.select(3);
                emojiRes = RateDrawables.lib_rate_emoji_star_4;
                btnTextRes = RateStrings.lib_rate_btn_rate;
                titleRes = RateStrings.lib_rate_like_you;
                tipRes = RateStrings.lib_rate_thanks_feedback;
                break;
            case 3:
                starGroup.select(2);
                emojiRes = RateDrawables.lib_rate_emoji_star_3;
                btnTextRes = RateStrings.lib_rate_btn_rate;
                titleRes = RateStrings.lib_rate_oh_no;
                tipRes = RateStrings.lib_rate_leave_feedback;
                break;
            case 2:
                starGroup.select(1);
                emojiRes = RateDrawables.lib_rate_emoji_star_2;
                btnTextRes = RateStrings.lib_rate_btn_rate;
                titleRes = RateStrings.lib_rate_oh_no;
                tipRes = RateStrings.lib_rate_leave_feedback;
                break;
            case 1:
                starGroup.select(0);
                emojiRes = RateDrawables.lib_rate_emoji_star_1;
                btnTextRes = RateStrings.lib_rate_btn_rate;
                titleRes = RateStrings.lib_rate_oh_no;
                tipRes = RateStrings.lib_rate_leave_feedback;
                break;
        }
        if (rating != 0) {
            animateEmoji(emojiRes);

            tipText.setVisibility(View.INVISIBLE);
            resultTitle.setVisibility(View.VISIBLE);
            resultTip.setVisibility(View.VISIBLE);
            resultTitle.setText(titleRes);
            resultTip.setText(tipRes);

            rateButton.setText(btnTextRes);
            rateButton.setEnabled(true);
            rateButton.setAlpha(1f);
            rateButtonBg.setAlpha(1f);

            // 配置为满星直接跳转时，立即引导到商店。
            if (config.goMarketOnFiveStars && rating == 5) {
                // Follows the same review, callback and logging steps as the rate button's
                // five-star path, so the receiver gets onGoToMarket either way.
                ReviewHelper.openReview(context, config);
                if (callback != null) {
                    callback.onGoToMarket();
                    callback.logEvent("AppRate_new", "Like", "Review");
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else {
            // The rating is back at 0 after a star was unticked: the idle prompt and disabled
            // button return, and the emoji animates back to the neutral face.
            animateEmoji(emojiRes);

            tipText.setVisibility(View.VISIBLE);
            resultTitle.setVisibility(View.INVISIBLE);
            resultTip.setVisibility(View.INVISIBLE);
            rateButton.setEnabled(false);
            rateButton.setAlpha(0.5f);
            rateButtonBg.setAlpha(0.5f);
        }
    }

    /**
     * Shrinks and fades the emoji to 0.2 over 120 ms, swaps the image when that ends, then grows
     * it back over another 120 ms, so a change takes about 240 ms. With no emoji view it does
     * nothing.
     */
    private void animateEmoji(final int emojiRes) {
        if (emojiView != null) {
            //动画切换评分表情
            emojiView.animate().scaleX(0.2f).scaleY(0.2f).alpha(0.2f)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                emojiView.setImageResource(emojiRes);
                                emojiView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(120);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }
    }

    /**
     * 印尼地区不展示主弹窗。
     */
    public boolean isExcludedLocale(Context context) {
        // The process default locale is checked first, then the resources' configuration locale,
        // since the two can differ.
        if (isIndonesian(Locale.getDefault())) {
            return true;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null && isIndonesian(configuration.locale)) {
            return true;
        }
        return false;
    }

    private boolean isIndonesian(Locale locale) {
        try {
            if (locale == null) {
                return false;
            }
            String country = locale.getCountry();
            String language = locale.getLanguage();
            // Either sign is enough: a country of ID, as in en_ID, or a language code starting
            // with in, as in in_ID.
            if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase("ID")) {
                return true;
            }
            if (TextUtils.isEmpty(language) || !language.toLowerCase().startsWith("in")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns a tap on a star into a new rating, sets the five check marks to match, then calls
     * applyRating. Tapping the star equal to the current rating lowers the rating by one and
     * unchecks only that star. Tapping any other star sets the rating to that star's value and
     * rewrites all five checks. goAnim is true only when the rating was 0 before the tap.
     */
    private class StarClickListener implements View.OnClickListener {

        /**
         * Kept from show so that the layout direction decides which id means which value.
         */
        RateConfig config;
        RateCallback callback;

        public StarClickListener(RateConfig config, RateCallback callback) {
            this.config = config;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            boolean goAnim = false;

            // Mirrored order: rate_star_1 stands for five stars, rate_star_5 for one
            if (this.config.rtl && !this.config.useLtrLayout) {
                // Example: at rating 5, tapping rate_star_1 gives 4 and unchecks star1, leaving
                // star2 to star5 checked.
                if (id == RateIds.rate_star_1) {
                    if (rating == 5) {
                        rating = 4;
                        star1.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    applyRating(v.getContext(), config, goAnim, callback);
                } else if (id == RateIds.rate_star_2) {
                    if (rating == 4) {
                        rating = 3;
                        star2.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 4;
                        star1.setCheck(false);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    applyRating(v.getContext(), config, goAnim, callback);
                } else if (id == RateIds.rate_star_3) {
                    if (rating == 3) {
                        rating = 2;
                        star3.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 3;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    applyRating(v.getContext(), config, goAnim, callback);
                } else if (id == RateIds.rate_star_4) {
                    if (rating == 2) {
                        rating = 1;
                        star4.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 2;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    applyRating(v.getContext(), config, goAnim, callback);
                } else if (id == RateIds.rate_star_5) {
                    // Tapping the one-star position at rating 1 returns the rating to 0, which
                    // applyRating draws as the idle prompt.
                    if (rating == 1) {
                        rating = 0;
                        star5.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 1;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(true);
                    }
                    applyRating(v.getContext(), config, goAnim, callback);
                }
            } else {
                // Normal logic
                if (id == RateIds.rate_star_1) {
                    // Example: from 0, tapping rate_star_1 gives 1 with only star1 checked;
                    // tapping it again gives 0.
                    if (rating == 1) {
                        rating = 0;
                        star1.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 1;
                        star1.setCheck(true);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }

                    applyRating(v.getContext(), config, goAnim, callback);

                } else if (id == RateIds.rate_star_2) {
                    if (rating == 2) {
                        rating = 1;
                        star2.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 2;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }

                    applyRating(v.getContext(), config, goAnim, callback);


                } else if (id == RateIds.rate_star_3) {
                    // Example: at rating 3, tapping rate_star_3 gives 2, and star1 and star2 keep
                    // their earlier checks.
                    if (rating == 3) {
                        rating = 2;
                        star3.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 3;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }

                    applyRating(v.getContext(), config, goAnim, callback);


                } else if (id == RateIds.rate_star_4) {
                    if (rating == 4) {
                        rating = 3;
                        star4.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 4;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(false);
                    }

                    applyRating(v.getContext(), config, goAnim, callback);


                } else if (id == RateIds.rate_star_5) {
                    // Reaching 5 here can open the store at once through applyRating when
                    // goMarketOnFiveStars is set; tapping star5 again at 5 drops the rating to 4.
                    if (rating == 5) {
                        rating = 4;
                        star5.setCheck(false);
                    } else {
                        goAnim = rating == 0;
                        rating = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }

                    applyRating(v.getContext(), config, goAnim, callback);

                }
            }
        }
    }

}
