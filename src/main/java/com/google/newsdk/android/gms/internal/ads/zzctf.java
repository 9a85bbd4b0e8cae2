/*
 * An always-empty stream: every read() reports end of stream (-1).
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.InputStream;

final class zzctf extends InputStream {
    
    zzctf(zzctk parent) {
    }
    
    @Override
    public final int read() {
        return -1;
    }
}
