package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsmApi;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_DataBlk;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_ObjAttr;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmFSAttr;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmFSUpd;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmObjName;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmReason;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_mcBindKey;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespFSData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_sndArchiveData;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Stores one object on a TSM server as a single archive send inside one transaction.
 * prepareForStoreTSM binds and begins, sendFirstBlk opens the send with the first buffer,
 * readNSendNextBlk sends the rest, and endStore ends the send and commits or aborts. An instance
 * keeps the state of one store, so these steps run in that order on a fresh instance.
 */
public class StoreTSM {
    
    static final String copyright =
        "Licensed Materials-Property of IBM \n"
        + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with IBM Corporation\n";
    
    final private static ICMRMCategory log =
        (ICMRMCategory) ICMRMCategory.getInstance(StoreTSM.class.getName());
    
    private int dsmHandle = 0;
    private TSMManager tsmMgr = null;
    private DMAeJAdsmApi tsmApi = null;
    private DMAeJAdsm_qryRespFSData _qryRespFSData = null;
    private DMAeJAdsm_dsmFSAttr fsAttr = null;
    private RMResources logResources = null;

    private boolean isFile = false;
    private long _filesize = 0;
    private byte[] _dataBuf;
    private DMAeJAdsm_DataBlk _dataBlk;
    private DMAeJAdsm_ObjAttr _objAttr;
    private DMAeJAdsm_sndArchiveData _sndArchiveData;
    /**
     * Running count of bytes sent. It includes the first block plus what the server reports for
     * each later block. Another thread reads it through getBytesWritten while a store is running.
     */
    private volatile long _bytesWritten = 0;
    private int _bytesRead = 0;
    private RandomAccessFile file = null;

    private String fs = null;
    private String hl = null;
    private String ll = null;
    private boolean replaceOK = false;

    private String backupDesc = "Backup Desc";
    private String objectInfo = "ICMRM Object Info";
    // default owner value for TSM
    private String ownerId = "ICMRM";
    private DMAeJAdsm_dsmObjName dsmObjName = null;
    private InputStream is = null;
    

    /** The default constructor */
    public StoreTSM() {
    }

    /**
     * The constructor
     * @param tsmMgr    The TSM manager
     * @param fs        The TSM file space
     * @param hl        The TSM high level
     * @param ll        The TSM low level
     * @param replaceOK Flag to indicate replace object if exist
     */
    public StoreTSM(TSMManager tsmMgr, String fs, String hl, String ll,
                    boolean replaceOK) {
        this.tsmMgr = tsmMgr;
        this.dsmHandle = tsmMgr.getDsmHandle();
        this.tsmApi = tsmMgr.getDMAeJAdsmApi();
        this.logResources = tsmMgr.getLogResources();
        this.fsAttr = tsmMgr.getFsAttr();
        this.fs = fs;
        this.hl = hl;
        this.ll = ll;
        this.replaceOK = replaceOK;
    }

    /**
     * Write data to TSM using dsmSendData().
     *
     * @param _inStream the stream to read the bytes from
     * @param fileSize  the file size in bytes
     * @return the size of data bytes written
     */
    public long storeFromStream(InputStream _inStream, long fileSize) {

        log.trace("StoreTSM : storeFromStream ................");

        // check parms
        if ((_inStream == null) || (fileSize == (long) 0)) {
            return 0;
        }

        this.is = _inStream;

        _filesize = fileSize;

        // The buffer never exceeds DSM_BUFFER_SIZE, and a smaller object gets a buffer of exactly
        // its size; e.g. a 1000-byte object gets a 1000-byte buffer. The int cast is reached only
        // when fileSize is below that int constant.
        if (fileSize >= TSMManager.DSM_BUFFER_SIZE) {
            _dataBuf = new byte[TSMManager.DSM_BUFFER_SIZE];
        } else {
            _dataBuf = new byte[(int) fileSize];
        }

        log.debug("StoreTSM.storeFromStream(): buffer size= " + _dataBuf.length);

        // check if object exists already
        if (!prepareForStoreTSM()) {
            return 0;
        }

        // write first block of data
        if (!readFirstBlk()) {
            return 0;
        }

        if (!sendFirstBlk(_dataBuf, _bytesRead) ) {
            return 0;
        }

        // now, we are ready to write out
        if (readNSendNextBlk() == 0) {
            return 0;
        }

        // now complete the operation by occupancy for this file
        if (!endStore() ) {
            return 0;
        }

        // Every failed step returns 0. The bytes sent before the failure stay readable through
        // getBytesWritten.
        return _bytesWritten;
    }

