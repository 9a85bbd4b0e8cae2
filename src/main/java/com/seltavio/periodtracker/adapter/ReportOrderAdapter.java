/*
 * Shows report items as a reorderable list in which each row has a name, an on/off switch and a
 * drag handle. Rows are maps keyed by "type", "name" and "id"; only type 1 is drawn, and the sign
 * of "id" holds the switch state. Pressing a row's icon asks the DragStartListener to start a
 * drag. The ItemTouchAdapter callbacks then edit the list in place, and the holder's
 * onItemSelected and onItemClear highlight the moving card. The activity reads the result through
 * getItems and its orderChanged flag.
 */
package com.seltavio.periodtracker.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.report.ReportCustomOrdertActivity;
import com.seltavio.periodtracker.subnote.touch.ItemTouchAdapter;
import com.seltavio.periodtracker.subnote.touch.ItemViewHolder;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportOrderAdapter extends RecyclerView.Adapter<ReportOrderAdapter.OrderViewHolder>
        implements ItemTouchAdapter {
    private ReportCustomOrdertActivity activity;
    /**
     * Live list: moves, swipes and switch taps change it in place, and getItems returns this same
     * list.
     */
    private ArrayList<HashMap<String, Object>> items;

    public ReportOrderAdapter(ReportCustomOrdertActivity activity, ArrayList<HashMap<String, Object>> items,
                              DragStartListener dragListener) {
        this.activity = activity;
        this.items = items;
        this.dragListener = dragListener;
    }

    /**
     * Called with the holder whose icon was pressed, when a drag should start.
     */
    private final DragStartListener dragListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The map must hold an Integer under "type"; unboxing a missing value throws.
        return (int) items.get(position).get("type");
    }

    public ArrayList<HashMap<String, Object>> getItems() {
        return this.items;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_base_cardview, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onItemSwiped(int position) {
        // Removes the row from the data as well as from the view, so a swiped item is also gone
        // from getItems.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoved(int start, int end) {
        // Marks the order as edited. Remove-then-insert shifts the rows in between; moving 0 to 2
        // in [A,B,C] gives [B,C,A].
        activity.orderChanged = true;
        HashMap<String, Object> map = items.remove(start);
        items.add(end, map);
        notifyItemMoved(start, end);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        final LinearLayout layout = holder.getLayout();
        if (layout != null) {
            // Recycled cards are emptied first; types other than 1 stay blank.
            layout.removeAllViews();
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 1:
                    View view = createOrderItemView(holder, items.get(position));
                    if (view != null) {
                        layout.addView(view);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Not static because onItemSelected reads the activity's theme and resources.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder {
        final LinearLayout layout;

        OrderViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.parent);
        }

        public LinearLayout getLayout() {
            return layout;
        }

        @Override
        public void onItemClear() {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * Colours the dragged card with a border colour chosen by theme package name: purple,
         * unless the pink or yellow white skin is active.
         */
        @Override
        public void onItemSelected() {
            String skin = ThemeResources.getThemePackageName(activity);
            int carColor = activity.getResources().getColor(R.color.npc_white_cell_border_white_purple);
            if (skin.equals("skin.white.pink")) {
                carColor = activity.getResources().getColor(R.color.npc_white_cell_border_white_pink);
            } else if (skin.equals("skin.white.yellow")) {
                carColor = activity.getResources().getColor(R.color.npc_white_cell_border_white_yellow);
            }
            layout.setBackgroundColor(carColor);
        }
    }

    private View createOrderItemView(final OrderViewHolder holder, final HashMap<String, Object> map) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            // The row background depends on whether a dark theme is active.
            int bgColor = ThemeResources.isDarkTheme(activity)?R.color.main_card_60:R.color.white_54;
            rlBg.setBackgroundColor(activity.getResources().getColor(bgColor));
            ImageView ivTip = (ImageView) view.findViewById(R.id.iv_tip);
            ImageView icon = (ImageView) view.findViewById(R.id.img);
            TextView title = (TextView) view.findViewById(R.id.name);
            final ImageView switchButton = (ImageView) view.findViewById(R.id.sc);

            // Pressing the icon starts a drag; returning false lets the touch event carry on to
            // other handlers.
            icon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (androidx.core.view.MotionEventCompat.getActionMasked(motionEvent) ==
                            MotionEvent.ACTION_DOWN) {
                        dragListener.onDragStart(holder);
                    }
                    return false;
                }
            });

            // INVISIBLE keeps the tip's space in the row layout.
            ivTip.setVisibility(View.INVISIBLE);

            String itemName = (String) map.get("name");
            title.setText(itemName);
            title.setTextColor(ThemeResources.getPrimaryTextColor(activity));
            // A positive id means the switch is on; zero or negative means off.
            switchButton.setImageResource((int) map.get("id") > 0 ? ThemeResources.getSwitchOnIcon(activity)
                    : ThemeResources.getSwitchOffIcon(activity));
            switchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Toggling negates the id in the map, so 5 becomes -5 (off) and then 5 again;
                    // the item keeps its number while the sign records the choice.
                    int itemId = (int) map.get("id");
                    boolean isChecked = itemId > 0;
                    switchButton.setImageResource(isChecked ? ThemeResources.getSwitchOffIcon(activity)
                            : ThemeResources.getSwitchOnIcon(activity));
                    map.put("id", itemId * (-1));
                }
            });
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callback through which a press on a row's icon asks for a drag of that row's holder.
     */
    public interface DragStartListener {
        void onDragStart(RecyclerView.ViewHolder viewHolder);
    }
}
