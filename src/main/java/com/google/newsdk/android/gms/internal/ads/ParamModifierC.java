/*
 * Passes its held ParamSet to the request builder's addModifier each time apply is called.
 */
package com.google.newsdk.android.gms.internal.ads;

final class ParamModifierC implements RequestModifier {
  private final ParamSet paramSet;

  ParamModifierC(ParamSet paramSet) {
    this.paramSet = paramSet;
  }

  @Override
  public final void apply(RequestBuilder requestBuilder) {
    requestBuilder.addModifier(paramSet);
  }
}
