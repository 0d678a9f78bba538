package com.ibm.mm.icmrm.tivoli;

/** DMAeJAdsm_ApiSessInfo - Java wrapper for DMAT_APISESSINFO structure type
 * <MT>Use of unsynchronized methods from ApiSessInfo class does not provide a thread safe access.</MT>
 */
public class DMAeJAdsm_ApiSessInfo {

    static final String copyright =
       "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n"+
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
       "Contract with IBM Corporation\n";

    /** DMAT_APISESSINFO stVersion
     */
    public static final short ApiSessInfoVersion=1;
    /**
     * The no-arg constructor sets this to ApiSessInfoVersion (1). set_stVersion(short) and set()
     * store any value without a check.
     */
    private short stVersion;

    /** DMAT_APISESSINFO serverHost
     */
    private StringBuffer serverHost = new StringBuffer(65);

    /** DMAT_APISESSINFO serverPort
     */
    private short serverPort;

    /** DMAT_APISESSINFO serverDate
     */
    private DMAeJAdsm_dsmDate serverDate;

    /** DMAT_APISESSINFO serverType
     */
    private StringBuffer serverType = new StringBuffer(33);

    /** DMAT_APISESSINFO serverVer
     */
    private short serverVer;

    /** DMAT_APISESSINFO serverRel
     */
    private short serverRel;

    /** DMAT_APISESSINFO serverLev
     */
    private short serverLev;

    /** DMAT_APISESSINFO serverSubLev
     */
    private short serverSubLev;

    /** DMAT_APISESSINFO nodeType
     */
    private StringBuffer nodeType = new StringBuffer(17);

    /** DMAT_APISESSINFO fsdelim
     */
    private char fsdelim;

    /** DMAT_APISESSINFO hldelim
     */
    private char hldelim;

    /** DMAT_APISESSINFO compression
     */
    private byte compression;

    /** DMAT_APISESSINFO archDel
     */
    private byte archDel;

    /** DMAT_APISESSINFO backDel
     */
    private byte backDel;

    /** DMAT_APISESSINFO maxBytesPerTxn
     */
    private int maxBytesPerTxn;

    /** DMAT_APISESSINFO maxObjPerTxn
     */
    private short maxObjPerTxn;

    /** DMAT_APISESSINFO id
     */
    private StringBuffer id = new StringBuffer(65);

    /** DMAT_APISESSINFO owner
     */
    private StringBuffer owner = new StringBuffer(65);

    /** DMAT_APISESSINFO confFile
     */
    private StringBuffer confFile = new StringBuffer(1280);

    /** DMAT_APISESSINFO opNoTrace
     */
    private byte opNoTrace;

    /** DMAT_APISESSINFO domainName
     */
    private StringBuffer domainName = new StringBuffer(31);

    /** DMAT_APISESSINFO policySetName
     */
    private StringBuffer policySetName = new StringBuffer(31);

    /** DMAT_APISESSINFO polActDate
     */
    private DMAeJAdsm_dsmDate polActDate;

    /** DMAT_APISESSINFO dfltMCName
     */
    private StringBuffer dfltMCName = new StringBuffer(31);

    /** DMAT_APISESSINFO gpBackRetn
     */
    private short gpBackRetn;

    /** DMAT_APISESSINFO gpArchRetn
     */
    private short gpArchRetn;

    /** set stVersion to current (1)
     */
    public void set_stVersion() { this.stVersion = ApiSessInfoVersion; }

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

    /** set serverHost
     *
     * @param serverHost serverHost
     */
    public void set_serverHost( String serverHost ){
        // Inserting at the front and then truncating to the new length replaces the old text in
        // the same buffer. Example: the buffer holds "oldhost" and the argument is "ab"; insert
        // gives "aboldhost" and setLength(2) leaves "ab". The StringBuffer capacity is only an
        // initial size, so longer strings are accepted. A null argument inserts "null" and then
        // throws NullPointerException on length(), which leaves the buffer altered.
        this.serverHost.insert(0, serverHost );
        // Without this truncation the previous value would remain as a suffix after the new one.
        this.serverHost.setLength( serverHost.length() );
    }
    /** get serverHost
     *
     * @return serverHost
     */
    public String get_serverHost() { return serverHost.toString(); }

