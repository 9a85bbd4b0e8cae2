/*
 * setItemState loads the chosen drawables and requests a redraw, and onDraw lays everything out in
 * a square centred in the view. Selection picks the on or off drawables and turns the check badge
 * on or off. showBg both hides the background and lowers the icon and badge to about 30% opacity.
 */
package com.seltavio.periodtracker.anmi.clickanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

/**
 * Round option cell of the entry screen and its dialogs: the on or off background, the on or off
 * icon centred on it and, while selected, a check badge in the option's colour at the lower
 * right. A cell drawn without its background is shown faded, as not available.
 */
public class EntryItemView extends View {

    /**
     * Reused on every draw, for the badge circle only.
     */
    private Paint paint = new Paint();

    private Drawable background;
    private Drawable icon;
    private Drawable check;
    private int color;
    private boolean selected;
    private boolean showBg = true;

    public EntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    /**
     * Sets what the cell shows and redraws it. bgOffId may be 0 for no background while
     * unselected. With animate the cell pops from 80% back to full size; callers pass it only for
     * the option that was just tapped.
     */
    public void setItemState(int color, int bgOnId, int bgOffId, int iconOnId, int iconOffId, int checkId,
                             boolean selected, boolean showBg, boolean animate) {
        this.color = color;
        this.selected = selected;
        this.showBg = showBg;
        // The on resources are used only while selected; a zero id leaves that layer undrawn.
        background = loadDrawable(selected ? bgOnId : bgOffId);
        icon = loadDrawable(selected ? iconOnId : iconOffId);
        check = loadDrawable(checkId);
        if (animate) {
            // The scale is set before the animation starts so the pop begins from 80% instead of
            // growing from the current size.
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
        }
        invalidate();
    }

    /**
     * Resource id 0 means nothing to draw. The drawable is mutated so the alpha set while drawing
     * does not reach other users of the same resource.
     */
    private Drawable loadDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        return drawable == null ? null : drawable.mutate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The cell is the largest square centred in the view; the icon is inset by a fifth of it.
        int size = Math.min(getWidth(), getHeight());
        // For example, a 200 by 120 view gives size 120, left 40 and top 0.
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        // 77 of 255 is about 30% opacity, applied to the icon and badge when the background is
        // hidden.
        int alpha = showBg ? 255 : 77;

        if (showBg && background != null) {
            background.setBounds(left, top, left + size, top + size);
            background.draw(canvas);
        }
        if (icon != null) {
            // With size 120 the inset is 24, so the icon fills a 72 px square in the middle.
            int inset = size / 5;
            icon.setBounds(left + inset, top + inset, left + size - inset, top + size - inset);
            icon.setAlpha(alpha);
            icon.draw(canvas);
        }
        // The badge is a circle of a third of the cell in the option's colour, with the check mark
        // drawn inside it.
        if (selected && check != null) {
            // With size 120 the badge is 40 px, placed at left + 80 and top + 80 so it sits in the
            // lower-right corner.
            int badge = size / 3;
            int badgeLeft = left + size - badge;
            int badgeTop = top + size - badge;
            paint.setColor(color);
            // The alpha is set after the colour because setColor replaces the paint's alpha with
            // the colour's own.
            paint.setAlpha(alpha);
            canvas.drawCircle(badgeLeft + badge / 2f, badgeTop + badge / 2f, badge / 2f, paint);
            check.setBounds(badgeLeft, badgeTop, badgeLeft + badge, badgeTop + badge);
            check.setAlpha(alpha);
            check.draw(canvas);
        }
    }
}
