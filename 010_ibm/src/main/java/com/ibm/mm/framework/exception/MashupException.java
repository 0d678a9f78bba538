/*
 * Carries a message key, format arguments and an optional bundle name and class loader, and every
 * constructor passes them on to the cause-first one. The text is rebuilt on each call of
 * getMessage, in the given locale or the default one. The bundle supplies the pattern when it has
 * the key, the arguments fill it, and with no key the cause's text stands in.
 */
package com.ibm.mm.framework.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An exception whose message is a key of a resource bundle, filled with arguments. Without a
 * bundle, or where the bundle lacks the key, the key itself is the message pattern.
 */
public class MashupException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String messageKey;

    private final Object[] arguments;

    private final String bundleName;

    /**
     * When null, this class's own loader looks up the bundle.
     */
    private final ClassLoader loader;

    public MashupException(String message) {
        this(null, message, null, null, null);
    }

    public MashupException(String messageKey, Object[] arguments) {
        this(null, messageKey, arguments, null, null);
    }

    public MashupException(String messageKey, Object[] arguments, Throwable cause) {
        this(cause, messageKey, arguments, null, null);
    }

    public MashupException(String messageKey, Object[] arguments, String bundleName, ClassLoader loader) {
        this(null, messageKey, arguments, bundleName, loader);
    }

    public MashupException(String messageKey, Object[] arguments, Throwable cause, String bundleName,
            ClassLoader loader) {
        this(cause, messageKey, arguments, bundleName, loader);
    }

    public MashupException(Throwable cause, String messageKey, Object[] arguments, String bundleName,
            ClassLoader loader) {
        // The key given to super is not what callers see, since getMessage is overridden.
        super(messageKey, cause);
        this.messageKey = messageKey;
        this.arguments = arguments;
        this.bundleName = bundleName;
        this.loader = loader;
    }

    public String getMessageKey() {
        return messageKey;
    }

    @Override
    public String getMessage() {
        return getMessage(Locale.getDefault());
    }

    @Override
    public String getLocalizedMessage() {
        // The same as getMessage(), both using the default locale.
        return getMessage(Locale.getDefault());
    }

    /**
     * @return the message in the locale's text of the bundle
     */
    public String getMessage(Locale locale) {
        if (messageKey == null) {
            // With no key the message is the cause's text, or null without a cause.
            return getCause() == null ? null : getCause().toString();
        }
        String pattern = messageKey;
        if (bundleName != null) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale,
                        loader == null ? MashupException.class.getClassLoader() : loader);
                // Checked first so a missing key falls back to the key instead of throwing from
                // getString.
                if (bundle.containsKey(messageKey)) {
                    pattern = bundle.getString(messageKey);
                }
            } catch (MissingResourceException e) {
                // the key stands for the message
            }
        }
        // Without arguments the pattern is returned raw, so quotes and braces are left alone. With
        // arguments, "File {0} missing" and {"a.txt"} give "File a.txt missing".
        if (arguments == null || arguments.length == 0) {
            return pattern;
        }
        return new MessageFormat(pattern, locale).format(arguments);
    }
}