    /**
     * Write data to TSM using dsmSendData().
     *
     * @param fileName
     * @return the size of data bytes written
     */
    public long storeFromFile(String fileName) {

        log.trace("StoreTSM : storeFromFile ................");

        // check parms
        if (fileName == null ) {
            return 0;
        }

        // Makes the read steps and closeFile use the RandomAccessFile; stream stores leave this
        // false.
        isFile = true;

        // allocate dataBuffer for next data block
        if (_dataBuf == null) {
            _dataBuf = new byte[TSMManager.DSM_BUFFER_SIZE];
        }

        // check if object exists already
        if (!prepareForStoreTSM()) {
            return 0;
        }

        // then open the file
        try {
            file = new RandomAccessFile(fileName, "r");
            // The object size given to the server is the file length at open time, and
            // readNSendNextBlk stops once that many bytes have been read.
            _filesize = file.length();

        } catch (FileNotFoundException ef) {
            log.error(RMMsgUtil.getMsg(logResources, "FILE_NOT_FOUND",
                                       fileName));
            abortTxn();
            return 0;
        } catch (Exception ee) {
            log.error(RMMsgUtil.getMsg(logResources, "UNKNOWN_EXCEPTION",
                                       ee.getMessage()), ee);
            abortTxn();
            return 0;
        }

        // write first block of data
        if (!readFirstBlk()) {
            return 0;
        }

        if (!sendFirstBlk(_dataBuf, _bytesRead)) {
            return 0;
        }

        // now, we are ready to write out
        if (readNSendNextBlk() == 0) {
            return 0;
        }

        if (!endStore()) {
            return 0;
        }

        return _bytesWritten;
    }

    /**
     * This method check if object already exists in TSM server
     *
     * @return boolean true = ok, false = not ok
     */
    public boolean prepareForStoreTSM() {

        // check TSM server before storing
        if ( tsmMgr.isObjExist(fs, hl, ll) ) {
            log.debug("store() : Obj already exist");
            if (replaceOK == false) {
                log.debug("store() : fail as replace is NOT allowed");
                return false;
            }
        }

        // then check if our FS exists, create it if not
        if ( !tsmMgr.isFSExist(fs) ) {
            tsmMgr.createFS(fs);
        }

        // dsmBindMC ()
        short rc = 0;
        DMAeJAdsm_mcBindKey mcBindKey;

        // dsmSendObj reuses this name, so it has to be built here before sendFirstBlk.
        dsmObjName = new DMAeJAdsm_dsmObjName(
            (byte) 1, fs, hl, ll);

        short objType = 2;
        mcBindKey = new DMAeJAdsm_mcBindKey();
        rc = tsmApi.dsmBindMC(dsmHandle, dsmObjName, objType,
                mcBindKey);
        if (rc != 0) {
            log.error(RMMsgUtil.getMsg(logResources,
                                       "TSM_DSMBINDMC_FAIL",
                                       Short.toString(rc)));
            return false;
        }

        // dsmBeginTxn()
        rc = tsmApi.dsmBeginTxn(dsmHandle);
        if (rc != 0) {
            log.error(RMMsgUtil.getMsg(logResources,
                                       "TSM_DSMBEGINTXN_FAIL",
                                       Short.toString(rc)));
            return false;
        }

        return true;

   }

    /**
     * read first data block to fill data buffer
     *
     * @return boolean true = ok, false = not ok
     */
    public boolean readFirstBlk() {
        // read next data block
        try {
            if (isFile) {
                _bytesRead = file.read(_dataBuf, 0, _dataBuf.length);
            } else {
                _bytesRead = is.read(_dataBuf, 0, _dataBuf.length);
            }

            // read returns -1 at end of data. Clamping it to 0 makes an empty source send an empty
            // first block rather than a negative length.
            if (_bytesRead < 0) {
                _bytesRead = 0;
            }
        } catch (IOException ei) {
            log.error(RMMsgUtil.getMsg(logResources,
                                       "IO_EXCEPTION",
                                       ei.getMessage()));
            closeFile(file);
            abortTxn();
            return false;
        }
        return true;
    }

