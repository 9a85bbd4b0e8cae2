/*
 * Receiving side of IVideoController, plus an IBinder-to-zzacj factory. zzbA decodes each numbered
 * transaction and calls the matching abstract zzacj method. It then writes the no-exception
 * header, followed by any result, in the layout zzach reads; codes outside 1 to 13 return false.
 * zzb returns null for a null binder, the in-process zzacj when found, or otherwise a zzach proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaci extends zzhx implements zzacj {
    public zzaci() {
        super("com.google.newsdk.android.gms.ads.internal.client.IVideoController");
    }

    public static zzacj zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IVideoController");
        if (queryLocalInterface instanceof zzacj) {
            return (zzacj) queryLocalInterface;
        }
        return new zzach(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Declared before the switch so that case 8 can leave it null when the caller sent no
        // binder.
        zzacm callbacks = null;
        switch (code) {
            case 1:
                zze();
                reply.writeNoException();
                return true;
            case 2:
                zzf();
                reply.writeNoException();
                return true;
            case 3:
                // The boolean argument is read with zzhy.zza, mirroring zzhy.zzb in zzach.zzg.
                zzg(zzhy.zza(data));
                reply.writeNoException();
                return true;
            case 4:
                boolean isMuted = zzh();
                reply.writeNoException();
                // Each case writes its result only after writeNoException, so the header always
                // comes before the value.
                zzhy.zzb(reply, isMuted);
                return true;
            case 5:
                int playbackState = zzi();
                reply.writeNoException();
                reply.writeInt(playbackState);
                return true;
            case 6:
                // Codes 6, 7 and 9 return floats, each written with writeFloat after the header.
                float aspectRatio = zzj();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                return true;
            case 7:
                float currentTime = zzk();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            case 8:
                // An in-process zzacm is used directly, a remote binder is wrapped in a zzack
                // proxy, and a null binder leaves callbacks null for zzl.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    if (queryLocalInterface instanceof zzacm) {
                        callbacks = (zzacm) queryLocalInterface;
                    } else {
                        callbacks = new zzack(readStrongBinder);
                    }
                }
                zzl(callbacks);
                reply.writeNoException();
                return true;
            case 9:
                float duration = zzm();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            case 10:
                boolean isCustomControlsEnabled = zzn();
                reply.writeNoException();
                zzhy.zzb(reply, isCustomControlsEnabled);
                return true;
            case 11:
                zzacm lifecycleCallbacks = zzo();
                reply.writeNoException();
                // The callbacks object is written back with zzhy.zzf; zzach.zzo reads it with
                // readStrongBinder and rebuilds a zzacm.
                zzhy.zzf(reply, lifecycleCallbacks);
                return true;
            case 12:
                boolean hasVideoContent = zzp();
                reply.writeNoException();
                zzhy.zzb(reply, hasVideoContent);
                return true;
            case 13:
                zzq();
                reply.writeNoException();
                return true;
            // Unknown codes return false without writing anything to reply.
            default:
                return false;
        }
    }
}
