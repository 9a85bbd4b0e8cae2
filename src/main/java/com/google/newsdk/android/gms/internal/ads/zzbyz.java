/*
 * Listener interface with three zzvd callbacks, two boolean callbacks and one callback with no
 * arguments.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbyz {
    void zzn(boolean z);

    void zzk(zzvd params);

    void zzo(boolean z);

    void zzl(zzvd params);

    void zzm(zzvd params);

    void zzp();
}
