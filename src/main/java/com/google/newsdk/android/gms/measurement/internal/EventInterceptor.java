/*
 * Callback given an event's origin, name, parameters and timestamp.
 */
package com.google.newsdk.android.gms.measurement.internal;

import android.os.Bundle;

public interface EventInterceptor {
  void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
