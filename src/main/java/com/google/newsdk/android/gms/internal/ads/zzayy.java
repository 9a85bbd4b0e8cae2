package com.google.newsdk.android.gms.internal.ads;

// Marker type that only selects a constructor overload.
final class zzayy {
}
