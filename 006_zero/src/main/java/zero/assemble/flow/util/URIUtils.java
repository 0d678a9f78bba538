package zero.assemble.flow.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.BitSet;

public class URIUtils {
    
    // CHECKSTYLE:OFF
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", (C) 5724-U69 Copyright Acme Ltd. 2008 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
    // CHECKSTYLE:ON
	
	/**
	 * Encodes the given path so that it can be used as an absolute URI path.
	 * 
	 * @param path
	 *            the path to encode
	 * @return the encoded path, or null if the path is null
	 */
	public static String generateAbsolutePath(String path) {

		return encodeURI(path);

	}

    /**
     * Characters in this set are copied unchanged. Each run of other characters is URL-encoded as
     * one UTF-8 string, so a surrogate pair is never split across two encode calls.
     */
    private final static BitSet NO_NEED_ENCODING_BIT_SET = new BitSet(256);
    /**
     * Reserved delimiters such as '/', '?', '&', '=' and '#' are included, so the structure of a
     * full URI survives encoding.
     */
    private final static String UNESCAPED_CHARS = "-_.!~*'();/?:@&=+$,#";
    
    static {
        NO_NEED_ENCODING_BIT_SET.set('a', 'z');
        NO_NEED_ENCODING_BIT_SET.set('A', 'Z');
        NO_NEED_ENCODING_BIT_SET.set('0', '9');
        for (int i = 0, len = UNESCAPED_CHARS.length(); i < len; i++) {
            NO_NEED_ENCODING_BIT_SET.set(UNESCAPED_CHARS.charAt(i));
        }
    }

    /**
     * Null in, null out. For example, "a b/é" becomes "a%20b/%C3%A9".
     */
    public static String encodeURI(String uri) {
        String ret = null;
        if (uri != null) {
            StringBuilder str = new StringBuilder();
            StringBuilder encodingBuilder = new StringBuilder();
            try {
                for (int i = 0; i < uri.length(); i++) {
                    char ch = uri.charAt(i);
                    // A space is handled apart from the run because URLEncoder would turn it into
                    // "+".
                    if (NO_NEED_ENCODING_BIT_SET.get(ch) || ch == ' ') {
                        // Encode the part we get so far
                        if (encodingBuilder.length() > 0) {
                            str.append(URLEncoder.encode(encodingBuilder.toString(), "UTF-8"));
                            encodingBuilder = new StringBuilder();
                        }

                        if (ch == ' ') {
                            str.append("%20");
                        } else {
                            str.append(ch);
                        }
                    } else {
                        // Collect characters that need to be encoded
                        encodingBuilder.append(ch);
                    }
                }

                // Flushes a run that reaches the end of the input.
                if (encodingBuilder.length() > 0) {
                    str.append(URLEncoder.encode(encodingBuilder.toString(), "UTF-8"));
                    
                }

                ret = str.toString();
            } catch (UnsupportedEncodingException e) {
                // Should not happen anyway
                throw new RuntimeException(e);
            }
        }

        return ret;
    }
}
