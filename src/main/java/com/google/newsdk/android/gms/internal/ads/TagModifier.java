/*
 * Sets its fixed tag on every request builder passed to apply.
 */
package com.google.newsdk.android.gms.internal.ads;

final class TagModifier implements RequestModifier {
  private final String tag;

  TagModifier(String tag) {
    this.tag = tag;
  }

  @Override
  public final void apply(RequestBuilder requestBuilder) {
    requestBuilder.setTag(tag);
  }
}
