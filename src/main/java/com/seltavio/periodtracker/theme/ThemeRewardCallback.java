/*
 * Receives rewarded full-screen ad events for one theme unlock started by
 * ThemeActivity.loadThemeAd, and updates that activity. onLoaded tries to show the ad. onRewarded
 * unlocks the theme and sets the activity's confettiPending flag, and onClosed later turns that
 * flag into confetti. When loading fails, a fallback full-screen ad is tried; its show and close
 * events go to ThemeAdShowListener and ThemeAdCloseListener, which both hold this callback.
 * Whenever no ad can be shown, applyNow decides between unlocking the theme anyway and showing the
 * failure dialog.
 */
package com.seltavio.periodtracker.theme;

import com.seltavio.periodtracker.ads.fullscreen.PetFullScreenAd;
import com.seltavio.periodtracker.ads.interstitial.FullScreenAdManager;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.EventLogger;

class ThemeRewardCallback implements FullScreenAdManager.FullScreenAdListener {
    /**
     * True for a tap on a locked theme in the list, false for the new-theme dialog's button; when
     * true, the unlocked theme is also applied.
     */
    final boolean applyNow;
    final ThemeActivity themeActivity;
    /**
     * Theme package name, matched against Theme.getPkgName() when the list is updated.
     */
    final String themePkg;

    ThemeRewardCallback(ThemeActivity themeActivity, String themePkg, boolean applyNow) {
        this.themeActivity = themeActivity;
        this.themePkg = themePkg;
        this.applyNow = applyNow;
    }

    @Override
    public void onLoadFailed() {
        try {
            // Exceptions from dismissing the loading dialog are printed and ignored, so the rest
            // of the callback still runs.
            if (themeActivity.progressDialog != null && themeActivity.progressDialog.isShowing()) {
                themeActivity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-失败-主题-" + themePkg);
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-失败-主题总计");
        // When showAd reports false, the outcome is handled right here; otherwise
        // ThemeAdShowListener reports whether the ad appeared.
        boolean showPetFullScreenSuccess = PetFullScreenAd.getInstance()
                .showAd(themeActivity, new ThemeAdShowListener(this), new ThemeAdCloseListener(this));
        if (!showPetFullScreenSuccess) {
            EventLogger.logEvent(themeActivity, "广告统计", "主题页全屏广告-主题-显示-失败");
            if (applyNow) {
                themeActivity.unlockTheme(themePkg, true);
            } else {
                themeActivity.showThemeLoadFailure(themePkg);
            }
        }
    }

    @Override
    public void onRewarded() {
        // Set before unlocking so that a later onClosed shows confetti; onClosed clears it again.
        themeActivity.confettiPending = true;
        if (applyNow) {
            themeActivity.unlockTheme(themePkg, true);
        } else {
            themeActivity.unlockTheme(themePkg, false);
        }
        themeActivity.showThemeUnlockDialog(themePkg);
        GlobalPrefs.markRewardUnlocked(themeActivity);
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-播放-成功-主题-" + themePkg);
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-播放-成功-主题总计");
    }

    @Override
    public void onLoaded() {
        try {
            if (themeActivity.progressDialog != null && themeActivity.progressDialog.isShowing()) {
                themeActivity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // adRewarded is set only when the ad actually appears, so a recreation after this point
        // replays the theme unlock dialog in onCreate.
        boolean isFullScreenShow = FullScreenAdManager.getInstance().tryShow(themeActivity);
        if (isFullScreenShow) {
            themeActivity.adRewarded = true;
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-主题-" + themePkg);
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-主题总计");
        } else {
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-播放失败-主题-" + themePkg);
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-播放失败-主题总计");
            if (applyNow) {
                themeActivity.unlockTheme(themePkg, true);
            } else {
                themeActivity.showThemeLoadFailure(themePkg);
            }
        }
    }

    @Override
    public void onClosed() {
        try {
            if (themeActivity.progressDialog != null && themeActivity.progressDialog.isShowing()) {
                themeActivity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Confetti plays only if onRewarded ran; closing the ad without a reward leaves the flag
        // false and shows nothing.
        if (themeActivity.confettiPending) {
            themeActivity.showConfetti();
            themeActivity.confettiPending = false;
        }
    }
}
