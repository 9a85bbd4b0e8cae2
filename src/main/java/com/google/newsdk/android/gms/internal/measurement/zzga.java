/*
 * Abstract type whose single abstract method takes a throwable plus a second, suppressed one.
 */
package com.google.newsdk.android.gms.internal.measurement;

abstract class zzga {
   private static final Throwable[] zza = new Throwable[0];

   public abstract void zza(Throwable throwable, Throwable suppressed);
}
