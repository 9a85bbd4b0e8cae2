/*
 * Exposes one accessor that returns an Android View chosen by the implementation.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

public interface zzbhq {
    View zzH();
}
