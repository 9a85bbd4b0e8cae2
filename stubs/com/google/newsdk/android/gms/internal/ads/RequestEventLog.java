// Stand-in for the ads SDK's event log of a request (the type of LoggedRequest.eventLog), which this slice doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestEventLog {
  public void add(String eventName, long eventTime) {}
  public void finish(String request) {}
}
