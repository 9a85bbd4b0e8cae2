/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

final class zzbg {}
