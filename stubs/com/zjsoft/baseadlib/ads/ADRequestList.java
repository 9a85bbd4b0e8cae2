/* Stand-in for the ZJSoft ad library's request list: the ad sources of one placement, in order,
   with the placement's listener. No network is asked: a manager built on it reports no fill. */
package com.zjsoft.baseadlib.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zjsoft.baseadlib.ads.listener.AdListener2;

import java.util.ArrayList;

public class ADRequestList extends ArrayList<AdSource> {

    private final AdListener2 cardListener;
    private final com.zjsoft.baseadlib.ads.e.b_2 interstitialListener;
    private final com.zjsoft.baseadlib.ads.e.e_2 fullScreenListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public ADRequestList(AdListener2 listener) {
        this(listener, null, null);
    }

    public ADRequestList(com.zjsoft.baseadlib.ads.e.b_2 listener) {
        this(null, listener, null);
    }

    public ADRequestList(com.zjsoft.baseadlib.ads.e.e_2 listener) {
        this(null, null, listener);
    }

    private ADRequestList(AdListener2 card, com.zjsoft.baseadlib.ads.e.b_2 interstitial,
            com.zjsoft.baseadlib.ads.e.e_2 fullScreen) {
        this.cardListener = card;
        this.interstitialListener = interstitial;
        this.fullScreenListener = fullScreen;
    }

    /** Tells the listener, from the main thread as an ad network would, that no source filled. */
    public void reportNoFill(final Context context) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                AdError2 error = new AdError2("No fill: " + size() + " source(s), none served an ad");
                if (cardListener != null) {
                    cardListener.onAdLoadFailed(context, error);
                }
                if (interstitialListener != null) {
                    interstitialListener.a(context, error);
                }
                if (fullScreenListener != null) {
                    fullScreenListener.a(context, error);
                }
            }
        };
        handler.post(pending);
    }

    /** Drops a report not yet delivered: a destroyed ad calls no listener. */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