    /**
     * This method set first buffer to TSM
     *
     * @param buf
     * @param len
     * @return boolean true = ok, false = not ok
     */
    public boolean sendFirstBlk(byte[] buf, int len) {
        // The first data block travels with dsmSendObj itself, and later blocks go through
        // dsmSendData. The length is the count actually read, which can be shorter than the
        // buffer.
        _dataBlk = new DMAeJAdsm_DataBlk(len, 0, buf);

        log.debug("StoreTSM: sendFirstBlk(): Allocated data buffer of size "
             + buf.length);

        // The object size is the declared _filesize, not the bytes read. The length field counts
        // the characters of objectInfo; "ICMRM Object Info" gives 17.
        _objAttr = new DMAeJAdsm_ObjAttr(
            ownerId,
            _filesize,                   // object size
            false,                       // false = not compressed
            (short) objectInfo.length(),
            objectInfo,
            null);

        _sndArchiveData = new DMAeJAdsm_sndArchiveData(
            (short) 1, backupDesc);

        short rc = tsmApi.dsmSendObj (
            dsmHandle,
            (short) 2,
            _sndArchiveData,
            dsmObjName, _objAttr, _dataBlk);

        if (rc != 0) {
            log.error("1st blk of data,dsmSendObj() returned with rc=" + rc);
            log.error(RMMsgUtil.getMsg(logResources,
                                       "TSM_DSMSENDOBJ_FAIL",
                                       Short.toString(rc)));
            closeFile(file);
            abortTxn();
            return false;
        }

        return true;
    }

    /**
     * read next block and send the buffer to TSM
     *
     * @return long
     */
    public long readNSendNextBlk() {
        // The first block is counted here as fully sent, because sendFirstBlk adds nothing to the
        // total.
        _bytesWritten += _bytesRead;

        // i counts bytes read, not bytes the server accepted, and the loop runs until it reaches
        // _filesize. For example, a 10,000-byte object with a 4,000-byte buffer reads 4,000 first,
        // then 4,000 and 2,000 here.
        long i = _bytesRead;
        while (i < _filesize) {
            // read next data block
            try {
                if (isFile) {
                    _bytesRead = file.read(_dataBuf, 0, _dataBuf.length);
                } else {
                    // assume this is InputStream object
                    _bytesRead = is.read(_dataBuf, 0, _dataBuf.length);
                }

                if (_bytesRead < 0) {
                    log.error("StoreTSM: data ended before the declared object size");
                    closeFile(file);
                    abortTxn();
                    return 0;
                }
            } catch (IOException ei) {
                log.error(RMMsgUtil.getMsg(logResources,
                                           "IO_EXCEPTION",
                                           ei.getMessage()));
                closeFile(file);
                abortTxn();
                return 0;
            }

            // A short read is sent as it is, with the count just read as the block length.
            if( !sendBytes(_dataBuf, _bytesRead) ) {
                abortTxn();
                return 0;
            }

            i += _bytesRead;
        }

        return _bytesWritten;
    }

    /**
     * Send a buf read from file or stream
     *
     * @param buf
     * @param len
     * @return boolean true = ok, false = not ok
     */
    public boolean sendBytes(byte[] buf, int len) {
        // The block made in sendFirstBlk already wraps _dataBuf and is reused, so the buf argument
        // is used only when no block exists yet.
        if (_dataBlk == null) {
            _dataBlk = new DMAeJAdsm_DataBlk(len, 0, buf);
        }

        // numBytes is cleared so the value read back after dsmSendData covers this send alone;
        // that value is what gets added to the total.
        _dataBlk.set_numBytes(0);
        _dataBlk.set_bufferLen(len);

        short rc = tsmApi.dsmSendData(dsmHandle, _dataBlk);
        if (rc != 0) {
            log.error(RMMsgUtil.getMsg(logResources,
                                       "TSM_DSMSENDDATA_FAIL",
                                      Short.toString(rc)));
            closeFile(file);

            return false;
        }

        _bytesWritten += _dataBlk.get_numBytes();

        return true;
    }

