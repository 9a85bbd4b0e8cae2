/* Stand-in for the ZJSoft ad library's interstitial manager (names as the app calls them). It
   asks no network: the list's listener hears of no fill, and a show reports not shown. */
package com.zjsoft.baseadlib.ads.d;

import android.app.Activity;
import android.content.Context;

import com.zjsoft.baseadlib.ads.ADRequestList;
import com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd;

public class c_2 {

    private final ADRequestList requestList;

    public c_2(Activity activity, ADRequestList requestList) {
        this.requestList = requestList;
        requestList.reportNoFill(activity);
    }

    /** Whether an ad is loaded: never, as nothing fills. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad, waiting up to timeoutMs for one; with none, reports not shown. */
    public void a(Context context, FullScreenAd.OnShowListener listener, boolean testAds, int timeoutMs) {
        if (listener != null) {
            listener.onShowResult(false);
        }
    }

    /** Destroys the ad: no listener is called after this. */
    public void a(Activity activity) {
        requestList.cancel();
    }
}
