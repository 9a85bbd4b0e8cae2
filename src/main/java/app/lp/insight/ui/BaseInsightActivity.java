/*
 * Base activity for the insight screens. It wraps the base context through LocaleWrapper, calls
 * the subclass's initViews right after super.onCreate, then resets the feedback handler if one
 * exists. onStart reports a screen view under screenName, and the back key reports a click and
 * finishes. Subclasses choose statusBarMode and may call setupStatusBar and applyStatusBarPadding
 * once their layout is set.
 */
package app.lp.insight.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import lib.insight.core.IdRes;
import app.insight.lib.ColorRes;
import app.feedback.hook.FeedbackHandler;
import app.feedback.hook.FeedbackHolder;
import app.insight.DisplayUtil;
import app.insight.FeedbackMailer;
import lib.insight.core.util.LocaleWrapper;

public abstract class BaseInsightActivity extends AppCompatActivity {

    /**
     * Subclasses must set this before onStart, or the screen view and back reports carry an empty
     * name.
     */
    public String screenName = "";

    public abstract void initViews();

    /**
     * 0 asks for dark status bar icons on Android 6 and above, or a tinted bar on Android 5. Any
     * other value gives a plain transparent bar.
     */
    public int statusBarMode;

    /**
     * The full-screen layout flags in setupStatusBar let content draw under the status bar.
     * Padding the root by the bar height keeps it visible. This needs the layout with root_layout
     * already set.
     */
    public void applyStatusBarPadding() {
        View viewRoot = findViewById(IdRes.root_layout);
        if (viewRoot != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                viewRoot.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }


    public void setupStatusBar() {
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (statusBarMode == 0) {
                // Light-status-bar mode turns the icons dark so they stay readable on a light
                // background drawn behind the transparent bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Android 5 has no dark icon flag, so mode 0 darkens the bar color instead to keep
            // white icons readable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (statusBarMode == 0) {
                window.setStatusBarColor(getResources().getColor(ColorRes.insight_black_15));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after the base onCreate, so subclasses set their content view there and
        // can look up views right away.
        initViews();
        FeedbackHandler handler = FeedbackHolder.getInstance().getHandler();
        if (handler != null) {
            handler.reset();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            FeedbackMailer.notifyStatus(this, screenName, "Click-key back");
            finishWithAnimation(0);
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        FeedbackMailer.notifyStatus(this, "screenview", screenName);
        super.onStart();
    }

    public void finishWithAnimation(int animationId) {
        finish();
        // An id of 0 keeps the default exit transition. Otherwise the given animation plays on the
        // closing screen with no enter animation.
        if (animationId != 0) {
            overridePendingTransition(0, animationId);
        }
    }

}
