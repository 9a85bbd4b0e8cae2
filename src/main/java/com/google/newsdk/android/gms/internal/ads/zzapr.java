/*
 * Adapts an AppMeasurementSdk to the zzbhw surface. Each override makes exactly one call on the
 * wrapped SDK and returns its result as it is. Arguments that arrive as IObjectWrapper are
 * unwrapped first, and a null wrapper becomes a null argument. The class keeps no state besides
 * the SDK reference, so calls need no particular order. RemoteException appears only in the
 * signatures, and no method here throws it itself.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;
import com.google.newsdk.android.gms.dynamic.ObjectWrapper;
import com.google.newsdk.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;

public final class zzapr extends zzbhw {
    /**
     * Set once by the constructor. Every override delegates to it.
     */
    private final AppMeasurementSdk zza;

    zzapr(AppMeasurementSdk sdk) {
        zza = sdk;
    }

    @Override
    public final void zzb(Bundle bundle) throws RemoteException {
        zza.performAction(bundle);
    }

    @Override
    public final Bundle zzc(Bundle bundle) throws RemoteException {
        return zza.performActionWithResponse(bundle);
    }

    @Override
    public final void zzd(String str, String str2, Bundle bundle) throws RemoteException {
        zza.logEvent(str, str2, bundle);
    }

    @Override
    public final void zze(String str, String str2, IObjectWrapper iObjectWrapper) throws RemoteException {
        // Starts as null, so a missing wrapper sends a null value to setUserProperty rather than
        // failing.
        Object obj = null;
        if (iObjectWrapper != null) {
            obj = ObjectWrapper.unwrap(iObjectWrapper);
        }
        zza.setUserProperty(str, str2, obj);
    }

    @Override
    public final Map zzf(String str, String str2, boolean z) throws RemoteException {
        // The boolean is passed through as the third argument without being interpreted here.
        return zza.getUserProperties(str, str2, z);
    }

    @Override
    public final int zzg(String str) throws RemoteException {
        return zza.getMaxUserProperties(str);
    }

    @Override
    public final void zzh(Bundle bundle) throws RemoteException {
        zza.setConditionalUserProperty(bundle);
    }

    @Override
    public final void zzi(String str, String str2, Bundle bundle) throws RemoteException {
        zza.clearConditionalUserProperty(str, str2, bundle);
    }

    @Override
    public final List zzj(String str, String str2) throws RemoteException {
        return zza.getConditionalUserProperties(str, str2);
    }

    @Override
    public final String zzk() throws RemoteException {
        return zza.getAppInstanceId();
    }

    @Override
    public final String zzl() throws RemoteException {
        return zza.getGmpAppId();
    }

    @Override
    public final long zzm() throws RemoteException {
        return zza.generateEventId();
    }

    @Override
    public final void zzn(String str) throws RemoteException {
        zza.beginAdUnitExposure(str);
    }

    @Override
    public final void zzo(String str) throws RemoteException {
        zza.endAdUnitExposure(str);
    }

    @Override
    public final void zzp(Bundle bundle) throws RemoteException {
        zza.setConsent(bundle);
    }

    @Override
    public final void zzq(IObjectWrapper iObjectWrapper, String str, String str2) throws RemoteException {
        // Stays null when no wrapper is given. If a wrapper holds something other than an
        // Activity, the cast throws ClassCastException before the SDK is called.
        Activity activity = null;
        if (iObjectWrapper != null) {
            activity = (Activity) ObjectWrapper.unwrap(iObjectWrapper);
        }
        zza.setCurrentScreen(activity, str, str2);
    }

    @Override
    public final String zzr() throws RemoteException {
        return zza.getCurrentScreenName();
    }

    @Override
    public final String zzs() throws RemoteException {
        return zza.getCurrentScreenClass();
    }

    @Override
    public final String zzt() throws RemoteException {
        return zza.getAppIdOrigin();
    }
}
