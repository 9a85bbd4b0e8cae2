/*
 * Lists three creative kinds, each with a lowercase label that toString returns.
 */
package com.google.newsdk.android.gms.internal.ads;

public enum zzaug
{
    HTML_DISPLAY( "htmlDisplay" ),
    NATIVE_DISPLAY( "nativeDisplay" ),
    VIDEO( "video" );

    private final String zzd;

    private zzaug( String displayName )
    {
        this.zzd = displayName;
    }

    /**
     * toString returns the label, so VIDEO prints as video; name() still gives the constant.
     */
    public final java.lang.String toString()
    {
        return zzd;
    }
}
