// Stand-in for the ads SDK's class NativeCustomTemplateAd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.formats;

import android.view.View;

public class NativeCustomTemplateAd {
  public interface DisplayOpenMeasurement {
    default void setView(View view) {}
    default boolean start() {
      return false;
    }
  }
}
