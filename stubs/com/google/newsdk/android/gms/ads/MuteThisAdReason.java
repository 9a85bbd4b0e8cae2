// Stand-in for the ads SDK's class MuteThisAdReason, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public interface MuteThisAdReason {
  /**
   * Yields null here, while each reason in the SDK carries a description to show the user.
   */
  default String getDescription() {
    return null;
  }
}
