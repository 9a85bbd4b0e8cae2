package com.seltavio.periodtracker.subnote.touch;

/**
 * Every holder used with SwipeDragCallback must implement this, because it casts each holder to
 * it.
 */
public interface ItemViewHolder {

    /**
     * Callback fired when an item is made active
     */
    void onItemSelected();

    /**
     * Callback fired when an item is made inactive (settled)
     */
    void onItemClear();
}
