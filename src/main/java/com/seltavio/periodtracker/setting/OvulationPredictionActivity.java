/*
 * Lets the user choose how the ovulation length in days is set: one of two averaged modes (stored
 * as mode 0 or 1), or a fixed day count (mode 4). Mode changes are written to PeriodPrefs as soon
 * as the user makes them. savedMode keeps the value read at entry, so restoreMode can put it back
 * when the user leaves without saving. A fixed length lives only in ovulationLength until
 * saveOvulationLength runs; that method validates it, may route through a confirmation dialog for
 * values above 20, and finishes the activity. The modified flag decides whether back and home ask
 * to save or simply restore and close.
 */
package com.seltavio.periodtracker.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;

public class OvulationPredictionActivity extends ToolbarActivity {

	/**
	 * Set by any edit through the pickers or the switch row; when true, leaving the page prompts
	 * to save instead of discarding.
	 */
	private boolean modified = false;
	/**
	 * Mirrors whether the stored mode is an averaged one (0 or 1). It drives the switch icon and
	 * whether picking a fixed length must first flip the mode to 4.
	 */
	private boolean averageMode;

	/**
	 * Day count shown in ovulationLengthText; loaded from getCycleLength, replaced by picker
	 * choices, and written to prefs only by saveFixedLength.
	 */
	private int ovulationLength;
	/**
	 * Mode in effect when the page opened, captured by loadSettings and written back by
	 * restoreMode on discard.
	 */
	private int savedMode = 1;

	private RelativeLayout ovulationSetLayout;
	private TextView ovulationLengthText;
	private ImageView ovulationIcon;
	private TextView detailText;
	private RelativeLayout ovulationLayout;
	private LinearLayout averageLayout;
	private TextView averageTipText;

	/**
	 * Commits the current choice. In fixed mode the length is validated and then either saved
	 * directly or sent through showLengthTipDialog, depending on its size. In an averaged mode
	 * nothing is written here, because the mode was stored when it was chosen, so it only logs and
	 * finishes.
	 */
	private void saveOvulationLength() {
		int forecastOvulationMode = PeriodPrefs.getForecastOvulation(
				OvulationPredictionActivity.this);

		// mode 4: fixed length chosen by the user
		if (forecastOvulationMode == 4) {

			// Zero or negative lengths are rejected with a toast and the page stays open; this
			// return also skips the auto-backup flag below.
			if (ovulationLength <= 0) {
				ToastHelper.showToast(new WeakReference<Context>(this),
						OvulationPredictionActivity.this
								.getString(R.string.number_invalid),
						"显示toast/长度设置页/黄体期长度/长度输入有误");
				return;
			}

			// Lengths above 20 need confirmation. From 21 to 99 the dialog also offers to keep the
			// value, so 25 shows all three buttons; above 99 that option is hidden, leaving only
			// 14 or re-entry. Values from 1 to 20, such as 14, are saved at once.
			if (ovulationLength > 20) {
				if (ovulationLength <= 99) {
					showLengthTipDialog(ovulationLength, true);
				} else {
					showLengthTipDialog(ovulationLength, false);
				}
			} else {
				saveFixedLength(ovulationLength);
				EventLogger.logEvent(OvulationPredictionActivity.this, pageName, "保存-固定值-" + ovulationLength);
			}

		} else {

			EventLogger.logEvent(OvulationPredictionActivity.this, pageName, "保存-平均值-" + forecastOvulationMode);
			int periodLength = PeriodPrefs.noteStore.getCycleLength(
					OvulationPredictionActivity.this, PeriodPrefs.periodStore);
			TrackLogger.getInstance().logOvulationLength(
					OvulationPredictionActivity.this, periodLength, true,
					forecastOvulationMode);
			finish();

		}

		// Reached after direct saves, after an averaged-mode finish, and also right after the tip
		// dialog is shown, before the user has picked a button.
		PeriodPrefs.setNeedAutoBackup(OvulationPredictionActivity.this, true);
	}

