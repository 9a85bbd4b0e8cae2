package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Ad Click Listener.
 */
public interface AdClickListener extends IInterface {
  /**
   * Called when Ad is clicked.
   */
  void onAdClicked() throws RemoteException;
}
