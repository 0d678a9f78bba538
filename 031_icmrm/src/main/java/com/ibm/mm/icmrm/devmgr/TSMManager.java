package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.ICMRMConfiguration;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsmApi;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_DataBlk;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmApiVersion;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmFSAttr;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmHandle;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmObjName;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmQueryBuff;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_envSetUp;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_mcBindKey;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryARespBackupData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespBackupData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespFSData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespMCData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_regFSData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_verifyApiVersion;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * This class provides API access to ADSM database through dsmAPI interface.
 */
public class TSMManager {
    private static final ICMRMCategory log = 
      (ICMRMCategory) ICMRMCategory.getInstance(TSMManager.class.getName());

    final static String copyright =
    "Licensed Materials-Property of Example Corp \n"
    + "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
    + "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n"
    + "US Government Users Restricted Rights - \n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
    + "Contract with Example Corp\n";


    private DMAeJAdsmApi myTsm = null;
    private DMAeJAdsm_dsmHandle dsmHandle = null;
    private DMAeJAdsm_dsmApiVersion my_dsmApiVersion = null;

    private String clientNodeNameP = null;
    private String clientOwnerNameP = null;
    private String clientPasswordP = null;
    private String applicationType = "ICMRM";
    private String configfile = "dsm.opt";
    private String options = null;
    /**
     * Zero means no open session. createTSMHandle returns early while this is non-zero, closeTSM
     * sets it back to 0, and store, retrieve and deleteObj refuse to run while it is 0.
     */
    private int myDsmHandle = 0;

    private DMAeJAdsm_dsmObjName dsmObjName = null;
    protected final static byte DSM_OBJ_TYPE = 1;

    /**
     * This is static, so every instance shares one value. dsmSetUp overwrites it from
     * TSMBufferSize and clamps it to MAX_TSM_BUFFER_SIZE.
     */
    public static int DSM_BUFFER_SIZE = 128*1024;  // default to 128K
    public static final int MAX_TSM_BUFFER_SIZE = 1024*1024; //1M

    private String fsInfo = "ICMRM Objects";
    private DMAeJAdsm_dsmFSAttr fsAttr = null;
    private DMAeJAdsm_qryRespBackupData _qryRespBackupData = null;
    private DMAeJAdsm_qryARespBackupData _qryARespBackupData = null;
    private DMAeJAdsm_qryRespFSData _qryRespFSData = null;
    private DMAeJAdsm_qryRespMCData _qryRespMCData = null;
    private QueryTSM queryTSM = null;

    private String osPlatform = "OS_SUN";
    private char letterDrive = 'C'; //default to windows setting
    private ICMRMConfiguration config = null;
    private RMAsset asset = null;
    private RMResources logResources = null;
    /**
     * closeTSM sets this, and a successful createTSMHandle sets it back to false when it opens
     * a new handle.
     */
    private boolean isClosed = false;
    private long bytesRetrieved = 0L;
    private String dsmiDir = null;
    private String dsmiConfig = null;
    private String dsmiLog = null;
    private boolean tsmAsSourceDM = false;
    /**
     * Stays -3 until a retrieve has run. retr2StagingSuccess treats both -3 and -1 as failure, so
     * it reports false before any retrieve.
     */
    private int retrieveRc  = -3;
    /**
     * This is static and shared by all instances. Only a successful dsmSetUp sets it, and
     * createTSMHandle refuses to open a handle until then.
     */
    public static boolean isDsmSetupPassed = false;

    /**
     * This is the constructor of TSMManager class
     */
    public TSMManager() {
        log.trace( "TSMManager............" );
        config = ICMRMConfiguration.getInstance();
        logResources = config.defaultLogResources;

        dsmHandle = new DMAeJAdsm_dsmHandle();
        my_dsmApiVersion = new DMAeJAdsm_dsmApiVersion();
        myTsm = new DMAeJAdsmApi();

        config = ICMRMConfiguration.getInstance();
        String value = 
          config.getProperty( "TSMFsInfo" );
        // A missing or empty TSMFsInfo keeps "ICMRM Objects". The file space attribute gets its
        // length as a short, here 13.
        if ( value != null && value.length() > 0 ) {
            fsInfo = value;
        }

        // set up drive letter for windows operating system
        checkOS();
        // checkOS must run before this test. It changes osPlatform only for AIX or Windows names;
        // any other platform keeps "OS_SUN" and takes the unix branch.
        if ( osPlatform.equalsIgnoreCase( "OS_WINNT_X86" ) ) {
            value = config.getProperty( "TSMFsLetterDrive" );
            if ( value != null && value.length() > 0 ) {
                // Only the first character is used, so "d:" gives 'd'.
                letterDrive = value.charAt( 0 );
            }
            fsAttr = new DMAeJAdsm_dsmFSAttr( letterDrive, 
                                              (short)fsInfo.length(), 
                                              fsInfo );
        } else { //unix
            fsAttr = new DMAeJAdsm_dsmFSAttr( (short)fsInfo.length(), fsInfo );
        }
    }

