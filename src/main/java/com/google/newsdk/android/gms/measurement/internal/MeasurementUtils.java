/*
 * Static helpers for measurement code. They read a named string resource with a null fallback,
 * deep-copy an object through Java serialization, and look up a value in parallel key and value
 * arrays. The methods share no state and can be called in any order.
 */
package com.google.newsdk.android.gms.measurement.internal;

import android.content.Context;
import android.content.res.Resources;

import com.google.newsdk.android.gms.common.internal.Preconditions;
import com.google.newsdk.android.gms.common.internal.StringResourceValueReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class MeasurementUtils {

  /** Reads a string resource by name, or returns null when it does not exist. */
  public static String getStringResource(Context context, String name) {
    try {
      return new StringResourceValueReader(context).getString(name);
    } catch (Resources.NotFoundException e) {
      // A missing resource returns null rather than letting Resources.NotFoundException propagate.
      return null;
    }
  }

  /** Copies an object by serializing and deserializing it; returns null on failure. */
  public static Object deepCopy(Object original) {
    if (original == null) {
      return null;
    }
    ObjectOutputStream objectOutputStream = null;
    ObjectInputStream objectInputStream = null;
    try {
      // The inner finally closes both streams whether the copy succeeds or throws. An IOException
      // from close reaches the outer catch and also yields null.
      try {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        // The object and everything it references must be Serializable. Otherwise writeObject
        // throws an IOException, and the method returns null.
        objectOutputStream.writeObject(original);
        objectOutputStream.flush();
        objectInputStream =
            new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
        return objectInputStream.readObject();
      } finally {
        if (objectOutputStream != null) {
          objectOutputStream.close();
        }
        if (objectInputStream != null) {
          objectInputStream.close();
        }
      }
    } catch (IOException | ClassNotFoundException e) {
      return null;
    }
  }

  /** Returns the entry of values at the index where keys holds the given value. */
  public static String findMappedValue(String value, String[] keys, String[] values) {
    Preconditions.checkNotNull(keys);
    Preconditions.checkNotNull(values);
    // Only the first min(keys.length, values.length) pairs are compared. For example, three keys
    // and two values check only indexes 0 and 1.
    for (int i = 0, limit = Math.min(keys.length, values.length); i < limit; ++i) {
      // A null value matches a null key; otherwise equals decides. When keys repeat, the lowest
      // index wins.
      if ((value == null && keys[i] == null) || (value != null && value.equals(keys[i]))) {
        return values[i];
      }
    }
    return null;
  }
}
