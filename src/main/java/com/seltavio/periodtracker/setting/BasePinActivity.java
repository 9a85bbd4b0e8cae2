/*
 * Base screen for four-digit PIN entry. Subclasses call setupViews to bind the dot icons and
 * keypad, then setupKeypad, whose digit keys append to enteredPin and pinCount until four digits
 * are held. The fourth digit posts a message to pinHandler, which calls the subclass's
 * onPinEntered 150 ms later. updatePinIcons redraws the four dots from pinCount in the light or
 * dark style chosen by pinStyle, and shakeView gives a brief horizontal shake.
 * showFingerprintDialog shows a fingerprint prompt whose dismissal cancels authentication, and
 * readIntentExtras decides whether finish plays the closing transition.
 */
package com.seltavio.periodtracker.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FingerprintHelper;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public abstract class BasePinActivity extends ToolbarActivity {

    protected TextView enterPinLabel;
    protected ImageView pinIcon1;
    protected ImageView pinIcon2;
    protected ImageView pinIcon3;
    protected ImageView pinIcon4;
    protected TextView numKey1;
    protected TextView numKey2;
    protected TextView numKey3;
    protected TextView numKey4;
    protected TextView numKey5;
    protected TextView numKey6;
    protected TextView numKey7;
    protected TextView numKey8;
    protected TextView numKey9;
    protected TextView numKey0;
    protected TextView cancelKey;
    protected RelativeLayout deleteKey;

    /**
     * Kept across calls so showFingerprintDialog can tell whether a prompt is already on screen;
     * each new showing replaces it with a fresh dialog.
     */
    protected androidx.appcompat.app.AlertDialog fingerprintDialog;
    /**
     * Assigned only while the fingerprint dialog is built, so this and fingerprintText stay null
     * until showFingerprintDialog has run.
     */
    protected LottieAnimationView fingerprintAnimation;
    protected TextView fingerprintText;

    /**
     * enteredPin holds the digits typed so far and pinCount its length; every key handler here
     * changes both together, keeping pinCount between 0 and 4 and equal to enteredPin.length().
     */
    protected String enteredPin = "";
    protected int pinCount = 0;
    /**
     * A value of 1 selects the dark dot drawables in updatePinIcons; any other value, including
     * the default 0, selects the light ones.
     */
    protected int pinStyle = 0;
    protected boolean fromBackground;

    /**
     * Defaults to false, so unless readIntentExtras has run, finish drops the closing transition.
     */
    private boolean doAnimation;

    @Override
    public void setPageName() {
    }

    /**
     * Removes the closing transition when the caller passed doAnmi as false.
     */
    @Override
    public void finish() {
        super.finish();

        if(!doAnimation){
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Must run after the content view is set and before setupKeypad, which dereferences every key
     * field bound here.
     */
    @Override
    public void setupViews() {
        super.setupViews();

        enterPinLabel = (TextView)findViewById(R.id.enter_pin);
        pinIcon1 = (ImageView)findViewById(R.id.pin_1);
        pinIcon2 = (ImageView)findViewById(R.id.pin_2);
        pinIcon3 = (ImageView)findViewById(R.id.pin_3);
        pinIcon4 = (ImageView)findViewById(R.id.pin_4);
        numKey1 = (TextView)findViewById(R.id.num_1);
        numKey2 = (TextView)findViewById(R.id.num_2);
        numKey3 = (TextView)findViewById(R.id.num_3);
        numKey4 = (TextView)findViewById(R.id.num_4);
        numKey5 = (TextView)findViewById(R.id.num_5);
        numKey6 = (TextView)findViewById(R.id.num_6);
        numKey7 = (TextView)findViewById(R.id.num_7);
        numKey8 = (TextView)findViewById(R.id.num_8);
        numKey9 = (TextView)findViewById(R.id.num_9);
        numKey0 = (TextView)findViewById(R.id.num_0);
        cancelKey = (TextView)findViewById(R.id.num_cancel);
        deleteKey = (RelativeLayout)findViewById(R.id.num_del);
    }

    public void readIntentExtras() {
        // A missing doAnmi extra means animate; a missing fromBg extra leaves fromBackground
        // false.
        doAnimation = getIntent().getBooleanExtra("doAnmi", true);
        fromBackground = getIntent().getBooleanExtra("fromBg", false);
    }

    /**
     * Each digit key is ignored once four digits are held, so enteredPin never grows past four
     * characters.
     */
    public void setupKeypad() {
        numKey1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with "12" held (pinCount 2), pressing 1 gives "121" and pinCount 3,
                // fills the third dot and schedules nothing; one more digit reaches 4 and
                // schedules onPinEntered.
                if (pinCount < 4) {
                    enteredPin = enteredPin + "1";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        // The 150 ms delay lets the fourth dot show as filled before the subclass
                        // acts on the PIN; the message's what value of 0 is ignored by pinHandler.
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "2";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "3";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "4";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "5";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "6";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "7";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "8";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "9";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        numKey0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinCount < 4) {
                    enteredPin = enteredPin + "0";
                    pinCount++;
                    updatePinIcons();
                    if (pinCount == 4) {
                        pinHandler.sendEmptyMessageDelayed(0, 150);
                    }
                }
            }
        });
        cancelKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = "";
                pinCount = 0;
                updatePinIcons();
                // clear the input and close the screen
                finish();
            }
        });
        deleteKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps substring from getting an end index of -1 on an empty entry;
                // example: "472" becomes "47" and pinCount drops from 3 to 2.
                if (pinCount != 0) {
                    enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
                    pinCount--;
                    updatePinIcons();
                }
            }
        });
    }

    // called shortly after the fourth digit has been entered
    public abstract void onPinEntered();
    /**
     * Any exception while inflating or showing the prompt is caught and printed, leaving no prompt
     * on screen.
     */
    protected void showFingerprintDialog() {
        try {
            // Returning here keeps repeated calls from stacking a second dialog and from
            // overwriting the field that the cancel button dismisses.
            if(fingerprintDialog != null && fingerprintDialog.isShowing()) {
                return;
            }

            fingerprintDialog = new ThemedAlertDialog2.Builder(this).create();
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_input_fingerprint, null);
            fingerprintAnimation = (LottieAnimationView) view.findViewById(R.id.iv_finger_print);
            // Plays the fingerprint animation at half its normal speed.
            fingerprintAnimation.setSpeed(0.5f);
            fingerprintText = (TextView) view.findViewById(R.id.tv_finger_print);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvCancel.setText(getString(R.string.cancel).toUpperCase());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing triggers the dismiss listener below, which does the logging and
                    // the cancellation.
                    fingerprintDialog.dismiss();
                }
            });

            fingerprintText.setText(getString(R.string.use_device_fingerprint_to_unlock));
            fingerprintDialog.setView(view);
            // Outside touches cannot close the prompt, so it ends through the cancel button, a
            // back press or a dismiss call.
            fingerprintDialog.setCanceledOnTouchOutside(false);
            // Every dismissal, whatever its cause, logs a cancel event and cancels the pending
            // fingerprint authentication.
            fingerprintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventLogger.logEvent(BasePinActivity.this, "指纹解锁", "取消");
                    FingerprintHelper.cancelAuthentication();
                }
            });
            fingerprintDialog.show();
            // The size is set after show() so the 320 dp width, converted to pixels, applies to
            // the shown window; height wraps the content.
            Window window = fingerprintDialog.getWindow();
            if (window != null) {
                int dialogWidth = ScreenUtils.dpToPx(this, 320.0f);
                window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            EventLogger.logEvent(this, "指纹解锁", "弹出");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created with the activity's thread looper, so onPinEntered runs on the UI thread; every
     * message is handled the same way.
     */
    private Handler pinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onPinEntered();
        }
    };

    /**
     * Fills the first pinCount dots and clears the rest; example: pinCount 2 with pinStyle 1 shows
     * dots one and two as shape_round_pin_on_dark and dots three and four as shape_round_pin_dark.
     */
    protected void updatePinIcons() {
        int on_ic, off_ic;
        if (pinStyle == 1) {
            off_ic = R.drawable.shape_round_pin_dark;
            on_ic = R.drawable.shape_round_pin_on_dark;
        } else {
            off_ic = R.drawable.shape_round_pin;
            on_ic = R.drawable.shape_round_pin_on;
        }
        switch (pinCount) {
            case 4:
                pinIcon1.setImageResource(on_ic);
                pinIcon2.setImageResource(on_ic);
                pinIcon3.setImageResource(on_ic);
                pinIcon4.setImageResource(on_ic);
                break;
            case 3:
                pinIcon1.setImageResource(on_ic);
                pinIcon2.setImageResource(on_ic);
                pinIcon3.setImageResource(on_ic);
                pinIcon4.setImageResource(off_ic);
                break;
            case 2:
                pinIcon1.setImageResource(on_ic);
                pinIcon2.setImageResource(on_ic);
                pinIcon3.setImageResource(off_ic);
                pinIcon4.setImageResource(off_ic);
                break;
            case 1:
                pinIcon1.setImageResource(on_ic);
                pinIcon2.setImageResource(off_ic);
                pinIcon3.setImageResource(off_ic);
                pinIcon4.setImageResource(off_ic);
                break;
            // Covers pinCount 0 and any value outside 1 to 4, clearing all four dots.
            default:
                pinIcon1.setImageResource(off_ic);
                pinIcon2.setImageResource(off_ic);
                pinIcon3.setImageResource(off_ic);
                pinIcon4.setImageResource(off_ic);
                break;
        }
    }

    /**
     * Only defers to the superclass; setting the layout and calling setupViews, readIntentExtras
     * and setupKeypad are left to subclasses, with setupViews before setupKeypad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Slides the view up to 50 px left and back: the 10 ms pass is replayed 10 more times with
     * direction reversing each time, about 110 ms in all, and the overshoot interpolator pushes
     * each pass past its end; a null view is ignored.
     */
    protected void shakeView(View v) {
        if (v != null) {
            TranslateAnimation shake = new TranslateAnimation(0, -50, 0, 0);
            shake.setInterpolator(new OvershootInterpolator());
            shake.setDuration(10);
            shake.setRepeatCount(10);
            shake.setRepeatMode(Animation.REVERSE);
            v.startAnimation(shake);
        }
    }
}