    /** set serverType
     *
     * @param serverType serverType
     */
    public void set_serverType( String serverType ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.serverType.insert(0, serverType );
        this.serverType.setLength( serverType.length() );
    }
    /** get serverType
     *
     * @return serverType
     */
    public String get_serverType() { return serverType.toString(); }

    /** set nodeType
     *
     * @param nodeType nodeType
     */
    public void set_nodeType( String nodeType ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.nodeType.insert(0, nodeType );
        this.nodeType.setLength( nodeType.length() );
    }
    /** get nodeType
     *
     * @return nodeType
     */
    public String get_nodeType() { return nodeType.toString(); }

    /** set id
     *
     * @param id id
     */
    public void set_id( String id ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.id.insert(0, id );
        this.id.setLength( id.length() );
    }
    /** get id
     *
     * @return id
     */
    public String get_id() { return id.toString(); }

    /** set owner
     *
     * @param owner owner
     */
    public void set_owner( String owner ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.owner.insert(0, owner );
        this.owner.setLength( owner.length() );
    }
    /** get owner
     *
     * @return owner
     */
    public String get_owner() { return owner.toString(); }

    /** set confFile
     *
     * @param confFile confFile
     */
    public void set_confFile( String confFile ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.confFile.insert(0, confFile );
        this.confFile.setLength( confFile.length() );
    }
    /** get confFile
     *
     * @return confFile
     */
    public String get_confFile() { return confFile.toString(); }

    /** set domainName
     *
     * @param domainName domainName
     */
    public void set_domainName( String domainName ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.domainName.insert(0, domainName );
        this.domainName.setLength( domainName.length() );
    }
    /** get domainName
     *
     * @return domainName
     */
    public String get_domainName() { return domainName.toString(); }

    /** set policySetName
     *
     * @param policySetName policySetName
     */
    public void set_policySetName( String policySetName ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.policySetName.insert(0, policySetName );
        this.policySetName.setLength( policySetName.length() );
    }
    /** get policySetName
     *
     * @return policySetName
     */
    public String get_policySetName() { return policySetName.toString(); }

    /** set dfltMCName
     *
     * @param dfltMCName dfltMCName
     */
    public void set_dfltMCName( String dfltMCName ){
        // Same insert-then-truncate replacement as set_serverHost. The argument must not be null.
        this.dfltMCName.insert(0, dfltMCName );
        this.dfltMCName.setLength( dfltMCName.length() );
    }
    /** get dfltMCName
     *
     * @return dfltMCName
     */
    public String get_dfltMCName() { return dfltMCName.toString(); }

    /** set all DMAT_APISESSINFO parms except serverDate and polActDate
     *
     * @param stVersion stVersion
     * @param serverHost serverHost
     * @param serverPort serverPort
     * @param serverType serverType
     * @param serverVer serverVer
     * @param serverRel serverRel
     * @param serverLev serverLev
     * @param serverSubLev serverSubLev
     * @param nodeType nodeType
     * @param fsdelim fsdelim
     * @param hldelim hldelim
     * @param compression compression
     * @param archDel archDel
     * @param backDel backDel
     * @param maxBytesPerTxn maxBytesPerTxn
     * @param maxObjPerTxn maxObjPerTxn
     * @param id id
     * @param owner owner
     * @param confFile confFile
     * @param opNoTrace opNoTrace
     * @param domainName domainName
     * @param policySetName policySetName
     * @param dfltMCName dfltMCName
     * @param gpBackRetn gpBackRetn
     * @param gpArchRetn gpArchRetn
     */
    public void set(
                short stVersion,
                String serverHost,
                short serverPort,
                String serverType,
                short serverVer,
                short serverRel,
                short serverLev,
                short serverSubLev,
                String nodeType,
                char fsdelim,
                char hldelim,
                byte compression,
                byte archDel,
                byte backDel,
                int maxBytesPerTxn,
                short maxObjPerTxn,
                String id,
                String owner,
                String confFile,
                byte opNoTrace,
                String domainName,
                String policySetName,
                String dfltMCName,
                short gpBackRetn,
                short gpArchRetn
               )
    {
        // stVersion is stored as given, not forced to ApiSessInfoVersion. serverDate and
        // polActDate are not touched here and keep whatever their own setters last stored.
        this.stVersion = stVersion;

        // The string fields are set first. A null string throws before any of the scalar fields
        // below are assigned, so the object is left partly updated.
        this.set_serverHost(serverHost);
        this.set_serverType(serverType);
        this.set_nodeType(nodeType);
        this.set_id(id);
        this.set_owner(owner);
        this.set_confFile(confFile);
        this.set_domainName(domainName);
        this.set_policySetName(policySetName);
        this.set_dfltMCName(dfltMCName);

        // These are plain copies with no range checks on port, level, delimiter or transaction
        // limit values.
        this.serverPort = serverPort;
        this.serverVer = serverVer;
        this.serverRel = serverRel;
        this.serverLev = serverLev;
        this.serverSubLev = serverSubLev;
        this.fsdelim = fsdelim;
        this.hldelim = hldelim;
        this.compression = compression;
        this.archDel = archDel;
        this.backDel = backDel;
        this.maxBytesPerTxn = maxBytesPerTxn;
        this.maxObjPerTxn = maxObjPerTxn;
        this.opNoTrace = opNoTrace;
        this.gpBackRetn = gpBackRetn;
        this.gpArchRetn = gpArchRetn;
    }

