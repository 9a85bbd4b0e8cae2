/*
 * An immutable pair of a response code and a message. isSuccess compares the code with IabHelper's
 * OK value, and toString puts both on one line for logs.
 */
package com.seltavio.periodtracker.iap.v11;

/**
 * The outcome of an in-app billing operation: the billing response code (0 is success, negative
 * codes are IabHelper's own) and a message for it.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
