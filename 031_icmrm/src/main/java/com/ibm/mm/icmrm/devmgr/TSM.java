/*
 * Implements a device manager that keeps resource objects in a TSM server through a TSMManager,
 * naming each object by the file space, high-level and low-level names held in fs, hl and ll.
 * initVariable or initForV7 computes those names and sets hasCalledInit; later store, retrieve,
 * delete and size calls run init only while that flag is unset, so whichever names were set last
 * are the ones used. Each TSM operation opens a handle with createTSMHandle and releases it with
 * closeTSM. Reads can pass through a local staging file, and writes can come from an FTP transfer
 * or from another TSM device manager via TSM2TSM. A stream reporting exactly three bytes available
 * marks these indirect write paths.
 */
package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMDataNotFoundException;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.RMStoreFailureException;
import com.ibm.mm.icmrm.ftp.RMFTP;
import com.ibm.mm.icmrm.media.GetFtpInfo;
import com.ibm.mm.icmrm.media.MediaManagerGetFtpInfo;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Random;

/**
 * Device manager storing objects in TSM.
 */
public class TSM extends DeviceManager implements ICMRMConstant {
    //  static value needed for logging
    private static final ICMRMCategory log =
        (ICMRMCategory) ICMRMCategory.getInstance(TSM.class.getName());

    // copyright string
    static final String copyright =
        "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1 "
            + " (program number 5724-B19) \n"
            + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";

    private FileInputStream fis = null;

    /**
     * ftprm FTP client used to transfer files
     */
    private RMFTP ftprm = null;

    /**
     * mmgfi connection to the media manager
     */
    private MediaManagerGetFtpInfo mmgfi = null;

    /**
     * tsmMgr TSM storage manager
     */
    private TSMManager tsmMgr = null;

    /**
     * TSM file space name
     */
    private String fs = null;

    /**
     * TSM high-level name
     */
    private String hl = null;

    /**
     * TSM low-level name
     */
    private String ll = null;

    /**
     * Field hasCalledInit
     */
    private boolean hasCalledInit = false;

    /**
     * Field random
     */
    private final Random random = new Random();

    /**
     * Records whether the last full retrieval in writeOSFromTSM also reached the staging file, as
     * reported by the manager; isRetr2StagingOK returns it.
     */
    private boolean retr2StagingOK = false;

    /**
     * Registers the asset with the manager before init, so that the object names are computed at
     * construction and hasCalledInit is already true for later calls.
     */
    public TSM(RMAsset assetObj) {
        super(assetObj);
        fis = null;
        bFileCreated = false;
        tsmMgr = new TSMManager();
        tsmMgr.setAsset(assetObj);
        init(assetObj);
    }

    /**
     * Leaves the names unset; later calls then fall back to init(null), which needs the inherited
     * Asset to have been supplied through setAsset first.
     */
    public TSM() {
        fis = null;
        bFileCreated = false;
        tsmMgr = new TSMManager();
    }

    /**
     * Method init
     *
     * @param assetObj
     *
     */
    public boolean init(RMAsset assetObj) {
        boolean stat = true;
        String rmSrvr = null;
        String rmMgtClass = null;
        String rmCollID = null;
        String rmFileName = null;
        // if null, get it from the instance variable Asset, set by init method
        if (assetObj != null) {
            rmSrvr = assetObj.getDBName();
            rmMgtClass = assetObj.getVolumeLogicalName();
            rmCollID = Integer.toString(assetObj.getCollectionId());
            rmFileName = assetObj.getFileName();
        } else {
            // When no asset is passed, the inherited Asset supplies the values; if that is null
            // too, no names are computed and false is returned.
            if (Asset != null) {
                rmSrvr = Asset.getDBName();
                rmMgtClass = Asset.getVolumeLogicalName();
                rmCollID = Integer.toString(Asset.getCollectionId());
                rmFileName = Asset.getFileName();
            } else {
                return (false);
            }
        }
        // The returned status is true whenever names were computed, because initVariable reports
        // no failure.
        initVariable(rmSrvr, rmMgtClass, rmCollID, rmFileName);
        return (stat);
    }

