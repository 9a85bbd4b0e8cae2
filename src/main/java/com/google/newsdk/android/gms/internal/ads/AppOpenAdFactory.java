/*
 * AppOpenAdController provider whose subclasses create an AppOpenAdComponent from config, module
 * and index holder.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class AppOpenAdFactory implements AppOpenAdProvider<AppOpenAdController> {

  public abstract AppOpenAdComponent createLoader(AdAdapterConfig config, AdsModule module, IndexHolder index);
}
