/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: module version policy types. */
package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
  private DynamiteModule() {}

  public interface VersionPolicy {
    VersionResult selectVersion(Context context, String name, ModuleVersionSource source)
        throws LoadingException;
  }

  public static class LoadingException extends Exception {
    public LoadingException(String message) {
      super(message);
    }
  }
}
