/*
 * Exception for an unsupported character encoding. Its message is the localized
 * MID_UNSUPPORTED_ENCODING text with the encoding name as the argument. The second constructor
 * also passes 0 and the underlying Throwable to CMBException.
 */
package com.ibm.mm.beans;

public class CMBUnsupportedEncodingException extends CMBException
{
    public CMBUnsupportedEncodingException(String encoding)
    {
    	super(CMBResourceCenter.getMessageString("MID_UNSUPPORTED_ENCODING", new String[] {encoding}));
    }

    public CMBUnsupportedEncodingException(String encoding, Throwable proxy)
    {
    	super(CMBResourceCenter.getMessageString("MID_UNSUPPORTED_ENCODING", new String[] {encoding}), 0, proxy);
    }

}
