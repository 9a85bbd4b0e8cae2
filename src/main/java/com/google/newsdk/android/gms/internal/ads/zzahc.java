/*
 * Interface for attribution info: a text value from zzb and a list of zzahk images from zzc.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface zzahc extends IInterface {
    List<zzahk> zzc() throws RemoteException;

    String zzb() throws RemoteException;
}
