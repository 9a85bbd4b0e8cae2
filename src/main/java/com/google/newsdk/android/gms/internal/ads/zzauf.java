/*
 * Declares operations that build a wrapped session object from a WebView and several strings, in
 * variants with more parameters each, and operations that then take that wrapper, two of them with
 * a View. Two further methods take only a Context, one returning a boolean and one a string.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzauf
{
    IObjectWrapper zzg( String s, WebView view, String s2, String s3, String verificationParameters, 
            String s5, zzauh sessionContext, zzaug creativeType, String s8 );

    void zzj( IObjectWrapper session, View view );

    void zzk( IObjectWrapper session, View view );

    void zzh( IObjectWrapper session );

    void zzi( IObjectWrapper session );

    boolean zza( Context context );

    String zzc( Context context );

    IObjectWrapper zzd( String s, WebView view, String s2, String s3, String verificationParameters );

    IObjectWrapper zze( String s, WebView view, String s2, String s3, String verificationParameters, 
            String s5 );

    IObjectWrapper zzf( String s, WebView view, String s2, String s3, String verificationParameters, 
            zzauh sessionContext, zzaug creativeType, String s7 );
}
