/*
 * Forwards an "_ac" event to the owning controller's ad listener as a click, holding the
 * controller weakly so this listener never keeps it alive.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.lang.ref.WeakReference;
import java.util.Map;

final class AcClickListener implements GmsgListener<Object> {
   private final WeakReference<AdController> ownerRef;

   AcClickListener(AdController owner, ListenerToken token) {
      this.ownerRef = new WeakReference<AdController>(owner);
   }

   @Override
   public final void handle(Object emitter, Map<String, String> params) {
      // A cleared reference means the controller is gone, so the event is dropped.
      AdController adController = this.ownerRef.get();
      if (adController != null) {
         // Only the "_ac" event is reported as a click.
         if ("_ac".equals(params.get("eventName"))) {
            adController.adListener.onAdClicked();
         }
      }
   }
}
