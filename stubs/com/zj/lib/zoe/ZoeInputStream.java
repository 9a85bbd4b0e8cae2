/* Stand-in for the zoe asset library's reading stream. It passes the bytes of the stream it wraps
   through unchanged: it decodes nothing. */
package com.zj.lib.zoe;

import java.io.FilterInputStream;
import java.io.InputStream;

public class ZoeInputStream extends FilterInputStream {

    public ZoeInputStream(InputStream in) {
        super(in);
    }
}
