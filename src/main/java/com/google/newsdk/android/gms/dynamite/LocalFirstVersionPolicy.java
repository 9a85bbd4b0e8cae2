/*
 * Chooses between the local and remote module copies, always asking the remote source with true
 * and letting the local copy win ties.
 */
package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

/**
 * Policy for preferring local version.
 */
final class LocalFirstVersionPolicy implements DynamiteModule.VersionPolicy {
  @Override
  public final VersionResult selectVersion(Context context, String str, ModuleVersionSource source)
      throws DynamiteModule.LoadingException {
    VersionResult result = new VersionResult();
    result.localVersion = source.getLocalVersion(context, str);
    result.remoteVersion = source.getRemoteVersion(context, str, true);
    // Example: local 4 and remote 4 give -1; local 2 and remote 6 give 1.
    if (result.localVersion == 0 && result.remoteVersion == 0) {
      result.selection = 0;
    } else if (result.localVersion >= result.remoteVersion) {
      result.selection = -1;
    } else {
      result.selection = 1;
    }
    return result;
  }
}
