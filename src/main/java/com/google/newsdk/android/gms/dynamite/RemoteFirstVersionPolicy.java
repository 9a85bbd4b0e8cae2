/*
 * Chooses between the local and remote module copies, always asking the remote source with true
 * and letting the remote copy win ties.
 */
package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

/**
 * Policy for preferring remote version.
 */
final class RemoteFirstVersionPolicy implements DynamiteModule.VersionPolicy {
  @Override
  public final VersionResult selectVersion(Context context, String str, ModuleVersionSource source)
      throws DynamiteModule.LoadingException {
    VersionResult result = new VersionResult();
    result.localVersion = source.getLocalVersion(context, str);
    result.remoteVersion = source.getRemoteVersion(context, str, true);
    // Example: local 4 and remote 4 give 1; local 6 and remote 2 give -1.
    if (result.localVersion == 0 && result.remoteVersion == 0) {
      result.selection = 0;
    } else if (result.remoteVersion >= result.localVersion) {
      result.selection = 1;
    } else {
      result.selection = -1;
    }
    return result;
  }
}