    /**
     * This method is create dsmHandle.
     */
    public boolean createTSMHandle() {
        // Up to three dsmInit attempts are made. The first uses the asset credentials and no
        // option file. The second uses configfile with no node or password. On non-Windows
        // platforms a third attempt uses configfile again. Only the last return code is kept.
        short myAPIRc = 0;

        // An open handle is reused, so repeated calls do not start a second session.
        if ( myDsmHandle != 0) {
            return true;
        }

        // dsmSetUp must have succeeded once in this JVM before any handle can be created.
        if(!isDsmSetupPassed) {
            log.warn("TSM setup has failed earlier, check dsm options" +
              " and restart RM.");
            return false;
        }

        int nError = 0;
        log.trace("TSMManager.createTSMHandle(): creating a new dsmhandle");

        if(asset != null) {
            clientNodeNameP = asset.getServeruid();
            clientPasswordP = asset.getServerpw();

            String myServerName = asset.getServerName(); 
            // For a movable asset, or one with an original DM class, the server name comes from
            // the original server when one is set.
            if(asset instanceof RMMovableAsset || asset.getOrgDMClassName() != null) {
               String destDMClassName = asset.getTargetDmClassName();
               String sourceDMClassName = asset.getOrgDMClassName();
               log.debug("TSMManager.createTSMHandle(): asset is an instance of "  +
                         "RMMovableAsset, sourceDMName= "+sourceDMClassName+
                         ", targetDMName= "+destDMClassName);
               String tmp2 = asset.getOrgServerName();
               if(tmp2 != null)
                 myServerName = tmp2;
               // When the target is TSM, the target credentials and server are used. The exception
               // is when the source is also TSM and setTsmAsSourceDM(true) was called; then the
               // original server and source credentials win.
               if(destDMClassName != null && destDMClassName.equals("TSM") ) {
                  // target is a tsm server
                  clientNodeNameP = asset.getTargetServeruid();
                  clientPasswordP = asset.getTargetServerpw();
                  myServerName = asset.getTargetServerName();
                  if(sourceDMClassName != null && 
                     sourceDMClassName.equals("TSM") && 
                     tsmAsSourceDM == true) {
                     // source is a tsm server
                     myServerName = asset.getOrgServerName();
                     clientNodeNameP = asset.getServeruid();
                     clientPasswordP = asset.getServerpw();
                  }
               } 
            } 
            // Only on Windows are the server address and password prompting passed as options.
            // Elsewhere options is always null at this point.
            if ( osPlatform.equalsIgnoreCase( "OS_WINNT_X86" ) ) {
                options = "-tcpserveraddress=" + myServerName.trim() +
                          " " + "-passwordaccess=prompt";
            }
            log.debug("TSMManager.createTSMHandle(): attempt to create dsmhandle using the "+
                      "info from db: "+
                      " clientNodeNameP= "+clientNodeNameP+
                      ", clientPasswordP= ********"+
                      ", to server= "+myServerName+
                      ", with options= "+options);
            // First attempt, using the credentials chosen above with no option file.
            if ( (myAPIRc = myTsm.dsmInit ( dsmHandle
                                           , my_dsmApiVersion
                                           , clientNodeNameP
                                           , clientOwnerNameP
                                           , clientPasswordP
                                           , applicationType
                                           , null
                                           , options
                                            )  ) != 0 ) {
                // The second attempt drops the server override and falls back to the option file
                // named by configfile.
                options = null;
                if (!osPlatform.equalsIgnoreCase("OS_WINNT_X86") ) {}
                log.debug("TSMManager.createTSMHandle(): attempt to create dsmhandle using the "+
                          "info from opt file"+
                          ", options="+options);
                if ( (myAPIRc = myTsm.dsmInit ( dsmHandle
                                               , my_dsmApiVersion
                                               , null
                                               , clientOwnerNameP
                                               , null //pw
                                               , applicationType
                                               , configfile
                                               , options
                                                )  ) != 0 ) {
                    //failed again, do not set server name, i.e. use default
                    if (!osPlatform.equalsIgnoreCase("OS_WINNT_X86") ) {
                        // On non-Windows platforms one more attempt is made with the option file.
                        options = null;
                        log.debug("TSMManager.createTSMHandle(): attempt to create dsmhandle using the "+
                                  "info from opt file"+
                                  ", options="+options);
                        if ( (myAPIRc = myTsm.dsmInit ( dsmHandle
                                                       , my_dsmApiVersion
                                                       , null
                                                       , clientOwnerNameP
                                                       , null //pw
                                                       , applicationType
                                                       , configfile
                                                       , options
                                                        )  ) != 0 ) {
                        }
                    }
                }
            } 
        } else { //asset is null
            // Without an asset, only the option file is tried. options still holds whatever an
            // earlier call on this instance left in it.
            log.debug("TSMManager.createTSMHandle(): asset is null, attempt to create dsmhandle using the "+
                      "info from opt file");
            if ( (myAPIRc = myTsm.dsmInit ( dsmHandle
                                           , my_dsmApiVersion
                                           , null
                                           , clientOwnerNameP
                                           , null //pw
                                           , applicationType
                                           , configfile
                                           , options
                                            )  ) != 0 ) {
            }
        }

        // myAPIRc is the code of the last attempt made; earlier failures are not logged.
        if ( myAPIRc != 0) {
            log.error( RMMsgUtil.getMsg( logResources,
                                         "TSM_DSMINIT_FAIL",
                                         Short.toString( myAPIRc ) ) );
            return false;
        } else {
            // The handle number is stored only on success, which is what later calls test against
            // 0.
            myDsmHandle = dsmHandle.getHandle();
            isClosed = false;
            log.debug("TSMManager.createTSMHandle() success: myDsmHandle= "+myDsmHandle);
            return true;
        }
    }

