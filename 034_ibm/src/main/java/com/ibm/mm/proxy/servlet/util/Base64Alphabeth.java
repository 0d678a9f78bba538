package com.ibm.mm.proxy.servlet.util;

/**
 * A base64 alphabet: the 64 characters and the padding character. The alphabet of cookies pads
 * with '!', since '=' separates a cookie's name from its value.
 */
public class Base64Alphabeth {

    /** The standard base64 characters, padded with '!'. */
    public static final Base64Alphabeth ALPHABETH1 =
        new Base64Alphabeth("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", '!');

    /** The six bit value of each character of {@link #ALPHABETH1}, by character code. */
    public static final byte[] ALPH_DECODING = new byte[128];

    static {
        for (int i = 0; i < ALPHABETH1.data.length; i++) {
            ALPH_DECODING[ALPHABETH1.data[i]] = (byte) i;
        }
    }

    /** The characters of the alphabet, indexed by six bit value. */
    public final char[] data;

    /** The padding character. */
    public final char padding;

    private Base64Alphabeth(String chars, char padding) {
        this.data = chars.toCharArray();
        this.padding = padding;
    }

    /**
     * @return whether the character is the padding character of {@link #ALPHABETH1}
     */
    public static boolean isPadding(char c) {
        return c == ALPHABETH1.padding;
    }
}
