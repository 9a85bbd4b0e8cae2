/*
 * Checks what MainActivity does when another app starts it with a VIEW intent for a file. The
 * restore test logs three periods and writes a backup with BackupUtils. It then wipes the data
 * through the More screen's delete menu and backs out of the onboarding that follows. Finally it
 * opens the backup and confirms the import. The other test opens a plain text file and expects the
 * file-type error dialog. Each test sets the host field to a fresh AppHost before open() uses it.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.BackupUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A backup file opened from another app (a mail attachment) is restored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class OpenBackupTest {

    private AppHost host;

    /**
     * Builds an explicit VIEW intent that carries a file Uri and names MainActivity by class, so
     * the app is reached the way another app would hand it the file. Returns the activity that
     * host.start brings up.
     */
    private Activity open(File file) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClassName(host.app, MainActivity.class.getName()));
    }

    @Test
    public void openingABackupFileAfterAResetRestoresIt() {
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        MoreSteps.logPeriods(host, 3, 0);
        // The backup goes into the app's external files directory while the three periods exist,
        // so it outlives the reset below. backupToDir returns its path.
        File backup = new File(new BackupUtils().backupToDir(host.app, PeriodPrefs.noteStore,
                PeriodPrefs.periodStore, host.app.getExternalFilesDir(null).getPath(), true));
        // The app's own reset, and the onboarding it shows left unfinished.
        host.tap(R.id.nav_setting);
        MoreSteps.menu(host, R.id.menu_delete);
        MoreSteps.tapText(host, host.app.getString(R.string.delete));
        assertTrue(host.front() instanceof WelcomeActivity);
        // Leaving the onboarding by the back key keeps it unfinished, the state the restore has to
        // cope with.
        MoreSteps.backKey(host);

        Activity opened = open(backup);
        // The restore waits for its confirm dialog on the main screen, not behind the onboarding.
        assertTrue(opened instanceof MainActivity);
        assertEquals(host.app.getString(R.string.is_cover_data_tip), MoreSteps.dialogMessage());
        MoreSteps.tapText(host, host.app.getString(R.string.import_text));
        // The import ends with a toast. settleUntil keeps settling until one shows, within its
        // limit of 30, and the extra settle lets the relaunch that follows run.
        MoreSteps.settleUntil(host, () -> ShadowToast.getTextOfLatestToast() != null, 30);
        host.settle();

        assertEquals(3, PeriodPrefs.getPeriods(host.app).size());
        assertEquals("Data restored.", ShadowToast.getTextOfLatestToast());
        // The app starts again through the splash, with the restored data.
        assertTrue(host.front() instanceof MainActivity && host.front() != opened);
    }

    @Test
    public void openingAnotherFileShowsTheFileTypeErrorAndRestartsTheApp() throws Exception {
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        // Only the name looks like a backup. The contents are plain text, which must still be
        // turned down with the file-type dialog.
        File notes = new File(host.app.getExternalFilesDir(null), "notes.fpc");
        Files.write(notes.toPath(), "shopping list".getBytes(StandardCharsets.UTF_8));

        Activity opened = open(notes);
        assertEquals(host.app.getString(R.string.file_type_error_tip), MoreSteps.dialogMessage());
        ((AlertDialog) MoreSteps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.front() instanceof MainActivity && host.front() != opened);
    }
}
