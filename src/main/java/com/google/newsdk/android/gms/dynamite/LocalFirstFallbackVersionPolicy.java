/*
 * Chooses between the local and remote module copies, with ties going to the local copy; the
 * remote lookup gets false when a local version exists and true otherwise.
 */
package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

/**
 * Policy for preferring local version.
 */
final class LocalFirstFallbackVersionPolicy implements DynamiteModule.VersionPolicy {
  @Override
  public final VersionResult selectVersion(Context context, String str, ModuleVersionSource source)
      throws DynamiteModule.LoadingException {
    VersionResult result = new VersionResult();
    result.localVersion = source.getLocalVersion(context, str);
    if (result.localVersion != 0) {
      result.remoteVersion = source.getRemoteVersion(context, str, false);
    } else {
      result.remoteVersion = source.getRemoteVersion(context, str, true);
    }
    // Example: local 3 and remote 3 give -1; local 0 and remote 5 give 1; both 0 give 0.
    if (result.localVersion != 0 || result.remoteVersion != 0) {
      if (result.localVersion >= result.remoteVersion) {
        result.selection = -1;
      } else {
        result.selection = 1;
      }
    } else {
      result.selection = 0;
    }
    return result;
  }
}
