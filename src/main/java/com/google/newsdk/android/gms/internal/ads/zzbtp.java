/*
 * Empty class whose only shown use is as the type of zzbtr's second constructor parameter, which
 * is passed null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbtp {
}
