/*
 * Builds a Google Drive client limited to the app-data scope and lists backup files kept in the
 * app-data folder. createDriveService takes the account from the last Google sign-in, or otherwise
 * from the name saved in GlobalPrefs. listAppDataFiles uses that client to fetch one page of a
 * filtered file query.
 */
package com.seltavio.periodtracker.googledrive;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.CrashReporter2;

import java.io.IOException;
import java.util.ArrayList;

public class DriveHelper {
    /**
     * A signed-in account takes priority over the saved name, and its account is also logged at
     * error level under the tag "GD".
     */
    public static Drive createDriveService(Context context) {
        ArrayList<String> arrayList = new ArrayList();
        arrayList.add("https://www.googleapis.com/auth/drive.appdata");
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, arrayList);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            credential.setSelectedAccount(account.getAccount());
            Log.e("GD", "GD:" + account.getAccount());
        } else {
            credential.setSelectedAccountName(GlobalPrefs.getGoogleDriveAccountName(context));
        }
        // The system property "drive.root.url" points the client at another Drive service (the
        // local stand-in in stubs/); Google's address by default.
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(), com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL)).build();
    }

    /**
     * Fetches one page, using str as the page token (null asks for the first page). Returns ids,
     * names, descriptions, modified times, download links and the next page token. A Drive JSON
     * error is reported to CrashReporter2 and yields null, while other IOExceptions reach the
     * caller.
     */
    public static FileList listAppDataFiles(Context context, String str) throws IOException {
        FileList fileList = null;
        try {
            Drive.Files.List request = createDriveService(context).files().list();
            // The query matches the file names GoogleDrive.fpc and GoogleDrive.pc, and setSpaces
            // limits the search to the app-data space.
            request.setQ("'appDataFolder' in parents and name = 'GoogleDrive.fpc' or name = 'GoogleDrive.pc'");
            request.setSpaces("appDataFolder");
            Drive.Files.List fields_request = request.setFields("nextPageToken, files(id, name, description, modifiedTime, webContentLink)");
            fields_request.setPageToken(str);
            fileList = fields_request.execute();
            return fileList;
        } catch (GoogleJsonResponseException e) {
            CrashReporter2.getInstance().logException(context, e);
            if (e.getMessage().contains("404 Not Found")) {
                return fileList;
            }
            return fileList;
        }
    }
}
