/*
 * Fills calendar legend rows from maps keyed bg_res, date1, date2, name, icon_res, switch and
 * listener, with one map per row. Rows reuse their views through a tag-held LegendViewHolder, and
 * each field is set again on every getView call so recycled rows do not keep old text or
 * visibility. The switch image shows the map's on or off state. A tap hands the ImageView to the
 * map's listener, and the adapter itself changes no state.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.theme.ThemeResources;

import java.util.ArrayList;
import java.util.HashMap;

public class LegendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each map must hold bg_res, icon_res and switch, because these are unboxed in getView and
     * would throw if absent.
     */
    private ArrayList<HashMap<String, Object>> items;

    class LegendViewHolder {
        View iconLayout;
        TextView date1;
        TextView date2;
        View iconLine1;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
        View iconLine2;
        TextView name;
        ImageView switchIcon;
    }

    /**
     * Called with the switch ImageView so the receiver can update its icon.
     */
    public interface OnIconClickListener {
        public void onIconClick(ImageView view);
    }

    public LegendAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole list and asks the list view to redraw every row.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final HashMap<String, Object> item = items.get(position);
        final LegendViewHolder holder;

        if (view == null) {
            // The layout variant is chosen only when a row is first inflated; recycled rows keep
            // the variant they were built with.
            if (AdConfig.isCalendarLegend(context)) {
                view = LayoutInflater.from(context).inflate(R.layout.item_legend_b, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_legend, null);
            }

            holder = new LegendViewHolder();
            holder.iconLayout = view.findViewById(R.id.icon_layout);
            holder.date1 = (TextView) view.findViewById(R.id.date1);
            holder.date2 = (TextView) view.findViewById(R.id.date2);
            holder.iconLine1 = view.findViewById(R.id.icon_line1);
            holder.icon1 = (ImageView) view.findViewById(R.id.icon1);
            holder.icon2 = (ImageView) view.findViewById(R.id.icon2);
            holder.icon3 = (ImageView) view.findViewById(R.id.icon3);
            holder.iconLine2 = view.findViewById(R.id.icon_line2);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.switchIcon = (ImageView) view.findViewById(R.id.switch_compat);
            view.setTag(holder);
        } else {
            holder = (LegendViewHolder) view.getTag();
        }

        int resId = (Integer) item.get("bg_res");

        String date1 = (String) item.get("date1");
        holder.date1.setText(date1);
        //set icon date text color
        if(resId == R.drawable.bg_legend_3 || resId == R.drawable.bg_lengend_3) {
            holder.date1.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.date1.setTextColor(context.getResources().getColor(meldero.period.tracker.cycle.ovulationcalendar.R.color.purple_title_text));
        }
        holder.iconLayout.setBackgroundResource(resId);

        String name = (String) item.get("name");
        holder.name.setText(name);
        holder.name.setTextColor(ThemeResources.getTextColor(context));

        String date2 = (String) item.get("date2");
        // A null or empty second date hides its view entirely.
        if (date2 == null || date2.equals("")) {
            holder.date2.setVisibility(View.GONE);
        } else {
            holder.date2.setVisibility(View.VISIBLE);
            holder.date2.setText(date2);
        }

        int icon = (Integer) item.get("icon_res");
        // icon_res 0 hides both icon lines. The pill icon shows all three icons with the second
        // line. Any other icon shows only icon1, with icons 2 and 3 invisible so they still take
        // up space.
        if (icon == 0) {
            holder.iconLine1.setVisibility(View.GONE);
            holder.iconLine2.setVisibility(View.GONE);
        } else if (icon == R.drawable.ic_calendar_pill) {
            holder.iconLine1.setVisibility(View.VISIBLE);
            holder.icon1.setImageResource(icon);
            holder.icon2.setVisibility(View.VISIBLE);
            holder.icon3.setVisibility(View.VISIBLE);
            holder.iconLine2.setVisibility(View.VISIBLE);
        } else {
            holder.iconLine1.setVisibility(View.VISIBLE);
            holder.icon1.setImageResource(icon);
            holder.icon2.setVisibility(View.INVISIBLE);
            holder.icon3.setVisibility(View.INVISIBLE);
            holder.iconLine2.setVisibility(View.GONE);
        }

        final boolean isOn = (Boolean) item.get("switch");
        final ImageView switchIcon = holder.switchIcon;
        if (isOn) {
            switchIcon.setImageResource(ThemeResources.getSwitchOnIcon(context));
        } else {
            switchIcon.setImageResource(ThemeResources.getSwitchOffIcon(context));
        }
        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the map at tap time, so it can be replaced in the map
                // after the row is drawn; without a listener the tap is ignored.
                OnIconClickListener listener = (OnIconClickListener) item.get("listener");
                if (listener != null) {
                    listener.onIconClick(switchIcon);
                }
            }
        });


        return view;
    }


}
