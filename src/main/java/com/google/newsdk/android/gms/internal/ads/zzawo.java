/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzawo {
}
