/*
 * Acts as the receiving side of the same Binder interface. zzbA takes a transaction code and data
 * parcel and decodes the arguments in the order zzaao writes them. It calls the matching zzaaq
 * method, which a subclass must supply, and writes a no-exception header into the reply. Listener
 * arguments come in as binders and are turned back into interfaces; parcelable arguments are
 * rebuilt from their CREATOR. The return value tells the caller whether the code was handled.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.newsdk.android.gms.ads.formats.PublisherAdViewOptions;

public abstract class zzaap extends zzhx implements zzaaq {
    public zzaap() {
        super("com.google.newsdk.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Object obj;
        IInterface queryLocalInterface;
        switch (code) {
            case 1:
                zzaan adLoader = zze();
                // The no-exception header goes into the reply before the loader binder, so the
                // result always follows the header.
                reply.writeNoException();
                zzhy.zzf(reply, adLoader);
                break;
            case 2:
                IBinder readStrongBinder = data.readStrongBinder();
                // A null binder passes a null listener through to zzf instead of building a proxy.
                if (readStrongBinder == null) {
                    obj = null;
                } else {
                    queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdListener");
                    // A local object is cast and used directly; a remote binder gets a zzaaf
                    // proxy.
                    obj = queryLocalInterface instanceof zzaah ? (zzaah) queryLocalInterface : new zzaaf(readStrongBinder);
                }
                zzf((zzaah) obj);
                reply.writeNoException();
                break;
            case 3:
                // For codes 3, 4, 8, 10 and 14, each listener type's zzb helper turns the binder
                // into an interface instead of doing it inline.
                zzg(zzaid.zzb(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 4:
                zzh(zzaig.zzb(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 5:
                // Java evaluates arguments left to right, so this one call reads the string, then
                // the template-listener binder, then the click-listener binder, in the order zzaao
                // writes them.
                zzi(data.readString(), zzaim.zzb(data.readStrongBinder()), zzaij.zzb(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 6:
                // zzhy.zzc rebuilds the parcelable with the given CREATOR, and the result is cast
                // to the parameter type.
                zzj((zzagy) zzhy.zzc(data, zzagy.CREATOR));
                reply.writeNoException();
                break;
            case 7:
                IBinder readStrongBinder2 = data.readStrongBinder();
                if (readStrongBinder2 == null) {
                    obj = null;
                } else {
                    queryLocalInterface = readStrongBinder2.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.ICorrelationIdProvider");
                    // Unlike case 2, a remote binder here is wrapped by constructing zzabf itself,
                    // not a separate proxy class.
                    obj = queryLocalInterface instanceof zzabf ? (zzabf) queryLocalInterface : new zzabf(readStrongBinder2);
                }
                zzq((zzabf) obj);
                reply.writeNoException();
                break;
            case 8:
                // The binder is read before the zzyx parcelable, the same order zzaao.zzk writes
                // them.
                zzk(zzaiq.zzb(data.readStrongBinder()), (zzyx) zzhy.zzc(data, zzyx.CREATOR));
                reply.writeNoException();
                break;
            case 9:
                zzl((PublisherAdViewOptions) zzhy.zzc(data, PublisherAdViewOptions.CREATOR));
                reply.writeNoException();
                break;
            case 10:
                zzm(zzait.zzb(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 13:
                zzn((zzamv) zzhy.zzc(data, zzamv.CREATOR));
                reply.writeNoException();
                break;
            case 14:
                zzo(zzand.zzb(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 15:
                zzp((AdManagerAdViewOptions) zzhy.zzc(data, AdManagerAdViewOptions.CREATOR));
                reply.writeNoException();
                break;
            // Codes with no case, including 11 and 12, return false and leave the reply untouched.
            default:
                return false;
        }
        return true;
    }
}
