package meldero.period.tracker.cycle.ovulationcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
    private final List<Intent> outside = new ArrayList<>();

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
                    // Robolectric logs every start in both lists: the twin is dropped, or it would start twice.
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
     * Scrolls the scrollable views on the screen in front down, half a screen at a time as a finger
     * would, until the view with that id is laid out (or nothing scrolls further), and settles.
     */
    public void scrollTo(final int id) {
        scrollUntil(new java.util.function.BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return front().findViewById(id) != null;
            }
        });
    }

    /** As scrollTo, until a text view showing exactly that text is laid out. */
    public void scrollToText(final String text) {
        scrollUntil(new java.util.function.BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return findText(front().getWindow().getDecorView(), text) != null;
            }
        });
    }

    private void scrollUntil(java.util.function.BooleanSupplier shown) {
        for (int i = 0; i < 40 && !shown.getAsBoolean(); i++) {
            List<View> scrollables = new ArrayList<>();
            collectScrollables(front().getWindow().getDecorView(), scrollables);
            if (scrollables.isEmpty()) {
                break;
            }
            for (View view : scrollables) {
                view.scrollBy(0, Math.max(1, view.getHeight() / 2));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** Types the text into the field with that id on the screen in front (replacing its text). */
    public void type(int id, String text) {
        ((TextView) front().findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with that id in the dialog on top of the screen in front, and settles. */
    public void tapInDialog(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no dialog with view " + app.getResources().getResourceEntryName(id));
        }
        view.performClick();
        settle();
    }

    /** The user grants these permissions to the app (as in the system's settings). */
    public void grantPermissions(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Intents the app sent out to other apps (share, mail, system screens), oldest first. */
    public List<Intent> sentToOtherApps() {
        return outside;
    }

    /**
     * Taps the first shown text view on the screen in front whose text is exactly that (the tap
     * reaches the nearest clickable view holding it, as a finger's would), and settles.
     */
    public void tapText(String text) {
        View view = findText(front().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text \"" + text + "\" on " + front().getClass().getSimpleName());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Presses the device's back key, and settles. */
    public void back() {
        front().onBackPressed();
        settle();
    }

    /**
     * Presses the device's back key as a key event, down then up, so the activity's key handling
     * (onKeyDown, as ToolbarActivity's goBack) sees it as on a device; and settles.
     */
    public void backKey() {
        Activity activity = front();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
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
        if (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            // Not one of the app's screens: another app (or the system) takes it.
            outside.add(intent);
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

    private static void collectScrollables(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.canScrollVertically(1)) {
            out.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectScrollables(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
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
