/*
 * Receiving stub for zzaia. zzbA decodes transaction codes 1 to 15 into calls on the subclass and
 * writes each result after the no-exception header. The static zzb gives callers a zzaia for a raw
 * binder, preferring the in-process object and falling back to a zzahy proxy. The constructor
 * passes zzhx the same descriptor string that zzb queries, and code 11 is answered without
 * reaching the subclass.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class zzahz extends zzhx implements zzaia {
    /**
     * Null gives null. A binder created in this process under the descriptor is cast and used
     * directly; any other binder is wrapped in zzahy.
     */
    public static zzaia zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        if (localInterface instanceof zzaia) {
            return (zzaia) localInterface;
        }
        return new zzahy(binder);
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        zzahk image;
        String text;
        List<String> list;
        zzacj videoController;
        boolean result;
        IObjectWrapper wrapper;
        switch (code) {
            case 1:
                text = zze(data.readString());
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 2:
                image = zzf(data.readString());
                reply.writeNoException();
                zzhy.zzf(reply, image);
                return true;
            case 3:
                list = zzg();
                reply.writeNoException();
                // writeStringList writes a length followed by each string, the layout zzahy reads
                // back with createStringArrayList; a null list is written as a negative length.
                reply.writeStringList(list);
                return true;
            case 4:
                text = zzh();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 5:
                zzi(data.readString());
                reply.writeNoException();
                return true;
            case 6:
                zzj();
                reply.writeNoException();
                return true;
            case 7:
                videoController = zzk();
                reply.writeNoException();
                zzhy.zzf(reply, videoController);
                return true;
            case 8:
                zzl();
                reply.writeNoException();
                return true;
            case 9:
                wrapper = zzm();
                reply.writeNoException();
                zzhy.zzf(reply, wrapper);
                return true;
            case 10:
                result = zzn(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // The boolean is written through zzhy.zzb, and zzahy reads it back with zzhy.zza.
                zzhy.zzb(reply, result);
                return true;
            case 11:
                // Always answers with a null object.
                reply.writeNoException();
                zzhy.zzf(reply, null);
                return true;
            case 12:
                result = zzo();
                reply.writeNoException();
                zzhy.zzb(reply, result);
                return true;
            case 13:
                result = zzp();
                reply.writeNoException();
                zzhy.zzb(reply, result);
                return true;
            case 14:
                zzq(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 15:
                zzr();
                reply.writeNoException();
                return true;
            default:
                // Any code outside 1 to 15 falls here and is reported as unhandled.
                return false;
        }
    }

    /**
     * The descriptor passed to zzhx is the same string zzb passes to queryLocalInterface.
     */
    public zzahz() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
