/*
 * Factory whose get() always returns AdFormat2.APP_OPEN after a not-null check. getInstance
 * returns the shared instance kept in AppOpenFormatHolder2.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdFormatProvider implements Factory{
     @Override
    public final Object get() {
        AdFormat2 appOpenFormat = AdFormat2.APP_OPEN;
        Preconditions2.checkNotNull(appOpenFormat);
        return appOpenFormat;
    }

    public static AdFormatProvider getInstance() {
        return AppOpenFormatHolder2.provider;
    }



}
