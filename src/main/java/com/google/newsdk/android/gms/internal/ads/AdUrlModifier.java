/*
 * Copies the URL from the held context's request config into the request's base params, rebuilding
 * the params builder around the edited base builder.
 */
package com.google.newsdk.android.gms.internal.ads;

final class AdUrlModifier implements RequestModifier {
  private final AdContext2 adContext;

  AdUrlModifier(AdContext2 adContext) {
    this.adContext = adContext;
  }

  @Override
  public final void apply(RequestBuilder requestBuilder) {
    AdContext2 context = adContext;
    RequestParamsBuilder paramsBuilder = requestBuilder.getRequest().toBuilder();
    BaseParamsBuilder baseBuilder = requestBuilder.getRequest().getBase().toBuilder();
    baseBuilder.setUrl(context.requestInfo.config.url);
    // The edited base builder reaches the request only through these two set calls, inner layer
    // first.
    paramsBuilder.setParamsBuilder(baseBuilder);
    requestBuilder.setParams(paramsBuilder);
  }
}
