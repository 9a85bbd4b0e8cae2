/*
 * Checks that scheduled reminders are posted, together with the messaging token and version, to a
 * chain of notice endpoints tried in order until one answers "success". setUp starts an HttpServer
 * on a free local port and publishes the port in test.notice.port. It also installs, once per JVM,
 * a URL handler that sends https requests for notice-*.example to that server, with the host name
 * as the first path segment. The server's handler splits that segment off, queues the host and the
 * body in posts, and replies from answers. Tests read posts with timed polls. tearDown waits for
 * the app's worker threads before stopping the server, so no post arrives after the server is
 * gone.
 */
package com.seltavio.periodtracker.notification;

import static com.seltavio.periodtracker.notification.ReminderFixtures.at;
import static com.seltavio.periodtracker.notification.ReminderFixtures.awaitAppThreads;
import static com.seltavio.periodtracker.notification.ReminderFixtures.logPeriod;
import static com.seltavio.periodtracker.notification.ReminderFixtures.turnOnPeriodReminder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Once reminders are scheduled, the app posts their times with the messaging token to the
 * notice endpoints. Those hosts are this machine here: a local server takes their posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    /** The JVM-wide setting that points the notice hosts at the local server's port. */
    private static final String PORT_PROPERTY = "test.notice.port";
    private static final String TOKEN = "token-of-this-device";

    /** The device's clock reads 08:xx local time. */
    @Rule
    public DeviceTimeZone zone = new DeviceTimeZone(8);

    private AppHost host;
    private HttpServer server;
    /** Each post the server took: the notice host it was sent to, then its body. */
    private final BlockingQueue<String[]> posts = new LinkedBlockingQueue<>();
    /** What each notice host answers (200); "success" unless set. */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws IOException {
        AppSettings.reset();
        // Port 0 lets the system pick a free port. The port is read back below and stored in the
        // property the routing handler reads on every connection.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths look like /notice-a.example/..., so element 0 of the split is empty and
            // element 1 is the host name.
            String noticeHost = exchange.getRequestURI().getPath().split("/")[1];
            try (InputStream in = exchange.getRequestBody()) {
                posts.add(new String[] {noticeHost, new String(in.readAllBytes(), StandardCharsets.UTF_8)});
            }
            // The reply is always a 200, with the body set for that host or {"result":"success"}
            // when none is set. The app decides from this body whether to try the next endpoint.
            byte[] reply = answers.getOrDefault(noticeHost, "{\"result\":\"success\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        routeNoticeHostsHere();
        // The token is set before AppHost starts so every post carries it.
        FirebaseInstanceId.setToken(TOKEN);
        host = new AppHost();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Waiting first lets posts in flight reach the server before it stops and before the token
        // is cleared.
        awaitAppThreads();
        FirebaseInstanceId.setToken(null);
        System.clearProperty(PORT_PROPERTY);
        server.stop(0);
    }

    @Test
    public void periodReminderTurnedOnIsPostedWithTheToken() throws Exception {
        turnOnPeriodReminder(host, 11, 30);

        // The period is due in 2 days; its reminder, today at 11:30, goes to the first endpoint.
        JSONObject reminder = awaitReminder(1, at(0, 11, 30, 0));
        assertEquals(2, reminder.getInt("days"));
        awaitAppThreads();
        List<String[]> all = new ArrayList<>();
        // Everything posted after that reminder is drained and checked: since notice-a answers
        // success, no post may go to another host.
        posts.drainTo(all);
        for (String[] post : all) {
            assertEquals("a \"success\" stops at the first endpoint", "notice-a.example", post[0]);
        }
        assertEquals(TOKEN, FcmDataStore.getInstance().getToken(host.app));
    }

    @Test
    public void anEndpointThatFailsPassesTheDataToTheNext() throws Exception {
        // notice-a's "busy" reply is not success, so the same data must go next to notice-b.
        answers.put("notice-a.example", "{\"result\":\"busy\"}");
        // The reminder is set directly in PeriodPrefs instead of through the screens. Saving the
        // period then triggers the scheduling and the post.
        PeriodPrefs.setPeriodReminderJson(host.app, "{\"hour\":9,\"minute\":15,\"day\":2,"
                + "\"describe\":\"\",\"ringUrl\":\"\",\"ringPath\":\"\"}");
        PeriodPrefs.setNotificationModel(host.app, 1);
        logPeriod(26, 28);

        // Each poll waits up to 20 seconds; a null second means notice-b was never tried.
        String[] first = posts.poll(20, TimeUnit.SECONDS);
        String[] second = posts.poll(20, TimeUnit.SECONDS);
        awaitAppThreads();
        assertNotNull(second);
        assertEquals("notice-a.example", first[0]);
        assertEquals("notice-b.example", second[0]);
        assertEquals(first[1], second[1]);
        // notice-b said "success", so notice-c is not asked.
        assertEquals(null, posts.poll());
    }

    /** Waits for the post whose data holds reminder id at pushTime; checks its token and version. */
    private JSONObject awaitReminder(int id, long pushTime) throws Exception {
        // Polls until a post carries the reminder, or until 20 seconds pass with no post. Posts
        // that don't match are consumed and dropped, though each one still has its token and
        // version checked.
        for (String[] post = posts.poll(20, TimeUnit.SECONDS); post != null; post = posts.poll(20, TimeUnit.SECONDS)) {
            Map<String, String> fields = new HashMap<>();
            for (String field : post[1].split("&")) {
                // The body is split into form fields at '&', and each field at its first '='.
                // Values are used as they come, without URL-decoding.
                fields.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
            }
            assertEquals(TOKEN, fields.get("token"));
            assertEquals("66", fields.get("v"));
            JSONArray data = new JSONArray(fields.get("data"));
            for (int i = 0; i < data.length(); i++) {
                JSONObject reminder = data.getJSONObject(i);
                // optInt and optLong give 0 for a missing field, so a reminder without id or
                // pushtime never matches a nonzero id.
                if (reminder.optInt("id") == id && reminder.optLong("pushtime") == pushTime) {
                    return reminder;
                }
            }
        }
        throw new AssertionError("no post carried reminder " + id + " at " + pushTime);
    }

    /**
     * The device's network: https to a notice-*.example host reaches the local server (the host
     * name leads the path); every other address goes where it went before. Set once per JVM.
     */
    private static void routeNoticeHostsHere() throws IOException {
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws on a second
        // call, so a system property records that it has been done. The port is read per
        // connection, which lets each test use its own new server.
        if (System.getProperty(PORT_PROPERTY + ".routed") != null) {
            return;
        }
        System.setProperty(PORT_PROPERTY + ".routed", "true");
        // This URL is created before the factory is set, so it keeps the default https handler.
        final URL plainHttps = new URL("https://localhost/");
        // Returning null for other protocols leaves them to their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return openConnection(url, null);
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                String port = System.getProperty(PORT_PROPERTY);
                URL target = url.getHost().matches("notice-[a-z]+\\.example") && port != null
                        ? new URL("http", "127.0.0.1", Integer.parseInt(port), "/" + url.getHost() + url.getFile())
                        : new URL(plainHttps, url.toExternalForm());
                return proxy == null ? target.openConnection() : target.openConnection(proxy);
            }
        });
    }
}
