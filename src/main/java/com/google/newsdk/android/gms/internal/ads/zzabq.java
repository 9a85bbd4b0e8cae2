/*
 * Adapts a MuteThisAdListener to zzabo's receiver, forwarding each incoming zze call to onAdMuted.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.MuteThisAdListener;

public final class zzabq extends zzabo {
    private final MuteThisAdListener zza;

    /**
     * The listener is stored without a check, so a null one makes zze throw.
     */
    public zzabq(MuteThisAdListener muteThisAdListener) {
        this.zza = muteThisAdListener;
    }

    @Override
    public final void zze() {
        this.zza.onAdMuted();
    }
}
