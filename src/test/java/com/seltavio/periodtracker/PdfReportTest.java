/*
 * Checks the doctor report end to end. openMoreWithPeriods gives every test a fresh user with
 * storage mounted and three logged periods, and leaves the More screen in front; each test then
 * taps the export entry. With write permission granted, the export moves to PDFPrevieActivity. Its
 * "path" extra names the written PDF, which the test reads back for layout and text and then sends
 * by mail. Without permission, the export first asks for it and only goes on once MoreSteps allows
 * the request.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.setting.PDFPrevieActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The report for the doctor, a PDF made from the More screen and sent by mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class PdfReportTest {

    /**
     * Logs three cycles of 28 days, the most recent ending yesterday, which the date ranges
     * checked below are computed from.
     */
    private AppHost openMoreWithPeriods() {
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);
        MoreSteps.mountStorage(host);
        MoreSteps.logPeriods(host, 3, 0);
        host.tap(R.id.nav_setting);
        return host;
    }

    @Test
    public void reportIsAPdfOfTheLoggedPeriodsSentByMail() throws Exception {
        AppHost host = openMoreWithPeriods();
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MoreSteps.tapText(host, host.app.getString(R.string.export_document_to_Doctor));
        // Building the PDF takes several settle rounds. The wait stops as soon as the preview is
        // in front, after at most 30.
        MoreSteps.settleUntil(host, () -> host.front() instanceof PDFPrevieActivity, 30);

        String path = host.front().getIntent().getStringExtra("path");
        assertTrue(path, new File(path).getParent().endsWith("OvulationTracker/PDF"));
        PdfReader reader = new PdfReader(path);
        assertEquals(1, reader.getNumberOfPages());
        // The page is landscape, wider than it is tall.
        assertTrue(reader.getPageSizeWithRotation(1).getWidth() > reader.getPageSizeWithRotation(1).getHeight());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(text, text.contains("PERIOD REPORT"));
        SimpleDateFormat day = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        for (int cycle = 1; cycle <= 3; cycle++) {
            // Cycle n starts 28·n days before today and ends 27 days after its start. So the
            // oldest range runs from today−84 to today−57, each printed in the "MMM d, yyyy" form
            // with a spaced dash between.
            long start = PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), -28 * cycle);
            String range = day.format(start) + " - " + day.format(PeriodPrefs.noteStore.addDays(start, 27));
            assertTrue(range + " in\n" + text, text.contains(range));
        }

        host.tap(R.id.send_layout);
        // The first intent handed to other apps is the mail. Its stream list must hold a Uri whose
        // path ends with the PDF file name that the preview was given.
        Intent mail = host.sentToOtherApps().get(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(files.get(0).toString(), files.get(0).getPath().endsWith(new File(path).getName()));
    }

    @Test
    public void withoutStorageAccessTheReportWaitsForTheUsersAllow() {
        AppHost host = openMoreWithPeriods();
        MoreSteps.tapText(host, host.app.getString(R.string.export_document_to_Doctor));
        // Request code 0 marks the storage request the export makes. Until it is answered, More
        // stays in front and no report is made.
        assertEquals(0, shadowOf(host.front()).getLastRequestedPermission().requestCode);
        assertTrue(host.front() instanceof MoreActivity);

        MoreSteps.allowRequestedPermissions(host);
        MoreSteps.settleUntil(host, () -> host.front() instanceof PDFPrevieActivity, 30);
        assertTrue(host.front() instanceof PDFPrevieActivity);
    }
}
