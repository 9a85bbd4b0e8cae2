/*
 * Class that implements zzetk for zzca and declares no members of its own.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzby implements zzetk<zzca> {
}
