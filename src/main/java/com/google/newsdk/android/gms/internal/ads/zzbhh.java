/*
 * Supplies a Context and an Activity; implementations decide both values.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

public interface zzbhh {
    Context getContext();

    Activity zzj();
}
