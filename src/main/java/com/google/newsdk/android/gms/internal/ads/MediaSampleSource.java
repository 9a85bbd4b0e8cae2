/*
 * Contract for reading samples from a MediaDataSource into a ByteBuffer, with a MIME type and a
 * listener.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface MediaSampleSource {

  String getMimeType();

  void readSample(MediaDataSource source, ByteBuffer buffer, long trackFlags, MediaSampleOptions options) throws IOException;

  void setListener(MediaSampleListener listener);

}
