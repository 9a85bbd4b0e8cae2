/*
 * Extends zzyi with the operations of a component. It is wired through zzK with fifteen
 * collaborators and takes size updates through zzC and zza. It also takes a Uri through zzD, two
 * boolean switches, and zzbhr and zzbhs listeners via zzw and zzx.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;

public interface zzbht
        extends zzyi {
    void zzA();

    void zzC(int width, int height);

    void zzD(Uri uri);

    void zzE(boolean enabled);

    void zzF(boolean enabled);

    /**
     * The zzayr parameter has the same type as the object zzbhj.zzL reports each intercepted URL
     * to.
     */
    void zzK(zzyi clickListener,
             zzajq jsBridge,
             com.google.newsdk.android.gms.ads.internal.overlay.zzp adOverlayCallbacks,
             zzajs jsBridgeHost,
             com.google.newsdk.android.gms.ads.internal.overlay.zzw overlayCloseListener,
             boolean allowOpenInWebView,
             zzaks clickHandler,
             com.google.newsdk.android.gms.ads.internal.zzb overlayController,
             zzatl overlayHandler,
             zzayr settingsHolder,
             zzcvk clock,
             zzdwg executor,
             zzcni loaderPolicy,
             zzdvo eventHub,
             zzakq extraHandler);

    void zza(int width, int height, boolean immediate);

    com.google.newsdk.android.gms.ads.internal.zzb zzb();

    boolean zzc();

    void zzh();

    void zzi();

    void zzj();

    void zzk();

    void zzw(zzbhr visibilityListener);

    void zzx(zzbhs readyListener);
}
