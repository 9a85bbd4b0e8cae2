// Stand-in for the ads SDK's internal class ConfigKeys, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ConfigKeys {
  public static ConfigKey<Boolean> PRIMARY_OMID_ENABLED;
  public static ConfigKey<Boolean> USE_EXECUTOR_FOR_JS;
  public static ConfigKey<Boolean> adTrackerEnabled;
  public static ConfigKey<Boolean> signalListenersEnabled;
}
