package com.ibm.mashups.exceptions;

import java.util.Locale;

/**
 * A request to a model failed. Its message is its description in the default locale.
 */
public class ModelException extends Exception {

    private static final long serialVersionUID = 1L;

    public ModelException() {
        super();
    }

    public ModelException(Throwable cause) {
        super(cause);
    }

    public ModelException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @return what failed, in the locale; this class gives the message of its cause, or its name
     */
    public String getDescription(Locale locale) {
        String message = super.getMessage();
        return message != null ? message : getClass().getSimpleName();
    }

    @Override
    public String getMessage() {
        return getDescription(Locale.getDefault());
    }
}
