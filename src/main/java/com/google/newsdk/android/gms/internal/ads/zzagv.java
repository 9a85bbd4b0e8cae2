package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.MediaContent;

/**
 * Callback contract that receives a MediaContent through zza.
 */
public interface zzagv {
    void zza(MediaContent mediaContent);
}
