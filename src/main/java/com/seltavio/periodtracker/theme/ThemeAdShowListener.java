/*
 * Handles whether the fallback full-screen ad for a theme unlock, started by ThemeRewardCallback,
 * was shown. A shown ad unlocks the theme, applying it only when applyNow is set, then opens the
 * congratulations dialog and records the reward unlock. A failed show still unlocks and applies
 * the theme when applyNow is set. Otherwise it opens the failure dialog.
 */
package com.seltavio.periodtracker.theme;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd;

class ThemeAdShowListener implements FullScreenAd.OnShowListener {

    final ThemeRewardCallback owner;

    ThemeAdShowListener(ThemeRewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShowResult(boolean shown) {
        if (shown) {
            EventLogger.logEvent(owner.themeActivity, "广告统计", "主题页全屏广告-主题-显示-成功");
            if (owner.applyNow) {
                owner.themeActivity.unlockTheme(owner.themePkg, true);
            } else {
                owner.themeActivity.unlockTheme(owner.themePkg, false);
            }
            owner.themeActivity.showThemeUnlockDialog(owner.themePkg);
            GlobalPrefs.markRewardUnlocked(owner.themeActivity);
        } else {
            EventLogger.logEvent(owner.themeActivity, "广告统计", "主题页全屏广告-主题-显示-失败");
            if (owner.applyNow) {
                owner.themeActivity.unlockTheme(owner.themePkg, true);
            } else {
                owner.themeActivity.showThemeLoadFailure(owner.themePkg);
            }
        }
    }
}
