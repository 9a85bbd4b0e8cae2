/*
 * Robolectric tests of the automatic backup. startWithStorage builds a fresh AppHost, goes through
 * onboarding and mounts storage. Each test logs periods so that PeriodPrefs marks a backup as
 * needed, then leaves the app and returns to let the backup run. It waits until the flag clears
 * and counts the .auto.fpc files in the backup folder. Storage write permission is granted per
 * test, and the test that withholds it checks that nothing is written.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.service.AutoBackupService;
import com.seltavio.periodtracker.service.JobQueue;
import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;
import java.time.Duration;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Data edited since the last backup is backed up in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class AutoBackupTest {

    private AppHost host;

    /** A new user who goes through the onboarding; More, a PIN or a backup by hand are never opened. */
    private void startWithStorage() {
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        MoreSteps.mountStorage(host);
    }

    private File[] autoBackups() {
        // Only names ending in .auto.fpc count, so backups made in other ways are ignored.
        return new File(BackupUtils2.getBackupDir(host.app)).listFiles((dir, name) -> name.endsWith(".auto.fpc"));
    }

    @Test
    public void editedDataIsBackedUpWhenTheMainScreenReturns() {
        startWithStorage();
        // The automatic backup needs this permission to write.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MoreSteps.logPeriods(host, 2, 0);
        assertTrue(PeriodPrefs.isAutoBackupNeeded(host.app));

        // Returning to the main screen after a minute away is what starts the backup.
        host.leaveAndReturn(Duration.ofMinutes(1));
        MoreSteps.settleUntil(host, () -> !PeriodPrefs.isAutoBackupNeeded(host.app), 30);
        assertFalse(PeriodPrefs.isAutoBackupNeeded(host.app));
        assertEquals(1, autoBackups().length);

        // A later edit replaces it: one automatic backup is kept.
        MoreSteps.logPeriods(host, 1, 3);
        host.leaveAndReturn(Duration.ofMinutes(1));
        MoreSteps.settleUntil(host, () -> !PeriodPrefs.isAutoBackupNeeded(host.app), 30);
        File[] kept = autoBackups();
        assertEquals(1, kept.length);
        // The kept file's name ends with "-", the generation from GlobalPrefs and ".auto.fpc".
        assertTrue(kept[0].getName(), kept[0].getName().endsWith("-" + com.seltavio.periodtracker.data.GlobalPrefs.getGeneration(host.app) + ".auto.fpc"));
    }

    /** A backup that the system refused to start (the app in the background) doesn't stop the later ones. */
    @Test
    public void aRefusedStartDoesNotStopLaterBackups() {
        startWithStorage();
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MoreSteps.logPeriods(host, 2, 0);
        // Queues a backup start through a context that throws the way the system does for a
        // background app. The return that follows must still produce a backup.
        JobQueue.getInstance().enqueue(new ContextWrapper(host.app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service: app is in background");
            }
        }, 0, new Intent(host.app, AutoBackupService.class));

        host.leaveAndReturn(Duration.ofMinutes(1));
        MoreSteps.settleUntil(host, () -> !PeriodPrefs.isAutoBackupNeeded(host.app), 30);
        assertEquals(1, autoBackups().length);
    }

    @Test
    public void withoutStorageAccessNothingIsWrittenAndTheEditStaysDue() {
        startWithStorage();
        MoreSteps.logPeriods(host, 2, 0);
        // Without the write permission granted, the return leaves no file and the flag stays set.
        host.leaveAndReturn(Duration.ofMinutes(1));
        assertEquals(0, autoBackups().length);
        assertTrue(PeriodPrefs.isAutoBackupNeeded(host.app));
    }
}
