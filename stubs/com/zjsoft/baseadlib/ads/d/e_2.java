/* Stand-in for the ZJSoft ad library's full-screen (rewarded) manager (names as the app calls
   them). It asks no network: the list's listener hears of no fill, and nothing can be shown. */
package com.zjsoft.baseadlib.ads.d;

import android.app.Activity;
import android.content.Context;

import com.zjsoft.baseadlib.ads.ADRequestList;

public class e_2 {

    private final ADRequestList requestList;

    public e_2(Activity activity, ADRequestList requestList) {
        this.requestList = requestList;
        requestList.reportNoFill(activity);
    }

    /** Whether an ad is loaded: never, as nothing fills. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; returns whether one was shown. */
    public boolean c(Context context) {
        return false;
    }

    /** Destroys the ad: no listener is called after this. */
    public void a(Context context) {
        requestList.cancel();
    }
}
