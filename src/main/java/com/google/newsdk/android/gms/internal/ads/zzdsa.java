/*
 * Exposes an InputStream as a readable ParcelFileDescriptor. A pipe is created, a background zzdrz
 * fills its write end, and the read end is returned at once.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class zzdsa
{
    public static ParcelFileDescriptor zza(final InputStream inputStream) throws IOException {
        final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();

        // Index 0 of the pipe array is the read side and index 1 the write side.
        final ParcelFileDescriptor parcelFileDescriptor = pipe[0];
        final ParcelFileDescriptor parcelFileDescriptor2 = pipe[1];
        zzbbw.zza.execute(new zzdrz(inputStream, parcelFileDescriptor2));
        return parcelFileDescriptor;
    }
}
