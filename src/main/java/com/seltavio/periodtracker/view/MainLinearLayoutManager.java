/*
 * Linear layout manager that can report how far the list has scrolled when its items differ in
 * height. It keeps the Recycler from the latest onMeasure so that getHiddenTopHeight can rebuild
 * and measure off-screen items; that method needs onMeasure to have run first.
 */
package com.seltavio.periodtracker.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView.Recycler recycler;

    public MainLinearLayoutManager(Context context) {
        super(context);
    }

    // Height of the content scrolled off above the top, summed over the items before the first visible one.
    public int getHiddenTopHeight() {
        int height = getPaddingTop();
        int firstVisiblePosition = findFirstVisibleItemPosition();
        if (firstVisiblePosition >= 0 && firstVisiblePosition < getItemCount()) {
            for (int i = 0; i < firstVisiblePosition; i++) {
                // Off-screen rows are rebuilt through the recycler and measured if needed, then
                // recycled back so the pool is not drained.
                View view = this.recycler.getViewForPosition(i);
                if (view != null) {
                    if (view.getMeasuredHeight() <= 0) {
                        measureChildWithMargins(view, 0, 0);
                    }
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    height = height + layoutParams.topMargin + getDecoratedMeasuredHeight(view)
                            + layoutParams.bottomMargin;
                    this.recycler.recycleView(view);
                }
            }
            View firstView = findViewByPosition(firstVisiblePosition);
            // getDecoratedTop is negative when the first visible row is cut off, so subtracting it
            // adds the hidden part. With padding 0, two 100 px rows above and a top of -30, the
            // result is 230.
            height = height + ((RecyclerView.LayoutParams) firstView.getLayoutParams()).topMargin
                    - getDecoratedTop(firstView);
        }
        return height;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        this.recycler = recycler;
    }
}
