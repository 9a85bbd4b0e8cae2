package com.seltavio.periodtracker.subnote.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards move and swipe events to an ItemTouchAdapter. Every view holder it handles must
 * implement ItemViewHolder, or the casts below throw ClassCastException.
 */
public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter listener;

    /**
     * Constructor
     *
     * @param adapter implementing this listener and callbacks
     */
    public SwipeDragCallback(ItemTouchAdapter adapter) {
        this.listener = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Callback fired when an item is swiped away
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * Movement flags allowed for the item
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    /**
     * Callback fired when an item moves around
     *
     * @return true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Both positions are read when the callback fires, so they already reflect earlier moves.
        // Returning true accepts every move.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Callback fired when an item no longer is active
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first, and only then is the holder told it has settled.
        super.clearView(recyclerView, viewHolder);
        ((ItemViewHolder) viewHolder).onItemClear();
    }

    /**
     * Callback fired when the action state of an item changes
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A nonzero action state marks the holder selected before super runs. State 0 gets no
        // onItemSelected call.
        if (actionState != 0) {
            ((ItemViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
