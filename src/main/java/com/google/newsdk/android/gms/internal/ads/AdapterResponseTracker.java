/*
 * Keeps one response entry per ad id, in request order, for adapters tried during a load.
 * recordRequest adds an entry with zero latency, no error and the config's extras copied into a
 * Bundle; recordResult later fills in latency and error for that id. Results for an id never
 * requested are dropped, so recordRequest must come first. createEvent wraps the first config that
 * reported a result in an AdPayload with this tracker.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class AdapterResponseTracker {
    private AdResponseConfig pendingRequest = null;
    private final Map<String, AdapterResponseInfo> eventsByAdId =
        Collections.synchronizedMap(new HashMap<String, AdapterResponseInfo>());
    private final List<AdapterResponseInfo> events =
        Collections.synchronizedList(new ArrayList<AdapterResponseInfo>());

    public final void recordRequest(AdResponseConfig adConfig) {
        String adId = adConfig.adId;
        // A repeated ad id keeps its first entry, so the list never holds two entries for one id.
        if (this.eventsByAdId.containsKey(adId)) {
            return;
        }
        Bundle bundle = new Bundle();
        Iterator<String> keys = adConfig.extras.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            try {
                // An extra that getString rejects with JSONException is skipped; the other extras
                // still go into the bundle.
                bundle.putString(next, adConfig.extras.getString(next));
            } catch (JSONException unused) {
            }
        }
        AdapterResponseInfo adapterResponseInfo =
            new AdapterResponseInfo(adConfig.adapterName, 0, null, bundle);
        this.events.add(adapterResponseInfo);
        this.eventsByAdId.put(adId, adapterResponseInfo);
    }

    public final void recordResult(AdResponseConfig adConfig, long latencyMillis,
            AdErrorParcel adErrorParcel) {
        String adId = adConfig.adId;
        if (!this.eventsByAdId.containsKey(adId)) {
            return;
        }
        // Only the first config to report a result is kept as the payload's request.
        if (this.pendingRequest == null) {
            this.pendingRequest = adConfig;
        }
        AdapterResponseInfo adapterResponseInfo = this.eventsByAdId.get(adId);
        adapterResponseInfo.latencyMillis = latencyMillis;
        adapterResponseInfo.adError = adErrorParcel;
    }

    public final AdPayload createEvent() {
        return new AdPayload(this.pendingRequest, "", this);
    }

    public final List<AdapterResponseInfo> getEvents() {
        return this.events;
    }
}
