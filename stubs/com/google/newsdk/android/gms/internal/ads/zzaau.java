// Stand-in for the ads SDK's internal class zzaau, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

public class zzaau implements android.os.IInterface {
  /**
   * Gives null, unlike an IInterface, whose asBinder returns its binder; each zz method here
   * returns null.
   */
  public android.os.IBinder asBinder() {
    return null;
  }
  public <R> R zzH(Object... args) throws RemoteException {
    return null;
  }
  public <R> R zzI(Object... args) throws RemoteException {
    return null;
  }
  public <R> R zze(Object... args) throws RemoteException {
    return null;
  }
}
