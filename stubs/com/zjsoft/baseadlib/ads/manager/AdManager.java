/* Stand-in for the ZJSoft ad library's card (banner/native) ad manager. It asks no network: the
   list's listener hears of no fill, and no ad view is ever handed over. */
package com.zjsoft.baseadlib.ads.manager;

import android.app.Activity;

import com.zjsoft.baseadlib.ads.ADRequestList;

public class AdManager {

    private final ADRequestList requestList;

    public AdManager(Activity activity, ADRequestList requestList) {
        this.requestList = requestList;
        requestList.reportNoFill(activity);
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Destroys the ad: no listener is called after this. */
    public void destroy(Activity activity) {
        requestList.cancel();
    }
}
