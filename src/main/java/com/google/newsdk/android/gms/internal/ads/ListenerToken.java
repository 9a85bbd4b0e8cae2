/*
 * An empty type, taken as a constructor argument by the listeners.
 */
package com.google.newsdk.android.gms.internal.ads;

final class ListenerToken {
}
