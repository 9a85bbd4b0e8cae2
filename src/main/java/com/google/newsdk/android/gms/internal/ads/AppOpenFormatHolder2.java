/*
 * Holds the single shared AdFormatProvider, created when this class is first initialized.
 */
package com.google.newsdk.android.gms.internal.ads;

final class AppOpenFormatHolder2 {
  static final AdFormatProvider provider = new AdFormatProvider();
}
