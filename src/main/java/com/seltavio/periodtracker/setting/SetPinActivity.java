/*
 * Sets a lock PIN in three stages: enter the PIN, confirm it, then give an email. The PIN and
 * email are saved to the current user with PIN type 1. `step` tracks the stage, and `onPinEntered`
 * moves it forward or resets it on a mismatch. The done button validates the email and calls
 * `savePin`, which updates the user record and finishes with `RESULT_OK` on success. `onCreate`
 * must build the views before the keypad setup, which attaches a listener to the done button.
 */
package com.seltavio.periodtracker.setting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class SetPinActivity extends BasePinActivity {
	/**
	 * 0 is first entry, 1 is confirmation, 2 is the email form. PIN input during stage 2 is
	 * ignored.
	 */
	private int step = 0;
	/**
	 * Holds the first entry until it is compared with the confirmation; cleared on a mismatch.
	 */
	private String firstPin = "";

	private LinearLayout pinLayout;
	private ScrollView emailLayoutScroll;
	private EditText emailEdit;
	private View doneButton;
	private boolean showFingerTip;
	private User savedUser;

	/**
	 * Hides the keyboard using `emailEdit`, so it needs `setupViews` to have run.
	 */
	private void finishWithResult() {
		setResult(RESULT_OK);
		InputMethodManager imm= (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
		finish();
	}
	private void savePin() {
		String email = emailEdit.getText().toString().trim();
		email = email.replace("＠", "@");
		ContentValues values = new ContentValues();
		values.put("password", firstPin);
		values.put("pwdType", 1);
		values.put("email", email);
		JsonObject tempJson = new JsonObject();
		tempJson.addProperty("pwdType", 1);
		values.put("temp1", tempJson.toString());
		// The cached PIN is cleared and its type set to 1 before the update, whatever the update's
		// outcome.
		PeriodPrefs.setPwdCache(this, "");
		PeriodPrefs.setPwdCacheType(this, 1);
		// Only a successful update shows the success toast, enables the password flag and
		// finishes. On failure the email form stays open so the user can retry.
		if (PeriodPrefs.periodStore.updateUser(this, values, PeriodPrefs.getUid(this))) {
			ToastHelper.showToast(new WeakReference<Context>(this), getString(R.string.add_pin_success), "显示toast/设置pin页/添加密码成功");
			AppSettings.getInstance().passwordEnabled = true;
			// Turns on the fingerprint preference only when the caller passed `show_finger_tip`.
			if (showFingerTip) {
				PeriodPrefs.setUserFingerprint(this, true);
			}
			finishWithResult();

		} else {
			ToastHelper.showToast(new WeakReference<Context>(this), getString(R.string.add_pin_fail), "显示toast/设置pin页/添加密码失败");
		}
	}

	@Override
	public void setPageName() {
		pageName = "设置pin页面";
	}
	@Override
	public void setupViews() {
		super.setupViews();

		emailLayoutScroll = (ScrollView) findViewById(R.id.email_layout);
		pinLayout = (LinearLayout) findViewById(R.id.pin_layout);
		emailEdit = (EditText) findViewById(R.id.email);
		doneButton = findViewById(R.id.btn_done);

		showFingerTip = getIntent().getBooleanExtra("show_finger_tip", false);
		TextView enterPinTip = (TextView) findViewById(R.id.enter_pin_tip);
		enterPinTip.setVisibility(showFingerTip ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPinEntered() {
		switch (step) {
		case 0:
			step = 1;
			enterPinLabel.setText(getString(R.string.lockpassword_confirm_your_pin_header));
			// Keeps the first entry, then resets the typed digits and the icon count for the
			// confirmation pass.
			firstPin = enteredPin;
			enteredPin = "";
			pinCount = 0;
			updatePinIcons();
			break;
		case 1:
			// For example, 1234 then 1234 opens the email form. 1234 then 1235 returns to stage 0
			// with the mismatch message and clears both entries.
			if (firstPin.equals(enteredPin)) {
				step = 2;
				enterPinLabel.setText(getString(R.string.pin_length_tip_3));
				pinCount = 0;
				updatePinIcons();
				emailLayoutScroll.setVisibility(View.VISIBLE);
				pinLayout.setVisibility(View.GONE);

				InputMethodManager imm =  (InputMethodManager)   getSystemService(   Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_NOT_ALWAYS);

				// Prefills the email only when the saved user has a non-empty one.
				if(savedUser != null){
					if(savedUser.getEmail() != null && !savedUser.getEmail().equals("")){
						emailEdit.setText(savedUser.getEmail());
					}
				}

				emailEdit.requestFocus();
			} else {
				step = 0;
				enterPinLabel.setText(getString(R.string.lockpassword_confirm_pins_dont_match));
				firstPin = "";
				enteredPin = "";
				pinCount = 0;
				updatePinIcons();
			}
			break;
		case 2:
			break;
		}
	}
	
	@Override
	public void readIntentExtras() {
		super.readIntentExtras();
		// Loads the user for the current uid. If there is none, a default user is created, the uid
		// is set to 0 and the user is reloaded.
		savedUser = PeriodPrefs.periodStore.loadUser(this, PeriodPrefs.getUid(this));
		if(savedUser == null){
			if(!PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore)){
					PeriodPrefs.noteStore.initDefaultUser(this, PeriodPrefs.periodStore);
			}
			PeriodPrefs.setUid(this, 0);
			savedUser = PeriodPrefs.periodStore.loadUser(this, PeriodPrefs.getUid(this));
		}
	}

	@Override
	public int getToolbarStyle() {
		return 0;
	}

	@Override
	public void setupKeypad() {
		super.setupKeypad();
		step = 0;
		setTitle(getString(R.string.unlock_set_unlock_pin_title));
		enterPinLabel.setText(getString(R.string.set_your_pin));
		// Validation uses `Patterns.EMAIL_ADDRESS` with `find()`, so a match anywhere in the
		// trimmed text is accepted.
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = emailEdit.getText().toString().trim();
				Pattern emailPattern = Patterns.EMAIL_ADDRESS;

				if (!emailPattern.matcher(email).find()) {
					ToastHelper.showToast(new WeakReference<Context>(SetPinActivity.this), getString(R.string.wrong_email_tip), "显示toast/设置密码页/email格式错误");
				} else {
					InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
					savePin();
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A result for request code 1 finishes this screen with `RESULT_OK`, whatever the result
		// code.
		case 1:
			finishWithResult();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pin);
		// `setupViews` runs first so that `doneButton` and `emailEdit` exist before `setupKeypad`
		// uses them. `readIntentExtras` loads `savedUser` before any PIN is entered.
		setupViews();
		readIntentExtras();
		setupKeypad();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				// Back hides the keyboard and finishes without setting a result, so nothing is
				// saved.
				InputMethodManager imm= (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
				finish();
				return true;
		}
		return super.onKeyDown(keycode, e);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				InputMethodManager imm= (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
