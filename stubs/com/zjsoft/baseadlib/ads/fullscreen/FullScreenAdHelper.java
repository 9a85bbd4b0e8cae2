/* Stand-in for the ZJSoft ad library's full-screen ad helper; the app uses only its show-result
   listener. */
package com.zjsoft.baseadlib.ads.fullscreen;

public final class FullScreenAdHelper {

    private FullScreenAdHelper() {
    }

    public interface ShowListener {
        void onResult(boolean isLoaded);
    }
}
