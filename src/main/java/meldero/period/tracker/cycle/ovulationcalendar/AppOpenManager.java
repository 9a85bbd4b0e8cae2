/*
 * Holds the App it was built with and offers no other state or method.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

/**
 * The app-open ad manager, made once by App with the Application. The ad libraries of this build
 * never fill, so it loads and shows nothing and keeps no ad.
 */
public class AppOpenManager {

    private final App app;

    public AppOpenManager(App app) {
        this.app = app;
    }
}
