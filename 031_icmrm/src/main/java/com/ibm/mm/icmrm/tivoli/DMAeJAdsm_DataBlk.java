package com.ibm.mm.icmrm.tivoli;

/** DMAeJAdsm_DataBlk - Java wrapper for DATA_BLK structure type
 * <MT>Use of unsynchronized methods from class DataBlk does not provide a thread safe access.</MT>
 * <BR>Holds either an unformatted byte buffer or one of the query response
 *     data objects, as indicated by the buffer type.
 */
public class DMAeJAdsm_DataBlk {

    static final String copyright =
       "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n"+
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
       "Contract with IBM Corporation\n";

    /** DATA_BLK stVersion
     */
    public final short DataBlkVersion=1;
    /**
     * These are the codes reported by get_bufferType. Each typed constructor stores one of them
     * and fills only the matching response field, so the other response getters return null.
     */
    private final byte respArchiveType=0;
    private final byte respBackupType=1;
    private final byte respABackupType=2;
    private final byte respFSType=3;
    private final byte respMCType=4;
    private final byte respMCDetailType=5;
    /**
     * Both byte-buffer constructors use this code. The typed constructors instead leave bufferLen
     * and numBytes at 0 and bufferPtr null.
     */
    private final byte unformatted=6;

    private short stVersion;

    /** DATA_BLK bufferLen
     */
    private int bufferLen;

    /** DATA_BLK numBytes
     */
    private int numBytes;

    /** DATA_BLK buffer (as byte array)
     */
    private byte[] bufferPtr;

    private DMAeJAdsm_qryRespArchiveData respArchiveData;

    private DMAeJAdsm_qryRespBackupData respBackupData;

    private DMAeJAdsm_qryARespBackupData respABackupData;

    private DMAeJAdsm_qryRespFSData respFSData;

    private DMAeJAdsm_qryRespMCData respMCData;

    private DMAeJAdsm_qryRespMCDetailData respMCDetailData;

    /**
     * Fixed at construction, because only the private set writes it. A block built for a query
     * response keeps that type even if a byte buffer is assigned later through the public setters.
     */
    private byte bufferType;

    /** set stVersion
     *
     * @param stVersion version
     */
    public void set_stVersion( short stVersion ){ this.stVersion = stVersion; }

    /** get stVersion
     *
     * @return stVersion
     */
    public short get_stVersion(){ return stVersion; }

    /** set bufferLen
     *
     * @param bufferLen bufferLen
     */
    public void set_bufferLen( int bufferLen ){ this.bufferLen = bufferLen; }

    /** get bufferLen
     *
     * @return bufferLen
     */
    public int get_bufferLen(){ return bufferLen; }

    /** set numBytes
     *
     * @param numBytes numBytes
     */
    public void set_numBytes( int numBytes ){ this.numBytes = numBytes; }

    /** get numBytes
     *
     * @return numBytes
     */
    public int get_numBytes(){ return numBytes; }

    /** set bufferPtr
     *
     * @param bufferPtr bufferPtr (may be null)
     */
    public void set_bufferPtr( byte[] bufferPtr ){ this.bufferPtr = bufferPtr; }

    /** get bufferPtr
     *
     * @return bufferPtr
     */
    public byte[] get_bufferPtr(){ return bufferPtr; }

    /** get bufferType
     *
     * @return unformatted,respArchiveType,respBackupType,respFSType,respMCType,respMCDetailType,respABackupType
     */
    public byte get_bufferType(){ return bufferType; }

    /**
     * get Archive response data 
     */
    public DMAeJAdsm_qryRespArchiveData get_respArchiveDataObj()
    { return( respArchiveData ); }
    
    /**
     * get BackUp response data
     */
    public DMAeJAdsm_qryRespBackupData get_respBackupDataObj()
    { return( respBackupData ); }
    
    /**
     * get ABackUp response data
     */
    public DMAeJAdsm_qryARespBackupData get_respABackupDataObj()
    { return( respABackupData ); }
    
    /**
     * get FS response data
     */
    public DMAeJAdsm_qryRespFSData get_respFSDataObj()
    { return( respFSData ); }
    
    /**
     * get MC response data 
     */
    public DMAeJAdsm_qryRespMCData get_respMCDataObj()
    { return( respMCData ); }
    
    /**
     * get MCDetail response data 
     */
    public DMAeJAdsm_qryRespMCDetailData get_respMCDetailDataObj()
    { return( respMCDetailData ); }

    /** toString of DataBlk values
     * @return String containing the set field names and values,
     * each separated by a newline escapement
     */
    public String toString() { return this.toString( "\n\t" ); }

