/*
 * Fills an empty mask layout with five donut image views, starts an entrance animation on each,
 * then logs one show event. The first view plays the app_wall animation and holds its final frame.
 * The other four each load their own copy of app_wall_star with a separately randomized duration,
 * so they do not move in step. Nothing is kept between calls except the mask layout's children,
 * which also act as the guard against running twice.
 */
package com.seltavio.periodtracker.ads.appwall;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Random;

public class AppWallAnimator {
    public void showDonutAnimation(Context context, ViewGroup maskLayout) {
        if (context == null) {
            return;
        }

        if (maskLayout == null) {
            return;
        }

        try {
            int childCount = maskLayout.getChildCount();
            // Any existing child means the donuts were already added, so a repeat call leaves the
            // layout as it is instead of stacking a second set.
            if (childCount > 0) {
                return;
            }

            ImageView donut01 = new ImageView(context);
            ImageView donut02 = new ImageView(context);
            ImageView donut03 = new ImageView(context);
            ImageView donut04 = new ImageView(context);
            ImageView donut05 = new ImageView(context);

            donut01.setImageResource(R.drawable.anim_app_wall_donut_01);
            donut02.setImageResource(R.drawable.anim_app_wall_donut_02);
            donut03.setImageResource(R.drawable.anim_app_wall_donut_03);
            donut04.setImageResource(R.drawable.anim_app_wall_donut_04);
            donut05.setImageResource(R.drawable.anim_app_wall_donut_05);

            maskLayout.addView(donut01);
            maskLayout.addView(donut02);
            maskLayout.addView(donut03);
            maskLayout.addView(donut04);
            maskLayout.addView(donut05);

            Animation a01 = AnimationUtils.loadAnimation(context, R.anim.app_wall);
            a01.reset();
            // Fill-after keeps the first donut at the animation's end state instead of letting it
            // snap back when the animation finishes.
            a01.setFillAfter(true);
            donut01.startAnimation(a01);

            Animation a02 = AnimationUtils.loadAnimation(context, R.anim.app_wall_star);
            // nextInt(600) yields 0 to 599, so this duration falls between 500 and 1099 ms. The
            // next three give 500–899 ms, 400–899 ms and 600–999 ms.
            a02.setDuration(new Random().nextInt(600) + 500);
            a02.reset();
            donut02.startAnimation(a02);

            Animation a03 = AnimationUtils.loadAnimation(context, R.anim.app_wall_star);
            a03.setDuration(new Random().nextInt(400) + 500);
            a03.reset();
            donut03.startAnimation(a03);

            Animation a04 = AnimationUtils.loadAnimation(context, R.anim.app_wall_star);
            a04.setDuration(new Random().nextInt(500) + 400);
            a04.reset();
            donut04.startAnimation(a04);

            Animation a05 = AnimationUtils.loadAnimation(context, R.anim.app_wall_star);
            a05.setDuration(new Random().nextInt(400) + 600);
            a05.reset();
            donut05.startAnimation(a05);

            EventLogger.logEvent(context,"广告统计","情趣广告-总计-show");

        } catch (Exception e) {
            // Any failure while building or animating is printed and swallowed. The show event is
            // then skipped, because it is logged only after all five animations have started.
            e.printStackTrace();
        }

    }
}
