/*
 * Static table of seven ints, filled once when the class loads, right after zzetg.zza() has run.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcc {

    static final int[] zza;

    static {
        zzetg.zza();
        // Seven slots, each given a distinct value from 1 to 7; for example zza[3] is 1 and zza[0]
        // is 6.
        zza = new int[7];
        try {
            zza[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
