/*
 * Holds the single shared AdLoaderSupplier, created when this class initializes.
 */
package com.google.newsdk.android.gms.internal.ads;

final class AdLoaderHolder {
   static final AdLoaderSupplier INSTANCE = new AdLoaderSupplier();
}
