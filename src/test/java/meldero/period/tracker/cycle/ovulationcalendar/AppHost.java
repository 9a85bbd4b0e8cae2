package meldero.period.tracker.cycle.ovulationcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The device's part, for the start command and the tests: it starts activities the way Android's
 * activity manager does (one task, the one on top resumed, the others stopped; results handed back
 * to the caller when an activity finishes), runs the clock and the app's threads, and taps views.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> sentOut = new ArrayList<>();

    public AppHost() {
        // Frames come at the display's pace, as on a device, so endless animations don't stall time.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does, and settles. */
    public Activity startLauncher() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent names on top, and settles. */
    public Activity start(Intent intent) {
        push(intent, -1);
        settle();
        return front();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs about five seconds of the app's clock, bringing up what it starts and finishing what it ends. */
    public void settle() {
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = front();
            if (top != null) {
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                if (next != null) {
                    // Robolectric logs each start in both lists: take it from the other one too.
                    shadowOf(app).getNextStartedActivity();
                    push(next.intent, next.requestCode);
                    continue;
                }
            }
            Intent other = shadowOf(app).getNextStartedActivity();
            if (other != null) {
                push(other, -1);
            } else if (top != null && top.isFinishing()) {
                pop();
            }
            dropFinishedBelowTop();
            runStartedServices();
        }
    }

    /** Runs each service the app started (onCreate, then onStartCommand), as the device does. */
    private void runStartedServices() {
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            try {
                Class<? extends Service> type =
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An activity that finished while another was on top of it leaves the task at once. */
    private void dropFinishedBelowTop() {
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                requestCodes.remove(i);
                stack.remove(i).destroy();
            }
        }
    }

    /** Taps the view with that id on the screen in front, and settles. */
    public void tap(int id) {
        View view = front().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id)
                    + " on " + front().getClass().getSimpleName());
        }
        view.performClick();
        settle();
    }

    /** Presses the device's back key, and settles. */
    public void back() {
        front().onBackPressed();
        settle();
    }

    /** Sends the app to the background (home key) and, after the given time, back to the front. */
    public void leaveAndReturn(Duration away) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        top.restart().resume();
        settle();
    }

    /** The text the screen in front shows, one line per visible text view. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        collectText(front().getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The intents the app sent to other apps (a mail app, a viewer ...), in order. */
    public List<Intent> sentToOtherApps() {
        return sentOut;
    }

    private void push(Intent intent, int requestCode) {
        if (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            // Not one of the app's screens: another app takes it.
            sentOut.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private void pop() {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        done.pause();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            if (requestCode >= 0) {
                ShadowActivity finished = shadowOf(done.get());
                try {
                    java.lang.reflect.Method result = Activity.class.getDeclaredMethod(
                            "onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(below.get(), requestCode, finished.getResultCode(), finished.getResultIntent());
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
            below.resume();
        }
        done.stop().destroy();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
