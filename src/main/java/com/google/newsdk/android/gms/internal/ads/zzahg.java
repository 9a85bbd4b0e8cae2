/*
 * Receiving side of IMediaContent. For codes 2 to 9, zzbA reads any arguments from data and calls
 * the subclass's zzahh method. It then writes the no-exception marker followed by the result into
 * reply. Other codes return false and stay unhandled, while true tells the caller the code was
 * consumed.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzahg extends zzhx implements zzahh {
    public zzahg() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2:
                float duration = zze();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            case 3:
                // Code 3 carries one strong binder, unwrapped to an IObjectWrapper before zzf
                // runs.
                zzf(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                IObjectWrapper mainView = zzg();
                reply.writeNoException();
                // Binder-backed results (codes 4 and 7) are written with zzhy.zzf, and zzahf reads
                // them back with readStrongBinder.
                zzhy.zzf(reply, mainView);
                return true;
            case 5:
                float currentTime = zzh();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            case 6:
                float aspectRatio = zzi();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                return true;
            case 7:
                zzacj videoController = zzj();
                reply.writeNoException();
                zzhy.zzf(reply, videoController);
                return true;
            case 8:
                boolean hasVideoContent = zzk();
                reply.writeNoException();
                zzhy.zzb(reply, hasVideoContent);
                return true;
            case 9:
                // For code 9, a null binder passes a null listener. A same-process object
                // implementing zzaio is used directly; otherwise a new zzaio wraps the binder.
                IBinder iBinder = data.readStrongBinder();
                zzaio listener;
                if (iBinder == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    listener = queryLocalInterface instanceof zzaio ? (zzaio) queryLocalInterface : new zzaio(iBinder);
                }
                zzl(listener);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
