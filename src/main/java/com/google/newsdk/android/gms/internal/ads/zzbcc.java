/*
 * Empty final class with no members, annotated so parameters default to non-null.
 */
package com.google.newsdk.android.gms.internal.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class zzbcc {
}
