/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: told when MobileAds has
   initialized. */
package com.google.newsdk.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
  void onInitializationComplete(InitializationStatus initializationStatus);
}
