/*
 * Orders zzsi values ascending by zzb(), then ascending by zza(). When both tie, the one with the
 * larger (zzd() - zzb()) * (zzc() - zza()) product sorts first, and equal products compare as 0.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Comparator;

public final class zzst implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        zzsi bounds = (zzsi) obj;
        zzsi bounds2 = (zzsi) obj2;
        float top1 = bounds.zzb();
        float top2 = bounds2.zzb();
        // The negated comparisons let a NaN compare as neither less nor greater, so it falls
        // through to the next key.
        if (!(top1 < top2)) {
            if (!(bounds.zzb() > bounds2.zzb())) {
                if (!(bounds.zza() < bounds2.zza())) {
                    if (!(bounds.zza() > bounds2.zza())) {
                        // Same position: the larger area sorts first.
                        float bottom = bounds.zzd();
                        float top = bounds.zzb();
                        float right = bounds.zzc();
                        float left = bounds.zza();
                        float otherArea = (bounds2.zzd() - bounds2.zzb()) * (bounds2.zzc() - bounds2.zza());
                        float f = (bottom - top) * (right - left);
                        if (f > otherArea) {
                            return -1;
                        }
                        return f < otherArea ? 1 : 0;
                    }
                    return 1;
                }
                return -1;
            }
            return 1;
        }
        return -1;
    }

    public zzst(zzsu zzsu) {}
}
