/*
 * Only the two-argument constructor is declared, which is the one layout inflation calls, so the
 * pager can be built from XML but not from code with a Context alone.
 */
package app.lp.insight.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the article reader, declared in its layout. It pages between articles with the
 * stock ViewPager behaviour.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
