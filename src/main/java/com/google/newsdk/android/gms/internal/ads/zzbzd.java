package com.google.newsdk.android.gms.internal.ads;

// Type of the second constructor parameter of zzbzf; zzbze passes null for it.
final class zzbzd {}
