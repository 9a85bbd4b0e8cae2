/* Stand-in for the ZJSoft ad library's full-screen ad type; the app uses only its show-result
   listener. */
package com.zjsoft.baseadlib.ads.fullscreen;

public final class FullScreenAd {

    private FullScreenAd() {
    }

    public interface OnShowListener {
        void onShowResult(boolean shown);
    }
}
