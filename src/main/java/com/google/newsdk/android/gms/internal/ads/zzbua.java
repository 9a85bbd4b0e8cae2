/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbua {
}
