/* Stand-in for the shared remote-config library: the same values as AdDisplayUtils' remote
   values, so without a remote config each key gives its default. */
package lib.shared.config.remote;

import android.content.Context;

import app.ads.config.AdDisplayUtils;

public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return AdDisplayUtils.getRemoteValue(context, key, defaultValue);
    }
}
