package com.ibm.mm.icmrm.tivoli;

/** DMAeJAdsm_archDetailCG - Java wrapper for DMAT_ARCH_DET_COPY_GENERATION structure type
 * <MT>Use of unsynchronized methods from class ArchDetailCG does not provide a thread safe access.</MT>
 */
public class DMAeJAdsm_archDetailCG {

    static final String copyright =
       "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n"+
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
       "Contract with IBM Corporation\n";

    /** DMAT_ARCH_DET_COPY_GENERATION cgName
     */
    private StringBuffer cgName = new StringBuffer(31);

    /** DMAT_ARCH_DET_COPY_GENERATION frequency
     */
    private short frequency;

    /** DMAT_ARCH_DET_COPY_GENERATION retainVers
     */
    private short retainVers;

    /** DMAT_ARCH_DET_COPY_GENERATION copySer
     */
    private byte copySer;

    /** DMAT_ARCH_DET_COPY_GENERATION copyMode
     */
    private byte copyMode;

    /** DMAT_ARCH_DET_COPY_GENERATION destName
     */
    private StringBuffer destName = new StringBuffer(31);

    /** toString of DetailCG values
     * @return String containing the set field names and values,
     * each separated by a newline escapement
     */
    public String toString() { return this.toString( "\n\t" ); }

    /** toString of DetailCG values
     * @param sep - separator between field names and their
     * values
     * @return String containing the set field names and values,
     * separated by parameter sep string
     */
    public String toString( String sep ) {
        // Unlike the other wrappers, this output has no hashCode, so two instances with equal
        // fields print the same.
        return( sep + "Java: archDetailCG:"
                + sep + "cgName:\t\t" + this.cgName.toString()
                + sep + "frequency:\t" + this.frequency
                + sep + "retainVers:\t" + this.retainVers
                + sep + "copySer:\t" + this.copySer
                + sep + "copyMode:\t" + this.copyMode
                + sep + "destName:\t" + this.destName.toString()
             );
    }

    /** set parms
     *
     * @param cgName cgName
     * @param frequency frequency
     * @param retainVers retainVers
     * @param copySer copySer
     * @param copyMode copyMode
     * @param destName destName
     */
    public void set(
                String cgName,
                short frequency,
                short retainVers,
                byte copySer,
                byte copyMode,
                String destName
               )
    {
        // The name is inserted at the front and then truncated to drop the previous name: "oldcg"
        // replaced by "new" becomes "newoldcg" and then "new". cgName must not be null, because
        // the insert writes "null" and then length() throws before any other field is set.
        this.cgName.insert( 0, cgName );
        this.cgName.setLength( cgName.length() );
        this.frequency = frequency;
        this.retainVers = retainVers;
        this.copySer = copySer;
        this.copyMode = copyMode;
        // destName is handled last, so a null here throws after cgName and the scalar fields have
        // already changed.
        this.destName.insert( 0, destName );
        this.destName.setLength( destName.length() );
    }

    /** Constructor of ArchDetailCG with all parms set
     *
     * @param cgName cgName
     * @param frequency frequency
     * @param retainVers retainVers
     * @param copySer copySer
     * @param copyMode copyMode
     * @param destName destName
     */

    public DMAeJAdsm_archDetailCG(
                String cgName,
                short frequency,
                short retainVers,
                byte copySer,
                byte copyMode,
                String destName
               )
    { this.set( cgName, frequency, retainVers, copySer, copyMode, destName ); }
}
