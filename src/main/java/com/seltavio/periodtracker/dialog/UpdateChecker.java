/*
 * Decides from a remote JSON config whether to offer an app update, and shows a dialog when it
 * does. checkForUpdate returns true only when it opens that dialog. Two stored values gate it: a
 * "later" count and the last update version accepted. The dialog's buttons write both values back.
 */
package com.seltavio.periodtracker.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.util.AppUtils;
import com.seltavio.periodtracker.util.IntentUtil;

import androidx.appcompat.app.AlertDialog;

import app.ads.config.AdDisplayUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    public boolean checkForUpdate(Context context) {
        boolean b = false;
        int later_count = GlobalPrefs.getUpdateLaterCount(context);
        // Checks run only when the count is 0 or 6. Later sets it to 1, which stops checks until
        // the count becomes 0 or 6 again.
        if(later_count != 0 && later_count != 6) {
            return b;
        }

        String jsonString = AdDisplayUtils.getUpdateConfig(context);
        if(jsonString != null && !jsonString.equals("")) {
            try {
                // The keys package, type, update_ver, url_market and info are required. A missing
                // key throws, the exception is printed, and the method returns false.
                JSONObject json = new JSONObject(jsonString);
                String packageName = json.getString("package");
                // No prompt is shown when the package named in the config is already installed.
                if(AppUtils.isPackageInstalled(context, packageName)) {
                    return b;
                }
                int type = json.getInt("type");
                // Only config types 1 and 3 can lead to a prompt.
                if(type != 1 && type != 3) {
                    return b;
                }
                int update_ver = json.getInt("update_ver");
                int ver = GlobalPrefs.getUpdateVersion(context);
                if(ver == update_ver) {
                    return b; //Updated already.
                }
                // Only a version above the stored one is offered: with 3 stored, 4 opens the
                // dialog and 2 returns false.
                if(update_ver > ver) {
                    showUpdateDialog(context, json.getString("url_market"), json.getString("info"), update_ver);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    private void showUpdateDialog(Context context, String url, String info, int update_ver) {
        try {
            AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(context);
            builder.setTitle(R.string.tip);
            builder.setMessage(info);
            builder.setPositiveButton(context.getString(R.string.update), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The version is stored before launching, so the same version is not offered
                    // again.
                    GlobalPrefs.setUpdateVersion(context, update_ver);
                    try {
                        // Tries the market intent first and falls back to a web intent when no
                        // activity handles it.
                        context.startActivity(IntentUtil.getMarketIntent(context, url));
                    } catch (ActivityNotFoundException e){
                        context.startActivity(IntentUtil.getWebIntent(context, url));
                    }
                    // Resetting the count to 0 lets later checks run again for newer versions.
                    GlobalPrefs.setUpdateLaterCount(context, 0);
                }
            });
            builder.setNegativeButton(context.getString(R.string.later), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Setting the count to 1 makes checkForUpdate return false at its first check.
                    GlobalPrefs.setUpdateLaterCount(context, 1);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
