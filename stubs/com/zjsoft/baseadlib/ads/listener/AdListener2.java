/* Stand-in for the ZJSoft ad library's card (banner/native) ad listener. */
package com.zjsoft.baseadlib.ads.listener;

import android.content.Context;
import android.view.View;

import com.zjsoft.baseadlib.ads.AdError2;

public interface AdListener2 {

    void onAdLoad(Context context, View adView);

    void onAdClick(Context context);

    void onAdLoadFailed(Context context, AdError2 error);
}
