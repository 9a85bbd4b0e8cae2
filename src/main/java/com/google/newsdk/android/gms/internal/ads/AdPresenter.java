/*
 * Abstract ad presenter built on BaseAdComponent. Subclasses supply the ad view and bind it into a
 * container with a request parcel. They also expose video control, overlay and footer settings, a
 * position and release.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdPresenter extends BaseAdComponent {

    protected AdPresenter(AdContext adContext) {
        super(adContext);
    }

    public abstract View getView();

    public abstract void bindView(ViewGroup container, AdRequestParcel3 requestParcel);

    public abstract VideoControllerInterface getVideoController();

    public abstract AdSettings2 getOverlay();

    public abstract AdSettings2 getFooter();

    public abstract int getPosition();

    public abstract void release();

}
