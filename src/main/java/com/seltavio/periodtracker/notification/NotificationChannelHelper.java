/*
 * Wraps the Android O notification channel APIs and resolves notification sound URIs. Below API
 * 26, create and delete do nothing and getChannel returns null, so channelExists is false.
 * Exceptions and errors from the platform are printed and never thrown to callers.
 */
package com.seltavio.periodtracker.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.util.EventLogger;

import java.io.File;

public class NotificationChannelHelper {
    public static void createChannel(Context context, String id, String s, Uri soundUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing id returns early, so a new name or sound for that id is not applied
            // unless the channel is deleted first.
            if (channelExists(context, id)) {
                return;
            }

            try {
                EventLogger.logEvent(context, "Channel", "createChannel");
                NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);

                // Channels use default importance with lights on, and a null soundUri leaves the
                // channel silent.
                NotificationChannel mChannel = new NotificationChannel(id, s, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

                mNotificationManager.createNotificationChannel(mChannel);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public static NotificationChannel getChannel(Context context, String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
                NotificationChannel channel = mNotificationManager.getNotificationChannel(id);
                // An unknown id, or a failed lookup, yields null.
                if (channel != null) {
                    return channel;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    public static boolean channelExists(Context context, String id) {
        return getChannel(context, id) != null;
    }

    public static void deleteChannel(Context context, String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The event is logged and the delete runs only when the channel is present.
            if (channelExists(context, id)) {
                try {
                    EventLogger.logEvent(context, "Channel", "deleteChannel");

                    NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
                    mNotificationManager.deleteNotificationChannel(id);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void openChannelSettings(Activity context, String channelId) {
        EventLogger.logEvent(context, "Channel", "toSetting");

        // Set back to false each time the channel settings screen is opened.
        AppSettings.getInstance().notificationSettingsOpened = false;

        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        // The result comes back to this activity's onActivityResult with request code 9999.
        context.startActivityForResult(intent, 9999);
    }

    /**
     * Picks the sound source in order: a non-empty filePath wins and gives its file URI, or the
     * default notification sound when the file is missing. Otherwise a non-empty uriPath is
     * parsed, and with neither the result is null.
     */
    public static Uri getSoundUri(String filePath, String uriPath){
        try {
            if (filePath != null && !filePath.equals("")) {
                final File soundFile = new File(filePath);
                if (soundFile.exists()) {
                    return Uri.fromFile(soundFile);
                } else {
                    return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            } else if (uriPath != null && !uriPath.equals("")) {
                return Uri.parse(uriPath);
            } else {
                return null;
            }
        }  catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // Reached only when the block above threw, and falls back to the default sound or null.
        try {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }
}
