package com.ibm.mm.icmrm.tivoli;

// Members of a dsmObjName  Structure:
//........................................................
//.| objType               char (1)                    |.
//.| fs                	char[1025]                  |.
//.| hl                	char[1025]                  |.
//.| ll                	char[257]                   |.
//........................................................

/**
 * This <i>DMAeJAdsm_dsmObjName</i> is a class wrapper of the JSDK dsmObjName C
 * structure. It contains the three parts of the file location
 * <pre>
 * - fs - filespace desc, e.g. eHSMROOT:\MC1\ 
 * - hl - High Level name, File location within filespace e.g. DIRECTORY01\DIRECTORY02\
 * - ll - Low Level Name, FileName e.g. File01.txt
 * </pre>
 * @see DMAeJAdsm_dsmQueryBuff
 */
public final class DMAeJAdsm_dsmObjName {

    /**
	 * @J2gen
     * Copyright information for the generated javadoc
     */
    static final String copyright =
      "Licensed Materials-Property of Example Vendor \nContent Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";


    /**
     * Initial capacities follow the char array sizes of the C structure above. They are only a
     * starting size, and longer names are kept whole.
     */
    private StringBuffer fs  = new StringBuffer(1025);
    private StringBuffer hl  = new StringBuffer(1025);
    private StringBuffer ll  = new StringBuffer(257);
    private byte objType;

    /**
     * Set method: objType
     * @param obj Object Type
     */
    public void    set_objType(byte obj){ objType = obj; }
    /**
     * Get method: objType
     * @return byte
     */
    public byte    get_objType(){ return objType;}

    /**
     * Set Method: filespace
     * @param objName filespace
     */
    public void set_fs(String objName){
        // Inserting at index 0 and then cutting the buffer to the new length drops whatever an
        // earlier call left behind, so the buffer ends up holding exactly objName. Example: buffer
        // "ABC", then set_fs("XY") gives "XYABC", which is cut to "XY". A null argument throws
        // NullPointerException from length().
        fs.insert(0,objName);
        fs.setLength(objName.length());
    }
    /**
     * get Method: filespace
     * @return filespace string
     */
    public String get_fs(){
        return(fs.toString());
    }

    /**
     * Set Method: highlevel
     * <pre>File location within filespace e.g. DIRECTORY01\DIRECTORY02\</pre>
     * @param objName highlevel name
     */
    public void set_hl(String objName){
        // Same insert-then-truncate as set_fs, so the previous high-level name is discarded.
        hl.insert(0,objName);
        hl.setLength(objName.length());
    }
    /**
     * Get Method: highlevel
     * @return highlevel string
     */
    public String get_hl(){
        return(hl.toString());
    }

    /**
     * Set Method: lowlevel
     * @param objName lowlevel name
     * <pre>e.g. File01.txt</pre>
     */
    public void set_ll(String objName){
        // Same insert-then-truncate as set_fs, so the previous low-level name is discarded.
        ll.insert(0,objName);
        ll.setLength(objName.length());
    }
    /**
     * Get Method: lowlevel
     * @return lowlevel string
     */
    public String get_ll(){
        return(ll.toString());
    }

    /**
     * toName
     * @return String of the file name (filespace + highlevel + lowlevel)
     */
    public String toName(){
        // No separator is added between the parts, so fs and hl must carry their own trailing
        // backslashes. Example: "eHSMROOT:\MC1\" + "DIRECTORY01\DIRECTORY02\" + "File01.txt" gives
        // "eHSMROOT:\MC1\DIRECTORY01\DIRECTORY02\File01.txt".
        return (new String(get_fs() + get_hl() + get_ll()));
    }

    /**
     * toString() - output objects information
     * @return String containing the filespace, highlevel and lowlevel info
     */
    public String toString(){return(toString("\n\t"));}

    /**
     * toString(String separator) - customizes output objects information
     * @param separator
     * @return String containing the filespace, highlevel and lowlevel info
     */
    public String toString(String separator){
        return (new String(
                         separator + "Java: objName(" + this.hashCode() + ")" + separator
                       + "fs:\t\t'" + fs  + separator
                       + "hl:\t\t'" + hl  + separator
                       + "ll:\t\t'" + ll  + separator
                       + "objType:\t" + objType));
    }

    /**
     * Constructor extension #0  -- all parameters defaulted
     */
    public DMAeJAdsm_dsmObjName() {

            // Every part starts as an empty string, never null, so toName and toString work on a
            // fresh object.
            this.set_objType( (byte) 0);     // object type
            this.set_fs("");                // object fs
            this.set_hl("");                // object hl
            this.set_ll("");                // object ll
    }
    /**
     * Constructor extension #1   -- typically all parameterized
     */
    public DMAeJAdsm_dsmObjName(   byte anObjType
                                  ,String stringFs
                                  ,String stringHl
                                  ,String stringLl) {
            // The three strings must not be null; see set_fs.
            this.set_objType( anObjType );     // object type
            this.set_fs(      stringFs  );     // object fs
            this.set_hl(      stringHl  );     // object hl
            this.set_ll(      stringLl  );     // object ll
   }



}
