/*
 * Background task that copies an InputStream into the write side of a ParcelFileDescriptor until
 * the input ends. Closing the AutoCloseOutputStream also closes the descriptor, which lets a
 * reader at the other end of the pipe see end of stream.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

import com.google.newsdk.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class zzdrz implements Runnable
{
    private final InputStream zza;
    private final ParcelFileDescriptor zzb;

    @Override
    public final void run() {
        final InputStream input = this.zza;
        final ParcelFileDescriptor output = this.zzb;
        // Both streams are closed once copying ends; I/O errors end the copy silently.
        try (final InputStream source = input;
             final OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(output)) {
            IOUtils.copyStream(source, outputStream);
        }
        catch (IOException e) {
        }
    }
    
    /**
     * Takes ownership of both arguments, because run closes them.
     */
    zzdrz(final InputStream input, final ParcelFileDescriptor output) {
        this.zza = input;
        this.zzb = output;
    }
}
