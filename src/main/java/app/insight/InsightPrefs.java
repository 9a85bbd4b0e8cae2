/*
 * Holds app settings in one process-wide instance backed by the "insight" SharedPreferences file,
 * with an in-memory copy of each value. Boolean and int settings use -1 to mean "not read yet" and
 * store 1 or 0 once read. String settings keep the value last written by their setter and fall
 * back to the stored preference while that copy is empty. Every setter updates the in-memory copy
 * first and then writes with apply(), so later getters see the new value at once even before the
 * write reaches disk. Saved insights are held as one "#"-joined string, which hasInsight searches
 * and shuffleSavedInsight rewrites.
 */
package app.insight;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class InsightPrefs {
    private static InsightPrefs instance = null;

    /**
     * Synchronized, so two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized InsightPrefs getInstance() {
        if(instance == null) {
            instance = new InsightPrefs();
        }

        return instance;
    }

    // Cached flags: -1 means not yet read from the preferences
    private int debugModeState = -1;

    private int darkModeState = -1;
    private String urlAutoFeedback = "";
    private String emailFeedback = "";


    private String savedInsight = "";

    private String pdfFolderName = "";

    private String fileProvider = "";

    private String language = "";

    private String versionCode = "";

    private int progressMode = -1;

    private int showShare = -1;

    /**
     * Every call opens the same "insight" file in MODE_PRIVATE, so all getters and setters share
     * one store.
     */
    private SharedPreferences getPrefs(Context context) {
        SharedPreferences prefs = null;

        try {
            prefs = context.getSharedPreferences("insight", Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            prefs = context.getSharedPreferences("insight", Context.MODE_PRIVATE);
        }

        return prefs;
    }


    /**
     * The first call reads "debug_mode", default false, into the cache; later calls never touch
     * the preferences.
     */
    public boolean isDebugMode(Context context) {
        if(debugModeState == -1) {
            debugModeState = (getPrefs(context).getBoolean("debug_mode", false) ? 1 : 0);
            return debugModeState != 0;
        }

        return debugModeState == 1;
    }

    /**
     * The cache is set before the asynchronous apply(), so isDebugMode returns the new value
     * straight away.
     */
    public void setDebugMode(Context context, boolean isDebugMode) {
        debugModeState = isDebugMode ? 1 : 0;
        getPrefs(context).edit().putBoolean("debug_mode", isDebugMode).apply();
    }

    public boolean isDarkMode(Context context) {
        if(darkModeState == -1) {
            darkModeState = (getPrefs(context).getBoolean("dark_mode", false) ? 1 : 0);
            return darkModeState != 0;
        }

        return darkModeState == 1;
    }

    /**
     * The value read from the preferences is not copied into the field, so until setEmailFeedback
     * runs, every call reads the preference again.
     */
    public String getEmailFeedback(Context context) {
        if(emailFeedback.equals("")) {
            return getPrefs(context).getString("email_feedback", "");
        }

        return emailFeedback;
    }

    public void setEmailFeedback(Context context, String email) {
        emailFeedback = email;
        getPrefs(context).edit().putString("email_feedback", email).apply();
    }

    public String getSavedInsight(Context context) {
        if(savedInsight.equals("")) {
            return getPrefs(context).getString("saved_insight", "");
        }

        return savedInsight;
    }

    /**
     * Not cached: each call reads "saved_insight_version", and it is 0 if it was never written.
     */
    public int getSavedInsightVersion(Context context) {
        return getPrefs(context).getInt("saved_insight_version", 0);
    }

    public synchronized void setSavedInsightVersion(Context context, int version) {
        getPrefs(context).edit().putInt("saved_insight_version", version).apply();
    }

    /**
     * A leading "#" is added so that only whole numbers match. For idx 3 and saved "13#3#", the
     * search looks for "#3#" in "#13#3#" and finds it; searching "13#3#" for "3#" alone would also
     * match inside "13#".
     */
    public boolean hasInsight(Context context, int idx) {
        String saved = getSavedInsight(context);
        String s = idx + "#";
        return ("#" + saved).contains("#" + s);
    }

    /**
     * Synchronized like setSavedInsightVersion, so the cached copy and the stored value are
     * updated as a pair.
     */
    public synchronized void setSavedInsight(Context context, String value) {
        savedInsight = value;
        getPrefs(context).edit().putString("saved_insight", value).apply();
    }

    public String getPdfFolderName(Context context) {
        if(pdfFolderName.equals("")) {
            return getPrefs(context).getString("pdf_folder_name", "");
        }

        return pdfFolderName;
    }

    public void setUrlAutoFeedback(Context context, String url) {
        urlAutoFeedback = url;
        getPrefs(context).edit().putString("url_auto_feedback", url).apply();
    }

    public String getUrlAutoFeedback(Context context) {
        if(urlAutoFeedback.equals("")) {
            return getPrefs(context).getString("url_auto_feedback", "");
        }

        return urlAutoFeedback;
    }

    public String getLanguage(Context context) {
        if(language.equals("")) {
            return getPrefs(context).getString("language", "");
        }

        return language;
    }

    public void setLanguage(Context context, String lang) {
        language = lang;
        getPrefs(context).edit().putString("language", language).apply();
    }

    /**
     * Unlike the string getters, the value read here, default 0, is kept, so later calls never
     * read the preferences again.
     */
    public int getProgressMode(Context context) {
        if(progressMode == -1) {
            progressMode = getPrefs(context).getInt("progress_mode", 0);
        }

        return progressMode;
    }

    public void setPdfFolderName(Context context, String folder) {
        pdfFolderName = folder;
        getPrefs(context).edit().putString("pdf_folder_name", pdfFolderName).apply();
    }

    public String getFileProvider(Context context) {
        if(fileProvider.equals("")) {
            return getPrefs(context).getString("file_provider", "");
        }

        return fileProvider;
    }

    public void setFileProvider(Context context, String provider) {
        fileProvider = provider;

        getPrefs(context).edit().putString("file_provider", fileProvider).apply();
    }

    // Saved insights are stored as "n#n#...#"; this reorders them randomly
    public void shuffleSavedInsight(Context context) {
        String saved = getSavedInsight(context);

        if( ! saved.equals("")) {
            List<Integer> numm = new ArrayList<>();
            // StringTokenizer skips empty tokens, so the trailing "#" adds no element. A token
            // that is not a number makes parseInt throw out of this method.
            StringTokenizer st = new StringTokenizer(saved, "#");
            while(st.hasMoreElements()) {
                int n = Integer.parseInt(String.valueOf(st.nextElement()));
                numm.add(n);
            }

            Collections.shuffle(numm);

            // Rebuilds the same "n#" format, for example "4#9#2#" could become "9#2#4#", and saves
            // it through setSavedInsight so the cache is updated too.
            int nq = numm.size();

            StringBuffer b = new StringBuffer();
            for(int i=0; i < nq; i++) {
                int n = numm.get(i);
                b.append(n);
                b.append("#");
            }

            setSavedInsight(context, b.toString());
        }
    }

    /**
     * Not cached, and true until setAskPermission1stTime stores a value.
     */
    public boolean isAskPermission1stTime(Context context) {
        return getPrefs(context).getBoolean("is_ask_permission_1st_time", true);
    }

    public void setAskPermission1stTime(Context context, boolean is) {
        getPrefs(context).edit().putBoolean("is_ask_permission_1st_time", is).apply();
    }

    public String getVersionCode(Context context) {
        if(versionCode.equals("")) {
            return getPrefs(context).getString("version_code", "");
        }

        return versionCode;
    }

    public void setVersionCode(Context context, String s) {
        versionCode = s;

        getPrefs(context).edit().putString("version_code", versionCode).apply();
    }

    /**
     * Defaults to true when "show_share" was never stored; the result is cached the same way as
     * the debug flag.
     */
    public boolean isShowShare(Context context) {
        if(showShare == -1) {
            showShare = (getPrefs(context).getBoolean("show_share", true) ? 1 : 0);
        }

        return showShare == 1;
    }
}
