/*
 * Callback contract that receives every zzamj status entry in a single call.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface zzamq extends IInterface {
  void zzb(List<zzamj> statusEntries) throws RemoteException;
}
