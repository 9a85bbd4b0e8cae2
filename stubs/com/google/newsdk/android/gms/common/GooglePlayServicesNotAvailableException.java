/* Stand-in, missing from the com.google.newsdk slice of an ads SDK. */
package com.google.newsdk.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
  public final int errorCode;

  public GooglePlayServicesNotAvailableException(int errorCode) {
    this.errorCode = errorCode;
  }
}
