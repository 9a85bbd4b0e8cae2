/*
 * Empty final class that declares no members of its own.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

public final class zzy {
}
