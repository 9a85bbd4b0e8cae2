/*
 * Lets the user log water for one note as rows of cup icons and hands the edited note back through
 * NoteCallback. buildDialog inflates the layout on the first show, and later calls to show reuse
 * that dialog, guarded by the activity's dialogShowing flag, which the dismiss listener clears.
 * refreshWaterView rebuilds every row from the note's items and the water preferences. Each cup's
 * click goes to adjustWaterItems, which edits the item list and then calls refreshWaterView again.
 * The show-on-main switch writes its preference as soon as it changes, apart from Save.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.WaterItem;
import com.seltavio.periodtracker.report.water.ChartWaterActivity;
import com.seltavio.periodtracker.report.water.WaterSetActivity;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class WaterEditDialog extends ThemedAlertDialog2 {

    /**
     * Built from the note passed to the constructor. Every tap edits this instance, and it is the
     * object that Save and the two navigation links pass to the listener.
     */
    private Note note;

    /**
     * Created by buildDialog on the first show and then kept, so later shows reuse the same views
     * and the edits made in them.
     */
    private androidx.appcompat.app.AlertDialog dialog;

    private BaseActivity activity;

    private NoteCallback listener;

    /**
     * Mirrors the show-water-on-main preference. It is read once in the constructor and written
     * back each time it changes.
     */
    private boolean switchOn;

    private ImageView switchImage;

    private ScrollView scrollView;

    /**
     * Measured root width in pixels. It stays zero until the first layout pass, and while it is
     * zero createCupLayoutParams uses a screen-width estimate instead.
     */
    private int contentWidth;

    public WaterEditDialog(BaseActivity activity, Note note, NoteCallback listener) {
        super(activity);
        this.activity = activity;
        switchOn = PeriodPrefs.isShowWaterOnMain(activity);
        this.note = new Note(note);
        this.listener = listener;
    }

    @Override
    public void show() {
        try {
            // Does nothing while activity.dialogShowing is true. Any exception thrown while
            // showing is printed and swallowed.
            if (!activity.dialogShowing) {
                activity.beforeShowDialog();
                if (dialog != null) {
                    dialog.show();
                } else {
                    buildDialog();
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void buildDialog() {
        final View root = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_water_edit, null);

        TextView tv_setting = (TextView)root.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryWaterEditDialog", "go water set");
                Intent intent = new Intent(activity, WaterSetActivity.class);
                activity.startActivityForResult(intent, 15);
                // The current, unsaved edits go to the listener before this screen is left, so
                // this link acts like Save followed by navigation. The chart link does the same
                // and also uses request code 15.
                listener.onNoteSelected(note);
                dialog.dismiss();
            }
        });

        final RelativeLayout rl_chart = (RelativeLayout) root.findViewById(R.id.water_chart_layout);
        final ImageView iw_star = (ImageView)root.findViewById(R.id.water_star);
        final TextView tw_water_tip = (TextView)root.findViewById(R.id.water_progress);
        final ImageView iv_chart = (ImageView)root.findViewById(R.id.water_chart);
        iv_chart.setImageDrawable(BitmapUtils.getTintedDrawable(activity, R.drawable.ic_entry_water_chart, activity.getResources().getColor(R.color.water_goal_2)));
        rl_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, "EntryWaterEditDialog", "go water chart");
                Intent intent = new Intent(activity, ChartWaterActivity.class);
                activity.startActivityForResult(intent, 15);
                listener.onNoteSelected(note);
                dialog.dismiss();
            }
        });

        scrollView = (ScrollView)root.findViewById(R.id.scroll_view);
        final LinearLayout ll_ground = (LinearLayout)root.findViewById(R.id.water_content_layout);

        // This first pass uses estimated cup widths because the root has not been measured yet.
        refreshWaterView(iw_star, tw_water_tip, iv_chart, ll_ground);

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only once: the listener removes itself and then rebuilds the rows with
                // widths based on the measured root.
                contentWidth = root.getMeasuredWidth();
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    refreshWaterView(iw_star, tw_water_tip, iv_chart, ll_ground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final View rl_switch = root.findViewById(R.id.rl_switch);
        switchImage = (ImageView)root.findViewById(R.id.sc_switch);
        switchImage.setClickable(false);
        switchImage.setImageResource(switchOn ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

        View delLayout = root.findViewById(R.id.delete_layout);
        TextView textDel = (TextView) root.findViewById(R.id.delete);

        View saveLayout = root.findViewById(R.id.save_layout);
        TextView textSave = (TextView) root.findViewById(R.id.save);

        // The toggle is saved right away, so Cancel does not undo it.
        rl_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save switch status
                switchOn = !switchOn;
                PeriodPrefs.setShowWaterOnMain(activity, switchOn);
                switchImage.setImageResource(switchOn ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);
            }
        });

        // Cancel only dismisses; the listener is not called.
        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textDel.setText(activity.getString(R.string.cancel).toUpperCase());

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save hands the edited note to the listener and then closes the dialog.
                listener.onNoteSelected(note);
                dialog.dismiss();
            }
        });

        textSave.setText(activity.getString(R.string.save).toUpperCase());

        // The dialog has no built-in buttons. The delete and save layouts inside the view act as
        // its actions.
        dialog = new ThemedBuilder(activity).create();
        dialog.setView(root);

        // Clears the flag that show checks, however the dialog was closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dialogShowing = false;
            }
        });
    }

    /**
     * Builds one cup cell with the third cup style. size is the number of logged items, and index
     * is the cup's 1-based place within its row.
     */
    private View createCup3Item(WaterItem item, int linePos, int index, int unit, int cup_szie, int size, ImageView iw_star, TextView tw_water_tip, ImageView iv_chart, LinearLayout ll_ground) {
        View cup_item_layout = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_item_1, null);
        cup_item_layout.setLayoutParams(createCupLayoutParams());
        RelativeLayout rl_cup = (RelativeLayout)cup_item_layout.findViewById(R.id.item_layout);
        ImageView iv_value_icon = (ImageView)cup_item_layout.findViewById(R.id.item_bg);
        ImageView iv_value_add = (ImageView)cup_item_layout.findViewById(R.id.item_add);
        TextView tw_value_text = (TextView)cup_item_layout.findViewById(R.id.item_value);
        iv_value_add.setVisibility(View.INVISIBLE);

        // cup_pos is the cup's 1-based position across all rows, so row 1 at index 2 is cup 7.
        int cup_pos = linePos * 5 + index;

        // Cups up to the logged count are drawn full. The first empty cup after them also shows
        // the add marker.
        if (cup_pos <= size) {
            iv_value_icon.setImageResource(R.drawable.ic_cup_3_full);
        } else {
            iv_value_icon.setImageResource(R.drawable.ic_cup_3_empty);
            if (cup_pos == size + 1) {
                iv_value_add.setVisibility(View.VISIBLE);
            }
        }

        // Logged cups show their own recorded amount. Cups past the end of the list show the
        // current cup-size preference, which is the amount a tap would add.
        if (item == null) {
            tw_value_text.setText(unit == 0 ? LanguageUtils.formatMl(activity, cup_szie) : LanguageUtils.formatFlOz(activity, cup_szie));
        } else {
            int cupMl = item.getCupMl(activity);
            tw_value_text.setText(unit == 0 ? LanguageUtils.formatMl(activity, cupMl) : LanguageUtils.formatFlOz(activity, cupMl));
        }

        // The click keeps the values from this refresh. Each adjustment rebuilds every row, so the
        // cells are recreated with fresh values after any change.
        rl_cup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustWaterItems(unit, cup_szie, cup_pos, size, iw_star, tw_water_tip, iv_chart, ll_ground);
            }
        });
        return cup_item_layout;
    }

    /**
     * Rebuilds the progress text, the goal styling and all cup rows from the note and the current
     * preferences. It runs on the first build, after the root is measured, and after every cup
     * tap.
     */
    private void refreshWaterView(ImageView iw_star,  TextView tw_water_tip, ImageView iv_chart, LinearLayout ll_ground) {
        int target = PeriodPrefs.getWaterTarget(activity);
        int unit = PeriodPrefs.getWaterUnit(activity);
        int cup_type = PeriodPrefs.getWaterCupType(activity);
        int cup_size = PeriodPrefs.getWaterCupSize(activity);

        int current = note.getTotalWater(activity);
        int selected = note.getWaterItems().size();
        // size is the number of cups drawn. Once the goal is met, it is the logged items plus one
        // empty cup for adding more. Otherwise it is the logged items plus enough empty cups to
        // reach the goal. For example, target 2000, total 500, cup 250 and 2 items give 2 +
        // ceil(1500 / 250) = 8 cups; with 1600 left it would be 2 + 7 = 9.
        int size = selected + 1;
        if (current < target) {
            size--;
            // Multiplying by 1.0f makes the division floating point, so any remainder rounds the
            // cup count up instead of being dropped.
            size += Double.valueOf(Math.ceil((target - current) * 1.0f / cup_size)).intValue();
        }

        // Unit 0 formats in millilitres and any other value in fluid ounces. The cup labels follow
        // the same rule.
        if (unit == 0) {
            tw_water_tip.setText(LanguageUtils.formatMl(activity, current) + " / " + LanguageUtils.formatMl(activity, target));
        } else {
            tw_water_tip.setText(LanguageUtils.formatFlOz(activity, current) + " / " + LanguageUtils.formatFlOz(activity, target));
        }

        // Reaching or passing the target shows the star and switches the text and the chart icon
        // to the goal-reached colour.
        if (current >= target) {
            iw_star.setVisibility(View.VISIBLE);
            tw_water_tip.setTextColor(activity.getResources().getColor(R.color.intercourse_chart_data));
            iv_chart.setImageDrawable(BitmapUtils.getTintedDrawable(activity, R.drawable.ic_entry_water_chart, activity.getResources().getColor(R.color.intercourse_chart_data)));
        } else {
            iw_star.setVisibility(View.GONE);
            tw_water_tip.setTextColor(activity.getResources().getColor(R.color.water_goal_2));
            iv_chart.setImageDrawable(BitmapUtils.getTintedDrawable(activity, R.drawable.ic_entry_water_chart, activity.getResources().getColor(R.color.water_goal_2)));
        }

        // The old rows are removed first because every refresh rebuilds the whole grid.
        ll_ground.removeAllViews();
        // Rows hold five cups each. For example, 8 cups give ceil(8 / 5) = 2 rows, one of 5 and
        // one of 3; the 3 comes from min(size - i * 5, 5).
        int lineCount = Double.valueOf(Math.ceil(size * 1.0f / 5)).intValue();
        for (int i= 0; i < lineCount; i++) {
            // Passes the logged-item count (selected), not the number of cups drawn, so each cup
            // cell compares its position against how many cups are filled.
            ll_ground.addView(createWaterLine(note.getWaterItems(), i, selected, Math.min(size - i * 5, 5), unit, cup_type, cup_size, iw_star, tw_water_tip, iv_chart, ll_ground));
        }
        // Scrolls to the bottom 200 ms after the rebuild, which brings the last row into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    // Before the content is measured, the width is estimated from the screen width.
    private ViewGroup.LayoutParams createCupLayoutParams() {
        // In the measured case, 16 dp is subtracted once and the rest is split five ways. For
        // example, a 1000 px width with 16 dp = 32 px gives (1000 - 32) / 5 = 193 px per cup.
        if (contentWidth != 0) {
            int width = (contentWidth - ScreenUtils.dpToPx(activity, 16.0F)) / 5;
            return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 16.0F)) / 6;
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same as createCup3Item but with the second cup style's drawables; createWaterLine uses it
     * for cup_type 1.
     */
    private View createCup2Item(WaterItem item, int linePos, int index, int unit, int cup_szie, int size, ImageView iw_star, TextView tw_water_tip, ImageView iv_chart, LinearLayout ll_ground) {
        View cup_item_layout = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_item_1, null);
        cup_item_layout.setLayoutParams(createCupLayoutParams());
        RelativeLayout rl_cup = (RelativeLayout)cup_item_layout.findViewById(R.id.item_layout);
        ImageView iv_value_icon = (ImageView)cup_item_layout.findViewById(R.id.item_bg);
        ImageView iv_value_add = (ImageView)cup_item_layout.findViewById(R.id.item_add);
        TextView tw_value_text = (TextView)cup_item_layout.findViewById(R.id.item_value);
        iv_value_add.setVisibility(View.INVISIBLE);

        int cup_pos = linePos * 5 + index;

        if (cup_pos <= size) {
            iv_value_icon.setImageResource(R.drawable.ic_cup_2_full);
        } else {
            iv_value_icon.setImageResource(R.drawable.ic_cup_2_empty);
            if (cup_pos == size + 1) {
                iv_value_add.setVisibility(View.VISIBLE);
            }
        }
        if (item == null) {
            tw_value_text.setText(unit == 0 ? LanguageUtils.formatMl(activity, cup_szie) : LanguageUtils.formatFlOz(activity, cup_szie));
        } else {
            int cupMl = item.getCupMl(activity);
            tw_value_text.setText(unit == 0 ? LanguageUtils.formatMl(activity, cupMl) : LanguageUtils.formatFlOz(activity, cupMl));
        }

        rl_cup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustWaterItems(unit, cup_szie, cup_pos, size, iw_star, tw_water_tip, iv_chart, ll_ground);
            }
        });
        return cup_item_layout;
    }

    /**
     * Builds one row of cup_num cells and picks the cell style from cup_type: 0 and 1 select the
     * first two styles, and any other value selects the third.
     */
    private View createWaterLine(ArrayList<WaterItem> list, int linePos, int size, int cup_num, int unit, int cup_type, int cup_size, ImageView iw_star,  TextView tw_water_tip, ImageView iv_chart, LinearLayout ll_ground) {
        LinearLayout waterline = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_line, null);
        for (int i= 0; i < cup_num; i++) {
            // index is 0-based into the item list. Positions past its end get a null item and are
            // shown as unlogged cups.
            int index = linePos * 5 + i;
            WaterItem item = null;
            if (index < list.size()) {
                item = list.get(index);
            }
            if (cup_type == 0) {
                waterline.addView(createCup1Item(item, linePos, i+1, unit, cup_size, size, iw_star, tw_water_tip, iv_chart, ll_ground));
            } else if (cup_type == 1) {
                waterline.addView(createCup2Item(item, linePos, i+1, unit, cup_size, size, iw_star, tw_water_tip, iv_chart, ll_ground));
            } else {
                waterline.addView(createCup3Item(item, linePos, i+1, unit, cup_size, size, iw_star, tw_water_tip, iv_chart, ll_ground));
            }
        }
        return waterline;
    }

    /**
     * Same as createCup3Item but with the first cup style's drawables; createWaterLine uses it for
     * cup_type 0.
     */
    private View createCup1Item(WaterItem item, int linePos, int index, int unit, int cup_szie, int size, ImageView iw_star, TextView tw_water_tip, ImageView iv_chart, LinearLayout ll_ground) {
        View cup_item_layout = LayoutInflater.from(activity).inflate(R.layout.item_mainpage_water_item_1, null);
        cup_item_layout.setLayoutParams(createCupLayoutParams());
        RelativeLayout rl_cup = (RelativeLayout)cup_item_layout.findViewById(R.id.item_layout);
        ImageView iv_value_icon = (ImageView)cup_item_layout.findViewById(R.id.item_bg);
        ImageView iv_value_add = (ImageView)cup_item_layout.findViewById(R.id.item_add);
        TextView tw_value_text = (TextView)cup_item_layout.findViewById(R.id.item_value);
        iv_value_add.setVisibility(View.INVISIBLE);

        int cup_pos = linePos * 5 + index;

        if (cup_pos <= size) {
            iv_value_icon.setImageResource(R.drawable.ic_cup_1_full);
        } else {
            iv_value_icon.setImageResource(R.drawable.ic_cup_1_empty);
            if (cup_pos == size + 1) {
                iv_value_add.setVisibility(View.VISIBLE);
            }
        }

        if (item == null) {
            tw_value_text.setText(unit == 0 ? LanguageUtils.formatMl(activity, cup_szie) : LanguageUtils.formatFlOz(activity, cup_szie));
        } else {
            int cupMl = item.getCupMl(activity);
            tw_value_text.setText(unit == 0 ? LanguageUtils.formatMl(activity, cupMl) : LanguageUtils.formatFlOz(activity, cupMl));
        }

        rl_cup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustWaterItems(unit, cup_szie, cup_pos, size, iw_star, tw_water_tip, iv_chart, ll_ground);
            }
        });
        return cup_item_layout;
    }

    // Tapping the last filled cup removes it, an earlier filled cup trims the list to it,
    // and an empty cup adds items up to it.
    private void adjustWaterItems(int unit, int size, int position, int current, ImageView iw_star, TextView tw_water_tip, ImageView iv_chart, LinearLayout ll_ground) {
        // Works on a copy of the item list, so the note's items change only through setWaterItems.
        ArrayList<WaterItem> list = new ArrayList<>();
        list.addAll(note.getWaterItems());
        // With 3 items: tapping cup 3 keeps 2, tapping cup 1 keeps 1, and tapping cup 6 appends 3
        // new items of the current cup size and unit, for 6 in total.
        if (current == position) {
            ArrayList<WaterItem> newlist = new ArrayList<>();
            for (int i = 0; i < position - 1; i++) {
                newlist.add(list.get(i));
            }
            note.setWaterItems(newlist);
        } else if (current > position) {
            ArrayList<WaterItem> newlist = new ArrayList<>();
            for (int i = 0; i < position; i++) {
                newlist.add(list.get(i));
            }
            note.setWaterItems(newlist);
        } else {
            for (int i = 0; i < position - current; i++) {
                list.add(new WaterItem(size, unit));
            }
            note.setWaterItems(list);
        }

        // Any change to the water entries turns the show-on-main switch on and saves that setting.
        if (!switchOn) {
            switchOn = true;
            PeriodPrefs.setShowWaterOnMain(activity, true);
            switchImage.setImageResource(R.drawable.icon_switch_on_default);
        }

        // Redraws the grid with the new item count, so every cup's captured values are current
        // again.
        refreshWaterView(iw_star, tw_water_tip, iv_chart, ll_ground);
    }
}
