package meldero.period.tracker.cycle.ovulationcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device's part, for the start command and the tests: it starts activities the way Android's
 * activity manager does (one task, the one on top resumed, the others stopped; results handed back
 * to the caller when an activity finishes), runs the clock and the app's threads, and taps views.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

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
                    // Robolectric logs every start in both lists: drop its twin from the other one.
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
     * Taps what shows exactly this text, in the topmost window that shows it (a dialog, a popup or
     * the screen in front): the nearest clickable view holding it gets the click, or else the
     * list row holding it is picked as its list does on a tap. Then settles.
     */
    public void tapText(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View shown = findText(windows.get(i), text);
            if (shown == null) {
                continue;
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
        throw new AssertionError("no window shows \"" + text + "\"");
    }

    /**
     * Scrolls the screen in front down, as a finger does, until the view with that id has come
     * into its list, then taps it (and settles).
     */
    public void scrollToAndTap(int id) {
        for (int i = 0; i < 40 && front().findViewById(id) == null; i++) {
            View list = findScrollable(front().getWindow().getDecorView());
            if (list == null) {
                break;
            }
            int step = Math.max(list.getHeight() / 2, 1);
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(step);
            } else {
                list.scrollBy(0, step);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        tap(id);
    }

    /** Taps that view (one the screen draws itself, found by the test), and settles. */
    public void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * Touches the view at that point of it, as a finger's tap does (down, then up), and settles.
     * The view is drawn first, as the display shows it before a finger can aim at it.
     */
    public void tapAt(View view, float x, float y) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(press);
        press.recycle();
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(release);
        release.recycle();
        settle();
    }

    /** Swipes the pager a page on, as a finger drags it: back to the previous page for -1, to the next for 1. */
    public void swipe(ViewPager pager, int direction) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-direction * pager.getWidth() / 15f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        settle();
    }

    /** The dialog shown last, if it is still showing; else null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text the topmost window shows (a dialog or popup over the screen, else the screen). */
    public String windowText() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        StringBuilder out = new StringBuilder();
        collectText(windows.get(windows.size() - 1), out);
        return out.toString();
    }

    /** Turns a number picker to that value as a finger's scroll does (its listener hears it), and settles. */
    public void turnPicker(NumberPicker picker, int value) {
        try {
            java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Turns a date picker to that date (month from 0) as a finger does (its listener hears it), and settles. */
    public void pickDate(DatePicker picker, int year, int month, int day) {
        picker.updateDate(year, month, day);
        settle();
    }

    /**
     * Presses the device's back key as the device sends it, a key-down and a key-up event to the
     * screen in front (back() calls onBackPressed directly, which a screen that takes the key in
     * onKeyDown never sees), and settles.
     */
    public void pressBack() {
        Activity top = front();
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
