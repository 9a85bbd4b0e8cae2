/*
 * Tests restoring from two sides: RestoreMerger called directly, and the local import reached
 * through the More screen's sync dialog and file picker. start() creates an onboarded user with
 * mounted storage and keeps the host and storage root in fields for the other helpers. starts()
 * renders the current period starts as one string, so a merge can be compared as text.
 * importThroughMore needs the More screen in front and returns the message of the dialog left once
 * the progress dialog is gone, or null when there is none.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.merge.RestoreMerger;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.setting.profile.FileSelectActivity;
import com.seltavio.periodtracker.util.BackupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules restoring rests on: merging a backup with the app's data, refusing what isn't one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class RestoreRulesTest {

    private AppHost host;
    private File storage;

    private void start() {
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        storage = MoreSteps.mountStorage(host);
    }

    /**
     * Formats each start with formatDate and adds a space, which trim drops at the end. The order
     * is that of getPeriods, and the merge assertion depends on it.
     */
    private String starts() {
        StringBuilder out = new StringBuilder();
        for (PeriodCompat period : PeriodPrefs.getPeriods(host.app)) {
            out.append(PeriodPrefs.noteStore.formatDate(period.getMenses_start())).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Picks the file in the local import of the More screen in front and confirms; returns the
     * message of the dialog that follows.
     */
    private String importThroughMore(File file) {
        host.tap(R.id.btn_sync);
        MoreSteps.tapInDialog(host, R.id.type_local);
        MoreSteps.tapInDialog(host, R.id.rl_import);
        MoreSteps.settleUntil(host, () -> host.front() instanceof FileSelectActivity, 30);
        MoreSteps.tapText(host, file.getName());
        MoreSteps.tapText(host, host.app.getString(R.string.import_text));
        // A progress dialog shows first. Waiting until something else, or nothing, is in front
        // yields the final outcome.
        MoreSteps.settleUntil(host, () -> !(MoreSteps.dialog() instanceof android.app.ProgressDialog), 30);
        return MoreSteps.dialog() == null ? null : MoreSteps.dialogMessage();
    }

    @Test
    public void aBackupMergesWithTheDataInTheApp() throws Exception {
        start();
        // The backup holds three older cycles and a note; the app then keeps two newer cycles.
        MoreSteps.logPeriods(host, 3, 2);
        // The note lies 80 days back. It is saved before the backup, so it exists only in the
        // backup once the notes are deleted below.
        long noteDay = PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), -80);
        MoreSteps.logNote(host, noteDay, "from the backup");
        String backup = new BackupUtils().backupToDir(host.app, PeriodPrefs.noteStore, PeriodPrefs.periodStore,
                storage.getPath(), true);
        String older = starts();
        // Periods and notes are deleted from the store and the period list is reloaded, so
        // starts() and the later logging work on an empty app. Two newer periods and a note three
        // days back are then added.
        PeriodPrefs.periodStore.deleteAllPeriods(host.app);
        PeriodPrefs.periodStore.deleteAllNotes(host.app);
        PeriodPrefs.reloadPeriods(host.app);
        MoreSteps.logPeriods(host, 2, 0);
        long appNoteDay = PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), -3);
        MoreSteps.logNote(host, appNoteDay, "in the app");
        String newer = starts();

        new RestoreMerger().restoreFromPath(host.app, backup);
        PeriodPrefs.reloadPeriods(host.app);

        // Both sets are kept: the app's newer starts come first, then the backup's older ones, and
        // none appears twice.
        assertEquals(newer + " " + older, starts());
        // Each side's note survives the merge, on its own day.
        assertEquals("from the backup", PeriodPrefs.noteStore.getNote(host.app, noteDay, false).getNote());
        assertEquals("in the app", PeriodPrefs.noteStore.getNote(host.app, appNoteDay, false).getNote());
    }

    @Test
    public void aFileThatIsNoBackupOrIsDamagedIsRefusedWithTheWrongFileDialog() throws Exception {
        start();
        MoreSteps.logPeriods(host, 2, 0);
        File folder = new File(storage, "Download");
        folder.mkdirs();
        File notes = new File(folder, "notes.fpc");
        Files.write(notes.toPath(), "shopping list".getBytes(StandardCharsets.UTF_8));
        // A real backup truncated to half its length gives a damaged file. The loop below must
        // refuse it exactly like the plain-text one.
        File damaged = new File(new BackupUtils().backupToDir(host.app, PeriodPrefs.noteStore, PeriodPrefs.periodStore,
                folder.getPath(), true));
        try (RandomAccessFile file = new RandomAccessFile(damaged, "rw")) {
            file.setLength(file.length() / 2);
        }
        // The expected prefix is the wrong-file text with the app name filled in. Both files must
        // also produce a message that ends with the same suffix.
        String wrongFile = host.app.getString(R.string.wrong_file_type_tip, host.app.getString(R.string.app_name));
        host.tap(R.id.nav_setting);

        for (File file : new File[] {notes, damaged}) {
            String message = importThroughMore(file);
            assertTrue(message, message.startsWith(wrongFile) && message.endsWith("2116"));
            // Dismissing the refusal readies the More screen for the next file. The two periods
            // logged before must remain after each refusal.
            MoreSteps.dialog().dismiss();
            assertEquals(2, PeriodPrefs.getPeriods(host.app).size());
        }
    }

    @Test
    public void aBackupOfANewerAppIsRefusedWithTheFileTypeDialog() throws Exception {
        start();
        File newer = new File(storage, "Download/newer.fpc");
        newer.getParentFile().mkdirs();
        // Writes three ints through ObjectOutputStream, which the app must treat as a backup from
        // a newer app. It must get the file-type dialog, not the wrong-file one used above.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newer))) {
            out.writeInt(-1);
            out.writeInt(3);
            out.writeInt(0);
        }
        host.tap(R.id.nav_setting);
        assertEquals(host.app.getString(R.string.file_type_error_tip), importThroughMore(newer));
    }
}
