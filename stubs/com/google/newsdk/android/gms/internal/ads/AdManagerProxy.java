// Stand-in for the ads SDK's internal class AdManagerProxy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public class AdManagerProxy implements com.google.newsdk.android.gms.internal.ads.AdEventListener {
  public AdManagerProxy(Object... args) {}
  public android.os.IBinder asBinder() {
    return null;
  }
  public boolean canLoad(AdRequestParcel2 adRequestParcel2) throws RemoteException {
    return false;
  }
  public void clearAd() throws RemoteException {}
  public void destroy() throws RemoteException {}
  public AdListener2 getAdListener2() throws RemoteException {
    return null;
  }
  public String getAdMediatorName() throws RemoteException {
    return null;
  }
  public Bundle getAdMetadata() throws RemoteException {
    return null;
  }
  public AdRequestParcel3 getAdRequestInfo() throws RemoteException {
    return null;
  }
  public String getAdUnitId() throws RemoteException {
    return null;
  }
  public AppEventListener getAppEventListener() throws RemoteException {
    return null;
  }
  public ResponseInfoInterface getResponseInfo() throws RemoteException {
    return null;
  }
  public String getUserId() throws RemoteException {
    return null;
  }
  public VideoControllerInterface getVideoController() throws RemoteException {
    return null;
  }
  public IObjectWrapper getWrappedContainer() throws RemoteException {
    return null;
  }
  public boolean isLoading() throws RemoteException {
    return false;
  }
  public boolean isReady() throws RemoteException {
    return false;
  }
  public void loadAd(AdRequestParcel2 adRequestParcel2, AdLoadCallback adLoadCallback) throws RemoteException {}
  public void pause() throws RemoteException {}
  public void resume() throws RemoteException {}
  public void setAdClickListener(AdClickListener adClickListener) throws RemoteException {}
  public void setAdListener2(AdListener2 adListener2) throws RemoteException {}
  public void setAdMetadataListener(AdMetadataListener adMetadataListener) throws RemoteException {}
  public void setAdOptions(AdOptions adOptions) throws RemoteException {}
  public void setAdRequest(AdRequestParcel3 adRequestParcel3) throws RemoteException {}
  public void setAdUnitId(String str) throws RemoteException {}
  public void setAppEventListener(AppEventListener appEventListener) throws RemoteException {}
  public void setAppOpenAdLoadCallback(IAppOpenAdLoadCallback iAppOpenAdLoadCallback) throws RemoteException {}
  public void setContext(IObjectWrapper iObjectWrapper) throws RemoteException {}
  public void setCorrelationIdProvider(CorrelationIdProviderProxy correlationIdProviderProxy) throws RemoteException {}
  public void setCustomRenderedAdLoadedListener(CustomRenderedAdLoadedListener customRenderedAdLoadedListener) throws RemoteException {}
  public void setFullScreenContentCallback(FullScreenContentCallback2 fullScreenContentCallback2) throws RemoteException {}
  public void setImmersiveMode(boolean z) throws RemoteException {}
  public void setInAppPurchaseListener(InAppPurchaseListener inAppPurchaseListener) throws RemoteException {}
  public void setManualImpressionsEnabled(boolean z) throws RemoteException {}
  public void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptionsParcel) throws RemoteException {}
  public void setOnPaidEventListener(OnPaidEventListenerInterface onPaidEventListenerInterface) throws RemoteException {}
  public void setPlayStorePurchaseListener(PlayStorePurchaseListener playStorePurchaseListener, String str) throws RemoteException {}
  public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) throws RemoteException {}
  public void setUserId(String str) throws RemoteException {}
  public void setVideoOptions(VideoOptionsParcel videoOptionsParcel) throws RemoteException {}
  public void show() throws RemoteException {}
}
