/*
 * Declares the operations of a remote ad manager: loading and showing an ad, lifecycle control,
 * and setters and getters for its listeners, identifiers, options and metadata. Every method
 * throws RemoteException because the contract is carried over Binder. PublisherAdViewStub decodes
 * each incoming transaction code into one of these calls. Setters take listener interfaces rather
 * than raw binders, so binders are converted before the call.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface AdEventListener extends IInterface {
    /**
     * Answered on transaction code 4, where the request is unparcelled first and the boolean
     * answer is written after the no-exception header.
     */
    boolean canLoad(AdRequestParcel2 adRequestParcel2) throws RemoteException;

    void clearAd() throws RemoteException;

    void destroy() throws RemoteException;

    AdListener2 getAdListener2() throws RemoteException;

    String getAdMediatorName() throws RemoteException;

    Bundle getAdMetadata() throws RemoteException;

    AdRequestParcel3 getAdRequestInfo() throws RemoteException;

    String getAdUnitId() throws RemoteException;

    AppEventListener getAppEventListener() throws RemoteException;

    ResponseInfoInterface getResponseInfo() throws RemoteException;

    String getUserId() throws RemoteException;

    VideoControllerInterface getVideoController() throws RemoteException;

    IObjectWrapper getWrappedContainer() throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isReady() throws RemoteException;

    /**
     * Arrives as code 43, where the request is unparcelled before the callback binder; the
     * callback is null when the caller sent no binder.
     */
    void loadAd(AdRequestParcel2 adRequestParcel2, AdLoadCallback adLoadCallback) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAdClickListener(AdClickListener adClickListener) throws RemoteException;

    void setAdListener2(AdListener2 adListener2) throws RemoteException;

    void setAdMetadataListener(AdMetadataListener adMetadataListener) throws RemoteException;

    void setAdOptions(AdOptions adOptions) throws RemoteException;

    void setAdRequest(AdRequestParcel3 adRequestParcel3) throws RemoteException;

    /**
     * setAdUnitId is code 38 and getAdUnitId is code 18; both carry the id as a plain string.
     */
    void setAdUnitId(String str) throws RemoteException;

    void setAppEventListener(AppEventListener appEventListener) throws RemoteException;

    void setAppOpenAdLoadCallback(IAppOpenAdLoadCallback iAppOpenAdLoadCallback) throws RemoteException;

    void setContext(IObjectWrapper iObjectWrapper) throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProviderProxy correlationIdProviderProxy) throws RemoteException;

    void setCustomRenderedAdLoadedListener(CustomRenderedAdLoadedListener customRenderedAdLoadedListener) throws RemoteException;

    void setFullScreenContentCallback(FullScreenContentCallback2 fullScreenContentCallback2) throws RemoteException;

    void setImmersiveMode(boolean z) throws RemoteException;

    void setInAppPurchaseListener(InAppPurchaseListener inAppPurchaseListener) throws RemoteException;

    void setManualImpressionsEnabled(boolean z) throws RemoteException;

    void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptionsParcel) throws RemoteException;

    void setOnPaidEventListener(OnPaidEventListenerInterface onPaidEventListenerInterface) throws RemoteException;

    /**
     * Code 15 reads the listener binder first and then the string, so the two arguments must be
     * written in that order.
     */
    void setPlayStorePurchaseListener(PlayStorePurchaseListener playStorePurchaseListener, String str) throws RemoteException;

    void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) throws RemoteException;

    void setUserId(String str) throws RemoteException;

    void setVideoOptions(VideoOptionsParcel videoOptionsParcel) throws RemoteException;

    /**
     * Reached through code 9, which reads no arguments and writes only the no-exception header.
     */
    void show() throws RemoteException;
}
