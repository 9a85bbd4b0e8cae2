/*
 * Builds each intro page in code rather than from a layout: a vertical, centred LinearLayout
 * holding a 96 dp icon above an 18 sp title. Three parallel arrays are indexed by the page
 * position, and getCount takes its value from TITLES, so all three arrays must keep the same
 * length. A page is both the view and the key the pager tracks, which is why isViewFromObject
 * compares the two by identity and destroyItem removes the key as a view.
 */
package com.seltavio.periodtracker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The three pages of the weekly report intro: the report itself, then its water and sleep goal
 * cards. Each page is an icon above a title.
 */
public class IntroPagerAdapter extends PagerAdapter {

    /**
     * Parallel to ICON_BACKGROUNDS and TITLES; position N takes entry N from each of them.
     */
    private static final int[] ICONS = {R.drawable.npc_ic_report_symp, R.drawable.ic_weekly_water, R.drawable.ic_weekly_sleep};
    // 0 means the icon has no background.
    private static final int[] ICON_BACKGROUNDS = {0, R.drawable.shape_bg_icon_weekly_water, R.drawable.shape_bg_icon_weekly_sleep};
    private static final int[] TITLES = {R.string.report_weekly_title1, R.string.water, R.string.sleep};

    private Context context;

    public IntroPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Sizes are given in dp and turned into pixels by the density. At density 2.0, for
        // example, the icon is 192 px square with 32 px padding.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        int iconSize = (int) (96 * density);
        int iconPadding = (int) (16 * density);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The first page has no background, so its icon is drawn on the page itself.
        if (ICON_BACKGROUNDS[position] != 0) {
            icon.setBackgroundResource(ICON_BACKGROUNDS[position]);
        }
        icon.setImageResource(ICONS[position]);
        page.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setText(TITLES[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title colour comes from the current theme rather than a fixed resource.
        title.setTextColor(ThemeResources.getPrimaryTextColor(context));
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (16 * density);
        page.addView(title, titleParams);

        // The page is added to the container here and also returned as the item key, and
        // destroyItem removes that same object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
