package com.ibm.mm.icmrm.tivoli;

/** DMAeJAdsm_ObjAttr - Java wrapper for DMAT_OBJECT_ATTRIBUTES_EXT structure type
 * <MT>Use of unsynchronized methods from class ObjAttr does not provide a thread safe access.</MT>
 */
public class DMAeJAdsm_ObjAttr {

    static final String copyright =
       "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n"+
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
       "Contract with IBM Corporation\n";

    /** DMAT_OBJECT_ATTRIBUTES_EXT stVersion
     */
    public static final short ObjAttrVersion=2;
    /**
     * Only the no-arg constructor and the version-less constructor and set overload assign
     * ObjAttrVersion (2). The other paths store whatever version they are given.
     */
    private short stVersion;

    /** DMAT_OBJECT_ATTRIBUTES_EXT ownerName
     */
    private StringBuffer owner = new StringBuffer(65);

    /** DMAT_OBJECT_ATTRIBUTES_EXT sizeEstimate
     */
    private long sizeEstimate;

    /** DMAT_OBJECT_ATTRIBUTES_EXT objCompressed
     */
    private boolean objCompressed;

    /** objInfoLength
     */
    private short objInfoLength;

    /** objInfo data
     */
    private String objInfo;

    /** mcNameP
     */
    private String mcNameP;

    /** set stVersion to current (2)
     */
    public void set_stVersion() { this.stVersion = ObjAttrVersion; }

    /** set stVersion
     *
     * @param stVersion version
     */
    public void set_stVersion( short stVersion ) { this.stVersion = stVersion; }
    /** get stVersion
     *
     * @return stVersion
     */
    public short get_stVersion() { return stVersion; }

    /** set owner
     *
     * @param owner owner (may be null)
     */
    public void set_owner( String owner ){
        // A null owner is stored as the empty string, so get_owner never returns null.
        if ( owner == null )
            this.owner.insert(0, "" );
        else
            this.owner.insert(0, owner );
        // drop any previous owner left behind the inserted text
        this.owner.setLength( owner == null ? 0 : owner.length() );
    }
    /** get owner
     *
     * @return owner
     */
    public String get_owner() { return owner.toString(); }

    /** set sizeEstimate
     *
     * @param sizeEstimate sizeEstimate
     */
    public void set_sizeEstimate( long sizeEstimate ) { this.sizeEstimate = sizeEstimate; }

    /** set sizeEstimate
     *
     * @param sizeEstimateHi sizeEstimateHi
     * @param sizeEstimateLo sizeEstimateLo
     * <BR>Combined to form.. sizeEstimate=((sizeEstimateHi<<32)+(sizeEstimateLo))
     */
    public void set_sizeEstimate( int sizeEstimateHi,  int sizeEstimateLo )
    {
        // The low word is masked to 32 unsigned bits so that a negative int does not sign-extend
        // and borrow from the high word. Example: hi=1 and lo=-1 give 4294967296 + 4294967295 =
        // 8589934591; without the mask the result would be 4294967295.
        sizeEstimate = ((long)sizeEstimateHi<<32) + (sizeEstimateLo & 0x00000000FFFFFFFFL);
    }

    /** get sizeEstimate
     *
     * @return sizeEstimate
     */
    public long get_sizeEstimate()
    {
        return( sizeEstimate );
    }

    /** get sizeEstimate
     *
     * @return sizeEstimateHi
     */
    public int get_sizeEstimateHi()
    {
        // Masking and then shifting returns the upper 32 bits; for 8589934591 this gives 1. The Hi
        // and Lo getters round-trip through set_sizeEstimate(int,int).
        return( (int)((sizeEstimate & 0xFFFFFFFF00000000L)>>32) );
    }

    /** get sizeEstimate
     *
     * @return sizeEstimateLo
     */
    public int get_sizeEstimateLo()
    {
        // The cast keeps the low 32 bits as a signed int, so 8589934591 gives -1 (bit pattern
        // 0xFFFFFFFF).
        return( (int)(sizeEstimate & 0x00000000FFFFFFFFL) );
    }

    /** set objCompressed
     *
     * @param objCompressed objCompressed (false=not_compressed)
     */
    public void set_objCompressed( boolean objCompressed ) { this.objCompressed = objCompressed; }
    /** get objCompressed
     *
     * @return objCompressed
     */
    public boolean get_objCompressed() { return objCompressed; }

    /** set objInfoLength
     *
     * @param objInfoLength objInfoLength
     */
    public void set_objInfoLength( short objInfoLength ) { this.objInfoLength = objInfoLength; }
    /** get objInfoLength
     *
     * @return objInfoLength
     */
    public short get_objInfoLength() { return( objInfoLength ); }

    /** set objInfo data
     *
     * @param objInfo objInfo (may be null)
     */
    public void set_objInfo(String objInfo) { this.objInfo = objInfo; }
    /** get objInfo data
     *
     * @return objInfo (may be null)
     */
    public String get_objInfo() { return( objInfo ); }

