// Stand-in for the ads SDK's internal class zzavy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

public class zzavy {
  public <R> R zze(Object... args) throws RemoteException {
    return null;
  }
  public <R> R zzf(Object... args) throws RemoteException {
    return null;
  }
}
