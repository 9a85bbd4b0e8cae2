/*
 * Binder stub that unpacks incoming transactions and dispatches them to the zzbhx methods a
 * subclass implements. zzbA switches on the transaction code and reads arguments from data in the
 * order the caller wrote them. It calls the matching method, writes a no-exception marker and then
 * any result to reply, and returns true. Bundles are read through zzhy.zzc with Bundle.CREATOR and
 * written with zzhy.zze. Lists, maps, strings, ints and longs go straight to the reply parcel.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;
import java.util.Map;

public abstract class zzbhw
        extends zzhx
        implements zzbhx {
    public zzbhw() {
        super("com.google.newsdk.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    @Override
    protected final boolean zzbA(int code,
                                 Parcel data,
                                 Parcel reply,
                                 int flags)
            throws RemoteException {
        String str;
        // A Parcel carries no field names, only position. Reordering any two reads in a case
        // silently swaps the values the called method receives.
        switch (code) {
            case 1: {
                zzb(zzhy.zzc(data, Bundle.CREATOR));
                // The no-exception marker precedes any result because Binder proxies read the
                // exception status from the reply before its payload.
                reply.writeNoException();
                return true;
            }
            case 2: {
                Bundle bundle = zzc(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                zzhy.zze(reply, bundle);
                return true;
            }
            case 3: {
                str = data.readString();
                // Reading into locals first makes the order explicit: the first string read
                // becomes the first argument.
                String readString = data.readString();
                zzd(str, readString, zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            }
            case 4: {
                str = data.readString();
                zze(str,
                        data.readString(),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 5: {
                Map userProperties = zzf(data.readString(),
                        data.readString(),
                        zzhy.zza(data));
                reply.writeNoException();
                reply.writeMap(userProperties);
                return true;
            }
            case 6: {
                // Reusing code for zzg's result does not affect dispatch, which the switch has
                // already chosen.
                code = zzg(data.readString());
                reply.writeNoException();
                reply.writeInt(code);
                return true;
            }
            case 7: {
                zzh(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            }
            case 8: {
                // Java evaluates arguments left to right, so the two inline readString calls still
                // take the first and second strings in order.
                zzi(data.readString(),
                        data.readString(),
                        zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            }
            case 9: {
                List conditionalProperties = zzj(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeList(conditionalProperties);
                return true;
            }
            case 10: {
                str = zzk();
                reply.writeNoException();
                reply.writeString(str);
                return true;
            }
            case 11: {
                str = zzl();
                reply.writeNoException();
                reply.writeString(str);
                return true;
            }
            case 12: {
                // zzm's long result is written to the reply with writeLong, after the no-exception
                // marker.
                long currentTimeMillis = zzm();
                reply.writeNoException();
                reply.writeLong(currentTimeMillis);
                return true;
            }
            case 13: {
                zzn(data.readString());
                reply.writeNoException();
                return true;
            }
            case 14: {
                zzo(data.readString());
                reply.writeNoException();
                return true;
            }
            case 15: {
                zzq(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        data.readString(),
                        data.readString());
                reply.writeNoException();
                return true;
            }
            case 16: {
                str = zzr();
                reply.writeNoException();
                reply.writeString(str);
                return true;
            }
            case 17: {
                str = zzs();
                reply.writeNoException();
                reply.writeString(str);
                return true;
            }
            case 18: {
                str = zzt();
                reply.writeNoException();
                reply.writeString(str);
                return true;
            }
            case 19: {
                zzp(zzhy.zzc(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            }
            // Unknown codes write nothing to reply and report false.
            default:
                return false;
        }
    }
}
