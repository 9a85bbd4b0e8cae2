/*
 * Relays onAdClicked by passing the zzyi method reference to the inherited zzr, together with the
 * set handed to the superclass.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbud extends zzbzc<zzyi> implements zzyi {
    public zzbud(Set<zzcav<zzyi>> set) {
        super(set);
    }

    @Override
    public final void onAdClicked() {
        zzr(zzyi::onAdClicked);
    }
}
