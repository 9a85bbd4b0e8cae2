/*
 * Checked exception with a fixed message. The constructor's string argument is ignored and only
 * its cause is kept.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbgq extends Exception {
    public zzbgq(String ignore, Throwable cause) {
        super("Webview initialization failed.", cause);
    }
}
