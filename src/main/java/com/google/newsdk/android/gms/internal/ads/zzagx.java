package com.google.newsdk.android.gms.internal.ads;

import android.widget.ImageView;

/**
 * Contract whose single method zza receives an ImageView.ScaleType.
 */
public interface zzagx {
    void zza(ImageView.ScaleType scaleType);
}
