package com.ibm.mm.framework.rest.next.config.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;

import java.util.Locale;

/**
 * Exception thrown when an incomplete or malformed url format 
 * has been constructed for Config REST API
 */
public class ConfigRESTMalformedUrlException extends MalformedUrlException {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    

    /**
     * Resource bundle key for the title; while null, getTitle uses the superclass title.
     */
    private String key = null;
    /**
     * Message arguments for key; stays null with the key-and-cause constructor.
     */
    private Object atts[] = null;

    public ConfigRESTMalformedUrlException() {
    }

    public ConfigRESTMalformedUrlException(final Throwable cause) {
        super(cause);
    }


    /** 
     * Construct an exception which requires further locale specific error code messages extracted from the resource bundle
     * @param key the resource bundle key for error code message
     * @param atts the resource bundle attributes
     */
    public ConfigRESTMalformedUrlException(final String key, Object atts[]){
        this.key = key;
        this.atts = atts;
    }

    public ConfigRESTMalformedUrlException(final String key,final Throwable cause) {
        super(cause);
        this.key = key;
    }
    

    /**
     * Get the http status title
     * @param locale used to determine the locale specific error code
     * @return the corresponding locale specific error code for this exception
     */
    public String getTitle(Locale locale) {
        // A localized title comes from the bundle only when a key was given. The no-argument and
        // cause-only constructors fall back to the superclass.
        if(key!=null){
            return Helper.getTitle(key, atts, locale);
        }
        return super.getTitle(locale);
    }


}
