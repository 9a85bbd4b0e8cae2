package com.google.newsdk.android.gms.dynamite;

/**
 * Result of a VersionPolicy.
 */
public final class VersionResult {
  /**
   * Both stay 0 unless a policy fills them; policies treat 0 as no module from that source.
   */
  public int localVersion = 0;
  public int remoteVersion = 0;

  /**
   * Indicates whether and how the remote module should be loaded:
   * <p><ul>
   * <li>0: failure - no module was found.
   * <li>-1: use local version.
   * <li>+1: use remote version.
   * </ul></p>
   */
  public int selection = 0;
}
