/*
 * Callback contract for updated URLs: a list of Uris through zze, or a single string through zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface zzauy extends IInterface
{
    void zze( List<Uri> urls ) throws RemoteException;

    void zzf( String clickUrl ) throws RemoteException;
}
