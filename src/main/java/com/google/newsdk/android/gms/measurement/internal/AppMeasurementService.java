/*
 * Declares a measurement back end. It logs events, either with a caller-supplied timestamp or
 * without one. It sets the user id and conditional user properties, and it reads user properties,
 * the app and instance ids, and the current screen name and class. Callers can register and
 * unregister event listeners and register an event interceptor.
 */
package com.google.newsdk.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementService {
  void logEventWithTimestamp(String appId, String eventName, Bundle bundle, long timestamp);

  void registerListener(EventListener listener);

  void unregisterListener(EventListener listener);

  void clearConditionalUserProperty(String eventName, String origin, Bundle clearedValue);

  int getMaxUserProperties(String clientId);

  long getCurrentTimeMillis();

  void setUserId(String id);

  void setConditionalUserProperty(Bundle conditionalUserProperty);

  String getAppInstanceId();

  List<Bundle> getConditionalUserProperties(String enclosingClassName, String methodName);

  Map<String, Object> getUserProperties(
      String enclosingClassName, String methodName, boolean includeDisabled);

  void registerInterceptor(EventInterceptor interceptor);

  String getAppId();

  String getCurrentScreenName();

  String getCurrentScreenClass();

  void logEvent(String origin, String name, Bundle params);

  void setMinimumSessionDuration(String value);

  Object getObjectAt(int valueType);
}
