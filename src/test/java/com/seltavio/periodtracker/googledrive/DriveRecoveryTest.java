/*
 * Runs the "lost data" recovery from Google Drive end to end. A DriveFolderServer serves a
 * temporary folder as the Drive app-data folder, and the system properties drive.root.url and
 * firebase.storage.dir send the app's Drive and storage traffic to that server and to a second
 * temporary folder. Each test builds backups with the app's own BackupUtils, lays them out through
 * putInDrive, opens More, and walks menu_lose then rl_gd into the Drive file list. settleUntil
 * waits for the asynchronous work. The checks compare sorted start dates, so the order the store
 * returns never matters.
 */
package com.seltavio.periodtracker.googledrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.services.drive.local.DriveFolderServer;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.merge.BackupDataUtils;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.BackupUtils;
import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Recovering data from Google Drive (More's "lost data"), against the Drive stand-in
 * serving a folder of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveRecoveryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File drive;
    private File storage;
    private DriveFolderServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        drive = folder.newFolder("drive");
        // The server must be running before AppHost starts, because the app reads the root URL the
        // server reports from drive.root.url.
        server = DriveFolderServer.start(drive);
        System.setProperty("drive.root.url", server.getRootUrl());
        storage = folder.newFolder("firebase-storage");
        System.setProperty("firebase.storage.dir", storage.getPath());
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
    }

    @After
    public void tearDown() {
        System.clearProperty("drive.root.url");
        System.clearProperty("firebase.storage.dir");
        server.stop();
    }

    @Test
    public void lostDataListsDriveBackupAndRestoresIt() throws Exception {
        File backup = backupOf(-40);
        putInDrive("file1", "GoogleDrive.fpc", "Pixel,FPC", backup);
        openMore();
        // Waiting until no ProgressDialog shows lets any work started by the first settings row
        // finish before the menu is used.
        host.tapRow(R.id.setting_list, 0);
        host.settleUntil(this::noProgress);

        host.menu(R.id.menu_lose);
        host.tap(R.id.rl_gd);
        host.settleUntil(() -> host.front() instanceof GoogleDriveFileActivity);
        // Only the one described backup is listed. Restoring it takes the row tap plus the confirm
        // button.
        assertEquals(1, ((ListView) host.front().findViewById(R.id.file_list)).getCount());
        host.tapRow(R.id.file_list, 0);
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        host.settleUntil(() -> host.front() instanceof MoreActivity && noProgress());

        assertEquals(days(-40), periodStarts());
        // The downloaded file is also kept under the cloud directory with its Drive name, byte for
        // byte as it was put in the Drive folder.
        assertArrayEquals(Files.readAllBytes(backup.toPath()),
                Files.readAllBytes(new File(BackupUtils2.getCloudDir(host.app), "GoogleDrive.fpc").toPath()));
        // The restore goes on to a cloud sync, which uploads the recovered data.
        File object = new File(storage, FirebaseAuth.getInstance().getCurrentUser().getUid() + "/data.pc");
        assertEquals(days(-40), starts(new BackupDataUtils().readPeriods(host.app, Uri.fromFile(object))));
    }

    @Test
    public void revisionsAreListedNewestFirstAndTheChosenOneIsRestored() throws Exception {
        File older = backupOf(-70);
        File newer = backupOf(-10);
        putInDrive("file1", "GoogleDrive.fpc", "Pixel,FPC", older);
        // rev2 holds the newer backup (10 days ago) and is stamped 60 seconds after rev1, so it is
        // the newest revision.
        File newest = new File(drive, "file1/revisions/rev2");
        Files.copy(newer.toPath(), newest.toPath());
        newest.setLastModified(new File(drive, "file1/revisions/rev1").lastModified() + 60000);
        openMore();
        host.menu(R.id.menu_lose);
        host.tap(R.id.rl_gd);
        host.settleUntil(() -> host.front() instanceof GoogleDriveFileActivity);

        // Newest first puts rev2 at row 0, so row 1 is the older rev1. Getting back the start 70
        // days ago shows that the chosen revision was restored, not the newest one.
        host.tapRow(R.id.file_list, 1);
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        host.settleUntil(() -> host.front() instanceof MoreActivity && noProgress());

        assertEquals(days(-70), periodStarts());
    }

    @Test
    public void filesThatAreNotDescribedBackupsAreNotListed() throws Exception {
        File backup = backupOf(-40);
        // file1 has the right name but no description, and file2 has a description but another
        // name. Neither counts as a backup, so the list is empty.
        putInDrive("file1", "GoogleDrive.fpc", null, backup);
        putInDrive("file2", "notes.fpc", "Pixel,FPC", backup);
        openMore();
        host.menu(R.id.menu_lose);

        host.tap(R.id.rl_gd);
        // With nothing to list, the app stays on FindDataActivity and shows a dialog; the test
        // checks its message for the code 2210.
        host.settleUntil(() -> host.dialog() != null && noProgress());

        assertEquals(FindDataActivity.class, host.front().getClass());
        assertTrue(((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString().contains("2210"));
        // The Drive account signed in stays saved.
        assertEquals("user@localhost", GlobalPrefs.getGoogleDriveAccountName(host.app));
    }

    @Test
    public void unreachableDriveForgetsTheAccountAndGoesBack() throws Exception {
        // Stopping the server first makes every Drive request fail.
        server.stop();
        openMore();
        host.menu(R.id.menu_lose);

        host.tap(R.id.rl_gd);
        host.settleUntil(() -> host.front() instanceof MoreActivity);

        // A failed Drive request clears the saved account name to an empty string and returns to
        // More with nothing restored.
        assertEquals("", GlobalPrefs.getGoogleDriveAccountName(host.app));
        assertEquals(0, periodStarts().size());
    }

    // Helpers

    private void openMore() {
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
    }

    private boolean noProgress() {
        // True whenever no ProgressDialog is showing, including when no dialog is showing at all.
        return !(host.dialog() instanceof android.app.ProgressDialog);
    }

    /** A backup of one period starting on that day, made by the app's own backup code; the local data is left empty. */
    private File backupOf(int day) throws Exception {
        // The single start date for that offset; for example, day -40 gives the database date 40
        // days before today.
        long dbDay = days(day).get(0);
        // The period is inserted directly so the backup holds exactly one period. Deleting it and
        // reloading afterwards leaves the app with no periods, so a later restore is the only
        // source of data.
        PeriodPrefs.periodStore.insertPeriod(host.app, new PeriodCompat(dbDay, 5, 28, PeriodPrefs.getUid(host.app), false, 0, 0), true);
        String path = new BackupUtils().backupToDir(host.app, PeriodPrefs.noteStore, PeriodPrefs.periodStore,
                folder.newFolder().getPath(), false);
        PeriodPrefs.periodStore.deletePeriod(host.app, dbDay);
        PeriodPrefs.reloadPeriods(host.app);
        return new File(path);
    }

    /** A file of the app-data folder in the Drive folder (see DriveFolderServer), with one revision. */
    private void putInDrive(String id, String name, String description, File content) throws Exception {
        // This is the layout DriveFolderServer reads: <id>/revisions/rev1 holds the content, and
        // <id>/file.properties holds the name and, when given, the description.
        File revision = new File(drive, id + "/revisions/rev1");
        revision.getParentFile().mkdirs();
        Files.copy(content.toPath(), revision.toPath());
        Files.write(new File(drive, id + "/file.properties").toPath(),
                ("name=" + name + "\n" + (description == null ? "" : "description=" + description + "\n")).getBytes("UTF-8"));
    }

    private static ArrayList<Long> days(int... days) {
        ArrayList<Long> starts = new ArrayList<>();
        for (int day : days) {
            // Each offset is added to today's date and converted to the database date form, the
            // same form getDBMenses_start returns.
            starts.add(PeriodPrefs.noteStore.toDbDate(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), day)));
        }
        return starts;
    }

    private ArrayList<Long> periodStarts() {
        return starts(PeriodPrefs.periodStore.queryPeriods(host.app, null, "", true));
    }

    private static ArrayList<Long> starts(ArrayList<PeriodCompat> periods) {
        ArrayList<Long> starts = new ArrayList<>();
        for (PeriodCompat period : periods) {
            starts.add(period.getDBMenses_start());
        }
        // Sorting by natural order makes the lists comparable whatever order the store returns.
        starts.sort(null);
        return starts;
    }
}
