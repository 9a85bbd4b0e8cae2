/*
 * Weak reference to a Throwable that compares by identity: its hash is the referent's identity
 * hash, and equality needs the same class, the same stored hash and the same referent.
 */
package com.google.newsdk.android.gms.internal.measurement;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class zzgc extends WeakReference<Throwable> {
   private final int zza;

   public zzgc(Throwable throwable, ReferenceQueue<Throwable> queue) {
      super(throwable, queue);
      // The check has to follow super, since that call must come first; a null referent throws
      // before any hash is stored.
      if(throwable == null) {
         throw new NullPointerException("The referent cannot be null");
      } else {
         // The hash is fixed here, so it stays unchanged after the garbage collector clears the
         // referent.
         this.zza = System.identityHashCode(throwable);
      }
   }

   public final int hashCode() {
      return this.zza;
   }

   public final boolean equals(Object other) {
      boolean defaultResult = false;
      boolean result;
      if(other != null && other.getClass() == this.getClass()) {
         if(this == other) {
            result = true;
         } else {
            zzgc that = (zzgc)other;
            boolean matches = defaultResult;
            if(this.zza == that.zza) {
               matches = defaultResult;
               // Two zzgc over the same throwable are equal, but two over different throwables
               // whose identity hashes collide pass the hash test and fail here.
               if(this.get() == that.get()) {
                  matches = true;
               }
            }

            result = matches;
         }
      } else {
         result = false;
      }

      return result;
   }
}
