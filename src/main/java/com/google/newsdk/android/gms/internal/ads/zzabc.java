/*
 * Calls the IClientApi interface through the binder handed to its constructor. Each method fills a
 * parcel from zza() with its arguments in a fixed order and passes it, with its own call code, to
 * the inherited zzbi. It then reads one strong binder from the returned reply. For IAdManager,
 * IAdLoaderBuilder and IMobileAdsSettingManager results, the binder is converted inline: the local
 * object found by queryLocalInterface is reused, or the binder is wrapped in zzaas, zzaao or
 * zzabj. Other results are converted by static helpers on classes such as zzahn or zzaxk, and each
 * reply is recycled once its binder has been read.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzabc extends zzhw implements zzabe {
    /**
     * Package-private; the binder and the IClientApi descriptor are handed to zzhw.
     */
    zzabc(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IClientApi");
    }

    @Override
    public final zzaau zzb(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, zzaqb adapterCreator, int i) throws RemoteException {
        zzaau adManagerProxy;
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzd(data, adRequestParcel3);
        data.writeString(str);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // No binder in the reply means no manager, so null is returned and callers must handle a
        // null result.
        if (readStrongBinder == null) {
            adManagerProxy = null;
        } else {
            // When the binder belongs to an object in this process that implements IAdManager,
            // queryLocalInterface returns that object and it is used directly. A binder from
            // another process gives null here, which fails the instanceof test and leads to a new
            // zzaas around the binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof zzaau) {
                adManagerProxy = (zzaau) queryLocalInterface;
            } else {
                adManagerProxy = new zzaas(readStrongBinder);
            }
        }
        // Recycling comes after every read; reply must not be touched after this line.
        reply.recycle();
        return adManagerProxy;
    }

    @Override
    public final zzaau zzc(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, zzaqb adapterCreator, int i) throws RemoteException {
        zzaau adManagerProxy;
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzd(data, adRequestParcel3);
        data.writeString(str);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(2, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            adManagerProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof zzaau) {
                adManagerProxy = (zzaau) queryLocalInterface;
            } else {
                adManagerProxy = new zzaas(readStrongBinder);
            }
        }
        reply.recycle();
        return adManagerProxy;
    }

    @Override
    public final zzaaq zzd(IObjectWrapper iObjectWrapper, String str, zzaqb adapterCreator, int i) throws RemoteException {
        zzaaq adLoaderBuilder;
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeString(str);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(3, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            adLoaderBuilder = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdLoaderBuilder");
            if (queryLocalInterface instanceof zzaaq) {
                adLoaderBuilder = (zzaaq) queryLocalInterface;
            } else {
                adLoaderBuilder = new zzaao(readStrongBinder);
            }
        }
        reply.recycle();
        return adLoaderBuilder;
    }

    @Override
    public final zzaho zze(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, iObjectWrapper2);
        Parcel reply = zzbi(5, data);
        zzaho asInterface = zzahn.zzbz(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzaul zzg(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        Parcel reply = zzbi(8, data);
        zzaul asInterface = zzauk.zzG(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzabl zzh(IObjectWrapper iObjectWrapper, int i) throws RemoteException {
        zzabl mobileAdsSettingManager;
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeInt(210890000);
        Parcel reply = zzbi(9, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            mobileAdsSettingManager = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IMobileAdsSettingManager");
            if (queryLocalInterface instanceof zzabl) {
                mobileAdsSettingManager = (zzabl) queryLocalInterface;
            } else {
                mobileAdsSettingManager = new zzabj(readStrongBinder);
            }
        }
        reply.recycle();
        return mobileAdsSettingManager;
    }

    @Override
    public final zzaau zzi(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, int i) throws RemoteException {
        zzaau adManagerProxy;
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzd(data, adRequestParcel3);
        data.writeString(str);
        data.writeInt(210890000);
        Parcel reply = zzbi(10, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            adManagerProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof zzaau) {
                adManagerProxy = (zzaau) queryLocalInterface;
            } else {
                adManagerProxy = new zzaas(readStrongBinder);
            }
        }
        reply.recycle();
        return adManagerProxy;
    }

    @Override
    public final zzahs zzj(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, iObjectWrapper2);
        zzhy.zzf(data, iObjectWrapper3);
        Parcel reply = zzbi(11, data);
        zzahs asInterface = zzahr.zze(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzaxl zzk(IObjectWrapper iObjectWrapper, String str, zzaqb adapterCreator, int i) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeString(str);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(12, data);
        zzaxl asInterface = zzaxk.zzq(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzaau zzl(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, zzaqb adapterCreator, int i) throws RemoteException {
        zzaau adManagerProxy;
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzd(data, adRequestParcel3);
        data.writeString(str);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(13, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            adManagerProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof zzaau) {
                adManagerProxy = (zzaau) queryLocalInterface;
            } else {
                adManagerProxy = new zzaas(readStrongBinder);
            }
        }
        reply.recycle();
        return adManagerProxy;
    }

    @Override
    public final zzbag zzm(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(14, data);
        zzbag asInterface = zzbaf.zzb(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzatz zzn(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        Parcel reply = zzbi(15, data);
        zzatz asInterface = zzaty.zzb(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzaln zzo(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i, zzalk adConfig2) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, adapterCreator);
        data.writeInt(210890000);
        zzhy.zzf(data, adConfig2);
        Parcel reply = zzbi(16, data);
        zzaln asInterface = zzalm.zzb(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final zzawv zzf(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException {
        throw null;
    }
}
