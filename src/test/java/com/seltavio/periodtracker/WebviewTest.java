/*
 * Starts the app past onboarding, then opens WebviewActivity through its static start() from the
 * main screen. It checks that the viewer shows the title it was given, loads the given address in
 * a WebView, and has JavaScript on. AppSettings.reset() runs before the host is built.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.seltavio.periodtracker.data.AppSettings;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page viewer. Nothing in the app opens it today, so the test opens it the way
 * its start() is meant to be called, from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    @Test
    public void theViewerLoadsItsAddressUnderItsTitle() {
        AppSettings.reset();
        AppHost host = new AppHost();
        host.startLauncher();
        host.tap(R.id.welcome_start);

        WebviewActivity.start(host.front(), "http://127.0.0.1:8080/guide.html", "Guide");
        host.settle();

        assertEquals(WebviewActivity.class, host.front().getClass());
        assertEquals("Guide", host.front().getTitle().toString());
        // The WebView is taken as child 0 of webview_layout, so the cast relies on that position.
        // The Robolectric shadow reports the last URL passed to it for loading.
        WebView page = (WebView) ((ViewGroup) host.front().findViewById(R.id.webview_layout)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/guide.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(true, page.getSettings().getJavaScriptEnabled());
    }
}
