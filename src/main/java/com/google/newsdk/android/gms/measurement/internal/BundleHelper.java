package com.google.newsdk.android.gms.measurement.internal;

import android.os.Bundle;

public final class BundleHelper {

  /** Stores the value under "value" as a double, a long or its string form. */
  public static void putValue(Bundle bundle, Object value) {
    // Only Double and Long keep their type; any other value, Integer included, is stored as its
    // string form. A null value throws NullPointerException at toString.
    if (value instanceof Double) {
      bundle.putDouble("value", (Double) value);
    } else if (value instanceof Long) {
      bundle.putLong("value", (Long) value);
    } else {
      bundle.putString("value", value.toString());
    }
  }

  /** Returns the bundle entry if it has the expected type, or the default when it is missing. */
  public static <T> T getTypedValue(final Bundle bundle, final String name, final Class<T> type,
      final T defaultValue) {
    Object object = bundle.get(name);
    if (object == null) {
      return defaultValue;
    } else if (type.isAssignableFrom(object.getClass())) {
      return type.cast(object);
    } else {
      throw new IllegalStateException(
          String.format(
              "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
              name, type.getCanonicalName(), object.getClass().getCanonicalName()));
    }
  }
}
