package app.lp.insight.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;

import app.insight.InsightPrefs;
import app.insight.InsightUtil;
import app.lp.insight.ui.view.ArticleProgressView;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.report.WeeklyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
 * The health articles, downloaded by the app's own code from the storage folder, offered
 * on the weekly report and read in the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightArticlesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File storage;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppSettings.reset();
        storage = folder.newFolder("firebase-storage");
        System.setProperty("firebase.storage.dir", storage.getPath());
        host = new AppHost();
        // A fresh install has no articles yet (the library keeps its list in memory too).
        InsightPrefs.getInstance().setSavedInsight(host.app, "");
        // Nor a reader open.
        ArticleDetailActivity.launched = false;
        host.startLauncher();
        host.tap(R.id.welcome_start);
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.storage.dir");
    }

    @Test
    public void openAnArticleFromTheWeeklyReportAndPageThroughIt() throws Exception {
        publish(7, article("Easing cramps", "Warmth helps", "A warm pad relaxes the muscles."));

        openWeeklyReport();
        host.tapText("Easing cramps");

        assertTrue(host.front() instanceof ArticleDetailActivity);
        assertTrue(host.screenText().contains("Easing cramps"));
        host.tap(R.id.v_right);
        assertTrue(host.screenText().contains("Warmth helps\nA warm pad relaxes the muscles."));
        host.tap(R.id.v_right);
        assertTrue(host.screenText().contains("Warmth helps 2\nA warm pad relaxes the muscles. 2"));
        host.tap(R.id.v_right);
        assertTrue(host.screenText().contains(host.app.getString(R.string.insight_is_it_helpful)));
        // The finish page's feedback link opens the feedback dialog.
        host.tap(R.id.ll_feedback);
        assertTrue(host.dialog().findViewById(R.id.feedback) != null);
        host.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Back from the finish page to the last page read; its segments before it are full.
        host.tap(R.id.v_left);
        assertTrue(host.screenText().contains("Warmth helps 2"));
        ArticleProgressView[] segments = segments();
        assertEquals(4, segments.length);
        assertEquals(1f, filled(segments[0]), 0.01f);
        assertEquals(1f, filled(segments[1]), 0.01f);
        assertEquals(0f, filled(segments[3]), 0.01f);

        host.tap(R.id.iv_close);
        assertTrue(host.front() instanceof WeeklyActivity);
    }

    /**
     * The segment of the page being read fills with the reading time (800 ticks of 10 ms); a page
     * read to its end turns by itself, and the app's hook puts up its feedback dialog.
     */
    @Test
    public void aPageFillsItsSegmentAndTurnsWhenRead() throws Exception {
        publish(7, article("Easing cramps", "Warmth helps", "A warm pad relaxes the muscles."));
        openWeeklyReport();
        host.tapText("Easing cramps");
        ArticleDetailActivity reader = (ArticleDetailActivity) host.front();

        host.settleUntil(() -> reader.readProgress[0] >= 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filled(segments()[0]) >= 0.45f);

        host.settleUntil(() -> host.screenText().contains("Warmth helps"));
        assertEquals(1f, filled(segments()[0]), 0.01f);
        assertTrue(host.dialog().findViewById(R.id.feedback) != null);
        host.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        host.tap(R.id.iv_close);
    }

    /** An article whose pages can't be read is dropped from the saved list and not offered. */
    @Test
    public void anUnreadableArticleIsDroppedAndNotOffered() throws Exception {
        publish(7, article("Easing cramps", "Warmth helps", "A warm pad relaxes the muscles."));
        publish(8, "[{\"cover\": " + page("Sleep and your cycle", "") + "}]");

        openWeeklyReport();

        assertTrue(host.screenText().contains("Easing cramps"));
        assertFalse(host.screenText().contains("Sleep and your cycle"));
        assertTrue(InsightPrefs.getInstance().hasInsight(host.app, 7));
        assertFalse(InsightPrefs.getInstance().hasInsight(host.app, 8));
    }

    private void openWeeklyReport() {
        host.scrollTo(R.id.ll_weekly);
        host.tap(R.id.ll_weekly);
        assertTrue(host.front() instanceof WeeklyActivity);
        host.scrollTo(R.id.ll_bg);
    }

    /** The page indicator of the article in front, one segment per page and one for the finish. */
    private ArticleProgressView[] segments() {
        ViewGroup indicator = host.front().findViewById(R.id.ll_indicatior);
        ArticleProgressView[] segments = new ArticleProgressView[indicator.getChildCount()];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = (ArticleProgressView) ((ViewGroup) ((ViewGroup) indicator.getChildAt(i))
                    .findViewById(R.id.ll_root)).getChildAt(0);
        }
        return segments;
    }

    /** How much of the segment's width is drawn in its full colour, 0 to 1. */
    private static float filled(ArticleProgressView segment) {
        segment.layout(0, 0, 200, 6);
        final float[] right = {0};
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 6, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                if (Color.alpha(paint.getColor()) == 255) {
                    right[0] = rect.right;
                }
            }
        };
        segment.draw(canvas);
        return right[0] / 200f;
    }

    /**
     * Publishes the article as the app downloads it: a zip in the storage folder holding the
     * English text, named in the article list the app syncs.
     */
    private void publish(int id, String json) throws Exception {
        File zip = new File(storage, "insight/" + id + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("en"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        InsightUtil.syncArticles(host.app, "{\"version\": 1, \"\": [" + id + "]}", "insight/");
        host.settleUntil(() -> InsightPrefs.getInstance().hasInsight(host.app, id));
    }

    private static String page(String title, String text) {
        return "{\"title\": {\"value\": \"" + title + "\", \"style\": {\"color\": \"#222222\", \"font-size\": 20}},"
                + " \"content\": [[{\"value\": \"" + text + "\", \"style\": {\"font-size\": 16}}]],"
                + " \"setting\": {\"background-color\": \"#FFF4E0\", \"margin-top\": \"60\"}}";
    }

    private static String article(String cover, String title, String text) {
        return "[{\"cover\": " + page(cover, "") + ", \"listdata\": [" + page(title, text) + ", "
                + page(title + " 2", text + " 2") + "]}]";
    }
}
