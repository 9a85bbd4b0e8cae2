/*
 * Declares an empty final class with no members of its own.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class ModuleHolder {}
