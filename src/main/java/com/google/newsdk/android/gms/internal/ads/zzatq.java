package com.google.newsdk.android.gms.internal.ads;

// Marker parameter type for the listener bridge constructors.
final class zzatq {}
