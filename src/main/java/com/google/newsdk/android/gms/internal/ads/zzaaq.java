/*
 * Declares the operations that the proxy zzaao and the stub zzaap both implement. zze returns a
 * loader and the other methods pass listeners or option objects one way. Every method may throw
 * RemoteException because calls can cross a process boundary.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.newsdk.android.gms.ads.formats.PublisherAdViewOptions;

/**
 * Extending IInterface requires asBinder, which lets an implementation be handed across Binder.
 */
public interface zzaaq extends IInterface {
    /**
     * zze is the only method with a result; both sides map it to transaction code 1.
     */
    zzaan zze() throws RemoteException;

    void zzk(zzair onPublisherAdViewLoadedListener, zzyx adRequestParcel) throws RemoteException;

    void zzf(zzaah adListener) throws RemoteException;

    void zzp(AdManagerAdViewOptions adManagerAdViewOptions) throws RemoteException;

    void zzg(zzaie onAppInstallAdLoadedListener) throws RemoteException;

    void zzh(zzaih onContentAdLoadedListener) throws RemoteException;

    void zzq(zzabf correlationIdProvider) throws RemoteException;

    void zzi(String str, zzain onCustomTemplateAdLoadedListener, zzaik onCustomClickListener) throws RemoteException;

    void zzo(zzane instreamAdLoadCallback) throws RemoteException;

    void zzj(zzagy nativeAdOptionsParcel) throws RemoteException;

    void zzl(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException;

    void zzm(zzaiu onUnifiedNativeAdLoadedListener) throws RemoteException;

    void zzn(zzamv videoOptions) throws RemoteException;
}
