/* Stand-in for the consent SDK's debug-geography setting, missing from the com.google.newsdk
   slice. */
package com.google.newsdk.android.gms.internal.consent_sdk;

public enum zzbs {
  DEBUG_PARAM_UNKNOWN,
  ALWAYS_SHOW,
  GEO_OVERRIDE_EEA,
  GEO_OVERRIDE_NON_EEA
}
