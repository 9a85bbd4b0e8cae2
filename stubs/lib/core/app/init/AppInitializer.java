/* Stand-in for the video player library's initializer. The stand-in player needs no set-up, so
   this does nothing. */
package lib.core.app.init;

import android.content.Context;

public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
    }
}
