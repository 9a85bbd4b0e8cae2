/*
 * Subclass of zzal with two constructors, one of which passes a zzy through to its parent.
 */
package com.google.newsdk.android.gms.internal.ads;

public class zzaj extends zzal {
    public zzaj() {
    }

    public zzaj(zzy attribution) {
        super(attribution);
    }
}
