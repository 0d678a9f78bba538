/*
 * Holds a structure version, a type string, two 64-bit sizes and a DMAeJAdsm_dsmFSAttr, and can
 * hand out each size as two 32-bit halves. Every constructor goes through the five-argument set,
 * and the forms without a version use dsmFSUpdVersion, which is 1. toString appends the attribute
 * object's own text after its fields, so fsAttr must be set before toString is called.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_dsmFSUpd {
    static final
    String copyright =
	"Licensed Materials-Property of IBM \n" +
	"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
	"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
	"US Government Users Restricted Rights - \n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
	"Contract with IBM Corporation\n";

    /**
     * Default version for set_stVersion() and for the set method and constructor that take no
     * version.
     */
    public static final short dsmFSUpdVersion = 1; 
    private short  stVersion;
    private String fsType;
    private long  occupancy;
    private long  capacity;
    private DMAeJAdsm_dsmFSAttr fsAttr;
   
    public void                   
	set_stVersion() {
	stVersion = dsmFSUpdVersion;
    }
   
    public void                   
	set_stVersion(short  s) {
	stVersion = s;
    }
   
    public
	short
	get_stVersion() {
	return(stVersion);
    }
   
    public void                    
	set_fsType( String  s){
	fsType=s;
    }
   
    public
	String
	get_fsType() {
	return(fsType);
    }
   
    public void  
	set_occupancy(long  s) {
	occupancy=s;
    }
   
    public
	long
	get_occupancy() {
	return(occupancy);
    }
   
    /**
     * Returns the upper 32 bits of occupancy. For 5,000,000,000, which is 0x12A05F200, the result
     * is 1.
     */
    public int 
	get_occupancyHi() {
	int  hi;
	long long_hi;
	//split into hi and lo dsuint32
	long_hi = ( (occupancy & 0xFFFFFFFF00000000l) >>32);
	hi = (int) (long_hi & 0x00000000FFFFFFFF);
	return (hi);
    }

    /**
     * Returns the low 32 bits as a signed int; for 5,000,000,000 this is 705032704. Values with
     * bit 31 set come back negative, so 0xFFFFFFFF gives -1.
     */
    public int
	get_occupancyLo() {
	int  lo;
	// split into hi and lo dsUint32
	lo = (int) (occupancy   & 0x00000000FFFFFFFF);
	return (lo);
    }
   
    public void
	set_capacity( long  i ) {
	capacity = i;
    }
  
    public long                  
	get_capacity() {
	return(capacity);
    }
 
   
    /**
     * Same upper-half split as for occupancy, applied to capacity.
     */
    public int
	get_capacityHi() {
	int  hi;
	long long_hi;
	//split into hi and lo dsUint32
	long_hi = ( (capacity & 0xFFFFFFFF00000000l) >>32 );
	hi = (int) (long_hi & 0x00000000FFFFFFFF);
	return (hi);
    }

    /**
     * Low half of capacity. The caller must treat a negative result as an unsigned 32-bit value.
     */
    public int
	get_capacityLo() {
	int  lo;
	// split into hi and lo dsUint32
	lo = (int) (capacity & 0x00000000FFFFFFFF );
	return (lo);
    }

    public void                 
	set_fsAttr( DMAeJAdsm_dsmFSAttr  n) {
	fsAttr= n;
    }

    public DMAeJAdsm_dsmFSAttr  
	get_fsAttr() {
	return(fsAttr);
    }
   
    public void 
	set(short  stVersion_ ,
	    String fsType_ ,
	    long   occupancy_ ,
	    long   capacity_ ,
	    DMAeJAdsm_dsmFSAttr fsAttr_) {
	// Values are taken as given without checks. fsAttr is kept by reference, so later changes to
	// that object show through this one.
	this.set_stVersion(stVersion_);
	this.fsType=fsType_;
	this.set_occupancy(occupancy_);
	this.capacity=capacity_;
	this.fsAttr=fsAttr_;
    }


    public void 
	set(
	    String fsType_ ,
	    long   occupancy_ ,
	    long   capacity_ ,
	    DMAeJAdsm_dsmFSAttr fsAttr_) {
	this.set(dsmFSUpdVersion,
		 fsType_,
		 occupancy_,
		 capacity_,
		 fsAttr_);
    }

    public
	String                      
	toString()
    {
	return toString("\n\t");
    }

    public
	String                      
	toString(String m)
    {
	// fsAttr.toString(m) is appended right after capacity with no separator, and throws a
	// NullPointerException if fsAttr is null.
	return(new StringBuffer()
	       .append(m).append("Java: dsmFSUpd(").append(this.hashCode()).append(")")
	       .append(m).append("stVersion:\t").append(stVersion)
	       .append(m).append("fsType:\t\t").append(fsType)
	       .append(m).append("occupancy:\t").append(occupancy)
	       .append(m).append("capacity:\t\t").append(capacity)
	       .append(fsAttr.toString(m))
	       .toString()
	       ); 
    }
   
    public
	DMAeJAdsm_dsmFSUpd(
	    short  stVersion_ ,
	    String fsType_ ,
	    long   occupancy_ ,
	    long   capacity_ ,
	    DMAeJAdsm_dsmFSAttr fsAttr_) 
    {
	super();
	set(stVersion_,fsType_,occupancy_,capacity_,fsAttr_);
    }
   
    public
	DMAeJAdsm_dsmFSUpd(
	    String fsType_ ,
	    long   occupancy_ ,
	    long   capacity_ ,
	    DMAeJAdsm_dsmFSAttr fsAttr_) 
    {
	super();
	set(dsmFSUpdVersion,
	    fsType_,
	    occupancy_,
	    capacity_,
	    fsAttr_);
    }

} // End of class dsmFSUpd
