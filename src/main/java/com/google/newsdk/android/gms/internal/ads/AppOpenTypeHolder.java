/*
 * Holds the single shared AdTypeNameProvider, created when this class is first initialized.
 */
package com.google.newsdk.android.gms.internal.ads;

final class AppOpenTypeHolder {
  static final AdTypeNameProvider provider = new AdTypeNameProvider();
}
