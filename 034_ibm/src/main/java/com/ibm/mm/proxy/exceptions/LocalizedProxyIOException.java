package com.ibm.mm.proxy.exceptions;

import com.ibm.mm.proxy.Constants;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An <code>IOException</code> whose message is a key of the proxy messages, localized in the
 * locale of the client.
 */
public class LocalizedProxyIOException extends IOException implements Constants {

    private static final long serialVersionUID = 1L;

    private final Locale locale;

    public LocalizedProxyIOException(String messageKey, Throwable cause, Locale locale) {
        super(messageKey, cause);
        this.locale = locale;
    }

    @Override
    public String getLocalizedMessage() {
        try {
            return ResourceBundle.getBundle(MESSAGES_BUNDLE, locale != null ? locale : Locale.getDefault())
                .getString(getMessage());
        } catch (MissingResourceException e) {
            return getMessage();
        }
    }
}