    /**
     * Method initVariable
     *
     * @param rmSrvr
     * @param rmMgtClass
     * @param rmCollID
     * @param rmFileName
     *
     */
    public void initVariable(
        String rmSrvr,
        String rmMgtClass,
        String rmCollID,
        String rmFileName) {
        // Management classes flagged by isV7 use a separate naming scheme and skip the collection
        // id padding below.
        if (isV7(rmMgtClass)) {
            initForV7(rmMgtClass, rmFileName);
            return;
        }

        // Left-pads the collection id with zeros to five digits, e.g. "42" becomes "00042"; an id
        // of five or more digits is used unchanged.
        int len = rmCollID.length();
        String collId = new String("");

        // pad the collection id with leading zeros to 5 digits
        for (int i = 0; i < (5 - len); i++)
            collId = collId + "0";

        collId += rmCollID;

        // The separator comes from the JVM, so hl and ll use the local separator except on the
        // platform matched below.
        String FS = System.getProperty("file.separator");

        // For server "srv", collection "00042" and class "MC1" the file space is
        // "/ICM/srv/00042/MC1".
        fs = "/ICM/" + rmSrvr + "/" + collId + "/" + rmMgtClass;

        //  'hl' is the higher level, 'll' is the lower level name
        if (tsmMgr
            .getOsPlatform()
            .equalsIgnoreCase("OS_WINNT_X86")) {
            // When the manager reports the platform string "OS_WINNT_X86" (case ignored), a single
            // backslash is used regardless of the JVM separator.
            hl = "\\" + rmMgtClass;
            ll = "\\" + rmFileName;
        } else {
            hl = FS + rmMgtClass;
            ll = FS + rmFileName;
        }

        log.debug(
            "TSM : rmServer= "
                + rmSrvr
                + ", rmMgtClass= "
                + rmMgtClass
                + ", rmFileName= "
                + rmFileName);
        log.debug("TSM : fs= " + fs + ", hl= " + hl + ", ll= " + ll);

        // Once set, store, retrieve, delete and size calls stop re-deriving names from the asset,
        // so a later initVariable call is the only way to point them at another object.
        hasCalledInit = true;

        return;
    }

    /**
     * Method reserveSpace
     *
     * @return String
     * @throws RMDataNotFoundException
     * @throws RMIOException
     */
    public String reserveSpace()
        throws RMDataNotFoundException, RMIOException {
        /*
         *  create a unique Asset filename, format:  L<lib server ID>.<Item ID>.V<vers no.>.<unique number>
         */
        log.trace("TSM : reserveSpace()..........");
        // With library server id 1, item id A1001 and version 1 the base name is "L1.A1001.V1"; a
        // collision adds a suffix such as ".537".
        String fname =
            "L"
                + Asset.getLibraryServerId()
                + "."
                + Asset.getFileNameItemId()
                + "."
                + "V"
                + Asset.getVersion();

        // Runs before any TSM access, so a name containing a colon or a space ends the reservation
        // with RMIOException.
        validateFileName(fname);

        String rmSrvr = null;
        String rmMgtClass = null;
        String rmCollID = null;
        String rmFileName = null;
        // Up to 1000 candidate suffixes are tried, each drawn from 1 to 1000.
        int max = 1000;
        short count = (short) max;
        String uniqueNum = new String(fname);
        uniqueNum = "";

        //  set up base file name
        rmFileName = fname;

        rmSrvr = Asset.getDBName();
        rmMgtClass = Asset.getVolumeLogicalName();
        rmCollID = Integer.toString(Asset.getCollectionId());

        // Sets fs, hl and ll to the base name so isObjExist can test it; the fields stay set for
        // the following store call.
        initVariable(rmSrvr, rmMgtClass, rmCollID, rmFileName);

        // If no handle can be opened, the base name is returned without any existence check.
        if (!tsmMgr.createTSMHandle())
            return fname;

        // The handle is closed on this early return as well as after the loop, so every path that
        // opened it releases it.
        if (!tsmMgr.isObjExist(fs, hl, ll)) {
            // object not found, adding it
            tsmMgr.closeTSM();
            return fname;
        }
        //   while found dup file, loop until we find unique name.
        while (count > 0) {
            //  get unique number from range 1-1000
            int no =
                (int) ((random.nextFloat() * max) + 1.0);
            // nextFloat is in [0, 1), so the product plus 1 truncates to 1..1000, e.g. 0.5361
            // gives 537; the min keeps float rounding from producing 1001.
            no = Math.min(no, max);
            uniqueNum = Integer.toString(no);
            rmFileName = fname + "." + uniqueNum;

            // The candidate name must be pushed into fs, hl and ll before each lookup, because
            // isObjExist reads only those fields.
            initVariable(rmSrvr, rmMgtClass, rmCollID, rmFileName);

            if (!tsmMgr.isObjExist(fs, hl, ll)) {
                break;
            }
            count--;
        } // end of while
        tsmMgr.closeTSM();

        // After 1000 collisions the base name is returned, although the fields still hold the last
        // candidate tried.
        if (count == 0) {
            //  cannot find a unique name
            log.debug("TSM : reservespace : cannot find a unique name");
            return fname;
        } else {
            // Appends the suffix that passed the existence check, matching the names left in fs,
            // hl and ll.
            if (uniqueNum != null && uniqueNum != "")
                fname += "." + uniqueNum;
        }

        log.debug("TSM : reserveSpace: file to store : " + fname);
        return fname;
    } // end of reserveSpace

    /**
     * Method validateFileName
     *
     * @param pathFileName
     * @throws RMIOException
     */
    public void validateFileName(String pathFileName) throws RMIOException {
        // Accepts a name only if it contains neither a colon nor a space; the exception message
        // carries the rejected name.
        if ((pathFileName.indexOf(':') == -1)
            && (pathFileName.indexOf(' ') == -1)) {
            return;
        } else {
            throw new RMIOException(
                "filename " + pathFileName);
        }
    }

