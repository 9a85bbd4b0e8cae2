/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: wraps a local object as an
   IObjectWrapper binder. */
package com.google.newsdk.android.gms.dynamic;

import android.os.IBinder;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
  private final T wrapped;

  private ObjectWrapper(T wrapped) {
    this.wrapped = wrapped;
    attachInterface(this, DESCRIPTOR);
  }

  public static <T> IObjectWrapper wrap(T object) {
    return new ObjectWrapper<T>(object);
  }

  /**
   * The real unwrap reads a foreign binder's single field by reflection, but here such wrappers
   * give null.
   */
  public static Object unwrap(IObjectWrapper wrapper) {
    return wrapper instanceof ObjectWrapper ? ((ObjectWrapper<?>) wrapper).wrapped : null;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