    /**
     * This method terminate this tsmHandle.
     */
    public void closeTSM() {
        // This runs even when no handle is open. The handle is cleared and isClosed is set whether
        // or not dsmTerminate succeeds.
        if (myTsm.dsmTerminate(myDsmHandle) == 0) {
            log.debug("Free up runtime environment and dsmTerimate SUCCESS"
                      + " for dsmHandle= " + myDsmHandle);
        } else {
            log.error( RMMsgUtil.getMsg( logResources,
                       "TSM_DSMTERMINATE_FAIL" ) );
        }
        myDsmHandle = 0;
        isClosed = true;
    }

    /**
     * This method init Tivoli dsmApi
     */
    public void initApi() {
        log.trace("TSMManager.initApi()........");
        myTsm.initializeRTE();
    }

    /**
     * Return a boolean to indicate whether this tsm session has closed
     * @return boolean, if tsm session closed, return true.
     */
    public boolean hasClosed() {
        return isClosed;
    }

    /**
     * Checks for file system in TSM DataBase
     * @param fsName The file system name.
     * @return <B>true</B> file system exist,
     * <B>false</B> file system does not exist.
     */
    public boolean isFSExist(String fsName) {
        DMAeJAdsm_dsmQueryBuff qryType = new DMAeJAdsm_dsmQueryBuff();
        qryType.new qryFSData(fsName);

        // A fresh response object is made per query, so getQryRespFSData returns the one from the
        // latest isFSExist call.
        _qryRespFSData = new DMAeJAdsm_qryRespFSData();
        DMAeJAdsm_DataBlk qryRespData = new DMAeJAdsm_DataBlk(_qryRespFSData);

        queryTSM = new QueryTSM( myDsmHandle, qryType, qryRespData);
    
        if (queryTSM.isFound()) {
            log.debug("FS: "+fsName+" already exist");
            return true;
        }

        log.debug("FS: "+fsName+" does NOT exist");
        return false;
    }

    /**
     * Creates file system in TSM Database.
     * @param fsName The file system name.
     * @return <B>true</B> file system registered or already registered,
     * <B>false</B> registration failed.
     */
    public boolean createFS(String fsName) {
        DMAeJAdsm_regFSData regFSData = new DMAeJAdsm_regFSData( (short)1
                                                                , fsName 
                                                                , "ICMRM - API"
                                                                , 0
                                                                , 0 
                                                                , fsAttr );
        short rc = myTsm.dsmRegisterFS(myDsmHandle, regFSData );
        // A file space that is already registered counts as success, so calling this twice returns
        // true both times.
        if(rc == 2062) //DSM_RC_FS_ALREADY_REGD
          rc = 0;

        if(rc == 0) {
           log.debug("dsmRegisterFS SUCCESS for "+fsName);
           return true;
        }
        // Message arguments go in this order: file space name, then return code.
        Vector args = new Vector();
        args.addElement(fsName);
        args.addElement(Short.toString(rc));
        log.error( RMMsgUtil.getMsg( logResources, "TSM_DSMREGISTERFS_FAIL",
                        args ) );
        return false;
    }

