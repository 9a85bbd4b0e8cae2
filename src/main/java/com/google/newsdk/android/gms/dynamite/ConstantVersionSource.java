/*
 * Supplies module versions from a number fixed at construction: the local version is always that
 * number and the remote version is always zero.
 */
package com.google.newsdk.android.gms.dynamite;

import android.content.Context;

/**
 * Reports a fixed local version and no remote version.
 */
final class ConstantVersionSource implements ModuleVersionSource {
  private final int version;

  public ConstantVersionSource(int i, int i2) {
    version = i;
  }

  @Override
  public final int getRemoteVersion(Context context, String str, boolean z) {
    return 0;
  }

  @Override
  public final int getLocalVersion(Context context, String str) {
    return version;
  }
}
