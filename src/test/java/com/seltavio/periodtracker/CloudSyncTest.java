/*
 * Tests the cloud account end to end: signing in from the More screen's header, syncing local
 * periods and notes with a file-backed cloud object, merge and conflict rules, and signing out.
 * setUp points the firebase.storage.dir property at a temporary folder before the AppHost is
 * built, and tearDown clears it. Helpers write data straight into PeriodPrefs' stores and build
 * another device's backup with BackupUtils. They replace the cloud file while moving its
 * modification time forward, which the tests treat as the object's generation. Period starts are
 * compared as sorted lists of database days, so storage order does not matter.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.merge.BackupDataUtils;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.BackupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud account (sign in from More, sync with the storage folder, sign out) and the
 * rules of its sync. The storage stand-in keeps the cloud in a folder of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File storage;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        storage = folder.newFolder("firebase-storage");
        // Set before the host is created, so the storage code finds the folder when the app
        // starts.
        System.setProperty("firebase.storage.dir", storage.getPath());
        host = new AppHost();
        host.startLauncher();
        // Passes the welcome screen, which the app otherwise opens on.
        host.tap(R.id.welcome_start);
    }

    @After
    public void tearDown() {
        // Cleared so the property does not reach later test classes in the same JVM.
        System.clearProperty("firebase.storage.dir");
    }

    @Test
    public void signInFromMoreSyncsDataToStorage() throws Exception {
        logPeriod(-20);
        openMore();

        syncFromHeader();

        assertEquals(host.app.getString(R.string.sync_success), ShadowToast.getTextOfLatestToast());
        assertTrue(host.screenText().contains(host.app.getString(R.string.last_sync_time)));
        File object = cloudObject();
        assertTrue(object.isFile());
        assertEquals(dayStarts(-20), startsIn(object));
        // The data version recorded after a sync is the cloud file's modification time as a
        // decimal string.
        assertEquals(String.valueOf(object.lastModified()), GlobalPrefs.getFirebaseDataVersion(host.app));
    }

    @Test
    public void emptiedInstallSignsInAndGetsDataBack() {
        logPeriod(-20);
        logNote(-19, "kept in the cloud");
        openMore();
        syncFromHeader();
        // Signing out first means the next sync has to sign in again from scratch.
        host.menu(R.id.menu_logout);
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The app's own reset empties the install; it goes back to the onboarding.
        host.menu(R.id.menu_delete);
        host.tapInDialog(R.id.tv_delete);
        assertEquals(WelcomeActivity.class, host.front().getClass());
        host.tap(R.id.welcome_start);
        // The reset left no periods, so whatever is found after the next sync came from the cloud.
        assertEquals(0, periodStarts().size());

        openMore();
        syncFromHeader();

        assertEquals(dayStarts(-20), periodStarts());
        assertEquals("kept in the cloud", noteOn(-19));
    }

    /** The cloud changed since the last sync (another device): both sides are merged. */
    @Test
    public void syncMergesCloudChangesIntoLocalData() throws Exception {
        // Built before any local data exists, so the backup holds only the other device's period
        // at -70 and its note at -60.
        File otherDevice = backupOf(new int[] {-70}, -60, "from the other device");
        logPeriod(-10);
        logNote(-60, "from this device");
        openMore();
        syncFromHeader();
        // Replaced after the first sync, so the cloud generation no longer matches the one this
        // device recorded.
        uploadFromOtherDevice(otherDevice);

        syncFromHeader();

        // The older cloud period extends the local history; on the same day the local note wins.
        assertEquals(dayStarts(-70, -10), periodStarts());
        assertEquals("from this device", noteOn(-60));
        // The merged data goes back up, and its generation is the one now known.
        assertEquals(dayStarts(-70, -10), startsIn(cloudObject()));
        assertEquals(String.valueOf(cloudObject().lastModified()), GlobalPrefs.getFirebaseDataVersion(host.app));
    }

    @Test
    public void syncConflicts() throws Exception {
        // The other device's backup holds periods at -70 and -5 and no note; with a null text the
        // noteDay of 0 is unused.
        File otherDevice = backupOf(new int[] {-70, -5}, 0, null);
        logPeriod(-40);
        logPeriod(-10);
        openMore();
        syncFromHeader();

        // Cloud unchanged since the last sync: the local data is uploaded as it is, so a period
        // deleted here is not brought back.
        PeriodPrefs.periodStore.deletePeriod(host.app, dbDay(-40));
        syncFromHeader();
        assertEquals(dayStarts(-10), periodStarts());
        assertEquals(dayStarts(-10), startsIn(cloudObject()));

        // Cloud changed and holds more periods: it becomes the trunk, and the local period that
        // overlaps its newest one is dropped.
        uploadFromOtherDevice(otherDevice);
        syncFromHeader();
        // The result is exactly the cloud's starts, so nothing of the local -10 remains.
        assertEquals(dayStarts(-70, -5), periodStarts());
    }

    @Test
    public void switchDeviceSignsInSyncsAndConfirms() throws Exception {
        logPeriod(-10);
        openMore();

        host.menu(R.id.menu_switch);
        // Switching signs in and syncs before SwitchActivity appears, so the cloud file already
        // holds the local period when it is checked.
        host.settleUntil(() -> host.front() instanceof com.seltavio.periodtracker.setting.SwitchActivity);

        assertTrue(cloudObject().isFile());
        assertEquals(dayStarts(-10), startsIn(cloudObject()));
        host.tap(R.id.rl_done);
        assertEquals(MoreActivity.class, host.front().getClass());
    }

    @Test
    public void unreadableCloudDataFailsTheSyncAndChangesNothing() throws Exception {
        logPeriod(-10);
        openMore();
        syncFromHeader();
        File object = cloudObject();
        Files.write(object.toPath(), "not a backup".getBytes("UTF-8"));
        // The generation is moved on by one second, so the sync sees the file as changed and tries
        // to read it.
        object.setLastModified(object.lastModified() + 1000);
        // Recorded before the failing sync so it can be shown unchanged afterwards.
        String version = GlobalPrefs.getFirebaseDataVersion(host.app);

        syncFromHeader();

        // The failure is reported in a dialog's message, not in a toast.
        assertEquals(host.app.getString(R.string.sync_failed),
                ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(dayStarts(-10), periodStarts());
        assertEquals("not a backup", new String(Files.readAllBytes(object.toPath()), "UTF-8"));
        assertEquals(version, GlobalPrefs.getFirebaseDataVersion(host.app));
    }

    @Test
    public void avatarIsCroppedAndSignOutClearsProfileButKeepsData() throws Exception {
        logPeriod(-10);
        openMore();
        syncFromHeader();
        File object = cloudObject();
        // After the first sign-in, the stored user record carries the username "user".
        assertEquals("user", PeriodPrefs.periodStore.getUser(host.app, PeriodPrefs.getUid(host.app)).getDBUsername());

        host.tap(R.id.icon_avatar);
        // The avatar tap sends an ACTION_GET_CONTENT intent to other apps; the last one sent is
        // the picker request.
        Intent pick = host.sentToOtherApps().get(host.sentToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's answer is a file URI to a 640 by 480 PNG.
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(640, 480))));
        String avatar = PeriodPrefs.periodStore.getUser(host.app, PeriodPrefs.getUid(host.app)).getAvatar();
        // The avatar is stored as Base64 PNG text; decoding it shows the picture was cropped and
        // scaled to 300 by 300.
        byte[] png = Base64.decode(avatar, Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(300, stored.getWidth());
        assertEquals(300, stored.getHeight());

        host.menu(R.id.menu_logout);
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Sign-out empties the avatar and username of the same user record, but leaves the periods
        // and the cloud file.
        assertEquals("", PeriodPrefs.periodStore.getUser(host.app, PeriodPrefs.getUid(host.app)).getAvatar());
        assertEquals("", PeriodPrefs.periodStore.getUser(host.app, PeriodPrefs.getUid(host.app)).getDBUsername());
        assertEquals(dayStarts(-10), periodStarts());
        assertTrue(object.isFile());
        // Both sides are compared in upper case, so any caps transformation on the button does not
        // matter.
        assertEquals(host.app.getString(R.string.set_backup).toUpperCase(),
                ((TextView) host.front().findViewById(R.id.btn_sync)).getText().toString().toUpperCase());
    }

    // Helpers

    private void openMore() {
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        assertEquals(MoreActivity.class, host.front().getClass());
    }

    /** Taps More's profile header (signing in first when needed) and waits for the sync to end. */
    private void syncFromHeader() {
        // Row 0 of the settings list is the profile header.
        host.tapRow(R.id.setting_list, 0);
        // Waits until no progress dialog is showing, which marks the end of the sign-in and sync.
        host.settleUntil(() -> !(host.dialog() instanceof ProgressDialog));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    private File cloudObject() {
        // The object lives at the uid followed by /data.pc under the storage folder. It needs a
        // signed-in user, since getCurrentUser() is dereferenced.
        return new File(storage, FirebaseAuth.getInstance().getCurrentUser().getUid() + "/data.pc");
    }

    /** Another device of the same account uploads its backup: the object and its generation change. */
    private void uploadFromOtherDevice(File backup) throws Exception {
        File object = cloudObject();
        long generation = object.lastModified();
        Files.copy(backup.toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // One second newer than before, so the generation differs from the recorded version even
        // when the copy is quick.
        object.setLastModified(generation + 1000);
    }

    /**
     * Another device's backup, made by the app's own backup code before any local data is logged:
     * the periods starting on those days and one note. The local data is left empty again.
     */
    private File backupOf(int[] periodDays, int noteDay, String noteText) throws Exception {
        for (int day : periodDays) {
            logPeriod(day);
        }
        Note note = noteText == null ? null : logNote(noteDay, noteText);
        // Writes the backup into a fresh temporary folder and returns the backup file's path.
        String path = new BackupUtils().backupToDir(host.app, PeriodPrefs.noteStore, PeriodPrefs.periodStore,
                folder.newFolder().getPath(), false);
        // The periods and note are removed again, so the local data is back to empty.
        for (int day : periodDays) {
            PeriodPrefs.periodStore.deletePeriod(host.app, dbDay(day));
        }
        if (note != null) {
            PeriodPrefs.periodStore.deleteNote(host.app, note.getDb_id());
        }
        // Reloading makes the app's cached period list match the emptied store.
        PeriodPrefs.reloadPeriods(host.app);
        return new File(path);
    }

    private void logPeriod(int day) {
        // Inserts straight into the store, with the start day from dbDay and the current uid; the
        // other constructor values are the same for every period.
        PeriodPrefs.periodStore.insertPeriod(host.app,
                new PeriodCompat(dbDay(day), 5, 28, PeriodPrefs.getUid(host.app), false, 0, 0), true);
        // Without the reload, the app's cached periods would not include the new one.
        PeriodPrefs.reloadPeriods(host.app);
    }

    private Note logNote(int day, String text) {
        Note note = new Note();
        note.setUid(PeriodPrefs.getUid(host.app));
        // The note's date is today moved by the given number of days, which is negative for the
        // past.
        note.setDate(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), day));
        note.setNote(text);
        PeriodPrefs.periodStore.insertNote(host.app, note);
        // Returned so backupOf can delete it again.
        return note;
    }

    private String noteOn(int day) {
        Note note = PeriodPrefs.periodStore.getNoteByDate(host.app,
                PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), day), false);
        // Gives null when no note exists on that day.
        return note == null ? null : note.getNote();
    }

    private static long dbDay(int day) {
        // Converts an offset from today into the database date form of period starts, so expected
        // and stored lists compare directly.
        return PeriodPrefs.noteStore.toDbDate(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), day));
    }

    /** The stored start days, oldest first. */
    private static ArrayList<Long> dayStarts(int... days) {
        ArrayList<Long> starts = new ArrayList<>();
        for (int day : days) {
            starts.add(dbDay(day));
        }
        return starts;
    }

    private ArrayList<Long> periodStarts() {
        return starts(PeriodPrefs.periodStore.queryPeriods(host.app, null, "", true));
    }

    private ArrayList<Long> startsIn(File backup) throws Exception {
        return starts(new BackupDataUtils().readPeriods(host.app, Uri.fromFile(backup)));
    }

    private static ArrayList<Long> starts(ArrayList<PeriodCompat> periods) {
        ArrayList<Long> starts = new ArrayList<>();
        for (PeriodCompat period : periods) {
            starts.add(period.getDBMenses_start());
        }
        // sort(null) uses natural Long order, oldest first, so lists compare regardless of query
        // order.
        starts.sort(null);
        return starts;
    }

    /** A picture in the gallery, as the picker hands it over. */
    private File photo(int width, int height) throws Exception {
        File file = folder.newFile("photo.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A plain fill: only the size of the picture matters to the avatar test.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressed as a full-quality PNG into the temporary folder, where the picker's
            // answer points.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
