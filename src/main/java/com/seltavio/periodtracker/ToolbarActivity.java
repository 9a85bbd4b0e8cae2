/*
 * Base screen that configures the toolbar, the themed full-screen backgrounds and the slide
 * transitions shared by its subclasses. A subclass calls setupViews() after setting its content
 * view. That method reads getToolbarStyle() and navIconStyle to style the action bar, then looks
 * up optional root views by id and gives each a top padding and a background. Back presses, from
 * the hardware key and from the toolbar home item, both go through goBack(), so a subclass can
 * override goBack() to change what leaving means. finish(), startActivity() and
 * startActivityForResult() each add a slide animation on API 21 and above.
 */
package com.seltavio.periodtracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ScreenUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public abstract class ToolbarActivity extends BaseActivity {
    /**
     * Chooses the home indicator: 1 gives a close icon and any other value gives a back arrow.
     * Subclasses must set it before calling super.setupViews(), because it is read only there.
     */
    protected int navIconStyle;

	@Override
	public void applyTheme() {
		// The super call runs first so that the toolbar theme set next is applied after whatever
		// the base theme sets.
		super.applyTheme();
		if (ThemeResources.isDarkTheme(this)) {
			setTheme(R.style.ThemeToolBarDark);
		} else {
			setTheme(R.style.ThemeToolBarLight);
		}
	}
	
	@SuppressLint("NewApi")
	public void finish() {
		super.finish();
		try {
			// The main screen leaves with no animation, and other screens slide out to the right.
			// Any failure while overriding the transition is ignored, so finishing is never
			// blocked by an animation.
			if(this instanceof MainActivity) {
				this.overridePendingTransition(0, 0);
			}else if(Build.VERSION.SDK_INT >= 21) {
				this.overridePendingTransition(0, R.anim.slide_out_right);
			}
		}catch (Exception  | Error e) {
		}
	}
	
	public void goBack() {
		finish();
	}
	
	@SuppressLint("NewApi")
	public void setupViews() {
		// Toolbar styling runs only when the style is 1; a subclass that returns anything else
		// skips straight to the background setup below.
		int toolbarStyle = getToolbarStyle();
		if (toolbarStyle == 1) {
			Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
			if(toolbar != null) {
				final ImageView ivDivider = (ImageView) findViewById(R.id.iv_divider);
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				if (navIconStyle == 1) {
					// The purple title and icon are used only in theme mode 0 with a light theme;
					// every other combination gets white ones.
					if (themeMode == 0
							&& !ThemeResources.isDarkTheme(this)) {
						//purple
						toolbar.setTitleTextColor(getResources().getColor(R.color.purple_title_text));
						getSupportActionBar().setHomeAsUpIndicator(
								R.drawable.vector_close_purple);
					} else {
						toolbar.setTitleTextColor(getResources().getColor(R.color.white));
						getSupportActionBar().setHomeAsUpIndicator(
								R.drawable.vector_close_white);
					}
				} else {
					if (themeMode == 0
							&& !ThemeResources.isDarkTheme(this)) {
						//purple
						toolbar.setTitleTextColor(getResources().getColor(R.color.purple_title_text));
						getSupportActionBar().setHomeAsUpIndicator(
								R.drawable.vector_back_purple);
					} else {
						toolbar.setTitleTextColor(getResources().getColor(R.color.white));
						getSupportActionBar().setHomeAsUpIndicator(
								R.drawable.vector_back_white);
					}
				}
				// The toolbar gets the no_color resource as its background so that the root
				// background set below can show through it.
				toolbar.setBackgroundResource(R.color.no_color);
				if (ivDivider != null) {
					if (themeMode == 0) {
						ivDivider.setImageResource(R.color.divide);
					} else {
						ivDivider.setImageResource(R.color.white_30);
					}
				}
			}
		}
		// The current skin name is the key into the theme image maps used below.
		String skin = ThemeResources.getThemePackageName(this);

		View rootView = findViewById(R.id.root);
		if(rootView != null) {
			if(Build.VERSION.SDK_INT >= 21){
				// Each optional root view is padded at the top by the status bar height on API 21
				// and above.
				rootView.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
			}
			try {
				Object image = PetThemeUtils.getThemeImages(this).get(skin);
				if(image == null) {
					// An unknown skin is replaced by "skin.white.purple" both here and in the
					// stored setting. The local skin is updated too, so the blur lookup below uses
					// the same fallback.
					skin = "skin.white.purple";
					ThemeResources.setThemePackageName(this, "skin.white.purple");
					image = PetThemeUtils.getThemeImages(this).get("skin.white.purple");
				}

				// Map values are either a drawable resource id (Integer) or a file path (String)
				// that is loaded as a bitmap.
				if(image instanceof Integer) {
					rootView.setBackgroundResource((Integer)image);
				}else {
					rootView.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap((String)image)));
				}
			}catch (Exception | Error e) {
				rootView.setBackgroundResource(ThemeResources.getMensesColorRes(this));
				EventLogger.logEvent(ToolbarActivity.this, "OOM", "ToolbarActivity-root");
			}
		}

		View rootBlurView = findViewById(R.id.root_blur);
		if(rootBlurView != null) {
			if(Build.VERSION.SDK_INT >= 21){
				rootBlurView.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
			}
			try {
				Object image = PetThemeUtils.getThemeBlurImages(this).get(skin);
				// This fallback also works when there is no root view and the block above never
				// ran.
				if(image == null) {
					ThemeResources.setThemePackageName(this, "skin.white.purple");
					image = PetThemeUtils.getThemeBlurImages(this).get("skin.white.purple");
				}
				if(image instanceof Integer) {
					rootBlurView.setBackgroundResource((Integer)image);
				}else {
					rootBlurView.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap((String)image)));
				}
			}catch (Exception | Error e) {
				rootBlurView.setBackgroundResource(ThemeResources.getMensesColorRes(this));
				EventLogger.logEvent(ToolbarActivity.this, "OOM", "ToolbarActivity-root_blur");
			}
		}

		View rootPurpleView = findViewById(R.id.root_purple);
		if(rootPurpleView != null) {
			if(Build.VERSION.SDK_INT >= 21){
				rootPurpleView.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
			}
			try {
				rootPurpleView.setBackgroundResource(R.drawable.bg_purple_star);
			}catch (Exception | Error e) {
				rootPurpleView.setBackgroundResource(R.color.npc_white_purple);
				EventLogger.logEvent(ToolbarActivity.this, "OOM", "ToolbarActivity-root_purple");
			}
		}

		View rootWaterView = findViewById(R.id.root_water);
		if(rootWaterView != null) {
			if(Build.VERSION.SDK_INT >= 21){
				rootWaterView.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
			}
			// No try block is used here because only a drawable resource is set, with no theme
			// lookup or bitmap load.
			rootWaterView.setBackgroundResource(R.drawable.shape_bg_water);
		}

		View rootLayoutView = findViewById(R.id.root_layout);
		if(rootLayoutView != null) {
			if(Build.VERSION.SDK_INT >= 21){
				rootLayoutView.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added, but returning true still lets the options menu be created.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so that the Activity does not run its default back
		// handling and goBack() is the only exit path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventLogger.logEvent(ToolbarActivity.this, pageName, "Click-key back");
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		try {
			if(Build.VERSION.SDK_INT >= 21) {
				// Opening screens slide in from the right, matching the slide out to the right in
				// finish().
				this.overridePendingTransition(R.anim.slide_in_right, 0);
			}
		}catch (Exception | Error e){
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		try {
			if(Build.VERSION.SDK_INT >= 21) {
				this.overridePendingTransition(R.anim.slide_in_right, 0);
			}
		}catch (Exception | Error e){
		}
	}

	public int getToolbarStyle() {
		// The default is 1, which turns toolbar styling on in setupViews().
		return 1;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar up/close button arrives as android.R.id.home and is treated the same as the
		// back key.
		case android.R.id.home:
			EventLogger.logEvent(ToolbarActivity.this, pageName, "Click-menu back");
			goBack();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
