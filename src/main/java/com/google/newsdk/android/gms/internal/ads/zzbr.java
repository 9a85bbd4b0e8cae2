/*
 * Subclass of zzext that passes the fixed string "moov" to the superclass constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbr extends zzext {
    public zzbr() {
        super("moov");
    }
}