    /**
     * Method putInputStream
     *
     * @return long
     * @throws RMStoreFailureException
     */

    public long putInputStream(
        long size,
        InputStream buffer,
        String destFile)
        throws RMStoreFailureException {
        long serversize = 0;

        log.trace("TSM : putInputStream ......");
        // Names are derived from the inherited Asset only if no earlier call, such as
        // reserveSpace, has set them; a failed init stores nothing and returns 0.
        if (!hasCalledInit) {
            if (!init(null)) {
                return serversize;
            }
        }
        if (!tsmMgr.createTSMHandle()) {
            throw new RMStoreFailureException("Cannot create dsmHandle");
        }
        //  directly migrating
        if (isTSMDummyInputStream(Asset, buffer)) {
            // A marker stream means the data already sits in another TSM server and is copied
            // server to server instead of being read from the stream.
            serversize = migrateFromTSM2TSM(size);
        } else {
            // Stores the stream under the current fs, hl and ll names, passing the size given by
            // the caller.
            serversize = tsmMgr.store(fs, hl, ll, null, buffer, size, true);
        }
        // On the migration path a failure throws from migrateFromTSM2TSM after it has closed this
        // handle itself, so this close runs only on success.
        tsmMgr.closeTSM();

        log.debug(
            "TSM : putInputStream : size stored= "
                + serversize
                + ", asset size= "
                + Asset.getSize());

        // tell RMAsset how much space used
        RealSpaceUsed = serversize;
        // bFileCreated is set only when the server reported a positive size, so a zero-byte result
        // counts as nothing stored.
        if (serversize > 0)
            bFileCreated = true;
        return serversize;
    }

