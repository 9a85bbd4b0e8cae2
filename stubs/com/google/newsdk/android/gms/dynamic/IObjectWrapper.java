/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: a binder-wrapped object. */
package com.google.newsdk.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
  String DESCRIPTOR = "com.google.newsdk.android.gms.dynamic.IObjectWrapper";

  abstract class Stub extends android.os.Binder implements IObjectWrapper {
    /** The local object behind the binder, or a wrapper that only hands the binder back. */
    public static IObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IObjectWrapper ? (IObjectWrapper) local : () -> binder;
    }
  }
}
