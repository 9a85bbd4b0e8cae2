/*
 * Records an impression on the owning controller for each received message, whatever its
 * parameters; the controller is held weakly, so messages after it is collected are ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.lang.ref.WeakReference;
import java.util.Map;

final class ImpressionListener implements GmsgListener<Object> {
   private final WeakReference<AdController> ownerRef;

   ImpressionListener(AdController owner, ListenerToken token) {
      this.ownerRef = new WeakReference<AdController>(owner);
   }

   @Override
   public final void handle(Object emitter, Map<String, String> params) {
      AdController adController = this.ownerRef.get();
      if (adController != null) {
         adController.impressionHandler.recordImpression();
      }
   }
}
