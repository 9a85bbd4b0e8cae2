/*
 * Declares a binder interface: it extends IInterface, and every method may throw RemoteException.
 * One method takes a wrapped object, a format string, two Bundles and a zzyx value, and reports
 * through a zzasl callback. Seven methods start with the same arguments: two strings, a zzys
 * value, a wrapped object, a typed callback and a zzaqh listener, and some add a trailing zzyx or
 * zzagy. The remaining methods check a wrapped object for a boolean, return zzasv or zzacj values,
 * or take a single string.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzasi extends IInterface {
  /**
   * Results come back through zzasl, the ISignalsCallback contract; zzasj sends its calls across a
   * binder and zzask receives them.
   */
  void zze(IObjectWrapper wrapper, String format, Bundle serverParameters, Bundle extras, com.google.newsdk.android.gms.internal.ads.zzyx adSize, zzasl callback) throws RemoteException;
  void zzi(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzarw callback, zzaqh listener, com.google.newsdk.android.gms.internal.ads.zzyx adSize) throws RemoteException;
  void zzj(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzarz callback, zzaqh listener) throws RemoteException;
  /**
   * Takes the same arguments as zzi, including the zzarw callback and the trailing zzyx.
   */
  void zzq(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzarw callback, zzaqh listener, com.google.newsdk.android.gms.internal.ads.zzyx adSize) throws RemoteException;
  void zzr(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzasc callback, zzaqh listener, com.google.newsdk.android.gms.internal.ads.zzagy options) throws RemoteException;
  void zzl(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzasf callback, zzaqh listener) throws RemoteException;
  void zzp(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzasf callback, zzaqh listener) throws RemoteException;
  void zzn(String data, String params, com.google.newsdk.android.gms.internal.ads.zzys request, IObjectWrapper wrapper, zzasc callback, zzaqh listener) throws RemoteException;
  boolean zzk(IObjectWrapper wrapper) throws RemoteException;
  zzasv zzf() throws RemoteException;
  zzasv zzg() throws RemoteException;
  void zzo(String value) throws RemoteException;
  zzacj zzh() throws RemoteException;
  boolean zzm(IObjectWrapper wrapper) throws RemoteException;
}
