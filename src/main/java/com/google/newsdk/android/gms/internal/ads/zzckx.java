/*
 * On Android API levels from KitKat up to but not including Lollipop, zza wraps a view in a
 * full-size FrameLayout, shows it in a 1x1 popup anchored to the Activity's decor view at (-1,
 * -1), and records the popup and its context. On other API levels zza does nothing and leaves both
 * fields unchanged. zzb undoes this by dismissing the popup if it is still showing, then clearing
 * both fields. The fields are set and cleared together, so zzb only acts after a zza call that
 * actually showed a popup.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.newsdk.android.gms.ads.internal.util.zze;
import com.google.newsdk.android.gms.common.util.PlatformVersion;

public final class zzckx {
    private PopupWindow zzb;
    private Context zza;

    // KitKat only: hosts the view in a 1x1 popup placed off the screen.
    public final void zza(Context context, View view) {
        if(PlatformVersion.isAtLeastKitKat() && !PlatformVersion.isAtLeastLollipop()) {
            // A Context that is not an Activity has no window here, so nothing is shown and both
            // fields end up null.
            Window window = context instanceof Activity?((Activity)context).getWindow():null;
            PopupWindow shownPopup = null;
            if(window != null && window.getDecorView() != null && !((Activity)context).isDestroyed()) {
                FrameLayout layout = new FrameLayout(context);
                // -1 is MATCH_PARENT, so the layout and the added view fill the popup.
                layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                layout.addView(view, -1, -1);
                PopupWindow popup = new PopupWindow(layout, 1, 1, false);
                popup.setOutsideTouchable(true);
                popup.setClippingEnabled(false);
                zze.zzd("Displaying the 1x1 popup off the screen.");

                try {
                    popup.showAtLocation(window.getDecorView(), 0, -1, -1);
                } catch (Exception e) {
                    // If showAtLocation throws, popup becomes null, so the failure is recorded the
                    // same way as the no-window case.
                    popup = shownPopup;
                }

                shownPopup = popup;
            }

            this.zzb = shownPopup;
            // The context is kept only while a popup is held, which lets zzb's null check cover
            // both fields.
            this.zza = shownPopup == null?null:context;
        }
    }

    public final void zzb() {
        if(this.zza != null && this.zzb != null) {
            // A popup whose Activity is already destroyed is not dismissed, but the fields below
            // are still cleared.
            if(!(this.zza instanceof Activity) || !((Activity)this.zza).isDestroyed()) {
                if(this.zzb.isShowing()) {
                    this.zzb.dismiss();
                }
            }

            this.zza = null;
            this.zzb = null;
        }
    }
}
