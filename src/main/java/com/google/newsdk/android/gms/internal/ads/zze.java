/*
 * Holds two ByteBuffers and three long values exactly as the constructor receives them; the fields
 * are final, so these references never change after construction.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.nio.ByteBuffer;

final class zze {

    final ByteBuffer zza;

    final long zzb;
    final long zzc;
    final long zzd;

    final ByteBuffer zze;

    zze(ByteBuffer buffer, long startOffset, long endOffset, long size, ByteBuffer mappedBuffer, zza adsPlaceholder) {
        this.zza = buffer;
        this.zzb = startOffset;
        this.zzc = endOffset;
        this.zzd = size;
        this.zze = mappedBuffer;
    }

}
