package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Pairs a JSON object with its associated {@link AdConfig3}.
 */
public final class JsonPayload {

    final JSONObject json;

    final AdConfig3 config;

    /**
     * Stores both references exactly as given; neither is checked for null.
     */
    public JsonPayload(final JSONObject json, final AdConfig3 config) {
        this.json = json;
        this.config = config;
    }
}
