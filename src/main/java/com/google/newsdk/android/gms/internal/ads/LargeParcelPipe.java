/*
 * A Runnable that writes a payload to a stream as a four-byte length followed by the payload
 * bytes. It then closes the stream on every path. An IOException is logged and reported to the
 * tracker, not thrown, so run always returns normally.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcelable;

import com.google.newsdk.android.gms.ads.internal.AdRuntime;
import com.google.newsdk.android.gms.ads.internal.util.AdLog;
import com.google.newsdk.android.gms.common.util.IOUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a length-prefixed payload to an output stream and closes the stream afterwards.
 */
final class LargeParcelPipe implements Runnable {

  /**
   * This runnable owns the stream, since run closes it whether the write succeeds or fails.
   */
  private final OutputStream destination;
  private final byte[] payload;

  @Override
  public final void run() {
    Parcelable.Creator<LargeParcelTeleporter> creator = LargeParcelTeleporter.CREATOR;
    DataOutputStream out = null;

    try {
      out = new DataOutputStream(destination);
      // writeInt writes four bytes, big-endian: for example, a 300-byte payload is sent as 00 00
      // 01 2C followed by its 300 bytes.
      out.writeInt(payload.length);
      out.write(payload);
    } catch (IOException e) {
      AdLog.logError("Error transporting the ad response", e);
      AdRuntime.getTracker().reportThrowable(e, "LargeParcelTeleporter.pipeData.1");
    } finally {
      // Closing the DataOutputStream also closes destination; the raw stream is closed directly
      // only when the wrapper was never assigned.
      if (out == null) {
        IOUtils.closeQuietly(destination);
      } else {
        IOUtils.closeQuietly(out);
      }
    }
  }

  LargeParcelPipe(OutputStream destination, byte[] payload) {
    this.destination = destination;
    this.payload = payload;
  }
}
