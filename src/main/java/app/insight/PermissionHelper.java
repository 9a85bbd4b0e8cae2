/*
 * Decides whether to show an explanation dialog for external storage permission or to go straight
 * on to the caller's action.
 */
package app.insight;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import app.insight.core.ResourceIds;
import app.lp.insight.ui.feedack.AskPermissionDialogActivity;

public class PermissionHelper {
    public static void checkStoragePermission(final Activity activity, final View.OnClickListener callback) {
        // The dialog opens only when this is not the first request and the system reports no
        // rationale to show. Otherwise the first-request flag is cleared and the callback runs
        // with a null View.
        if (!InsightPrefs.getInstance().isAskPermission1stTime(activity) &&
                !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String msg = activity.getString(ResourceIds.insight_storage_permission_explained_text);
            showPermissionDialog(activity, msg, "");
        } else {
            InsightPrefs.getInstance().setAskPermission1stTime(activity, false);
            callback.onClick(null);
        }
    }

    private static void showPermissionDialog(Activity activity, String msg, final String action) {
        // The message is passed as both arguments, and the empty action becomes the status source
        // tag.
        AskPermissionDialogActivity.start(activity, msg, msg);
        FeedbackMailer.notifyStatus(activity, action, "dialog-goSet-show");
    }
}
