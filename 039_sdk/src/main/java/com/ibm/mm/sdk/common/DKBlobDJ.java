package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDJ;
import com.ibm.mm.sdk.internal.PLobExtDJ;

import java.io.Serializable;

/** <p>
 *  DKBlobDJ is a binary large object implementation for a Generic Federated Server.
 *  For more information about a BLOB, refer to {@link dkBlob}.
 */
public class DKBlobDJ extends dkBlob 
                      implements DKConstantDJ,
                                 DKMessageIdDJ,
                                 Serializable{
                                     
	/** a file op mode*/
    public static final short OVERWRITE = 1;   
	/** a file op mode*/
    public static final short NOOVERWRITE = 2;
	/** a file op mode*/
    public static final short APPEND = 3;

    /**
     * Stays null until first needed; initLobData creates it lazily. While null, isNull() is true,
     * isSet() is false and length() is 0.
     */
    protected PLobDataDJ lobData;

    /**
     * There is no datastore yet, so initImp throws message 458 until setDatastore or a datastore
     * constructor supplies one.
     */
    public DKBlobDJ () throws DKUsageError,Exception {
        super();
        pidP = new DKPidXDODJ();
        pidP.setObjectType("DKBlobDJ");
        imp = null;
        lobData = null;
    }

    public DKBlobDJ (dkDatastore ds) throws DKUsageError,Exception {
        datastore = ds;
        // Only datastores of type "DJ" are accepted; any other type raises usage error 342.
        if (ds.datastoreType().equals("DJ")) {
            pidP = new DKPidXDODJ();
            pidP.setObjectType("DKBlobDJ");
            imp = null;
            lobData = null;
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(342),342);
        }
    }

    public DKBlobDJ (dkDatastore ds, byte[] content) throws DKException,Exception {
        datastore = ds;
        if (ds.datastoreType().equals("DJ")) {
            lobData  = new PLobDataDJ();
            lobData.setLobType(1);
            lobData.setContentV(content);
            lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
            pidP = new DKPidXDODJ();
            pidP.setObjectType("DKBlobDJ");
            imp = null;
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(342),342);
        }
    }

    /**
     * The pid and LOB data are copied into new objects, but the datastore is shared. imp is not
     * copied and is fetched again on first use. blob's pid must be a DKPidXDODJ.
     */
    public DKBlobDJ (DKBlobDJ blob) throws DKException {
        super();
        pidP = new DKPidXDODJ((DKPidXDODJ)blob.pidP);
        datastore = blob.datastore;
        if (blob.lobData != null)
            lobData = new PLobDataDJ(blob.lobData);
        else
            lobData = null;
    }
    
	/** 
	 * return descriptive name for the object.
	 */
    public String getObjectType(){
        return "DKBlobDJ";
    }

    public void deletingValue() {
        if (lobData != null)
            lobData.deletingValueV();
    }
    
	/**
	 * The DKBlobDJ is changed in memory but not commited yet.
	 */
    public boolean isContentChanged() {
        if (lobData ==  null)
            return false;
        else
            return lobData.isContentChanged();
    }
    
    public boolean isSet() {
        if (lobData == null)
            return false;
        else
            return lobData.isSet();
    }

    public boolean isNull() {
        if (lobData == null)
            return true;
        else
            return lobData.isNullV();
    }

    public void setNull() {
        if (lobData == null)
            return;
        else
            lobData.setNullV();
    }

	/**
	 *	Return true if objects are equal
 	 */
    public boolean equals(dkXDOBase xdo) throws DKException {
        // Identity returns true at once. Otherwise pid strings must match and both LOB data must
        // be null, or equal by PLobDataDJ.equals. A different object type raises 343 instead of
        // returning false.
        if (this == xdo){
            return true;
        }
        if (xdo instanceof DKBlobDJ && getObjectType().equals(((DKBlobDJ)xdo).getObjectType())){
            if (!pidP.pidString().equals(((DKBlobDJ)xdo).pidP.pidString())){
                return false;
            }
            // if either of lobData is null then both data are not equal
            if (lobData != null && ((DKBlobDJ)xdo).lobData == null)
                return false;
            if (lobData == null && ((DKBlobDJ)xdo).lobData != null)
                return false;
            // neither is null, then compare using PLobDataDJ equals
            if (lobData != null && ((DKBlobDJ)xdo).lobData != null)
                if (!lobData.equals(((DKBlobDJ)xdo).lobData))
                    return false;
        }
        else{
            throw new DKXDOError(DKMessage.getMessage(343),343);
        }
        return true;
    }

	/**
	 *	Return true if objects are not equal
 	 */
    public boolean notEqual(dkXDOBase xdo) throws DKException {
        return !equals(xdo);
    }
    
    public DKPid  getPid(){
        return getPidObject();
    }
    
    /**
     * The new pid names a different location, so the cached size, locator flag and mime type are
     * reset. A null pid raises 303.
     */
    public void setPid(DKPid pid) throws DKUsageError{
        if (pid != null) {
            pidP = (DKPidXDO)pid;
            pidP.setObjectType("DKBlobDJ");
            if (lobData != null){
                lobData.setSizeFromDBFlag(false);
                lobData.setLocatorFlag(false);
                lobData.setMimeType("");
            }
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(303),303);
        }
    }

	/** 
	 *  pidObject is the same as pid.
	 */
    public DKPid  getPidObject(){
        return pidP;
    }
    
    public void setPidObject(DKPid pid) throws DKException{
        if (pid != null) {
            pidP = (DKPidXDO)pid;
            pidP.setObjectType("DKBlobDJ");
            if (lobData != null){
                lobData.setSizeFromDBFlag(false);
                lobData.setLocatorFlag(false);
                lobData.setMimeType("");
            }
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(303),303);
        }
    }

    /** 
     *	Adds the content held in memory to the location given by the pid.
     *	The content must be set first.
     */
    public void add() throws DKException,Exception{
        // initImp must run first so the extension and lobData exist before the pid check and
        // content test. Content that was never set raises 350.
        initImp();  // extensions are initialized
        isPidSet();  // PID is checked
        if (!lobData.isSet()) {
            throw new DKXDOError(DKMessage.getMessage(350),350);
        }
        imp.add((DKPidXDODJ)pidP,lobData);
    }

    /** 
     *	Adds the content of the given client file to the location given by the pid.
     */
    public void add(String fileName) throws DKException,Exception{
        initImp();
        isPidSet();
        imp.add(fileName,(DKPidXDODJ)pidP,lobData);
    }    

    /** 
     *	Retrieves the content from the location given by the pid,
     *	or by the locator if one is held.
     */
    public void retrieve() throws DKException,Exception{
        initImp();
        // With a locator held, the pid is not validated, so retrieval can go by locator alone.
        if(!lobData.getLocatorFlag())
            isPidSet();
        imp.retrieve((DKPidXDODJ)pidP,lobData);
    }
    
    /** 
     *	Retrieves the content from the location given by the pid
     *	and writes it to the given client file.
     */
    public void retrieve(String fileName) throws DKException,Exception{
        initImp();
        isPidSet();
        imp.retrieve(fileName,(DKPidXDODJ)pidP,lobData);
    }

    /** 
     *	Updates the location given by the pid with the content held in memory.
     */
    public void update() throws DKException,Exception{
        initImp();
        isPidSet();
        imp.update((DKPidXDODJ)pidP,lobData);
    }
    
    /** 
     *	Updates the location given by the pid with the content of the given client file.
     */
    public void update(String fileName) throws DKException,Exception{
        initImp();
        isPidSet();
        imp.update(fileName,(DKPidXDODJ)pidP,lobData);
    }    
    
    /** 
	*  same as the del(true);
	*/
    public void del() throws DKException,Exception{
        del(true);
    }

    /** 
     *	Deletes the content at the location given by the pid.
     */
    public void del(boolean reference) throws DKException,Exception{

        initImp();
        isPidSet();
        imp.del(reference,(DKPidXDODJ)pidP,lobData);
    }

    /** 
	*  copy lob content data from another xdo of the same type.
	*  @param from -- copy data from.
     */
    public void copyData(dkXDO from) throws DKException,Exception{ 
        // If the source holds no content yet, it is first retrieved from its datastore, so the
        // copy gets stored content.
        if(this.getObjectType().equals(from.getObjectType())){
            initLobData();
            ((DKBlobDJ)from).initLobData();
            if (!((DKBlobDJ)from).lobData.isSet())
                ((DKBlobDJ)from).retrieve();
            lobData.setContentV(((DKBlobDJ)from).lobData);
        }
        else{
            throw new DKXDOError(DKMessage.getMessage(351),351);
        }
    }

    /** 
	*   compares the content of this xdo and another xdo of the same type.
	*  	<ul>
	*  	<li>Does not compare pid and attribute status.
	*  	</ul>
	*  @param             xdo        object to compare with.
	*  @exception      DKException  occurred during comparison.
	*  @return            true       if xdo data objects are equal.
	*                     false      otherwise
     */
    public boolean compareData(dkXDO xdo) throws DKException,Exception{
        if(this.getObjectType().equals(xdo.getObjectType())){
            initLobData();
            ((DKBlobDJ)xdo).initLobData();
            // Both sides are primed, so this can cause up to two remote retrieves.
            prime();
            if (!((DKBlobDJ)xdo).lobData.isSet())
                ((DKBlobDJ)xdo).retrieve();
            return lobData.compareData(((DKBlobDJ)xdo).lobData);
        }
        else{
            throw new DKXDOError(DKMessage.getMessage(343),343);
        }
    }
    
    public void setContent (byte[] content) {
        initLobData();
        lobData.setContentV(content);
    }
    
    public byte[] getContent() throws DKException,Exception {
    	// Content that is not set yet is retrieved from the datastore first.
    	prime();
        return lobData.getContentV();
    }

    public void getContentToClientFile(String fileName, int op) throws DKException,Exception {
    	prime();
        lobData.strToFile (fileName, op);
    }

    public void setContentFromClientFile (String fileName) throws DKException {
        initLobData();
        lobData.setContentFromClientFileV(fileName);
    }

    /** 
	*  same as open("").
	*/
    public void open() throws DKException,Exception {
        open("");
    }

    /** 
	*  the handler program to open.  If it is empty then use default disposition.
	*/
    public void open(String handler) throws DKException,Exception {
        prime();
        lobData.openV(handler);
    }

    /** 
	*  update internal structure. no update on datastore until add()/update() is called.
	*/
    public void setInstanceOpenHandler(String openHandler, boolean synchronousFlag) {
        initLobData();
        lobData.setInstanceOpenHandlerV(openHandler, synchronousFlag);
    }

    /** 
	*  set class (static) open handler and synchronous flag.
	*/
    public void setClassOpenHandler(String openHandler, boolean synchronousFlag) {
        // The handler and flag are static, so they become the default for every LOB data created
        // afterwards in any instance. Instances that already have LOB data keep their handler.
        classOpenHandler = openHandler;
        classSynchronousFlag = synchronousFlag;
        setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
    }

    /** 
	*  get open handler.
	*/
    public String getOpenHandler() {
        initLobData();
        return lobData.getOpenHandlerV();
    }

    /** 
	*  return true if open with synchronous flag.
	*/
    public boolean isOpenSynchronous() {
        initLobData();
        return lobData.isOpenSynchronousV();
    }
    
    public void setRank(int rank) {
        _rank = rank;
    }

    public int getRank() {
        return _rank;
    }

    /**
     * A cached mime type is returned without a remote call. Otherwise table and column must both
     * be non-empty (the data predicate is not checked here), else 487. A null pid raises 344.
     */
    public String getMimeType() throws DKException,Exception {
        initImp();
        String mimeType = lobData.getMimeType();
        if (!mimeType.equals("")){
            return mimeType;
        }
        else {
            if (pidP != null) {
                if (!((DKPidXDODJ)pidP).getTable().equals("") && !((DKPidXDODJ)pidP).getColumn().equals(""))
                    return imp.getMimeType((DKPidXDODJ)pidP,lobData);
                else 
                    throw new DKXDOError(DKMessage.getMessage(487),487);
            }
            else {
                throw new DKXDOError(DKMessage.getMessage(344),344);
            }
        }
	}

    public int size() throws DKException,Exception {
        initImp();  // extension is initialized
        // The cached size is used when the flag is set by add, update or del; otherwise the server
        // is asked.
        if (lobData.getSizeFromDBFlag())
            return lobData.getSize();
        else
        	return imp.getSize((DKPidXDODJ)pidP,lobData);
    }    

    /**
     * This is the length of the content held locally and never calls the server.
     */
    public int length() throws DKException,Exception {
        if (lobData != null)
            return lobData.lengthV();
        else
            return 0;
    }

    public int getSize() throws DKException,Exception{
        initImp();
        if (lobData.getSizeFromDBFlag())
            return lobData.getSize();
        else
            return imp.getSize((DKPidXDODJ)pidP,lobData);
    }
    
    public void setSize(int size) throws DKException,Exception{
        initLobData();
        lobData.setSize(size);
    }
    
    /** 
     * 	Use to clone the xdo with real pid, e.g. pidString() not null.
	 *  <ul>
     *  <li>Clone xdo and set Pid to xdo.PidObject().clone()
     *  <li>Doesn't clone the values but set them to null.
     *  <li>Use to clone the skeleton information of the xdo
	 *  </ul>
     */    
    public dkXDO cloneSkeleton() throws DKUsageError,Exception{
        // The new blob is on the same datastore with a cloned pid and no content. Any failure is
        // rethrown as DKUsageError.
        DKBlobDJ newObj = null;
        try{
            newObj = new DKBlobDJ(datastore);
            newObj.setPidObject((DKPid)pidP.clone());
        }
        catch(Exception e){
            throw new DKUsageError(e.toString());
        }
        return newObj;
    }

    public String getTable(){
        return ((DKPidXDODJ)pidP).getTable();
    }
    
    /**
     * Changing the location makes the cached size and locator stale, so their flags are cleared.
     */
    public void setTable(String tableName) {
        ((DKPidXDODJ)pidP).setTable(tableName);
        if (lobData!=null){
            lobData.setSizeFromDBFlag(false);
            lobData.setLocatorFlag(false);
            lobData.setMimeType("");
        }
    }

    public String getColumn() {
        return ((DKPidXDODJ)pidP).getColumn();
    }
    
    public void setColumn(String columnName) {
        ((DKPidXDODJ)pidP).setColumn(columnName);
        if (lobData!=null){
            lobData.setSizeFromDBFlag(false);
            lobData.setLocatorFlag(false);
            lobData.setMimeType("");
        }
    }
    
    public String getDataPredicate() {
        return ((DKPidXDODJ)pidP).getDataPredicate();
    }
    
    public void setDataPredicate(String predicate) {
        ((DKPidXDODJ)pidP).setDataPredicate(predicate);
        if (lobData!=null){
            lobData.setSizeFromDBFlag(false);
            lobData.setLocatorFlag(false);
        }
    }

	/**
	 *  Returns the locator held locally for the LOB data.
	 */
    public int getLocator() throws DKException,Exception {
        initLobData();
        return lobData.getLocator();
    }

	/**
	 *  DKBlobDJ does not support this method.
	 */
    public void setLocator(int locator) throws DKException,Exception {
        // The argument is ignored.
        return;
    }

	/**
	 * 	Sets the datastore, which must be of type DJ. The LOB extension is
	 * 	fetched again and the cached size and locator state are reset.
	 * 	Errors are printed and otherwise ignored.
	 * @param ds	   -- used to perform underline operation.
	 */
    public void setDatastore(dkDatastore ds) {
        // Setting the same datastore again does nothing. A non-DJ datastore, or one whose extension
        // cannot be fetched, is printed and leaves the current datastore and extension unchanged.
        if (datastore != ds) {
            try{
                if (!ds.datastoreType().equals("DJ"))
                    throw new DKUsageError(DKMessage.getMessage(342),342);
                PLobExtDJ newImp = (PLobExtDJ)ds.getExtension("PLobImpDJ");
                datastore = ds;
                imp = newImp;
                if (lobData!=null){
                    lobData.setSizeFromDBFlag(false);
                    lobData.setLocatorFlag(false);
                    lobData.setMimeType("");
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * A datastore is required (458). The extension is fetched once and then reused until
     * setDatastore replaces it.
     */
    private void initImp() throws DKException,Exception {
        if (datastore == null) {
            throw new DKException(DKMessage.getMessage(458),458);
        }
        else if (imp == null) {
            imp = (PLobExtDJ)datastore.getExtension("PLobImpDJ");
        }

        initLobData();
    }

    private void initLobData() {
        if (lobData == null) {
            lobData = new PLobDataDJ();
            lobData.setLobType(1);
            lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
        }
    }
    
    /**
     * Loads content from the datastore only when none is set locally.
     */
    private void prime() throws DKException,Exception {
        initLobData();
		if (!lobData.isSet())
			retrieve();
    }
    
    /**
     * Table, column and data predicate must all be non-empty, else 487; a null pid gives 344. It
     * never returns false. Callers run initImp first, so datastore is non-null here.
     */
    private boolean isPidSet() throws DKException,Exception {
        if (imp == null) {
            imp = (PLobExtDJ)datastore.getExtension("PLobImpDJ");
        }

        initLobData();

        if (pidP != null) {
            if (!((DKPidXDODJ)pidP).getTable().equals("") && !((DKPidXDODJ)pidP).getColumn().equals("") && !((DKPidXDODJ)pidP).getDataPredicate().equals(""))
                return true;
            else 
                throw new DKXDOError(DKMessage.getMessage(487),487);
        }
        else {
            throw new DKXDOError(DKMessage.getMessage(344),344);
        }
    }

    /**
     * Class-wide default handler and synchronous flag, copied into each new LOB data.
     */
    private static String classOpenHandler = new String("IEXPLORE");
    private static boolean classSynchronousFlag = true;
    /**
     * Transient, so it is null after deserialization and initImp fetches it again.
     */
    private transient PLobExtDJ imp;
    /**
     * -1 until setRank is called.
     */
    private int _rank = -1;
    private static final String ibmid = "5724-B43 (c ) Copyright Example Corp. 1998,2002.";
}
