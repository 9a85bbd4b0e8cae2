/*
 * Looks up the MediaStore DATA column for a content Uri and returns the first row's value. It
 * returns an empty string when there is no cursor, no row, or the query fails. Failures are
 * printed and reported through CrashReporter2, not rethrown, and the cursor is closed in finally.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathResolver {

    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = "";
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().
                    query(uri, projection, null, null, null);
            int columnIndex = 0;

            if (cursor != null && cursor.moveToNext()) {
                columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception | Error tr) {
            tr.printStackTrace();
            CrashReporter2.getInstance().logException(context, tr);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return filePath;
    }
}
