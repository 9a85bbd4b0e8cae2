/*
 * Declares an empty class with no fields or methods; zzbln takes an instance of it in its
 * constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbkz {
}
