/* Stand-in for the ZJSoft ad library's per-source config: an ad unit id and its parameters. */
package com.zjsoft.baseadlib.ads;

import android.os.Bundle;

public class AdConfig {

    private final String id;
    private final Bundle params = new Bundle();

    public AdConfig(String id) {
        this.id = id;
    }

    public Bundle getParams() {
        return params;
    }
}
