/*
 * Declares JNI entry points into a native storage-management client library and loads that library
 * when the class initializes. Most calls return a short return code and take the int session
 * handle first. The static initializer tries the library path first and, on a link failure, falls
 * back to a bin directory under the web application root; every failure is only logged, so
 * initialization completes and a native call made afterwards throws UnsatisfiedLinkError.
 */
package com.ibm.mm.icmrm.tivoli;

import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * Interface to the TIVOLI dsmapi C-library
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

  public native short dsmBeginGetData (int handle, boolean mountWait, short getType, Object objList);
  public native short dsmBeginQuery (int handle, byte queryType, Object queryBuffer);
  public native short dsmBeginTxn (int handle);
  public native short dsmBindMC (int handle, Object objName, short sendType, Object mcBindKey);
  public native short dsmChangePW (int handle, String oldPassword, String newPassword);
  public native short dsmCleanUp (boolean multiThread);
  public native short dsmDeleteFS (int handle, String fsName, byte repository);
  public native short dsmDeleteObj (int handle, short delType, Object delInfo);
  public native short dsmEndGetData (int handle);
  public native short dsmEndGetObj (int handle);
  public native short dsmEndQuery (int handle);
  public native short dsmEndSendObj (int handle);
  public native short dsmEndTxn (int handle, byte vote, Object reason);
  public native short dsmGetData (int handle, Object dataBlk);
  public native short dsmGetNextQObj (int handle, Object dataBlk);
  public native short dsmGetObj (int handle, Object objId, Object dataBlk);
  public native short dsmInit (Object handle, Object apiVersion, String nodeName, String ownerName,
                               String password, String applicationType, String configFile, String options);
  public native short dsmLogEvent (int handle, Object logInfo);
  public native void dsmQueryApiVersion (Object apiVersion);
  public native short dsmQueryCliOptions (Object options);
  public native short dsmQuerySessInfo (int handle, Object sessInfo);
  public native short dsmQuerySessOptions (int handle, Object sessOptions);
  public native short dsmRCMsg (int handle, short rc, StringBuffer msg);
  public native short dsmRegisterFS (int handle, Object regFS);
  public native short dsmSendData (int handle, Object dataBlk);
  public native short dsmSendObj (int handle, short sendType, Object sendBuff, Object objName,
                                  Object objAttr, Object dataBlk);
  public native short dsmSetUp (boolean multiThread, Object envSetUp);
  public native short dsmTerminate (int handle);
  public native short dsmUpdateFS (int handle, String fsName, Object fsUpdate, int fsUpdAction);
  public native short dsmUpdateObj (int handle, short sendType, Object sendBuff, Object objName, Object objAttr, short objUpdAction);

  public native short dsmRcApiOut(int handle, short rc);

  public native short initializeRTE ();
  public native void  cleanupRTE ();

  /*** TRACING ***************************************************************/
  public native void initTraceMask (int mask);

  /**
   * Declared above the static block because static initializers run in textual order; moved below
   * it, cat would still be null when the block logs.
   */
  private final static ICMRMCategory cat =
  (ICMRMCategory) ICMRMCategory.getInstance(
    DMAeJAdsmApi.class.getName()
  );

  static
  {
   try {
    // Searches java.library.path for the platform-mapped name; a missing library raises
    // UnsatisfiedLinkError, an Error, which skips the two Exception handlers and reaches the
    // fallback below.
    System.loadLibrary("DMAeJAdsmApi");
   } catch (SecurityException e) {
    // Security and other Exception failures are logged only, with no fallback attempt.
    cat.error(e.getMessage(),e);
   } catch (Exception e) {
    cat.error(e.getMessage(),e);
   } catch (Throwable t) {
    try {

     // Resolved relative to this class's package directory; if the resource is absent url is null
     // and the NullPointerException lands in the last catch.
     java.net.URL url = DMAeJAdsmApi.class.getResource("../ICMRM.properties");
     // Plus signs are escaped first because URLDecoder turns a raw + into a space, which would
     // corrupt a path containing a literal plus.
     String sFullPath = java.net.URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8");
     String sLastParam = "WEB-INF";

     // Cut off everything from the WEB-INF directory on, so we end up
     // with the web application root
     String sPattern = sFullPath.substring(0, sFullPath.lastIndexOf(sLastParam));
     // E.g. "/app/WEB-INF/classes/..." gives "/app/", followed by "bin", the separator and
     // the platform library name, e.g. "DMAeJAdsmApi.dll" on Windows.
     sPattern = sPattern + "bin" + System.getProperty("file.separator") + System.mapLibraryName("DMAeJAdsmApi");

     cat.debug("ATTEMPT: Load Library from " + sPattern);

     // System.load needs an absolute path, which is why the full file name is assembled above.
     System.load(sPattern);

     cat.debug("SUCCESS: Library loaded from " + sPattern);

    } catch (StringIndexOutOfBoundsException e) {
     // Reached when the path has no WEB-INF, since lastIndexOf returns -1 and substring(0, -1) is
     // out of range.
     cat.error(e.getMessage(),e);
    } catch (UnsatisfiedLinkError e) {
     cat.error(e.getMessage(),e);
    } catch (Throwable e) {
     cat.error(e.getMessage(),e);
    }
   }
  }

}
