/*
 * Builds the pager pages for MsgActivity from a list of maps with title, content and img keys.
 * Each page view is inflated on demand in the small- or normal-screen item layout, filled from its
 * map and added to the container. The view itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.seltavio.periodtracker.msg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.BitmapUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MsgPagerAdapter extends PagerAdapter {

    private BaseActivity activity;
    /**
     * The caller's list is kept, not copied, so getCount follows its current size.
     */
    private ArrayList<HashMap<String, String>> items;

    public MsgPagerAdapter(BaseActivity activity, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view;
        if (AppUtils.isSmallScreen(activity)) {
            view = View.inflate(activity, R.layout.item_msg_s, null);
        } else {
            view = View.inflate(activity, R.layout.item_msg, null);
        }

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        ImageView bg = (ImageView) view.findViewById(R.id.iv_bg);

        HashMap<String, String> item = items.get(position);
        title.setText(item.get("title"));
        content.setText(item.get("content"));

        // An empty img path names no existing file, so pages without an image get the default
        // background.
        File file = new File(item.get("img"));
        if (file.exists()) {
            BitmapUtils.loadImage(activity, file, bg);
        } else {
            bg.setImageResource(R.drawable.bg_msg_default);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