    /**
     * Binds a management class to the object.
     * @param dmHandle dmApi handle.
     * @param objName object descriptor.
     * @param copyType backup type
     * @param bindKey bind information
     * @return <B>true</B> success,
     * <B>false</B> fail.
     */
    public boolean myDsmBindMC(int dmHandle,
                               DMAeJAdsm_dsmObjName objName,
                               byte copyType,
                               DMAeJAdsm_mcBindKey bindKey) {
        short myAPIRc = 0;
        // This binds on the dmHandle passed in, not on myDsmHandle. copyType is widened from byte
        // to short.
        myAPIRc = myTsm.dsmBindMC(dmHandle,
                                  objName,
                                  (short)copyType,
                                  bindKey);
        if ( myAPIRc != 0) {
            log.error( RMMsgUtil.getMsg( logResources, "TSM_DSMBINDMC_FAIL",
                                         Short.toString( myAPIRc ) ) );
            return false;
        }
        log.debug( "SUCCESS in dsmBindMC, rc= " + myAPIRc);
        return true;
    }

    /**
     * Start transaction   
     * @return <B>true</B> success,
     * <B>false</B> fail.
     */
    public boolean myDsmBeginTxn() {
        short rc = myTsm.dsmBeginTxn ( myDsmHandle );
        if (rc == 0) {
            return true;
        } else {
            log.error( RMMsgUtil.getMsg( logResources, 
                                         "TSM_DSMBEGINTXN_FAIL", 
                                         Short.toString(rc) ) );
            return false;
        }
    }

    /**
     * Backup (store) from source buffer to TSM servers (backup copy group).
     * @param fsName file source name
     * @param hlName object descriptor
     * @param llName object descriptor
     * @param sourceName source file name (not used)
     * @param inStrm data from this inputStream to be backed up to TSM server
     * @param fileSize size of the data to store
     * @param overwrite indiates to overwrite existing object or not if already exist.
     * @return <b>byte size of data stored</b>,
     * <B>0</B> if the TSM handle is invalid.
     */
    public long store(String fsName, String hlName, String llName,
                           String sourceName, InputStream inStrm, long fileSize,
                           boolean overwrite ) {
        // With no handle this returns 0 without reading inStrm. A 0 result is therefore ambiguous
        // with an empty store.
        if ( getDsmHandle() == 0 ) {
            log.warn("Invalid TSM handle, unable to proceed further");
            return 0;
        }
        // This always stores from the stream; sourceName is not passed on.
        return (new StoreTSM(this, fsName, hlName, llName, overwrite)).storeFromStream(inStrm,fileSize);
    }

    /**
     * Restore stored data from TSM server.
     * @param fsName file source name
     * @param hlName object descriptor
     * @param llName object descriptor
     * @param outStream stored data restored to this output stream.
     * @param altStream second output stream handed to the retrieval.
     * @param startOffset start of a partial retrieve, -1 for none
     * @param endOffset end of a partial retrieve, -1 for none
     * @return <B>true</B> success,
     * <B>false</B> fail.
     */
    public boolean retrieve(String fsName, String hlName, String llName,
                            OutputStream outStream,
                            OutputStream altStream,
                            long startOffset, long endOffset) { 
        if ( getDsmHandle() == 0 ) {
            log.warn("Invalid TSM handle, unable to proceed further");
            return false;
        }
        RetrieveTSM retrieveTSM = new RetrieveTSM(this);
        // A start after the end is rejected. (-1, -1) means the whole object, but (0, -1) fails
        // here because 0 > -1. A partial range therefore needs an explicit end.
        if(startOffset > endOffset) {
           return false;
        }
        // A margin is set only when at least one offset differs from -1.
        if(startOffset != -1 || endOffset != -1) {
           log.trace("TSMManager.retrieve(): partial retrieve");
           retrieveTSM.setMargin(startOffset, endOffset);
        }
        boolean myRc = retrieveTSM.retrieve(fsName, hlName, llName, outStream, altStream);
        // Both values are updated even when the retrieve fails. getBytesRetrieved and
        // retr2StagingSuccess read them afterwards.
        bytesRetrieved =  retrieveTSM.getBytesRetrieved();
        retrieveRc =  retrieveTSM.getRetrieveRc();
        return myRc;
    }

    /**
     * delete object from TSM server.
     * @param fsName file source name
     * @param hlName object descriptor
     * @param llName object descriptor
     * @return <B>true</B> success,
     * <B>false</B> fail.
     */
    public boolean deleteObj(String fsName, String hlName, String llName) {
        if ( getDsmHandle() == 0 ) {
            log.warn("Invalid TSM handle, unable to proceed further");
            return false;
        }
        return (new DeleteTSMObj(this)).deleteObj(fsName, hlName, llName);
    }

