/*
 * Acts as the calling side of a Binder interface. Each sending method builds a data parcel from
 * zza(), writes its arguments and sends them under a fixed transaction code through the binder
 * given to the constructor. These codes and argument orders match what zzaap.zzbA reads. Only zze
 * reads a reply parcel; the others hand their parcel to zzbj and return nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.newsdk.android.gms.ads.formats.PublisherAdViewOptions;

public final class zzaao extends zzhw implements zzaaq {
    zzaao(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    public final zzaan zze() throws RemoteException {
        zzaan adLoader;
        // Transaction 1 carries no arguments beyond zza()'s parcel, and its reply holds a single
        // binder for the loader.
        Parcel reply = zzbi(1, zza());
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null loader rather than a proxy around nothing.
        if (readStrongBinder == null) {
            adLoader = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdLoader");
            // If the binder belongs to this process, queryLocalInterface returns the real object
            // and it is used directly. Otherwise it is wrapped in a zzaal proxy so later calls go
            // back across Binder.
            adLoader = queryLocalInterface instanceof zzaan ? (zzaan) queryLocalInterface : new zzaal(readStrongBinder);
        }
        // The reply is recycled only after the binder has been read from it; reading after
        // recycling would use a parcel already handed back.
        reply.recycle();
        return adLoader;
    }

    @Override
    public final void zzf(zzaah adListener) throws RemoteException {
        Parcel data = zza();
        // The stub reads this slot with readStrongBinder in case 2, so the listener must be the
        // only value written after zza().
        zzhy.zzf(data, adListener);
        zzbj(2, data);
    }

    @Override
    public final void zzg(zzaie onAppInstallAdLoadedListener) throws RemoteException {
        throw null;
    }

    @Override
    public final void zzh(zzaih onContentAdLoadedListener) throws RemoteException {
        throw null;
    }

    @Override
    public final void zzi(String str, zzain onCustomTemplateAdLoadedListener, zzaik onCustomClickListener) throws RemoteException {
        Parcel data = zza();
        // Write order is string, template-listener binder, click-listener binder, matching the
        // reads in zzaap case 5; reordering would misalign every value after the first.
        data.writeString(str);
        zzhy.zzf(data, onCustomTemplateAdLoadedListener);
        zzhy.zzf(data, onCustomClickListener);
        zzbj(5, data);
    }

    @Override
    public final void zzj(zzagy nativeAdOptionsParcel) throws RemoteException {
        Parcel data = zza();
        // Parcelable arguments go through zzhy.zzd, and the stub rebuilds them with zzhy.zzc and
        // the type's CREATOR.
        zzhy.zzd(data, nativeAdOptionsParcel);
        zzbj(6, data);
    }

    @Override
    public final void zzk(zzair onPublisherAdViewLoadedListener, zzyx adRequestParcel) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, onPublisherAdViewLoadedListener);
        // Listener binder first, then the request parcelable, as case 8 reads them.
        zzhy.zzd(data, adRequestParcel);
        zzbj(8, data);
    }

    @Override
    public final void zzl(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException {
        throw null;
    }

    @Override
    public final void zzm(zzaiu onUnifiedNativeAdLoadedListener) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, onUnifiedNativeAdLoadedListener);
        zzbj(10, data);
    }

    @Override
    public final void zzn(zzamv videoOptions) throws RemoteException {
        throw null;
    }

    @Override
    public final void zzo(zzane instreamAdLoadCallback) throws RemoteException {
        throw null;
    }

    @Override
    public final void zzp(AdManagerAdViewOptions adManagerAdViewOptions) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, adManagerAdViewOptions);
        // Code 15 pairs with case 15 in zzaap; the code numbers are not contiguous, so each must
        // be kept in step with the stub.
        zzbj(15, data);
    }

    @Override
    public final void zzq(zzabf correlationIdProvider) throws RemoteException {
        throw null;
    }
}
