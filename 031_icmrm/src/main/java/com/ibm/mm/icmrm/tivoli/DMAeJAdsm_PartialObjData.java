package com.ibm.mm.icmrm.tivoli;

/** DMAeJAdsm_PartialObjData - Java wrapper for DMAT_PARTIAL_OBJDATA structure type
 * <MT>Use of unsynchronized methods from this class does not provide a thread safe access.</MT>
 */
public final class DMAeJAdsm_PartialObjData implements Cloneable {

    static final String copyright =
       "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n"+
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
       "Contract with IBM Corporation\n";

    /** DMAT_PARTIAL_OBJDATA stVersion
     */
    public static final short PartialObjDataVersion=1;
    /**
     * Set to PartialObjDataVersion (1) by both constructors and by set(long,long).
     */
    private short stVersion;

    /** DMAT_PARTIAL_OBJDATA ObjOffset
     */
    private long partialObjOffset;

    /** DMAT_PARTIAL_OBJDATA ObjLength
     */
    private long partialObjLength;

    /** set stVersion to current (1)
     */
    public void set_stVersion() { this.stVersion = PartialObjDataVersion; }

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

    /** set ObjOffset
     *
     * @param partialObjOffset ObjOffset
     */
    public void set_partialObjOffset( long partialObjOffset ) { this.partialObjOffset = partialObjOffset; }

    /** set ObjLength
     *
     * @param partialObjLength ObjLength
     */
    public void set_partialObjLength( long partialObjLength ) { this.partialObjLength = partialObjLength; }
    
    /** get ObjOffset
     *
     * @return ObjOffset
     */
    public long get_partialObjOffset() { return( partialObjOffset ); }

    /** get ObjOffset high and low order 32 bits
     *
     * @return ObjOffset
     */
    public int get_partialObjOffset_hi()
    {
        // Upper 32 bits of the offset. Example: an offset of 4294967296 (2^32) gives hi=1 and
        // lo=0.
        return( (int)((partialObjOffset & 0xFFFFFFFF00000000L)>>32) );
    }
    /**
     * Low 32 bits as a signed int, so a value with bit 31 set comes back negative: 4294967295
     * gives -1.
     */
    public int get_partialObjOffset_lo()
    {
        return( (int)(partialObjOffset & 0x00000000FFFFFFFFL) );
    }

    /** get ObjLength high and low order 32 bits
     *
     * @return ObjLength
     */
    public int get_partialObjLength_hi()
    {
        // Same split as the offset: a length of 8589934591 gives hi=1 and lo=-1.
        return( (int)((partialObjLength & 0xFFFFFFFF00000000L)>>32) );
    }
    public int get_partialObjLength_lo()
    {
        return( (int)(partialObjLength & 0x00000000FFFFFFFFL) );
    }

    /**
     * Full 64-bit length. Nothing here keeps the offset or length non-negative.
     */
    public long get_partialObjLength() { return( partialObjLength ); }

    /** Method clone() performs a shallow copy.
     *
     * @return a shallow copy of a Data.
     */
    public Object clone(){
        try{
            // Both fields are primitives, so the shallow copy shares nothing with the original.
            return (DMAeJAdsm_PartialObjData) super.clone();
        } catch(CloneNotSupportedException e) {
            // should not occur because this class implements Cloneable
            throw new InternalError();
       }
    }

    /** toString of Data values
     * @return String containing the set field names and values,
     * each separated by a newline escapement
     */
    public String toString() { return this.toString( "\n\t" ); }

    /** toString of Data values
     * @param sep - separator between field names and their
     * values
     * @return String containing the set field names and values,
     * separated by parameter sep string
     */
    public String toString( String sep ) {
        return( sep + "Java: PartialObjData(" + this.hashCode() + ")"
                + sep + "stVersion:\t" + this.stVersion
                + sep + "ObjOffset:\t" + this.partialObjOffset
                + sep + "ObjLength:\t" + this.partialObjLength
             );
    }

    /** set all parms
     *
     * @param partialObjOffset partialObjOffset
     * @param partialObjLength partialObjLength
     *
     */
    public void set( 
                long partialObjOffset, 
                long partialObjLength 
               ) 
    {
        // Forces the current version and overwrites any value stored earlier with
        // set_stVersion(short).
        this.set(PartialObjDataVersion, partialObjOffset, partialObjLength);
    }

    /** set all parms
     *
     * @param stVersion stVersion
     * @param partialObjOffset partialObjOffset
     * @param partialObjLength partialObjLength
     *
     */
    public void set( 
                short stVersion,
                long partialObjOffset, 
                long partialObjLength 
               ) 
    {
        // Offset and length are stored without validation, and the default constructor leaves both
        // at 0.
        this.stVersion = stVersion;
        this.partialObjOffset = partialObjOffset;
        this.partialObjLength = partialObjLength;
    }

    /** Constructor of Data with all parms set
     *
     * @param partialObjOffset partialObjOffset
     * @param partialObjLength partialObjLength
     *
     */
    public DMAeJAdsm_PartialObjData( 
                long partialObjOffset, 
                long partialObjLength 
               ) 
    {  this.set(PartialObjDataVersion, partialObjOffset, partialObjLength); }

    /** Constructor of Data with stVersion=current (1)
     */
    public DMAeJAdsm_PartialObjData() {this.set(PartialObjDataVersion, 0, 0); }

}
