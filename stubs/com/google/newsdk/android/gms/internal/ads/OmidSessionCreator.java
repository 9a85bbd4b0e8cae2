// Stand-in for the ads SDK's internal class OmidSessionCreator, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface OmidSessionCreator {
  default <R> R addAdView(Object... args) {
    return null;
  }
  default <R> R createHtmlSession(Object... args) {
    return null;
  }
  default <R> R createNativeSession(Object... args) {
    return null;
  }
  default <R> R createVideoSession(Object... args) {
    return null;
  }
  default <R> R createVideoSessionWithVerifiers(Object... args) {
    return null;
  }
  default <R> R finishSession(Object... args) {
    return null;
  }
  default <R> R getOmidVersion(Object... args) {
    return null;
  }
  default <R> R isOmidAvailable(Object... args) {
    return null;
  }
  default <R> R removeAdView(Object... args) {
    return null;
  }
  default <R> R startSession(Object... args) {
    return null;
  }
}
