/*
 * Stand-in for Play services' Scope (play-services-base, not served here): an OAuth scope. The
 * plain sign-in screen (SignInHubActivity) asks for no scopes, so it is not kept.
 */
package com.google.android.gms.common.api;

public final class Scope {
  public Scope(String scopeUri) {}
}
