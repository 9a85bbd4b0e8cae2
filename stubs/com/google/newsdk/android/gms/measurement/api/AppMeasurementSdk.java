// Stand-in for the ads SDK's class AppMeasurementSdk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.measurement.api;

/**
 * Each method here ignores its arguments and returns null, unlike AppMeasurementSdk, which
 * forwards calls to measurement and returns the ids and names asked for.
 */
public class AppMeasurementSdk {
  public <R> R beginAdUnitExposure(Object... args) {
    return null;
  }
  public <R> R clearConditionalUserProperty(Object... args) {
    return null;
  }
  public <R> R endAdUnitExposure(Object... args) {
    return null;
  }
  public <R> R generateEventId(Object... args) {
    return null;
  }
  public <R> R getAppIdOrigin(Object... args) {
    return null;
  }
  public <R> R getAppInstanceId(Object... args) {
    return null;
  }
  public <R> R getConditionalUserProperties(Object... args) {
    return null;
  }
  public <R> R getCurrentScreenClass(Object... args) {
    return null;
  }
  public <R> R getCurrentScreenName(Object... args) {
    return null;
  }
  public <R> R getGmpAppId(Object... args) {
    return null;
  }
  public <R> R getMaxUserProperties(Object... args) {
    return null;
  }
  public <R> R getUserProperties(Object... args) {
    return null;
  }
  public <R> R logEvent(Object... args) {
    return null;
  }
  public <R> R performAction(Object... args) {
    return null;
  }
  public <R> R performActionWithResponse(Object... args) {
    return null;
  }
  public <R> R setConditionalUserProperty(Object... args) {
    return null;
  }
  public <R> R setConsent(Object... args) {
    return null;
  }
  public <R> R setCurrentScreen(Object... args) {
    return null;
  }
  public <R> R setUserProperty(Object... args) {
    return null;
  }
}
