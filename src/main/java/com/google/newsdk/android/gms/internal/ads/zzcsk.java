/*
 * A zzcql subtype that only passes its int code to the superclass.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcsk extends zzcql {
    public zzcsk(int i) {
        super(i);
    }
}