    /** set mcNameP
     *
     * @param mcNameP mcNameP
     */
    public void set_mcNameP( String mcNameP ) { this.mcNameP = mcNameP; }
    /** get mcNameP
     *
     * @return mcNameP
     */
    public String get_mcNameP() { return( mcNameP ); }

    /** toString of ObjAttr values
     * @return String containing the set field names and values,
     * each separated by a newline escapement
     */
    public String toString() { return this.toString( "\n\t" ); }

    /** toString of ObjAttr values
     * @param sep - separator between field names and their
     * values
     * @return String containing the set field names and values,
     * separated by parameter sep string
     */
    public String toString( String sep ) {
        // owner prints its current buffer text. A null objInfo or mcNameP prints as "null".
        return( sep + "Java: ObjAttr(" + this.hashCode() + ")"
                + sep + "stVersion:\t" + this.stVersion
                + sep + "Owner:\t\t" + this.owner
                + sep + "sizeEstimate:\t" + this.sizeEstimate
                + sep + "objCompressed:\t" + this.objCompressed
                + sep + "objInfoLength:\t" + this.objInfoLength
                + sep + "objInfo:\t" + this.objInfo
                + sep + "mcNameP:\t" + this.mcNameP
             );
    }

    /** Set all parms
     *
     * @param stVersion stVersion
     * @param owner owner (may be null)
     * @param sizeEstimate sizeEstimate
     * @param objCompressed objCompressed (false=not_compressed)
     * @param objInfoLength objInfoLength
     * @param objInfo objInfo (may be null)
     * @param mcNameP mcNameP
     */
    public void set(
                    short stVersion,
                    String owner,
                    long sizeEstimate,
                    boolean objCompressed,
                    short objInfoLength,
                    String objInfo,
                    String mcNameP
                   )
    {
        // objInfoLength is stored as given and is not checked against objInfo.length().
        this.stVersion = stVersion;
        this.set_owner(owner);
        this.set_sizeEstimate(sizeEstimate);
        this.set_objCompressed(objCompressed);
        this.set_objInfoLength(objInfoLength);
        this.set_objInfo(objInfo);
        this.set_mcNameP(mcNameP);
    }

    /** Set all parms for stVersion=current (2)
     *
     * @param owner owner (may be null)
     * @param sizeEstimate sizeEstimate
     * @param objCompressed objCompressed (false=not_compressed)
     * @param objInfoLength objInfoLength
     * @param objInfo objInfo (may be null)
     * @param mcNameP mcNameP
     */
    public void set(
                    String owner,
                    long sizeEstimate,
                    boolean objCompressed,
                    short objInfoLength,
                    String objInfo,
                    String mcNameP
                   )
    {
        this.set(
                    ObjAttrVersion,
                    owner,
                    sizeEstimate,
                    objCompressed,
                    objInfoLength,
                    objInfo,
                    mcNameP
                );
    }

    /** Constructor of ObjAttr with all parms set
     *
     * @param stVersion stVersion
     * @param owner owner (may be null)
     * @param sizeEstimate sizeEstimate
     * @param objCompressed objCompressed (false=not_compressed)
     * @param objInfoLength objInfoLength
     * @param objInfo objInfo (may be null)
     * @param mcNameP mcNameP
     */
    public DMAeJAdsm_ObjAttr( 
                    short stVersion,
                    String owner, 
                    long sizeEstimate, 
                    boolean objCompressed, 
                    short objInfoLength, 
                    String objInfo, 
                    String mcNameP 
                   )
    {
        // Same steps as set(); keep the two in step. A new instance starts with an empty owner
        // buffer, so set_owner only has to insert.
        this.stVersion = stVersion;
        this.set_owner(owner);
        this.set_sizeEstimate(sizeEstimate);
        this.set_objCompressed(objCompressed);
        this.set_objInfoLength(objInfoLength);
        this.set_objInfo(objInfo);
        this.set_mcNameP(mcNameP);
    }
   
    /** Constructor of ObjAttr with all parms set for stVersion=current (2)
     *
     * @param owner owner (may be null)
     * @param sizeEstimate sizeEstimate
     * @param objCompressed objCompressed (false=not_compressed)
     * @param objInfoLength objInfoLength
     * @param objInfo objInfo (may be null)
     * @param mcNameP mcNameP
     */
    public DMAeJAdsm_ObjAttr( 
                    String owner, 
                    long sizeEstimate, 
                    boolean objCompressed, 
                    short objInfoLength, 
                    String objInfo, 
                    String mcNameP 
                   )
    { this.set( ObjAttrVersion, owner, sizeEstimate, objCompressed, objInfoLength, objInfo, mcNameP ); }

  /** Default Constructor of ObjAttr with stVersion set to ObjAttrVersion
   */
  public DMAeJAdsm_ObjAttr() {
    // owner stays empty, sizeEstimate 0 and objCompressed false; objInfoLength is 0, and objInfo
    // and mcNameP are null.
    stVersion = ObjAttrVersion;
  }

}
