/*
 * Routes each OMID call to the primary or fallback creator by reading the PRIMARY_OMID_ENABLED
 * flag on every call. A session can therefore be created by one creator and then started, finished
 * or given views by the other if the flag changes in between.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

/**
 * An {@link OmidSessionCreator} that delegates to one of two implementations, chosen by a feature
 * flag. Session-creating calls always pass {@code ""} and {@code "javascript"} as the third and
 * fourth arguments.
 */
public final class WebViewSessionSwitch implements OmidSessionCreator {
  private final OmidSessionCreator primaryProvider;
  private final OmidSessionCreator fallbackProvider;

  private final OmidSessionCreator selectProvider() {
    ConfigKey<Boolean> flag = ConfigKeys.PRIMARY_OMID_ENABLED;
    // Looked up on every call rather than cached, so a flag change takes effect on the next call.
    return ServiceLocator.getTertiaryRegistry().get(flag) ? primaryProvider : fallbackProvider;
  }

  @Override
  public final boolean isOmidAvailable(Context context) {
    return selectProvider().isOmidAvailable(context);
  }

  @Override
  public final String getOmidVersion(Context context) {
    return selectProvider().getOmidVersion(context);
  }

  @Override
  public final IObjectWrapper createHtmlSession(
      String customReferenceData, WebView webview, String protocol, String contentType,
      String versionSuffix) {
    // Only the reference data, web view and version suffix pass through from the caller; the
    // protocol and contentType arguments never reach the delegate.
    return selectProvider().createHtmlSession(
        customReferenceData, webview, "", "javascript", versionSuffix);
  }

  @Override
  public final IObjectWrapper createNativeSession(
      String customReferenceData, WebView webview, String protocol, String contentType,
      String versionSuffix, String namespace) {
    // Same pass-through as above, with the namespace added.
    return selectProvider().createNativeSession(
        customReferenceData, webview, "", "javascript", versionSuffix,
        namespace);
  }

  @Override
  public final IObjectWrapper createVideoSession(
      String customReferenceData, WebView webview, String protocol, String contentType,
      String versionSuffix, OmidAdSessionContext adSessionContext, CreativeType creativeType,
      String namespace) {
    return selectProvider().createVideoSession(
        customReferenceData, webview, "", "javascript", versionSuffix,
        adSessionContext, creativeType, namespace);
  }

  @Override
  public final IObjectWrapper createVideoSessionWithVerifiers(
      String customReferenceData, WebView webview, String protocol, String contentType,
      String versionSuffix, String unusedVendorKey, OmidAdSessionContext adSessionContext,
      CreativeType creativeType, String namespace) {
    // unusedVendorKey is still forwarded unchanged, along with the session context, creative type
    // and namespace.
    return selectProvider().createVideoSessionWithVerifiers(
        customReferenceData, webview, "", "javascript", versionSuffix,
        unusedVendorKey, adSessionContext, creativeType, namespace);
  }

  /**
   * The wrapper goes to whichever creator the flag selects now, which need not be the one that
   * created it.
   */
  @Override
  public final void startSession(IObjectWrapper wrapper) {
    selectProvider().startSession(wrapper);
  }

  @Override
  public final void finishSession(IObjectWrapper wrapper) {
    selectProvider().finishSession(wrapper);
  }

  @Override
  public final void addAdView(IObjectWrapper wrapper, View view) {
    selectProvider().addAdView(wrapper, view);
  }

  @Override
  public final void removeAdView(IObjectWrapper wrapper, View view) {
    selectProvider().removeAdView(wrapper, view);
  }

  /**
   * Either creator may be selected on any call, so both must be usable for the switch's whole
   * life.
   */
  public WebViewSessionSwitch(OmidSessionCreator primaryProvider,
      OmidSessionCreator fallbackProvider) {
    this.primaryProvider = primaryProvider;
    this.fallbackProvider = fallbackProvider;
  }
}
