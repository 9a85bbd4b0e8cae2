/*
 * Interface of nineteen remote methods, each reached through zzbhw.zzbA by transaction code: zzb
 * is 1, zzc through zzo are 2 to 14, zzq is 15, zzr, zzs and zzt are 16 to 18, and zzp is 19. Each
 * method can throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;
import java.util.Map;

public interface zzbhx extends IInterface {
    void zzi(String first, String second, Bundle bundle) throws RemoteException;

    List zzj(String first, String second) throws RemoteException;

    String zzk() throws RemoteException;

    String zzl() throws RemoteException;

    long zzm() throws RemoteException;

    Bundle zzc(Bundle bundle) throws RemoteException;

    int zzg(String value) throws RemoteException;

    String zzr() throws RemoteException;

    String zzs() throws RemoteException;

    String zzt() throws RemoteException;

    Map zzf(String first, String second, boolean flag) throws RemoteException;

    void zzb(Bundle bundle) throws RemoteException;

    void zzp(Bundle bundle) throws RemoteException;

    void zzd(String first, String second, Bundle bundle) throws RemoteException;

    void zzh(Bundle bundle) throws RemoteException;

    void zzn(String value) throws RemoteException;

    void zzo(String value) throws RemoteException;

    void zze(String first, String second, IObjectWrapper wrapper) throws RemoteException;

    /**
     * zzq takes the wrapper first, unlike zze, matching the read order of code 15.
     */
    void zzq(IObjectWrapper wrapper, String first, String second) throws RemoteException;
}
