package com.google.newsdk.android.gms.internal.ads;

/**
 * zzf builds boolean flags, always passing 1 as the third argument.
 */
public final class zzaft<T> extends zzafs<T> {
    protected zzaft(String key, T defaultValue, int i) {
        super(key, defaultValue, i);
    }

    // Uses the passed-in value as the default.
    public static zzafs<Boolean> zzf(String key, boolean defaultValue) {
        return new zzaft<>(key, defaultValue, 1);
    }
}
