/* Stand-in for the consent SDK's ad configuration, missing from the com.google.newsdk slice: the files here
   only name the type. */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzab {}