    /** set serverDate with element specific values
     *
     * @param year year
     * @param month month
     * @param day day
     * @param hour hour
     * @param minute minute
     * @param second second
     */
    public void set_serverDate(
                short year,
                byte month,
                byte day,
                byte hour,
                byte minute,
                byte second
               )
    { this.serverDate = new DMAeJAdsm_dsmDate( year, month, day, hour, minute, second ); }

    /** set polActDate with element specific values
     *
     * @param year year
     * @param month month
     * @param day day
     * @param hour hour
     * @param minute minute
     * @param second second
     */
    public void set_polActDate(
                short year,
                byte month,
                byte day,
                byte hour,
                byte minute,
                byte second
               )
    { this.polActDate = new DMAeJAdsm_dsmDate( year, month, day, hour, minute, second ); }

    /** toString of ApiSessInfo values
     * @return String containing the set field names and values,
     * each separated by a newline escapement
     */
    public String toString() { return this.toString( "\n\t" ); }

    /** toString of ApiSessInfo values
     * @param sep - separator between field names and their
     * values
     * @return String containing the set field names and values,
     * separated by parameter sep string
     */
    public String toString( String sep ) {
        // serverDate and polActDate are shown as null until set_serverDate and set_polActDate
        // have been called. hashCode is not
        // overridden in this class, so the number tells instances apart in traces but says nothing
        // about their contents.
        return( sep + "Java: ApiSessInfo(" + this.hashCode() + ")"
                + sep + "stVersion:\t" + this.stVersion
                + sep + "serverHost:\t" + "'" + this.serverHost + "'"
                + sep + "serverPort:\t" + this.serverPort
                + sep + "serverDate:\t" + this.serverDate + "'"
                + sep + "serverType:\t" + "'" + this.serverType + "'"
                + sep + "serverVer:\t" + this.serverVer
                + sep + "serverRel:\t" + this.serverRel
                + sep + "serverLev:\t" + this.serverLev
                + sep + "serverSubLev:\t" + this.serverSubLev
                + sep + "nodeType:\t" + "'" + this.nodeType + "'"
                + sep + "fsdelim:\t" + this.fsdelim
                + sep + "hldelim:\t" + this.hldelim
                + sep + "compression:\t" + this.compression
                + sep + "archDel:\t" + this.archDel
                + sep + "backDel:\t" + this.backDel
                + sep + "maxBytesPerTxn:\t" + this.maxBytesPerTxn
                + sep + "maxObjPerTxn:\t" + this.maxObjPerTxn
                + sep + "id:\t\t" + "'" + this.id + "'"
                + sep + "owner:\t\t" + "'" + this.owner + "'"
                + sep + "confFile:\t" + "'" + this.confFile + "'"
                + sep + "opNoTrace:\t" + this.opNoTrace
                + sep + "domainName:\t" + "'" + this.domainName + "'"
                + sep + "policySetName:\t" + "'" + this.policySetName + "'"
                + sep + "polActDate:\t" + this.polActDate
                + sep + "dfltMCName:\t" + "'" + this.dfltMCName + "'"
                + sep + "gpBackRetn:\t" + this.gpBackRetn
                + sep + "gpArchRetn:\t" + this.gpArchRetn
             );
    }

    /** Constructor with stVersion set to current (1)
     */
    public DMAeJAdsm_ApiSessInfo() { this.set_stVersion(); }
}