    /**
     * Checks for object attributes in TSM DataBase
     * @param fsName File System name.
     * @param hlName high level object name.
     * @param llName low level object name.
     * @return <B>true</B> object exist,
     * <B>false</B> object does not exist.
     */
    public boolean isObjExist(String fsName, String hlName, String llName) {
        // name mapping
        // FS Name          -->   fsName
        // Fully Qualified  -->   hlName + llName
        dsmObjName = new DMAeJAdsm_dsmObjName(DSM_OBJ_TYPE, fsName, hlName, llName);

        // query API	
        DMAeJAdsm_dsmQueryBuff qryType = new DMAeJAdsm_dsmQueryBuff();
        qryType.new qryBackupData(dsmObjName);

        qryType.get_queryType();

        // This replaces the response object on every call. getObjSize reads it, so the size always
        // belongs to the latest isObjExist query.
        _qryRespBackupData = new DMAeJAdsm_qryRespBackupData();
        DMAeJAdsm_DataBlk qryRespData = new DMAeJAdsm_DataBlk(_qryRespBackupData);

        queryTSM = new QueryTSM( myDsmHandle, qryType, qryRespData);
    
        if (queryTSM.isFound()) {
            log.debug("Object: "+llName+" already exist");
            return true;
        }

        log.debug("Object: "+llName+" does NOT exist");
        return false;
    }

    /**
     * This method check TSM API version for compatibility.
     */
    public void checkAPIVersion() {
        myTsm.dsmQueryApiVersion(my_dsmApiVersion);

        // Versions below 4.1 only log an error. The method returns normally, and dsmSetUp carries
        // on.
        if (my_dsmApiVersion.getVersion() < 4) {
            /* Display to caller which API client supports */
            log.error( RMMsgUtil.getMsg( logResources, "TSM_API_INCOMPATIBLE" ) );
        } else if ((my_dsmApiVersion.getVersion() == 4) &&
                   (my_dsmApiVersion.getRelease() < 1)) {
            log.error( RMMsgUtil.getMsg( logResources, "TSM_API_INCOMPATIBLE" ) );
        } else {
            // A level below 0 is only logged at debug.
            if ((my_dsmApiVersion.getVersion() == 4) &&
                (my_dsmApiVersion.getRelease() == 1) &&
                (my_dsmApiVersion.getLevel() < 0) ) {
                // 0 is the initial release
                log.debug("ADSM Level 0 not compatible !!!");
            }
        }

        /* Display client and server API version and level information */
        log.debug("API Version:  4.1.0");
        log.debug("ADSM Version:  " + my_dsmApiVersion.getVersion() + "."
                           + my_dsmApiVersion.getRelease() + "."
                           + my_dsmApiVersion.getLevel());

        // Verify TSM Client API version is compatible with TSM Server  
        new DMAeJAdsm_verifyApiVersion();
        // isOK is checked statically after the constructor has run; the instance is not kept.
        if (DMAeJAdsm_verifyApiVersion.isOK()) {
            log.debug("\nADSM Version is COMPATIBLE with API");
        } else {
            log.error( RMMsgUtil.getMsg( logResources, "TSM_API_INCOMPATIBLE" ) );
        }
    } 

    /**
     * This method check OS platform.
     */
    public String checkOS() {
        Properties props = System.getProperties();
        String os_name = new String(props.getProperty("os.name"));
        String os_arch = new String(props.getProperty("os.arch"));

        // AIX on Power must be tested before plain AIX, or it would never be reached.
        if (os_name.equals("AIX") && os_arch.equals("Power") ) {
            osPlatform = "OS_AIX_PPC";
        } else if (os_name.equals("AIX") ) {
            osPlatform = "OS_AIX";
        } else if ( (os_name.equals("Windows NT") && os_arch.equals("x86") ) ||
                    (os_name.equals("Windows 2000") && os_arch.equals("x86") ) ||
                    (os_name.indexOf("Windows") != -1)  ) {
            // Any os.name containing "Windows" reaches here whatever os.arch is. Unmatched
            // platforms keep the previous value, "OS_SUN" by default.
            osPlatform = "OS_WINNT_X86";
        }
        return osPlatform;
    }

    /**
     * Return this tsmHandle
     * @return <B>tsmHandle</B>
     */
    public int getDsmHandle() {
        return myDsmHandle;
    }

    /**
     * Return DMA api.
     * @return <B>myTsm<B> DMA api
     */
    public DMAeJAdsmApi getDMAeJAdsmApi() {
        return myTsm;
    }

    /**
     * Return the response of the last file system query.
     * @return <B>DMAeJAdsm_qryRespFSData<B> 
     */
    public DMAeJAdsm_qryRespFSData getQryRespFSData() {
        return _qryRespFSData;
    }

