/*
 * Supplies the constant AD_LOADER format through a shared instance, checking that it is non-null
 * before returning it.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdLoaderSupplier implements Factory<AdFormat2> {
   public static AdLoaderSupplier instance() {
      return AdLoaderHolder.INSTANCE;
   }

   @Override
   public final AdFormat2 get() {
      AdFormat2 adFormat = AdFormat2.AD_LOADER;
      Preconditions2.checkNotNull(adFormat);
      return adFormat;
   }
}
