/*
 * Tells sticky rows by their view tag, which must be a Boolean, and gives the header view type.
 */
package com.seltavio.periodtracker.view.sticky;

import android.view.View;

public class StickyViewChecker {

    public StickyViewChecker() {}

    public boolean isStickyView(View view) {
        return (boolean) view.getTag();
    }

    public int getHeaderViewType() {
        return 11;
    }
}
