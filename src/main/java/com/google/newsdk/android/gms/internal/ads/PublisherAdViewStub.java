/*
 * Server side of the ad manager Binder interface: asInterface turns a binder into an
 * AdEventListener, and dispatchTransaction decodes each incoming transaction code into one
 * AdEventListener call on the subclass. Every handled case reads its arguments from the request
 * parcel in a fixed order, invokes the method, writes the no-exception header, and then writes any
 * return value into the reply. Listener arguments arrive as binders and become the local object
 * when the binder lives in this process, or a proxy otherwise. Codes without a case return false.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public abstract class PublisherAdViewStub extends BinderStub implements AdEventListener {
    /**
     * Returns null for a null binder, the local AdEventListener when the binder was registered
     * here under the IAdManager descriptor, and an AdManagerProxy wrapping the binder otherwise.
     */
    public static AdEventListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdManager");
        if (queryLocalInterface instanceof AdEventListener) {
            return (AdEventListener) queryLocalInterface;
        }
        return new AdManagerProxy(iBinder);
    }

    /**
     * Registers this stub under the same descriptor that asInterface queries, which lets an
     * in-process binder be returned directly.
     */
    public PublisherAdViewStub() {
        super("com.google.newsdk.android.gms.ads.internal.client.IAdManager");
    }

    /**
     * Returns true for every code that has a case, once the reply is complete. The reply is
     * written only if the called method returns normally, since a thrown exception leaves the
     * switch before writeNoException.
     */
    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // All listener locals start as null, so a null binder from the caller reaches the setter
        // as null; for example, code 7 then calls setAdListener2(null).
        AdLoadCallback adLoadCallback = null;
        AdListener2 adListener2 = null;
        AppEventListener appEventListener = null;
        AdClickListener adClickListener = null;
        CorrelationIdProviderProxy correlationIdProviderProxy = null;
        AdMetadataListener adMetadataListener = null;
        OnPaidEventListenerInterface onPaidEventListenerInterface = null;
        FullScreenContentCallback2 fullScreenContentCallback2 = null;
        // Cases are not in numeric order and default sits in the middle, but Java still matches
        // each case label; codes 18 to 26 and 29 to 45 are reached, while 16, 17, 27 and 28 fall
        // to default.
        switch (i) {
            case 1:
                IObjectWrapper wrappedContainer = getWrappedContainer();
                // The no-exception header comes before the result, so the reading side can check
                // for an exception before it reads the wrapper.
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, wrappedContainer);
                break;
            case 2:
                destroy();
                parcel2.writeNoException();
                break;
            case 3:
                boolean isReady = isReady();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, isReady);
                break;
            case 4:
                // The request is unparcelled with AdRequestParcel2.CREATOR before canLoad runs,
                // and the boolean answer is written after the header.
                boolean canLoad = canLoad((AdRequestParcel2) ParcelUtils.readParcelable(parcel, AdRequestParcel2.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, canLoad);
                break;
            case 5:
                pause();
                parcel2.writeNoException();
                break;
            case 6:
                resume();
                parcel2.writeNoException();
                break;
            case 7:
                // Does by hand what an asInterface call does: a binder local to this process is
                // cast to AdListener2, and a remote one is wrapped in AdListenerProxy.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdListener");
                    if (queryLocalInterface instanceof AdListener2) {
                        adListener2 = (AdListener2) queryLocalInterface;
                    } else {
                        adListener2 = new AdListenerProxy(readStrongBinder);
                    }
                }
                setAdListener2(adListener2);
                parcel2.writeNoException();
                break;
            case 8:
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAppEventListener");
                    if (queryLocalInterface2 instanceof AppEventListener) {
                        appEventListener = (AppEventListener) queryLocalInterface2;
                    } else {
                        appEventListener = new AppEventListenerProxy(readStrongBinder2);
                    }
                }
                setAppEventListener(appEventListener);
                parcel2.writeNoException();
                break;
            case 9:
                show();
                parcel2.writeNoException();
                break;
            // Code 10 calls nothing and only reports success.
            case 10:
                parcel2.writeNoException();
                break;
            case 11:
                clearAd();
                parcel2.writeNoException();
                break;
            case 12:
                AdRequestParcel3 adRequestInfo = getAdRequestInfo();
                parcel2.writeNoException();
                // Written with the nullable variant, so a null request info is allowed in the
                // reply.
                ParcelUtils.writeParcelableNullable(parcel2, adRequestInfo);
                break;
            case 13:
                // setAdRequest takes AdRequestParcel3, unlike canLoad and loadAd, which read
                // AdRequestParcel2.
                setAdRequest((AdRequestParcel3) ParcelUtils.readParcelable(parcel, AdRequestParcel3.CREATOR));
                parcel2.writeNoException();
                break;
            case 14:
                // Conversion of the binder is left to InAppPurchaseListenerStub.asInterface
                // instead of an inline lookup.
                setInAppPurchaseListener(InAppPurchaseListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 15:
                // The listener binder is read before the string, so the caller must write them in
                // that order.
                setPlayStorePurchaseListener(PlayStorePurchaseListenerStub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                break;
            // Unknown codes return false before anything is written to the reply.
            default:
                return false;
            case 18:
                // The string goes directly into the reply after the header; codes 31 and 35 do the
                // same.
                String adUnitId = getAdUnitId();
                parcel2.writeNoException();
                parcel2.writeString(adUnitId);
                break;
            case 19:
                setCustomRenderedAdLoadedListener(CustomRenderedAdLoadedListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 20:
                IBinder readStrongBinder3 = parcel.readStrongBinder();
                if (readStrongBinder3 != null) {
                    IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdClickListener");
                    if (queryLocalInterface3 instanceof AdClickListener) {
                        adClickListener = (AdClickListener) queryLocalInterface3;
                    } else {
                        adClickListener = new AdClickListenerProxy(readStrongBinder3);
                    }
                }
                setAdClickListener(adClickListener);
                parcel2.writeNoException();
                break;
            case 21:
                IBinder readStrongBinder4 = parcel.readStrongBinder();
                if (readStrongBinder4 != null) {
                    IInterface queryLocalInterface4 = readStrongBinder4.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.ICorrelationIdProvider");
                    // The local object is matched against the CorrelationIdProviderProxy class
                    // itself, and a remote binder is wrapped in a new CorrelationIdProviderProxy,
                    // so the setter receives that class or null.
                    if (queryLocalInterface4 instanceof CorrelationIdProviderProxy) {
                        correlationIdProviderProxy = (CorrelationIdProviderProxy) queryLocalInterface4;
                    } else {
                        correlationIdProviderProxy = new CorrelationIdProviderProxy(readStrongBinder4);
                    }
                }
                setCorrelationIdProvider(correlationIdProviderProxy);
                parcel2.writeNoException();
                break;
            case 22:
                // The flag is read with ParcelUtils.readBoolean; code 34 reads its flag the same
                // way.
                setManualImpressionsEnabled(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                break;
            case 23:
                boolean isLoading = isLoading();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, isLoading);
                break;
            case 24:
                setRewardedVideoAdListener(RewardedVideoAdListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 25:
                setUserId(parcel.readString());
                parcel2.writeNoException();
                break;
            case 26:
                // The controller goes back as an interface binder, not as a parcelable.
                VideoControllerInterface videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, videoController);
                break;
            case 29:
                // Video and native options arrive as parcelables, each read with its own CREATOR
                // field.
                setVideoOptions((VideoOptionsParcel) ParcelUtils.readParcelable(parcel, VideoOptionsParcel.CREATOR));
                parcel2.writeNoException();
                break;
            case 30:
                setNativeAdOptions((NativeAdOptionsParcel) ParcelUtils.readParcelable(parcel, NativeAdOptionsParcel.CREATOR));
                parcel2.writeNoException();
                break;
            case 31:
                String userId = getUserId();
                parcel2.writeNoException();
                parcel2.writeString(userId);
                break;
            case 32:
                // Getter counterpart of code 8; the listener goes back as an interface binder.
                AppEventListener currentAppEventListener = getAppEventListener();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, currentAppEventListener);
                break;
            case 33:
                AdListener2 currentAdListener = getAdListener2();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, currentAdListener);
                break;
            case 34:
                setImmersiveMode(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                break;
            case 35:
                String adMediatorName = getAdMediatorName();
                parcel2.writeNoException();
                parcel2.writeString(adMediatorName);
                break;
            case 36:
                IBinder readStrongBinder5 = parcel.readStrongBinder();
                if (readStrongBinder5 != null) {
                    // Same local-or-proxy choice as code 7, against the IAdMetadataListener
                    // descriptor that AdMetadataListenerStub also uses.
                    IInterface queryLocalInterface5 = readStrongBinder5.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdMetadataListener");
                    if (queryLocalInterface5 instanceof AdMetadataListener) {
                        adMetadataListener = (AdMetadataListener) queryLocalInterface5;
                    } else {
                        adMetadataListener = new AdMetadataListenerProxy(readStrongBinder5);
                    }
                }
                setAdMetadataListener(adMetadataListener);
                parcel2.writeNoException();
                break;
            case 37:
                // Metadata may be null, hence the nullable write.
                Bundle adMetadata = getAdMetadata();
                parcel2.writeNoException();
                ParcelUtils.writeParcelableNullable(parcel2, adMetadata);
                break;
            case 38:
                setAdUnitId(parcel.readString());
                parcel2.writeNoException();
                break;
            case 39:
                setAdOptions((AdOptions) ParcelUtils.readParcelable(parcel, AdOptions.CREATOR));
                parcel2.writeNoException();
                break;
            case 40:
                setAppOpenAdLoadCallback(AppOpenAdLoadCallbackStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 41:
                // Response info goes back as an interface binder after the header.
                ResponseInfoInterface responseInfo = getResponseInfo();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, responseInfo);
                break;
            case 42:
                IBinder readStrongBinder6 = parcel.readStrongBinder();
                if (readStrongBinder6 != null) {
                    IInterface queryLocalInterface6 = readStrongBinder6.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IOnPaidEventListener");
                    if (queryLocalInterface6 instanceof OnPaidEventListenerInterface) {
                        onPaidEventListenerInterface = (OnPaidEventListenerInterface) queryLocalInterface6;
                    } else {
                        onPaidEventListenerInterface = new OnPaidEventListenerProxy(readStrongBinder6);
                    }
                }
                setOnPaidEventListener(onPaidEventListenerInterface);
                parcel2.writeNoException();
                break;
            case 43:
                // The request must be read before the callback binder because the caller writes
                // them in that order; swapping the reads would misparse both.
                AdRequestParcel2 adRequestParcel2 = (AdRequestParcel2) ParcelUtils.readParcelable(parcel, AdRequestParcel2.CREATOR);
                IBinder readStrongBinder7 = parcel.readStrongBinder();
                if (readStrongBinder7 != null) {
                    IInterface queryLocalInterface7 = readStrongBinder7.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IAdLoadCallback");
                    if (queryLocalInterface7 instanceof AdLoadCallback) {
                        adLoadCallback = (AdLoadCallback) queryLocalInterface7;
                    } else {
                        adLoadCallback = new AdLoadCallbackProxy(readStrongBinder7);
                    }
                }
                // adLoadCallback stays null when no binder was sent, so loadAd can receive a null
                // callback.
                loadAd(adRequestParcel2, adLoadCallback);
                parcel2.writeNoException();
                break;
            case 44:
                // The context arrives as an IObjectWrapper binder and is converted by that
                // interface's own Stub.
                setContext(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 45:
                // A null binder leaves fullScreenContentCallback2 null; otherwise the same
                // local-or-proxy choice is made as in the other listener cases.
                IBinder readStrongBinder8 = parcel.readStrongBinder();
                if (readStrongBinder8 != null) {
                    IInterface queryLocalInterface8 = readStrongBinder8.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IFullScreenContentCallback");
                    if (queryLocalInterface8 instanceof FullScreenContentCallback2) {
                        fullScreenContentCallback2 = (FullScreenContentCallback2) queryLocalInterface8;
                    } else {
                        fullScreenContentCallback2 = new FullScreenContentCallbackProxy(readStrongBinder8);
                    }
                }
                setFullScreenContentCallback(fullScreenContentCallback2);
                parcel2.writeNoException();
                break;
        }
        // Reached by every case that breaks out of the switch.
        return true;
    }
}
