/*
 * AdComponentFactory whose subclasses supply a presenter, an impression tracker, a
 * ViewTrackerManager and an AdEventListener3.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class AdPresenterHost extends AdComponentFactory {

    public abstract AdPresenter getPresenter();

    public abstract AdImpressionTracker getImpressionTracker();

    public abstract ViewTrackerManager getAnalytics();

    public abstract AdEventListener3 getRenderer4();

}
