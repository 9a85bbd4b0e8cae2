/*
 * UI tests drive the About screen through AppHost, the way a user reaches it, and check what each
 * row hands to other apps or shows. Every test starts from the same setUp path: settings reset,
 * launcher, welcome, the settings tab, then the About row. Outgoing intents are read from the
 * host's record of what was sent to other apps, always taking the last one. The bug-report test
 * also answers the permission prompt and waits for the feedback dialog before typing.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.seltavio.periodtracker.data.AppSettings;

import java.util.ArrayList;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About's share, privacy policy, bug report and feature request.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * One host per test, built fresh in setUp so no screen stack carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Reset runs before the host starts, so the launch reads settings as a fresh install would
        // have them.
        AppSettings.reset();
        host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.about_us));
        // Guards the navigation path, so a failure here points at reaching About rather than at
        // the row under test.
        assertTrue(host.front() instanceof AboutActivity);
    }

    @Test
    public void shareWithFriendsSendsTheStoreLink() {
        // The share row sends at once, with no chooser or dialog step for the test to answer.
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.share_with_friend));

        Intent share = lastSent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(host.app.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The tip is formatted with the store link built from the running package name, so the
        // check holds for any application id.
        assertEquals(host.app.getString(R.string.share_tip,
                        "https://play.google.com/store/apps/details?id=" + host.app.getPackageName()),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShowsWithTheContactAddress() {
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.ad_privacy_policy));

        // The policy opens as a dialog in the same activity, and its text sits in the platform's
        // standard message view.
        AlertDialog policy = (AlertDialog) host.dialog();
        assertEquals("support@mail.example",
                ((TextView) policy.findViewById(android.R.id.message)).getText().toString());
    }

    /** The bug report asks for storage first, gathers the logs and mails them with the text typed. */
    @Test
    public void reportABugMailsTheLogsWithTheFeedback() {
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.bug_dialog_title));
        // Storage must be granted before the logs are gathered; the feedback dialog comes only
        // after that.
        host.answerPermissions(true);
        // Gathering the logs takes more than one pass of the main looper, so the test settles
        // until the dialog and its feedback field both exist.
        host.settleUntil(() -> host.dialog() != null && host.dialog().findViewById(R.id.feedback) != null);

        // The padding is deliberate: the padded text has eight spaces, the trimmed text four.
        host.typeInDialog(R.id.feedback, "  the chart is empty today  ");
        host.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);

        Intent mail = lastSent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[] {"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Five words, counted by their spaces.
        assertEquals("(5)" + host.app.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "the chart is empty today\n\n\n\n" + host.app.getString(R.string.feedback_mail_tip)));
        // The attachments arrive as a list of URIs, the first being the debug log.
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(files.get(0).toString().endsWith("debug.log"));
        assertEquals("content", files.get(0).getScheme());
        // A content URI alone would not let the mail app open the log; the read-grant flag gives
        // it access.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void requestAFeatureMailsSupport() {
        host.tapRowShowing(R.id.setting_list, host.app.getString(R.string.request_new_feature));

        Intent mail = lastSent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(host.app.getString(R.string.more_features_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Returns the most recent intent; if nothing was sent, the index is -1 and the list lookup
     * throws.
     */
    private Intent lastSent() {
        return host.sentToOtherApps().get(host.sentToOtherApps().size() - 1);
    }
}
