/*
 * Callback contract notified when an ad's metadata changes, with no payload.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMetadataListener extends IInterface {
    void onAdMetadataChanged() throws RemoteException;
}
