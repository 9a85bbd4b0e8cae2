package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

/**
 * A source of version information for Dynamite modules.
 */
public interface ModuleVersionSource {

  /**
   * Returns the module version of the given module in a remote APK.
   *
   * @param context Android context.
   * @param name The name of the module to load.
   */
  int getRemoteVersion(Context context, String name, boolean z) throws DynamiteModule.LoadingException;

  /**
   * Returns the module version of the named module packaged in the local APK.
   *
   * @param context Android context.
   * @param name The name of the module to load.
   */
  int getLocalVersion(Context context, String name);
}
