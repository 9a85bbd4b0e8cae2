/*
 * Drives the app the way a device would, on top of Robolectric. It keeps its own back stack of
 * activity controllers, with a parallel list of request codes, and moves each activity through its
 * lifecycle on push, pop and recreate. Start requests that the shadows record become pushes, or
 * entries in sentOut when they leave the package. settle is the loop every action returns to: it
 * moves the main looper on in 100 ms steps and, at each step, handles at most one recreate, start
 * or finish of the top activity, then clears finished activities lying below and runs any started
 * services. The tap, scroll and type helpers find views in the front activity or the latest
 * dialog, act on them, and then settle.
 */
package meldero.period.tracker.cycle.ovulationcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, for the start command and the tests: it starts activities the way Android's
 * activity manager does (one task, the one on top resumed, the others stopped; results handed back
 * to the caller when an activity finishes), runs the clock and the app's threads, and taps views.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack, front last. Index i always pairs with requestCodes index i, so every add or
     * remove here is matched there.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * -1 marks an activity that was started without asking for a result; pop hands a result to the
     * activity below only when the code is 0 or more.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Intents that resolve to no screen of this app; the host only ever adds to this list.
     */
    private final List<Intent> sentOut = new ArrayList<>();
    /**
     * -1 means no outside request for a result is waiting; only the latest such request is kept,
     * and answer resets it.
     */
    private int sentOutRequestCode = -1;
    /** Activities that called recreate(), rebuilt by settle once they are in front (unless they finished). */
    private static final List<Activity> recreating = new ArrayList<>();

    /**
     * Activity.recreate as the device runs it (registered in robolectric.properties): the screen
     * is rebuilt after the message that asked for it. Robolectric's own recreate waits for a
     * drawn frame, which the paused choreographer does not give at once.
     */
    @Implements(Activity.class)
    public static class RecreatingActivity extends ShadowActivity {
        @Implementation
        protected void recreate() {
            // realActivity is the activity this shadow belongs to; nothing else happens here, so
            // the activity stays as it is until settle finds it on top.
            recreating.add(realActivity);
        }
    }

    public AppHost() {
        // Frames come at the display's pace, as on a device, so endless animations don't stall time.
        ShadowChoreographer.setPaused(true);
        // Each test is a fresh device with folders of its own: FileProvider forgets the ones it saw before.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The list is static and outlives each host, so an entry left from an earlier test would
        // otherwise be rebuilt in this one.
        recreating.clear();
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does, and settles. */
    public Activity startLauncher() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent names on top, and settles. */
    public Activity start(Intent intent) {
        // -1 means the first activity asks for no result, so no onActivityResult is made when it
        // is popped.
        push(intent, -1);
        settle();
        // This is whatever is on top after settling, which is not the started activity if that one
        // started another or finished meanwhile.
        return front();
    }

    public Activity front() {
        // Null on an empty stack, for example after endTask.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs about five seconds of the app's clock, bringing up what it starts and finishing what it ends. */
    public void settle() {
        // 50 steps of 100 ms make 5 s of the app's clock.
        settle(50);
    }

    /** Runs the given time of the app's clock, as settle does for about five seconds. */
    public void waitFor(Duration time) {
        // Integer division, so 250 ms runs 2 steps (200 ms) and anything under 100 ms runs none.
        settle((int) (time.toMillis() / 100));
    }

    private void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            try {
                // Ten real milliseconds give the app's other threads time to work; idleFor only
                // moves the looper's clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs every main-thread message due within the next 100 ms of the shadow clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = front();
            // remove returns true only for the top activity, so one that asked to recreate while
            // covered stays listed until it comes back to the front. One that finished meanwhile
            // is dropped from the list and popped on a later step.
            if (top != null && recreating.remove(top) && !top.isFinishing()) {
                recreateFront();
                // Each step does at most one recreate, push or pop, so a chain of three starts
                // needs three steps of the loop.
                continue;
            }
            if (top != null) {
                // Only starts made with startActivityForResult on the top activity carry a request
                // code, which pop later uses to return the result.
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                if (next != null) {
                    // Robolectric logs each start in both lists: take it from the other one too.
                    shadowOf(app).getNextStartedActivity();
                    push(next.intent, next.requestCode);
                    continue;
                }
            }
            // Plain starts from any context, pushed with no request code.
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
        // Drains the shadow's queue, so each started service is run exactly once.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            try {
                Class<? extends Service> type =
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Flags 0 and start id 1 on every start. The controller is not kept, so the host
                // never stops or destroys the service.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An activity that finished while another was on top of it leaves the task at once. */
    private void dropFinishedBelowTop() {
        // Starts just under the top, which is left to pop so that its result is delivered. Going
        // downward keeps the lower indices valid while entries are removed. These activities hand
        // no result to anyone.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                requestCodes.remove(i);
                stack.remove(i).destroy();
            }
        }
    }

    /** Lets the app run, a settle at a time (for up to about a minute), until done holds. */
    public void settleUntil(java.util.function.BooleanSupplier done) {
        // 120 settles of 50 steps, each sleeping 10 ms, take up to about 60 s of real time and
        // move the app's clock on by 600 s.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            settle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the app did not get there; in front: " + front().getClass().getSimpleName());
        }
    }

    /** Taps the view with that id on the screen in front, and settles. */
    public void tap(int id) {
        // Looks only in the front activity's view tree, not in dialogs or popups.
        View view = front().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id)
                    + " on " + front().getClass().getSimpleName());
        }
        // performClick calls the listener directly, whether or not the view is on screen or its
        // size is zero; tapOnScreen is the variant that checks.
        view.performClick();
        settle();
    }

    /** Taps that view (one with no id of its own, such as a day of a calendar), and settles. */
    public void tap(View view) {
        view.performClick();
        settle();
    }

    /** Scrolls the scrollable views of the screen in front, as a finger would, until a view with that id shows. */
    public void scrollTo(int id) {
        // findViewById already finds views that exist off screen, such as those inside a
        // ScrollView, so the loop scrolls only until a list binds the wanted view, at most 40
        // times.
        for (int i = 0; i < 40 && front().findViewById(id) == null; i++) {
            View scrollable = findScrollable(front().getWindow().getDecorView());
            if (scrollable == null) {
                break;
            }
            // Half the view's height, and at least 1 px, so a view with no height is still moved.
            int step = Math.max(1, scrollable.getHeight() / 2);
            if (scrollable instanceof AbsListView) {
                ((AbsListView) scrollable).scrollListBy(step);
            } else {
                scrollable.scrollBy(0, step);
            }
            // Lets the layout pass run, so the rows newly scrolled in are bound before the next
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** Opens the options menu of the screen in front, taps the item with that id, and settles. */
    public void menu(int id) {
        Activity top = front();
        // The PopupMenu is never shown; it only supplies an empty Menu tied to the activity.
        Menu menu = new PopupMenu(top, top.getWindow().getDecorView()).getMenu();
        top.onCreateOptionsMenu(menu);
        // Create then prepare, as the system does, so an item that onPrepareOptionsMenu hides
        // counts as absent below.
        top.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("no menu item " + app.getResources().getResourceEntryName(id)
                    + " on " + top.getClass().getSimpleName());
        }
        // Goes through FEATURE_OPTIONS_PANEL, as a tap on the system's menu would, which reaches
        // onOptionsItemSelected.
        top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        settle();
    }

    /** Taps the row at that position (headers count) of the list with that id, and settles. */
    public void tapRow(int listId, int position) {
        AbsListView list = front().findViewById(listId);
        // getCount includes header and footer rows, so position 0 is the first header when there
        // is one.
        if (list == null || position >= list.getCount()) {
            throw new AssertionError("no row " + position + " in list "
                    + app.getResources().getResourceEntryName(listId));
        }
        // getChildAt indexes only the rows on screen: with first visible position 3, position 5 is
        // child 2. A row off screen gives a null child, while its position and id are still passed
        // on.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        settle();
    }

    /** The dialog shown last, if it is still showing; else null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the dialog created last is checked, so an older dialog still showing under a
        // dismissed one yields null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view with that id in the dialog in front, and settles. */
    public void tapInDialog(int id) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " in a dialog");
        }
        view.performClick();
        settle();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE ...) of the alert dialog showing, and settles. */
    public void tapDialogButton(int which) {
        Dialog dialog = dialog();
        // Both AlertDialog kinds expose their buttons; any other dialog gives null and fails
        // below.
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which) : null;
        // A button that is not visible, such as one never given a label, counts as absent.
        if (button == null || button.getVisibility() != View.VISIBLE) {
            throw new AssertionError("no dialog button " + which);
        }
        button.performClick();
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
        // scrollDown returns false once nothing on the front screen can scroll further, which ends
        // the search early; dialogs are never scrolled.
        for (int i = 0; i < 40 && shown == null && scrollDown(); i++) {
            shown = findOnTop(text);
        }
        if (shown == null) {
            throw new AssertionError("no window shows \"" + text + "\" on " + front().getClass().getSimpleName());
        }
        // Climbs from the text view itself up to the root, the first view whose parent is not a
        // View, so the nearest clickable ancestor takes the click.
        for (View child = shown; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.isClickable()) {
                child.performClick();
                settle();
                return;
            }
            // A view directly inside an AdapterView is a row, so the tap goes through the list's
            // item-click path instead of a click listener.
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
        // Window roots in the order they were added; the last one is on top.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View screen = front().getWindow().getDecorView();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View shown = findText(windows.get(i), text);
            // The search runs downward and stops at the front screen's own window, so windows
            // above it, such as dialogs and popups, are searched first and windows below it never
            // are.
            if (shown != null || windows.get(i) == screen) {
                return shown;
            }
        }
        // Reached only when the front screen's decor view is not among the registered windows.
        return findText(screen, text);
    }

    /**
     * Taps the view with that id in the same row as the text (the nearest group around the text
     * that holds such a view, e.g. a row's switch), on the screen in front, and settles.
     */
    public void tapBeside(String text, int id) {
        View shown = findText(front().getWindow().getDecorView(), text);
        if (shown == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + front().getClass().getSimpleName());
        }
        // Widens one parent at a time; findViewById includes the group itself, so the first match
        // is the nearest one to the text.
        for (View group = shown; group.getParent() instanceof View; group = (View) group.getParent()) {
            View view = group.findViewById(id);
            if (view != null) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " beside \"" + text + "\"");
    }

    /**
     * Scrolls the list with that id on the screen in front from its top, as a finger does, until
     * one of its rows shows the text; returns that row.
     */
    public View scrollToText(int listId, String text) {
        RecyclerView list = front().findViewById(listId);
        list.scrollToPosition(0);
        // Idles so the rows are laid out from the top before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                View row = list.getChildAt(j);
                if (findText(row, text) != null) {
                    return row;
                }
            }
            int before = list.computeVerticalScrollOffset();
            // A list with no height scrolls 0 px, leaves the offset unchanged and ends the search
            // at once.
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            // An unchanged offset means the bottom has been reached.
            if (list.computeVerticalScrollOffset() == before) {
                break;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\" on " + front().getClass().getSimpleName());
    }

    /** Types the text into the field with that id in the dialog in front (in place of what it held). */
    public void typeInDialog(int id, String text) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        // EditText is a TextView, so fields pass; a missing view fails here too.
        if (!(view instanceof TextView)) {
            throw new AssertionError("no field " + app.getResources().getResourceEntryName(id) + " in a dialog");
        }
        ((TextView) view).setText(text);
    }

    /**
     * Answers the system's permission dialog that the screen in front asked for last: Allow grants
     * every permission asked, Deny none. Then settles.
     */
    public void answerPermissions(boolean allow) {
        Activity top = front();
        // Only the front activity's most recent request is answered; earlier requests are ignored.
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission was asked on " + top.getClass().getSimpleName());
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            // Granted before the callback, so permission checks made inside
            // onRequestPermissionsResult already pass. Denying revokes nothing granted earlier.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Calls the activity's callback directly with the same request code and permissions it
        // asked for.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /**
     * Scrolls the list view (ListView, GridView) with that id on the screen in front, as a finger
     * does, until one of its rows shows the text, taps that row, and settles.
     */
    public void tapRowShowing(int listId, String text) {
        AbsListView list = front().findViewById(listId);
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                View row = list.getChildAt(j);
                if (findText(row, text) != null) {
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    settle();
                    return;
                }
            }
            // An unchanged last visible position after scrolling means the end of the list.
            int before = list.getLastVisiblePosition();
            list.scrollListBy(Math.max(1, list.getHeight() / 2));
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getLastVisiblePosition() == before) {
                break;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\" on " + front().getClass().getSimpleName());
    }

    /**
     * Scrolls the list (a RecyclerView) with that id on the screen in front to the item at that
     * position, as a finger would, taps the item (its outermost clickable view), and settles.
     */
    public void tapItem(int listId, int position) {
        RecyclerView list = front().findViewById(listId);
        list.scrollToPosition(position);
        // Settling lets the list lay out the item, so its view holder exists; an item still not
        // laid out gives a null holder and fails.
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Depth-first, the item view itself when it is clickable, else its first clickable
        // descendant.
        View clickable = holder == null ? null : findClickable(holder.itemView);
        if (clickable == null) {
            throw new AssertionError("no item " + position + " to tap in list "
                    + app.getResources().getResourceEntryName(listId));
        }
        clickable.performClick();
        settle();
    }

    /**
     * Taps that view as a finger does on the screen (see touch), and settles. Unlike tap(View), a
     * view the screen doesn't show (squeezed to nothing, clipped by its list, off the window)
     * can't be tapped.
     */
    public void tapOnScreen(View view) {
        touch(view);
        settle();
    }

    /** Taps the view with that id in the dialog in front as a finger does (see touch), and settles. */
    public void tapOnScreenInDialog(int id) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " in a dialog");
        }
        tapOnScreen(view);
    }

    /**
     * Touches that view as a finger does, without waiting after: a touch down and up at the
     * centre of its shown part, once the screen has drawn what is pending, which the window hands
     * to the view there (the same view, or the one a list bound in its place) or the parent that
     * takes clicks. A view with no part on screen can't be touched.
     */
    public void touch(View view) {
        // Runs pending layout and drawing, which also moves the clock on by 100 ms, so the
        // measured position is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The view may have been replaced during that idle, for example by a list rebinding its
        // rows.
        if (!view.isAttachedToWindow()) {
            throw new AssertionError("the view left the screen before the tap");
        }
        Rect shown = shownPart(view);
        touchWindowAt(view, shown.exactCenterX(), shown.exactCenterY());
    }

    /** The part of the view that the screen shows, in window coordinates; none fails. */
    private Rect shownPart(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false, or an empty rectangle, when parents or the window
        // clip the view away completely.
        if (!view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError("the view " + describe(view) + " is not on screen ("
                    + view.getWidth() + "x" + view.getHeight() + ")");
        }
        return shown;
    }

    /**
     * Taps that point of the view (in the view's own coordinates, as it is drawn) as a finger does
     * on the screen, and settles. A point the screen doesn't show can't be tapped.
     */
    public void tapOnScreen(View view, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point is moved into window coordinates and truncated to whole pixels for the
        // contains check.
        if (!shownPart(view).contains((int) (at[0] + x), (int) (at[1] + y))) {
            throw new AssertionError("the point " + x + "," + y + " of " + describe(view) + " is not on screen");
        }
        touchWindowAt(view, at[0] + x, at[1] + y);
        settle();
    }

    private void touchWindowAt(View view, float x, float y) {
        // Dispatching from the root lets the normal hit test choose the target, so any view
        // covering that point takes the touch.
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        send(window, now, now, MotionEvent.ACTION_DOWN, x, y);
        // Both events share one down time; the up comes 60 ms later, a short tap rather than a
        // long press.
        send(window, now, now + 60, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Drags a finger across the view from the centre of its shown part by dx, dy pixels, moving in
     * steps over 200 ms, holds it, lifts it, and settles. A view with no part on screen can't be dragged.
     */
    public void dragOnScreen(View view, float dx, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect shown = shownPart(view);
        View window = view.getRootView();
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        send(window, now, now, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves, 20 ms apart, each covering a tenth of the distance: with dx = 100, x goes up
        // by 10, 20, ... 100.
        for (int i = 1; i <= 10; i++) {
            send(window, now, now + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        // Held still before it lifts, so the view doesn't fling on.
        send(window, now, now + 400, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        send(window, now, now + 420, MotionEvent.ACTION_UP, x + dx, y + dy);
        settle();
    }

    private static void send(View window, long down, long time, int action, float x, float y) {
        // Meta state 0; each event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private String describe(View view) {
        // The resource entry name when the view has an id, else its class name, for failure
        // messages.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : app.getResources().getResourceEntryName(view.getId());
    }

    /**
     * Scrolls the list with that id (in the dialog in front, else on the screen in front) from its
     * top, as a finger does, until one of its rows shows the text, and brings that row wholly into
     * the list (or, when taller, from its top); returns the row.
     */
    public View scrollToRow(int listId, final String text) {
        // The quoted text is used only in the failure message.
        return scrollList(listId, "\"" + text + "\"", new Predicate<View>() {
            @Override
            public boolean test(View row) {
                return findText(row, text) != null;
            }
        });
    }

    /**
     * Scrolls the list with that id (in the dialog in front, else on the screen in front) from its
     * top, as a finger does, until a row holds a shown view with the id viewId, and brings that
     * view wholly into the list; returns the view.
     */
    public View scrollToView(int listId, final int viewId) {
        View row = scrollList(listId, app.getResources().getResourceEntryName(viewId), new Predicate<View>() {
            @Override
            public boolean test(View row) {
                View view = row.findViewById(viewId);
                // isShown also requires every ancestor to be visible, so a row with the view
                // hidden inside it does not match.
                return view != null && view.isShown();
            }
        });
        View view = row.findViewById(viewId);
        // The matched row is a direct child of the list, so its parent is the RecyclerView.
        bringIntoList((RecyclerView) row.getParent(), view);
        return view;
    }

    private View scrollList(int listId, String what, Predicate<View> wanted) {
        // A list in the showing dialog takes precedence over one with the same id on the screen.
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
                    bringIntoList(list, row);
                    return row;
                }
            }
            // An unchanged offset after scrolling by half a height means the bottom is reached.
            int before = list.computeVerticalScrollOffset();
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (list.computeVerticalScrollOffset() == before) {
                break;
            }
        }
        throw new AssertionError("no row shows " + what + " on " + front().getClass().getSimpleName());
    }

    /** The finger moves the list until the view is wholly in it, or, when taller, fills it from the view's top. */
    private void bringIntoList(RecyclerView list, View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        // Position of the view measured from the list's top edge.
        int top = viewAt[1] - listAt[1];
        int bottom = top + view.getHeight();
        if (bottom > list.getHeight() || top < 0) {
            // A list 800 px high with a view at 700 and 200 px tall (bottom 900) scrolls by
            // min(700, 100) = 100, so the view ends at 600 to 800. A view taller than the list
            // always makes bottom minus height exceed top, so it scrolls by top and its top meets
            // the list's top. A view above the list scrolls by its negative top.
            list.scrollBy(0, bottom > list.getHeight() ? Math.min(top, bottom - list.getHeight()) : top);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Turns the time picker of the dialog in front to that time and taps the dialog's positive
     * button, as a finger does, and settles.
     */
    public void pickTime(int hour, int minute) {
        Dialog dialog = dialog();
        // The first TimePicker found depth-first in the dialog's window.
        TimePicker picker = dialog == null ? null : findView(dialog.getWindow().getDecorView(), TimePicker.class);
        if (picker == null) {
            throw new AssertionError("no time picker showing");
        }
        picker.setHour(hour);
        picker.setMinute(minute);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Scrolls the screen in front down, as a finger does, until the view with that id has come
     * into its list, then taps it (and settles).
     */
    public void scrollToAndTap(int id) {
        // The condition does all the work: it stops once the view exists or nothing can scroll
        // further, and tap then fails if the view is still missing.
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
            // Matches any text containing part and returns the first one in tree order.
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
        // The first visible view in tree order that can still scroll down; false means the screen
        // cannot move further.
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
        // Used only to scroll; that search matches by part, while the search below wants the exact
        // label.
        scrollToText(label);
        View shown = findText(front().getWindow().getDecorView(), label);
        if (shown == null) {
            throw new AssertionError("no item \"" + label + "\" on " + front().getClass().getSimpleName());
        }
        for (View group = shown; group.getParent() instanceof View; group = (View) group.getParent()) {
            // The first clickable view in the smallest group around the label, found depth-first.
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
        // Focus comes first, as a finger's tap would give it, so focus listeners run before the
        // text changes.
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
            // Only the top activity is resumed; push has already stopped the ones below.
            stack.get(stack.size() - 1).pause().stop();
        }
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            requestCodes.remove(requestCodes.size() - 1);
            // finish before destroy, so each activity reports isFinishing during onDestroy.
            top.get().finish();
            top.destroy();
        }
        // Drops starts that are still pending, so a later settle does not push them into the next
        // run of the app.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user grants these permissions to the app (as in the system's settings). */
    public void grantPermissions(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** The text the topmost window shows (a dialog or popup over the screen, else the screen). */
    public String windowText() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        StringBuilder out = new StringBuilder();
        // The last window registered is the topmost one.
        collectText(windows.get(windows.size() - 1), out);
        return out.toString();
    }

    /**
     * Touches the view at that point of it, as a finger's tap does (down, then up), and settles.
     * The view is drawn first, as the display shows it before a finger can aim at it.
     */
    public void tapAt(View view, float x, float y) {
        // Draws into a bitmap of at least 1 by 1 px, so a view with no size still gets a draw pass
        // before it is touched.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // Unlike touchWindowAt, the events go straight to this view in its own coordinates, with
        // no hit test through the window.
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
            // Ten drags of a fifteenth of the width each move two thirds of a page, 720 px on a
            // page 1080 px wide. The sign is flipped because dragging content left shows the next
            // page.
            pager.fakeDragBy(-direction * pager.getWidth() / 15f);
            // Each drag step is followed by 16 ms of the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        settle();
    }

    /** Turns a number picker to that value as a finger's scroll does (its listener hears it), and settles. */
    public void turnPicker(NumberPicker picker, int value) {
        try {
            // setValueInternal is the hidden method NumberPicker uses for a finger's scroll;
            // passing true lets it notify its value-change listener.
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

    /** Presses the device's back key, and settles. */
    public void back() {
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Sends the app to the background (home key) and, after the given time, back to the front. */
    public void leaveAndReturn(Duration away) {
        // Only the top activity goes through pause, stop, restart and resume; the ones below stay
        // stopped.
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        // Messages and timers that fall due while the app is away run during this wait.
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
     * Logs a period through the app's data layer, as its period editor saves one: starting
     * startOffset days from today, mensesLength days long, in cycles of cycleLength days.
     */
    public void logPeriod(int startOffset, int mensesLength, int cycleLength) {
        PeriodCompat period = new PeriodCompat();
        period.setUid(PeriodPrefs.getUid(app));
        period.setMenses_start(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), startOffset));
        period.setMenses_length(mensesLength);
        period.setPeriod_length(cycleLength);
        PeriodPrefs.noteStore.savePeriod(app, PeriodPrefs.periodStore, period, false, true);
    }

    /** The intents the app sent to other apps (a picker, a mail app ...), in order. */
    public List<Intent> sentToOtherApps() {
        // The host's own list is returned, so later sends show up in it.
        return sentOut;
    }

    /** The other app that took the last request for a result answers it to the screen in front, and settles. */
    public void answer(int resultCode, Intent data) {
        if (sentOutRequestCode < 0) {
            throw new AssertionError("no request to another app waits for an answer");
        }
        int requestCode = sentOutRequestCode;
        // Cleared before delivery, so a second answer to the same request fails.
        sentOutRequestCode = -1;
        // Goes to whatever is in front now, which need not be the activity that made the request.
        deliverResult(front(), requestCode, resultCode, data);
        settle();
    }

    private static void deliverResult(Activity to, int requestCode, int resultCode, Intent data) {
        try {
            // onActivityResult is protected, so it is reached through reflection.
            java.lang.reflect.Method result = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            result.setAccessible(true);
            result.invoke(to, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void push(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            // An implicit intent becomes explicit only when it resolves inside the app's package;
            // otherwise it is treated as going to another app.
            android.content.ComponentName target = intent.resolveActivity(app.getPackageManager());
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                intent.setComponent(target);
            }
        }
        if (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            // Not one of the app's screens: another app takes it.
            sentOut.add(intent);
            // A plain start to another app leaves a waiting result request in place.
            if (requestCode >= 0) {
                sentOutRequestCode = requestCode;
            }
            return;
        }
        if (!stack.isEmpty()) {
            // The old top pauses before the new one is created, as on a device; it stops only
            // after the new one has resumed, below.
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
        // setup takes the new activity through create, start and resume to visible.
        controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** Stops the activity in front, saves its state and destroys it; a new one starts from that state. */
    private void recreateFront() {
        ActivityController<? extends Activity> old = stack.get(stack.size() - 1);
        Bundle state = new Bundle();
        old.pause().stop().saveInstanceState(state).destroy();
        // Same class and same intent; the request code stays at the same index in requestCodes.
        ActivityController<? extends Activity> fresh = Robolectric.buildActivity(old.get().getClass(), old.getIntent());
        stack.set(stack.size() - 1, fresh);
        // The saved state reaches the new activity's onCreate and onRestoreInstanceState.
        fresh.setup(state);
    }

    private void pop() {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        // Device order: the finishing activity pauses, the one below restarts, gets the result and
        // resumes, and only then is the finished one stopped and destroyed.
        done.pause();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            if (requestCode >= 0) {
                // The result code and data are those the finished activity passed to setResult,
                // read from its shadow.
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
        // INVISIBLE and GONE subtrees are skipped in all these searches except findView.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view that can scroll down itself wins over its children, so an outer scrolling
        // container is picked before an inner list.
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

    /**
     * Unlike the other searches, this one checks no visibility, so a hidden picker is still found.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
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
        // Empty texts are skipped; each other text goes on its own line, in tree order.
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
