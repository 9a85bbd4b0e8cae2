/*
 * Runs ProviderInstaller.installIfNeeded on a background thread through AsyncTask and reports the
 * outcome to a listener on the UI thread. doInBackground turns the outcome into an int code, zero
 * meaning success or an error code taken from the caught exception. onPostExecute either signals
 * success or passes that code, plus a resolution intent from the shared availability helper, to
 * the failure callback.
 */
package com.google.newsdk.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.newsdk.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.newsdk.android.gms.common.GooglePlayServicesRepairableException;

final class ProviderInstallTask extends AsyncTask<Void, Void, Integer> {
  final Context context;
  final ProviderInstaller.ProviderInstallListener listener;

  ProviderInstallTask(Context context, ProviderInstaller.ProviderInstallListener listener) {
    super();
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected final Integer doInBackground(Void[] params) {
    int result;
    try {
      ProviderInstaller.installIfNeeded(this.context);
      result = 0;
    } catch (GooglePlayServicesRepairableException e) {
      result = e.getConnectionStatusCode();
    } catch (GooglePlayServicesNotAvailableException e) {
      result = e.errorCode;
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Integer result) {
    // Zero is the success marker that doInBackground sets; any other value is handled as an error
    // code.
    if (result == 0) {
      listener.onProviderInstalled();
    } else {
      Intent recovery = ProviderInstaller.apiAvailability.getErrorResolutionIntent(
          this.context, result, "pi");
      listener.onProviderInstallFailed(result, recovery);
    }
  }
}