	/**
	 * Writes the length, rebuilds the prediction cache so it reflects the new value, logs it as a
	 * fixed (non-average) length, and closes the page.
	 */
	private void saveFixedLength(int ovLength) {
		PeriodPrefs.setOvulationDays(OvulationPredictionActivity.this,
				ovLength);
		PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
		TrackLogger.getInstance().logOvulationLength(
				OvulationPredictionActivity.this, ovulationLength, false, 0);

		finish();
	}

	/**
	 * Asks what to do with an over-long length; hasUseMax controls whether the middle
	 * keep-this-value button is shown. Failures while building or showing the dialog are caught
	 * and printed, leaving the page open with nothing saved.
	 */
	private void showLengthTipDialog(final int currentLength, boolean hasUseMax) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					OvulationPredictionActivity.this);
			final AlertDialog dialog = builder.create();
			dialog.setTitle(getString(R.string.tip));
			View root = LayoutInflater.from(OvulationPredictionActivity.this).inflate(R.layout.dialog_ovulation_tip, null);
			TextView content = (TextView)root.findViewById(R.id.content);
			Button top = (Button)root.findViewById(R.id.top);
			Button mid = (Button) root.findViewById(R.id.mid);
			Button buttom = (Button)root.findViewById(R.id.buttom);
			dialog.setView(root);

			content.setText(getString(R.string.luteal_too_long_tip));

			final int defaultValue = 14;
			// Picks one of three string resources according to the count, so the button text
			// agrees with the number 14.
			int defaultString = LanguageUtils.pickLatePluralValue(this, defaultValue,
					R.string.use_default_days_1,
					R.string.use_default_days,
					R.string.use_default_days_2);
			top.setText(getString(defaultString, defaultValue));
			top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Replaces the value with 14 and re-enters saveOvulationLength. Since 14 is
					// not above 20, that call saves directly and finishes, provided the mode is
					// still 4.
					ovulationLength = 14;
					ovulationLengthText.setText(LanguageUtils
							.getDaysCountText(OvulationPredictionActivity.this,
									ovulationLength));
					saveOvulationLength();
					dialog.dismiss();
				}
			});

			int stringId = LanguageUtils.pickLatePluralValue(this, currentLength,
					R.string.continue_with_set_days_1,
					R.string.continue_with_set_days,
					R.string.continue_with_set_days_2);
			mid.setText(getString(stringId, currentLength));

			mid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Saves the value exactly as entered, without the range check that led here.
					saveFixedLength(currentLength);
					dialog.dismiss();
				}
			});

			if (hasUseMax) {
				mid.setVisibility(View.VISIBLE);
			} else {
				mid.setVisibility(View.GONE);
			}

			buttom.setText(getString(R.string.re_enter));
			buttom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Only resets the shown value to 14 and closes the dialog; nothing is saved,
					// and the page stays open for another choice.
					ovulationLength = 14;
					ovulationLengthText.setText(LanguageUtils
							.getDaysCountText(OvulationPredictionActivity.this,
									ovulationLength));
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shown when leaving with unsaved edits. Save hands off to saveOvulationLength, which may
	 * still stop on a toast or the tip dialog; cancel puts back the entry mode and closes.
	 */
	private void showSaveChangesDialog() {
		try {
			AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(
					OvulationPredictionActivity.this);
			builder.setMessage(getString(R.string.save_changes));
			builder.setPositiveButton(getString(R.string.save),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EventLogger.logEvent(OvulationPredictionActivity.this, pageName, "SaveChangesDialog-save");
							saveOvulationLength();
						}
					});
			builder.setNegativeButton(getString(R.string.cancel),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								android.content.DialogInterface dialog,
								int which) {
							EventLogger.logEvent(OvulationPredictionActivity.this, pageName, "SaveChangesDialog-cancel");
							restoreMode();
							finish();
						}
					});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers only the first two entries of prediction_modes, so the chooser can select only
	 * averaged modes 0 or 1; the list position is stored directly as the mode, and cMode marks the
	 * current selection.
	 */
	private void showModeChooser() {
		int cMode = PeriodPrefs
				.getForecastOvulation(OvulationPredictionActivity.this);
		String[] items = this.getResources().getStringArray(
				R.array.prediction_modes);
		String[] newItems = new String[2];
		newItems[0] = items[0];
		newItems[1] = items[1];


		ListPopup.showListPopup(OvulationPredictionActivity.this,
				detailText, newItems, cMode,
				new ListPopup.ItemClickListener() {
					@Override
					public void onItemClick(int position) {

						averageMode = true;
						ovulationIcon.setImageResource(ThemeResources
								.getSwitchOnIcon(OvulationPredictionActivity.this));
						// Written immediately and followed by a cache refresh, so predictions use
						// the new mode before the user saves; restoreMode undoes this on discard.
						PeriodPrefs.setForecastOvulation(
								OvulationPredictionActivity.this, position);
						detailText.setVisibility(View.VISIBLE);
						PeriodCacheManager.getInstance().refreshCacheIfNeeded(
								OvulationPredictionActivity.this, true);
						// In an averaged mode the displayed length is reloaded from
						// getCycleLength, discarding any fixed value picked earlier.
						ovulationLength = PeriodPrefs.noteStore.getCycleLength(
								OvulationPredictionActivity.this,
								PeriodPrefs.periodStore);
						ovulationLengthText.setText(LanguageUtils
								.getDaysCountText(OvulationPredictionActivity.this, ovulationLength));

						// Position 0 shows items[0] and position 1 shows items[1], the same
						// mapping refreshView uses for modes 0 and 1.
						if (position == 0) {
							averageMode = true;
							ovulationIcon.setImageResource(ThemeResources
									.getSwitchOnIcon(OvulationPredictionActivity.this));
							detailText.setVisibility(View.VISIBLE);
							detailText.setText(getResources().getStringArray(R.array.prediction_modes)[0]);
						} else {
							averageMode = true;
							ovulationIcon.setImageResource(ThemeResources
									.getSwitchOnIcon(OvulationPredictionActivity.this));
							detailText.setText(getResources().getStringArray(R.array.prediction_modes)[1]);
							detailText.setVisibility(View.VISIBLE);
						}

						modified = true;
					}
				});
	}

	/**
	 * Rewrites the mode captured at entry and rebuilds the cache; each discard path calls it, even
	 * when the mode never changed.
	 */
	private void restoreMode() {
		PeriodPrefs
				.setForecastOvulation(OvulationPredictionActivity.this,
						savedMode);
		PeriodCacheManager.getInstance().refreshCacheIfNeeded(
				OvulationPredictionActivity.this, true);
	}

	/**
	 * Must run before refreshView, which displays ovulationLength; savedMode is taken here, before
	 * any edit can change the stored mode.
	 */
	public void loadSettings() {
		ovulationLength = PeriodPrefs.noteStore.getCycleLength(
				OvulationPredictionActivity.this, PeriodPrefs.periodStore);
		savedMode = PeriodPrefs
				.getForecastOvulation(OvulationPredictionActivity.this);
	}

	/**
	 * Syncs the switch icon and detail label with the stored mode and rebinds the row listeners;
	 * it is called again after the switch row turns averaging off. Modes 0 and 1 count as
	 * averaged, and any other value, such as 4, shows the switch off and hides the detail text.
	 */
	public void refreshView() {
		setTitle(getString(R.string.set_ovulation_length));
		ovulationLengthText.setText(LanguageUtils.getDaysCountText(OvulationPredictionActivity.this, ovulationLength));

		int mode = PeriodPrefs.getForecastOvulation(OvulationPredictionActivity.this);


		String[] items = this.getResources().getStringArray(
				R.array.prediction_modes);

		switch (mode) {
			case 1:
				averageMode = true;
				ovulationIcon.setImageResource(ThemeResources
						.getSwitchOnIcon(OvulationPredictionActivity.this));
				detailText.setText(items[1]);
				detailText.setVisibility(View.VISIBLE);
				break;
			case 0:
				averageMode = true;
				ovulationIcon.setImageResource(ThemeResources
						.getSwitchOnIcon(OvulationPredictionActivity.this));
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(items[0]);
				break;
			default:
				averageMode = false;
				ovulationIcon.setImageResource(ThemeResources
						.getSwitchOffIcon(OvulationPredictionActivity.this));
				detailText.setVisibility(View.GONE);
				break;
		}

		ovulationSetLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Builds labels for 1 to 99 days, where index i holds i + 1 days, so a current
				// length of 14 preselects index 13.
				final String[] waitUnitItems = new String[99];

				for (int i = 0; i < waitUnitItems.length; i++) {
					waitUnitItems[i] = LanguageUtils.getDaysCountText(OvulationPredictionActivity.this, i + 1);
				}

				ListPopup.showListPopup(OvulationPredictionActivity.this,
						ovulationLengthText, waitUnitItems, ovulationLength - 1,
						new ListPopup.ItemClickListener() {
							@Override
							public void onItemClick(int position) {
								ovulationLength = position + 1;
								ovulationLengthText.setText(LanguageUtils
										.getDaysCountText(OvulationPredictionActivity.this, ovulationLength));

								// Picking a fixed length while averaging is on switches the stored
								// mode to 4 at once, so saveOvulationLength later takes the fixed
								// branch.
								if (averageMode) {
									averageMode = false;
									ovulationIcon.setImageResource(ThemeResources
											.getSwitchOffIcon(OvulationPredictionActivity.this));
									detailText.setVisibility(View.GONE);
									PeriodPrefs.setForecastOvulation(OvulationPredictionActivity.this, 4);
								}

								modified = true;
							}
						});
			}
		});

		ovulationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With averaging on, a tap turns it off by storing mode 4, reloading the length
				// and redrawing. With averaging off, a tap opens the chooser, which turns it back
				// on.
				if (averageMode) {
					averageMode = false;
					ovulationIcon.setImageResource(ThemeResources
							.getSwitchOffIcon(OvulationPredictionActivity.this));
					PeriodPrefs.setForecastOvulation(OvulationPredictionActivity.this, 4);
					ovulationLength = PeriodPrefs.noteStore.getCycleLength(
							OvulationPredictionActivity.this,
							PeriodPrefs.periodStore);
					refreshView();

					modified = true;
				} else {
					showModeChooser();
				}
			}
		});

		averageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showModeChooser();
			}
		});


	}

	/**
	 * setupViews must run before refreshView, which reads the views it finds; loadSettings
	 * supplies the values refreshView shows.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_ovulation_length);
		setupViews();
		loadSettings();
		refreshView();
		TrackLogger.getInstance().enterScreen(
				OvulationPredictionActivity.this, "OvulationSetting ");
	}

	/**
	 * Back is consumed here and handled like the toolbar home button: prompt if edited, otherwise
	 * restore the entry mode and close.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (modified) {
				showSaveChangesDialog();
			} else {
				restoreMode();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (modified) {
					showSaveChangesDialog();
				} else {
					restoreMode();
					finish();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void setPageName() {
		pageName = "黄体期预测设置页面";
	}

	/**
	 * Finds the page's views and applies theme colours; refreshView and the click handlers use the
	 * fields set here, so it must run first.
	 */
	@Override
	public void setupViews() {
		super.setupViews();

		ovulationSetLayout = (RelativeLayout) findViewById(R.id.ovulation_set_layout);
		ovulationLengthText = (TextView) findViewById(R.id.ovulation_length);
		ovulationLengthText.setTextColor(ThemeResources
				.getAccentColor(OvulationPredictionActivity.this));
		ovulationIcon = (ImageView) findViewById(R.id.sc_ovulation);
		ovulationLayout = (RelativeLayout) findViewById(R.id.ovulation_layout);
		detailText = (TextView) findViewById(R.id.detail);
		averageLayout = (LinearLayout) findViewById(R.id.average_layout);
		averageTipText = (TextView) findViewById(R.id.set_average_tip);
		averageTipText.setText(R.string.set_average_ovulation_help);

		int color = ThemeResources.getPrimaryColor(OvulationPredictionActivity.this);
		TextView tipTitle = (TextView) findViewById(R.id.ovulation_tip);
		TextView textLayout = (TextView) findViewById(R.id.text_layout);

		tipTitle.setTextColor(color);
		textLayout.setTextColor(color);

	}
}