    /**
     * normal end of storing to TSM
     *
     * @return boolean true = ok, false = not ok
     */
    public boolean endStore() {
        short _rc = 0;
        DMAeJAdsm_dsmReason _dsmReason = new DMAeJAdsm_dsmReason();

        // dsmEndSendObj has to precede dsmEndTxn. If it fails, the transaction is aborted instead
        // of committed.
        _rc = tsmApi.dsmEndSendObj(dsmHandle);

        if (_rc != 0) {
            log.error(RMMsgUtil.getMsg(logResources,
                                       "TSM_DSMENDSENDOBJ_FAIL",
                                       Short.toString(_rc)));
            // abort the transaction
            _rc = tsmApi.dsmEndTxn(dsmHandle,
                                   (byte) 2,
                                   _dsmReason);
            if (_rc != 0) {
                // add the return code and reason to the output message
                Vector args = new Vector();
                args.addElement(Short.toString(_rc));
                args.addElement(Short.toString(_dsmReason.getReason()));
                log.error(RMMsgUtil.getMsg(logResources,
                                           "TSM_DSMENDTXN_FAIL", args)); 
                args = null;
                // If there is out of TSM space, show a warning
                if (_dsmReason.getReason() == 11) {
                    log.warn("Out of space in TSM server");
                }
            }
            closeFile(file);

            return false;
        }

        // commit the transaction
        _rc = tsmApi.dsmEndTxn(dsmHandle,
                               (byte) 1,
                               _dsmReason);
        if (_rc != 0) {
            // add the return code and reason to the output message
            Vector args = new Vector();
            args.addElement(Short.toString(_rc));
            args.addElement(Short.toString(_dsmReason.getReason()));
            log.error(RMMsgUtil.getMsg(logResources,
                                       "TSM_DSMENDTXN_FAIL", args)); 
            args = null;
            // If there is out of TSM space, show a warning
            if (_dsmReason.getReason() == 11) {
                log.warn("Out of space in TSM server");
            }
        } else {

            // ok to update occupancy
            int what = 32;

            // get the current occupancy
            _qryRespFSData = tsmMgr.getQryRespFSData();
            // Raises the occupancy value held by the manager by one, e.g. 41 becomes 42; the
            // object's byte count plays no part.
            long _occupancy = _qryRespFSData.get_occupancy() + 1;

            log.debug("fs= " + fs + ", occupancy= " + _occupancy);

            DMAeJAdsm_dsmFSUpd updReq =
                     new DMAeJAdsm_dsmFSUpd(fs, _occupancy, 0, fsAttr);

            _rc = tsmApi.dsmUpdateFS(dsmHandle, fs, updReq, what);

            // A failed occupancy update leaves _rc nonzero, so endStore returns false even though
            // the object was already committed.
            if (_rc != 0) {
                Vector e = new Vector();
                e.addElement(fs);
                e.addElement(Short.toString(_rc));
                log.error(RMMsgUtil.getMsg(logResources,
                                           "TSM_DSMUPDATEFS_FAIL", e));
            }
        }
        log.debug("StoreTSM : _rc= " + _rc + ",_bytesWritten= " + _bytesWritten);

        // close the file
        closeFile(file);

        if (_rc == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Close the file
     *
     * @param file the file to be closed
     */
    public void closeFile(RandomAccessFile file) {
        // A stream is never closed here and stays owned by the caller.
        if (isFile && (file != null)) {
            // file is only opened if isFile=true
            try {
                log.trace("StoreTSM: close the file");
                file.close();
            } catch (Exception e) {
                // unable to close file, keep going
                log.debug("StoreTSM: cannot close the file");
            }
        }
    }

    private void abortTxn() {
        DMAeJAdsm_dsmReason reason = new DMAeJAdsm_dsmReason();
        tsmApi.dsmEndTxn(dsmHandle, (byte) 2, reason);
    }

    /** Returns the number of bytes written to TSM */
    public long getBytesWritten() {
        return _bytesWritten;
    }

    /**
     * Adds to the number of bytes written to TSM
     *
     * @param size The number of bytes to add
     */
    public void addBytesWritten(int size) {
        // Lets code outside this class add to the running total that getBytesWritten reports.
        _bytesWritten += size;
    }

}
