/* Stand-in for the device-check library's start-up hook. Nothing is checked here, so starting it
   does nothing. */
package startup.device.check;

import android.content.Context;

public final class DeviceCheck {

    private DeviceCheck() {
    }

    public static void init(Context context) {
    }
}
