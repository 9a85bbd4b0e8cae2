/*
 * One native ad image with its drawable, source URI, scale, width and height, exposed through the
 * zzahj getters. zzb wraps the drawable so that zzags can unwrap it and cast it back to Drawable.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;
import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

public final class zzagu extends zzahj {
    private final Drawable zza;
    private final int zze;
    private final double zzc;
    private final Uri zzb;
    private final int zzd;

    @Override
    public final IObjectWrapper zzb() throws RemoteException {
        // Each call creates a new wrapper around the same stored drawable.
        return ObjectWrapper.wrap(this.zza);
    }

    @Override
    public final Uri zzc() throws RemoteException {
        return this.zzb;
    }

    @Override
    public final double zzd() {
        return this.zzc;
    }

    @Override
    public final int zze() {
        return this.zzd;
    }

    @Override
    public final int zzf() {
        return this.zze;
    }

    /**
     * Width is stored in field zzd and returned by zze(); height is stored in field zze and
     * returned by zzf(). The field names and getter names do not line up.
     */
    public zzagu(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.zza = drawable;
        this.zzb = uri;
        this.zzc = scale;
        this.zzd = width;
        this.zze = height;
    }
}
