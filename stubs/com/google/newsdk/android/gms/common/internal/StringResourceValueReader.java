/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: reads a string by its name. */
package com.google.newsdk.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

public class StringResourceValueReader {
  private final Resources resources;
  private final String packageName;

  public StringResourceValueReader(Context context) {
    resources = context.getResources();
    packageName = context.getPackageName();
  }

  /** The string resource of that name in the app, or null when there is none. */
  public String getString(String name) {
    int id = resources.getIdentifier(name, "string", packageName);
    return id == 0 ? null : resources.getString(id);
  }
}
