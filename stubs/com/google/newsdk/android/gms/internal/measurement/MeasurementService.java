/* Stand-in for the measurement service the frontend (zzag) calls through its field zzm, missing
   from the com.google.newsdk slice; the tree never names its type, so this name is chosen here.
   Answers go back through a zzt; the long at the end of a call is the task's time stamp. */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService {
  void setConsent(Bundle consent, long timestamp) throws RemoteException;

  void setConsentThirdParty(Bundle consent, long timestamp) throws RemoteException;

  void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

  void clearMeasurementEnabled(long timestamp) throws RemoteException;

  void setDataCollectionEnabled(boolean enabled) throws RemoteException;

  void resetAnalyticsData(long timestamp) throws RemoteException;

  void setSessionTimeoutDuration(long timeout) throws RemoteException;

  void setDefaultEventParameters(Bundle params) throws RemoteException;

  void beginAdUnitExposure(String adUnitId, long elapsedRealtime) throws RemoteException;

  void endAdUnitExposure(String adUnitId, long elapsedRealtime) throws RemoteException;

  void getCachedAppInstanceId(zzt callback) throws RemoteException;

  void getAppInstanceId(zzt callback) throws RemoteException;

  void getGmpAppId(zzt callback) throws RemoteException;

  void getCurrentScreenName(zzt callback) throws RemoteException;

  void getCurrentScreenClass(zzt callback) throws RemoteException;

  void generateEventId(zzt callback) throws RemoteException;

  void getMaxUserProperties(String appId, zzt callback) throws RemoteException;

  void getUserProperties(String appId, String origin, boolean includeInternal, zzt callback)
      throws RemoteException;

  void getTestFlag(zzt callback, int flag) throws RemoteException;

  void performAction(Bundle action, zzt callback, long timestamp) throws RemoteException;

  void logEvent(
      String origin, String name, Bundle params, boolean internal, boolean realtime, long timestamp)
      throws RemoteException;

  void logHealthData(
      int level, String message, IObjectWrapper payload, IObjectWrapper extra1,
      IObjectWrapper extra2)
      throws RemoteException;

  void setUserProperty(
      String origin, String name, IObjectWrapper value, boolean internal, long timestamp)
      throws RemoteException;

  void setEventInterceptor(zzag.zza interceptor) throws RemoteException;

  void registerOnMeasurementEventListener(zzag.zzd listener) throws RemoteException;

  void unregisterOnMeasurementEventListener(zzag.zzd listener) throws RemoteException;

  void onActivityCreated(IObjectWrapper activity, Bundle savedState, long elapsedRealtime)
      throws RemoteException;

  void onActivityStarted(IObjectWrapper activity, long elapsedRealtime) throws RemoteException;

  void onActivityResumed(IObjectWrapper activity, long elapsedRealtime) throws RemoteException;

  void onActivityPaused(IObjectWrapper activity, long elapsedRealtime) throws RemoteException;

  void onActivityStopped(IObjectWrapper activity, long elapsedRealtime) throws RemoteException;

  void onActivitySaveInstanceState(IObjectWrapper activity, zzt outState, long elapsedRealtime)
      throws RemoteException;

  void onActivityDestroyed(IObjectWrapper activity, long elapsedRealtime) throws RemoteException;
}
