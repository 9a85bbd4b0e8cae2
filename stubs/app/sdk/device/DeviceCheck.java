/* Stand-in for the device-check library's test for devices whose analytics events are dropped.
   No device is flagged, so events always go on. */
package app.sdk.device;

import android.content.Context;

public final class DeviceCheck {

    private DeviceCheck() {
    }

    public static boolean isBlocked(Context context) {
        return false;
    }
}