    /**
     * Return DMAeJAdsm_dsmFSAttr object.
     * @return <B>DMAeJAdsm_dsmFSAttr<B> 
     */
    public DMAeJAdsm_dsmFSAttr getFsAttr() {
        return fsAttr;
    }

    /**
     * Return DMAeJAdsm_qryRespBackupData  object.
     * @return <B>DMAeJAdsm_qryRespBackupData<B> 
     */
    public DMAeJAdsm_qryRespBackupData getQryRespBackupData() {
        return _qryRespBackupData;
    }

    /**
     * Return client OS.
     * @return <B>osPlatform<B> 
     */
    public String getOsPlatform() {
        return osPlatform;
    }

    /**
     * Set asset value.
     * @param obj RMAsset object* 
     */
    public void setAsset( RMAsset obj ) {
       // A null asset is ignored, and the previous asset and log resources stay in place.
       if(obj == null)
         return;
       // Later error messages use the asset's resources instead of the configuration defaults.
       logResources = obj.getLogResources();
       asset = obj;
    }

    /**
     * Return resource file.
     * @return <B>RMResources<B> 
     */
    public RMResources getLogResources() {
       return logResources;
    }

    public long getObjSize() {
       // Call this only after isObjExist has run on this instance. Before that, _qryRespBackupData
       // is null.
       return _qryRespBackupData.get_sizeEstimate();
    }

    public StoreTSM getStoreTSM(String fsName, String hlName, String llName) {
         if ( getDsmHandle() == 0 ) {
            log.warn("Invalid TSM handle, unable to proceed further");
            // With no handle this returns an empty StoreTSM instead of null.
            return new StoreTSM();
         }
         // Stores made through this object always overwrite.
         return new StoreTSM(this, fsName, hlName, llName, true);
    }

    public long getBytesRetrieved() {
        return bytesRetrieved;
    }

    /**
     * Queries the management classes using the configured options file.
     * @return String
     */
    public String getVolumesOnThisSystem () {
       QueryStandAloneTsm qb = new QueryStandAloneTsm();
       // Uses configfile, so the result depends on whether dsmSetUp has applied DSMI_CONFIG.
       String mc = qb.queryMC(configfile);
       return mc;
    }

    public String getVolumeInformation(String sClassName) {
       String temp = "    <volume source=\"system\">\n";
       temp += "      <name></name>" + "\n";
       temp += "      <stgclass-name>" + sClassName + "</stgclass-name>" + "\n";
       temp += "      <attributes>" + "</attributes>" + "\n";
       temp += "      <media-type>" + "ICMRM_VOL_TYPE_TSM" + "</media-type>" + "\n";
       temp += "      <server-name>" + "</server-name>" + "\n";
       temp += "      <threshold>" + "100" + "</threshold>" + "\n";
       temp += "      <buckets>" + "</buckets>" + "\n";
       temp += "      <mount-point>" + "ICM" + "</mount-point>" + "\n";
       temp += "      <path>" + "</path>" + "\n";
       temp += "      <status>" + "</status>" + "\n";
       temp += "      <size>" + "-1" + "</size>" + "\n";
       temp += "      <freespace>" + "-1" + "</freespace>" + "\n";
       temp += "      <offline-location>" + "</offline-location>" + "\n";
       temp += "    </volume>\n";

       return temp;
    }

