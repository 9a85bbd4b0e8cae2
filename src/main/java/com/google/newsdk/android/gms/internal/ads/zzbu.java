/*
 * Holds a seven-entry int table that is filled once when the class initializes, right after
 * zzetg.zza() is called. Indexes 0 to 6 receive the values 1 to 7 with no repeats. Each store sits
 * in its own try block catching NoSuchFieldError, and any slot left unset stays 0.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbu {
    static final int[] zza;

    static {
        zzetg.zza();
        zza = new int[7];
        try {
            zza[3] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            zza[4] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            zza[2] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            zza[5] = 4;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            zza[6] = 5;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            zza[0] = 6;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            zza[1] = 7;
        }
        catch (NoSuchFieldError e) {
        }
    }
}
