/*
 * Reports each received message as an ad click to a weakly held controller, ignoring the message
 * parameters.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.lang.ref.WeakReference;
import java.util.Map;

final class AdClickListener2 implements GmsgListener<Object> {
   private final WeakReference<AdController> ownerRef;

   AdClickListener2(AdController owner, ListenerToken token) {
      this.ownerRef = new WeakReference<AdController>(owner);
   }

   @Override
   public final void handle(Object emitter, Map<String, String> params) {
      // Once the controller is collected, get returns null and the message is ignored.
      AdController adController = this.ownerRef.get();
      if (adController != null) {
         adController.adListener.onAdClicked();
      }
   }
}
