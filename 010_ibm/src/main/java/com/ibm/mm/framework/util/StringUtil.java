package com.ibm.mm.framework.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * String helpers: empty checks, replacing, message formatting.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @return whether both strings are null or equal
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @return the string with every occurrence of the token replaced by the value
     */
    public static String replace(String str, String token, String value) {
        if (str == null || isEmpty(token)) {
            return str;
        }
        return str.replace(token, value == null ? "" : value);
    }

    /**
     * @return the pattern with its {0}, {1}… filled by the arguments, as {@link MessageFormat} does
     */
    public static String format(String pattern, Object... arguments) {
        return MessageFormat.format(pattern, arguments);
    }

    /**
     * @return the message of the key in the named bundle for the locale, filled by the arguments
     */
    public static String formatFromResource(String bundleName, ClassLoader loader, Locale locale, String key,
            Object[] arguments) {
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, loader);
        return new MessageFormat(bundle.getString(key), locale).format(arguments);
    }
}
