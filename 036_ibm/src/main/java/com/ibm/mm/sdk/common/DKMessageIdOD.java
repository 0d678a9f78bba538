package com.ibm.mm.sdk.common;

/** 
 * On Demand Return Codes
 *
 */
public interface DKMessageIdOD extends DKMessageId {
    /************************************************
     *                                              *  
     * No acceptable set of public transport 
     * methods matched the resource identifier (MsgId)
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_MSGID_NOT_FOUND = 2001;

    /************************************************
     *                                              *  
     * The initialization of OnDemand Client Toolkit 
     * failed.
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INIT_FAILED = 2002;

    /************************************************
     *                                              *  
     * No values  were specified to search the 
     * attribute (%1) for criteria %2 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_NO_VALUES_SPECIFIED = 2003;
    
    /************************************************
     *                                              *  
     * A single "value" must be specified with this 
     * criteria 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_VALUE_NOT_SPECIFIED = 2004;

    /************************************************
     *                                              *  
     * Only one value can be specified with this 
     * operator 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_ONLY_ONE_VALUE_GIVEN = 2005;

    /************************************************
     *                                              *  
     * Range values must be in ascending order 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_RANGE = 2006;

    /************************************************
     *                                              *  
     * Value for %1 is not the correct date format 
     * (%2). 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_DATE = 2007;

    /************************************************
     *                                              *  
     * The value for attribute %1 must be an integer 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_INTEGER = 2008;

    /************************************************
     *                                              *  
     * The value for attribute %1 must be a decimal 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_DECIMAL = 2009;

    /************************************************
     *                                              *  
     * Invalid choice was entered 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_CHOICE = 2010;

    /************************************************
     *                                              *  
     * Invalid segment number. Must be greater than 0.
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_SEGMENT_NUM = 2011;

    /************************************************
     *                                              *  
     * Invalid operator choice. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_OPERATOR = 2012;

    /************************************************
     *                                              *  
     * Error in OD search request. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_SEARCH = 2013;

    /************************************************
     *                                              *  
     * This API is invalid. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_API = 2014;

    /************************************************
     *                                              *  
     * Undefined error occurred. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_UNDEFINED = 2015;

    /************************************************
     *                                              *  
     * Unknown error occurred.  
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_UNKNOWN_ERROR = 2016;

    /************************************************
     *                                              *  
     * The server timed out. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_SERVER_TIMEOUT = 2017;

    /************************************************
     *                                              *  
     * Errors occurred at the OnDemand server while 
     * retrieving notes 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_RETRIEVE_NOTES = 2018;

    /************************************************
     *                                              *  
     * Errors occurred while adding a new note at 
     * the OnDemand server. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_ADD_NOTE = 2019;

    /************************************************
     *                                              *  
     * Errors occurred while deleting the note  
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_DELETE_NOTE = 2020;

    /************************************************
     *                                              *  
     * Errors occurred at the OnDemand server while 
     * updating a notes attribute. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_UPDATE_NOTE = 2021;

    /************************************************
     *                                              *  
     * Errors occurred while modifying the OnDemand 
     * server document's annotation view. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_MODIFY_VIEW = 2022;

    /************************************************
     *                                              *  
     * Errors occurred at the OnDemand server while 
     * opening the document for read or write. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_OPEN_DOC = 2023;

    /************************************************
     *                                              *  
     * Errors occurred at the OnDemand server while 
     * restoring a specific document hit. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_RESTORE_HIT = 2024;

    /************************************************
     *                                              *  
     * Errors occurred at the OnDemand server while 
     * opening this folder. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_OPEN_FOLDER = 2025;

    /************************************************
     *                                              *  
     * The application group is not a member of the 
     * folder. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_APPLGRP_NOTFOUND = 2026;

    /************************************************
     *                                              *  
     * Invalid %1 format. The document component ID 
     * is required. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_INVALID_ID = 2027;

    /************************************************
     *                                              *  
     * Unable to open the output file. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_OPEN_OUTFILE = 2028;

    /************************************************
     *                                              *  
     * Unable to write to the output file. 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_WRITE_OUTFILE = 2029;

    /************************************************
     *                                              *  
     * black 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_BLACK = 2030;

    /************************************************
     *                                              *  
     * blue 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_BLUE = 2031;

    /************************************************
     *                                              *  
     * green 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_GREEN = 2032;

    /************************************************
     *                                              *  
     * grey 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_GREY = 2033;

    /************************************************
     *                                              *  
     * red 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_RED = 2034;

    /************************************************
     *                                              *  
     * white 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_WHITE = 2035;

    /************************************************
     *                                              *  
     * yellow 
     * 
     *                                              *
     ***********************************************/
    public static final int DK_OD_MSG_COLOR_YELLOW = 2036;
}
