/*
 * Declares the package-private class zzcoj, which has no members.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcoj {
}