    /**
     * Allocate static runtime resources 
     * @return <B> boolean value </B>
     */
    public boolean dsmSetUp() {
        // Must run once before createTSMHandle, since it is what sets isDsmSetupPassed.
        log.trace("TSMManager.dsmSetUp()....");
        /* retrieve the configuration file name from the config file.*/
        String tmpstr = config.getProperty("DSMI_CONFIG");
        if ( tmpstr != null && tmpstr.length() > 0) {
            // DSMI_CONFIG also replaces the option file that the fallback dsmInit attempts read.
            configfile = tmpstr.trim();
            dsmiConfig = tmpstr.trim();
        }
        /* retrieve the $DSMI_DIR from the config file.*/
        tmpstr = config.getProperty("DSMI_DIR");
        if ( tmpstr != null && tmpstr.length() > 0) {
            dsmiDir = tmpstr.trim();
        }
        /* retrieve the $DSMI_LOG from the config file.*/
        tmpstr = config.getProperty("DSMI_LOG");
        if ( tmpstr != null && tmpstr.length() > 0) {
            dsmiLog = tmpstr.trim();
        }
        /* retrieve DSM_BUFFER_SIZE from config file */
        tmpstr = config.getProperty("TSMBufferSize");
        if ( tmpstr != null && tmpstr.length() > 0) {
           int tmpSize = 0;
           // "2097152" is clamped to 1048576, and "0" or "-5" keeps the current size. A
           // non-numeric value, or one beyond the int range, throws NumberFormatException, is
           // caught, and also keeps the current size.
           try {
               tmpSize = Integer.parseInt(tmpstr.trim());
               if(tmpSize > 0 && tmpSize <= MAX_TSM_BUFFER_SIZE) {
                   DSM_BUFFER_SIZE = tmpSize;
               } else if (tmpSize > MAX_TSM_BUFFER_SIZE) {
                   DSM_BUFFER_SIZE = MAX_TSM_BUFFER_SIZE;
                   log.debug("TSMManager.dsmSetUp(): TSMBufferSize:" + tmpstr
                              +" is larger than the max value, " +
                   "will set it to: " + MAX_TSM_BUFFER_SIZE);
               } else {
                   log.debug("TSMManager.dsmSetUp(): invalid TSMBufferSize:" + tmpstr
                                 +", will set it to default:" + DSM_BUFFER_SIZE);
               }
           } catch (Exception e) {
               log.warn("TSMManager.dsmSetUP(): error in parsing the buffer size:" +
                 " either there is non-numeric string or the configured size is " +
                 "greater than " + MAX_TSM_BUFFER_SIZE +
                 ". Will set the buffer size to default value:"+ DSM_BUFFER_SIZE + "" );
           }
        }
        log.debug("TSMManager.dsmSetUp(): DSM_BUFFER_SIZE= " + DSM_BUFFER_SIZE);

        // The runtime must be initialised before querying the API version and before dsmSetUp.
        initApi();
        checkAPIVersion();       
        //RM can override the environment variables here if following parameters are set in
        //config file
        /*
        DSMI_DIR=''
        DSMI_CONFIG=''
        DSMI_LOG=''
        */
        DMAeJAdsm_envSetUp envSetUp = new DMAeJAdsm_envSetUp();
        // The environment is overridden only when all three of DSMI_LOG, DSMI_CONFIG and DSMI_DIR
        // are set. If any is missing, a null setup is passed and the process environment applies.
        if(dsmiLog != null && dsmiConfig != null && dsmiDir != null) {
            envSetUp.set_dsmiLog(dsmiLog);
            envSetUp.set_dsmiConfig(dsmiConfig);
            envSetUp.set_dsmiDir(dsmiDir);
            log.debug("TSMManager.dsmSetUp(): overwrite the environment " +
            "variables, new values are :dsmiDir= "+ dsmiDir+", dsmiConfig= "+
            dsmiConfig+", dsmiLog= "+dsmiLog);
        }
        else {
            envSetUp = null;
            log.debug("TSMManager.dsmSetUp(): using the environment variables " +
            "that already defined outside the application");
        }
	// true asks for multi-thread mode, as the failure message states.
	short rc = myTsm.dsmSetUp( true, envSetUp );
	if ( rc != 0 )
        {
	   log.warn("TSMManager.dsmSetUp() : fail, rc= "+ Short.toString(rc) +
                    " Attempt to set up multi-thread mode fail, cannot support " +
                          "concurrent access to the TSM server");
            // On failure the runtime is released again and the static flag stays false. Every
            // later createTSMHandle then fails until setup succeeds.
            dsmCleanUp();
            return false;
        }
        else isDsmSetupPassed = true;
	log.debug("TSMManager.dsmSetUp(): Attempt to set up multi-thread success");
        return true;
    }

   /**
    * Free up runtime environment 
    */
   public void dsmCleanUp() {
       log.trace("TSMManager.dsmCleanUp()....");
       // Release happens in the reverse order of setup: dsmCleanUp first, then the runtime that
       // initApi started.
       myTsm.dsmCleanUp(true);
       myTsm.cleanupRTE();
   }

   /**
     * Sets whether the TSM credentials of the source are used when both
     * source and target are TSM.
     */
   public void setTsmAsSourceDM(boolean doTsmAtTheSource) {
       tsmAsSourceDM = doTsmAtTheSource;
   }

   /**
     * Trims off the domain portion of the server name if it exists
     * @return <B> the server name without domain, or null </B>
     */
   public String trimServerName(String sName) {
       // "abc.def.ghi" gives "abc", and ".abc" gives "". A null or empty name gives null.
       if(sName != null && sName.length() != 0) {
          int pos = sName.indexOf('.');
          if(pos != -1) //domain portion exists
             return sName.substring(0, pos);
          else
             return sName; 
       }
       return null;
    }

