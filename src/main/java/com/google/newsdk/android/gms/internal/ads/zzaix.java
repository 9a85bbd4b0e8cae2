/*
 * Asks whether banner rendering should wait, given a wrapped object; zzaiv and zzaiw implement it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzaix extends IInterface {
    boolean zzb(IObjectWrapper iObjectWrapper) throws RemoteException;
}
