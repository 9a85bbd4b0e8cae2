/*
 * Proxy for IVideoController that turns each zzacj method into a numbered transaction. Commands
 * (zze 1, zzf 2, zzg 3, zzl 8, zzq 13) go out through zzbj, and no reply is read. Queries (zzh 4,
 * zzi 5, zzn 10, zzo 11, zzp 12) go through zzbi. Each query decodes a boolean, int or binder from
 * the reply and then recycles it. These codes must stay aligned with the switch in zzaci, or calls
 * reach the wrong method.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzach extends zzhw implements zzacj {

    zzach(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IVideoController");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final void zze() throws RemoteException {
        zzbj(1, zza());
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final void zzf() throws RemoteException {
        zzbj(2, zza());
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final void zzg(boolean mute) throws RemoteException {
        Parcel data = zza();
        // The flag is encoded with zzhy.zzb; zzaci case 3 decodes it with zzhy.zza.
        zzhy.zzb(data, mute);
        zzbj(3, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final boolean zzh() throws RemoteException {
        Parcel reply = zzbi(4, zza());
        // zzhy.zza reads the boolean that zzaci writes with zzhy.zzb for codes 4, 10 and 12; zzn
        // and zzp decode the same way.
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final int zzi() throws RemoteException {
        Parcel reply = zzbi(5, zza());
        // The int is returned exactly as zzaci case 5 wrote it with writeInt.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final float zzj() throws RemoteException {
        throw null;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final float zzk() throws RemoteException {
        throw null;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final void zzl(zzacm videoLifecycleCallbacks) throws RemoteException {
        Parcel data = zza();
        // zzhy.zzf writes the callbacks object. zzaci case 8 reads it back with readStrongBinder
        // and passes null on when no binder arrives.
        zzhy.zzf(data, videoLifecycleCallbacks);
        zzbj(8, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final float zzm() throws RemoteException {
        throw null;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final boolean zzn() throws RemoteException {
        Parcel reply = zzbi(10, zza());
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final zzacm zzo() throws RemoteException {
        zzacm videoLifecycleCallbacks;
        Parcel reply = zzbi(11, zza());
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder is returned as null. Otherwise an in-process zzacm registered under
        // IVideoLifecycleCallbacks is used directly, and a remote binder is wrapped in a zzack
        // proxy.
        if (readStrongBinder == null) {
            videoLifecycleCallbacks = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
            if (queryLocalInterface instanceof zzacm) {
                videoLifecycleCallbacks = (zzacm) queryLocalInterface;
            } else {
                videoLifecycleCallbacks = new zzack(readStrongBinder);
            }
        }
        // Recycling comes after the binder is taken out; the zzack proxy holds the IBinder, not
        // the Parcel, so it stays usable.
        reply.recycle();
        return videoLifecycleCallbacks;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final boolean zzp() throws RemoteException {
        Parcel reply = zzbi(12, zza());
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacj
    public final void zzq() throws RemoteException {
        zzbj(13, zza());
    }
}
