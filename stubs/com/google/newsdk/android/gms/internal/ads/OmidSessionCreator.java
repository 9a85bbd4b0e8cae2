// Stand-in for the ads SDK's internal class OmidSessionCreator, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface OmidSessionCreator {
  default <R> R addAdView(Object... args) {
    return null;
  }
  default void addAdView(IObjectWrapper wrapper, View view) {}
  default <R> R createHtmlSession(Object... args) {
    return null;
  }
  default IObjectWrapper createHtmlSession(String customReferenceData, WebView webview, String protocol, String contentType, String versionSuffix) {
    return null;
  }
  default <R> R createNativeSession(Object... args) {
    return null;
  }
  default IObjectWrapper createNativeSession(String customReferenceData, WebView webview, String protocol, String contentType, String versionSuffix, String namespace) {
    return null;
  }
  default <R> R createVideoSession(Object... args) {
    return null;
  }
  default IObjectWrapper createVideoSession(String customReferenceData, WebView webview, String protocol, String contentType, String versionSuffix, OmidAdSessionContext adSessionContext, CreativeType creativeType, String namespace) {
    return null;
  }
  default <R> R createVideoSessionWithVerifiers(Object... args) {
    return null;
  }
  default IObjectWrapper createVideoSessionWithVerifiers(String customReferenceData, WebView webview, String protocol, String contentType, String versionSuffix, String unusedVendorKey, OmidAdSessionContext adSessionContext, CreativeType creativeType, String namespace) {
    return null;
  }
  default <R> R finishSession(Object... args) {
    return null;
  }
  default void finishSession(IObjectWrapper wrapper) {}
  default <R> R getOmidVersion(Object... args) {
    return null;
  }
  default String getOmidVersion(Context context) {
    return null;
  }
  default <R> R isOmidAvailable(Object... args) {
    return null;
  }
  default boolean isOmidAvailable(Context context) {
    return false;
  }
  default <R> R removeAdView(Object... args) {
    return null;
  }
  default void removeAdView(IObjectWrapper wrapper, View view) {}
  default <R> R startSession(Object... args) {
    return null;
  }
  default void startSession(IObjectWrapper wrapper) {}
}
