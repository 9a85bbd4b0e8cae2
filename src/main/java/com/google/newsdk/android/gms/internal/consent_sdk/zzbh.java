/*
 * Context over the Application that sends startActivity and getSystemService to an attached
 * Activity when one is set. Otherwise it falls back to the Application.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

public final class zzbh extends ContextWrapper {
  private Activity zza;

  public zzbh(Application contextBase) {
    super(contextBase);
  }

  /**
   * Passing null detaches the Activity and restores the Application fallback.
   */
  public final void zza(Activity act) {
    zza = act;
  }

  @Override
  public final void startActivity(Intent intent) {
    Activity act = zza;
    if (act != null) {
      act.startActivity(intent);
    } else {
      // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; setFlags also
      // replaces any flags the caller set.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      super.startActivity(intent);
    }
  }

  @Override
  public final Object getSystemService(String name) {
    Activity act = zza;
    return (act != null) ? act.getSystemService(name) : super.getSystemService(name);
  }
}
