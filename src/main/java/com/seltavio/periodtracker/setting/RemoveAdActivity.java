/*
 * Shows a screen that offers ad removal through a purchase or a rewarded video, in one of two
 * layouts. `launch()` picks the layout from `AdConfig`, passes it as an intent extra, and
 * `onCreate` reads it before building the views. A purchase click sets a flag and calls
 * `launchPurchase` with type 11 or 12. When the user comes back, `onResume` checks
 * `GlobalPrefs.isAdsRemoved` and closes the screen on success. The video path shows a progress
 * dialog while `InterstitialAdManager` loads, and records a no-ad date when the ad closes. Logged
 * events carry an A or B suffix matching the layout.
 */
package com.seltavio.periodtracker.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.ads.interstitial.InterstitialAdManager;
import com.seltavio.periodtracker.billing.PurchaseCache;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.iap.v11.custom.BasePremiumActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.ToastHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;

public class RemoveAdActivity extends BasePremiumActivity {
	/**
	 * True selects layout B: `ll_b` is shown and prices come from type 12. False shows `rl_a` with
	 * the type 11 price. The flag also picks the A/B suffix of every logged event.
	 */
	private boolean showVideoAd;
	private ProgressDialog progressDialog;
	/**
	 * Set just before each purchase launch and cleared on the next `onResume`, so the ads-removed
	 * check runs once per attempt.
	 */
	private boolean waitingForPurchase = false;

	@Override
	public void setPageName() {
		pageName = "情趣去广告界面";
	}
	
	@Override
	public void setupViews() {
		// Assigned before `super.setupViews()` so the base setup already sees this value.
		navIconStyle = 1;
		super.setupViews();
		// Converts the screen height from pixels to dp. Below 700dp (for example, 640dp) the
		// spacer is removed; at 700dp or more it stays visible.
		int dm = getResources().getDisplayMetrics().heightPixels;
		int height = ScreenUtils.toDp(this, dm);
		View vSpace = findViewById(R.id.v_space);
		vSpace.setVisibility(height < 700 ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.tv_tip)).setText(getString(R.string.ads_help_keep_us_free) + " " + getString(R.string.choose_to_remove_ads));

