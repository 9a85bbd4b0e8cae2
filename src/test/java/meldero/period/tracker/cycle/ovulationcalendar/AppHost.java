package meldero.period.tracker.cycle.ovulationcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
            step();
        }
    }

    private void step() {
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
                // Robolectric also lists a start for a result among the plain starts.
                Intent plain = shadowOf(app).peekNextStartedActivity();
                if (plain != null && plain.filterEquals(next.intent)) {
                    shadowOf(app).getNextStartedActivity();
                }
                push(next.intent, next.requestCode);
                return;
            }
        }
        Intent other = shadowOf(app).getNextStartedActivity();
        if (other != null) {
            push(other, -1);
        } else if (top != null && top.isFinishing()) {
            pop();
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

    /**
     * Presses the device's back key as the device sends it: a key down and a key up to the screen
     * in front (so a screen that takes the key in onKeyDown gets it there), and settles.
     */
    public void pressBackKey() {
        Activity top = front();
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Taps that view (one found on the screen or in a dialog) as a finger does (see touch), then
     * settles.
     */
    public void tap(View view) {
        touch(view);
        settle();
    }

    /**
     * Touches that view as a finger does, without waiting after: a touch down and up at the
     * centre of its shown part, once the screen has drawn what is pending, which the window hands
     * to the view there (the same view, or the one a list bound in its place) or the parent that
     * takes clicks. A view with no part on screen can't be touched.
     */
    public void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (!view.isAttachedToWindow()) {
            throw new AssertionError("the view left the screen before the tap");
        }
        // The finger lands on the middle of the part of the view that shows.
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError("the view " + describe(view) + " is not on screen ("
                    + view.getWidth() + "x" + view.getHeight() + ")");
        }
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Runs the given time of the app's clock, as settle does for about five seconds. */
    public void waitFor(Duration time) {
        for (long i = 0; i < time.toMillis() / 100; i++) {
            step();
        }
    }

    private String describe(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : app.getResources().getResourceEntryName(view.getId());
    }

    /** Types the text into the field with that id on the screen in front, in place of what it held. */
    public void type(int id, String text) {
        EditText field = front().findViewById(id);
        if (field == null) {
            throw new AssertionError("no field " + app.getResources().getResourceEntryName(id)
                    + " on " + front().getClass().getSimpleName());
        }
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Taps the item with that id in the action bar (options menu) of the screen in front, and settles. */
    public void tapMenuItem(int id) {
        if (!shadowOf(front()).clickMenuItem(id)) {
            throw new AssertionError("no menu item " + id + " taken on " + front().getClass().getSimpleName());
        }
        settle();
    }

    /** Scrolls the popup list in front to the entry that shows the text and taps it, and settles. */
    public void tapInPopup(String text) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup on " + front().getClass().getSimpleName());
        }
        View entry = findShown(popup.getContentView(), text);
        if (entry == null) {
            throw new AssertionError("no entry \"" + text + "\" in the popup");
        }
        // The finger scrolls the list to the entry first.
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        tap(entry);
    }

    private static View findShown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog in front (the last one shown that still shows), or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view with that id in the dialog in front, and settles. */
    public void tapInDialog(int id) {
        Dialog dialog = dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog on " + front().getClass().getSimpleName());
        }
        View view = dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " in the dialog");
        }
        tap(view);
    }

    /**
     * Scrolls the list with that id (in the dialog in front, else on the screen in front) from its
     * top, as a finger does, until one of its rows shows the text; returns that row.
     */
    public View scrollToText(int listId, final String text) {
        return scrollTo(listId, "\"" + text + "\"", new Predicate<View>() {
            @Override
            public boolean test(View row) {
                return showsText(row, text);
            }
        });
    }

    /**
     * Scrolls the list with that id (in the dialog in front, else on the screen in front) from its
     * top, as a finger does, until a shown view with the id viewId is on screen; returns that view.
     */
    public View scrollToView(int listId, final int viewId) {
        View row = scrollTo(listId, app.getResources().getResourceEntryName(viewId), new Predicate<View>() {
            @Override
            public boolean test(View row) {
                View view = row.findViewById(viewId);
                return view != null && view.isShown();
            }
        });
        View view = row.findViewById(viewId);
        bringIntoView((RecyclerView) row.getParent(), view);
        return view;
    }

    /**
     * The finger moves the list until the view (a row or a part of one) is wholly in it, or, when
     * taller, fills it from the view's top.
     */
    private void bringIntoView(RecyclerView list, View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        int top = viewAt[1] - listAt[1];
        int bottom = top + view.getHeight();
        if (bottom > list.getHeight() || top < 0) {
            list.scrollBy(0, bottom > list.getHeight() ? Math.min(top, bottom - list.getHeight()) : top);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private View scrollTo(int listId, String what, Predicate<View> wanted) {
        // The list of the dialog in front, if it has one, else the screen's.
        RecyclerView list = dialog() != null ? dialog().findViewById(listId) : null;
        if (list == null) {
            list = front().findViewById(listId);
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                View row = list.getChildAt(j);
                if (wanted.test(row)) {
                    bringIntoView(list, row);
                    return row;
                }
            }
            int before = list.computeVerticalScrollOffset();
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (list.computeVerticalScrollOffset() == before) {
                break;
            }
        }
        throw new AssertionError("no row shows " + what + " on " + front().getClass().getSimpleName());
    }

    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
