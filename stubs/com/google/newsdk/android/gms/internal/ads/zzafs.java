// Stand-in for the ads SDK's internal class zzafs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzafs<T> {
  private final T defaultValue;

  protected zzafs(String key, T defaultValue, int i) {
    this.defaultValue = defaultValue;
  }

  public static zzafs<Boolean> zza(String key, boolean defaultValue) {
    return new zzafs<>(key, defaultValue, 0);
  }

  public static zzafs<Long> zzb(String key, long defaultValue) {
    return new zzafs<>(key, defaultValue, 0);
  }

  public static zzafs<Double> zzc(String key, double defaultValue) {
    return new zzafs<>(key, defaultValue, 0);
  }

  public static zzafs<String> zzd(String key, String defaultValue) {
    return new zzafs<>(key, defaultValue, 0);
  }

  public T zze() {
    return defaultValue;
  }
}
