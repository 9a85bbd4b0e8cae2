/*
 * Relays listener callbacks to the session zzcol, passing each one the owning zzcos's zza value so
 * the session can tell which load raised it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

final class zzcor extends zzaag {
    final zzcos zzb;
    final zzcol zza;

    zzcor(zzcos controller, zzcol session) {
        this.zzb = controller;
        this.zza = session;
    }

    @Override
    public final void zzb() throws RemoteException {
        this.zza.zzi(this.zzb.zza);
    }

    @Override
    public final void zzc(int errorCode) throws RemoteException {
        this.zza.zzf(this.zzb.zza, errorCode);
    }

    @Override
    public final void zzd(zzym error) throws RemoteException {
        // An error given as a zzym is reduced to its zza code, so both error callbacks reach the
        // same zzf call.
        this.zza.zzf(this.zzb.zza, error.zza);
    }

    @Override
    public final void zzf() throws RemoteException {
        this.zza.zze(this.zzb.zza);
    }

    @Override
    public final void zzg() throws RemoteException {
        this.zza.zzg(this.zzb.zza);
    }

    @Override
    public final void zzh() throws RemoteException {
        this.zza.zzh(this.zzb.zza);
    }

    /**
     * zze and zzi are accepted but ignored; the session is not told about them.
     */
    @Override
    public final void zze() {
    }

    @Override
    public final void zzi() {
    }
}
