/*
 * Receives rewarded full-screen ad events for one pet unlock started by ThemeActivity.loadPetAd,
 * and updates that activity. onLoaded tries to show the ad. onRewarded unlocks the pet and sets
 * the activity's confettiPending flag, and onClosed later turns that flag into confetti. When
 * loading fails, a fallback full-screen ad is tried; its show and close events go to
 * PetAdShowListener and PetAdCloseListener, which both hold this callback. Whenever no ad can be
 * shown, applyNow decides between unlocking the pet anyway and showing the failure dialog.
 */
package com.seltavio.periodtracker.theme;

import com.seltavio.periodtracker.ads.fullscreen.PetFullScreenAd;
import com.seltavio.periodtracker.ads.interstitial.FullScreenAdManager;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.EventLogger;

class PetRewardCallback implements FullScreenAdManager.FullScreenAdListener {
    /**
     * Pet index as returned by PetItem.getIndex(), not a position in the list.
     */
    final int petIndex;
    /**
     * True for a tap on a locked pet in the list, false for the new-pet dialog's button; when
     * true, the unlocked pet also becomes the selected one.
     */
    final boolean applyNow;
    final ThemeActivity themeActivity;

    PetRewardCallback(ThemeActivity themeActivity, int petIndex, boolean applyNow) {
        this.themeActivity = themeActivity;
        this.petIndex = petIndex;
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
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-失败-宠物-" + petIndex);
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-失败-宠物总计");
        // When showAd reports false, the outcome is handled right here; otherwise
        // PetAdShowListener reports whether the ad appeared.
        boolean showPetFullScreenSuccess = PetFullScreenAd.getInstance()
                .showAd(themeActivity, new PetAdShowListener(this), new PetAdCloseListener(this));
        if (!showPetFullScreenSuccess) {
            EventLogger.logEvent(themeActivity, "广告统计", "主题页全屏广告-宠物-显示-失败");
            if (applyNow) {
                themeActivity.unlockPet(petIndex, true);
            } else {
                themeActivity.showPetLoadFailure(petIndex);
            }
        }
    }

    @Override
    public void onRewarded() {
        // Set before unlocking so that a later onClosed shows confetti; onClosed clears it again.
        themeActivity.confettiPending = true;
        if (applyNow) {
            themeActivity.unlockPet(petIndex, true);
        } else {
            themeActivity.unlockPet(petIndex, false);
        }
        themeActivity.showPetUnlockDialog(petIndex);
        GlobalPrefs.markRewardUnlocked(themeActivity);
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-播放-成功-宠物-" + petIndex);
        EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-播放-成功-宠物总计");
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
        // replays the unlock dialog in onCreate.
        boolean isFullScreenShow = FullScreenAdManager.getInstance().tryShow(themeActivity);
        if (isFullScreenShow) {
            themeActivity.adRewarded = true;
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-宠物-" + petIndex);
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-宠物总计");
        } else {
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-播放失败-宠物-" + petIndex);
            EventLogger.logEvent(themeActivity, themeActivity.pageName, "视频广告-加载-成功-播放失败-宠物总计");
            if (applyNow) {
                themeActivity.unlockPet(petIndex, true);
            } else {
                themeActivity.showPetLoadFailure(petIndex);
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
