/*
 * Binder stub for the IRewardedVideoAd descriptor. zzbA decodes each transaction code, unpacks
 * arguments from data, calls the matching zzawv method on the subclass, and writes a no-exception
 * header plus any result to returnBin. Listener binders become local objects when this process
 * owns them and proxies otherwise. Codes it does not recognize return false.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzawu extends zzhx implements zzawv {
    public zzawu() {
        super("com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }

    @Override
    protected final boolean zzbA(int transactionCode, Parcel data, Parcel returnBin, int flags) throws RemoteException {
        String userId;
        Bundle extras;
        boolean ready;
        boolean immersive;
        switch (transactionCode) {
            case 1:
                // Code 1 rebuilds a zzawz request from data with its CREATOR and passes it to zzb.
                this.zzb(zzhy.zzc(data, zzawz.CREATOR));
                returnBin.writeNoException();
                return true;
            case 2:
                this.zzc();
                returnBin.writeNoException();
                return true;
            case 3:
                zzawy listener;
                IBinder binder = data.readStrongBinder();
                // A null binder is passed on as a null listener rather than wrapped.
                if (binder == null) {
                    listener = null;
                }
                else {
                    // queryLocalInterface returns the object itself when the listener lives in
                    // this process, so calls skip parceling; otherwise a zzaww proxy forwards them
                    // over the binder.
                    IInterface queriedListener = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
                    if (queriedListener instanceof zzawy) {
                        listener = (zzawy) queriedListener;
                    }
                    else {
                        listener = new zzaww(binder);
                    }
                }
                this.zzd(listener);
                returnBin.writeNoException();
                return true;
            case 5:
                boolean isLoaded = this.zze();
                returnBin.writeNoException();
                // Booleans are written with zzhy.zzb, the same helper used for code 20.
                zzhy.zzb(returnBin, isLoaded);
                return true;
            case 6:
                this.zzf();
                returnBin.writeNoException();
                return true;
            case 7:
                this.zzg();
                returnBin.writeNoException();
                return true;
            case 8:
                this.zzh();
                returnBin.writeNoException();
                return true;
            case 9:
                // Codes 9, 10, 11 and 18 each read one binder and convert it with
                // IObjectWrapper.Stub.asInterface before calling zzi, zzj, zzk and zzp
                // respectively.
                this.zzi(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                returnBin.writeNoException();
                return true;
            case 10:
                this.zzj(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                returnBin.writeNoException();
                return true;
            case 11:
                this.zzk(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                returnBin.writeNoException();
                return true;
            case 12:
                userId = this.zzl();
                returnBin.writeNoException();
                returnBin.writeString(userId);
                return true;
            case 13:
                this.zzm(data.readString());
                returnBin.writeNoException();
                return true;
            case 14:
                // zzaax.zzb turns the raw binder into a zzaay before zzn receives it.
                zzaay options = zzaax.zzb(data.readStrongBinder());
                this.zzn(options);
                returnBin.writeNoException();
                return true;
            case 15:
                extras = this.zzo();
                returnBin.writeNoException();
                // The Bundle from zzo is written by zzhy.zze after the header.
                zzhy.zze(returnBin, extras);
                return true;
            case 16:
                zzawt skuListener;
                IBinder skuBinder = data.readStrongBinder();
                if (skuBinder == null) {
                    skuListener = null;
                }
                else {
                    IInterface queriedSkuListener = skuBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
                    // This is the same local-or-proxy choice as code 3, but here the proxy class
                    // zzawt is also the type zzu expects, so a remote binder is wrapped in it
                    // directly.
                    if (queriedSkuListener instanceof zzawt) {
                        skuListener = (zzawt) queriedSkuListener;
                    }
                    else {
                        skuListener = new zzawt(skuBinder);
                    }
                }
                this.zzu(skuListener);
                returnBin.writeNoException();
                return true;
            case 17:
                // the string argument is read and ignored
                data.readString();
                returnBin.writeNoException();
                return true;
            case 18:
                this.zzp(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                returnBin.writeNoException();
                return true;
            case 19:
                this.zzq(data.readString());
                returnBin.writeNoException();
                return true;
            case 20:
                ready = this.zzs();
                returnBin.writeNoException();
                zzhy.zzb(returnBin, ready);
                return true;
            case 21:
                zzacg controller = this.zzt();
                returnBin.writeNoException();
                // The zzacg result is written with zzhy.zzf, the same helper zzawt and zzaww use
                // for reward items.
                zzhy.zzf(returnBin, controller);
                return true;
            case 34:
                // Code 34 reads its boolean with zzhy.zza before calling zzr; it is the only code
                // above 21 handled here.
                immersive = zzhy.zza(data);
                this.zzr(immersive);
                returnBin.writeNoException();
                return true;
            // Unknown codes return false and leave returnBin untouched.
            default:
                return false;
        }
    }
}
