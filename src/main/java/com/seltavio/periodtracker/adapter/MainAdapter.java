/*
 * Builds the home screen as a RecyclerView adapter. Each position maps through itemTypes to an
 * integer view type, and onBindViewHolder clears the holder's single container and fills it with a
 * newly built card for that type: the top status panel, navigation bar, period strip, PIN card,
 * backup card, weekly report, water tracker, or a prebuilt view taken from the predictor. The
 * PeriodPredictor snapshot drives the top panel's texts and colors and supplies the current day's
 * cell, which the water card reads and rewrites. Most click handlers pass through the activity's
 * clickLocked/lockClick guard before starting another screen. Callers refresh through updateData
 * and setLoggedItems, which rebuild every card.
 */
package com.seltavio.periodtracker.adapter;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.CalendarMonthActivity;
import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.ReportActivity;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.ads.interstitial.FullScreenAdManager;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.WaterItem;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.PeriodPredictor;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;
import com.seltavio.periodtracker.report.WeeklyActivity;
import com.seltavio.periodtracker.report.water.ChartWaterActivity;
import com.seltavio.periodtracker.setting.PeriodPredictionActivity;
import com.seltavio.periodtracker.setting.PregnancyActivity;
import com.seltavio.periodtracker.setting.ReminderActivity;
import com.seltavio.periodtracker.setting.SetPinActivity;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.view.PeriodStatusView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Every position gets the same card shell from onCreateViewHolder, and the view type alone decides
 * which factory fills it in onBindViewHolder. The codes handled are 2, 9, 10, 16, 17, 18, 19 and
 * 20. A type with no case, or a factory that returns null, leaves the shell empty while it still
 * takes a position in the list.
 */
