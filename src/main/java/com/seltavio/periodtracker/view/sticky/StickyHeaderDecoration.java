/*
 * Paints a pinned header over a RecyclerView, using one extra view holder it creates from the
 * list's own adapter with the checker's header view type. On each onDrawOver pass it finds the
 * first visible child marked sticky and records its adapter position. It then rebinds the pinned
 * holder to the header that applies and shifts it up by headerOffset when the next sticky row
 * reaches it. The adapter and holder are taken on first use, and the layout manager must be a
 * LinearLayoutManager.
 */
package com.seltavio.periodtracker.view.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private View headerView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private RecyclerView.ViewHolder stickyHolder;

    private int headerHeight;

    private int headerOffset;

    private boolean hasStickyHeader;

    /**
     * Adapter positions of the sticky rows seen so far, in the order they were found, without
     * duplicates; entries are only ever added.
     */
    private List<Integer> stickyPositions = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * Starts at -1, so the first update always binds.
     */
    private int currentStickyPosition = -1;

    private StickyViewChecker stickyChecker = new StickyViewChecker();

    private Paint paint;

    public StickyHeaderDecoration() {
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void measureHeader(int recyclerViewWidth) {
        // Returns early unless the header has a layout request pending, so a rebind that requests
        // none keeps the old size.
        if (headerView == null || !headerView.isLayoutRequested()) return;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerViewWidth, View.MeasureSpec.EXACTLY);
        int heightSpec;

        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();

        // The width always matches the list; a fixed height from the layout params is kept
        // exactly, and otherwise the content decides the height.
        if (layoutParams != null && layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    // Draws the sticky header for the current scroll position
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter().getItemCount() <= 0) return;

        layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        hasStickyHeader = false;
        // Only the first sticky child on screen is handled, because the loop breaks after drawing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!stickyChecker.isStickyView(child)) continue;
            hasStickyHeader = true;
            attachAdapter(parent);

            addStickyPosition(i);

            // A sticky row at or above the top edge makes the header show the first visible
            // position. Otherwise the header shows the nearest recorded sticky position above this
            // row.
            if (child.getTop() <= 0) {
                updateStickyHeader(layoutManager.findFirstVisibleItemPosition(), parent.getMeasuredWidth());
            } else {
                if (stickyPositions.size() > 0) {
                    if (stickyPositions.size() == 1) {
                        updateStickyHeader(stickyPositions.get(0), parent.getMeasuredWidth());
                    } else {
                        int adapterPosition = toAdapterPosition(i);
                        int previous = -1;
                        for (int p : stickyPositions) {
                            if (p < adapterPosition && p > previous) previous = p;
                        }
                        if (previous >= 0) {
                            updateStickyHeader(previous, parent.getMeasuredWidth());
                        }
                    }
                }
            }

            // With headerHeight 48 and the sticky row's top at 20, the header shifts up by 28 so
            // that the incoming row pushes it off.
            if (child.getTop() > 0 && child.getTop() <= headerHeight) {
                headerOffset = headerHeight - child.getTop();
            } else {
                headerOffset = 0;
                // When this row is at or above the top, the second sticky child on screen is the
                // one that can push the header up.
                View nextView = findStickyView(parent);

                if (nextView != null && nextView.getTop() <= headerHeight) {
                    headerOffset = headerHeight - nextView.getTop();
                }
            }

            drawHeader(c);
            break;
        }

        // With no sticky row on screen, the header is drawn unshifted. Once the last adapter item
        // is visible, it rebinds to the last recorded sticky position.
        if (!hasStickyHeader) {
            headerOffset = 0;
            if (layoutManager.findFirstVisibleItemPosition() + parent.getChildCount() == parent.getAdapter().getItemCount()) {
                if (stickyPositions.size() > 0) {
                    updateStickyHeader(stickyPositions.get(stickyPositions.size() - 1), parent.getMeasuredWidth());
                }
            }
            drawHeader(c);
        }
    }

    /**
     * Returns the second sticky child among the visible children, or null when fewer than two are
     * on screen.
     */
    private View findStickyView(RecyclerView parent) {
        View nextView = null;
        int size = 0;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (stickyChecker.isStickyView(child)) {
                nextView = child;
                size++;
            }

            if (size == 2) break;
        }

        return size >= 2 ? nextView : null;
    }

    /**
     * Rebinds only when the position changes and the holder exists, then takes headerHeight from
     * the laid-out bounds of the header view.
     */
    private void updateStickyHeader(int adapterPosition, int parentWidth) {
        if (currentStickyPosition != adapterPosition && stickyHolder != null) {
            currentStickyPosition = adapterPosition;

            adapter.onBindViewHolder(stickyHolder, currentStickyPosition);
            measureHeader(parentWidth);

            headerHeight = stickyHolder.itemView.getBottom() - stickyHolder.itemView.getTop();
        }
    }

    private void addStickyPosition(int position) {
        int adapterPosition = toAdapterPosition(position);

        if (!stickyPositions.contains(adapterPosition)) {
            stickyPositions.add(adapterPosition);
        }
    }

    private void drawHeader(Canvas c) {
        if (headerView == null) return;
        int layoutCount = c.save();
        c.translate(0, -headerOffset);

        headerView.draw(c);

        c.restoreToCount(layoutCount);
    }

    /**
     * Adds the child index to the first visible position, so first visible 12 and child 3 give 15.
     */
    private int toAdapterPosition(int childIndex) {
        return layoutManager.findFirstVisibleItemPosition() + childIndex;
    }

    /**
     * Only the first call takes the adapter and creates the holder; later calls keep them.
     */
    private void attachAdapter(RecyclerView parent) {
        if (adapter != null) return;

        adapter = parent.getAdapter();
        int viewType = stickyChecker.getHeaderViewType();

        stickyHolder = adapter.onCreateViewHolder(parent, viewType);
        headerView = stickyHolder.itemView;
    }

}
