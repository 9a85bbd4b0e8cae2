// Stand-in for the ads SDK's class ConnectionResult, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common;

/**
 * The real ConnectionResult holds an error code and resolution; this one holds nothing.
 */
public class ConnectionResult {
}
