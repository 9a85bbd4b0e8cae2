/*
 * Checked exception that does nothing beyond wrapping an underlying cause.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzeac extends Exception {
    public zzeac(Throwable cause) {
        super(cause);
    }
}
