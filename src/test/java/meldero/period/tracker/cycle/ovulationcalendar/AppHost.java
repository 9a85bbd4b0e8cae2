package meldero.period.tracker.cycle.ovulationcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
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
    /** Intents the app handed to other apps (a mail app, a browser, a share target ...), in order. */
    public final List<Intent> sentToOtherApps = new ArrayList<>();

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
                    if (forThisApp(next.intent)) {
                        push(next.intent, next.requestCode);
                    }
                    continue;
                }
            }
            Intent other = shadowOf(app).getNextStartedActivity();
            if (other != null) {
                if (forThisApp(other)) {
                    push(other, -1);
                }
            } else if (top != null && top.isFinishing()) {
                pop();
            }
            dropFinishedBelowTop();
        }
    }

    /**
     * Whether one of the app's own activities takes the intent (it is then named on it); an
     * intent for another app is kept in sentToOtherApps.
     */
    private boolean forThisApp(Intent intent) {
        if (intent.getComponent() == null) {
            android.content.ComponentName target = intent.resolveActivity(app.getPackageManager());
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                intent.setComponent(target);
            }
        }
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return true;
        }
        sentToOtherApps.add(intent);
        return false;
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

    /**
     * Taps what shows exactly this text in the topmost window that shows it: a dialog or popup
     * over the screen in front, or else that screen, scrolled down as a finger does until the
     * text comes into view. The nearest clickable view holding the text gets the click, or else
     * the list row holding it is picked as its list does on a tap. Then settles.
     */
    public void tapText(String text) {
        View shown = findOnTop(text);
        for (int i = 0; i < 40 && shown == null && scrollDown(); i++) {
            shown = findOnTop(text);
        }
        if (shown == null) {
            throw new AssertionError("no window shows \"" + text + "\" on " + front().getClass().getSimpleName());
        }
        for (View child = shown; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.isClickable()) {
                child.performClick();
                settle();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        throw new AssertionError("nothing to tap holds \"" + text + "\"");
    }

    /** The view showing this text in the screen in front's window or a window opened over it. */
    private View findOnTop(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View screen = front().getWindow().getDecorView();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View shown = findText(windows.get(i), text);
            if (shown != null || windows.get(i) == screen) {
                return shown;
            }
        }
        return findText(screen, text);
    }

    /**
     * Scrolls the screen in front down, as a finger does, until the view with that id has come
     * into its list, then taps it (and settles).
     */
    public void scrollToAndTap(int id) {
        for (int i = 0; i < 40 && front().findViewById(id) == null && scrollDown(); i++) {
        }
        tap(id);
    }

    /**
     * Scrolls the screen in front down, as a finger does, until a text containing part shows, and
     * returns that whole text; null when none comes into view.
     */
    public String scrollToText(String part) {
        for (int i = 0; i < 40; i++) {
            View shown = findText(front().getWindow().getDecorView(), part, true);
            if (shown != null) {
                return ((TextView) shown).getText().toString();
            }
            if (!scrollDown()) {
                break;
            }
        }
        return null;
    }

    /** Scrolls the first list of the screen in front that can go further down by half its height. */
    private boolean scrollDown() {
        View list = findScrollable(front().getWindow().getDecorView());
        if (list == null) {
            return false;
        }
        int step = Math.max(list.getHeight() / 2, 1);
        if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(step);
        } else {
            list.scrollBy(0, step);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /**
     * Taps the item labelled with this text on the screen in front (scrolled to as a finger does)
     * where its label itself takes no tap, such as an icon with its caption under it: the
     * clickable view in the smallest group holding the label. Then settles.
     */
    public void tapItem(String label) {
        scrollToText(label);
        View shown = findText(front().getWindow().getDecorView(), label);
        if (shown == null) {
            throw new AssertionError("no item \"" + label + "\" on " + front().getClass().getSimpleName());
        }
        for (View group = shown; group.getParent() instanceof View; group = (View) group.getParent()) {
            View target = findClickable(group);
            if (target != null) {
                target.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("nothing to tap by \"" + label + "\"");
    }

    /** Types the text into the field with that id on the screen in front, in place of what it held. */
    public void type(int id, String text) {
        EditText field = front().findViewById(id);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /**
     * Ends the task, as swiping the app away from the recent apps does: every activity is paused,
     * stopped and destroyed, the one on top first. A later startLauncher() is the app's next start.
     */
    public void endTask() {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            requestCodes.remove(requestCodes.size() - 1);
            top.get().finish();
            top.destroy();
        }
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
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

    private void push(Intent intent, int requestCode) {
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

    private static View findClickable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        return findText(view, text, false);
    }

    private static View findText(View view, String text, boolean part) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (part ? ((TextView) view).getText().toString().contains(text)
                : text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
