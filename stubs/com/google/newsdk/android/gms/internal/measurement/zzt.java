/* Stand-in for the measurement SDK's bundle receiver, missing from the com.google.newsdk slice:
   the service answers a request through it. */
package com.google.newsdk.android.gms.internal.measurement;

import android.os.Bundle;

public interface zzt {
  /** Takes the answer; null when there is none. */
  void zza(Bundle result);
}
