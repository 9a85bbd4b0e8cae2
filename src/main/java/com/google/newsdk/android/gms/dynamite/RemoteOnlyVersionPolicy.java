/*
 * Considers only the remote copy: the local version is never queried and stays 0, so the selection
 * is 1 for any nonzero remote version and 0 otherwise.
 */
package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

/**
 * Policy for selecting a remote version.
 */
final class RemoteOnlyVersionPolicy implements DynamiteModule.VersionPolicy {
  @Override
  public final VersionResult selectVersion(Context context, String str, ModuleVersionSource source)
      throws DynamiteModule.LoadingException {
    VersionResult result = new VersionResult();
    result.remoteVersion = source.getRemoteVersion(context, str, false);
    if (result.remoteVersion == 0) {
      result.selection = 0;
    } else {
      result.selection = 1;
    }
    return result;
  }
}
