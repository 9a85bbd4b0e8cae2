/*
 * Sends automatic feedback reports to a server by HTTP POST and reports progress through the
 * registered FeedbackHandler. submitFeedback runs on a new thread: it opens the connection, asks
 * buildFeedbackBody to AES-encrypt the content plus getSystemInfo with a key derived from the
 * subject, writes the form body and reads the reply. Along the way it reports a start label, then
 * a success label or one numbered failure label, through notifyStatus. sendAutoFeedback is a
 * shortcut that takes the subject from a string resource and the source tag from the activity's
 * screenName.
 */
package app.insight;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import app.insight.core.ResourceIds;
import app.feedback.hook.FeedbackHandler;
import app.feedback.hook.FeedbackHolder;
import app.insight.crypto.AesCipher;
import app.insight.crypto.Md5Hasher;
import app.lp.insight.ui.BaseInsightActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class FeedbackMailer {
    /**
     * Builds the form body as the URL-encoded subject, the hex AES ciphertext and the version
     * code, or returns null when hashing or encryption yields nothing. The key is the first 16
     * characters of the MD5 of "email=" plus the subject.
     */
    private static String buildFeedbackBody(Context context, String subject, String content) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("subject=").append(URLEncoder.encode(subject));
        buffer.append("&data=");
        String pwd = "email=" + subject;
        Md5Hasher haser = new Md5Hasher();
        pwd = haser.md5(pwd);
        // Fewer than 16 hash characters cannot fill the key, so null is returned and the caller
        // reports failure 1.
        if (pwd == null || pwd.equals("") || pwd.length() < 16) {
            return null;
        }

        char[] tmpChar = new char[16];
        pwd.getChars(0, 16, tmpChar, 0);
        String remailKey = new String(tmpChar);
        // The system info follows a blank line, so it is encrypted together with the user content.
        byte[] data = AesCipher.encryptAes(remailKey, content + "\n\n" + getSystemInfo(context));
        if (data == null) return null;
        buffer.append(AesCipher.toHex(data));
        buffer.append("&version=").append(InsightPrefs.getInstance().getVersionCode(context));
        Log.e("AutoFeedback", buffer.toString());
        return buffer.toString();
    }

    public static void notifyStatus(Context context, String source, String log) {
        FeedbackHandler feedbackHandler = FeedbackHolder.getInstance().getHandler();
        if(feedbackHandler != null) {
            feedbackHandler.sendLog(context, source, log);
        }
    }

    public static void sendAutoFeedback(final BaseInsightActivity context, final String data) {
        String appName = context.getString(ResourceIds.insight_auto_feedback_title);
        submitFeedback(context, context.screenName, appName, data);
    }

    /**
     * Returns at once and gives the caller no result; the outcome is visible only through the
     * status labels sent to the handler.
     */
    public static void submitFeedback(final Context context, final String sourceTag, final String subject, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    notifyStatus(context, sourceTag, "自动反馈邮件-开始");
                    URL url = new URL(InsightPrefs.getInstance().getUrlAutoFeedback(context));
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setDoOutput(true);
                    urlConn.setDoInput(true);
                    /** 设置好连接时间上限 */
                    urlConn.setConnectTimeout(10 * 1000);
                    urlConn.setReadTimeout(10 * 1000);
                    /** 设置请求方法为 POST */
                    urlConn.setRequestMethod("POST");
                    /** 设置请求格式 */
                    urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConn.setRequestProperty("Charset", "utf-8");
                    // getOutputStream connects to the server, so network errors here fall into the
                    // failure-5 branch.
                    OutputStream os = urlConn.getOutputStream();

                    String feedbackContent = buildFeedbackBody(context, subject, content);
                    if (feedbackContent == null) {
                        notifyStatus(context, sourceTag, "自动反馈邮件-失败1");
                        return;
                    }

                    // The body is already ASCII (URL-encoded subject, hex and digits), so the
                    // default charset used by getBytes does not alter it.
                    os.write(feedbackContent.getBytes());

                    os.flush();
                    os.close();

                    // Only HTTP 200 is read; any other code reports failure 3 without reading the
                    // error stream.
                    int responseCode = urlConn.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == responseCode) {
                        StringBuffer response = new StringBuffer();
                        InputStreamReader isr = new InputStreamReader(urlConn.getInputStream());
                        char[] buffer = new char[1024];
                        int length = 0;
                        while ((length = isr.read(buffer)) != -1) {
                            response.append(buffer, 0, length);
                        }

                        isr.close();
                        // Only a trimmed body of exactly "success" counts as accepted; any other
                        // body is reported as failure 2 with the raw response appended.
                        if (response.toString().trim().equals("success")) {
                            notifyStatus(context, sourceTag, "自动反馈邮件-成功");
                        } else {
                            notifyStatus(context, sourceTag, "自动反馈邮件-失败2" + "-" + response.toString());
                        }
                    } else {
                        notifyStatus(context, sourceTag, "自动反馈邮件-失败3");
                    }

                    urlConn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    notifyStatus(context, sourceTag, "自动反馈邮件-失败4");
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyStatus(context, sourceTag, "自动反馈邮件-失败5");
                }
            }
        }).start();

    }

    /**
     * Builds a summary of the saved insight version, device model and OS release, screen size and
     * density, locale, the always-finish-activities setting and the short time-zone name, then
     * puts the package name on a second line.
     */
    public static String getSystemInfo(Context context) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("System info(");
        buffer.append("Version: ").append(InsightPrefs.getInstance().getSavedInsightVersion(context));
        buffer.append(", Model: ").append(Build.MODEL).append("").append(Build.VERSION.RELEASE);
        buffer.append(", Screen: ").append(DisplayUtil.getScreenWidth(context)).append("").append(DisplayUtil.getScreenHeight(context)).append(", ").append(context.getResources().getDisplayMetrics().densityDpi).append("Dpi,");
        Locale locale = context.getResources().getConfiguration().locale;
        // A setting value of 0 prints "off"; any other value prints an empty string.
        buffer.append(locale.getLanguage()).append("_").append(locale.getCountry()).append(", Don't keep activites: ")
                .append(Settings.System.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 0 ? "off" : "").append(", ");
        buffer.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)).append(")\n");
        buffer.append(context.getPackageName());
        return buffer.toString();
    }
}
