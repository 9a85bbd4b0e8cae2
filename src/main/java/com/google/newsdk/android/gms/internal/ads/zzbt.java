/*
 * Keeps a reference to the buffer passed to zzf and moves that buffer's position to its limit, so
 * every remaining byte counts as consumed.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class zzbt extends zzexs {
    ByteBuffer zza;
    
    public zzbt(String str) {
        super(str);
    }
    
    @Override
    public final void zzf(ByteBuffer byteBuffer) {
        this.zza = byteBuffer;
        ((Buffer) byteBuffer).position(byteBuffer.position() + byteBuffer.remaining());
    }
}
