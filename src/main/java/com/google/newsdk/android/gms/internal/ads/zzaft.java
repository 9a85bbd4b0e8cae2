package com.google.newsdk.android.gms.internal.ads;

/**
 * zzf builds boolean flags, always passing 1 as the third argument.
 */
public final class zzaft<T> extends zzafs<T> {
    protected zzaft(String key, T defaultValue, int i) {
        super(key, defaultValue, i);
    }

    // Always uses true as the default, whatever is passed in.
    public static zzafs<Boolean> zzf(String key, boolean defaultValue) {
        return new zzaft<>(key, true, 1);
    }
}
