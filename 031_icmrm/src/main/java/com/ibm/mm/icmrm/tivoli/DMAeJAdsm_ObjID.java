package com.ibm.mm.icmrm.tivoli;

/** DMAeJAdsm_ObjID - Java wrapper for DMAT_OBJID structure type
 * <MT>Use of unsynchronized methods from this class does not provide a thread safe access.</MT>
 *
 * <BR>In objId(DMAT_OBJID) the attributes objId_Hi composes the high
 * order 32 bits of an objId and objId_Lo composes the low
 * order 32 bits of an objId value.
 */ 
public class DMAeJAdsm_ObjID implements Cloneable {

    static final String copyright =
       "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n"+
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
       "Contract with IBM Corporation\n";

    /** DMAT_OBJID objId
     *      <BR>broken out into two words, as hi_order :: lo_order
     */
    private int objId_hi;
    /**
     * Together the two ints hold the full 64-bit id. lo is a raw bit pattern and reads as negative
     * when its top bit is set.
     */
    private int objId_lo;
    
    /** set objId
     *
     * @param objId objId
     */
    public void set_objId( long objId )
    {
        // Example: 0x0000000100000002 gives hi=1 and lo=2, and an id of 4294967295 gives hi=0 and
        // lo=-1.
        objId_hi = (int)((objId & 0xFFFFFFFF00000000L)>>32);
        objId_lo = (int)(objId & 0x00000000FFFFFFFFL);
    }
    
    /** set objId
     *
     * @param objId_hi objId_hi high order attribute of objId
     * @param objId_lo objId_lo low order attribute of objId
     */
    public void set_objId( int objId_hi, int objId_lo )
    {
        this.objId_hi = objId_hi;
        this.objId_lo = objId_lo;
    }
    
    /** get objId
     *
     * @return objId = (objId_hi<<32 + objId_lo)
     */
    public long get_objId()
    {
        // Masking lo keeps it unsigned, so hi=0 and lo=-1 rebuild 4294967295 rather than -1.
        return( ((long)objId_hi<<32) + (objId_lo & 0x00000000FFFFFFFFL) );
    }
    
    /** get objId_hi
     *
     * @return objId_hi high order 32 bits of the objId
     */
    public int get_objId_hi()
    {
        return( objId_hi );
    }
    
    /** get objId_lo
     *
     * @return objId_lo low order 32 bits of the objId
     */
    public int get_objId_lo()
    {
        return( objId_lo );
    }
    
    /** Method clone() performs a shallow copy. The objId is basic type so
     * it is copied properly.
     *
     * @return a shallow copy of a ObjID.
     */
    public Object clone(){
        try{
            // Only two ints are copied, so the shallow copy shares no state with the original.
            return (DMAeJAdsm_ObjID) super.clone();
        } catch(CloneNotSupportedException e) {
            // should not occur because this class implements Cloneable
            throw new InternalError();
       }
    }
    
    /** toString of ObjID values
     * @return String containing the set field names and values,
     * each separated by a newline escapement
     */
    public String toString() { return this.toString( "\n\t" ); }

    /** toString of ObjID values
     * @param sep - separator between field names and their
     * values
     * @return String containing the set field names and values,
     * separated by parameter sep string
     */
    public String toString( String sep ){
        // Same formula as get_objId; keep the two identical so the printed id matches the returned
        // one.
        return( sep + "Java: objId(" + this.hashCode() + ")"
                + sep + "objId:\t\t" + (((long)this.objId_hi<<32) + (this.objId_lo & 0x00000000FFFFFFFFL))
             );
    }

    /** Constructor of ObjID with all parms set
     *
     * @param objId objId
     */
    public DMAeJAdsm_ObjID( long objId ) { this.set_objId( objId ); }

    /** Constructor of ObjID with all parms set
     *
     * @param objId_hi objId_hi high order 32 bits of the objId
     * @param objId_lo objId_lo low order 32 bits of the objId
     */
    public DMAeJAdsm_ObjID( int objId_hi, int objId_lo ) { this.set_objId(objId_hi,objId_lo); }

    /** Constructor of ObjID with objId set to default 0
     */
    public DMAeJAdsm_ObjID() { this.set_objId(0,0); }
    
}
