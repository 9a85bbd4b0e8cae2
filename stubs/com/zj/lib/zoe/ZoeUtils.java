/* Stand-in for the zoe asset library's file reader (its name as the app calls it). It reads the
   file's bytes unchanged, through ZoeInputStream, as UTF-8 text: it decodes nothing. */
package com.zj.lib.zoe;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ZoeUtils {

    private ZoeUtils() {
    }

    /** The content of the file at path, as text. */
    public static String a(String path) throws IOException {
        try (InputStream in = new ZoeInputStream(new FileInputStream(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
