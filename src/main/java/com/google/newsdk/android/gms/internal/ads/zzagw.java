package com.google.newsdk.android.gms.internal.ads;

import android.view.MotionEvent;

import org.json.JSONObject;

/**
 * Contract that produces a JSONObject, accepts MotionEvents and has one method without arguments.
 */
public interface zzagw {
    JSONObject zzc();

    void zzb(MotionEvent motionEvent);

    void zza();
}
