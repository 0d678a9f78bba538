/*
 * Defines integer identifiers for general messages, numbered from 1 to 92 with no gaps.
 * PGenMessage implements this interface and turns an identifier into text by looking up its
 * decimal string. For example, DK_CM_GENMSG_HOSTNAME (2) is read under key "2" from the bundle
 * that setResourceBundle loaded: DKGenMessage when the subsystem is 0, DKConsoleGenMessage
 * otherwise. Each identifier therefore has to match a key in those bundles. The values must also
 * stay distinct, or two identifiers would return the same text.
 */
package com.ibm.mm.sdk.internal;

/**
 * Fields of an interface are implicitly public, static and final. As compile-time constants, their
 * values are copied into the class files of callers, so renumbering an entry takes effect only
 * after those callers are recompiled.
 */
public interface PGenMessageId
{

    /**
     * Key "1" doubles as the fallback. When getMessage finds no entry for an id, it returns the
     * text under "1" followed by a space and the id, so an absent key for 93 yields that text plus
     * " 93". If key "1" itself were absent, the fallback lookup would throw
     * MissingResourceException to the caller.
     */
    final static int	DK_CM_GENMSG_MSGID_NOT_FOUND                    = 1;
    final static int	DK_CM_GENMSG_HOSTNAME                           = 2;
    final static int	DK_CM_GENMSG_PORTNUMBER                         = 3;
    final static int	DK_CM_GENMSG_PORTRANGE                          = 4;
    final static int	DK_CM_GENMSG_MAXNUMCONNECTIONS                  = 5;
    final static int	DK_CM_GENMSG_ZERONOMAXCONNECTIONS               = 6;
    final static int	DK_CM_GENMSG_NUMSUPPORTEDDSTYPES                = 7;
    final static int	DK_CM_GENMSG_SUPPORTEDDSTYPE                    = 8;
    final static int	DK_CM_GENMSG_RMISERVERREADY                     = 9;
    final static int	DK_CM_GENMSG_REMOTERMIREG                       = 10;
    final static int	DK_CM_GENMSG_REMOTERMIUNREG                     = 11;
    final static int	DK_CM_GENMSG_TOEXITTYPE                         = 12;
    final static int	DK_CM_GENMSG_SUPPORTEDSVTYPE                    = 13;
    final static int	DK_CM_GENMSG_NUMSUPPORTEDSVTYPES                = 14;
    /**
     * Identifiers from here through 88 carry the UTIL prefix. Their numbering runs on without gaps
     * across the blank lines below, so a new message takes the next value after the highest one in
     * use.
     */
    final static int	DK_CM_GENMSG_UTIL_USAGE                         = 15;
    final static int	DK_CM_GENMSG_UTIL_DIRLOC                        = 16;
    final static int	DK_CM_GENMSG_UTIL_URLLOC_FOR_CFG_FILES          = 17;
    final static int	DK_CM_GENMSG_UTIL_LDAP_JNDICFACT                = 18;
    final static int	DK_CM_GENMSG_UTIL_LDAP_SRVTYPE                  = 19;
    final static int	DK_CM_GENMSG_UTIL_LDAP_REF                      = 20;
    final static int	DK_CM_GENMSG_UTIL_LDAP_AUTH                     = 21;
    final static int	DK_CM_GENMSG_UTIL_LDAP_PRIN                     = 22;
    final static int	DK_CM_GENMSG_UTIL_LDAP_CREDS                    = 23;
    final static int	DK_CM_GENMSG_UTIL_LDAP_RDOMAIN_NAME             = 24;
    final static int	DK_CM_GENMSG_UTIL_LDAP_SRCH_SCOPE               = 25;
    final static int	DK_CM_GENMSG_UTIL_LDAP_PROTOCOL                 = 26;
    final static int	DK_CM_GENMSG_UTIL_LDAP_AUTH_ATTR                = 27;
    final static int	DK_CM_GENMSG_UTIL_LDAP_PORT                     = 28;
    final static int 	DK_CM_GENMSG_UTIL_LDAP_USER_DESC_ATTR		    = 29;
	final static int 	DK_CM_GENMSG_UTIL_LDAP_SSL_KEYRING_NAME		    = 30;
	final static int 	DK_CM_GENMSG_UTIL_LDAP_SSL_PASSWORD			    = 31;
	final static int 	DK_CM_GENMSG_UTIL_LDAP_SSL_CIPHERS			    = 32;
    final static int    DK_CM_GENMSG_UTIL_KEYWORD						= 33;
    final static int    DK_CM_GENMSG_UTIL_DISPLAY_ERROR_MSGS_ADD_UPT_DEL = 34;
    final static int    DK_CM_GENMSG_UTIL_FILE							= 35;
    final static int    DK_CM_GENMSG_UTIL_NOT_FOUND						= 36;
    final static int    DK_CM_GENMSG_UTIL_ENTRY_NOT_FOUND				= 37;
    final static int    DK_CM_GENMSG_UTIL_INVALID_ACTION				= 38;
    final static int    DK_CM_GENMSG_UTIL_INVALID_CATEGORY				= 39;
    final static int    DK_CM_GENMSG_UTIL_ENTRY_ALREADY_ADDED			= 40;
	final static int 	DK_CM_GENMSG_UTIL_NO_ACTION_SUPPLIED			= 41;
	final static int 	DK_CM_GENMSG_UTIL_NO_CATEGORY_SUPPLIED			= 42;
	final static int 	DK_CM_GENMSG_UTIL_MISSING_VAL_INPUT_PARM		= 43;
 	final static int 	DK_CM_GENMSG_UTIL_DB_UID						= 44;
 	final static int 	DK_CM_GENMSG_UTIL_DB_PWD						= 45;
 	final static int 	DK_CM_GENMSG_UTIL_CURRENT_DIR					= 46;
 	final static int 	DK_CM_GENMSG_UTIL_FED_DB						= 47;
 	final static int 	DK_CM_GENMSG_UTIL_LS_DB							= 48;
 	final static int 	DK_CM_GENMSG_UTIL_DB_SCHEMA						= 49;
 	final static int 	DK_CM_GENMSG_UTIL_DB_REP_TYPE					= 50;
 	final static int 	DK_CM_GENMSG_UTIL_SSO_SUPPORTED					= 51;
	final static int 	DK_CM_GENMSG_UTIL_DB_AUTH						= 52;
	final static int 	DK_CM_GENMSG_UTIL_JDBC_DATASOURCE				= 53;
	final static int 	DK_CM_GENMSG_UTIL_JDBC_DRIVER_NAME				= 54;
	final static int 	DK_CM_GENMSG_UTIL_RMI_SERVER_HOSTNAME			= 55;
	final static int 	DK_CM_GENMSG_UTIL_RMI_SERVER_PORT				= 56;
	final static int 	DK_CM_GENMSG_UTIL_INPUT_PARM					= 57;

