// Stand-in for the ads SDK's internal class zzarx (the interstitial callback's binder proxy), which this slice of the SDK uses but doesn't hold; codes 2, 3 and 4 as zzary reads them.
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class zzarx extends zzhw implements zzarz {
  public zzarx(IBinder remote) {
    super(remote, "com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
  }
  public void zze() throws RemoteException {
    zzbj(2, zza());
  }
  public void zzf(String str) throws RemoteException {
    Parcel data = zza();
    data.writeString(str);
    zzbj(3, data);
  }
  public void zzg(zzym adErrorParcel) throws RemoteException {
    Parcel data = zza();
    zzhy.zzd(data, adErrorParcel);
    zzbj(4, data);
  }
}
