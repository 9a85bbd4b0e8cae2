/*
 * Wraps an input stream and counts the bytes its read calls actually return. It reports the limit
 * minus that count through remaining(). It does not stop reads at the limit.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ByteCountingInputStream extends FilterInputStream {

  private long bytesRead;

  private final long limit;

  ByteCountingInputStream(InputStream delegate, long limit) {
    super(delegate);
    this.limit = limit;
  }

  @Override
  public final int read() throws IOException {
    int b = super.read();
    // The end-of-stream value -1 is not counted.
    if (b != -1) {
      bytesRead++;
    }
    return b;
  }

  @Override
  public final int read(byte[] bytes, int off, int len) throws IOException {
    // FilterInputStream.read(byte[]) also goes through this method, so whole-array reads are
    // counted too.
    int read = super.read(bytes, off, len);
    if (read != -1) {
      bytesRead += read;
    }
    return read;
  }

  final long remaining() {
    // The result goes negative once more than limit bytes are read: for example, with limit 10 and
    // 12 bytes read, it returns -2.
    return limit - bytesRead;
  }
}
