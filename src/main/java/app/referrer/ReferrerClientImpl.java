/*
 * Answers a referrer client's two calls from the device alone. setListener reports setup as
 * finished at once, and getReferrerDetails reads the package's first install time from the package
 * manager. The context passed in is held for the life of the object.
 */
package app.referrer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

/**
 * Stand-in for the store's install-referrer service, which is not there to bind to: the details
 * come from the package manager. No install link is known, so the referrer is empty; the
 * install-begin time is the package's first install time.
 */
class ReferrerClientImpl extends ReferrerClient {
    /** The response code for a finished setup. */
    static final int OK = 0;

    private final Context context;

    ReferrerClientImpl(Context context) {
        this.context = context;
    }

    /**
     * The details can be read at once, so the listener hears right away that setup finished.
     */
    @Override
    public void setListener(ReferrerStateListener referrerStateListener) {
        if (referrerStateListener != null) {
            referrerStateListener.onInstallReferrerSetupFinished(OK);
        }
    }

    @Override
    public ReferrerDetails getReferrerDetails() throws RemoteException {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // firstInstallTime is in milliseconds, so dividing by 1000 gives seconds: 5000 ms
            // becomes 5.
            return new ReferrerDetails("", firstInstallTime / 1000);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported as the RemoteException the method declares, with the
            // same message.
            throw new RemoteException(e.getMessage());
        }
    }
}
