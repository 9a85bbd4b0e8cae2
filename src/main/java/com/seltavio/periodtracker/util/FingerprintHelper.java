/*
 * Wraps the compat fingerprint API. isAvailable checks for hardware with enrolled fingerprints,
 * authenticate starts a scan and passes its outcome to a FingerprintCallback, and
 * cancelAuthentication stops the scan. They share the static cancellationSignal, so a cancel
 * applies only to the latest authenticate call.
 */
package com.seltavio.periodtracker.util;

import android.app.KeyguardManager;
import android.content.Context;

public class FingerprintHelper {

    /**
     * Replaced on each authenticate call that gets past the lock-screen check, and null until the
     * first one, so cancelling before that does nothing.
     */
    public static androidx.core.os.CancellationSignal cancellationSignal;

    /**
     * Returns true only when hardware is detected and at least one fingerprint is enrolled; any
     * exception gives false.
     */
    public static boolean isAvailable(Context context) {
        boolean available = false;
        try {
            androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager = androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(context);
            if(fingerprintManager.isHardwareDetected()) {
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    available = true;
                }
            }
        } catch (Exception e) {
        }
        return available;
    }

    /**
     * Returns without calling any callback method when the device has no secure lock screen.
     * Otherwise onStart runs before the scan begins, and the scan's outcome arrives later through
     * onError, onFailed or onSucceeded. No crypto object or handler is passed.
     */
    public static void authenticate(Context context, final FingerprintCallback callback) {
        try {
            androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager = androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(context);
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (!mKeyguardManager.isKeyguardSecure()) {
                return;
            }

            if (callback != null) {
                callback.onStart();
            }

            cancellationSignal = new androidx.core.os.CancellationSignal();
            androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback authenticationCallback = new androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                // Help hints from the sensor are dropped and never reach the callback.
                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                }

                @Override
                public void onAuthenticationSucceeded(androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result) {
                    if (callback != null) {
                        callback.onSucceeded(result);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            };

            fingerprintManager.authenticate(null, 0, cancellationSignal, authenticationCallback, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            try {
                cancellationSignal.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the scan outcome; every method is called only when a non-null callback was passed to
     * authenticate.
     */
    public interface FingerprintCallback {
        void onError(int errorCode, CharSequence errorMessage);
        void onFailed();
        void onSucceeded(androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result);
        void onStart();
    }
}
