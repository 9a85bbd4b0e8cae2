/*
 * Adapts a zzaia to the DisplayOpenMeasurement interface, forwarding each call over the remote
 * interface and passing any RemoteException to zzbbk.zzg instead of throwing.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.newsdk.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

public final class zzahe implements NativeCustomTemplateAd.DisplayOpenMeasurement {
    private final zzaia zza;

    public zzahe(zzaia templateAd) {
        this.zza = templateAd;
        // zzr is called once, at construction; a failure here is swallowed, so the object is still
        // built.
        try {
            templateAd.zzr();
        } catch (RemoteException e) {
            zzbbk.zzg("", e);
        }
    }

    @Override // com.google.newsdk.android.gms.ads.formats.NativeCustomTemplateAd.DisplayOpenMeasurement
    public final void setView(View view) {
        try {
            this.zza.zzq(ObjectWrapper.wrap(view));
        } catch (RemoteException e) {
            zzbbk.zzg("", e);
        }
    }

    @Override // com.google.newsdk.android.gms.ads.formats.NativeCustomTemplateAd.DisplayOpenMeasurement
    public final boolean start() {
        try {
            return this.zza.zzp();
        } catch (RemoteException e) {
            zzbbk.zzg("", e);
            // A failed remote call is reported as false.
            return false;
        }
    }
}
