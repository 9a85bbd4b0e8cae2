/* Stand-in for the ViewPagerIndicator library's view: a centred row of short bars, one per page
   of the ViewPager it is given, the current page's bar darker. */
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends View {

    private static final int BAR_COLOR = 0xFFD0D0D0;
    private static final int SELECTED_BAR_COLOR = 0xFF616161;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (8 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        if (count == 0) {
            return;
        }
        float thickness = Math.min(3 * density, getHeight());
        float length = 12 * density;
        float gap = 6 * density;
        float x = (getWidth() - (count * length + (count - 1) * gap)) / 2f;
        float y = getHeight() / 2f;
        int current = viewPager.getCurrentItem();
        paint.setStrokeWidth(thickness);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? SELECTED_BAR_COLOR : BAR_COLOR);
            float start = x + i * (length + gap);
            canvas.drawLine(start, y, start + length, y, paint);
        }
    }
}