    /**
     * Method getInputStream
     * retrieves the object into the staging area and opens the staged file
     *
     * @return InputStream
     */
    public InputStream getInputStream(RMAsset assetObj) {
        log.trace("TSM : getInputStream ......");

        String stgFileName = assetObj.getStageFileName();
        log.debug("TSM : getInputStream: stageFileName= " + stgFileName);

        // The manager receives the asset before init and the handle are created, so the asset
        // passed in drives this retrieval rather than the inherited one.
        tsmMgr.setAsset(assetObj);
        if (!hasCalledInit) {
            if (!init(assetObj)) {
                return (null);
            }
        }
        if (!tsmMgr.createTSMHandle()) {
            return (null);
        }

        FileOutputStream fos = null;
        boolean rc = false;
        long bytesRetrieved = 0;

        // stageDirExist also creates a missing directory; when that fails no retrieval is
        // attempted and rc stays false.
        boolean stageDirExist = stageDirExist(stgFileName);
        if (stageDirExist) {
            log.debug("TSM.getInputStream(): stage area directory exist");
            try {
                fos = new FileOutputStream(stgFileName);
                // Writes the whole object into the staging file only; the byte count is read from
                // the manager right after the call.
                rc = tsmMgr.retrieve(fs, hl, ll, fos, null, -1, -1);
                bytesRetrieved = tsmMgr.getBytesRetrieved();
                fos.flush();
                fos.close();

            } catch (Exception e) {
                log.debug("TSM.getInputStream(): cannot retrieve from TSM");
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception io) {
                        log.debug(
                            "TSM.getInputStream():cannot close file output stream");
                    }
                }
            }
        } // end of stageDirExist

        tsmMgr.closeTSM();

        // EXCEPTION CHECK
        if (!rc) {
            // A failed or skipped retrieval removes any partial staging file and yields null.
            deleteFDFile(stgFileName);
            return null;
        }
        FileInputStream fis2 = null;

        //  update RM DB
        if (stageDirExist) {
            try {
                // Sets status "B" and records the retrieved byte count through the asset's
                // reference-date update before the staged file is reopened for reading.
                assetObj.setStatus("B");
                assetObj.updateRefDateAndClose(bytesRetrieved);

                File stgFile = new File(stgFileName);
                // The caller receives a stream over the staged copy, not a stream from TSM, and is
                // responsible for closing it.
                fis2 = new FileInputStream(stgFile);
                log.debug(
                    "TSM.getInputStream():bytesRetrieved= " + bytesRetrieved);
                log.debug(
                    "TSM : getInputStream: file exists? "
                        + stgFile.exists());
            } catch (Exception e) {
                log.error(
                    RMMsgUtil.getMsg(
                        Asset.getLogResources(),
                        "UNKNOWN_EXCEPTION",
                        e.getMessage()),
                    e);
                return null;
            }
        }
        return fis2;
    }

    /**
     * Method deleteFile
     *
     * @param arg1
     * @return boolean
     */
    public boolean deleteFile(String arg1) {
        log.trace("TSM : deleteFile() ......");
        log.debug("TSM : deleteFile(): filename= " + arg1);
        // Names are derived here only when no earlier call has set them; otherwise arg1 is ignored
        // and the current fs, hl and ll are deleted.
        if (!hasCalledInit)
            if (Asset.getOrgServerName() != null) {
                // during clean up the storage server can be different from the staging server
                String rmFileName = arg1.substring(arg1.lastIndexOf(File.separatorChar) + 1).trim();
                // The low-level name is the last path segment of arg1, trimmed, e.g.
                // "/stage/d/L1.A1001.V1 " gives "L1.A1001.V1", placed under the original volume
                // and collection.
                initVariable(
                    Asset.getDBName(),
                    Asset.getOrgVolLogicalName(),
                    Integer.toString(Asset.getOrgCollectionId()),
                    rmFileName);
                // Marks the manager as acting for the source device manager while the object named
                // by the original location is deleted.
                tsmMgr.setTsmAsSourceDM(true);
            } else {
                if (!init(null))
                    return false;
            }

        if (tsmMgr.hasClosed()) {
        }

        // A handle failure reports false, the same as a failed delete.
        if (!tsmMgr.createTSMHandle())
            return false;

        log.debug(
            "TSM :deleteFile :  fs= " + fs + ", hl= " + hl + ", ll= " + ll);

        // The result of deleteObj is the method's result; the handle is closed either way.
        boolean success = tsmMgr.deleteObj(fs, hl, ll);

        tsmMgr.closeTSM();

        if (!success) {
            return false;
        }

        return true;
    }

    /**
     * Method streamSupported
     *
     * @return boolean
     */
    public boolean streamSupported() {
        return true;
    }

    /**
     * Gets the file from the FTP server and stores it in TSM.
     *
     * @param fos  The stream to close before the transfer.
     * @return boolean The transfer status
     * @throws RMIOException Thrown if an I/O error occurs
     */
    public boolean getFile(OutputStream fos) throws RMIOException {
        log.trace("TSM : getFile ......");
        // The given stream is closed and the asset's staging file deleted before the transfer;
        // with a null stream both steps are skipped.
        if (fos != null) {
            try {
                fos.close();
            } catch (Exception e) {
                log.debug("TSM :getFile(): cannot close stream");
            }

            String fileName = Asset.getStageFileName();

            if (fileName == null)
                return false;

            log.debug("TSM :getFile : filePathNName= " + fileName);

            deleteFDFile(fileName);

        }

        boolean sendResponse = false;

        try {
            String dataListBuff = new String();
            try {
                // connect if no FTP session is open yet
                if (ftprm == null) {
                    try {
                        boolean conn = connect();
                        log.debug("putFileTo: connect returned " + conn);
                        if (conn != true) {
                            throw new RMIOException();
                        }
                    } catch (Exception ioe) {
                        log.error(
                            RMMsgUtil.getMsg(
                                Asset.getLogResources(),
                                "UNKNOWN_EXCEPTION",
                                ioe.getMessage()),
                            ioe);
                        throw new RMIOException();
                    }
                }
                // The FTP client receives this device manager and stores the incoming file into
                // TSM itself, using the asset name and FTP directory.
                int response =
                    ftprm.getFile2TSM(this, Asset.getAssetName(), Asset.getFtpDir());

                log.debug("getFile: response: " + response);

                // 226 is the FTP reply for a completed transfer; any other reply makes the method
                // return false after disconnecting.
                if (response != 226)
                    sendResponse = false;
                else
                    sendResponse = true;

                // The session is closed after each transfer, but ftprm keeps its client object, so
                // connect runs only while ftprm is still null.
                ftprm.disconnect();
            } catch (Exception ex) {
                // Disconnect errors during failure handling are only logged so that the original
                // failure still surfaces as RMIOException.
                if (ftprm != null) {
                    try {
                        ftprm.disconnect();
                    } catch (Exception de) {
                        log.debug("TSM :getFile(): cannot disconnect");
                    }
                }
                log.error(
                    RMMsgUtil.getMsg(
                        Asset.getLogResources(),
                        "UNKNOWN_EXCEPTION",
                        ex.getMessage()),
                    ex);
                throw new RMIOException();
            }

        } catch (Exception e) {
            log.error(
                RMMsgUtil.getMsg(
                    Asset.getLogResources(),
                    "UNKNOWN_EXCEPTION",
                    e.getMessage()),
                e);
            throw new RMIOException();
        }

        if (!sendResponse) {
            return false;
        } else {
            long size_recorded = 0;

            size_recorded = ftprm.getBytesStore2TSM();
            log.debug(
                "TSM : getFile : size stored= "
                    + size_recorded
                    + ", asset size= "
                    + Asset.getSize());

            // A completed FTP reply is still treated as failure when the client counted zero bytes
            // stored into TSM.
            if (size_recorded == 0)
                return false;
        }

        return true;
    }

    /**
     * Failures of the delete are logged and reported as false instead of being thrown, so callers
     * can use this for cleanup on error paths.
     */
    public boolean deleteFDFile(String stagingfilename) {
        boolean isdeleted = false;
        try {
            File f = new File(stagingfilename);
            isdeleted = f.delete();
        }
        catch (Exception e) {
            log.error(
                "TSM : Exception in deleting file, "
                    + stagingfilename
                    + " : "
                    + e);
        }
        log.debug(
            "TSM : deleteFDFile: " + stagingfilename + " , success? " + isdeleted);
        return isdeleted;
    }

    /**
     * Connects to the FTP server.
     *
     * @return boolean The connect status
     *
     * @throws MalformedURLException Thrown if the connection or login fails
     */
    public boolean connect() throws MalformedURLException {
        int response = 0;
        // Replaces any earlier FTP client, so ftprm refers to the session opened here.
        ftprm = new RMFTP();

        log.debug("connect: TSM.connect() connectLogin");
        log.debug(
            "connect: Server Type : " + Asset.getServerType());
        // With no server type set, the asset's FTP host is logged in to directly with no explicit
        // port.
        if (Asset.getServerType() == null) {
            response =
                ftprm.connectLogin(
                    Asset.getFtpHostName(),
                    null,
                    Asset.getUserID(),
                    Asset.getPassword());
            log.debug(
                "connect: connectLogin response = " + response);
        } else if (
            (Asset.getServerType().trim().equals("VC"))
                || (Asset.getServerType().trim().equals("MA"))) {
            //               media manager
            mmgfi = new MediaManagerGetFtpInfo();
            // For server types "VC" and "MA" the host and port of the asset name a media manager,
            // which is asked for the real FTP host, port and directory.
            mmgfi.Connect(Asset.getFtpHostName(), Asset.getMMPort());

            GetFtpInfo ftpInfo = new GetFtpInfo();
            ftpInfo = mmgfi.GetFtpInformation();
            if (ftpInfo != null) {
                String ftpdir = ftpInfo.getFtpDir();
                // The FTP directory returned is stored on the asset, so later putFile and
                // getFile2TSM calls use it.
                Asset.setFtpDir(ftpdir);

                Integer integerObj =
                    new Integer(ftpInfo.getFtpPort());
                String hostname = ftpInfo.getFtpHostName();

                // The media manager link is closed before the FTP login, on this path and on the
                // failure path below.
                mmgfi.Disconnect();

                response =
                    ftprm.connectLogin(
                        hostname,
                        integerObj.toString(),
                        Asset.getUserID(),
                        Asset.getPassword());

                log.debug(
                    "connect: connectLogin response = " + response);
            } else {
                log.error("connect: GetFtpInfomation() fail");
                mmgfi.Disconnect();
                throw new MalformedURLException();
            }

        } else {
            // Any other server type logs in to the asset's FTP host directly, as the null case
            // does.
            response =
                ftprm.connectLogin(
                    Asset.getFtpHostName(),
                    null,
                    Asset.getUserID(),
                    Asset.getPassword());
            log.debug(
                "connect: connectLogin response = " + response);
        }

        // 230: user logged in
        if (response != 230) {
            // the FTP connection failed
            throw new MalformedURLException();
        }
        // Reached only when the login reply was 230; every other outcome throws
        // MalformedURLException.
        return true;
    }

    /**A FTP put client to put the file to the storage server
    * @param fis stream to read
    * @return boolean The file transferred status flag
    * @throws RMIOException Thrown if an I/O error occurs
    */
    public boolean putFileTo(InputStream fis) throws RMIOException {

        boolean sendResponse = false;

        try {
            String dataListBuff = new String();

            try {
                // connect if no FTP session is open yet
                if (ftprm == null) {
                    try {
                        boolean conn = connect();
                        log.debug(
                            "putFileTo: connect returned " + conn);
                        if (conn != true) {
                            throw new RMIOException();
                        }
                    } catch (Exception ioe_2) {
                        log.error(
                            RMMsgUtil.getMsg(
                                Asset.getLogResources(),
                                "UNKNOWN_EXCEPTION",
                                ioe_2.getMessage()),
                            ioe_2);
                        throw new RMIOException();
                    }
                }

                int response = -1;

                log.debug(
                    "TSM: putFileTo(), fis.available()= " + fis.available());
                // A three-byte marker stream sends no data of its own; this device manager is
                // passed instead so the client can supply the object itself.
                if (fis.available() != 3) // added for virtual MC
                    {

                    ftprm.setInputStream(fis);
                    response =
                        ftprm.putFile(Asset.getAssetName(), Asset.getFtpDir());
                } else
                    response =
                        ftprm.putFile2VC(
                            this,
                            Asset.getAssetName(),
                            Asset.getFtpDir());

                log.debug("putFileTo: response: " + response);
                // As in getFile, only the FTP completion reply 226 counts as success.
                if (response != 226) {
                    sendResponse = false;
                } else
                    sendResponse = true;

                ftprm.disconnect();
            } catch (Exception ex) {
                log.error(
                    RMMsgUtil.getMsg(
                        Asset.getLogResources(),
                        "UNKNOWN_EXCEPTION",
                        ex.getMessage()),
                    ex);
                throw new RMIOException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RMIOException();
        }

        if (!sendResponse) {
            return false;
        }

        return true;
    }

    /**
     * Method getFileSize
     *
     * @param rmFileName
     * @return long
     * @throws RMIOException
     */
    public long getFileSize(String rmFileName) throws RMIOException {
        // Returns 0 when the names cannot be derived, no handle opens, or the object is absent.
        long result = 0;
        if (!hasCalledInit) {
            if (!init(null))
                return (result);
        }

        if (tsmMgr.hasClosed()) {
        }

        if (!tsmMgr.createTSMHandle())
            return (result);

        // object exist
        if (!tsmMgr.isObjExist(fs, hl, ll)) {
            tsmMgr.closeTSM();
            return (result);
        }

        // getObjSize is given no names and is called only after isObjExist has found the object
        // under the same handle.
        result = tsmMgr.getObjSize();
        tsmMgr.closeTSM();

        log.debug(
            "TSM : getFileSize:fs= "
                + fs
                + ", hl= "
                + hl
                + ", ll= "
                + ll
                + ", object size= "
                + result);

        return (result);
    }

    /**
     * Method getAssetSize
     * using Asset.getSize()
     *
     * @return long
     */
    public long getAssetSize() {
        // Reports the size recorded on the asset, not the size held in TSM; getFileSize queries
        // the server.
        return (Asset.getSize());
    }

    /**
     * Method migrateFromTSM
     *
     * @param os
     */
    public long migrateFromTSM(OutputStream os) {
        log.trace("TSM : migrateFromTSM ......");

        // Points fs, hl and ll at the object's original location before retrieval; the fields keep
        // those names afterwards.
        initVariable(
            Asset.getDBName(),
            Asset.getOrgVolLogicalName(),
            Integer.toString(Asset.getOrgCollectionId()),
            Asset.getOriginalFileName4TSM());

        if (!tsmMgr.createTSMHandle())
            return 0;
        boolean rc = false;
        long bytesRetrieved = 0;

        // Retrieves into the given stream only, with no staging file; 0 is returned if the handle
        // or the retrieval fails.
        rc = tsmMgr.retrieve(fs, hl, ll, null, os, -1, -1);

        if (rc) {
            bytesRetrieved = tsmMgr.getBytesRetrieved();
        }

        tsmMgr.closeTSM();
        return (bytesRetrieved);
    }

    // retrieve the object named by the given server, management class, collection and file name
    public long migrateFromTSM(
        OutputStream os,
        String sdbname,
        String sdmclass,
        int scollectionId,
        String sfileName) {
        log.trace("TSM : migrateFromTSM ......");
        // Same as the other overload, but the caller names the object, and the collection id is
        // padded as in initVariable.
        initVariable(sdbname, sdmclass, Integer.toString(scollectionId), sfileName);

        if (!tsmMgr.createTSMHandle())
            return 0;

        boolean rc = false;
        long bytesRetrieved = 0;

        rc = tsmMgr.retrieve(fs, hl, ll, null, os, -1, -1);

        if (rc) {
            bytesRetrieved = tsmMgr.getBytesRetrieved();
        }

        tsmMgr.closeTSM();
        return (bytesRetrieved);
    }

    /**
     * Method getTSMMgr
     *
     * @return TSMManager
     */
    public TSMManager getTSMMgr() {
        return tsmMgr;
    }

    /**
     * Sends an object to a client stream, either a range or the whole object, optionally keeping a
     * staged copy, and returns the bytes retrieved or 0 on failure.
     */
    public long writeOSFromTSM(
        RMAsset assetObject,
        OutputStream os,
        long curOffset,
        long bytesNeeded) {
        log.trace("TSM.writeOSFromTSM() ......");
        String fileNameOnStgMgr = assetObject.getStageFileName();
        log.debug(
            "TSM.writeOSFromTSM(): stageFileName= " + fileNameOnStgMgr);
        boolean partialRetrieve = false;
        boolean rc = false;
        long bytesRetrieved = 0;
        FileOutputStream fos = null;

        // The manager is given the asset before init and the handle are created, as in
        // getInputStream.
        tsmMgr.setAsset(assetObject);

        if (!hasCalledInit) {
            if (!init(assetObject)) {
                return (bytesRetrieved);
            }
        }

        if (!tsmMgr.createTSMHandle())
            return (bytesRetrieved);

        // The range path is chosen when curOffset is below bytesNeeded, e.g. 0 and 4096; with 0
        // and 0 the whole-object path below runs.
        if (curOffset < bytesNeeded)
            partialRetrieve = true;

        if (partialRetrieve) {

            log.debug("TSM.writeOSFromTSM(): partialRetrieve...");
            rc =
                tsmMgr.retrieve(
                    fs,
                    hl,
                    ll,
                    null,
                    os,
                    curOffset,
                    bytesNeeded);
        } else {
            //  if the stage directory exists, retrieve to the staging area as well,
            //  otherwise retrieve directly to the client
            boolean stageDirExist = stageDirExist(fileNameOnStgMgr);
            if (stageDirExist) {
                log.debug(
                    "TSM.writeODFromTSM(): stage area directory exist");

                try {
                    // On this path the data is written to the staging file and to the client
                    // stream in the same retrieval.
                    fos = new FileOutputStream(new File(fileNameOnStgMgr));
                    rc =
                        tsmMgr.retrieve(
                            fs,
                            hl,
                            ll,
                            fos,
                            os,
                            curOffset,
                            bytesNeeded);

                    fos.close();

                } catch (FileNotFoundException fne) {
                    log.debug(
                        "TSM.writeOSFromTSM(): FileNotFoundException for "
                            + fileNameOnStgMgr);
                    log.debug(
                        "TSM.writeOSFromTSM(): Retrieve to "
                            + fileNameOnStgMgr
                            + " fail, will retrieve directly to client");
                    // If the staging file cannot be opened, the object is still sent to the
                    // client, just without a staged copy.
                    rc =
                        tsmMgr.retrieve(
                            fs,
                            hl,
                            ll,
                            null,
                            os,
                            curOffset,
                            bytesNeeded);
                } catch (Exception e) {
                    // Any other exception leaves rc false, so the staging file is deleted below
                    // and 0 is returned.
                    log.debug("TSM.writeOSFromTSM(): Exception: " + e);
                    try {
                        fos.close();
                    } catch (Exception io) {
                        log.debug(
                            "TSM.writeOSFromTSM():cannot close file output stream");
                    }
                }
            } else {
                log.debug(
                    "TSM.writeOSFromTSM(): Retrieve to "
                        + fileNameOnStgMgr
                        + " fail, will retrieve directly to client");
                // When the staging directory is missing and cannot be created, the client stream
                // is the only target.
                rc =
                    tsmMgr.retrieve(
                        fs,
                        hl,
                        ll,
                        null,
                        os,
                        curOffset,
                        bytesNeeded);
            }
        }

        // The byte count is read before closeTSM, while the manager still holds the last
        // retrieval's state.
        bytesRetrieved = tsmMgr.getBytesRetrieved();

        log.debug(
            "TSM.writeOSFromTSM(): bytesWritten= " + bytesRetrieved);

        tsmMgr.closeTSM();

        // Range requests never create a staging file, so only whole-object failures delete one.
        if (!rc) {
            if (partialRetrieve == false) {
                deleteFDFile(fileNameOnStgMgr);
            }
            return 0;
        }
        // Even after a successful send, the staged copy is kept only if the manager reports that
        // writing it succeeded; otherwise it is deleted.
        retr2StagingOK = tsmMgr.retr2StagingSuccess();
        try {
            if (retr2StagingOK)
                assetObject.setStatus("B");
            else {
                deleteFDFile(fileNameOnStgMgr);
            }
        } catch (Exception e) {
            log.error(
                RMMsgUtil.getMsg(
                    Asset.getLogResources(),
                    "UNKNOWN_EXCEPTION",
                    e.getMessage()),
                e);
            return 0;
        }
        return bytesRetrieved;
    }

    /**
     * Updates the inherited Asset and the manager's copy together so both act on the same asset;
     * hasCalledInit is not reset, so existing names remain.
     */
    public void setAsset(RMAsset assetObj) {
        Asset = assetObj;
        tsmMgr.setAsset(
            assetObj);
    }

    /**
     * Method freeSpaceSupported
     *
     * @return boolean
     */
    public boolean freeSpaceSupported() {
        return false;
    }

    // checks that the directory of the stage file exists, creating it if needed
    public boolean stageDirExist(String stageFileName) {
        // The directory is the part of the stage file name before the last separator, e.g.
        // "/stage/d/f1" gives "/stage/d"; a name without a separator throws inside substring.
        String stagePath =
            stageFileName.substring(
                0,
                stageFileName.lastIndexOf(File.separatorChar));

        log.debug(
            "TSM.stageDirExist(): stagePath= " + stagePath);
        boolean stageDirExist = false;

        try {
            File stgFile = new File(stagePath);
            if (stgFile.exists())
                stageDirExist = true;
            else {
                log.debug(
                    "TSM.stageDirExist(): creating new stage area directory: "
                        + stagePath);
                // A missing directory is created with its parents; the result of mkdirs decides
                // the return value.
                stageDirExist = stgFile.mkdirs();
            }

        } catch (Exception e) {
            log.debug("TSM.stageDirExist(): exception: " + e);
            stageDirExist = false;
        }
        return stageDirExist;
    }

    /**
     * Method isTSMDummyInputStream
     *
     * @return boolean
     */
    public boolean isTSMDummyInputStream(
        RMAsset assetObj,
        InputStream fis) {
        // Recognises the three-byte marker stream in two cases: a movable asset whose source
        // device manager is a TSM and which has an original server name, or an asset whose
        // original device manager class name is "TSM".
        if (assetObj == null || fis == null)
            return false;
        else
            if (assetObj instanceof RMMovableAsset) {
                log.debug(
                    "TSM.isTSMDummyInputStream(), asset is a instance of RMMovableAsset");
                if (assetObj.getSourceDeviceManager() instanceof TSM) {
                    log.debug(
                        "TSM.isTSMDummyInputStream(), sourceDeviceManager is a instance of TSM");
                    try {
                        // available() reports bytes readable without blocking; exactly 3 here is
                        // the marker, and an exception reading it means no marker.
                        if (fis.available() == 3
                            && assetObj.getOrgServerName() != null)
                            return true;
                    } catch (Exception e) {
                        log.debug(
                            "TSM.isTSMDummyInputStream(), exception: "
                                + e);
                        return false;
                    }
                }
            }

        // With no original class name recorded, only the movable-asset case above could have
        // matched.
        if (assetObj.getOrgDMClassName() == null) // no original device manager class
            return false;

        if (assetObj.getOrgDMClassName().equals("TSM")) {
            try {
                if (fis.available() == 3) // means it is of dummy data [3]
                    return true;
            } catch (Exception e) {
                log.debug(
                    "TSM.isTSMDummyInputStream(), exception: " + e);
                return false;
            }
        }
        return false;
    }

    /**
     * Method migrateFromTSM2TSM
     *
     * @param migrateSize
     */
    public long migrateFromTSM2TSM(long migrateSize)
        throws RMStoreFailureException {
        // The source manager comes from the asset's source device manager, which must be a TSM for
        // this cast; isTSMDummyInputStream checks that only on its movable-asset branch.
        TSMManager sourceTM =
            ((TSM) Asset
                .getSourceDeviceManager())
                .getTSMMgr();
        sourceTM.setTsmAsSourceDM(
            true);
        log.trace("TSM.migrateFromTSM2TSM()...");
        // If the source handle cannot be opened, 0 is returned and the destination handle opened
        // by putInputStream is closed there.
        if (!sourceTM.createTSMHandle()) {
            log.debug(
                "TSM.migrateFromTSM2TSM(), creating 2nd TSM Handle FAIL");
            return 0;
        }

        TSM2TSM t2t = new TSM2TSM(sourceTM, tsmMgr);

        // names of the destination object
        String destFs = fs;
        // Captured before initVariable below overwrites the shared fields with the source object's
        // names.
        String destHl = hl;
        String destLl = ll;

        // switch to the names of the original object
        initVariable(
            Asset.getDBName(),
            Asset.getOrgVolLogicalName(),
            Integer.toString(Asset.getOrgCollectionId()),
            Asset.getOriginalFileName4TSM());
        long bytesRetrieved;
        try {
            // After this call fs, hl and ll keep the source names, so later calls on this instance
            // without a new initVariable address the source object.
            bytesRetrieved =
                t2t.startMigration(migrateSize, fs, hl, ll, destFs, destHl, destLl);
        } catch (RMStoreFailureException e) {
            // A failed migration closes both handles, the destination one too.
            sourceTM.closeTSM();
            tsmMgr.closeTSM();
            throw e;
        }

        // Only the source handle is closed here; putInputStream closes the destination handle
        // after this returns.
        sourceTM.closeTSM();
        return (bytesRetrieved);
    }

    // checks whether the management class refers to a v7 object
    // incoming format of mgtclass   /MC-TSM/CMRMV748I
    public boolean isV7(String rm_mgtClass) {
        // Keeps only the part after the second slash, e.g. "/MC-TSM/FRN01" gives "FRN01", which
        // counts as v7; with no second slash the whole string is tested.
        if (rm_mgtClass == null)
            return false;
        boolean v7 = false;
        String cmrm_mgtClass =
            rm_mgtClass.substring(rm_mgtClass.indexOf('/', 1) + 1);

        if (cmrm_mgtClass.startsWith("FRN")
            || cmrm_mgtClass.startsWith("frn"))
            v7 = true;

        log.debug("TSM.isV7()? " + v7);
        return v7;
    }

    /**
     * Uses the whole management class as the file space and its last slash-separated segment for
     * both lower names, without the collection id padding of initVariable.
     */
    public void initForV7(String rmMgtClass, String rmFileName) {
        String FS = System.getProperty("file.separator");
        fs = rmMgtClass;

        String mgtClass = fs.substring(fs.lastIndexOf('/') + 1);
        log.debug(
            "TSM.initForV7(): real mgtClass is= " + mgtClass);

        if (tsmMgr
            .getOsPlatform()
            .equalsIgnoreCase("OS_WINNT_X86")) {
            hl = "\\" + mgtClass;
            // For class "/MC-TSM/FRN01" and file "A1" this gives hl "\FRN01" and ll "\FRN01A1";
            // the segment and file name are joined without a separator.
            ll = "\\" + mgtClass + rmFileName;
        } else {
            hl = FS + mgtClass;
            ll = FS + mgtClass + rmFileName;
        }
        log.debug(
            "TSM.initForV7(): fs= "
                + fs
                + ", hl= "
                + hl
                + ", ll= "
                + ll);

        // Marks the names as set, exactly as initVariable does for the other naming scheme.
        hasCalledInit = true;
        return;
    }

    /**
     * Meaningful only after writeOSFromTSM has run a successful whole-object retrieval; it stays
     * false before that.
     */
    public boolean isRetr2StagingOK() {
        return retr2StagingOK;
    }

}
