// Stand-in for the ads SDK's internal class zzaox, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

public interface zzaox<T> {
  default JSONObject zzb(Object obj) throws JSONException {
    return null;
  }
}