		View llA = findViewById(R.id.rl_a);
		llA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(RemoveAdActivity.this, pageName, "click-Remove-A");
				waitingForPurchase = true;
				// Type 11 is also the key used below to read layout A's price from
				// `PurchaseCache`.
				launchPurchase(RemoveAdActivity.this, 11);
			}
		});
		((TextView) findViewById(R.id.tv_purchse_a)).setText(getString(R.string.premium_des_2).toUpperCase());
		TextView tvPriceA = (TextView) findViewById(R.id.tv_price_a);
		tvPriceA.setText(getString(R.string.remove_ad));

		View llB = findViewById(R.id.ll_b);
		findViewById(R.id.rl_purchse_b).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventLogger.logEvent(RemoveAdActivity.this, pageName, "click-Remove-B");
				waitingForPurchase = true;
				// Type 12 matches the price key used for layout B.
				launchPurchase(RemoveAdActivity.this, 12);
			}
		});
		((TextView) findViewById(R.id.tv_purchse_b)).setText(this.getString(R.string.premium_des_2).toUpperCase());
		TextView tvPriceB = (TextView) findViewById(R.id.tv_price_b);
		tvPriceB.setText(this.getString(R.string.remove_ad));

		findViewById(R.id.rl_purchse_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventLogger.logEvent(RemoveAdActivity.this, pageName, "click-Watch");
				loadVideoAd();
			}
		});

		((TextView) findViewById(R.id.tv_video)).setText(this.getString(R.string.no_ads_today).toUpperCase());
		((TextView) findViewById(R.id.tv_video2)).setText(this.getString(R.string.watch_video).toUpperCase());

		View tvNo = findViewById(R.id.tv_no);
		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventLogger.logEvent(RemoveAdActivity.this, pageName, showVideoAd ? "click-no-B" : "click-no-A");
				finish();
			}
		});


		// Replaces the `remove_ad` text set above. Both price labels get the same cached price of
		// the active layout, and only one of `rl_a` or `ll_b` stays visible.
		if(showVideoAd){
			String priceB = new PurchaseCache(this).getPriceForType(12);
			tvPriceA.setText(priceB);
			tvPriceB.setText(priceB);
			llA.setVisibility(View.GONE);
			llB.setVisibility(View.VISIBLE);

		}else {
			String price = new PurchaseCache(this).getPriceForType(11);
			tvPriceA.setText(price);
			tvPriceB.setText(price);
			llA.setVisibility(View.VISIBLE);
			llB.setVisibility(View.GONE);
		}

	}

	/**
	 * Must run before `setupViews`, because `showVideoAd` decides the layout and prices there.
	 * `onCreate` keeps that order.
	 */
	public void loadIntentExtras() {
		showVideoAd = getIntent().getBooleanExtra(showVideoAdKey, false);
	}

	public void setupTitle(){
		setTitle("");
	}

	/**
	 * 调用奖励广告
	 */
	private void loadVideoAd() {
		// A new dialog is built on each video click and stored in the field, so the callbacks
		// dismiss the most recent one.
		progressDialog = new ProgressDialog(RemoveAdActivity.this, ThemeResources.getProgressDialogTheme(RemoveAdActivity.this));
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		EventLogger.logEvent(RemoveAdActivity.this, pageName, "视频广告-加载-开始");
		InterstitialAdManager.getInstance().showOrLoad(RemoveAdActivity.this, new InterstitialAdManager.InterstitialAdListener() {
			@Override
			public void onAdFailed() {
				// Dismissal is guarded by `isShowing`, and any exception from it is only printed,
				// so the failure toast and log still run.
				try {
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastHelper.showToast(new WeakReference<Context>(RemoveAdActivity.this),
						RemoveAdActivity.this.getString(R.string.get_pet_failed).replace("\n", ""), "");
				EventLogger.logEvent(RemoveAdActivity.this, pageName, "视频广告-加载-失败");
			}

			@Override
			public void onAdClosed() {
				// Stores the current time as the no-ad date each time the ad closes.
				GlobalPrefs.setNoAdDate(RemoveAdActivity.this, System.currentTimeMillis());
				EventLogger.logEvent(RemoveAdActivity.this, pageName, "视频广告-播放-成功");
			}

			@Override
			public void onAdDisplayed() {
				try {
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The result of `tryShow` only picks which event is logged; the dialog has already
				// been dismissed either way.
				if (InterstitialAdManager.getInstance().tryShow(RemoveAdActivity.this)) {
					EventLogger.logEvent(RemoveAdActivity.this, pageName, "视频广告-加载-成功");
				} else {
					EventLogger.logEvent(RemoveAdActivity.this, pageName, "视频广告-加载-成功-播放失败");
				}
			}

			@Override
			public void onAdClicked() {
				try {
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After a click, the screen closes only if ads are already marked removed.
				if(GlobalPrefs.isAdsRemoved(RemoveAdActivity.this)){
					finish();
				}
			}
		});
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remove_ad);
		// Extras are read before `setupViews`, which depends on `showVideoAd`.
		loadIntentExtras();
		setupViews();
		setupTitle();
	}


	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			EventLogger.logEvent(RemoveAdActivity.this, pageName, showVideoAd ? "click-back-B" : "click-back-A");
			finish();
			return true;
		}

		return super.onKeyDown(keycode, e);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			EventLogger.logEvent(RemoveAdActivity.this, pageName, showVideoAd ? "click-back-B" : "click-back-A");
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only after a purchase click. The flag is cleared first so later resumes don't
		// repeat the check.
		if(waitingForPurchase){
			waitingForPurchase = false;
			if(GlobalPrefs.isAdsRemoved(this)){
				this.finish();
				EventLogger.logEvent(RemoveAdActivity.this, pageName, showVideoAd ? "click-Remove-B-Success" : "click-Remove-A-Success");
			}

		}
	}

	private static String showVideoAdKey = "show_video_ad";

	/**
	 * 进入去广告界面
	 */
	public static void launch(Activity from, int requestCode) {
		// The layout is decided once here and carried in the extra, so the "show" event and the
		// screen agree.
		boolean showVideoAd = AdConfig.isFunnyRemoveAd(from);
		if(showVideoAd){
			EventLogger.logEvent(from, "情趣去广告界面", "show-B");
		}else {
			EventLogger.logEvent(from, "情趣去广告界面", "show-A");
		}

		Intent intent = new Intent(from, RemoveAdActivity.class);
		intent.putExtra(showVideoAdKey, showVideoAd);
		// Started for a result with the caller's request code, so the caller's `onActivityResult`
		// receives it.
		from.startActivityForResult(intent, requestCode);
	}

}
