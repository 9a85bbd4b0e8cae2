/* Stand-in, missing from the com.google.newsdk slice of an ads SDK. */
package com.google.newsdk.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
  private final int connectionStatusCode;

  /**
   * Unlike the real exception, this one takes no resolution Intent.
   */
  public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
    super(message);
    this.connectionStatusCode = connectionStatusCode;
  }

  public int getConnectionStatusCode() {
    return connectionStatusCode;
  }
}
