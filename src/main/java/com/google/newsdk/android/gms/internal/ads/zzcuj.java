/*
 * Callback that zzcuk registers through zzefo.zzo alongside the pending database open.
 * zza(Throwable) reports a failure to get the database, and zzb(Object) runs the caller's zzdui
 * task on the SQLiteDatabase. A task that throws is reported rather than rethrown, and both paths
 * hand their text to zze.zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.database.sqlite.SQLiteDatabase;
import com.google.newsdk.android.gms.ads.internal.util.zze;

final class zzcuj implements zzefk {
    final zzdui zza;

    @Override
    public final void zza(Throwable err)
    {
        Throwable throwable = err;
        String str = "Failed to get offline signal database: ";
        String msg1 = throwable.getMessage();
        String str2 = String.valueOf(msg1);
        // String.valueOf turns a null message into "null", giving "Failed to get offline signal
        // database: null"; only an empty message keeps the bare prefix.
        if (str2.length() != 0)
        {
            str = str.concat(str2);
        }
        else
        {
            str2 = new String(str);
            str = str2;
        }
        zze.zzf(str);
    }

    @Override
    public final void zzb(Object result)
    {
        // The result must be the SQLiteDatabase from zzcui.call(); any other type throws
        // ClassCastException here, outside the try.
        SQLiteDatabase database = (SQLiteDatabase) result;
        try
        {
            zza.zza(database);
        }
        catch (Exception e)
        {
            // Only Exception is caught, so an Error from the task still propagates; a message
            // "locked" yields "Error executing function on offline signal database: locked".
            String str = "Error executing function on offline signal database: ";
            String msg = e.getMessage();
            String str2 = String.valueOf(msg);
            if (str2.length() != 0)
            {
                str = str.concat(str2);
            }
            else
            {
                str2 = new String(str);
                str = str2;
            }
            zze.zzf(str);

        }
    }


    zzcuj(zzcuk runner, zzdui task)
    {
        this.zza = task;
    }
}
