/*
 * Callback interface with one method that receives a single Android Uri.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;

public interface zzbhf {
    public void zza(Uri finalUri);
}
