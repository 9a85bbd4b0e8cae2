/*
 * Receiving side of zzasi, plus the factory that chooses between a local implementation and the
 * zzasg proxy. zzb returns the in-process object when the binder has one under this descriptor,
 * and otherwise wraps the binder in zzasg. zzbA reads each transaction's arguments in the order
 * zzasg writes them and rebuilds callback binders the same way zzb rebuilds the adapter. It then
 * calls the abstract method and writes the no-exception marker and any result to the reply. A
 * subclass supplies the zzasi methods; this class only unpacks and packs.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzash extends zzhx implements zzasi {
    /**
     * A null binder gives null rather than a proxy. queryLocalInterface returns the object itself
     * when the binder lives in this process under the matching descriptor, so those calls skip
     * parceling; any other binder is wrapped in zzasg. For example, a zzash subclass created in
     * the same process comes back as itself.
     */
    public static zzasi zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
        return localInterface instanceof zzasi ? (zzasi) localInterface : new zzasg(iBinder);
    }

    /**
     * Passes to the superclass the same descriptor string that zzb queries and zzasg sends.
     */
    public zzash() {
        super("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    /**
     * i is the transaction code, parcel holds the incoming arguments and parcel2 is the reply; i2
     * is not read.
     */
    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            // Reads six values in the order zzasg.zze writes them; when the callback binder is
            // null, zze receives a null callback.
            case 1: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                String str = parcel.readString();
                Bundle bundle = zzhy.zzc(parcel, Bundle.CREATOR);
                Bundle bundle2 = zzhy.zzc(parcel, Bundle.CREATOR);
                zzyx adRequestParcel3 = zzhy.zzc(parcel, zzyx.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                zzasl signalsCallback = null;
                // Same local-or-proxy choice as zzb: an in-process signals callback is used
                // directly, otherwise zzasj wraps the binder.
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
                    signalsCallback = localInterface instanceof zzasl ? (zzasl) localInterface : new zzasj(binder);
                }
                zze(wrapper, str, bundle, bundle2, adRequestParcel3, signalsCallback);
                parcel2.writeNoException();
                break;
            }
            // The marker is written only after zzf returns, and the zzasv follows it in the reply
            // for zzasg.zzf to read.
            case 2: {
                zzasv sdkVersionInfo = zzf();
                parcel2.writeNoException();
                zzhy.zze(parcel2, sdkVersionInfo);
                break;
            }
            case 3: {
                zzasv adapterVersionInfo = zzg();
                parcel2.writeNoException();
                zzhy.zze(parcel2, adapterVersionInfo);
                break;
            }
            // The controller goes back as a binder through zzhy.zzf, which zzasg.zzh turns into a
            // zzacj with zzaci.zzb.
            case 5: {
                zzacj videoController = zzh();
                parcel2.writeNoException();
                zzhy.zzf(parcel2, videoController);
                break;
            }
            case 10:
                IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                parcel2.writeNoException();
                break;
            case 11: {
                parcel.createStringArray();
                Bundle[] bundleArr = parcel.createTypedArray(Bundle.CREATOR);
                parcel2.writeNoException();
                return true;
            }
            // Seven reads in zzasg.zzi order. The listener binder and the trailing zzyx are read
            // inline as call arguments, and Java evaluates arguments left to right, so they are
            // still read after the banner callback, matching the write order.
            case 13: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzarw bannerCallback;
                // A null binder stays a null callback; otherwise an in-process banner callback is
                // used as is, and a remote one is wrapped in zzaru.
                if (binder == null) {
                    bannerCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
                    bannerCallback = localInterface instanceof zzarw ? (zzarw) localInterface : new zzaru(binder);
                }
                zzi(str, str2, adRequestParcel2, wrapper, bannerCallback, zzaqg.zzb(parcel.readStrongBinder()), zzhy.zzc(parcel, zzyx.CREATOR));
                parcel2.writeNoException();
                break;
            }
            // Like case 13, but with an interstitial callback and no trailing zzyx, since
            // zzasg.zzj writes only six fields.
            case 14: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzarz interstitialCallback;
                if (binder == null) {
                    interstitialCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
                    interstitialCallback = localInterface instanceof zzarz ? (zzarz) localInterface : new zzarx(binder);
                }
                zzj(str, str2, adRequestParcel2, wrapper, interstitialCallback, zzaqg.zzb(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            }
            // The boolean is written with zzhy.zzb after the marker, and zzasg.zzk reads it back
            // with zzhy.zza; case 17 does the same for zzm.
            case 15: {
                boolean result = zzk(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                zzhy.zzb(parcel2, result);
                break;
            }
            // Same layout as case 20; the two differ only in which method receives the arguments,
            // zzl here and zzp there.
            case 16: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzasf rewardedCallback;
                if (binder == null) {
                    rewardedCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
                    rewardedCallback = localInterface instanceof zzasf ? (zzasf) localInterface : new zzasd(binder);
                }
                zzl(str, str2, adRequestParcel2, wrapper, rewardedCallback, zzaqg.zzb(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            }
            case 17: {
                boolean result = zzm(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                zzhy.zzb(parcel2, result);
                break;
            }
            // Native request: the callback is rebuilt as a zzasc, either local or through zzasa,
            // and the listener comes from zzaqg.zzb.
            case 18: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzasc nativeCallback;
                if (binder == null) {
                    nativeCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
                    nativeCallback = localInterface instanceof zzasc ? (zzasc) localInterface : new zzasa(binder);
                }
                zzn(str, str2, adRequestParcel2, wrapper, nativeCallback, zzaqg.zzb(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            }
            // A single string for zzo; nothing but the marker is written back.
            case 19:
                zzo(parcel.readString());
                parcel2.writeNoException();
                break;
            // Rebuilds the rewarded callback as case 16 does, either local or through zzasd,
            // before calling zzp.
            case 20: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzasf rewardedCallback;
                if (binder == null) {
                    rewardedCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
                    rewardedCallback = localInterface instanceof zzasf ? (zzasf) localInterface : new zzasd(binder);
                }
                zzp(str, str2, adRequestParcel2, wrapper, rewardedCallback, zzaqg.zzb(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            }
            // Same reads as case 13, including the trailing zzyx, delivered to zzq instead of zzi.
            case 21: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzarw bannerCallback;
                if (binder == null) {
                    bannerCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
                    bannerCallback = localInterface instanceof zzarw ? (zzarw) localInterface : new zzaru(binder);
                }
                zzq(str, str2, adRequestParcel2, wrapper, bannerCallback, zzaqg.zzb(parcel.readStrongBinder()), zzhy.zzc(parcel, zzyx.CREATOR));
                parcel2.writeNoException();
                break;
            }
            // Case 18 plus a final zzagy read after the listener, matching the last write in
            // zzasg.zzr.
            case 22: {
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzys adRequestParcel2 = zzhy.zzc(parcel, zzys.CREATOR);
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzasc nativeCallback;
                if (binder == null) {
                    nativeCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
                    nativeCallback = localInterface instanceof zzasc ? (zzasc) localInterface : new zzasa(binder);
                }
                zzr(str, str2, adRequestParcel2, wrapper, nativeCallback, zzaqg.zzb(parcel.readStrongBinder()), zzhy.zzc(parcel, zzagy.CREATOR));
                parcel2.writeNoException();
                break;
            }
            // Codes not listed, such as 4, 6 to 9 and 12, return false with no reply written.
            default:
                return false;
        }
        // Every handled case reaches this point only after its reply is complete.
        return true;
    }
}
