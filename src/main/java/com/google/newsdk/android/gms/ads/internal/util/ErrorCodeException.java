package com.google.newsdk.android.gms.ads.internal.util;

/**
 * Carries a numeric error code along with the message. Read it back with getErrorCode().
 */
public final class ErrorCodeException extends Exception {
  private final int errorCode;

  /**
   * Creates a new ErrorCodeException with the given message and error code.
   *
   * @param errorCode errorCode for request failure.
   */
  public ErrorCodeException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public final int getErrorCode() {
    return errorCode;
  }
}
