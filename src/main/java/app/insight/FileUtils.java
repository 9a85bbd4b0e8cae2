/*
 * Resolves where PDF output goes and turns a file path into shareable Uris, choosing by storage
 * state and Android version.
 */
package app.insight;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class FileUtils {
    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses <external storage>/<folder name from InsightPrefs>/PDF when external storage is
     * mounted, and otherwise <cache dir>/PDF. The path is returned even if the directory could not
     * be created.
     */
    public static String getPdfDirectory(Context context) {
        File file;

        // Check if external storage is mounted, use internal storage if external
        // is not mounted
        if (isExternalStorageMounted()) {
            file = new File(Environment.getExternalStorageDirectory() + "/"
                    + InsightPrefs.getInstance().getPdfFolderName(context) + "/PDF/");
        } else {
            file = new File(context.getCacheDir().getAbsolutePath() + "/PDF/");
        }

        // Make the directory if it does not exist
        if (!file.exists()) {
            file.mkdirs();
            // mkdirs is tried a second time if the first attempt left no directory.
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * Returns zero or one Uri, and an empty list when the file is missing or Uri creation throws.
     * API 24 and later get a FileProvider content Uri under the authority from InsightPrefs; older
     * versions get a file Uri.
     */
    public static ArrayList<Uri> getFileUris(Context context, String path) {
        ArrayList<Uri> uris = new ArrayList<>();

        try {
            File file = new File(path);
            if(file.exists()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    uris.add(FileProvider.getUriForFile(context,
                            InsightPrefs.getInstance().getFileProvider(context), file));
                }else {
                    uris.add(Uri.fromFile(file));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return uris;
    }
}
