/*
 * Fills a seven-slot int table once at class load, after calling zzetg.zza(). Each slot from 0 to
 * 6 receives a different value from 1 to 7; for example, slot 3 holds 1 and slot 0 holds 6.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzdzu {
    static final int[] zza;

    static {
        zzetg.zza();
        int[] map = new int[7];
        zza = map;
        try {
            map[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
