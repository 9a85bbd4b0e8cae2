/*
 * Receiving stub for zzahx. zzbA maps codes 2 to 17 onto the subclass methods and writes each
 * result into reply after the no-exception header. Strings use writeString, the image list uses
 * writeList, and Bundles, booleans and binder-backed objects go through zzhy helpers. Codes 12 to
 * 14 read a Bundle argument; the others read nothing from data. The layout resembles zzahu, but
 * the codes are numbered differently from 8 on, so the two cannot be swapped.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class zzahw extends zzhx implements zzahx {
    public zzahw() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        zzahk image;
        String headline;
        List images;
        String body;
        String callToAction;
        String text;
        String advertiser;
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
                // Elements are written with their types, so the reader needs a matching readList
                // and a class loader for them.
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
                advertiser = zzh();
                reply.writeNoException();
                // Code 8 answers with a string here, whereas zzahu answers code 8 with a double. A
                // client must read the type that matches this interface.
                reply.writeString(advertiser);
                return true;
            case 9:
                Bundle extras = zzi();
                reply.writeNoException();
                zzhy.zze(reply, extras);
                return true;
            case 10:
                zzj();
                reply.writeNoException();
                return true;
            case 11:
                videoController = zzk();
                reply.writeNoException();
                zzhy.zzf(reply, videoController);
                return true;
            case 12:
                // Codes 12, 13 and 14 each decode one Bundle from data through zzhy.zzc and
                // Bundle.CREATOR. Only 13 sends a value back, a boolean.
                zzl(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 13:
                result = zzm(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                zzhy.zzb(reply, result);
                return true;
            case 14:
                zzn(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 15:
                mediaView = zzo();
                reply.writeNoException();
                zzhy.zzf(reply, mediaView);
                return true;
            case 16:
                wrapper = zzp();
                reply.writeNoException();
                zzhy.zzf(reply, wrapper);
                return true;
            case 17:
                text = zzq();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            default:
                // Code 1 and any code above 17 return false, with nothing written to reply.
                return false;
        }
    }
}
