/*
 * RelativeLayout that draws a native ad from zzagr. It has a rounded background in the asset's
 * color, an optional text label, and an image view placed to the right of the label. The image
 * view shows one image directly or plays several as an animation. The animation is started only
 * when the view attaches to a window.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.newsdk.android.gms.common.internal.Preconditions;
import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class zzags extends RelativeLayout {
    /**
     * Eight radii, an x and a y value for each of the four corners, so every corner is rounded by
     * 5 px.
     */
    private static final float[] zza = new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
    private AnimationDrawable zzb;

    public zzags(Context context, zzagr nativeAdAssets, LayoutParams layoutParams) {
        super(context);
        Preconditions.checkNotNull(nativeAdAssets);
        // Null inset and inner radii give a solid rounded rectangle with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(zza, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(nativeAdAssets.zze());
        setLayoutParams(layoutParams);
        com.google.newsdk.android.gms.ads.internal.zzs.zze();
        setBackground(shapeDrawable);
        // -2 is WRAP_CONTENT. These image params are created before the label so the RIGHT_OF rule
        // can be added to them.
        LayoutParams layoutParams2 = new LayoutParams(-2, -2);
        // true ^ isEmpty means not empty. TextUtils.isEmpty is also true for null, so a null or
        // empty text adds no label.
        if (true ^ TextUtils.isEmpty(nativeAdAssets.zzb())) {
            // This reassigns only the local parameter; the layout's own params were already
            // applied above.
            layoutParams = new LayoutParams(-2, -2);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            // The fixed id lets the RelativeLayout rule below refer to this label.
            textView.setId(1195835393);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setText(nativeAdAssets.zzb());
            textView.setTextColor(nativeAdAssets.zzf());
            textView.setTextSize(nativeAdAssets.zzg());
            zzzy.zza();
            int padding = zzbbd.zzs(context, 4);
            zzzy.zza();
            // Left and right padding each come from zzbbd.zzs(context, 4); top and bottom padding
            // are zero.
            textView.setPadding(padding, 0, zzbbd.zzs(context, 4), 0);
            addView(textView);
            // Rule 1 is RelativeLayout.RIGHT_OF. Without a label, the image sits at the top-left.
            layoutParams2.addRule(1, textView.getId());
        }
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams2);
        imageView.setId(1195835394);
        // Several images are played as an animation, a single one is shown directly.
        List<zzagu> images = nativeAdAssets.zzd();
        // zzb is assigned only in this branch, so onAttachedToWindow starts an animation only when
        // there are two or more images.
        if (images != null && images.size() > 1) {
            this.zzb = new AnimationDrawable();
            for (zzagu nativeAdImage : images) {
                try {
                    // Each frame lasts zzh milliseconds. A frame whose drawable fails to unwrap or
                    // cast is logged and skipped, and the remaining frames still play.
                    this.zzb.addFrame((Drawable) ObjectWrapper.unwrap(nativeAdImage.zzb()), nativeAdAssets.zzh());
                } catch (Exception e) {
                    com.google.newsdk.android.gms.ads.internal.util.zze.zzg("Error while getting drawable.", e);
                }
            }
            com.google.newsdk.android.gms.ads.internal.zzs.zze();
            imageView.setBackground(this.zzb);
        } else if (images.size() == 1) {
            try {
                imageView.setImageDrawable((Drawable) ObjectWrapper.unwrap(images.get(0).zzb()));
            } catch (Exception e2) {
                com.google.newsdk.android.gms.ads.internal.util.zze.zzg("Error while getting drawable.", e2);
            }
        }
        addView(imageView);
    }

    @Override
    public final void onAttachedToWindow() {
        // Starting here rather than in the constructor means the animation runs only once the view
        // is attached.
        if (this.zzb != null) {
            this.zzb.start();
        }
        super.onAttachedToWindow();
    }
}
