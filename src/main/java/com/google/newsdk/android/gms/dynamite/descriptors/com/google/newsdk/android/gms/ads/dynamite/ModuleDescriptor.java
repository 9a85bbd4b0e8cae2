package com.google.newsdk.android.gms.dynamite.descriptors.com.google.newsdk.android.gms.ads.dynamite;

/**
 * Describes the ads dynamite module and its version.
 */
public class ModuleDescriptor {
  /**
   * The module id.
   */
  public static final String MODULE_ID = "com.google.newsdk.android.gms.ads.dynamite";

  /**
   * The module version.
   */
  public static final int MODULE_VERSION = 210890500;
}