    public boolean retr2StagingSuccess() {
        boolean myRc = true;
        // Only -1 and the initial -3 count as failure; any other code counts as success.
        if(retrieveRc == -1 || retrieveRc == -3) 
          myRc = false;
        log.debug("TSMManager.retr2StagingSuccess():" + myRc);
        return myRc;
    }

    public boolean isMCExist(String mcName, boolean closeAtEnd) {
       // A failed handle or an empty query both give false. The match is exact and case-sensitive,
       // through Vector.contains.
       Vector myVector = getMC(closeAtEnd);
       if(myVector == null)
         return false;
       return myVector.contains(mcName);
    }

    public Vector getMC(boolean closeAtEnd) {
        // Opens a handle if none is open. This fails unless dsmSetUp has succeeded.
        if ( !createTSMHandle() ) {
            log.debug("TSMManager.getMC():Cannot create handle");
            return null;
        }

        // query API
        DMAeJAdsm_dsmQueryBuff qryType = new DMAeJAdsm_dsmQueryBuff();
        qryType.new qryMCData("");

        DMAeJAdsm_qryRespMCData _qryRespMCData = new DMAeJAdsm_qryRespMCData();
        DMAeJAdsm_DataBlk qryRespData = new DMAeJAdsm_DataBlk(_qryRespMCData);

        queryTSM = new QueryTSM( myDsmHandle, qryType, qryRespData);
    
        // The session is closed before the results are read, so they must already be held by
        // queryTSM.
        if(closeAtEnd)
           closeTSM();
        if (queryTSM.isFound()) {
            return queryTSM.getMC();
        }

        return null;
    }

    /**
     * Main Routine for testing the TSMManager functionality.
     */
    public static void main(String[] args) {

        String fsNamex = "/ICM/RM1/DISK";
        String hlNamex = "\\DISK";  
        String llNamex = "\\Sample2";
        String fNamex = "Sample20aFile1";
        String inFilex     = "retrieve2File";
        String inStreamx   = "retrieve2Stream";


        TSMManager aTsm = new TSMManager();
        if (!aTsm.dsmSetUp() || !aTsm.createTSMHandle()) {
           System.out.println("In main():Cannot create handle");
           return;
        }

        long result = 0;
        boolean overwrite = true;

        log.debug("------------------------ Store -----------------------------");
        // store from stream 
        log.debug("-------- store from stream ---------");
        InputStream in = null;
        long fileSize = 0;
        try {
            in = new FileInputStream(fNamex);
            // available() serves as the file size here, which holds for a local file stream.
            fileSize = in.available();
            log.debug("In main(); fileSize= "+fileSize);
            result = aTsm.store(fsNamex, hlNamex, llNamex, 
                                     null, in, fileSize, overwrite);
            if (result > 0)
                System.out.println("In main() Store fr. STREAM in FS: "+fsNamex+ " SUCCESS");
            else
                System.out.println("In main() Store fr. STREAM  in FS: "+fsNamex+ " FAIL");
            in.close();
        } catch ( IOException e ) {
            System.out.println ("Main(): IOException: "+e);
        }

        // store from file
        System.out.println("-------- store from file -----------");
        // The second store passes a null stream with size 0 and relies on the file name.
        result = aTsm.store(fsNamex, hlNamex, llNamex,
                                 fNamex, null, 0, overwrite);
        
        if (result > 0)
            System.out.println("In main() Store fr. FILE in FS: "+fsNamex+ " SUCCESS");
        else
            System.out.println("In main() store fr. FILE in FS: "+fsNamex+ " FAIL");

        System.out.println("------------------------Retrieve -----------------------------");
        // retrieve to stream
        System.out.println("-------- retrieve to STREAM ---------");
        OutputStream out1 = null;
        try {
            out1 = new FileOutputStream(inStreamx);
            // The first stream is null and the retrieved data goes to the second stream.
            boolean mystatus = aTsm.retrieve(fsNamex, hlNamex, llNamex,
                                             null, out1, -1, -1);
            if (mystatus)
                System.out.println("In main() Retrieve to STREAM:  SUCCESS");
            else
                System.out.println("In main() Retrieve to STREAM:   FAIL");

            out1.flush();
            out1.close();
        } catch ( IOException e ) {
            System.out.println ("Main(): IOException: "+e);
        }

        System.out.println("------------------------ Delete -----------------------------");
        if (aTsm.deleteObj(fsNamex, hlNamex, llNamex))
            System.out.println("In main() DeleteObj SUCCESS");
        else
            System.out.println("In main() DeleteObj FAIL");

        aTsm.closeTSM();
    }

    /**
     * Reflexive method to load classes
     **/
    static Class class$( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            // The checked ClassNotFoundException is turned into an Error, so callers need not
            // declare it.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }  // end class$() 

}
