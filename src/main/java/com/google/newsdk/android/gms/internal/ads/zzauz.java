/*
 * Adapts query results to a public QueryInfoGenerationCallback. On success, the query string is
 * wrapped in a QueryInfo, with or without an extras bundle, stored with its id through
 * zzzy.zzf().put, and then reported. Failures pass the message straight to onFailure.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

import com.google.newsdk.android.gms.ads.query.QueryInfo;
import com.google.newsdk.android.gms.ads.query.QueryInfoGenerationCallback;

final class zzauz extends zzbac
{
    final QueryInfoGenerationCallback zza;

    zzauz( zzava context, QueryInfoGenerationCallback callback )
    {
        this.zza = callback;
    }

    public final void zzb( String queryInfo, String queryId )
    {
        // zzb has no extras, so null is passed where zzd passes its bundle.
        QueryInfo info = new QueryInfo( new zzadb( queryInfo, null ) );
        // The entry is stored before onSuccess runs, so it exists by the time the callback
        // receives this QueryInfo.
        zzzy.zzf().put( info, queryId );

        zza.onSuccess( info );
    }

    public final void zzc( String errorMessage )
    {
        zza.onFailure( errorMessage );
    }

    public final void zzd( String queryInfo, String queryId, Bundle extras )
    {
        // Same steps as zzb, except the extras bundle is kept inside the QueryInfo.
        QueryInfo info = new QueryInfo( new zzadb( queryInfo, extras ) );
        zzzy.zzf().put( info, queryId );

        zza.onSuccess( info );
    }
}
