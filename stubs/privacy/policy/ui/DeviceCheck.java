/* Stand-in for the privacy-policy library's page (the library reuses the name DeviceCheck). The
   policy text lived in that library; this shows a dialog with the given title and the contact
   address. */
package privacy.policy.ui;

import android.app.Activity;
import android.app.AlertDialog;

public final class DeviceCheck {

    private DeviceCheck() {
    }

    public static void showPrivacyPolicy(Activity activity, String title, int titleColor, String email) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(email)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
