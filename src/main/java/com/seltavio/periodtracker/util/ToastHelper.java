/*
 * Shows short messages through one shared Toast kept in a static field, reusing it instead of
 * creating a new one per call.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.view.InflateException;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastHelper {
    protected static Toast toast;
    private static String lastMessage;
    private static long lastShownTime;
    private static long currentTime;

    public static void showToast(WeakReference<Context> cr, String message) {
        showToast(cr, message, "");
    }

    // 复用同一个Toast：相同的消息再次显示，新消息替换文本后显示。
    public static void showToast(WeakReference<Context> cr, String message, String type) {
        Context context = cr.get();
        if (toast == null) {
            if (context != null) {

                try {
                    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (InflateException e) {
                    e.printStackTrace();
                }
                lastShownTime = System.currentTimeMillis();
            }
        } else {
            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if (currentTime - lastShownTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }

        lastShownTime = currentTime;
    }


}
