/*
 * Thread factory that delegates creation to Executors.defaultThreadFactory and renames every
 * thread it returns to ScionFrontendApi, so all its threads share one name.
 */
package com.google.newsdk.android.gms.internal.measurement;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class zzas implements ThreadFactory {
   private ThreadFactory zza = Executors.defaultThreadFactory();

   zzas(final zzag frontend) {
   }

   public final Thread newThread(final Runnable runnable) {
      final Thread thread = this.zza.newThread(runnable);
      thread.setName("ScionFrontendApi");
      return thread;
   }
}
