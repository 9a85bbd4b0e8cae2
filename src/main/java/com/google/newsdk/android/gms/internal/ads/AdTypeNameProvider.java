/*
 * Factory whose get() always yields the constant type name app_open_ad. getInstance returns the
 * shared instance in AppOpenTypeHolder.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdTypeNameProvider implements Factory {

    @Override
    public final Object get() {
        return "app_open_ad";
    }

    public static AdTypeNameProvider getInstance() {
        return AppOpenTypeHolder.provider;
    }

}
