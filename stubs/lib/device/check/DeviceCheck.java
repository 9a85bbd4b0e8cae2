/* Stand-in for the device-check library's test for devices whose crash reports are not sent.
   No device is flagged, so reports always go on. */
package lib.device.check;

import android.content.Context;

public final class DeviceCheck {

    private DeviceCheck() {
    }

    public static boolean check(Context context) {
        return false;
    }
}
