/*
 * Declares zzbjc as a final subclass of zzbkp that adds no members.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbjc extends zzbkp {}
