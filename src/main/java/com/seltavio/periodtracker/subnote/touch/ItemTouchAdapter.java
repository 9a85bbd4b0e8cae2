package com.seltavio.periodtracker.subnote.touch;

/**
 * Receives move and swipe events from SwipeDragCallback, given as adapter positions.
 */
public interface ItemTouchAdapter {

    /**
     * Callback fired when a list item is moved
     *
     * @param fromPosition current list item position of the dragged item
     * @param toPosition   current list item position of the item it is moved onto
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * Callback fired when a list item is swiped
     *
     * @param position of the list item that was swiped
     */
    void onItemSwiped(int position);
}
