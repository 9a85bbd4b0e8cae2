/*
 * Adds the device steps the More, backup and restore tests need on top of AppHost. These are
 * tapping views by their exact text, reading and tapping inside the latest dialog, the back key,
 * options-menu items, permission grants and timed waits, plus writing periods and notes straight
 * through the data layer. Every step that acts on the app ends with host.settle(), so the next
 * step sees the app after it handled the action. mountStorage empties the storage root, so it runs
 * once per test before any backup.
 */
package com.seltavio.periodtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's steps the More, backup and restore tests take beyond AppHost's: tapping what shows
 * a text (in the dialog in front, else on the screen in front), and picking an options-menu item.
 */
final class MoreSteps {
    private MoreSteps() {
    }

    /** The dialog shown last, if it still shows; else null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric keeps the latest dialog recorded after it is dismissed, so isShowing filters
        // out one that has closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view with that id in the dialog in front, and settles. */
    static void tapInDialog(AppHost host, int id) {
        // Fails with a NullPointerException when no dialog is showing or the dialog has no view
        // with that id.
        dialog().findViewById(id).performClick();
        host.settle();
    }

    /** The message the dialog in front shows. */
    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps what shows exactly this text: the nearest clickable view holding it gets the click, or
     * else its list picks the row holding it. Then settles.
     */
    static void tapText(AppHost host, String text) {
        Dialog dialog = dialog();
        // The dialog is searched first, so a text shown both in a dialog and on the screen behind
        // it hits the dialog.
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = find(host.front().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on " + host.front().getClass().getSimpleName()
                    + (dialog != null ? " or its dialog" : ""));
        }
        View view = found;
        // Climbs from the matching TextView to its nearest clickable ancestor. Reaching an
        // AdapterView parent first means the text sits in a list row, so the list's item click
        // gets the row's position and id instead.
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                host.settle();
                return;
            }
            view = parent;
        }
        // If no ancestor is clickable, the climb stops at the top view, and that view gets the
        // click.
        view.performClick();
        host.settle();
    }

    /** Presses and lets go of the device's back key on the screen in front, and settles. */
    static void backKey(AppHost host) {
        Activity front = host.front();
        // The key is sent both pressed and released, since the activity acts on back when the key
        // comes up after going down.
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.settle();
    }

    /**
     * Settles until the condition holds, for at most about the given seconds of real time: the
     * app's background threads (a backup, a restore, a report) run at the machine's pace.
     */
    static void settleUntil(AppHost host, java.util.function.BooleanSupplier condition, int seconds) {
        // Multiplying by 1000L keeps the deadline in long arithmetic; 30 seconds gives 30000 ms.
        // If the condition never holds, this returns quietly at the deadline and leaves the
        // caller's next assertion to report it.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle();
        }
    }

    /**
     * Mounts the device's shared storage, empty, where the app keeps its folders (the app takes
     * the path once, when it first looks; the device's storage doesn't move).
     */
    static File mountStorage(AppHost host) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root is taken as the grandparent of the app's backup folder, so the backup
        // folder lies inside the storage that is mounted here.
        File root = new File(BackupUtils2.getBackupDir(host.app)).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Everything under the root is deleted, so files left by another test never show in a
        // picker or a folder listing.
        for (File file : root.listFiles()) {
            delete(file);
        }
        return root;
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // first because File.delete removes a folder only when it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The user allows what the screen in front asked for in the system's permission dialog. */
    static void allowRequestedPermissions(AppHost host) {
        ShadowActivity.PermissionsRequest request = shadowOf(host.front()).getLastRequestedPermission();
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted, matching the grant made to the app just
        // before.
        int[] results = new int[request.requestedPermissions.length];
        shadowOf(host.app).grantPermissions(request.requestedPermissions);
        host.front().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        host.settle();
    }

    /**
     * Logs count periods through the app's data layer, 4 days each in 28-day cycles, the newest
     * starting (cyclesBack + 1) cycles ago.
     */
    static void logPeriods(AppHost host, int count, int cyclesBack) {
        long today = PeriodPrefs.noteStore.today();
        for (int i = 1; i <= count; i++) {
            PeriodCompat period = new PeriodCompat();
            // With count 3 and cyclesBack 0, the starts fall 28, 56 and 84 days before today.
            // cyclesBack 1 moves them to 56, 84 and 112.
            period.setMenses_start(PeriodPrefs.noteStore.addDays(today, -28 * (i + cyclesBack)));
            period.setMenses_length(4);
            period.setPeriod_length(28);
            period.setUid(PeriodPrefs.getUid(host.app));
            PeriodPrefs.noteStore.savePeriod(host.app, PeriodPrefs.periodStore, period, true, true);
        }
    }

    /** Logs a note with that text on the day, through the app's data layer. */
    static void logNote(AppHost host, long day, String text) {
        Note note = new Note();
        note.setDate(day);
        note.setUid(PeriodPrefs.getUid(host.app));
        note.setNote(text);
        PeriodPrefs.noteStore.saveNote(host.app, PeriodPrefs.periodStore, note, true);
    }

    /** Picks the item with that id from the options menu of the screen in front, and settles. */
    static void menu(AppHost host, int id) {
        Activity front = host.front();
        shadowOf(front).clickMenuItem(id);
        host.settle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing inside it can match. The
        // first visible TextView with exactly equal text wins, in depth-first child order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
