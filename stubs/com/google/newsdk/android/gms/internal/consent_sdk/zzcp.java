/* Stand-in for the consent SDK's factory type, missing from the com.google.newsdk slice: a
   factory is a provider that builds its value. */
package com.google.newsdk.android.gms.internal.consent_sdk;

public interface zzcp<T> extends zzct<T> {}
