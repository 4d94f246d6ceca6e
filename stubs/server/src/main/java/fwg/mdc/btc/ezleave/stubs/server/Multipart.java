/*
 * Stand-in for the HR server (not the real one): a small multipart/form-data parser for
 * submitabsence. Each part is kept as raw bytes under the name of its Content-Disposition.
 */
package fwg.mdc.btc.ezleave.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Multipart {
    private Multipart() {
    }

    /** The boundary parameter of a multipart Content-Type header, or null. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length()).trim();
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    /**
     * Parses the body into name -> bytes (the first part of each name wins). Throws
     * IllegalArgumentException when the body is not well-formed.
     */
    static Map<String, byte[]> parse(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            throw new IllegalArgumentException("no multipart boundary in the body");
        }
        pos += delimiter.length;
        while (true) {
            if (startsWith(body, pos, "--")) {
                return parts; // closing delimiter
            }
            // Skip transport padding up to the CRLF that ends the delimiter line.
            int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (lineEnd < 0) {
                throw new IllegalArgumentException("multipart body ends inside a delimiter line");
            }
            int headersStart = lineEnd + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int contentStart;
            String headers;
            if (startsWith(body, headersStart, "\r\n")) {
                headers = "";
                contentStart = headersStart + 2;
            } else if (headersEnd >= 0) {
                headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                contentStart = headersEnd + 4;
            } else {
                throw new IllegalArgumentException("multipart part without the blank line after its headers");
            }
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                throw new IllegalArgumentException("multipart part without a closing boundary");
            }
            String name = partName(headers);
            if (name != null && !parts.containsKey(name)) {
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            pos = contentEnd + nextDelimiter.length;
        }
    }

    /** The name="..." of the part's Content-Disposition header, or null. */
    private static String partName(String headers) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0 || !line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                continue;
            }
            for (String param : line.substring(colon + 1).split(";")) {
                String p = param.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("name=")) {
                    String v = p.substring(5).trim();
                    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    private static boolean startsWith(byte[] data, int from, String ascii) {
        if (from + ascii.length() > data.length) {
            return false;
        }
        for (int i = 0; i < ascii.length(); i++) {
            if (data[from + i] != (byte) ascii.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
