package com.google.newsdk.android.gms.internal.ads;

/**
 * Has no fields or methods; instances carry only their type.
 */
public class zzaq {
}
