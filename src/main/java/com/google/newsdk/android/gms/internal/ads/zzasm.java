/*
 * Declares an empty final class with no members.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzasm {
}
