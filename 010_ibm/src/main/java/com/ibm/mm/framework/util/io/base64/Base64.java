package com.ibm.mm.framework.util.io.base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of strings (their UTF-8 bytes), on the JDK's encoder.
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @throws IllegalArgumentException if the text is no Base64
     */
    public static String decode(String text) {
        return new String(java.util.Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
