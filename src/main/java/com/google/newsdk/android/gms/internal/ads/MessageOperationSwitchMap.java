/*
 * Fills a fixed table once, when the class initializes, giving each slot a distinct case label
 * from 1 to 7; for example, slot 3 holds 1 and slot 0 holds 6.
 */
package com.google.newsdk.android.gms.internal.ads;

final class MessageOperationSwitchMap {
  /** Case label for each {@link MessageOperation} ordinal. */
  static final int[] cases;

  static {
    MessageOperation.allValues();
    // Size 7 covers slots 0 to 6, which are all the slots written below.
    cases = new int[7];
    try {
      cases[3] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[4] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[2] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[5] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[6] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[0] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[1] = 7;
    } catch (NoSuchFieldError e) {
    }
  }
}
