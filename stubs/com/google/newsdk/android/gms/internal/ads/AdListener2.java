// Stand-in for the ads SDK's internal class AdListener2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

public interface AdListener2 {
  default void onAdClicked() throws RemoteException {}
  default void onAdClosed() throws RemoteException {}
  default void onAdFailedToLoad(int i) throws RemoteException {}
  default void onAdFailedToLoadWithError(AdErrorParcel adErrorParcel) throws RemoteException {}
  default void onAdImpression() throws RemoteException {}
  default void onAdLoaded() throws RemoteException {}
  default void onAdOpened() throws RemoteException {}
  default void onAdSwipeGestureClicked() throws RemoteException {}
}
