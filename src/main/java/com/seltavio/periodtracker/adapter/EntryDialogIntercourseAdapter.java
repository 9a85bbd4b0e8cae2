/*
 * Builds the rows of a RecyclerView that edits a day's intercourse records. Each row is a map
 * whose "type" value picks a spacer (0) or a record (1), and a record's "model" value is an
 * IntercourseItem. Every row reuses one card layout, and binding clears its container and inflates
 * fresh content, so the whole view tree is rebuilt on each bind. Taps on a record's options write
 * straight into the shared IntercourseItem and then re-run the same bind helper to repaint.
 * Deleting removes the map from the shared list and reports the new record count to
 * OnItemsChangedListener. The showDetailed flag, read once from preferences in the constructor,
 * decides whether the protection and pill options appear, which layouts are used and how tall the
 * spacer is.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.anmi.clickanimation.EntryItemView;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.IntercourseItem;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;

import app.insight.DisplayUtil;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EntryDialogIntercourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Package-private so TimeClickListener and TimeSetListener can reach it through the adapter to
   * show the time picker and format times.
   */
  BaseActivity activity;
  /**
   * The caller's list is kept as is: deletes edit it in place, and getItems returns the same list,
   * so the caller sees every removal.
   */
  private ArrayList<HashMap<String, Object>> items;
  /**
   * Fixed for the adapter's life; a later preference change takes effect only in a new adapter.
   */
  private boolean showDetailed;
  private OnItemsChangedListener listener;

  public EntryDialogIntercourseAdapter(BaseActivity activity,
      ArrayList<HashMap<String, Object>> items, OnItemsChangedListener listener) {
    this.activity = activity;
    this.items = items;
    this.listener = listener;
    showDetailed = PeriodPrefs.isCondomAllowed(activity);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Unboxes the "type" entry, so each map must hold an Integer under that key or binding throws.
    // Any value other than 0 or 1 matches no case in onBindViewHolder and binds nothing.
    return (int) items.get(position).get("type");
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case 0:
        bindSpaceViewHolder((EntryViewHolder) holder);
        break;
      case 1:
        IntercourseItem item =
            (IntercourseItem) items.get(position).get("model");
        bindItemViewHolder((EntryViewHolder) holder, item, position);
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every view type gets the same card, and the real content is inflated in onBindViewHolder,
    // which is why both bind helpers clear parentLayout first. Inflating with no parent drops the
    // XML root's layout params, so the helpers set explicit params on what they add.
    View v = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
    return new EntryViewHolder(v);
  }

  private ViewGroup.LayoutParams createItemLayoutParams() {
    // Full screen width and wrapped height, used for both spacer and record content.
    ViewGroup.LayoutParams p =
        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
    return p;
  }

  public void setItems(ArrayList<HashMap<String, Object>> data) {
    this.items = data;
    // Swaps the list reference and rebinds every row, since no diff is computed.
    notifyDataSetChanged();
  }

  public ArrayList<HashMap<String, Object>> getItems() {
    return items;
  }

  static class EntryViewHolder extends RecyclerView.ViewHolder {
    LinearLayout parentLayout;

    EntryViewHolder(View itemView) {
      super(itemView);
      parentLayout = (LinearLayout) itemView.findViewById(R.id.parent);
    }
  }

  /**
   * Fills the spacer row. Its height is whatever screen height is left after the status bar, a 56
   * dp band and a dp block reserved for the record card, with that block scaled by ratio.
   */
  private void bindSpaceViewHolder(EntryViewHolder holder) {
    try {
      View mainView = LayoutInflater.from(activity).inflate(R.layout.item_entry_dialog_intercourse_space, null);
      View space_v = mainView.findViewById(R.id.v_space);
      // Scales the reserved block by the configured base width over 360; with base_screen_width_dp
      // at 360 the ratio is 1.
      float ratio =
              activity.getResources().getInteger(R.integer.base_screen_width_dp)
                      / 360f;
      int defaultHeight = 50;
      // Example with ratio 1: in detailed mode this is 50 + 435 = 485, plus 10 gives 495 dp
      // subtracted. Otherwise it is 50 + 290 + 10 = 350 dp.
      int protectedMarginTop = defaultHeight + (showDetailed ? 435 : 290);
      int openBottomHeight = ScreenUtils.getScreenHeight(activity) -
              ScreenUtils.getStatusBarHeight((Context) activity) -
              ScreenUtils.dpToPx(activity, 56.0F)
              - ScreenUtils.dpToPx(activity, (protectedMarginTop + 10) * ratio) ;

      LinearLayout.LayoutParams spaceParams =
              new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), openBottomHeight);
      space_v.setLayoutParams(spaceParams);
      mainView.setLayoutParams(createItemLayoutParams());
      holder.parentLayout.removeAllViews();
      holder.parentLayout.addView(mainView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one record card. It wires the time, delete, masturbation and orgasm controls, plus the
   * protection and pill options when showDetailed is set, and every control reads and writes item
   * directly.
   */
  private void bindItemViewHolder(EntryViewHolder holder, IntercourseItem item, int position) {
    try {
      // Holds the screen height converted to dp. Below 700 the detailed layout switches to the _s
      // variant.
      int s3State =
          DisplayUtil.pxToDp(activity, DisplayUtil.getScreenHeight(activity));
      View mainView = LayoutInflater.from(activity)
          .inflate(
              !showDetailed ? R.layout.item_entry_dialog_intercourse2
                  : (s3State < 700 ? R.layout.item_entry_dialog_intercourse_s
                      : R.layout.item_entry_dialog_intercourse), null);
      mainView.setLayoutParams(createItemLayoutParams());
      LinearLayout ll_bg = (LinearLayout) mainView.findViewById(R.id.ll_bg);
      ll_bg.setBackgroundResource(R.drawable.shape_bg_item_dialog_intercourse);
      TextView tv_tip1 = (TextView) mainView.findViewById(R.id.tv_tip1);
      TextView tv_tip2 = (TextView) mainView.findViewById(R.id.tv_tip2);
      TextView tv_tip3 = (TextView) mainView.findViewById(R.id.tv_tip3);
      TextView tv_tip4 = (TextView) mainView.findViewById(R.id.tv_tip4);
      tv_tip1.setTextColor(ThemeResources.getGrayBgColor(activity));
      tv_tip2.setTextColor(ThemeResources.getGrayBgColor(activity));
      tv_tip4.setTextColor(ThemeResources.getGrayBgColor(activity));
      if (showDetailed) {
        tv_tip3.setTextColor(ThemeResources.getGrayBgColor(activity));
      }
      TextView tv_times = (TextView) mainView.findViewById(R.id.tv_times);
      // Counts all rows minus one, the spacer row. Example: with three rows (two records and the
      // spacer) size is 2, so the row at position 0 reads "1/2". A single record gets the plain
      // label instead of a counter.
      int size = getItems().size() - 1;
      if (size == 1){
        tv_times.setText(activity.getString(R.string.notelist_intercourse));
      }else {
        tv_times.setText(activity.getString(R.string.x_time, (position + 1) + "/" + size));
      }

      TextView timeView = (TextView) mainView.findViewById(R.id.tv_time);
      timeView.setTextColor(ThemeResources.getDisabledTextColor(activity));
      // Times are stored as hour*100+minute, with -1 meaning unset. Example: 2230 splits into hour
      // 22 and minute 30 for formatTime.
      if (item.getTime() == -1) {
        timeView.setText("--:--");
      } else {
        timeView.setText(PeriodPrefs.DateUtils.formatTime(activity,
            item.getTime() / 100, item.getTime() % 100));
      }

      View timeLayout = mainView.findViewById(R.id.rl_time);
      // The listener keeps item and timeView, so the picker's result can update both without
      // rebinding the row.
      timeLayout.setOnClickListener(new TimeClickListener(this, item, timeView));

      ImageView deleteImageView = (ImageView) mainView.findViewById(R.id.iv_delete);
      deleteImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-delete");
          //先remove
          int currentPosition = holder.getAdapterPosition();
          if (currentPosition == RecyclerView.NO_POSITION) {
            return;
          }
          items.remove(currentPosition);
          notifyItemRemoved(currentPosition);
          // Rebinds every remaining row so each card's "x/n" counter reflects the new total.
          notifyItemRangeChanged(0, getItemCount());
          // Reports the row count minus the spacer row, the same rule the counter uses.
          listener.onItemsChanged(items.size() - 1);

        }
      });

      ImageView switchImageView = (ImageView) mainView.findViewById(R.id.masturbation_sc);

      View unprotectedLayout = mainView.findViewById(R.id.unprotected_layout);
      EntryItemView unprotectedItemView = (EntryItemView) mainView.findViewById(R.id.unprotected_item);
      TextView unprotectedTextView = (TextView) mainView.findViewById(R.id.unprotected_text);

      View protectedLayout = mainView.findViewById(R.id.protected_layout);
      EntryItemView protectedItemView = (EntryItemView) mainView.findViewById(R.id.protected_item);
      TextView protectedTextView = (TextView) mainView.findViewById(R.id.protected_text);

      View pillLayout = mainView.findViewById(R.id.pill_layout);
      EntryItemView pillItemView = (EntryItemView) mainView.findViewById(R.id.pill_item);
      TextView pillTextView = (TextView) mainView.findViewById(R.id.pill_text);
      if (showDetailed) {
        // The three refresh flags are false on a plain bind; only a tap on one option passes true
        // for that option.
        bindSexOptions(switchImageView, protectedLayout, protectedItemView,
                protectedTextView, unprotectedLayout, unprotectedItemView, unprotectedTextView,
                pillLayout, pillItemView, pillTextView, false, false, false,
                item);
      } else {
        switchImageView.setImageResource(
                item.isMasturbation() ? R.drawable.icon_switch_on_pink : ThemeResources.getSwitchOffIcon(activity));
      }

      // Toggling masturbation reruns the sex-option binding. In detailed mode, turning it on also
      // clears the condom and pill choices there.
      View masturbationLayout =  mainView.findViewById(R.id.masturbation_layout);
      masturbationLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          item.setMasturbation(!item.isMasturbation());
          EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-masturbation");
          if (showDetailed) {
            bindSexOptions(switchImageView, protectedLayout, protectedItemView,
                    protectedTextView, unprotectedLayout, unprotectedItemView, unprotectedTextView,
                    pillLayout,  pillItemView, pillTextView, false, false, false,
                    item);
          } else {
            switchImageView.setImageResource(
                    item.isMasturbation() ? R.drawable.icon_switch_on_pink : ThemeResources.getSwitchOffIcon(activity));
          }
        }
      });

      View orgasmNoLayout = mainView.findViewById(R.id.orgasm_no_layout);
      EntryItemView orgasmNoItem = (EntryItemView) mainView.findViewById(R.id.orgasm_no_item);
      TextView orgasmNoTextView = (TextView) mainView.findViewById(R.id.orgasm_no_text);
      View orgasmYesLayout = mainView.findViewById(R.id.orgasm_yes_layout);
      EntryItemView orgasmYesItem = (EntryItemView) mainView.findViewById(R.id.orgasm_yes_item);
      TextView orgasmYesTextView = (TextView) mainView.findViewById(R.id.orgasm_yes_text);
      // The orgasm options are bound in both modes, independent of showDetailed.
      bindOrgasmOptions(orgasmNoLayout, orgasmNoItem, orgasmNoTextView, orgasmYesLayout, orgasmYesItem,
              orgasmYesTextView, false, false, item);

      // The new content is swapped in only after everything above is wired, so a failure earlier
      // leaves the old content in place.
      holder.parentLayout.removeAllViews();
      holder.parentLayout.addView(mainView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Repaints the protection and pill options from item and rewires their taps. Each tap changes
   * item and calls this method again with the same views, so item alone decides what is shown.
   * Each refresh flag goes only to its own option's setItemState.
   */
  private void bindSexOptions(
          ImageView switchImageView, View protectedLayout, EntryItemView protectedItemView,
          TextView protectedTextView, View unprotectedLayout, EntryItemView unprotectedItemView,
          TextView unprotectedTextView, View pillLayout, EntryItemView pillItemView,
          TextView pillTextView, boolean refreshUnprotected, boolean refreshProtected,
          boolean refreshPill, IntercourseItem item) {
    // While masturbation is on, condom is forced to -1 and pill to false, so turning it off later
    // shows nothing selected.
    if (item.isMasturbation()) {
      item.setCondom(-1);
      item.setPillAfter(false);
      switchImageView.setImageResource(R.drawable.icon_switch_on_pink);
      protectedTextView.setAlpha(0.5F);
      unprotectedTextView.setAlpha(0.5F);
      pillTextView.setAlpha(0.5F);
      unprotectedTextView.setTypeface(
          TypefaceCache.getInstance().getLightTypeface());
      unprotectedTextView.setTextColor(
          ThemeResources.getDisabledTextColor(activity));
      protectedTextView.setTypeface(
          TypefaceCache.getInstance().getLightTypeface());
      protectedTextView.setTextColor(
          ThemeResources.getDisabledTextColor(activity));
      pillTextView.setTypeface(
              TypefaceCache.getInstance().getLightTypeface());
      pillTextView.setTextColor(
              ThemeResources.getDisabledTextColor(activity));

      // Removing the listeners makes the three options ignore taps until masturbation is turned
      // off and this method runs again.
      unprotectedLayout.setOnClickListener(null);
      // Passes false for both state flags, where the other branch passes the selection and true.
      unprotectedItemView.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
              R.drawable.shape_round_sex_on, 0, R.drawable.ic_entry_sex_unprotected,
              R.drawable.ic_entry_sex_unprotected,
              R.drawable.ic_circle_check_entry, false,
              false,
              refreshUnprotected);
      protectedLayout.setOnClickListener(null);
      protectedItemView.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
              R.drawable.shape_round_sex_on, 0, R.drawable.ic_entry_sex_protected,
              R.drawable.ic_entry_sex_protected,
              R.drawable.ic_circle_check_entry, false,
              false,
              refreshProtected);

      pillLayout.setOnClickListener(null);
      pillItemView.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
              R.drawable.shape_round_sex_on, 0, R.drawable.ic_entry_sex_pill,
              R.drawable.ic_entry_sex_pill,
              R.drawable.ic_circle_check_entry, false,
              false,
              refreshPill);
    } else {
      switchImageView.setImageResource(
              ThemeResources.getSwitchOffIcon(activity));
      protectedTextView.setAlpha(1.0F);
      unprotectedTextView.setAlpha(1.0F);
      pillTextView.setAlpha(1.0F);
      // Condom codes: 0 highlights unprotected, 1 highlights protected, and anything else, such as
      // -1 for unset, leaves both dim.
      switch (item.getCondom()) {
        case 0:
          unprotectedTextView.setTypeface(
                  TypefaceCache.getInstance().getMediumTypeface());
          unprotectedTextView.setTextColor(
                  activity.getResources().getColor(R.color.npc_entry_text_sex_on));
          protectedTextView.setTypeface(
                  TypefaceCache.getInstance().getLightTypeface());
          protectedTextView.setTextColor(
                  ThemeResources.getDisabledTextColor(activity));
          break;
        case 1:
          unprotectedTextView.setTypeface(
                  TypefaceCache.getInstance().getLightTypeface());
          unprotectedTextView.setTextColor(
                  ThemeResources.getDisabledTextColor(activity));
          protectedTextView.setTypeface(
                  TypefaceCache.getInstance().getMediumTypeface());
          protectedTextView.setTextColor(
                  activity.getResources().getColor(R.color.npc_entry_text_sex_on));
          break;
        default:
          unprotectedTextView.setTypeface(
                  TypefaceCache.getInstance().getLightTypeface());
          unprotectedTextView.setTextColor(
                  ThemeResources.getDisabledTextColor(activity));
          protectedTextView.setTypeface(
                  TypefaceCache.getInstance().getLightTypeface());
          protectedTextView.setTextColor(
                  ThemeResources.getDisabledTextColor(activity));
          break;
      }
      if (item.isPillAfter()) {
        pillTextView.setTypeface(
                TypefaceCache.getInstance().getMediumTypeface());
        pillTextView.setTextColor(
                activity.getResources().getColor(R.color.npc_entry_text_sex_on));
      } else {
        pillTextView.setTypeface(
                TypefaceCache.getInstance().getLightTypeface());
        pillTextView.setTextColor(
                ThemeResources.getDisabledTextColor(activity));
      }

      unprotectedLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-condom_no");
          // Tapping the selected option clears it. Here 0 becomes -1, while -1 or 1 becomes 0, so
          // the two options work as one choice that may be empty.
          item.setCondom(item.getCondom() == 0 ? -1 : 0);
          bindSexOptions(switchImageView, protectedLayout, protectedItemView,
                  protectedTextView, unprotectedLayout, unprotectedItemView, unprotectedTextView,
                  pillLayout, pillItemView, pillTextView, true, false, false,
                  item);
        }
      });
      unprotectedItemView.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
              R.drawable.shape_round_sex_on, 0, R.drawable.ic_entry_sex_unprotected,
              R.drawable.ic_entry_sex_unprotected,
              R.drawable.ic_circle_check_entry, item.getCondom() == 0,
              true,
              refreshUnprotected);

      protectedLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-condom_yes");
          // Mirrors the unprotected tap: 1 becomes -1, while -1 or 0 becomes 1.
          item.setCondom(item.getCondom() == 1 ? -1 : 1);
          bindSexOptions(switchImageView, protectedLayout, protectedItemView,
                  protectedTextView, unprotectedLayout, unprotectedItemView, unprotectedTextView,
                  pillLayout, pillItemView, pillTextView, false, true, false,
                  item);
        }
      });
      protectedItemView.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
              R.drawable.shape_round_sex_on, 0, R.drawable.ic_entry_sex_protected,
              R.drawable.ic_entry_sex_protected,
              R.drawable.ic_circle_check_entry, item.getCondom() == 1,
              true,
              refreshProtected);


      pillLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-pill_after");
          // The pill choice toggles on its own and is not tied to the condom value.
          item.setPillAfter(!item.isPillAfter());
          bindSexOptions(switchImageView, protectedLayout, protectedItemView,
                  protectedTextView, unprotectedLayout, unprotectedItemView, unprotectedTextView,
                  pillLayout, pillItemView, pillTextView, false, false, true,
                  item);

        }
      });
      pillItemView.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
              R.drawable.shape_round_sex_on, 0, R.drawable.ic_entry_sex_pill,
              R.drawable.ic_entry_sex_pill,
              R.drawable.ic_circle_check_entry, item.isPillAfter(),
              true,
              refreshPill);
    }
  }

  /**
   * Uses the same repaint-and-rewire pattern as bindSexOptions, for the single value in
   * getOrganism: 0 for none, 1 for the no option, 2 for the yes option.
   */
  private void bindOrgasmOptions(
          View orgasmNoLayout, EntryItemView orgasmNoItem, TextView orgasmNoTextView,
          View orgasmYesLayout, EntryItemView orgasmYesItem, TextView orgasmYesTextView,
          boolean refreshNo, boolean refreshYes,
          IntercourseItem item) {
    orgasmNoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-org_no");
        // Tapping the already chosen option returns to 0. Example: from 2 a tap on no gives 1, and
        // from 1 it gives 0.
        item.setOrganism(item.getOrganism() == 1 ? 0 : 1);
        bindOrgasmOptions(orgasmNoLayout, orgasmNoItem, orgasmNoTextView, orgasmYesLayout, orgasmYesItem,
                orgasmYesTextView, true, false, item);
      }
    });
    orgasmYesLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventLogger.logEvent(activity, "EntryDialogIntercourseAdapter", "click-org_yes");
        item.setOrganism(item.getOrganism() == 2 ? 0 : 2);
        bindOrgasmOptions(orgasmNoLayout, orgasmNoItem, orgasmNoTextView, orgasmYesLayout, orgasmYesItem,
                orgasmYesTextView, false, true, item);
      }
    });
    orgasmNoItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
            R.drawable.shape_round_sex_on, 0,
            R.drawable.ic_entry_sex_orgasm_off, R.drawable.ic_entry_sex_orgasm_off,
            R.drawable.ic_circle_check_entry, item.getOrganism() == 1,
            true,
            refreshNo);
    if (item.getOrganism() == 1) {
      orgasmNoTextView.setTypeface(
              TypefaceCache.getInstance().getMediumTypeface());
      orgasmNoTextView.setTextColor(
              activity.getResources().getColor(R.color.npc_entry_text_sex_on));
    } else {
      orgasmNoTextView.setTypeface(
              TypefaceCache.getInstance().getLightTypeface());
      orgasmNoTextView.setTextColor(
              ThemeResources.getDisabledTextColor(activity));
    }
    orgasmYesItem.setItemState(activity.getResources().getColor(R.color.npc_entry_text_sex_on),
            R.drawable.shape_round_sex_on, 0,
            R.drawable.ic_entry_sex_orgasm_on, R.drawable.ic_entry_sex_orgasm_on,
            R.drawable.ic_circle_check_entry, item.getOrganism() == 2,
            true,
            refreshYes);
    if (item.getOrganism() == 2) {
      orgasmYesTextView.setTypeface(
              TypefaceCache.getInstance().getMediumTypeface());
      orgasmYesTextView.setTextColor(
              activity.getResources().getColor(R.color.npc_entry_text_sex_on));
    } else {
      orgasmYesTextView.setTypeface(
              TypefaceCache.getInstance().getLightTypeface());
      orgasmYesTextView.setTextColor(
              ThemeResources.getDisabledTextColor(activity));
    }

  }

  /**
   * Called after a delete with the row count minus one.
   */
  public interface OnItemsChangedListener {
    public void onItemsChanged(int size);
  }
}
