/*
 * Builds a FrameLayout that holds an image close button. The button's padding and size come from
 * the zzq values passed through zzbbd.zzs. A tap on either the frame or the button goes to the
 * zzaa listener's zzd.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.newsdk.android.gms.internal.ads.zzbbd;
import com.google.newsdk.android.gms.internal.ads.zzzy;

/**
 * Layout for a close button to be attached to an overlay.
 */
public final class zzr extends FrameLayout implements View.OnClickListener {
  private final ImageButton zza;
  private final zzaa zzb;

  public zzr(
      Context context, zzq closeButtonParams, zzaa listener) {
    super(context);
    this.zzb = listener;
    // The frame and the button share this listener, so a tap anywhere in the frame triggers zzd.
    setOnClickListener(this);
    zza = new ImageButton(context);
    zza.setImageResource(android.R.drawable.btn_dialog);
    zza.setBackgroundColor(0);
    zza.setOnClickListener(this);
    zzzy.zza();
    int left = zzbbd.zzs(context, closeButtonParams.zza);
    zzzy.zza();
    int top = zzbbd.zzs(context, 0);
    zzzy.zza();
    int right = zzbbd.zzs(context, closeButtonParams.zzb);
    zzzy.zza();
    zza.setPadding(left, top, right, zzbbd.zzs(context, closeButtonParams.zzc));
    zza.setContentDescription("Interstitial close button");
    zzzy.zza();
    // The width adds zzd to the left and right values, and the height adds zzd to the bottom value
    // only. For example, zzd 32 with zza, zzb and zzc of 8 gives inputs of 48 by 40.
    int width = zzbbd.zzs(context, closeButtonParams.zzd
        + closeButtonParams.zza + closeButtonParams.zzb);
    zzzy.zza();
    int height = zzbbd.zzs(context, closeButtonParams.zzd + closeButtonParams.zzc);
    addView(zza, new FrameLayout.LayoutParams(width, height, 17));
  }

  @Override
  public final void onClick(View view) {
    zzaa listener = this.zzb;
    // The listener may be null, and then taps do nothing.
    if (listener != null) {
      listener.zzd();
    }
  }

  /**
   * Only the inner button's visibility changes; the frame keeps its click listener, so taps on it
   * still reach zzd.
   */
  public final void zza(boolean hide) {
    if (hide) {
      this.zza.setVisibility(8);
    } else {
      this.zza.setVisibility(0);
    }
  }
}
