package com.google.newsdk.android.gms.dynamite;

import android.database.Cursor;

/**
 * Holder for a Cursor.
 */
final class CursorHolder {
  /**
   * This field is public and mutable, and nothing here synchronizes access to it.
   */
  public Cursor cursor;
}
