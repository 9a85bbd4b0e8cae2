/*
 * UI tests set, change and remove the PIN lock and fingerprint unlock from More -> PIN lock, and
 * check the user record and the lock on the next start. enterPin taps keypad keys digit by digit,
 * user reads the current user's row, and storePin writes a PIN straight to the store for tests
 * that begin with one set. Each test that checks the lock ends the task and relaunches, so the
 * lock is seen from a fresh start. The fingerprint test sets up the reader and the secure lock
 * screen before the app starts.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.PinActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.User;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** The PIN lock and fingerprint unlock, set, changed and removed from More -> PIN lock. */
@RunWith(RobolectricTestRunner.class)
public class PinSettingsTest {

    /**
     * Starts the launcher, leaves the welcome screen, and opens the PIN lock screen through the
     * settings tab.
     */
    private static AppHost startAtPasswordScreen() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("PIN lock");
        return host;
    }

    /**
     * Digits 0 to 9 index the keypad ids in order; any other character gives an index outside the
     * array and throws.
     */
    private static void enterPin(AppHost host, String pin) {
        int[] keys = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5,
                R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};
        for (char digit : pin.toCharArray()) {
            host.tap(keys[digit - '0']);
        }
    }

    /**
     * Reads the stored user row for the current uid, so each call sees the latest values.
     */
    private static User user(AppHost host) {
        return PeriodPrefs.periodStore.getUser(host.app, PeriodPrefs.getUid(host.app));
    }

    /** The PIN as SetPinActivity stores it, for the tests that start with one set. */
    private static void storePin(AppHost host, String pin) {
        // Password, pwdType 1 and e-mail are the three fields that SetPinActivity's flow is
        // asserted to leave.
        ContentValues values = new ContentValues();
        values.put("password", pin);
        values.put("pwdType", 1);
        values.put("email", "me@example.com");
        // The assertion stops the test at once if the store does not update the row.
        assertTrue(PeriodPrefs.periodStore.updateUser(host.app, values, PeriodPrefs.getUid(host.app)));
    }

    @Test
    public void pinSetInSettingsLocksTheNextStart() {
        AppHost host = startAtPasswordScreen();
        host.tapText("PIN");
        // The first PIN is the new one and the second confirms it; only then does the e-mail step
        // take input.
        enterPin(host, "1234");
        enterPin(host, "1234");
        host.type(R.id.email, "me@example.com");
        host.tap(R.id.btn_done);

        // Done returns to the PIN lock screen, which now offers Change PIN.
        assertTrue(host.front() instanceof PasswordActivity);
        assertTrue(host.screenText().contains("Change PIN"));
        assertEquals("1234", user(host).getPassword());
        assertEquals(1, user(host).getPwdType());
        assertEquals("me@example.com", user(host).getEmail());

        // Ending the task and launching again is what makes the app check the lock, as a cold
        // start does.
        host.endTask();
        host.startLauncher();
        assertTrue(host.front() instanceof PinActivity);
        enterPin(host, "1234");
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void pinChangedThenRemovedInSettings() {
        AppHost host = startAtPasswordScreen();
        storePin(host, "1234");
        // Back and re-open, so the PIN lock screen reads the stored PIN.
        host.back();
        host.tapText("PIN lock");

        host.tapText("Change PIN");
        // Changing needs the current PIN, then the new one twice; no e-mail step follows.
        enterPin(host, "1234");
        enterPin(host, "5678");
        enterPin(host, "5678");
        host.tap(R.id.btn_done);
        assertEquals("5678", user(host).getPassword());

        // The PIN row turns the lock off; with fingerprint unlock on (its default) it asks first.
        host.tapText("PIN");
        host.tapText("Disable");
        enterPin(host, "5678");
        // Disabling stores an empty password, not null, and turns fingerprint unlock off too.
        assertEquals("", user(host).getPassword());
        assertFalse(PeriodPrefs.isFingerprintEnabled(host.app));
        assertFalse(host.screenText().contains("Change PIN"));

        host.endTask();
        host.startLauncher();
        // With no PIN, a fresh start goes straight to the main screen.
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void mismatchedConfirmationStartsOverAndStoresNothing() {
        AppHost host = startAtPasswordScreen();
        host.tapText("PIN");
        enterPin(host, "1234");
        enterPin(host, "4321");

        assertTrue(host.screenText().contains(host.app.getString(R.string.lockpassword_confirm_pins_dont_match)));
        // After the mismatch the e-mail field stays hidden, so setup cannot go on.
        assertEquals(View.GONE, host.front().findViewById(R.id.email_layout).getVisibility());
        // Setup is back at its first step: a new PIN and its confirmation lead on to the e-mail.
        enterPin(host, "4321");
        enterPin(host, "4321");
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.email_layout).getVisibility());
        // Leaving before Done stores nothing, so the password is either null or empty.
        host.back();
        String password = user(host).getPassword();
        assertTrue(password == null || password.isEmpty());
    }

    @Test
    public void pinIsNotSavedWithoutAValidEmail() {
        AppHost host = startAtPasswordScreen();
        host.tapText("PIN");
        enterPin(host, "1234");
        enterPin(host, "1234");
        host.type(R.id.email, "me at example");
        host.tap(R.id.btn_done);

        // An address in the wrong shape brings up a toast and keeps the user on SetPinActivity.
        assertEquals(host.app.getString(R.string.wrong_email_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(host.front() instanceof SetPinActivity);
        String password = user(host).getPassword();
        assertTrue(password == null || password.isEmpty());
    }

    @Test
    public void wrongCurrentPinNeitherChangesNorRemovesIt() {
        AppHost host = startAtPasswordScreen();
        storePin(host, "1234");
        host.back();
        host.tapText("PIN lock");

        host.tapText("Change PIN");
        enterPin(host, "9999");
        // A wrong current PIN gives a toast and keeps ConfirmPinActivity open; cancel leaves it.
        assertEquals(host.app.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(host.front() instanceof ConfirmPinActivity);
        host.tap(R.id.num_cancel);

        host.tapText("PIN");
        host.tapText("Disable");
        // The same wrong PIN on Disable, followed by cancel, leaves the lock and its PIN as they
        // were.
        enterPin(host, "9999");
        host.tap(R.id.num_cancel);
        assertTrue(host.front() instanceof PasswordActivity);
        assertEquals("1234", user(host).getPassword());
    }

    @Test
    public void fingerprintRowSetsAPinWithFingerprintUnlock() {
        // The device's part: a fingerprint reader with a finger enrolled, and a secure lock screen.
        AppHost host = new AppHost();
        // The feature flag, the reader's hardware and enrolled finger, and the secure keyguard are
        // all set before the app reads them at start.
        shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager reader = Shadow.extract(host.app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) host.app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // Fingerprint unlock starts off for this user, so the row leads into PIN setup.
        PeriodPrefs.setUserFingerprint(host.app, false);

        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollToAndTap(R.id.nav_setting);
        host.tapText("PIN lock");
        host.tapText("Unlock with fingerprint");
        assertTrue(host.front() instanceof SetPinActivity);
        // Entered from the fingerprint row, setup shows an extra tip asking for a PIN first.
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.enter_pin_tip).getVisibility());
        enterPin(host, "1234");
        enterPin(host, "1234");
        host.type(R.id.email, "me@example.com");
        host.tap(R.id.btn_done);
        // Finishing setup from this row also turns fingerprint unlock on.
        assertTrue(PeriodPrefs.isFingerprintEnabled(host.app));

        host.endTask();
        host.startLauncher();
        assertTrue(host.front() instanceof PinActivity);
        // The shadow reports a successful scan to the listening PinActivity.
        reader.authenticationSucceeds();
        // Settling lets the success callback run and open the main screen.
        host.settle();
        assertTrue(host.front() instanceof MainActivity);
    }
}
