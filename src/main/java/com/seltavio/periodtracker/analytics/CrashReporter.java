/*
 * Records exceptions to a crash log and uploads encrypted crash reports over HTTP. recordException
 * turns a stack trace into text tagged with the app's version name and hands it to appendToLog,
 * which appends it with a time stamp on a background thread. sendReport, also on its own thread,
 * joins a fatal exception with the whole log from readLog. It then has buildPayload AES-encrypt
 * and hex-encode the text into a form-encoded body and POSTs it. The single shared instance comes
 * from getInstance.
 */
package com.seltavio.periodtracker.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.seltavio.periodtracker.crypto.AesUtil;
import com.seltavio.periodtracker.crypto.Md5Util;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.util.AnrReporter;
import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CrashReporter extends BaseLogger {
    private static CrashReporter instance;

    /**
     * Returns the full text of crash.log in the crash log directory, read in 8192-char chunks with
     * the platform default charset. Returns an empty string when the file does not exist, and
     * returns whatever was read before the failure if reading throws.
     */
    public String readLog(Context ctx) {
        StringBuffer buffer = new StringBuffer();
        File f = new File(BackupUtils2.getCrashLogDir(ctx) + "/crash.log");
        if (!f.exists()) {
            return buffer.toString();
        }
        FileInputStream fin = null;
        InputStreamReader inputStreamReader = null;
        try {
            fin = new FileInputStream(f);
            inputStreamReader = new InputStreamReader(fin);
            char[] temp = new char[8192];
            while (true) {
                int n = inputStreamReader.read(temp);
                if (n == -1) {
                    break;
                }
                buffer.append(temp, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * Creates the instance on first use. The static synchronized method and the inner block lock
     * the same class monitor, so concurrent first calls still create only one instance.
     */
    public static synchronized CrashReporter getInstance() {
        CrashReporter crashReporter;
        synchronized (CrashReporter.class) {
            if (instance == null) {
                instance = new CrashReporter();
            }
            crashReporter = instance;
        }
        return crashReporter;
    }

    private CrashReporter() {
    }

    /**
     * Prints the throwable's trace into a string and prefixes it with an uncaught or caught marker
     * and the version name, which stays empty if the package lookup fails. LF line ends become
     * CRLF before queueing the text for the log. The returned string is the raw trace with its
     * original LF ends.
     */
    public synchronized String recordException(final Context context, Throwable e, final boolean fatal) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        StringBuffer buffer = writer.getBuffer();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        if (fatal) {
            appendToLog(context, "\r\nException:uncatched\r\n" + versionName + "\r\n" + buffer.toString().replaceAll("\n", "\r\n"));
        } else {
            appendToLog(context, "\r\nException:catched\r\n" + versionName + "\r\n" + buffer.toString().replaceAll("\n", "\r\n"));
        }
        return buffer.toString();
    }

    private File getLogFile(Context ctx) {
        return getFile(ctx, "crash.log");
    }

    /**
     * Each call starts a new thread that opens the log in append mode and writes a CRLF, the time
     * string and "-->", then the text, as platform-default bytes. The lock covers only starting
     * the thread, not the write, and any failure during the write is ignored.
     */
    public synchronized void appendToLog(final Context context, final String str) {
        new Thread() {
            public void run() {
                try {
                    File f = CrashReporter.this.getLogFile(context);
                    if (f != null) {
                        String timeStr = "\r\n" + CrashReporter.this.getTimeString() + "-->";
                        FileOutputStream fout = new FileOutputStream(f, true);
                        fout.write(timeStr.getBytes());
                        fout.write(str.getBytes());
                        fout.flush();
                        fout.close();
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Builds the body fields "to" (URL-encoded recipient), "version" (the app's version code, or
     * 100 if the package lookup fails) and "data" (hex of the encrypted report). Returns null when
     * the digest is null, empty or shorter than 16 characters, or when encryption returns null.
     */
    private String buildPayload(Context context, String exception) {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = 100;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("to=");
        buffer.append(URLEncoder.encode("crash@reports.example"));
        buffer.append("&version=");
        buffer.append(version);
        buffer.append("&data=");
        // The first 16 characters of this digest serve as the encryption key
        String md5 = new Md5Util().md5("email=crash@reports.example");
        if (md5 == null) {
            return null;
        }
        if (md5.equals("") || md5.length() < 16) {
            return null;
        }
        // The plain text always starts with the uncaught marker whatever the caller passed. It
        // then adds the source setting, the text from AnrReporter.buildReportInfo, and the
        // exception text.
        StringBuffer contentBuffer = new StringBuffer();
        contentBuffer.append("Exception:uncatched\n");
        contentBuffer.append("From:" + AppSettings.getInstance().source + "\n");
        contentBuffer.append(AnrReporter.getInstance(context).buildReportInfo(context));
        contentBuffer.append(exception);
        byte[] data = AesUtil.encrypt(md5.substring(0, 16), contentBuffer.toString());
        if (data == null) {
            return null;
        }
        buffer.append(AesUtil.toHex(data));
        return buffer.toString();
    }

    /**
     * On a new thread, a fatal report gets a blank line and the whole log appended before
     * buildPayload runs. The body is POSTed form-encoded with 10-second connect and read timeouts.
     * A 200 response body is read to the end, and every exception or error is printed and dropped.
     */
    public void sendReport(final Context context, final String exception, final boolean fatal) {
        new Thread(new Runnable() {
            public void run() {
                String report = fatal ? exception + "\n\n" + CrashReporter.this.readLog(context) : exception;
                String data = CrashReporter.this.buildPayload(context, report);
                InputStreamReader inputStreamReader = null;
                OutputStream output = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("https://crash.app.example/error_report.php").openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Charset", "utf-8");
                    output = connection.getOutputStream();
                    if (data != null) {
                        output.write(data.getBytes());
                        if (200 == connection.getResponseCode()) {
                            char[] temp = new char[1024];
                            inputStreamReader = new InputStreamReader(connection.getInputStream());
                            StringBuffer buffer = new StringBuffer();
                            while (true) {
                                int n = inputStreamReader.read(temp);
                                if (n == -1) {
                                    break;
                                }
                                buffer.append(temp, 0, n);
                            }
                        }
                        connection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (output != null) {
                            output.flush();
                            output.close();
                        }
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
