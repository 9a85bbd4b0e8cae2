/*
 * Receiving stub for zzahv. zzbA maps codes 2 to 19 onto the subclass's getters and actions and
 * writes each result with the matching writer. Strings use writeString, the image list uses
 * writeList, the code 8 value uses writeDouble, and Bundles, booleans and binder-backed objects go
 * through zzhy helpers. Codes 14 to 16 are the only ones that read an argument, a Bundle. The
 * transaction numbering must match the sending side exactly.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class zzahu extends zzhx implements zzahv {
    public zzahu() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        double value;
        zzahk image;
        String headline;
        List images;
        String body;
        String callToAction;
        String text;
        zzacj videoController;
        zzahc mediaView;
        boolean result;
        IObjectWrapper wrapper;
        switch (code) {
            case 2:
                IObjectWrapper adContext = zzb();
                reply.writeNoException();
                zzhy.zzf(reply, adContext);
                return true;
            case 3:
                headline = zzc();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 4:
                images = zzd();
                reply.writeNoException();
                // writeList records each element together with its type, so the reader must use a
                // matching readList with a class loader that can load those element types.
                reply.writeList(images);
                return true;
            case 5:
                body = zze();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 6:
                image = zzf();
                reply.writeNoException();
                zzhy.zzf(reply, image);
                return true;
            case 7:
                callToAction = zzg();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case 8:
                value = zzh();
                reply.writeNoException();
                // Code 8 is the only answer that is a double, so the reader must call readDouble
                // at this position.
                reply.writeDouble(value);
                return true;
            case 9:
                text = zzi();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 10:
                text = zzj();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 11:
                Bundle extras = zzk();
                reply.writeNoException();
                // Bundles are written through zzhy.zze, while strings and the list use Parcel
                // writers directly.
                zzhy.zze(reply, extras);
                return true;
            case 12:
                zzl();
                reply.writeNoException();
                return true;
            case 13:
                videoController = zzm();
                reply.writeNoException();
                zzhy.zzf(reply, videoController);
                return true;
            case 14:
                // Codes 14, 15 and 16 each take one Bundle, which zzhy.zzc decodes from data with
                // Bundle.CREATOR before the subclass is called.
                zzn(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 15:
                result = zzo(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                // Code 15 is the only Bundle call that answers with a value, a boolean written by
                // zzhy.zzb.
                zzhy.zzb(reply, result);
                return true;
            case 16:
                zzp(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 17:
                mediaView = zzq();
                reply.writeNoException();
                zzhy.zzf(reply, mediaView);
                return true;
            case 18:
                wrapper = zzr();
                reply.writeNoException();
                zzhy.zzf(reply, wrapper);
                return true;
            case 19:
                text = zzs();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            default:
                // Code 1 has no case, so it returns false like any code outside 2 to 19.
                return false;
        }
    }
}
