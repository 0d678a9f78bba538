/*
 * Declares OnDemand message IDs 2001 to 2017 in three groups separated by blank lines. DKMessageOD
 * looks each one up by its decimal text as a resource bundle key.
 */
package com.ibm.mm.sdk.common;

/**
 * <code>DKMessageIdOD</code> contains constants that define
 * the Ascii Search/OnDemand class messages.
 */
public interface DKMessageIdOD extends DKMessageId
{
      static final int DK_OD_MSG_MSGID_NOT_FOUND = 2001;
      static final int DK_OD_MSG_INIT_FAILED = 2002;

    /**
     * From here the IDs continue without gaps up to 2017, so a new code would take 2018 to keep
     * every key distinct.
     */
    static final int DK_OD_MSG_NO_VALUES_SPECIFIED = 2003;
    static final int DK_OD_MSG_VALUE_NOT_SPECIFIED = 2004;
    static final int DK_OD_MSG_ONLY_ONE_VALUE_GIVEN = 2005;
    static final int DK_OD_MSG_INVALID_RANGE = 2006;
    static final int DK_OD_MSG_INVALID_DATE = 2007;
    static final int DK_OD_MSG_INVALID_INTEGER = 2008;
    static final int DK_OD_MSG_INVALID_DECIMAL = 2009;
    static final int DK_OD_MSG_INVALID_CHOICE = 2010;
    static final int DK_OD_MSG_INVALID_SEGMENT_NUM = 2011;

    static final int DK_OD_MSG_INVALID_OPERATOR = 2012;
    static final int DK_OD_MSG_INVALID_SEARCH = 2013;
    static final int DK_OD_MSG_INVALID_API = 2014;
    static final int DK_OD_MSG_UNDEFINED = 2015;
    static final int DK_OD_MSG_UNKNOWN_ERROR = 2016;
    static final int DK_OD_MSG_SERVER_TIMEOUT = 2017;
}
