package com.ibm.mm.icmrm.tivoli;

/**
 * Interface to the TIVOLI dsmapi C-library. The native library can't be had: every call answers
 * DSM_RC_TCPIP_FAILURE, as when no storage manager server is reachable.
 */

public final class DMAeJAdsmApi
{
  final static String copyright =
    "Licensed Materials-Property of Example Corp \n" +
    "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Example Corp\n";

  public static final short DSM_RC_OK = DMAeJAdsmRc.DSM_RC_OK;
  public static final short DSM_RC_FINISHED = DMAeJAdsmRc.DSM_RC_FINISHED;
  public static final short DSM_RC_MORE_DATA = DMAeJAdsmRc.DSM_RC_MORE_DATA;

  /**
   * Each call returns the library's short return code; handle is the session value set up through
   * dsmInit.
   */
  public short dsmBeginGetData (int handle, boolean mountWait, short getType, Object objList) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmBeginQuery (int handle, byte queryType, Object queryBuffer) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmBeginTxn (int handle) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmBindMC (int handle, Object objName, short sendType, Object mcBindKey) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmChangePW (int handle, String oldPassword, String newPassword) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmCleanUp (boolean multiThread) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmDeleteFS (int handle, String fsName, byte repository) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmDeleteObj (int handle, short delType, Object delInfo) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmEndGetData (int handle) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmEndGetObj (int handle) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmEndQuery (int handle) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmEndSendObj (int handle) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmEndTxn (int handle, byte vote, Object reason) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmGetData (int handle, Object dataBlk) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmGetNextQObj (int handle, Object dataBlk) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmGetObj (int handle, Object objId, Object dataBlk) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  /**
   * The handle is an Object here because a Java int argument cannot carry a value back to the
   * caller.
   */
  public short dsmInit (Object handle, Object apiVersion, String nodeName, String ownerName,
                               String password, String applicationType, String configFile, String options) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmLogEvent (int handle, Object logInfo) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public void dsmQueryApiVersion (Object apiVersion) { }
  public short dsmQueryCliOptions (Object options) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmQuerySessInfo (int handle, Object sessInfo) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmQuerySessOptions (int handle, Object sessOptions) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  /**
   * Takes a StringBuffer so the native side can fill in the message text.
   */
  public short dsmRCMsg (int handle, short rc, StringBuffer msg) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmRegisterFS (int handle, Object regFS) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmSendData (int handle, Object dataBlk) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmSendObj (int handle, short sendType, Object sendBuff, Object objName,
                                  Object objAttr, Object dataBlk) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmSetUp (boolean multiThread, Object envSetUp) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmTerminate (int handle) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmUpdateFS (int handle, String fsName, Object fsUpdate, int fsUpdAction) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public short dsmUpdateObj (int handle, short sendType, Object sendBuff, Object objName, Object objAttr, short objUpdAction) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }

  public short dsmRcApiOut(int handle, short rc) {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }

  public short initializeRTE () {
    return DMAeJAdsmRc.DSM_RC_TCPIP_FAILURE;
  }
  public void cleanupRTE () { }

  /*** TRACING ***************************************************************/
  public void initTraceMask (int mask) { }
}
