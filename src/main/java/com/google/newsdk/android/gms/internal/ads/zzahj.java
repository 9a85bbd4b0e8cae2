/*
 * Receiving side of INativeAdImage. zzbA answers codes 1 to 5 by calling the subclass getter, then
 * writing the no-exception marker followed by the value. It returns false for any other code. zzg
 * turns a binder into a zzahk for callers.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class zzahj extends zzhx implements zzahk {
    public zzahj() {
        super("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    /**
     * Null yields null. A same-process zzahk is returned directly, so calls on it skip parcelling;
     * otherwise a zzahi proxy is built.
     */
    public static zzahk zzg(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdImage");
        if (queryLocalInterface instanceof zzahk) {
            return (zzahk) queryLocalInterface;
        }
        return new zzahi(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                IObjectWrapper image = zzb();
                // In every case the marker goes before the payload, since the reply is read in the
                // order it was written.
                reply.writeNoException();
                zzhy.zzf(reply, image);
                return true;
            case 2:
                Uri uri = zzc();
                reply.writeNoException();
                zzhy.zze(reply, uri);
                return true;
            case 3:
                double scale = zzd();
                reply.writeNoException();
                reply.writeDouble(scale);
                return true;
            case 4:
                int width = zze();
                reply.writeNoException();
                reply.writeInt(width);
                return true;
            case 5:
                int height = zzf();
                reply.writeNoException();
                reply.writeInt(height);
                return true;
            default:
                return false;
        }
    }
}
