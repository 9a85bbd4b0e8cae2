/*
 * Proxy for IVideoLifecycleCallbacks. zze to zzh send codes 1 to 4 with empty requests, and zzi
 * sends code 5 with one boolean encoded by zzhy.zzb. All go through zzbj, so no reply is read. The
 * codes must match the switch in zzacl.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzack extends zzhw implements zzacm {

    zzack(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacm
    public final void zze() throws RemoteException {
        zzbj(1, zza());
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacm
    public final void zzf() throws RemoteException {
        zzbj(2, zza());
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacm
    public final void zzg() throws RemoteException {
        zzbj(3, zza());
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacm
    public final void zzh() throws RemoteException {
        zzbj(4, zza());
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacm
    public final void zzi(boolean muted) throws RemoteException {
        Parcel data = zza();
        // zzacl decodes this flag with zzhy.zza before calling its zzi.
        zzhy.zzb(data, muted);
        zzbj(5, data);
    }
}
