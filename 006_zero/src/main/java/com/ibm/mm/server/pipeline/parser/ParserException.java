/*
 * Reports pipeline parsing failures as an unchecked exception, so parse methods can throw it
 * without callers declaring it. Its text is either a plain message or a key whose {0}, {1}, ...
 * tokens are filled from the stored arguments each time getMessage is called.
 */
package com.ibm.mm.server.pipeline.parser;

public class ParserException extends RuntimeException {
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private String description;
    private String message;

    // for I18N support
    private String[] msgArgs;

    private static final long serialVersionUID = 3722113273569877588L;

    /**
     * description stays unset here, so getMessage returns null while the wrapped cause is kept.
     */
    public ParserException(Exception ex) {
        super(ex);
    }

    public ParserException(String message) {
        super(message);
        description = message;
    }

    public ParserException(String message, Throwable ex) {
        super(message, ex);
        description = message;
    }

    public ParserException(String key, String... args) {
        this.description = key;
        this.msgArgs = args;
    }

    public ParserException(String key, Throwable ex, String... args) {
        super(ex);
        this.description = key;
        this.msgArgs = args;
    }

    @Override
    public String getMessage() {
        if (msgArgs != null && msgArgs.length > 0) {
             message = getString(description, msgArgs);
        }
        else {
            message = description;
        }
        return message;
    }
    
    // Replaces the {i} tokens with the parameters.
    public String getString(final String sDefault, final String... params) {

        // Each {i} is replaced at every occurrence by params[i]: "Step {0} needs {1}" with "a" and
        // "b" gives "Step a needs b", and tokens with no matching argument stay as written.
        String s = sDefault;
        for (int i = 0; i < params.length; ++i) {
            s = s.replace("{" + i + "}", params[i]);
        }
        return s;

    }

}
