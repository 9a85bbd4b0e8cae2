/*
 * Asset bundle for a native ad that zzags renders: label text, images, colors, text size and
 * animation timing. The constructor replaces a null background color, text color or text size with
 * a default, so the getters always return plain ints.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class zzagr extends zzahb {
    private static final int zzc = Color.rgb(12, 174, 206);
    private static final int zzd = Color.rgb(204, 204, 204);
    /**
     * The light grey rgb(204,204,204) is the default background and rgb(12,174,206) is the default
     * text color; zza and zzb are package-visible aliases of the private constants.
     */
    static final int zza = zzd;
    static final int zzb = zzc;
    private final int zzh;
    /**
     * zzf and zzg hold the same image objects in the same order. zzg is typed as zzahk, so zzc can
     * expose the images through the supertype without a cast.
     */
    private final List<zzagu> zzf = new ArrayList<>();
    private final List<zzahk> zzg = new ArrayList<>();
    private final int zzk;
    private final int zzl;
    private final String zze;
    private final int zzi;
    private final int zzj;

    @Override
    public final String zzb() {
        return this.zze;
    }

    @Override
    public final List<zzahk> zzc() {
        return this.zzg;
    }

    /**
     * zzags uses this background color to paint its rounded shape, zzf as the label color and zzg
     * as the label size.
     */
    public final int zze() {
        return this.zzh;
    }

    public final int zzf() {
        return this.zzi;
    }

    public final int zzg() {
        return this.zzj;
    }

    public final int zzh() {
        return this.zzk;
    }

    public final int zzi() {
        return this.zzl;
    }

    public zzagr(String text, List<zzagu> images, Integer backgroundColor, Integer textColor, Integer textSize, int frameDuration, int imageSpacing, boolean flag) {
        this.zze = text;
        // images must not be null, or size() throws. Each element is added to both lists so they
        // stay index-aligned.
        for (int i = 0; i < images.size(); i++) {
            zzagu image = images.get(i);
            this.zzf.add(image);
            this.zzg.add(image);
        }
        this.zzh = backgroundColor != null ? backgroundColor.intValue() : zza;
        this.zzi = textColor != null ? textColor.intValue() : zzb;
        // With no text size given, the size is 12; zzags passes it to TextView.setTextSize, which
        // reads it as 12sp.
        this.zzj = textSize != null ? textSize.intValue() : 12;
        // zzags uses frameDuration, through zzh, as each animation frame's duration in
        // milliseconds.
        this.zzk = frameDuration;
        this.zzl = imageSpacing;
    }

    public final List<zzagu> zzd() {
        return this.zzf;
    }
}