	/**
	 * The blank line above only groups the names. Lookup goes by number alone, so placement in
	 * this list has no effect on which text is returned.
	 */
	final static int 	DK_CM_GENMSG_UTIL_DATASTORE_TYPE				= 58;
	final static int 	DK_CM_GENMSG_UTIL_USE_LOCAL_REMOTE_DS_FOR_DS_TYPE = 59;
    final static int 	DK_CM_GENMSG_UTIL_LDAP_SERVER_DEF_CONTEXT			= 60;
    final static int 	DK_CM_GENMSG_UTIL_LDAP_ORG_FOR_SERVER_DEF_CONTEXT	= 61;
	final static int 	DK_CM_GENMSG_UTIL_DEFAULT  						    = 62;
	final static int 	DK_CM_GENMSG_UTIL_INPARMS   					    = 63;

	final static int 	DK_CM_GENMSG_UTIL_NO_HOSTNAME_SUPPLIED   	 	= 64;
	final static int 	DK_CM_GENMSG_UTIL_NO_PORT_SUPPLIED   			= 65;
	final static int 	DK_CM_GENMSG_UTIL_HOSTNAME   					= 66;
	final static int 	DK_CM_GENMSG_UTIL_PORT   						= 67;
	final static int 	DK_CM_GENMSG_UTIL_REMOTE_DB_NAME  				= 68;
	final static int 	DK_CM_GENMSG_UTIL_NODE_NAME 					= 69;
	final static int 	DK_CM_GENMSG_UTIL_OS_TYPE 						= 70;
	final static int 	DK_CM_GENMSG_UTIL_SERVER_REMOTE_INDICATOR   	= 71;
    final static int 	DK_CM_GENMSG_UTIL_ACTION			   			= 72;
	final static int 	DK_CM_GENMSG_UTIL_CATEGORY			   			= 73;
	final static int 	DK_CM_GENMSG_UTIL_NO_UIDPW_SUPPLIED 			= 74;
	final static int 	DK_CM_GENMSG_UTIL_NO_DSTYPE_SUPPLIED 			= 75;
	final static int 	DK_CM_GENMSG_UTIL_HELP		 					= 76;
	final static int 	DK_CM_GENMSG_UTIL_NO_FEDDB_SUPPLIED				= 77;
	final static int 	DK_CM_GENMSG_UTIL_NO_LSDB_SUPPLIED			 	= 78;
	final static int 	DK_CM_GENMSG_UTIL_NO_DB_SCHEMA_SUPPLIED		 	= 79;
	final static int 	DK_CM_GENMSG_UTIL_NO_DATASOURCE_SUPPLIED	 	= 80;
	final static int 	DK_CM_GENMSG_UTIL_DIRLOC_FOR_CFG_FILES			= 81;
	final static int 	DK_CM_GENMSG_UTIL_LDAP_ENABLED					= 82;
	final static int 	DK_CM_GENMSG_UTIL_LDAP_DS_ENABLED				= 83;
	final static int 	DK_CM_GENMSG_UTIL_LDAP_USER_AUTH_ENABLED		= 84;
    final static int   	DK_CM_GENMSG_UTIL_LDAP_SERVICE_PROVIDER_URL		= 85;
	final static int	DK_CM_GENMSG_UTIL_DEFAULT_NO_VALUE				= 86;
    final static int   	DK_CM_GENMSG_UTIL_LDAP_NO_SERVICE_URL_PRIN_CRED_RDN_SUPPLIED			= 87;
    final static int   	DK_CM_GENMSG_UTIL_LDAP_SERVER_DEF_CONTEXT_CREATED		    			= 88;
    /**
     * The four identifiers from 89 to 92 drop the UTIL prefix and close the sequence. 92 is the
     * highest value in use, so the next added message would take 93.
     */
    final static int 	DK_CM_GENMSG_DATASTORE_CREATED 	= 89;
    final static int 	DK_CM_GENMSG_DATASTORE_REMOVED 	= 90;
    final static int 	DK_CM_GENMSG_SERVICE_CREATED 	= 91;
    final static int 	DK_CM_GENMSG_SERVICE_REMOVED 	= 92;	
	
}
//end of PGenMessageId.java
