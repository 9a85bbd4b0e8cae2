/*
 * Holds one instance each of the primary, secondary and tertiary ad registries, created together
 * when the class initializes its static instance. The static getters read from that single
 * instance, so repeated calls return the same registry objects.
 */
package com.google.newsdk.android.gms.internal.ads;

/**
 * Central holder of the ad registries.
 */
public final class ServiceLocator {
  /**
   * Built eagerly during class initialization, so the registries exist before any getter runs.
   */
  private static final ServiceLocator instance = new ServiceLocator();

  private final PrimaryAdsRegistry primaryRegistry;
  private final SecondaryAdsRegistry secondaryRegistry;
  private final TertiaryAdsRegistry tertiaryRegistry;

  protected ServiceLocator() {
    PrimaryAdsRegistry PrimaryRegistry = new PrimaryAdsRegistry();
    SecondaryAdsRegistry SecondaryRegistry = new SecondaryAdsRegistry();
    TertiaryAdsRegistry TertiaryRegistry = new TertiaryAdsRegistry();
    primaryRegistry = PrimaryRegistry;
    secondaryRegistry = SecondaryRegistry;
    tertiaryRegistry = TertiaryRegistry;
  }

  /**
   * Gets the SecondaryAdsRegistry.
   */
  public static SecondaryAdsRegistry getSecondaryRegistry() {
    return instance.secondaryRegistry;
  }

  /**
   * Gets the PrimaryAdsRegistry.
   */
  public static PrimaryAdsRegistry getPrimaryRegistry() {
    return instance.primaryRegistry;
  }

  /**
   * Gets the TertiaryAdsRegistry.
   */
  public static TertiaryAdsRegistry getTertiaryRegistry() {
    return instance.tertiaryRegistry;
  }
}
