/*
 * Exception carrying an error code and an AdErrorParcel, taking its message from the parcel and
 * returning the parcel itself.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class ResponseWrapper extends ErrorCodeException {
    private final AdErrorParcel response;

    public ResponseWrapper(int i, AdErrorParcel adErrorParcel) {
        super(i, adErrorParcel.message);
        this.response = adErrorParcel;
    }

    public final AdErrorParcel getResponse() {
        return this.response;
    }
}
