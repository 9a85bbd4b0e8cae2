/*
 * Dispatches incoming IMobileAdsSettingManager calls to a subclass that implements zzabl. zzbA
 * reads each call code's arguments from parcel in the order zzabj writes them and calls the
 * matching method. It then writes the no-exception header and any result to parcel2. Codes without
 * a case return false and leave parcel2 untouched.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class zzabk extends zzhx implements zzabl {
    public zzabk() {
        super("com.google.newsdk.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                zze();
                parcel2.writeNoException();
                break;
            case 2:
                // Each case runs the method before writeNoException, so if the method throws, the
                // reply gets no header at all.
                zzf(parcel.readFloat());
                parcel2.writeNoException();
                break;
            case 3:
                zzg(parcel.readString());
                parcel2.writeNoException();
                break;
            case 4:
                zzh(zzhy.zza(parcel));
                parcel2.writeNoException();
                break;
            case 5:
                // IObjectWrapper.Stub.asInterface turns the incoming binder back into a wrapper.
                // Codes 5 and 6 read string and wrapper in opposite orders, matching zzabj's zzi
                // and zzj.
                zzi(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                break;
            case 6:
                zzj(parcel.readString(), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 7:
                float appVolume = zzk();
                parcel2.writeNoException();
                // The header is written before the result, the same order used for codes 8, 9 and
                // 13.
                parcel2.writeFloat(appVolume);
                break;
            case 8:
                boolean isAppMuted = zzl();
                parcel2.writeNoException();
                zzhy.zzb(parcel2, isAppMuted);
                break;
            case 9:
                String versionString = zzm();
                parcel2.writeNoException();
                parcel2.writeString(versionString);
                break;
            case 10:
                zzn(parcel.readString());
                parcel2.writeNoException();
                break;
            case 11:
                // zzaqa.zzg here, and zzamp.zzc on code 12, convert the incoming binders into the
                // argument types.
                zzo(zzaqa.zzg(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 12:
                zzp(zzamp.zzc(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 13:
                List adInspectorInfo = zzq();
                parcel2.writeNoException();
                // writeTypedList writes a count and then each zzamj, or a null marker for a null
                // list, matching zzabj's createTypedArrayList.
                parcel2.writeTypedList(adInspectorInfo);
                break;
            case 15:
                zzs();
                parcel2.writeNoException();
                break;
            case 16:
                // Code 16 converts inline. A null binder passes null to zzt, a binder whose local
                // object implements zzabx is used directly, and any other binder is wrapped in a
                // new zzabv.
                IBinder readStrongBinder = parcel.readStrongBinder();
                zzabx closedListener;
                if (readStrongBinder == null) {
                    closedListener = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
                    if (queryLocalInterface instanceof zzabx) {
                        closedListener = (zzabx) queryLocalInterface;
                    } else {
                        closedListener = new zzabv(readStrongBinder);
                    }
                }
                zzt(closedListener);
                parcel2.writeNoException();
                break;
            // Code 14 follows 16 in the switch; case order does not change which branch runs.
            case 14:
                zzr(zzhy.zzc(parcel, zzads.CREATOR));
                parcel2.writeNoException();
                break;
            default:
                return false;
        }
        return true;
    }
}
