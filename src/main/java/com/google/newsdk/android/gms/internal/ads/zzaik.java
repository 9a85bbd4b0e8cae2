/*
 * Click callback carrying the ad and the name of the asset clicked; zzaii and zzaij both implement
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaik extends IInterface {
    void zze(zzaia nativeCustomTemplateAd, String assetName) throws RemoteException;
}
