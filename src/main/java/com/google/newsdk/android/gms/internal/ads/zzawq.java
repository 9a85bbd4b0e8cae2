/*
 * ContextWrapper subclass whose static zza unwraps a Context: a zzawq yields its base context, and
 * any other Context yields its application context.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

public final class zzawq extends ContextWrapper {
    public static Context zza(Context other) {
        if (!(other instanceof zzawq)) {
            Context applicationContext = other.getApplicationContext();
            // When getApplicationContext returns null, the given context itself is returned rather
            // than null.
            return applicationContext == null ? other : applicationContext;
        } else {
            // Unwrapping goes one level only; if the base context is itself wrapped, it is
            // returned as is.
            return ((zzawq) other).getBaseContext();
        }
    }

    @Override
    public final synchronized ApplicationInfo getApplicationInfo() {
        throw null;
    }

    @Override
    public final synchronized String getPackageName() {
        throw null;
    }

    @Override
    public final synchronized String getPackageResourcePath() {
        throw null;
    }

    @Override
    public final Context getApplicationContext() {
        throw null;
    }

    @Override
    public final synchronized void startActivity(Intent intent) {
        throw null;
    }

    protected zzawq() {
        super(null);
    }
}
