/*
 * Receives the result of a sync with a named provider, logs it as an event, and hands the UI work
 * to SyncSuccessRunnable or SyncFailureRunnable through runOnUiThread. The constructor's flags are
 * carried through unchanged and decide what those runnables show or open next.
 */
package com.seltavio.periodtracker;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;

class SyncCallback implements com.seltavio.periodtracker.merge.SyncCallback {

    boolean openSwitch;
    String switchKey;
    boolean checkGoogleAccount;
    String providerName;
    MoreActivity moreActivity;

    SyncCallback(MoreActivity moreActivity, String name, boolean openSwitch, String key, boolean checkGoogleAccount) {
        this.moreActivity = moreActivity;
        providerName = name;
        this.openSwitch = openSwitch;
        this.switchKey = key;
        this.checkGoogleAccount = checkGoogleAccount;
    }

    @Override
    public void onSuccess() {
        EventLogger.logEvent(moreActivity, "三方登录", "More页面-"+providerName+"-成功");
        // Both timestamps are stored before the UI runnable is posted, with the unsynced time
        // reset to 0.
        PeriodPrefs.updateLastBackupTime(moreActivity);
        PeriodPrefs.setLastUnSyncTime(moreActivity, 0L);
        moreActivity.runOnUiThread(new SyncSuccessRunnable(this));
    }

    @Override
    public void onFailure(String message) {
        // Any exception while logging or posting is printed and dropped, so a failure report never
        // throws back to the caller.
        try {
            EventLogger.logEvent(moreActivity, "三方登录", "More页面-"+providerName+"-失败-总计");
            EventLogger.logEvent(moreActivity, "三方登录", "More页面-"+providerName+"-失败-"+message);
            moreActivity.runOnUiThread(new SyncFailureRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
