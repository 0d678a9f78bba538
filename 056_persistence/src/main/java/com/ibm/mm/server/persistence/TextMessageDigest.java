package com.ibm.mm.server.persistence;

/**
 * Text forms of digests and other bytes.
 */
public final class TextMessageDigest {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private TextMessageDigest() {
    }

    /**
     * Appends the bytes as hex characters, two for each byte, high half first.
     */
    public static void stringifyAppend(byte[] bytes, StringBuffer sb) {
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
    }
}
