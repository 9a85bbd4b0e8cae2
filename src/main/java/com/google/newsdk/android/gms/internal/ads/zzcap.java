/*
 * Holds the single shared zzcaq, created when this class is first initialized.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcap {

  static final zzcaq zza = new zzcaq();
}