public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Host screen. Its clickLocked flag and lockClick() form the double-tap guard used by most
     * handlers, and its locale field selects the pet image and date formatting. The screens opened
     * here are started from it with request codes 1, 9, 18 and 101.
     */
    private MainActivity activity;
    /**
     * Maps adapter position to view type. Every position from 0 to size()-1 must be a key, because
     * getItemViewType unboxes the looked-up Integer and a missing key would throw
     * NullPointerException.
     */
    private LinkedHashMap<Integer, Integer> itemTypes;
    /**
     * Current cycle snapshot. The top panel reads phase, stateCode, markerState, markerDay,
     * dayCount, weeks and extraDays, type 16 borrows its prebuilt view, and the water card reads
     * and rewrites the note of currentCell. It is replaced only through updateData.
     */
    private PeriodPredictor state;
    private ArrayList<LoggedItem> loggedItems;
    /**
     * Set on each build of the top panel and read by the report animation's end listener in
     * createNavView, so that listener hides whichever tip view was built most recently. It is null
     * until the top panel has been built once.
     */
    private TextView reportTipText;
    /**
     * Assigned by createNavView and read by the same animation end listener. Like reportTipText,
     * it points at the most recently built view.
     */
    private ImageView reportArrow;

    /**
     * Full display height in pixels, captured once. It is written into the RecyclerView's touch
     * slop while a horizontal drag on the period strip is in progress, so the list cannot reach
     * its slop and start a vertical scroll.
     */
    private int screenHeight;
    /**
     * Host list. Only its touch slop is adjusted here, and both places that do so skip the work
     * when it is null.
     */
    private RecyclerView recyclerView;

    /**
     * Optional overlay that the pet promotion hides when it is shown; may be null.
     */
    private View tipOverlay;
    /**
     * Gesture state shared across the events of one touch on the period strip. The start point and
     * start time are written on ACTION_DOWN and compared on each ACTION_MOVE. The scrolling flag
     * latches true once the drag is classed as horizontal and is cleared on up or cancel.
     */
    private int touchStartX = 0;
    private int touchStartY = 0;
    private boolean scrolling = false;
    private long touchDownTime = 0;

    public MainAdapter(MainActivity activity,
                       LinkedHashMap<Integer, Integer> itemTypes,
                       PeriodPredictor state,
                       RecyclerView recyclerView,
                       View tipOverlay) {
        this.activity = activity;
        this.itemTypes = itemTypes;
        this.state = state;
        this.recyclerView = recyclerView;
        this.tipOverlay = tipOverlay;
        loggedItems = new ArrayList<>();
        // Read only here, so a later change in display height is not seen by this adapter
        // instance.
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view;
        // The cast holds because onCreateViewHolder creates only this ViewHolder type. A shell
        // without a container view gets no content at all.
        LinearLayout parentLayout = ((ViewHolder) holder).getParentLayout();
        if(parentLayout != null) {
            // Holders are recycled across positions and types, so old children are removed before
            // the card for this position is built afresh. Views are not reused between binds,
            // except the shared type-16 view below.
            parentLayout.removeAllViews();

            int type = getItemViewType(position);
            switch (type) {
                case 2:
                    view = createPeriodView();
                    if(view != null) {
                        parentLayout.addView(view);
                    }
                    break;
                case 17:
                    view = createTopView();
                    if(view != null) {
                        parentLayout.addView(view);
                    }
                    break;
                case 16:
                    // Type 16 shows a view owned by the predictor state rather than one built
                    // here. A view can have only one parent, and Android throws if the view is
                    // added while still attached. Its previous container is therefore cleared
                    // first, which removes all of that container's children, not just this view.
                    view = state.view;
                    if(view != null) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if(parent != null) {
                            parent.removeAllViews();
                        }
                        view.setLayoutParams(createPageLayoutParams());
                        parentLayout.addView(view);
                    }
                    break;
                case 9:
                    view = createPinView();
                    if(view != null) {
                        parentLayout.addView(view);
                    }
                    break;
                case 20:
                    view = createWeeklyView();
                    if(view != null) {
                        parentLayout.addView(view);
                    }
                    break;
                case 18:
                    view = createNavView();
                    if(view != null) {
                        parentLayout.addView(view);
                    }
                    break;
                case 19:
                    //水的需要单独判断
                    if(PeriodPrefs.isShowWaterOnMain(activity)) {
                        view = createWaterView();
                        if(view != null) {
                            parentLayout.addView(view);
                        }
                    }
                    break;
                case 10:
                    view = createBackupView();
                    if(view != null) {
                        parentLayout.addView(view);
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shell is inflated without a parent, so the root's XML layout params are dropped.
        // Each card factory sets explicit params on the view it returns instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Keeps the given list by reference and rebuilds every card. Only createWeeklyView reads it,
     * and it takes at most the first four entries.
     */
    public void setLoggedItems(ArrayList<LoggedItem> loggedItems) {
        this.loggedItems = loggedItems;
        notifyDataSetChanged();
    }

    /**
     * Swaps both the position-to-type map and the predictor snapshot, then rebinds all positions
     * so every card, the top panel included, is rebuilt from the new state.
     */
    public void updateData(LinkedHashMap<Integer, Integer> itemTypes, PeriodPredictor state) {
        this.itemTypes = itemTypes;
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Builds the top status panel in four stages. It sizes the panel from the screen height, hides
     * and clears every text slot, fills the slots for state.phase and markerState inside the
     * labelled block, then attaches click handlers and sets the edit button label from stateCode.
     * Any Exception makes the method return null, so onBindViewHolder adds nothing for that
     * position.
     */
    private View createTopView() {
        try {
            // Lower-cased language code taken from the configuration locale. The lan.equals checks
            // below switch text sizes, word order and some hard-coded strings per language.
            String lan = activity.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            int displayWidth = ScreenUtils.getScreenWidth(activity);
            int displayHeight = ScreenUtils.getScreenHeight(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            int topViewHeight;
            boolean isSmallScreen = false;
            // Panel height is a share of the screen height minus the status bar: 80% above 854 px,
            // 82% above 480 px, and 88% otherwise. Both smaller bands are flagged isSmallScreen.
            // Example: 1920 px with a 72 px status bar gives 1848 × 0.8 ≈ 1478.4, which rounds up
            // to 1479.
            if(displayHeight > 854) {
                double d = (displayHeight - ScreenUtils.getStatusBarHeight(activity)) * 0.8f;
                // ROUND_CEILING rounds any fractional pixel up, so 752 × 0.82 ≈ 616.64 becomes
                // 617. The float factor is widened to double before BigDecimal sees it, so a
                // product that looks whole can sit just above an integer: 1000 × 0.8f is about
                // 800.0000119 and gives 801.
                BigDecimal bigDecimal = new BigDecimal(d);
                topViewHeight = bigDecimal.setScale(0, BigDecimal.ROUND_CEILING).intValue();
            } else if(displayHeight > 480) {
                isSmallScreen = true;
                double d = (displayHeight - ScreenUtils.getStatusBarHeight(activity)) * 0.82f;
                BigDecimal bigDecimal = new BigDecimal(d);
                topViewHeight = bigDecimal.setScale(0, BigDecimal.ROUND_CEILING).intValue();
            } else {
                isSmallScreen = true;
                double d = (displayHeight - ScreenUtils.getStatusBarHeight(activity)) * 0.88f;
                BigDecimal bigDecimal = new BigDecimal(d);
                topViewHeight = bigDecimal.setScale(0, BigDecimal.ROUND_CEILING).intValue();
            }

            View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_top, null);
            // An explicit pixel size is set because the view was inflated with no parent and has
            // no layout params of its own.
            view.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, topViewHeight));

            View topSpace = view.findViewById(R.id.top_space);
            TextView topValue = (TextView) view.findViewById(R.id.top_value_text);
            TextView topTip = (TextView) view.findViewById(R.id.top_tip_text);

            // The theme's background color is reused as the text color of topValue and topTip.
            int themeTextColor = ThemeResources.getBackgroundColor(activity);

            topValue.setTextColor(themeTextColor);
            topTip.setTextColor(themeTextColor);

            // Only Spanish on the two smaller screen bands drops these two texts to 12sp; every
            // other case uses 14sp.
            if(isSmallScreen && lan.equals("es")) {
                topValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                topTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                topValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                topTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            View noDotDataNotificationLayout = view.findViewById(R.id.no_data_layout);
            ImageView alertImage = (ImageView) view.findViewById(R.id.iv_no_data);
            alertImage.setImageResource(ThemeResources.getMainTopBackground(activity));
            TextView alertText = (TextView) view.findViewById(R.id.tv_no_data);
            alertText.setTextColor(ThemeResources.getSecondaryTextColor(activity));
            View textLayout = view.findViewById(R.id.text_layout);
            ImageView textLayoutBg = (ImageView) view.findViewById(R.id.text_layout_bg);

            // Computed once. When true, the promotion block is shown, and further down the text
            // area and the no-data area get no click listeners.
            boolean showCatPromote = PetThemeUtils.shouldShowPromote(activity);
            bindPetPromote(view, showCatPromote);

            TextView typeTip = (TextView) view.findViewById(R.id.type_tip);
            TextView countText1 = (TextView) view.findViewById(R.id.count_text_1);
            TextView countTextUnit1 = (TextView) view.findViewById(R.id.count_text_unit_1);
            TextView countText1S = (TextView) view.findViewById(R.id.count_text_1_s);
            // This variable holds 24dp converted to pixels and becomes countText2's vertical
            // padding. The markerState-4 and phase-1 start branches later replace it with 8dp.
            int padding10dp = ScreenUtils.dpToPx(activity, 24f);
            countText1S.setTextColor(Color.WHITE);
            // These six languages get a larger size for the single-text count: 30 or 40sp instead
            // of 24 or 30sp. Turkish gets the same larger size later, but only in the branches
            // that show a days-left count.
            if(lan.equals("ja") || lan.equals("zh") ||
                    lan.equals("sk") || lan.equals("es") ||
                    lan.equals("pt") || lan.equals("ru")) {
                countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 30 : 40);
            } else {
                countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 24 : 30);
            }
            TextView countText2 = (TextView) view.findViewById(R.id.count_text_2);
            int padding12dp = ScreenUtils.dpToPx(activity, 12f);
            countText2.setPadding(padding12dp, padding10dp, padding12dp, padding10dp);

            // Small screens hide the top spacer and use 20sp and 24sp for the type tip and the
            // second count text, instead of 24sp and 40sp.
            if(isSmallScreen) {
                topSpace.setVisibility(View.GONE);
                typeTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            } else {
                typeTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            }
            View countLayout3 = view.findViewById(R.id.count_text_3_layout);
            TextView countText3 = (TextView) view.findViewById(R.id.count_text_3);
            TextView countText3Unit = (TextView) view.findViewById(R.id.count_text_unit_3);
            TextView countText41 = (TextView) view.findViewById(R.id.count_text_41);
            TextView countText42 = (TextView) view.findViewById(R.id.count_text_42);
            countText41.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            countText42.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            TextView countBottomText = (TextView) view.findViewById(R.id.count_bottom_text);
            View typeLayout = view.findViewById(R.id.type_layout);
            View typeContentView = view.findViewById(R.id.ll_type_contnet);
            TextView typeEdit = (TextView)view.findViewById(R.id.type_text);
            TextView optionEdit = (TextView)view.findViewById(R.id.option_text);
            TextView typeEditTemp = (TextView)view.findViewById(R.id.type_text_temp);
            TextView optionEditTemp = (TextView)view.findViewById(R.id.option_text_temp);

            ImageView petImg = (ImageView) view.findViewById(R.id.pet_img);
            TextView petImgBtn = (TextView)view.findViewById(R.id.pet_img_btn);

            ImageView ivScrollTip = (ImageView)view.findViewById(R.id.iv_scroll_tip);
            // The scroll hint follows this preference directly; INVISIBLE keeps its space in the
            // layout when it is hidden.
            boolean isShown = GlobalPrefs.isMainScrollTipShown(activity);
            ivScrollTip.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);

            reportTipText = (TextView)view.findViewById(R.id.tv_report_tip);
            // The report tip appears only for generation 1, the same generation for which
            // createNavView plays the report animation. That animation's end listener later hides
            // this view through the reportTipText field.
            if(GlobalPrefs.getGeneration(activity) == 1) {
                reportTipText.setVisibility(View.VISIBLE);
            } else {
                reportTipText.setVisibility(View.GONE);
            }

            //设置宠物图
            try {
                // Pet images arrive as entries that are either a drawable resource id (Integer) or
                // a file path (String). A null entry for the stored index falls back to index 9
                // for Japanese or 0 otherwise, and that index is written back so later loads use
                // it.
                int index = PeriodPrefs.getPetIndexForLocale(activity, activity.locale);
                Object imgRes = PetThemeUtils.getPetImages(activity).get(index);
                if(imgRes == null) {
                    index = lan.equals("ja") ? 9 : 0;
                    PeriodPrefs.setPetIndex(activity, index);
                    imgRes = PetThemeUtils.getPetImages(activity).get(index);
                }
                if(imgRes instanceof Integer) {
                    // The img_pet_no entry is displayed with the img_pet_none drawable instead of
                    // itself.
                    if((Integer)imgRes == R.drawable.img_pet_no) {
                        petImg.setImageResource(R.drawable.img_pet_none);
                    } else {
                        petImg.setImageResource((Integer) imgRes);
                    }
                } else {
                    // Any non-Integer entry is cast to String, so an entry of another type throws
                    // ClassCastException and reaches the catch below. A path whose file no longer
                    // exists shows img_pet_0 and logs the index.
                    String path = (String) imgRes;
                    File file = new File(path);
                    if(file.exists()) {
                        BitmapUtils.loadImage(activity, file, petImg);
                    } else {
                        petImg.setImageResource(R.drawable.img_pet_0);
                        EventLogger.logEvent(activity, "Pets", "Main load-Img" + index + " not found");
                    }
                }
            } catch (Exception e) {
                EventLogger.logEvent(activity, "OOM", "首页宠物");
                petImg.setImageResource(0);
            } catch (Error e) {
                EventLogger.logEvent(activity, "OOM", "首页宠物");
                petImg.setImageResource(0);
            }

            // Resets every slot before the branches run: values and tips are hidden and emptied,
            // the background art is cleared, the type-tip icon is removed, and all count texts are
            // hidden. The bottom text starts visible but empty, so a branch that sets no bottom
            // text shows nothing there.
            topValue.setVisibility(View.GONE);
            topValue.setText("");
            topTip.setVisibility(View.GONE);
            topTip.setText("");
            noDotDataNotificationLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            textLayoutBg.setImageResource(0);
            typeTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            countText1.setVisibility(View.GONE);
            countTextUnit1.setVisibility(View.GONE);
            countText1S.setVisibility(View.GONE);
            countText2.setVisibility(View.GONE);
            countLayout3.setVisibility(View.GONE);
            countText41.setVisibility(View.GONE);
            countText42.setVisibility(View.GONE);
            countBottomText.setText("");
            countBottomText.setVisibility(View.VISIBLE);
            optionEdit.setVisibility(View.GONE);
            optionEditTemp.setVisibility(View.GONE);

            // While the promotion is showing, the text area has no click action at all.
            if(!showCatPromote) {
                textLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shared double-tap guard. A click while the activity's lock is set is
                        // dropped; otherwise the lock is taken before the next screen starts, so a
                        // second quick tap cannot open it twice.
                        if (activity.clickLocked) {
                            return;
                        }
                        activity.lockClick();
                        EventLogger.logEvent(activity, "首页MainAdapter", "点击文字跳转日历");
                        Intent a = new Intent(activity, CalendarMonthActivity.class);
                        a.putExtra("from", 1);
                        activity.startActivityForResult(a, 1);
                    }
                });
            }

            // leaving this block early skips the ovulation hint at its end
            topContent: {
                // Phases 4, 5, 6 and 8 share one layout built from the pregnancy and childbirth
                // strings. The branch always ends with break, so none of the later logic in the
                // block runs for them.
                if (state.phase == 6 || state.phase == 4 ||
                        state.phase == 8 || state.phase == 5) {
                    topValue.setVisibility(View.VISIBLE);
                    topTip.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.VISIBLE);

                    // Loading the large background can fail with an Error such as
                    // OutOfMemoryError. The multi-catch clears the image and logs the event
                    // instead of losing the panel.
                    try{
                        textLayoutBg.setImageResource(R.drawable.bg_main_top_3);
                    }catch (Exception | Error e) {
                        textLayoutBg.setImageResource(0);
                        EventLogger.logEvent(activity, "OOM", "getTopView");
                    }
                    typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_3);
                    countBottomText.setVisibility(View.GONE);
                    // Phases 6 and 8: the heading is the childbirth string, and the tip is a
                    // days-late text for 8 or a days-in text for 6. The two large texts show whole
                    // weeks and the remaining days from state.weeks and state.extraDays.
                    if(state.phase != 4 && state.phase != 5) {
                        topValue.setText(activity.getString(R.string.childbirth));
                        if(state.phase == 8) {
                            topTip.setText(LanguageUtils.getDaysLateText(activity, (int)state.dayCount));
                        } else {
                            topTip.setText(LanguageUtils.formatDaysIn(activity, (int)state.dayCount));
                        }
                        if(lan.equals("es")) {
                            typeTip.setText(activity.getString(R.string.pregnancy)+" de");
                        } else {
                            typeTip.setText(activity.getString(R.string.pregnancy));
                        }
                        countText41.setVisibility(View.VISIBLE);
                        countText42.setVisibility(View.VISIBLE);
                        countText41.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                        countText42.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                        countText41.setText(LanguageUtils.getWeeksCount(activity, state.weeks));
                        countText42.setText(LanguageUtils.formatDays(activity, (int)state.extraDays));
                    } else {
                        if(lan.equals("es")) {
                            topValue.setText(activity.getString(R.string.pregnancy)+" de");
                        } else {
                            topValue.setText(activity.getString(R.string.pregnancy));
                        }
                        topTip.setText(new StringBuffer().append(LanguageUtils.getWeeksCount(activity, state.weeks)+" ").append(LanguageUtils.formatDays(activity, (int)state.extraDays)).toString());
                        typeTip.setText(activity.getString(R.string.childbirth));
                        countText41.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                        countText42.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                        if(state.phase == 5) {
                            if(lan.equals("en")) {
                                countText41.setVisibility(View.VISIBLE);
                                countText42.setVisibility(View.VISIBLE);
                                countText41.setText(String.valueOf(state.dayCount));
                                countText42.setText(state.dayCount == 1 ? "day Late" : "days Late");
                            } else {
                                countText1S.setVisibility(View.VISIBLE);
                                countText1S.setText(LanguageUtils.getLateText(activity, (int) state.dayCount));
                            }
                        } else {
                            if(lan.equals("en")) {
                                countText41.setVisibility(View.VISIBLE);
                                countText42.setVisibility(View.VISIBLE);
                                countText41.setText(String.valueOf(state.dayCount));
                                countText42.setText(state.dayCount == 1 ? "day Left" : "days Left");
                            } else {
                                if(lan.equals("tr")) {
                                    countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 30 : 40);
                                }
                                countText1S.setVisibility(View.VISIBLE);
                                countText1S.setText(LanguageUtils.formatDaysLeft(activity, (int)state.dayCount));
                            }
                        }
                    }
                    break topContent;
                } else if(state.phase == 0) {
                    noDotDataNotificationLayout.setVisibility(View.VISIBLE);
                    typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_1);
                    break topContent;
                }

                // The chance line is skipped for phases 1 and 7. Today's cell is read from
                // periodStore and its note date is passed to getPregnancyChance. Codes 0, 1 and 2
                // show low, medium and high; any other code leaves topValue hidden. Spanish
                // lower-cases the caption.
                if(PeriodPrefs.isShowPregnancyChance(activity)) {
                    if(state.phase != 1 && state.phase != 7) {
                        Cell cell = PeriodPrefs.DateUtils.getCell(activity, PeriodPrefs.periodStore,
                                PeriodPrefs.DateUtils.today());
                        long dateTime = cell.getNote().getDate();
                        int type = PeriodPrefs.DateUtils.getPregnancyChance(activity, PeriodPrefs.periodStore, cell, dateTime);
                        switch (type) {
                            case 0:
                                topValue.setVisibility(View.VISIBLE);
                                topValue.setText(activity.getString(R.string.low));
                                topTip.setVisibility(View.VISIBLE);
                                if(lan.equals("es")) {
                                    topTip.setText(activity.getString(R.string.pregnancy_chance).toLowerCase());
                                } else {
                                    topTip.setText(activity.getString(R.string.pregnancy_chance));
                                }
                                break;
                            case 1:
                                topValue.setVisibility(View.VISIBLE);
                                topValue.setText(activity.getString(R.string.medium));
                                topTip.setVisibility(View.VISIBLE);
                                if(lan.equals("es")) {
                                    topTip.setText(activity.getString(R.string.pregnancy_chance).toLowerCase());
                                } else {
                                    topTip.setText(activity.getString(R.string.pregnancy_chance));
                                }
                                break;
                            case 2:
                                topValue.setVisibility(View.VISIBLE);
                                topValue.setText(activity.getString(R.string.high));
                                topTip.setVisibility(View.VISIBLE);
                                if(lan.equals("es")) {
                                    topTip.setText(activity.getString(R.string.pregnancy_chance).toLowerCase());
                                } else {
                                    topTip.setText(activity.getString(R.string.pregnancy_chance));
                                }
                                break;
                        }
                    }
                }

                // isShowNext is true when today is on or after the end of the first stored period,
                // taken as its start plus its length. Example: a start on day D with length 5 ends
                // at D+5, so from D+5 onward it is true. With no stored periods it stays false.
                boolean isShowNext = false;
                boolean hasPeriodSchedule = PeriodPrefs.getPeriods(activity).size() != 0;
                if(hasPeriodSchedule) {
                    PeriodCompat nextPeriodCompat = PeriodPrefs.getPeriods(activity).get(0);
                    long end = PeriodPrefs.DateUtils.addDays(nextPeriodCompat.getMenses_start(), nextPeriodCompat.getPeriod_length());
                    long now = PeriodPrefs.DateUtils.today();
                    if(now >= end) {
                        isShowNext = true;
                    }
                }

                // markerState 2 or 4 takes over the panel unless isShowNext is set. State 2 shows
                // the ovulation heading with markerDay as days left; state 4 shows the prediction
                // heading above the ovulation-day label. In both cases the bottom line gives
                // dayCount for the period, and the break skips the rest of the block.
                if((state.markerState == 2 || state.markerState == 4)
                        && (!isShowNext)) {
                    textLayout.setVisibility(View.VISIBLE);
                    typeTip.setVisibility(View.GONE);
                    textLayoutBg.setImageResource(R.drawable.bg_main_top_3);
                    typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_3);
                    if(state.markerState == 2) {
                        typeTip.setVisibility(View.VISIBLE);
                        typeTip.setText(activity.getString(R.string.legend_ovulation));
                        if (lan.equals("en")) {
                            countLayout3.setVisibility(View.VISIBLE);
                            countText3.setTextColor(Color.WHITE);
                            countText3Unit.setTextColor(Color.WHITE);
                            countText3.setText(String.valueOf(state.markerDay));
                            countText3Unit.setText(LanguageUtils.formatDaysLeft(activity, state.markerDay));
                        } else {
                            if(lan.equals("tr")) {
                                countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 30 : 40);
                            }
                            countText1S.setVisibility(View.VISIBLE);
                            countText1S.setText(LanguageUtils.formatDaysLeft(activity, (int)state.markerDay));
                        }
                    } else {
                        typeTip.setVisibility(View.VISIBLE);
                        if(lan.equals("es")) {
                            typeTip.setText(activity.getString(R.string.prediction) + " del");
                        } else {
                            typeTip.setText(activity.getString(R.string.prediction));
                        }
                        countText2.setVisibility(View.VISIBLE);
                        countText2.setTextColor(Color.WHITE);
                        // This branch tightens countText2's vertical padding from 24dp to 8dp for
                        // the ovulation-day label.
                        int padding8dp = ScreenUtils.dpToPx(activity, 8f);
                        countText2.setPadding(padding12dp, padding8dp, padding12dp, padding8dp);
                        countText2.setText(activity.getString(R.string.ovulation_day));
                    }
                    countBottomText.setText(activity.getString(R.string.legend_period) + ": " + LanguageUtils.formatDaysIn(activity, state.dayCount));
                    break topContent;
                } else if (state.phase == 3) {
                    textLayout.setVisibility(View.VISIBLE);
                    try{
                        if(state.markerState == 5) {
                            textLayoutBg.setImageResource(R.drawable.bg_main_top_3);
                            typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_3);
                        } else {
                            textLayoutBg.setImageResource(R.drawable.bg_main_top_2);
                            typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_2);
                        }
                    }catch (Exception | Error e) {
                        textLayoutBg.setImageResource(0);
                        EventLogger.logEvent(activity, "OOM", "getTopView");
                    }
                    typeTip.setText(activity.getString(R.string.legend_period));
                    if (lan.equals("en")) {
                        countLayout3.setVisibility(View.VISIBLE);
                        countText3.setTextColor(Color.WHITE);
                        countText3Unit.setTextColor(Color.WHITE);
                        countText3.setText(String.valueOf(state.dayCount));
                        countText3Unit.setText(LanguageUtils.formatDaysLeft(activity, (int)state.dayCount));
                    } else {
                        if(lan.equals("tr")) {
                            countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 30 : 40);
                        }
                        countText1S.setVisibility(View.VISIBLE);
                        countText1S.setText(LanguageUtils.formatDaysLeft(activity, (int)state.dayCount));
                    }

                    if(state.markerState != 3 && state.markerDay != -1) {
                        // When ovulation comes before the period, the headline switches to it.
                        // Example: dayCount 10 and markerDay 4 show ovulation with 4 days left,
                        // and the bottom line gives the period count of 10. With dayCount 3 and
                        // markerDay 4, the period countdown stays.
                        if(state.dayCount > state.markerDay) {
                            try{
                                textLayoutBg.setImageResource(R.drawable.bg_main_top_3);
                            }catch (Exception | Error e) {
                                textLayoutBg.setImageResource(0);
                                EventLogger.logEvent(activity, "OOM", "getTopView");
                            }
                            typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_3);
                            typeTip.setText(activity.getString(R.string.legend_ovulation));

                            if (lan.equals("en")) {
                                countLayout3.setVisibility(View.VISIBLE);
                                countText3.setTextColor(Color.WHITE);
                                countText3Unit.setTextColor(Color.WHITE);
                                countText3.setText(String.valueOf(state.markerDay));
                                countText3Unit.setText(LanguageUtils.formatDaysLeft(activity, state.markerDay));
                            } else {
                                if(lan.equals("tr")) {
                                    countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 30 : 40);
                                }
                                countText1S.setVisibility(View.VISIBLE);
                                countText1S.setText(LanguageUtils.formatDaysLeft(activity, (int) state.markerDay));
                            }
                            countBottomText.setText(activity.getString(R.string.legend_period) + ": " + LanguageUtils.formatDaysIn(activity, state.dayCount));
                        } else {
                            // Otherwise the bottom line names ovulation only when that setting is
                            // on. With predicted periods hidden, it also needs dayGap, the days
                            // from today to the end of the first stored period, to exceed
                            // markerDay. A gap of 6 with markerDay 3 shows the line; a gap of 2
                            // leaves it blank.
                            if(PeriodPrefs.isShowOvulation(activity)) {
                                if(PeriodPrefs.isShowPredictPeriod(activity)) {
                                    countBottomText.setText(activity.getString(R.string.legend_ovulation) + ": " + LanguageUtils.formatDaysIn(activity, (int)state.markerDay));
                                } else {
                                    // get(0) expects at least one stored period. With an empty
                                    // list it throws, and the outer catch turns the whole panel
                                    // into null.
                                    PeriodCompat pendingPeriod = PeriodPrefs.getPeriods(activity).get(0);
                                    long pendingStartDate = PeriodPrefs.DateUtils.addDays(pendingPeriod.getMenses_start(), pendingPeriod.getPeriod_length());
                                    long currentDate = PeriodPrefs.DateUtils.today();
                                    int dayGap = PeriodPrefs.DateUtils.daysBetween(currentDate, pendingStartDate);
                                    if(dayGap > state.markerDay) {
                                        countBottomText.setText(activity.getString(R.string.legend_ovulation) + ": " + LanguageUtils.formatDaysIn(activity, (int)state.markerDay));
                                    }
                                }
                            }
                        }
                        break topContent;
                    }
                } else if (state.phase == 1) {
                    textLayout.setVisibility(View.VISIBLE);
                    typeTip.setText(activity.getString(R.string.legend_period));
                    countBottomText.setVisibility(View.GONE);
                    if(state.dayCount == 0) {
                        if(lan.equals("es")) {
                            typeTip.setText("");
                        }
                        textLayoutBg.setImageResource(R.drawable.bg_main_top_1);
                        typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_1);
                        int padding8dp = ScreenUtils.dpToPx(activity, 8f);
                        countText2.setPadding(padding12dp, padding8dp, padding12dp, padding8dp);
                        countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                        countText2.setVisibility(View.VISIBLE);
                        countText2.setText(activity.getString(R.string.about_start));
                        countText2.setTextColor(Color.WHITE);
                        typeTip.setTextColor(Color.WHITE);
                        countBottomText.setTextColor(activity.getResources().getColor(R.color.white_80));
                    } else {
                        try {
                            textLayoutBg.setImageResource(ThemeResources.getMainTopBackground(activity));
                        } catch (Exception | Error e) {
                            textLayoutBg.setImageResource(0);
                            EventLogger.logEvent(activity, "OOM", "getTopView");
                        }
                        typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_1);
                        if (lan.equals("en")) {
                            countLayout3.setVisibility(View.VISIBLE);
                            countText3.setTextColor(ThemeResources.getMainText1Color(activity));
                            countText3Unit.setTextColor(ThemeResources.getMainText1Color(activity));
                            countText3.setText(String.valueOf(state.dayCount));
                            countText3Unit.setText(LanguageUtils.getLateText(activity, (int)state.dayCount));
                        } else {
                            countText1S.setVisibility(View.VISIBLE);
                            countText1S.setTextColor(ThemeResources.getMainText1Color(activity));
                            countText1S.setText(LanguageUtils.getLateText(activity, (int)state.dayCount));
                        }
                        typeTip.setTextColor(ThemeResources.getMainText1Color(activity));
                        countBottomText.setTextColor(ThemeResources.getMainText1Color(activity));
                    }
                    if (state.markerState == 4) {
                        countBottomText.setText(activity.getString(R.string.ovulation_day) + "\n" + activity.getString(R.string.prediction));
                        break topContent;
                    }
                } else if (state.phase == 7) {
                    topValue.setVisibility(View.GONE);
                    topTip.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    textLayoutBg.setImageResource(ThemeResources.getMainTopBackground(activity));
                    typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_1);
                    typeTip.setText(activity.getString(R.string.last_period));
                    if(lan.equals("ru")) {
                        typeTip.setText("Прошлая менструация\nначалась");
                    }
                    countText2.setVisibility(View.VISIBLE);

                    PeriodCompat latestPeriod = PeriodPrefs.getPeriods(activity).get(0);
                    long startDate = latestPeriod.getMenses_start();
                    boolean isFullYear = PeriodPrefs.DateUtils.isFullYear(activity, startDate);
                    if(isSmallScreen) {
                        typeTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    } else {
                        typeTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFullYear ? 46 : 30);
                    }

                    countText2.setText(PeriodPrefs.DateUtils.formatDate(activity, startDate, activity.locale));
                    countBottomText.setVisibility(View.VISIBLE);
                    countBottomText.setText(activity.getString(R.string.days_ago, state.dayCount + "", LanguageUtils.getDayUnit((int) state.dayCount, activity)));

                    typeTip.setTextColor(ThemeResources.getMainText1Color(activity));
                    countText2.setTextColor(ThemeResources.getMainText1Color(activity));
                    countBottomText.setTextColor(ThemeResources.getMainText1Color(activity));
                    break topContent;
                } else if (state.phase == 2) {
                    typeTip.setText(activity.getString(R.string.legend_period));
                    typeTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_main_period, 0, 0, 0);
                    typeTip.setCompoundDrawablePadding((int)(8 * density));
                    textLayout.setVisibility(View.VISIBLE);
                    textLayoutBg.setImageResource(R.drawable.bg_main_top_1);
                    typeContentView.setBackgroundResource(R.drawable.shape_main_period_start_1);
                    if (lan.equals("ru")) {
                        countText1S.setVisibility(View.VISIBLE);
                        countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 40 : 50);
                        // getTextSize returns pixels, so both spans are absolute pixel sizes. The
                        // whole string is set at full size, then the part from the end of
                        // dayCount's plain digits to the end is set at 60%. Example: dayCount 12
                        // at 150 px keeps "12" at 150 px and the space and unit at 90 px. The span
                        // offset comes from String.valueOf, not from the locale-formatted number.
                        int textSize = (int) countText1S.getTextSize();
                        String display1 = PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale) + " " + LanguageUtils.getDayUnit(1, activity);
                        Spannable spannableString = new SpannableString(display1);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                        spannableString.setSpan(sizeSpan, 0, display1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        sizeSpan = new AbsoluteSizeSpan((int)(0.6 * textSize));
                        spannableString.setSpan(sizeSpan, String.valueOf(state.dayCount).length(), display1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        countText1S.setText(spannableString);
                    } else if (lan.equals("es") || lan.equals("pt") || lan.equals("de") || lan.equals("tr") || lan.equals("ar")) {
                        countText1S.setVisibility(View.VISIBLE);
                        countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 40 : 50);
                        countText1S.setText(PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale) + LanguageUtils.getDayUnit(1, activity));
                    } else if (lan.equals("in")) {
                        countText1S.setVisibility(View.VISIBLE);
                        countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 40 : 50);
                        countText1S.setText(PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale));
                    } else if (lan.equals("ms")) {
                        countText1S.setVisibility(View.VISIBLE);
                        countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 40 : 50);
                        // Malay puts the unit on its own line when dayCount is exactly 1, and
                        // after a space otherwise.
                        String strCount = new StringBuilder().append(PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale)).append(state.dayCount == 1 ? "\n" : " ").append(LanguageUtils.getDayUnit(1, activity)).toString();
                        countText1S.setText(strCount);
                    } else if (lan.equals("uk") || lan.equals("zh") || lan.equals("it")) {
                        countText1S.setVisibility(View.VISIBLE);
                        countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 40 : 50);
                        countText1S.setText(PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale) + " " + LanguageUtils.getDayUnit(1, activity));
                    } else {
                        // Greek, Bulgarian and Romanian use the single text only for counts of 10
                        // and up. For smaller counts, these and every other language not matched
                        // above use the separate number and unit views.
                        if(state.dayCount > 9 && (lan.equals("el") || lan.equals("bg") || lan.equals("ro"))) {
                            countText1S.setVisibility(View.VISIBLE);
                            countText1S.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmallScreen ? 40 : 50);
                            countText1S.setText(PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale) + " " + LanguageUtils.getDayUnit(1, activity));
                        } else {
                            countText1.setVisibility(View.VISIBLE);
                            countTextUnit1.setVisibility(View.VISIBLE);
                            countText1.setText(PeriodPrefs.DateUtils.formatNumber(state.dayCount, activity.getResources().getConfiguration().locale));
                            countTextUnit1.setText(LanguageUtils.getDayUnit(1, activity));
                        }
                    }
                    typeTip.setTextColor(Color.WHITE);
                    countBottomText.setTextColor(activity.getResources().getColor(R.color.white_80));
                }
                // Shared ovulation hint, reached only when no branch above left the block. If
                // markerState is 3 or markerDay is -1, the bottom line becomes a tappable info
                // item that opens showNoFoTip. Otherwise it gives markerDay days to ovulation,
                // gated by the same predict-period and dayGap rule as phase 3.
                if(PeriodPrefs.isShowOvulation(activity)) {
                    if (state.markerState == 3 || state.markerDay == -1) {
                        countBottomText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insight_vector_tip_white, 0, 0, 0);
                        countBottomText.setCompoundDrawablePadding((int)(8 * density));
                        countBottomText.setText(activity.getString(R.string.legend_ovulation));
                        countBottomText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showNoFoTip();
                            }
                        });
                    } else {
                        if(PeriodPrefs.isShowPredictPeriod(activity)) {
                            countBottomText.setText(new StringBuffer().append(activity.getString(R.string.legend_ovulation)).append(": ").append(LanguageUtils.formatDaysIn(activity, (int)state.markerDay)).toString());
                        } else {
                            PeriodCompat pendingPeriod = PeriodPrefs.getPeriods(activity).get(0);
                            long pendingStartDate = PeriodPrefs.DateUtils.addDays(pendingPeriod.getMenses_start(), pendingPeriod.getPeriod_length());
                            long currentDate = PeriodPrefs.DateUtils.today();
                            int dayGap = PeriodPrefs.DateUtils.daysBetween(currentDate, pendingStartDate);
                            if(dayGap > state.markerDay) {
                                countBottomText.setText(new StringBuffer().append(activity.getString(R.string.legend_ovulation)).append(": ").append(LanguageUtils.formatDaysIn(activity, (int)state.markerDay)).toString());
                            }
                        }
                    }
                }
            }

            // The no-data area and the type area both lead to editPeriod, which picks its target
            // from stateCode. Only the no-data area loses its listener while the promotion shows.
            if(!showCatPromote) {
                noDotDataNotificationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.clickLocked) {
                            return;
                        }
                        activity.lockClick();
                        editPeriod();
                    }
                });
            }

            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    editPeriod();
                }
            });

            // Tapping the pet image or its button turns off the pet-button preference and opens
            // the theme screen with type -1, which keeps the current pet index and theme package.
            petImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalPrefs.setShowMainPetButton(activity, false);
                    openTheme(-1);
                }
            });

            // The button's visibility follows the preference at build time. Tapping turns the
            // preference off for later builds, but this instance stays visible until the panel is
            // rebuilt.
            boolean isLeftShown = GlobalPrefs.isMainPetButtonShown(activity);
            if(isLeftShown) {
                petImgBtn.setVisibility(View.VISIBLE);
            } else {
                petImgBtn.setVisibility(View.GONE);
            }
            petImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalPrefs.setShowMainPetButton(activity, false);
                    openTheme(-1);
                }
            });

            // The edit button label comes from stateCode and is mirrored into the _temp copies.
            // stateCode 3 adds a second word through optionEdit; Russian puts the option string
            // first and uses a hard-coded word. Phase 0 always reads as period start, and codes
            // without a case keep the layout's default text.
            if (state.phase != 0) {
                switch (state.stateCode) {
                    case 1:
                        typeEdit.setText(activity.getString(R.string.main_period_start));
                        typeEditTemp.setText(activity.getString(R.string.main_period_start));
                        break;
                    case 2:
                        typeEdit.setText(activity.getString(R.string.main_period_end));
                        typeEditTemp.setText(activity.getString(R.string.main_period_end));
                        break;
                    case 4:
                        typeEdit.setText(activity.getString(R.string.edit_period));
                        typeEditTemp.setText(activity.getString(R.string.edit_period));
                        break;
                    case 3:
                        optionEdit.setVisibility(View.VISIBLE);
                        if(lan.equals("ru")) {
                            typeEdit.setText(activity.getString(R.string.option));
                            typeEditTemp.setText(activity.getString(R.string.option));
                            optionEdit.setText("беременности");
                            optionEditTemp.setText("беременности");
                        } else {
                            typeEdit.setText(activity.getString(R.string.pregnancy));
                            typeEditTemp.setText(activity.getString(R.string.pregnancy));
                            optionEdit.setText(activity.getString(R.string.option));
                            optionEditTemp.setText(activity.getString(R.string.option));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                typeEdit.setText(activity.getString(R.string.main_period_start));
                typeEditTemp.setText(activity.getString(R.string.main_period_start));
            }

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PIN card, themed with the card background and the primary and hint colors. A tap opens
     * SetPinActivity for a result with request code 9, behind the click lock. Returns null if
     * inflation or setup throws.
     */
    private View createPinView() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_pin, null);
            view.setLayoutParams(createPageLayoutParams());
            RelativeLayout temp1 = (RelativeLayout)view.findViewById(R.id.rl_bg);
            temp1.setBackgroundResource(ThemeResources.getMainCardBackground(activity));
            TextView title = (TextView)view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getPrimaryColor(activity));
            TextView tip = (TextView)view.findViewById(R.id.tip);
            tip.setTextColor(ThemeResources.getHintColor(activity));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    EventLogger.logEvent(activity, "首页MainAdapter", "click-setPin");
                    Intent a = new Intent(activity, SetPinActivity.class);
                    activity.startActivityForResult(a, 9);
                }
            });
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dialog opened from the ovulation info item, with both buttons behind the click lock. The
     * positive button opens the URL held in the setting_qa_z string in a viewer app; a device with
     * no matching app is handled through the ActivityNotFoundException catch. The negative button
     * opens prediction settings and finishes this activity, removing it from the back stack.
     */
    private void showNoFoTip() {
        try {
            androidx.appcompat.app.AlertDialog.Builder a = new ThemedAlertDialog2.ThemedBuilder(activity);
            a.setTitle(activity.getString(R.string.no_fo_title));
            a.setMessage(activity.getString(R.string.no_fo_tip));
            a.setPositiveButton(activity.getString(R.string.check_more_information), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    EventLogger.logEvent(activity, "首页MainAdapter", "NoFOTip-dialog-more");
                    AppSettings.getInstance().needResumeCheck = false;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.setting_qa_z)));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            a.setNegativeButton(activity.getString(R.string.change_length), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    Intent intent = new Intent(activity, PeriodPredictionActivity.class);
                    intent.putExtra("from", 1);
                    activity.startActivity(intent);
                    activity.finish();
                    EventLogger.logEvent(activity, "首页MainAdapter", "NoFOTip-dialog-change");
                }
            });
            a.create();
            a.show();

            EventLogger.logEvent(activity, "首页MainAdapter", "NoFOTip-dialog-show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the theme screen with request code 102, behind the click lock. Type 0 swaps in the
     * promotion's target pet and type 1 the promotion's target theme package. Any other value,
     * such as -1 from the pet taps, keeps the pet index for the current locale and the current
     * theme package.
     */
    private void openTheme(int type) {
        if (activity.clickLocked) {
            return;
        }
        activity.lockClick();

        int index = PeriodPrefs.getPetIndexForLocale(activity, activity.locale);
        String pkgName = ThemeResources.getThemePackageName(activity);
        switch (type) {
            case 0:
                index = PetThemeUtils.getTargetPet(activity);
                break;
            case 1:
                pkgName = PetThemeUtils.getTargetTheme(activity);
                break;
        }
        ThemeActivity.launch(activity, index, pkgName, 102);
    }

    /**
     * Restarts the same animation on its view each time it ends, so once started it loops until
     * the animation is cleared from that view.
     */
    private static class BlinkAnimationListener implements Animation.AnimationListener {
        private View v;
        private Animation a;

        public BlinkAnimationListener(MainAdapter mainAdapter, View v, Animation a) {
            this.v = v;
            this.a = a;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            v.startAnimation(a);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Loops like BlinkAnimationListener but also changes alpha. The view is dimmed to 25% when a
     * run starts, and full alpha is restored at each repeat and at the end before the restart.
     */
    private static class PulseAnimationListener implements Animation.AnimationListener {
        private View v;
        private Animation a;

        public PulseAnimationListener(MainAdapter mainAdapter, View v, Animation a) {
            this.v = v;
            this.a = a;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            v.setAlpha(0.25f);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            v.setAlpha(1);
            v.startAnimation(a);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            v.setAlpha(1);
        }
    }

    /**
     * Builds the bottom navigation card. Unlike the other factories it has no try/catch, so an
     * exception here propagates out of onBindViewHolder. Labels use the theme's tertiary color.
     * Dark themes tint every icon and the arrow, and tint the Lottie report animation through
     * LottieColorListener at each animation start.
     */
    private View createNavView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_nav, null);
        view.setLayoutParams(createPageLayoutParams());
        ((RelativeLayout)view.findViewById(R.id.rl_bg)).setBackgroundResource(ThemeResources.getMainCardTopBackground(activity));
        View calendarLayout = view.findViewById(R.id.nav_calendar);
        View reportLayout = view.findViewById(R.id.nav_report);
        View reminderLayout = view.findViewById(R.id.nav_reminder);
        View moreLayout = view.findViewById(R.id.nav_setting);
        View moreTipLayout = view.findViewById(R.id.iv_more_tip);
        View addNoteLayout = view.findViewById(R.id.nav_add_note);

        ImageView calendarIcon = (ImageView)view.findViewById(R.id.iv_calendar);
        ImageView reportIcon = (ImageView)view.findViewById(R.id.iv_report);
        ImageView reportCheckIcon = (ImageView)view.findViewById(R.id.iv_report_check);
        ImageView entryIcon = (ImageView)view.findViewById(R.id.iv_entry);
        ImageView reminderIcon = (ImageView)view.findViewById(R.id.iv_reminder);
        ImageView moreIcon = (ImageView)view.findViewById(R.id.iv_more);
        TextView calendarText = (TextView)view.findViewById(R.id.tv_calendar);
        TextView reportText = (TextView)view.findViewById(R.id.tv_report);
        TextView entryText = (TextView)view.findViewById(R.id.tv_entry);
        TextView reminderText = (TextView)view.findViewById(R.id.tv_reminder);
        TextView moreText = (TextView)view.findViewById(R.id.tv_more);

        int textColor = ThemeResources.getTertiaryTextColor(activity);
        calendarText.setTextColor(textColor);
        reportText.setTextColor(textColor);
        entryText.setTextColor(textColor);
        reminderText.setTextColor(textColor);
        moreText.setTextColor(textColor);

        reportArrow = (ImageView)view.findViewById(R.id.iv_report_arrow);
        LottieAnimationView lav = (LottieAnimationView)view.findViewById(R.id.lav_report);

        if(ThemeResources.isDarkTheme(activity)) {
            int color = activity.getResources().getColor(R.color.navi_color_dark);
            calendarIcon.setColorFilter(color);
            reportIcon.setColorFilter(color);
            entryIcon.setColorFilter(color);
            reminderIcon.setColorFilter(color);
            moreIcon.setColorFilter(color);
            reportArrow.setColorFilter(color);

            lav.addAnimatorListener(new LottieColorListener(this, lav, color));
        }

        // The generation picks the report button's look and target. Generation 0 and unknown
        // values show the plain icon, 1 plays the Lottie animation with an arrow, and 2 shows the
        // icon with a check mark. Only generation 0 counts as the old layout, which opens
        // ReportActivity; every other value opens WeeklyActivity.
        int gen = GlobalPrefs.getGeneration(activity);
        boolean isOld = gen == 0;
        switch (gen) {
            default:
                reportIcon.setVisibility(View.VISIBLE);
                reportCheckIcon.setVisibility(View.INVISIBLE);
                lav.setVisibility(View.GONE);
                if(lav.isAnimating()) {
                    lav.cancelAnimation();
                }
                reportArrow.setVisibility(View.GONE);
                break;
            case 1:
                reportIcon.setVisibility(View.INVISIBLE);
                reportCheckIcon.setVisibility(View.INVISIBLE);
                lav.setVisibility(View.VISIBLE);
                // Throttles the show event: after one log the flag stays set for 1000 ms, so
                // rebinds within that second log nothing. The Handler is bound to the calling
                // thread's looper, which is the main thread during binding.
                if(!reportClickPending) {
                    reportClickPending = true;
                    EventLogger.logEvent(activity, "首页MainAdapter", "report按钮上动画显示次数");
                    Handler handler =new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportClickPending = false;
                        }
                    }, 1000);
                }

                // Each build inflates a new Lottie view, so this normally starts it. When it
                // finishes, the end listener hides the report tip in the top panel and this arrow
                // through the adapter fields, whichever views are current at that moment.
                if(!lav.isAnimating()) {
                    lav.playAnimation();
                    lav.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(reportTipText != null) {
                                reportTipText.setVisibility(View.GONE);
                            }
                            if(reportArrow != null) {
                                reportArrow.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                reportArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                reportIcon.setVisibility(View.VISIBLE);
                reportCheckIcon.setVisibility(View.VISIBLE);
                lav.setVisibility(View.GONE);
                if(lav.isAnimating()) {
                    lav.cancelAnimation();
                }
                reportArrow.setVisibility(View.GONE);
                break;
        }

        // Final copy so the anonymous click handlers can read it. It also tags each logged click
        // as -old or -new.
        final boolean isOldLayout = isOld;
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.clickLocked) {
                    return;
                }
                activity.lockClick();
                EventLogger.logEvent(activity, "首页MainAdapter", "click-Calendar" + (isOldLayout ? "-old" : "-new"));
                Intent a = new Intent(activity, CalendarMonthActivity.class);
                a.putExtra("from", 1);
                activity.startActivityForResult(a, 1);
            }
        });

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.clickLocked) {
                    return;
                }
                activity.lockClick();
                if(isOldLayout) {
                    EventLogger.logEvent(activity, "首页MainAdapter", "click-Report-old");
                    Intent intent = new Intent(activity, ReportActivity.class);
                    activity.startActivityForResult(intent, 101);
                } else {
                    EventLogger.logEvent(activity, "首页MainAdapter", "click-Report-new");
                    WeeklyActivity.start(activity, 1);
                }
            }
        });

        reminderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.clickLocked) {
                    return;
                }
                activity.lockClick();
                EventLogger.logEvent(activity, "首页MainAdapter", "click-Reminder" + (isOldLayout ? "-old" : "-new"));
                Intent a = new Intent(activity, ReminderActivity.class);
                activity.startActivityForResult(a, 1);
            }
        });

        // The indicator on More starts hidden. It is shown only when its preference is set and no
        // Firebase user is signed in; if FirebaseAuth throws, it stays hidden.
        moreTipLayout.setVisibility(View.GONE);
        //是否显示fb提醒点
        boolean isLoginPointShown = GlobalPrefs.isFbLoginPointShown(activity);
        if(isLoginPointShown) {
            try {
                if(FirebaseAuth.getInstance().getCurrentUser() == null) {
                    moreTipLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.clickLocked) {
                    return;
                }
                activity.lockClick();
                EventLogger.logEvent(activity, "首页MainAdapter", "click-More" + (isOldLayout ? "-old" : "-new"));
                Intent a = new Intent(activity, MoreActivity.class);
                // The backup card opens the same screen with go_sign_in 1 and the same request
                // code 18.
                a.putExtra("go_sign_in", 0);
                activity.startActivityForResult(a, 18);
            }
        });
        addNoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.clickLocked) {
                    return;
                }
                activity.lockClick();

                EventLogger.logEvent(activity, "首页MainAdapter", "click-Add note" + (isOldLayout ?
                        "-old" : "-new"));
                GlobalPrefs.getClickPromotePetPatch(activity);
                Intent a = new Intent(activity, EntryActivity.class);

                // The entry opens for today's date from the device clock. Calendar.MONTH is
                // zero-based, so January reaches getDate as 0.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());

                a.putExtra("action_bar_type", 1);
                a.putExtra("date", PeriodPrefs.DateUtils.getDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DATE)));
                a.putExtra("from", 1);

                activity.startActivityForResult(a, 1);
            }
        });
        return view;
    }

    /**
     * Builds the swipeable period strip only when at least one period is stored and the user is
     * not marked pregnant. Otherwise, or on any exception, it returns null and the shell stays
     * empty.
     */
    private View createPeriodView() {
        try {
            if(PeriodPrefs.getPeriods(activity).size() > 0 && !PeriodPrefs.isPregnant(activity)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_period, null);
                view.setLayoutParams(createPageLayoutParams());
                RelativeLayout temp1 = (RelativeLayout)view.findViewById(R.id.rl_bg);
                temp1.setBackgroundResource(ThemeResources.getMainCardBackground(activity));
                TextView dateText = (TextView)view.findViewById(R.id.date);
                dateText.setTextColor(ThemeResources.getPrimaryColor(activity));
                TextView statusText = (TextView)view.findViewById(R.id.period_status_text);
                TextView pregnancyRateText = (TextView)view.findViewById(R.id.pregnancy_rate);
                PeriodStatusView statusView = view.findViewById(R.id.period_status_view);
                final boolean showPregnancyRate = PeriodPrefs.isShowPregnancyChance(activity);
                if(!showPregnancyRate) {
                    pregnancyRateText.setVisibility(View.GONE);
                }

                // Splits drags between the strip and the vertical list, and consumes every event
                // it receives. DOWN and UP are never forwarded to the strip; MOVE is forwarded
                // once the drag is horizontal, or after a 200 ms press if it is not. Example: down
                // at (100,200) and a move to (120,205) give absX 20, which is over 14 and over
                // absY 5, so the drag becomes horizontal and the list's slop is raised to the
                // screen height.
                statusView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                scrolling = false;
                                // Adding 0.5 before the int cast rounds non-negative coordinates
                                // to the nearest pixel.
                                touchStartX = (int) (0.5f + event.getX());
                                touchStartY = (int) (0.5f + event.getY());
                                touchDownTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int x = (int) (0.5f + event.getX());
                                int y = (int) (0.5f + event.getY());
                                int absX = Math.abs(x - touchStartX);
                                int absY = Math.abs(y - touchStartY);
                                int touchSlop = 14;
                                if ((absX > touchSlop || absY > touchSlop) && (absX > absY)) {
                                    setTouchSlop(screenHeight);
                                    scrolling = true;
                                }
                                if(!scrolling) {
                                    if(System.currentTimeMillis() - touchDownTime > 200) {
                                        statusView.onTouchEvent(event);
                                    }
                                } else {
                                    statusView.onTouchEvent(event);
                                }
                                break;
                            // Up or cancel passes 1, RecyclerView.TOUCH_SLOP_PAGING. That resets
                            // the list's slop to the system paging slop, replacing the
                            // screen-height value set by reflection.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                if(recyclerView != null) {
                                    recyclerView.setScrollingTouchSlop(1);
                                }
                                scrolling = false;
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

                // On each selection both texts are first set to 17sp, so measureText reports
                // widths at that size. If date plus status reach 90% of the strip width, the size
                // becomes 17 × width / total − 1. Example: width 600 px and total 700 px give 17 ×
                // 600 / 700 − 1 ≈ 13.6sp.
                statusView.setUpdateTextListener(new PeriodStatusView.UpdateTextListener() {
                    @Override
                    public void onStatusSelected(PeriodStatusView.DayStatus status, float width) {
                        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        String dateString = PeriodPrefs.DateUtils.formatDate(activity, status.timestamp, activity.getResources().getConfiguration().locale);

                        String statusString = "";
                        // Flags are checked in the order predicted, period, ovulation, fertile.
                        // The first true flag wins, and a day with none of them gets an empty
                        // status.
                        if(status.isPredicted) {
                            statusString = activity.getString(R.string.main_next_period);
                        } else if(status.isPeriod) {
                            statusString = activity.getString(R.string.period_day, String.valueOf(status.dayNumber));
                        } else if(status.isOvulation) {
                            statusString = activity.getString(R.string.ovulation_day);
                        } else if(status.isFertile) {
                            statusString = activity.getString(R.string.fertile_active);
                        }

                        dateText.setText(dateString);
                        statusText.setText(statusString);

                        Paint dateTextPaint = dateText.getPaint();
                        float dateTextWidth = dateTextPaint.measureText(dateString);

                        Paint statusTextPaint = statusText.getPaint();
                        float statusTextWidth = statusTextPaint.measureText(statusString);
                        float total = dateTextWidth + statusTextWidth;
                        float parentWidth = width * 0.90f;
                        float defaultTextSize = 17;

                        if(total >= parentWidth) {
                            defaultTextSize = defaultTextSize * width / (total) - 1;
                        }

                        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);

                        // The chance label is sized by the same rule using its own width. A type
                        // outside 0 to 2 leaves it empty.
                        if(showPregnancyRate) {
                            String rateString = "";
                            switch (status.type) {
                                case 0:
                                    rateString = activity.getString(R.string.low).toUpperCase()
                                            + " - " + activity.getString(R.string.pregnancy_chance);
                                    break;
                                case 1:
                                    rateString = activity.getString(R.string.medium).toUpperCase()
                                            + " - " + activity.getString(R.string.pregnancy_chance);
                                    break;
                                case 2:
                                    rateString = activity.getString(R.string.high).toUpperCase()
                                            + " - " + activity.getString(R.string.pregnancy_chance);
                                    break;
                            }
                            pregnancyRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            Paint pregnancyRatePaint = pregnancyRateText.getPaint();
                            float pregnancyWidth = pregnancyRatePaint.measureText(rateString);

                            defaultTextSize = 17;
                            if(pregnancyWidth >= parentWidth) {
                                defaultTextSize = defaultTextSize * width / pregnancyWidth - 1;
                            }
                            pregnancyRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
                            pregnancyRateText.setText(rateString);
                        }
                    }
                });

                return view;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Weekly report card. The tile height is a third of the screen width minus 16dp: 1080 px wide
     * at density 3 gives (1080 − 48) × 0.33 ≈ 340 px. The title uses the second text for
     * generations 1 and 2.
     */
    private View createWeeklyView() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_weekly, null);
            view.setLayoutParams(createPageLayoutParams());
            View temp = view.findViewById(R.id.ll_weekly);
            ViewGroup.LayoutParams params = temp.getLayoutParams();
            params.height = (int)((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16f)) * 0.33f);
            temp.setLayoutParams(params);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    EventLogger.logEvent(activity, "首页MainAdapter", "click-weekly");

                    WeeklyActivity.start(activity, 1);
                }
            });

            TextView title = (TextView)view.findViewById(R.id.tv_weekly_title);
            int gen = GlobalPrefs.getGeneration(activity);
            if(gen == 2 || gen == 1) {
                title.setText(activity.getString(R.string.report_weekly_title2));
            } else {
                title.setText(activity.getString(R.string.report_weekly_title1));
            }
            ImageView iv1 = (ImageView)view.findViewById(R.id.iv_data1);
            ImageView iv2 = (ImageView)view.findViewById(R.id.iv_data2);
            ImageView iv3 = (ImageView)view.findViewById(R.id.iv_data3);
            ImageView iv4 = (ImageView)view.findViewById(R.id.iv_data4);
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            // Shows at most the first four logged items, in order. With fewer items the remaining
            // icons stay hidden, and an empty list shows none.
            int count = Math.min(4, loggedItems.size());
            for(int i = 0; i < count; i++) {
                LoggedItem item = loggedItems.get(i);
                if(i == 0) {
                    iv1.setVisibility(View.VISIBLE);
                    iv1.setBackgroundResource(item.getBackgroundRes());
                    iv1.setImageResource(item.getIconRes());
                } else if(i == 1) {
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setBackgroundResource(item.getBackgroundRes());
                    iv2.setImageResource(item.getIconRes());
                } else if(i == 2) {
                    iv3.setVisibility(View.VISIBLE);
                    iv3.setBackgroundResource(item.getBackgroundRes());
                    iv3.setImageResource(item.getIconRes());
                } else {
                    iv4.setVisibility(View.VISIBLE);
                    iv4.setBackgroundResource(item.getBackgroundRes());
                    iv4.setImageResource(item.getIconRes());
                }
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes RecyclerView's private mTouchSlop field by reflection, truncating the float to int.
     * If the field is missing or access fails, the stack trace is printed and the slop stays as it
     * was. The accessible flag is reset to false afterwards.
     */
    private void setTouchSlop(float touchSlop) {
        if(recyclerView != null) {
            try {
                Field field = RecyclerView.class.getDeclaredField("mTouchSlop");
                field.setAccessible(true);
                field.set(recyclerView, (int) touchSlop);
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full screen width with wrapping height, as a new instance on every call.
     */
    private ViewGroup.LayoutParams createPageLayoutParams() {
        return new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Holds the shell's container, looked up once at creation so each bind can clear and refill
     * it. It is null when the inflated layout has no view with id parent.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout parentLayout;

        ViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parent);
        }

        public LinearLayout getParentLayout() {
            return parentLayout;
        }
    }

    /**
     * Throttle flag for the report animation's show event, set and cleared in createNavView.
     */
    private boolean reportClickPending = false;

    /**
     * Reapplies the dark-theme color filter to the whole Lottie view each time its animation
     * starts.
     */
    private static class LottieColorListener implements Animator.AnimatorListener {
        private LottieAnimationView lav;
        private int color;

        public LottieColorListener(MainAdapter mainAdapter, LottieAnimationView lav, int color) {
            this.lav = lav;
            this.color = color;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            lav.setColorFilter(color);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Opens the edit screen that matches stateCode. Codes 0 and 1 use edit_type 3, code 2 uses 1,
     * and code 4 uses 0, all with request code 101. Code 3 opens the pregnancy screen and finishes
     * this activity; other codes do nothing. Callers take the click lock before calling.
     */
    private void editPeriod() {
        switch (state.stateCode) {
            case 0:
            case 1:
                EventLogger.logEvent(activity, "首页MainAdapter", "Edit period-start");
                Intent a = new Intent(activity, PeriodStartCalendarActivity.class);
                a.putExtra("action_bar_type", 1);
                a.putExtra("edit_type", 3);
                activity.startActivityForResult(a, 101);
                break;
            case 2:
                EventLogger.logEvent(activity, "首页MainAdapter", "Edit period-end");
                a = new Intent(activity, PeriodStartCalendarActivity.class);
                a.putExtra("action_bar_type", 1);
                a.putExtra("edit_type", 1);
                activity.startActivityForResult(a, 101);
                break;
            case 4:
                EventLogger.logEvent(activity, "首页MainAdapter", "Edit period-update");
                a = new Intent(activity, PeriodStartCalendarActivity.class);
                a.putExtra("action_bar_type", 1);
                a.putExtra("edit_type", 0);
                activity.startActivityForResult(a, 101);
                break;
            case 3:
                EventLogger.logEvent(activity, "首页MainAdapter", "点击怀孕");
                a = new Intent(activity, PregnancyActivity.class);
                a.putExtra("from", 1);
                activity.startActivity(a);
                activity.finish();
                break;
        }
    }

    /**
     * Water card. The chart area opens the water chart screen without the click lock. The cup grid
     * is filled by bindWaterSection, which the cup taps call again after every change.
     */
    private View createWaterView() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water, null);
            view.setLayoutParams(createPageLayoutParams());
            LinearLayout temp1 = (LinearLayout)view.findViewById(R.id.rl_bg);
            temp1.setBackgroundResource(ThemeResources.getMainCardBackground(activity));
            TextView title = (TextView)view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getPrimaryColor(activity));

            RelativeLayout chartLayout = (RelativeLayout)view.findViewById(R.id.water_chart_layout);
            ImageView star = (ImageView)view.findViewById(R.id.water_star);
            TextView progress = (TextView)view.findViewById(R.id.water_progress);
            ImageView chart = (ImageView)view.findViewById(R.id.water_chart);
            LinearLayout contentLayout = (LinearLayout)view.findViewById(R.id.water_content_layout);

            chartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "首页MainAdapter", "go water chart");
                    Intent intent = new Intent(activity, ChartWaterActivity.class);
                    activity.startActivityForResult(intent, 1);
                }
            });

            bindWaterSection(star, progress, chart, contentLayout);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works out how many cup slots to draw and renders them in rows of six. Below the target, the
     * slot count is the logged count plus enough default cups to reach the target; at or above it,
     * one empty slot follows the logged cups. Example: target 2000 ml, cup 250 ml and three cups
     * totalling 750 give 3 + ceil(1250 / 250) = 8 slots.
     */
    private void bindWaterSection(ImageView star, TextView progress, ImageView chart, LinearLayout content) {
        int target = PeriodPrefs.getWaterTarget(activity);
        int unit = PeriodPrefs.getWaterUnit(activity);
        int type = PeriodPrefs.getWaterCupType(activity);
        int size = PeriodPrefs.getWaterCupSize(activity);
        int totalWater = state.currentCell.getNote().getTotalWater(activity);
        int itemCount = state.currentCell.getNote().getWaterItems().size();

        int show = itemCount + 1;
        if(totalWater < target) {
            show--;
            show += Double.valueOf(Math.ceil((target - totalWater) * 1f / size)).intValue();
        }

        // unit 0 formats amounts as millilitres and any other value as fluid ounces. Total and
        // target both go through the same formatter.
        if(unit == 0) {
            progress.setText(LanguageUtils.formatMl(activity, totalWater) + " / " + LanguageUtils.formatMl(activity, target));
        } else {
            progress.setText(LanguageUtils.formatFlOz(activity, totalWater) + " / " + LanguageUtils.formatFlOz(activity, target));
        }

        // Reaching the target shows the star and switches the progress text and chart icon to the
        // chart-data color. Otherwise a color chosen by dark or light theme is used.
        if(totalWater >= target) {
            star.setVisibility(View.VISIBLE);
            progress.setTextColor(activity.getResources().getColor(R.color.intercourse_chart_data));
            chart.setImageDrawable(BitmapUtils.getTintedDrawable(activity, R.drawable.ic_entry_water_chart, activity.getResources().getColor(R.color.intercourse_chart_data)));
        } else {
            star.setVisibility(View.GONE);
            int color = activity.getResources().getColor(ThemeResources.isDarkTheme(activity) ? R.color.npc_white_purple_dark : R.color.water_goal_2);
            progress.setTextColor(color);
            chart.setImageDrawable(BitmapUtils.getTintedDrawable(activity, R.drawable.ic_entry_water_chart, color));
        }

        // The container is emptied first because this method runs again after every tap and
        // rebuilds the grid in place.
        content.removeAllViews();
        // The row count is ceil(show / 6), and the last row gets the remainder: 8 slots give rows
        // of 6 and 2, and 12 give two rows of 6.
        int lineCount = Double.valueOf(Math.ceil((show) * 1f / 6)).intValue();
        for(int i = 0; i < lineCount; i++) {
            View line = createWaterLine(state.currentCell.getNote().getWaterItems(), i, itemCount, Math.min(show - i * 6, 6), unit, type, size, star, progress, chart, content);
            content.addView(line);
        }
    }

    /**
     * Builds one row of cup views. Slot index*6+i reads the logged item at that position when one
     * exists and passes null otherwise. Types 0 and 1 pick the first two cup styles, and every
     * other value picks the third.
     */
    private View createWaterLine(ArrayList<WaterItem> items, int index, int validCount, int itemsCount, int unit, int type, int cup, ImageView star, TextView progress, ImageView chart, LinearLayout content) {
        LinearLayout line = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_line, null);
        for(int i = 0; i < itemsCount; i++) {
            WaterItem waterItem = null;
            int pos = index * 6 + i;
            if(pos < items.size()) {
                waterItem = items.get(pos);
            }
            switch (type) {
                case 0:
                    View v = createCup1Item(waterItem, index, i + 1, unit, cup, validCount, star, progress, chart, content);
                    line.addView(v);
                    break;
                case 1:
                    v = createCup2Item(waterItem, index, i + 1, unit, cup, validCount, star, progress, chart, content);
                    line.addView(v);
                    break;
                default:
                    v = createCup3Item(waterItem, index, i + 1, unit, cup, validCount, star, progress, chart, content);
                    line.addView(v);
                    break;
            }
        }
        return line;
    }

    /**
     * Each cup is one sixth of the screen width minus 16dp, using integer division: (1080 − 48) /
     * 6 = 172 px.
     */
    private ViewGroup.LayoutParams createWaterItemLayoutParams() {
        return new ViewGroup.LayoutParams((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16f)) / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createCup1Item(WaterItem item, int line, int index, int unit, int cup, int validCount, ImageView star, TextView progress, ImageView chart, LinearLayout content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_item_1, null);
        view.setLayoutParams(createWaterItemLayoutParams());
        RelativeLayout layout = view.findViewById(R.id.item_layout);
        ImageView bg = view.findViewById(R.id.item_bg);
        ImageView add = view.findViewById(R.id.item_add);
        TextView value = view.findViewById(R.id.item_value);
        value.setTextColor(ThemeResources.getDisabledTextColor(activity));
        add.setVisibility(View.INVISIBLE);

        int current = line * 6 + index;
        if(current > validCount) {
            bg.setImageResource(R.drawable.ic_cup_1_empty);
            if(current == validCount + 1) {
                add.setVisibility(View.VISIBLE);
            }
        } else {
            bg.setImageResource(R.drawable.ic_cup_1_full);
        }

        if(item == null) {
            value.setText(unit == 0 ? LanguageUtils.formatMl(activity, cup) : LanguageUtils.formatFlOz(activity, cup));
        } else {
            int ml = item.getCupMl(activity);
            value.setText(unit == 0 ? LanguageUtils.formatMl(activity, ml) : LanguageUtils.formatFlOz(activity, ml));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWater(unit, cup, current, validCount, star, progress, chart, content);
            }
        });
        return view;
    }

    /**
     * Applies a tap on slot current to the day's water list. Tapping the last full cup (current
     * equal to validCount) removes it, tapping an earlier full cup keeps the first current cups,
     * and tapping an empty slot appends current − validCount default-size cups. Example with 3
     * cups: slot 5 leaves 5, slot 3 leaves 2, and slot 1 leaves 1.
     */
    private void saveWater(int unit, int cup, int current, int validCount, ImageView star, TextView progress, ImageView chart, LinearLayout content) {
        EventLogger.logEvent(activity, "首页MainAdapter", "saveWater-总计");
        // Items are copied into a fresh list, and each branch hands the note a new list instead of
        // changing the one it returned.
        ArrayList<WaterItem> list = new ArrayList<>();
        list.addAll(state.currentCell.getNote().getWaterItems());
        if(validCount == current) {
            ArrayList<WaterItem> results = new ArrayList<>();
            for(int i = 0; i < current - 1; i++) {
                results.add(list.get(i));
            }
            state.currentCell.getNote().setWaterItems(results);
        } else if(validCount > current) {
            ArrayList<WaterItem> results = new ArrayList<>();
            for(int i = 0; i < current; i++) {
                results.add(list.get(i));
            }
            state.currentCell.getNote().setWaterItems(results);
        } else if(validCount < current) {
            for(int i = 0; i < current - validCount; i++) {
                list.add(new WaterItem(cup, unit));
            }
            state.currentCell.getNote().setWaterItems(list);
        }

        // A non-zero total passes true to saveNote and also records 9 as the weekly update
        // position; an empty day passes false.
        if(state.currentCell.getNote().getTotalWater(activity) != 0) {
            GlobalPrefs.setWeeklyUpdatePosition(activity, 9);
            PeriodPrefs.DateUtils.saveNote(activity, PeriodPrefs.periodStore, state.currentCell.getNote(), true);
        } else {
            PeriodPrefs.DateUtils.saveNote(activity, PeriodPrefs.periodStore, state.currentCell.getNote(), false);
        }
        // The grid is rebuilt at once through the captured views. notifyDataSetChanged then
        // rebuilds every card so the others reflect the new note.
        bindWaterSection(star, progress, chart, content);
        notifyDataSetChanged();
    }

    /**
     * Same steps as createCup1Item, using the second cup style's empty and full drawables.
     */
    private View createCup2Item(WaterItem item, int line, int index, int unit, int cup, int validCount, ImageView star, TextView progress, ImageView chart, LinearLayout content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_item_1, null);
        view.setLayoutParams(createWaterItemLayoutParams());
        RelativeLayout layout = view.findViewById(R.id.item_layout);
        ImageView bg = view.findViewById(R.id.item_bg);
        ImageView add = view.findViewById(R.id.item_add);
        TextView value = view.findViewById(R.id.item_value);
        value.setTextColor(ThemeResources.getDisabledTextColor(activity));
        add.setVisibility(View.INVISIBLE);

        int current = line * 6 + index;
        if(current > validCount) {
            bg.setImageResource(R.drawable.ic_cup_2_empty);
            if(current == validCount + 1) {
                add.setVisibility(View.VISIBLE);
            }
        } else {
            bg.setImageResource(R.drawable.ic_cup_2_full);
        }

        if(item == null) {
            value.setText(unit == 0 ? LanguageUtils.formatMl(activity, cup) : LanguageUtils.formatFlOz(activity, cup));
        } else {
            int ml = item.getCupMl(activity);
            value.setText(unit == 0 ? LanguageUtils.formatMl(activity, ml) : LanguageUtils.formatFlOz(activity, ml));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWater(unit, cup, current, validCount, star, progress, chart, content);
            }
        });
        return view;
    }

    /**
     * Same steps as createCup1Item, using the third cup style's empty and full drawables.
     */
    private View createCup3Item(WaterItem item, int line, int index, int unit, int cup, int validCount, ImageView star, TextView progress, ImageView chart, LinearLayout content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_item_1, null);
        view.setLayoutParams(createWaterItemLayoutParams());
        RelativeLayout layout = view.findViewById(R.id.item_layout);
        ImageView bg = view.findViewById(R.id.item_bg);
        ImageView add = view.findViewById(R.id.item_add);
        TextView value = view.findViewById(R.id.item_value);
        value.setTextColor(ThemeResources.getDisabledTextColor(activity));
        add.setVisibility(View.INVISIBLE);

        int current = line * 6 + index;
        if(current > validCount) {
            bg.setImageResource(R.drawable.ic_cup_3_empty);
            if(current == validCount + 1) {
                add.setVisibility(View.VISIBLE);
            }
        } else {
            bg.setImageResource(R.drawable.ic_cup_3_full);
        }

        if(item == null) {
            value.setText(unit == 0 ? LanguageUtils.formatMl(activity, cup) : LanguageUtils.formatFlOz(activity, cup));
        } else {
            int ml = item.getCupMl(activity);
            value.setText(unit == 0 ? LanguageUtils.formatMl(activity, ml) : LanguageUtils.formatFlOz(activity, ml));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWater(unit, cup, current, validCount, star, progress, chart, content);
            }
        });
        return view;
    }

    /**
     * Backup card. A tap opens the More screen with go_sign_in 1 and request code 18, behind the
     * click lock. Returns null on any exception.
     */
    private View createBackupView() {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_backup, null);
            view.setLayoutParams(createPageLayoutParams());
            RelativeLayout temp1 = (RelativeLayout)view.findViewById(R.id.rl_bg);
            temp1.setBackgroundResource(ThemeResources.getMainCardBackground(activity));
            TextView title = (TextView)view.findViewById(R.id.title);
            title.setTextColor(ThemeResources.getPrimaryColor(activity));
            TextView tip = (TextView)view.findViewById(R.id.tip);
            tip.setTextColor(ThemeResources.getHintColor(activity));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.clickLocked) {
                        return;
                    }
                    activity.lockClick();
                    EventLogger.logEvent(activity, "首页MainAdapter", "click-backup");
                    Intent a = new Intent(activity, MoreActivity.class);
                    a.putExtra("go_sign_in", 1);
                    activity.startActivityForResult(a, 18);
                }
            });
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All four promotion views start INVISIBLE, which keeps their space. When shown, the overlay
     * is hidden, and the image comes from a drawable id or a file path, with a fallback drawable
     * when the file is gone. A tap records the promotion version, asks FullScreenAdManager to load
     * an ad, and opens the theme screen for the promotion's target type.
     */
    private void bindPetPromote(View view, boolean isShow) {
        View promoteLayout = view.findViewById(R.id.ll_pet_promote);
        View promoteTipLayout = view.findViewById(R.id.ll_pet_promote_tip);
        ImageView promoteImg = (ImageView)view.findViewById(R.id.iv_pet_promote);
        ImageView promoteBg = (ImageView)view.findViewById(R.id.iv_pet_promote_bg);

        promoteLayout.setVisibility(View.INVISIBLE);
        promoteTipLayout.setVisibility(View.INVISIBLE);
        promoteImg.setVisibility(View.INVISIBLE);
        promoteBg.setVisibility(View.INVISIBLE);

        if(isShow) {
            promoteLayout.setVisibility(View.VISIBLE);

            if(tipOverlay != null) {
                tipOverlay.setVisibility(View.GONE);
            }

            Object imgRes = PetThemeUtils.getPromoteImage(activity);
            //设置图片
            if(imgRes instanceof Integer) {
                promoteImg.setImageResource((Integer) imgRes);
            } else {
                String path = (String) imgRes;
                File file = new File(path);
                if(file.exists()) {
                    BitmapUtils.loadImage(activity, file, promoteImg);
                } else {
                    promoteImg.setImageResource(R.drawable.ic_main_promote);
                    EventLogger.logEvent(activity, "Pets", "Main load-bonus-not found");
                }
            }

            //点击事件
            promoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(activity, "首页MainAdapter", "宠物引导-点击");
                    GlobalPrefs.setClickPromotePetPatch(activity, PetThemeUtils.getPromoteVersion(activity));

                    FullScreenAdManager.getInstance().loadAd(activity);

                    openTheme(PetThemeUtils.getTargetType(activity));
                }
            });

            playPetTips(promoteTipLayout, promoteBg, promoteImg);
            EventLogger.logEvent(activity, "首页MainAdapter", "宠物引导-展示");
        }
    }

    /**
     * Starts the promotion animations 3000 ms after the call. The tip plays once and keeps its end
     * state; the background pulses and the image jumps in endless loops through their listeners.
     * Each view is made visible just before its animation starts.
     */
    private void playPetTips(View tips, View bg, View jump) {
        Animation tipsAnim = AnimationUtils.loadAnimation(activity, R.anim.pet_tips_show);
        tipsAnim.reset();
        tipsAnim.setFillAfter(true);

        Animation bgAnim = AnimationUtils.loadAnimation(activity, R.anim.pet_bg_show);
        bgAnim.reset();
        bgAnim.setFillAfter(true);
        bgAnim.setAnimationListener(new PulseAnimationListener(this, bg, bgAnim));

        Animation jumpAnim = AnimationUtils.loadAnimation(activity, R.anim.pet_jump);
        jumpAnim.reset();
        jumpAnim.setFillAfter(true);
        jumpAnim.setAnimationListener(new BlinkAnimationListener(this, jump, jumpAnim));

        Handler temp = new Handler();
        temp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tips != null) {
                    tips.setVisibility(View.VISIBLE);
                    tips.startAnimation(tipsAnim);
                }
                if(bg != null) {
                    bg.setVisibility(View.VISIBLE);
                    bg.startAnimation(bgAnim);
                }
                if(jump != null) {
                    jump.setVisibility(View.VISIBLE);
                    jump.startAnimation(jumpAnim);
                }
            }
        }, 3000);
    }
}
