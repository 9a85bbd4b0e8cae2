/*
 * Declares the IMobileAdsSettingManager operations that zzabj sends over a binder and zzabk
 * dispatches. They are calls returning nothing, plus getters for a float, a boolean, a string and
 * a list of zzamj.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface zzabl extends IInterface {
    void zze() throws RemoteException;

    /**
     * Sent as a raw float under call code 2.
     */
    void zzf(float f) throws RemoteException;

    void zzh(boolean z) throws RemoteException;

    void zzi(IObjectWrapper iObjectWrapper, String str) throws RemoteException;

    void zzj(String str, IObjectWrapper iObjectWrapper) throws RemoteException;

    float zzk() throws RemoteException;

    boolean zzl() throws RemoteException;

    String zzm() throws RemoteException;

    void zzn(String str) throws RemoteException;

    void zzo(zzaqb adapterCreator) throws RemoteException;

    void zzp(zzamq initializationCallback) throws RemoteException;

    List<zzamj> zzq() throws RemoteException;

    void zzr(zzads adSettingsParcel) throws RemoteException;

    void zzs() throws RemoteException;

    void zzt(zzabx onAdInspectorClosedListenerInterface) throws RemoteException;

    /**
     * Dispatched by zzabk under call code 3.
     */
    void zzg(String str) throws RemoteException;
}
