/*
 * Drives local backup, restore, reset and mail backup end to end from the More screen, on a fresh
 * install whose shared storage is mounted empty and which holds three logged periods and one note.
 * Each test starts with startWithData. Some take a snapshot with data() to compare before and
 * after. They walk dialogs and pickers with MoreSteps and wait with settleUntil for the background
 * backup or restore before reading files, toasts or stored data. Backups are recognised by names
 * ending in -1.fpc.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.setting.profile.FileSelectActivity;
import com.seltavio.periodtracker.setting.profile.FolderSelectActivity;
import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;
import java.util.ArrayList;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Backing up to a file from the More screen's Back up button, restoring from
 * one, and resetting the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class LocalBackupTest {

    private AppHost host;
    private File storage;

    /**
     * Storage is mounted after the welcome tap and before any backup path is taken, and both
     * storage permissions are granted up front so the app finds them granted. Periods start 28, 56
     * and 84 days back; the note lands 27 days back, the day after the newest period began.
     */
    private void startWithData() {
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        storage = MoreSteps.mountStorage(host);
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MoreSteps.logPeriods(host, 3, 0);
        MoreSteps.logNote(host, PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), -27), "cramps");
    }

    /** The stored periods and notes, one line each. */
    private String data() {
        // Periods come first, then notes, each as a date and its values. With nothing stored the
        // result is the empty string, which is what the emptied-app check compares against.
        StringBuilder out = new StringBuilder();
        for (PeriodCompat period : PeriodPrefs.getPeriods(host.app)) {
            out.append(PeriodPrefs.noteStore.formatDate(period.getMenses_start())).append(' ')
                    .append(period.getMenses_length()).append(' ').append(period.getPeriod_length()).append('\n');
        }
        for (Note note : PeriodPrefs.periodStore.getAllNotes(host.app)) {
            out.append(PeriodPrefs.noteStore.formatDate(note.getDate())).append(' ').append(note.getNote()).append('\n');
        }
        return out.toString();
    }

    /** From the main screen: More, Back up, the local way, then backup or import. */
    private void backUpOrRestoreLocally(int button) {
        host.tap(R.id.nav_setting);
        host.tap(R.id.btn_sync);
        MoreSteps.tapInDialog(host, R.id.type_local);
        MoreSteps.tapInDialog(host, button);
    }

    /** Restores the file through the More screen's import: the scan, the picker, its confirmation. */
    private void restore(File file) {
        backUpOrRestoreLocally(R.id.rl_import);
        // Waits up to 30 seconds for the file picker, then picks the file by name and confirms.
        // The last wait ends once no progress dialog is the dialog showing.
        MoreSteps.settleUntil(host, () -> host.front() instanceof FileSelectActivity, 30);
        MoreSteps.tapText(host, file.getName());
        MoreSteps.tapText(host, host.app.getString(R.string.import_text));
        MoreSteps.settleUntil(host, () -> !(MoreSteps.dialog() instanceof android.app.ProgressDialog), 30);
    }

    @Test
    public void backupToAFolderRestoresIntoTheEmptiedApp() {
        startWithData();
        String logged = data();
        // mountStorage left storage empty, so this folder holds nothing until the backup writes
        // into it, and its first listed file is the backup.
        File folder = new File(storage, "Download");
        folder.mkdirs();

        backUpOrRestoreLocally(R.id.rl_backup);
        assertTrue(host.front() instanceof FolderSelectActivity);
        host.tap(R.id.current_path);
        host.tap(R.id.current_path);
        // tapText finds Download only if it shows in the folder picker after the two path taps.
        // Otherwise it fails with an AssertionError.
        MoreSteps.tapText(host, "Download");
        MoreSteps.menu(host, R.id.menu_done);
        // Waits for both the file and the closing of any dialog, so the toast is read after the
        // backup has finished.
        MoreSteps.settleUntil(host, () -> folder.list().length > 0 && MoreSteps.dialog() == null, 30);
        File backup = folder.listFiles()[0];
        assertTrue(backup.getName(), backup.getName().endsWith("-1.fpc"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(backup.getPath()));
        // -1 is the last-backup time when none is recorded, as the reset test checks after
        // deleting.
        assertNotEquals(-1L, PeriodPrefs.getLastBackupTime(host.app));

        MoreSteps.menu(host, R.id.menu_delete);
        MoreSteps.tapText(host, host.app.getString(R.string.delete));
        assertEquals("", data());
        // Deleting all data leads to the welcome screen, which must be tapped through before More
        // can be reached again to restore.
        host.tap(R.id.welcome_start);

        restore(backup);
        assertTrue(host.front() instanceof MainActivity);
        assertEquals("Data restored.", ShadowToast.getTextOfLatestToast());
        assertEquals(logged, data());
    }

    @Test
    public void resetDeletesPeriodsNotesBackupsAndSettings() {
        startWithData();
        host.tap(R.id.nav_setting);
        // Settings are changed after More opens and before deleting. A menses length of 7 must
        // come back as 3, while the backup tip count of 5 must survive the reset.
        PeriodPrefs.setMensesLength(host.app, 7);
        GlobalPrefs.setBackupTipCount(host.app, 5);
        PeriodPrefs.updateLastBackupTime(host.app);
        // The backup folder's path is taken before deleting, so the check below reads the same
        // place whether the reset removed the folder or only emptied it.
        File backups = new File(BackupUtils2.getBackupDir(host.app));
        MoreSteps.menu(host, R.id.menu_delete);
        MoreSteps.tapText(host, host.app.getString(R.string.delete));

        assertEquals(0, PeriodPrefs.periodStore.getAllNotes(host.app).size());
        assertEquals(0, PeriodPrefs.getPeriods(host.app).size());
        assertEquals(-1L, PeriodPrefs.getLastBackupTime(host.app));
        assertEquals(3, PeriodPrefs.getMensesLength(host.app));
        assertEquals(5, GlobalPrefs.getBackupTipCount(host.app));
        assertTrue(!backups.exists() || backups.list().length == 0);
        // The emptied app starts over with the onboarding, once.
        assertTrue(host.front() instanceof WelcomeActivity);
        MoreSteps.backKey(host);
        assertTrue(!(host.front() instanceof WelcomeActivity));
    }

    @Test
    public void aFolderThatCannotBeWrittenOffersTheBackupFolderInstead() {
        startWithData();
        File card = new File(storage, "Card");
        card.mkdirs();
        backUpOrRestoreLocally(R.id.rl_backup);
        host.tap(R.id.current_path);
        host.tap(R.id.current_path);
        MoreSteps.tapText(host, "Card");
        // The folder is deleted after it was picked but before Done, so the app is left with a
        // target it cannot write to, which brings up the dialog checked next.
        card.delete();
        MoreSteps.menu(host, R.id.menu_done);

        assertTrue(MoreSteps.dialogMessage(), MoreSteps.dialogMessage().endsWith("1112"));
        // Accepting the dialog writes to the app's own backup folder instead, where exactly one
        // -1.fpc file must end up.
        MoreSteps.tapText(host, host.app.getString(R.string.ok));
        File backups = new File(BackupUtils2.getBackupDir(host.app));
        MoreSteps.settleUntil(host, () -> backups.list((dir, name) -> name.endsWith("-1.fpc")).length > 0, 30);
        assertEquals(1, backups.list((dir, name) -> name.endsWith("-1.fpc")).length);
    }

    @Test
    public void backupByMailHandsTheWrittenFileToAMailApp() {
        startWithData();
        host.tap(R.id.nav_setting);
        host.tap(R.id.btn_sync);
        // Tapping backup in the first dialog, without choosing the local way, takes the mail path.
        // The wait ends once the app has sent an intent to another app.
        MoreSteps.tapInDialog(host, R.id.rl_backup);
        MoreSteps.settleUntil(host, () -> !host.sentToOtherApps().isEmpty(), 30);

        Intent mail = host.sentToOtherApps().get(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The mail intent carries the files as a list of URIs under EXTRA_STREAM, and the first
        // one must be the written backup.
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(files.get(0).toString(), files.get(0).getPath().endsWith("-1.fpc"));
    }
}
