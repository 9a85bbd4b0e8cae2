package com.seltavio.periodtracker.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.data.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app messages, as the remote config lists them at the app's start, read from
 * More's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.storage.dir");
        System.clearProperty("remote.config.file");
    }

    @Test
    public void aMessageFromMoreOpensAndIsMarkedRead() throws Exception {
        remoteMessages(message(3, 66, "Two new charts", "[]"));
        startAndOpenMore();

        host.menu(R.id.menu_msg);

        assertTrue(host.front() instanceof MsgActivity);
        assertTrue(host.screenText().contains("What's new\nTwo new charts"));
        assertEquals(1, MsgStore.getMsgs(host.app).get(0).getStatus());
        host.tap(R.id.rl_done);
        assertTrue(host.front() instanceof MoreActivity);
    }

    /** A message for a newer version is an update notice: its button opens the store listing. */
    @Test
    public void anUpdateMessageOpensTheStoreListing() throws Exception {
        remoteMessages(message(4, 70, "Faster start", "[]"));
        startAndOpenMore();

        host.menu(R.id.menu_msg);
        assertEquals(host.app.getString(R.string.new_version),
                ((TextView) host.front().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(host.app.getString(R.string.update),
                ((TextView) host.front().findViewById(R.id.tv_done)).getText().toString());
        host.tap(R.id.rl_done);

        Intent store = host.sentToOtherApps().get(host.sentToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + host.app.getPackageName(),
                store.getDataString());
    }

    /**
     * A message with pictures is kept only once its archive has come down from storage and been
     * unpacked; one for app versions this one isn't among is not kept at all.
     */
    @Test
    public void messagesAreKeptOnlyWithTheirPicturesAndForThisVersion() throws Exception {
        JSONObject withPicture = message(5, 66, "A new look", "[\"look\"]");
        JSONObject pictureMissing = message(6, 66, "Never shown", "[\"gone\"]");
        JSONObject tooNew = message(7, 66, "Too new", "[]").put("minSupportVersion", 67);
        JSONObject tooOld = message(8, 66, "Too old", "[]").put("versionLimitType", 1).put("maxVersion", 65);
        archive(5, "look.png");
        remoteMessages(withPicture, pictureMissing, tooNew, tooOld);

        startAndOpenMore();

        assertEquals(1, MsgStore.getMsgs(host.app).size());
        Msg kept = MsgStore.getMsgs(host.app).get(0);
        assertEquals(5, kept.getId());
        assertTrue(new File(MsgStore.getMsgDir(host.app, kept), "look.png").isFile());
        host.menu(R.id.menu_msg);
        assertTrue(host.screenText().contains("A new look"));
    }

    /** Two messages with pictures, fetched at the same start, each keep their own pictures. */
    @Test
    public void twoMessagesWithPicturesEachKeepTheirOwn() throws Exception {
        archive(5, "look.png");
        archive(9, "tips.png");
        remoteMessages(message(5, 66, "A new look", "[\"look\"]"), message(9, 66, "Tips", "[\"tips\"]"));

        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.settleUntil(() -> MsgStore.getMsgs(host.app).size() == 2);

        Msg tips = MsgStore.getMsgs(host.app).get(0);
        Msg look = MsgStore.getMsgs(host.app).get(1);
        assertEquals(9, tips.getId());
        assertTrue(new File(MsgStore.getMsgDir(host.app, tips), "tips.png").isFile());
        assertFalse(new File(MsgStore.getMsgDir(host.app, tips), "look.png").exists());
        assertTrue(new File(MsgStore.getMsgDir(host.app, look), "look.png").isFile());
        assertFalse(new File(MsgStore.getMsgDir(host.app, look), "tips.png").exists());
    }

    private void startAndOpenMore() {
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.settleUntil(() -> !MsgStore.getMsgs(host.app).isEmpty());
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
    }

    /** What's-new messages for this version (66) or an update notice for a newer one, one page each. */
    private static JSONObject message(int id, int version, String page, String images) throws Exception {
        return new JSONObject().put("id", id).put("version", version).put("action", 1)
                .put("title", new JSONObject().put("en", "Hello").toString())
                .put("content", new JSONObject().put("en", new JSONArray().put(page).toString()).toString())
                .put("img", images);
    }

    /** The remote config the app fetches lists these messages. */
    private void remoteMessages(JSONObject... messages) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject message : messages) {
            list.put(message);
        }
        File config = folder.newFile("remote-config.json");
        Files.write(config.toPath(), new JSONObject().put("msg_list_fpc", list.toString()).toString()
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", config.getPath());
    }

    /** The message's picture archive in the storage folder, where the app downloads it from. */
    private void archive(int id, String picture) throws Exception {
        File zip = new File(storage, "0000000000_pubic_data_fpc/msg_" + id + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(picture));
            out.write(png());
            out.closeEntry();
        }
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
