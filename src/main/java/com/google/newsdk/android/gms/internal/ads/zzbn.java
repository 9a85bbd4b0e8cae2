/*
 * Wraps a media data source as a model whose text form is its zzd field wrapped in "model(...)".
 * Its close method does nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.Closeable;
import java.io.IOException;

public final class zzbn extends zzexw implements Closeable {
    private static final zzeyd zza = zzeyd.zzb(zzbn.class);

    public zzbn(zzexx mediaDataSource, zzbm sampleOptions) throws IOException {
        zze(mediaDataSource, mediaDataSource.zzb(), sampleOptions);
    }

    @Override
    public final String toString() {
        String description = this.zzd.toString();
        // The extra 7 covers the six characters of "model(" plus the closing bracket. For a
        // description "abc" it reserves 10 and yields "model(abc)".
        StringBuilder sb = new StringBuilder(String.valueOf(description).length() + 7);
        sb.append("model(");
        sb.append(description);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void close() throws IOException {
    }
}
