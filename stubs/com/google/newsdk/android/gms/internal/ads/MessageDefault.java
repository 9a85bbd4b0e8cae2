// Stand-in for the ads SDK's internal class MessageDefault, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class MessageDefault {
  public static MessageDefault DEFAULT_INSTANCE;
}
