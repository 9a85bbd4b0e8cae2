/*
 * Shows orderable entries as RecyclerView rows that can be dragged to reorder and switched on or
 * off, each row a map with "type", "res", "name" and "id" values. Moves and swipes arrive through
 * ItemTouchAdapter and edit the shared items list in place, and pressing a row's img view asks
 * OnStartDragListener to start a drag for that holder. The on/off state is the sign of "id", which
 * the switch flips in the map; when the absolute id is 7, the change is also saved through
 * PeriodPrefs.setIntercourseOption. OrderViewHolder colors its container while selected and clears
 * it afterwards.
 */
package com.seltavio.periodtracker.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.subnote.touch.ItemTouchAdapter;
import com.seltavio.periodtracker.subnote.touch.ItemViewHolder;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> implements
    ItemTouchAdapter {

  private BaseActivity activity;
  private ArrayList<HashMap<String, Object>> items;

  private final OnStartDragListener listener;

  public OrderAdapter(BaseActivity activity,
      ArrayList<HashMap<String, Object>> items,
      OnStartDragListener dragStartListener) {
    this.activity = activity;
    this.items = items;
    this.listener = dragStartListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return (int) items.get(position).get("type");
  }

  public ArrayList<HashMap<String, Object>> getItems() {
    return items;
  }

  @Override
  public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(activity)
            .inflate(R.layout.npc_base_cardview, null);
    return new OrderViewHolder(v);
  }

  @Override
  public void onItemSwiped(int position) {
    // Removes directly from the shared list, so a caller holding getItems sees the change.
    items.remove(position);
    notifyItemRemoved(position);
  }

  @Override
  public void onItemMoved(int fromPosition, int toPosition) {
    // Removing and then inserting at toPosition keeps the other rows in order. Example: moving 0
    // to 2 in [A,B,C] gives [B,C,A].
    HashMap<String, Object> hashMap = items.remove(fromPosition);
    items.add(toPosition, hashMap);
    notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public void onBindViewHolder(final OrderViewHolder holder, int position) {

    LinearLayout container = holder.getContainer();
    if (container == null) {
      return;
    }
    // Cleared before the type check, so a recycled holder bound to any type other than 1 ends up
    // empty.
    container.removeAllViews();
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case 1:
        View itemView = createOrderView(holder, items.get(position));
        if (itemView != null) {
          container.addView(itemView);
        }
        break;
    }
  }

  /**
   * Returns null if inflating or reading the map fails, and the row then stays empty.
   */
  private View createOrderView(final OrderViewHolder holder, final HashMap<String, Object> item) {

    try {
      View mainView = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
      mainView.setLayoutParams(
          new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
              ViewGroup.LayoutParams.WRAP_CONTENT));

      RelativeLayout rl_bg = (RelativeLayout) mainView.findViewById(R.id.rl_bg);
      rl_bg.setBackgroundColor(activity.getResources().getColor(ThemeResources.isDarkTheme(activity) ? R.color.main_card_60: R.color.white_54));

      ImageView iv_tip = (ImageView) mainView.findViewById(R.id.iv_tip);
      ImageView img = (ImageView) mainView.findViewById(R.id.img);
      TextView name = (TextView) mainView.findViewById(R.id.name);
      final ImageView sc = (ImageView) mainView.findViewById(R.id.sc);

      img.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Only the initial press starts the drag. Returning false lets the touch keep reaching
          // the view.
          if (androidx.core.view.MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            listener.onStartDrag(holder);
          }
          return false;
        }
      });
      int res = (int) item.get("res");
      // A res of 0 hides the tip but keeps its space, because INVISIBLE views still take part in
      // layout.
      iv_tip.setVisibility(res == 0 ? View.INVISIBLE : View.VISIBLE);
      name.setText((String) item.get("name"));
      name.setTextColor(ThemeResources.getPrimaryColor(activity));
      // A positive id shows the switch as on.
      sc.setImageResource((int) item.get("id") > 0 ? ThemeResources.getSwitchOnIcon(activity)
          : ThemeResources.getSwitchOffIcon(activity));
      sc.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          boolean open = (int) item.get("id") > 0;
          // the switch flips, so show the opposite of the current state
          sc.setImageResource(open ? ThemeResources.getSwitchOffIcon(activity)
                  : ThemeResources.getSwitchOnIcon(activity));
          int itemId = (int) item.get("id");
          // Example: tapping id 7 (on) saves false and stores -7, and tapping id -7 saves true and
          // stores 7.
          if (Math.abs(itemId) == 7) {
            PeriodPrefs.setIntercourseOption(activity, itemId >= 0 ? false : true);
          }
          item.put("id", itemId * -1);
        }
      });

      return mainView;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
  }

  /**
   * An inner class rather than a static one, so it can read the adapter's activity for theme
   * colors.
   */
  class OrderViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder {

    final LinearLayout container;


    OrderViewHolder(final View itemView) {
      super(itemView);
      container = (LinearLayout) itemView.findViewById(R.id.parent);
    }

    @Override
    public void onItemSelected() {
      int color = 0;
      String theme = ThemeResources.getThemePackageName(activity);
      // The theme package name picks the highlight color, and any unmatched theme gets the purple
      // one.
      if (theme.equals("skin.white.pink")) {
        color = activity.getResources().getColor(R.color.npc_white_cell_border_white_pink);
      } else if (theme.equals("skin.white.yellow")) {
        color = activity.getResources().getColor(R.color.npc_white_cell_border_white_yellow);
      } else {
        color = activity.getResources().getColor(R.color.npc_white_cell_border_white_purple);
      }
      container.setBackgroundColor(color);
    }

    @Override
    public void onItemClear() {
      // 0 is fully transparent, which removes the selection highlight.
      container.setBackgroundColor(0);
    }

    public LinearLayout getContainer() {
      return container;
    }
  }
}
