package com.obmerex.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZip {
    public GZip() {
    }

    /**
     * The argument holds the gzip bytes one char per byte, as Volley decodes a body without a
     * charset header (ISO-8859-1); the unpacked text is read as UTF-8.
     */
    public String unzip(String compressed) throws IOException {
        // Throws IOException when the bytes do not start with a gzip header.
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed.getBytes("ISO-8859-1")));
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = gis.read(buffer)) != -1) {
            bao.write(buffer, 0, read);
        }
        gis.close();
        // The bytes are decoded once, after all reads, so a UTF-8 character split across two
        // 4096-byte reads stays whole.
        return new String(bao.toByteArray(), "UTF-8");
    }
}
