/*
 * Declares an empty generic interface with no methods to implement.
 */
package com.google.newsdk.android.gms.ads.internal.util;

public interface Listener<T> {

}
