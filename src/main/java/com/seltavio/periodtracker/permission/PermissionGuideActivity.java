/*
 * Hosts a web page that walks the user through device settings so reminders can arrive. onCreate
 * marks the reminder tip as clicked, then builds a WebView inside webview_layout and loads the
 * guide page with the home launcher package, languages, app package, OS release, manufacturer and
 * a timestamp as query parameters. The page calls back through a JavaScript object named
 * "Permission". It can report whether the guide helped, ask to launch a settings screen from a
 * JSON list of intent descriptions, or open a help video in the player. The WebView follows the
 * activity's pause, resume and destroy.
 */
package com.seltavio.periodtracker.permission;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.inshot.inplayer.bean.VideoPlayListBean;
import com.inshot.xplayer.activities.PlayerActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.core.app.init.AppInitializer;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionGuideActivity extends ToolbarActivity {

    private WebView webView;
    private LinearLayout webviewLayout;
    private ProgressBar progressBar;

    @Override
    public void setPageName() {
        // This name is the event category for load errors and video clicks logged below.
        pageName = "权限引导界面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        webviewLayout = (LinearLayout) this.findViewById(R.id.webview_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Empty step that onCreate calls between setupViews and loadGuidePage.
     */
    public void initData() {

    }

    /**
     * Must run after setupViews, because the WebView is added to webviewLayout, which is looked up
     * there.
     */
    public void loadGuidePage() {
        webView = new WebView(this);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webviewLayout.addView(webView);

        setTitle(getString(R.string.cant_receive_reminders));
        // The inherited locale's language comes first and the default Locale's language is
        // appended after a comma, so the parameter can repeat itself, e.g. lang=en,en.
        String country = locale.getLanguage();
        String lang = Locale.getDefault().getLanguage();
        String langText = country;
        if (!TextUtils.isEmpty(lang)) {
            langText+= "," + lang;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("https://period-guide.example/guide.html");
        buffer.append("?home="); buffer.append(AppUtils.getHomePackageName(PermissionGuideActivity.this));
        buffer.append("&lang="); buffer.append(langText);
        buffer.append("&pkg="); buffer.append(getPackageName());
        buffer.append("&os="); buffer.append(Build.VERSION.RELEASE);
        buffer.append("&device="); buffer.append(Build.MANUFACTURER.toLowerCase());
        // The current time in milliseconds makes every built URL differ from the last.
        buffer.append("&tag="); buffer.append(System.currentTimeMillis());

        String url = buffer.toString();
        loadUrl(url);
        Log.e("url", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede setupViews, whose findViewById calls read from that layout.
        AppInitializer.init(getApplicationContext());
        PeriodPrefs.markReminderTipClicked(this);
        setContentView(R.layout.activity_webview);
        setupViews();
        initData();
        loadGuidePage();
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // Child views are removed and the WebView destroyed before the reference is
                // dropped. Error is caught as well as Exception, so a teardown failure still
                // reaches super.onDestroy().
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (webviewLayout != null) {
                webviewLayout.removeAllViews();

            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the page's own history and closes the screen only when
            // there is none.
            if (webView != null && webView.canGoBack()) {
                webView.stopLoading();
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        try {
            if (webView != null) {
                // Forwards the pause to the WebView; failures are printed and super.onPause()
                // still runs.
                webView.onPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            if (webView != null){
                // Resumes the WebView after super.onResume(); this mirrors the order in onPause.
                webView.onResume();
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }

    }

    private void loadUrl(String url) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // JavaScript and the "Permission" bridge are set up before loadUrl, so the first page load
        // can already call the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "Permission");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the error is logged, with code and description joined by "#en#". The
                // progress bar is left to onPageFinished.
                EventLogger.logEvent(PermissionGuideActivity.this, pageName, "Error-" + errorCode + "#en#" + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Returning true cancels the navigation. A plain http link, or an https link to
                // any other host, is dropped silently; only https on the guide host gets default
                // handling.
                if (!"https".equals(uri.getScheme()) || !"period-guide.example".equals(uri.getHost()))
                    return true;
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(url);
    }

    class JsBridge{
        @JavascriptInterface
        public void result(int useful){
            StringBuilder builder = new StringBuilder();
            builder.append("?home="); builder.append(AppUtils.getHomePackageName(PermissionGuideActivity.this));
            builder.append("&os="); builder.append(Build.VERSION.RELEASE);
            builder.append("&device="); builder.append(Build.MANUFACTURER.toLowerCase());

            if (useful == 1){
                EventLogger.logEvent(PermissionGuideActivity.this, "网页权限引导-", "useful" + builder.toString());
            }else {
                EventLogger.logEvent(PermissionGuideActivity.this, "网页权限引导-", "unUseful" + builder.toString());
            }
        }

        // tries each intent description in order and stops at the first one that launches
        @JavascriptInterface
        public void goToSetting(String jsonStr, String homePackage, int versionCode){
            // The raw JSON is added to the crash log before it is parsed, so malformed input is
            // still recorded.
            CrashReporter.getInstance().appendToLog(PermissionGuideActivity.this, jsonStr);
            try {
                JSONArray array = new JSONArray(jsonStr);
                // Each entry may hold action, class, pkg and an "extra" array of name/value pairs.
                // An exception in one entry, such as ActivityNotFoundException, is caught inside
                // the loop so the next entry is tried.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        String action = object.optString("action");
                        String cls = object.optString("class");
                        String pkg = object.optString("pkg");

                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(action))
                            intent.setAction(action);

                        // An explicit component is set only when both pkg and class are present;
                        // otherwise the intent relies on its action alone.
                        if (!TextUtils.isEmpty(cls) && !TextUtils.isEmpty(pkg))
                            intent.setClassName(pkg, cls);

                        try {
                            JSONArray extraArray = object.optJSONArray("extra");
                            if (extraArray != null) {
                                for (int j = 0; j < extraArray.length(); j++) {
                                    JSONObject childObj = extraArray.optJSONObject(j);
                                    // Extras are always strings. A missing key or null element
                                    // throws, and the catch skips the remaining extras while the
                                    // intent itself is still tried.
                                    intent.putExtra(childObj.getString("name"), childObj.getString("value"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // setFlags replaces all flags with NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Entries that would open this app itself are skipped.
                        if (targetsOwnApp(intent))
                            continue;

                        startActivity(intent);
                        // Logs the index of the entry that launched, under the page's home
                        // package. For example, versionCode 3 and the second entry give
                        // v_3_index_1.
                        EventLogger.logEvent(PermissionGuideActivity.this, homePackage, "v_" + versionCode + "_index_" + i);

                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * An explicit component is compared by package directly. An implicit intent is resolved to
         * its default activity, and an unresolvable one returns false, so it is still attempted
         * and its launch failure is caught.
         */
        private boolean targetsOwnApp(Intent intent) {
            String ownPackage = getPackageName();
            if (intent.getComponent() != null)
                return ownPackage.equals(intent.getComponent().getPackageName());
            ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
            return info != null && info.activityInfo != null && ownPackage.equals(info.activityInfo.packageName);
        }

        @JavascriptInterface
        public void watchVideo(String videoPath) {
            // Wraps the single path in a one-item playlist for PlayerActivity.
            List<VideoPlayListBean> videoBeanList = new ArrayList<>();
            VideoPlayListBean videoPlayListBean = new VideoPlayListBean();
            videoPlayListBean.path = videoPath;
            videoBeanList.add(videoPlayListBean);
            Intent intent = new Intent(PermissionGuideActivity.this, PlayerActivity.class);
            intent.putExtra("nfm4Tugj", getString(R.string.help_video));
            intent.putParcelableArrayListExtra("hyfaY85R", (ArrayList<? extends Parcelable>) videoBeanList);
            intent.putExtra("usk31vfX", 0);
            startActivity(intent);

            // The logged name keeps its leading slash, e.g. /a/b.mp4 gives /b.mp4. A path with no
            // slash makes lastIndexOf return -1 and substring throw, after the player has already
            // been started.
            EventLogger.logEvent(PermissionGuideActivity.this, pageName, "观看视频-" + videoPath.substring(videoPath.lastIndexOf("/")));
        }

    }
}
