/*
 * Adapts an AdLoaderBridge and an AdEventListener to the AppOpenAdStub interface. Presentation
 * callbacks go to the loader, and getAdMetadata returns the stored listener.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class AppOpenAdBridge extends AppOpenAdStub{

    private final AdEventListener listener;
    private final AdLoaderBridge loader;

    public AppOpenAdBridge(AdLoaderBridge loader, AdEventListener listener){
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public final void setPresentationCallback(AppOpenAdPresentationCallbackProxy callback) {
        // The callback is forwarded as is, and this bridge keeps no reference to it.
        loader.setPresentationCallback(callback);
    }

    @Override
    public final AdEventListener getAdMetadata(){
        // Returns the same listener instance given to the constructor on every call.
        return listener;
    }


    @Override
    public final void show(IObjectWrapper iObjectWrapper, IFullScreenContentCallback fullScreenContentCallback) {

    }
    @Override
    public final ResponseInfoInterface getVersionInfo() {
        return null;
    }

    @Override
    public final void setImmersiveMode(boolean z) {

    }

    @Override
    public final void setOptions(OnPaidEventListenerInterface onPaidEventListenerInterface) {

    }



}
