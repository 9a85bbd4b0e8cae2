/*
 * Supplies the constant string "native" through one shared instance held by its holder class.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class NativeSupplier implements Factory<String> {
   public static NativeSupplier instance() {
      return NativeSupplierHolder.INSTANCE;
   }

   @Override
   public final String get() {
      return "native";
   }
}
