/*
 * Handles whether the fallback full-screen ad for a pet unlock, started by PetRewardCallback, was
 * shown. A shown ad unlocks the pet, selecting it only when applyNow is set, then opens the
 * congratulations dialog and records the reward unlock. A failed show still unlocks and selects
 * the pet when applyNow is set. Otherwise it opens the failure dialog.
 */
package com.seltavio.periodtracker.theme;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.zjsoft.baseadlib.ads.fullscreen.FullScreenAd;

class PetAdShowListener implements FullScreenAd.OnShowListener {

    final PetRewardCallback owner;

    PetAdShowListener(PetRewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShowResult(boolean shown) {
        if (shown) {
            EventLogger.logEvent(owner.themeActivity, "广告统计", "主题页全屏广告-宠物-显示-成功");
            if (owner.applyNow) {
                owner.themeActivity.unlockPet(owner.petIndex, true);
            } else {
                owner.themeActivity.unlockPet(owner.petIndex, false);
            }
            owner.themeActivity.showPetUnlockDialog(owner.petIndex);
            GlobalPrefs.markRewardUnlocked(owner.themeActivity);
        } else {
            EventLogger.logEvent(owner.themeActivity, "广告统计", "主题页全屏广告-宠物-显示-失败");
            if (owner.applyNow) {
                owner.themeActivity.unlockPet(owner.petIndex, true);
            } else {
                owner.themeActivity.showPetLoadFailure(owner.petIndex);
            }
        }
    }
}