    /** toString of DataBlk values
     * @param sep - separator between field names and their
     * values
     * @return String containing the set field names and values,
     * separated by parameter sep string
     */
    public String toString( String sep ) {
        // bufferPtr is concatenated as an array reference, so the output shows its type and
        // identity hash rather than the bytes; null prints as "null". bufferType and the response
        // objects are not printed.
        return( sep + "Java: DataBlk(" + this.hashCode() + ")"
                + sep + "stVersion:\t" + this.stVersion
                + sep + "len:\t\t" + this.bufferLen
                + sep + "num:\t\t" + this.numBytes
                + sep + "buffer:\t\t" + this.bufferPtr
             );
    }

    /** set DataBlk parms
     *
     * @param stVersion stVersion
     * @param bufferLen bufferLen
     * @param numBytes numBytes
     * @param bufferPtr bufferPtr (may be null)
     */
    public void set(
                    short stVersion,
                    int bufferLen,
                    int numBytes,
                    byte[] bufferPtr
                   )
    {
        // Leaves bufferType and any response object unchanged. The array is held by reference, so
        // later changes the caller makes to it are visible through get_bufferPtr.
        this.stVersion = stVersion;
        this.bufferLen = bufferLen;
        this.numBytes = numBytes;
        this.bufferPtr = bufferPtr;
    }
    
    /**
     * Private so that only the constructors choose bufferType.
     */
    private void set(
                    short stVersion,
                    int bufferLen,
                    int numBytes,
                    byte[] bufferPtr,
                    byte bufferType
                   )
    {
        this.stVersion = stVersion;
        this.bufferLen = bufferLen;
        this.numBytes = numBytes;
        this.bufferPtr = bufferPtr;
        this.bufferType = bufferType;
    }

/** Constructor of DataBlk with all parms set
 *
 * @param stVersion stVersion
 * @param bufferLen bufferLen
 * @param numBytes numBytes
 * @param bufferPtr bufferPtr (may be null)
 */
    public DMAeJAdsm_DataBlk( short stVersion, int bufferLen, int numBytes, byte[] bufferPtr )
    { set( stVersion, bufferLen, numBytes, bufferPtr, unformatted ); }

/** Constructor of DataBlk with parms set for stVersion=current (1)
 *
 * @param bufferLen bufferLen
 * @param numBytes numBytes
 * @param bufferPtr bufferPtr (may be null)
 */
    public DMAeJAdsm_DataBlk( int bufferLen, int numBytes, byte[] bufferPtr )
    { set( DataBlkVersion, bufferLen, numBytes, bufferPtr, unformatted ); }

/**
 * Constructor holding the response data for Archive query
 */
    public DMAeJAdsm_DataBlk(DMAeJAdsm_qryRespArchiveData inArchiveRespData)
    {
        set(DataBlkVersion, 0, 0, null, respArchiveType);
        // A null argument still yields a block of this type, with a null response object.
        respArchiveData = inArchiveRespData;
    }
    
    /**
     * Constructor holding the response data for Backup query
     */
    public DMAeJAdsm_DataBlk(DMAeJAdsm_qryRespBackupData inBackupRespData)
    {
        set(DataBlkVersion, 0, 0, null, respBackupType);
        respBackupData = inBackupRespData;
    }
    
    /**
     * Constructor holding the response data for ABackup query
     */
    public DMAeJAdsm_DataBlk(DMAeJAdsm_qryARespBackupData inABackupRespData)
    {
        set(DataBlkVersion, 0, 0, null, respABackupType);
        respABackupData = inABackupRespData;
    }
    
    /**
     * Constructor holding the response data for FS query
     */
    public DMAeJAdsm_DataBlk(DMAeJAdsm_qryRespFSData inFSRespData)
    {
        set(DataBlkVersion, 0, 0, null, respFSType);
        respFSData = inFSRespData;
    }
    
    /**
     * Constructor holding the response data for MC query
     */
    public DMAeJAdsm_DataBlk(DMAeJAdsm_qryRespMCData inMCRespData)
    {
        set(DataBlkVersion, 0, 0, null, respMCType);
        respMCData = inMCRespData;
    }

    /**
     * Constructor holding the detailed response data for MC class info query
     */
    public DMAeJAdsm_DataBlk( DMAeJAdsm_qryRespMCDetailData inMCDetailRespData )
    {
        set(DataBlkVersion, 0, 0, null, respMCDetailType);
        respMCDetailData = inMCDetailRespData;
    }

}
