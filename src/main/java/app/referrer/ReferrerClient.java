/*
 * An abstract client for referrer details, built with newBuilder(context).build(), which checks
 * for a null context and returns a ReferrerClientImpl.
 */
package app.referrer;

import android.content.Context;
import android.os.RemoteException;

public abstract class ReferrerClient {
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context2) {
            this.context = context2;
        }

        /**
         * Copies the field to a local before the check. A null context gives an
         * IllegalArgumentException, never a client.
         */
        public ReferrerClient build() {
            Context context2 = this.context;
            if (context2 != null) {
                return new ReferrerClientImpl(context2);
            }
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
    }

    public abstract void setListener(ReferrerStateListener referrerStateListener);

    /**
     * Implementations may throw RemoteException, which callers must handle.
     */
    public abstract ReferrerDetails getReferrerDetails() throws RemoteException;
}
