/*
 * Empty final class with no members; zzbta takes an instance of it as a constructor argument.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbsz {
}
