/*
 * Reloads the fallback full-screen ad for the owning activity when it closes after a pet reward
 * attempt, passing the negated age-ad preference.
 */
package com.seltavio.periodtracker.theme;

import com.seltavio.periodtracker.ads.fullscreen.PetFullScreenAd;
import com.seltavio.periodtracker.data.PeriodPrefs;

class PetAdCloseListener implements PetFullScreenAd.OnCloseListener {
    final PetRewardCallback owner;

    PetAdCloseListener(PetRewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        PetFullScreenAd.getInstance().reloadAd(owner.themeActivity, !PeriodPrefs.isShowAgeAd(owner.themeActivity));
    }
}
