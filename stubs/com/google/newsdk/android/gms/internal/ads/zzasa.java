// Stand-in for the ads SDK's internal class zzasa (the native callback's binder proxy), which this slice of the SDK uses but doesn't hold; codes 2 and 3 as zzasb reads them.
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class zzasa extends zzhw implements zzasc {
  public zzasa(IBinder remote) {
    super(remote, "com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
  }
  public void zze(zzaqq nativeAdParcel) {
    // zzaqq, the native ad, is a plain stand-in with no binder to send.
  }
  public void zzf(String str) throws RemoteException {
    Parcel data = zza();
    data.writeString(str);
    zzbj(2, data);
  }
  public void zzg(zzym adErrorParcel) throws RemoteException {
    Parcel data = zza();
    zzhy.zzd(data, adErrorParcel);
    zzbj(3, data);
  }
}
