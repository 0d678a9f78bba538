package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {

	private boolean _isChangeSMSRequested = false;

	protected String _hostname = "";
	protected int _port = 0;
	protected String _protocol = "";
	protected String _filename = "";
	protected String _filelist = "";
	protected String _filepath = "";
	protected String _uid = "";
	protected String _passwd = "";
	protected String _cdate = "";
	protected long _clength = 0L;
	protected int _retntion = 0;
	protected String _upddate = "";
	public boolean _asyncflag = false;

	private DKNVPair[] _addLocation = null;
	private DKNVPair[] _updateLocation = null;
	private DKNVPair[] optionNVPair = null;		// hold all options for retrieve

	private String _addOp = null;
	private String _updateOp = null;
	private String _retrieveOp = null;
	
	private void addResAttrsForCreateSP() throws DKException, Exception {
		if (logger.isEnabled_debug())
			logger.debug("DKLobICM::addResAttrsForCreateSP()--> add the attributes need to besent to the ICMCreateItemSP" + lineSep);
		Object keyAttrValue = null;
		int xdoClassId = lobUtil.getXDOClassId(this);
		// A class id of zero or below is refused before any attribute is set on resourceMeta.
		if (xdoClassId <= 0){
			logger.error("DKLobICMICM::addResAttrsForCreateSP()()--> xdoClassId for the itemtype(" + this.getObjectType()
					+ ") returned" + xdoClassId);
			throw new DKException(DKMessageICM.getMessage(3854));
		}
		resourceMeta.setXDOClassId(xdoClassId);
		// The key values become the whole set of attributes to update for the create call.
		resourceMeta.setAttributesToUpdate(resourceMeta.getKeyValues());
	}
	
	private void addRMResonseValuesToAttrsToUpdateVector() throws DKException, Exception {
		// Builds the fixed set of eight attributes taken from the resource manager response. It
		// runs only after the resource manager has accepted the content, so the length, dates and
		// codes are current.
		DKNVPair[] attrsToUpdate = new DKNVPair[8];
		attrsToUpdate[0] = new DKNVPair("RESOURCELENGTH", new Double(getSize()));
		DKTimestamp timeStamp = null;
		// A missing timestamp is sent as a null value. Timestamp.valueOf needs the form yyyy-mm-dd
		// hh:mm:ss[.f...] and throws IllegalArgumentException on any other text.
		if (this.getUpdatedTimestamp() != null)
			timeStamp = new DKTimestamp(Timestamp.valueOf(getUpdatedTimestamp()));
		attrsToUpdate[1] = new DKNVPair("OBJECTUPDATED", timeStamp);
		timeStamp = null;
		if (this.getCreatedTimestamp() != null)
			timeStamp = new DKTimestamp(Timestamp.valueOf(getCreatedTimestamp()));
		attrsToUpdate[2] = new DKNVPair("OBJECTCREATED", timeStamp);
		// The RM and collection codes are cut to short, so a value above 32767 wraps; for example,
		// 40000 becomes -25536.
		attrsToUpdate[3] = new DKNVPair("RMCODE", new Short((short)getRMCode()));
		attrsToUpdate[4] = new DKNVPair("SMSCOLLCODE", new Short((short)getCollCode()));		
		attrsToUpdate[5] = new DKNVPair("MIMETYPEID", new Integer(resourceMeta.getMimeTypeId()));
		attrsToUpdate[6] = new DKNVPair("RESOURCEFLAG", new Short(resourceMeta.getResoureFlag()));
		attrsToUpdate[7] = new DKNVPair("EXTOBJECTNAME", this.getResourceName());
		resourceMeta.setAttributesToUpdate(attrsToUpdate);
	}
					
	public synchronized void add(DKThirdPartyServerDef dtpd, int location )throws DKException, Exception {
		if (logger.isEnabled_debug())
			logger.trace("DKLobICM::add(DKThirdPartyServerDef) - Enter");

		// Parameters are taken from dtpd before the operation, which reads the copied fields.
		// Afterwards, dtpd receives the resulting timestamps.
		extractThirdPartyParameters(dtpd);
		addFrom(location);
		populateBackThirdPartyParameters(dtpd);
	}

	public synchronized void update(DKThirdPartyServerDef dtpd, int location)throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::update(DKThirdPartyServerDef) - Enter");

		extractThirdPartyParameters(dtpd);
		// The async flag comes from dtpd, so it is read only after extraction.
		if (_asyncflag)
			updateFromAsync(location);
		else
			updateFrom(location);
		populateBackThirdPartyParameters(dtpd);
	}

	public synchronized void retrieve(DKThirdPartyServerDef dtpd, int location )throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::retrieve(DKThirdPartyServerDef) - Enter");

		extractThirdPartyParameters(dtpd);
		retrieveTo(location);
		populateBackThirdPartyParameters(dtpd);
	}
	
	public synchronized void retrieve(DKThirdPartyServerDef dtpd, DKNVPair []nvp)
	        throws DKException, Exception {
		// The options are kept in optionNVPair before they are parsed, so they stay set even if
		// parsing throws.
		optionNVPair = nvp;
		int location = extractNVPairRetrieveOption(nvp);
		
		extractThirdPartyParameters(dtpd);
		retrieveTo(location);
		populateBackThirdPartyParameters(dtpd);
	}

	public void setAddLocation(DKNVPair[] addLocation) throws DKUsageError {
		// The array is stored before validation. setContentChanged runs only if validation passes.
		_addLocation = addLocation;
		checkLocationParameters("ADD");
		this.setContentChanged(true);
	}

	public DKNVPair[] getAddLocation() {
		return _addLocation;
	}

	public void setUpdateLocation(DKNVPair[] updateLocation) throws DKUsageError {
		_updateLocation = updateLocation;
		checkLocationParameters("UPDATE");
		this.setContentChanged(true);
	}

	public DKNVPair[] getUpdateLocation() {
		return _updateLocation;
	}

	public void setAddLocationOption(String location) throws DKException {
		if (logger.isEnabled_debug()) logger.debug("DKLobICM::setAddLocationOption() - Location to be set to " + location);
				
		if (_addLocation == null) {
			logger.error("DKLobICM.setAddLocationOption()-->Trying to change a location which has not been set");
			throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}
		else {
			String newLoc = location.trim().toUpperCase();
			if (newLoc.equals("MEMORY")) {
				_addOp = "MEMORY";
			}
			else if (newLoc.equals("FILE")) {
				_addOp = "FILE";
			}
			else if (newLoc.equals("STREAM")) {
				_addOp = "STREAM";
			}
			else if (newLoc.equals("THIRD_PARTY")) {
				_addOp = "THIRD_PARTY";
			}
			else if (newLoc.equals("CATALOG")) {
				logger.error("DKLobICM.setAddLocationOption()-->CATALOG operation not supported at this time");
				throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName() +".add() ",341);				
			}
			else {
				logger.error("DKLobICM.setAddLocationOption()-->Invalid parameter passed : " + location);
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);				
			}
			
			// _addOp already holds the new value when this check throws, so the earlier choice is
			// not restored.
			if (!verifyLocationFromNVPair(_addOp, _addLocation) ) {
				logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + location + "not found in Location NVPair array");
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);				
			}
			if (logger.isEnabled_debug()) logger.debug("DKLobICM::setAddLocationOption() - Location set to " + _addOp);
		}
	}
	
	public void setUpdateLocationOption(String location) throws DKException {
		if (logger.isEnabled_debug()) logger.debug("DKLobICM::setUpdateLocationOption() - Location to be set to " + location);
		
		if (_updateLocation == null) {
			logger.error("DKLobICM.setUpdateLocationOption()-->Trying to change a location which has not been set");
			throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}
		else {
			String newLoc = location.trim().toUpperCase();
			if (newLoc.equals("MEMORY")) {
				_updateOp = "MEMORY";
			}
			else if (newLoc.equals("FILE")) {
				_updateOp = "FILE";
			}
			else if (newLoc.equals("STREAM")) {
				_updateOp = "STREAM";
			}
			else if (newLoc.equals("THIRD_PARTY")) {
				_updateOp = "THIRD_PARTY";
			}
			else {
				logger.error("DKLobICM.setUpdateLocationOption()-->Invalid parameter passed : " + location);
				throw new DKUsageError(DKMessageICM.getMessage(3657) + " - unsupported option " + location,
									   3657);				
			}

			// As above, _updateOp already holds the new value if the named location is missing
			// from the array.
			if (!verifyLocationFromNVPair(_updateOp, _updateLocation) ) {
				logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + location + "not found in Location NVPair array");
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);				
			}
			if (logger.isEnabled_debug()) logger.debug("DKLobICM::setUpdateLocationOption() - Location set to " + _updateOp);
		} 
	}

	private void populateBackThirdPartyParameters(DKThirdPartyServerDef dtpd)
			throws DKException, Exception {
		dtpd.setCreationDate(resource.getCreatedTimestamp());
		dtpd.setUpdateDate(resource.getUpdatedTimestamp());
	}

	/**
	 * Copies every field of the definition into this object, including the size and the created
	 * and updated timestamps of the resource. The definition must not be null, and its MIME type
	 * must be non-null because it is trimmed.
	 */
	private void extractThirdPartyParameters(DKThirdPartyServerDef dtpd)
			throws DKException, Exception {
		if (dtpd == null) {
			logger.error("DKLobICM.extractThirdPartyParameters()-->DKThirdPartyServerDef passed is null");
			throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}

		_hostname = dtpd.getHostName();
		_port = dtpd.getPort();
		_protocol = dtpd.getProtocol();
		_filename = dtpd.getFileName();
		_filelist = dtpd.getInputFileList();
		_filepath = dtpd.getFilePath();
		_uid = dtpd.getUserId();
		_passwd = dtpd.getPassword();
		_cdate = dtpd.getCreationDate();
		resource.setCreatedTimeStamp(_cdate);
		_clength = dtpd.getInputContentLength();
		setSize(_clength);
		_retntion = dtpd.getRetention();
		_upddate = dtpd.getUpdateDate();
		resource.setUpdatedTimeStamp(_upddate);
		_asyncflag = dtpd.isAsyncOperation();
		// A blank MIME type leaves the MIME type already on resourceMeta unchanged.
		if (dtpd.getMimeType().trim().length() > 0){
			resourceMeta.setMime(dtpd.getMimeType());
		}
	}
	
	/**
	 * Validates the pairs of an ADD or UPDATE location and records the last recognised location
	 * type in _addOp or _updateOp. Names are trimmed and compared without regard to case. When
	 * several location pairs appear, the last one wins.
	 */
	private void checkLocationParameters(String whichField) throws DKUsageError {
		if (logger.isEnabled_trace()) logger.trace("DKLobICM::checkLocationParameters()- Enter");
		
		if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - action is " + whichField);
		
		DKNVPair[] nvpair = null;
		if (whichField.equals("ADD"))
			nvpair = _addLocation;
		else if (whichField.equals("UPDATE"))
			nvpair = _updateLocation;

		// A null array is rejected before any type is recorded. The setters have already stored
		// the null array in their field by then.
		if (nvpair == null) {
			logger.error("DKLobICM.checkLocationParameters()-->DKNVPair passed is null");
			throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}

		String locType = null;
		for (int i = 0; i < nvpair.length; i++) {
			String param = nvpair[i].getName().trim().toUpperCase();

			if (param.equalsIgnoreCase("MEMORY")) {
				locType = "MEMORY";
				if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location found MEMORY");				
			}
			else if (param.equalsIgnoreCase("FILE")) {
				locType = "FILE";
				if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location found FILE");
				             
				// A FILE pair needs a value whose trimmed text is not empty, so a name of only
				// blanks is refused.
				String fname = nvpair[i].getValue().toString().trim();
				if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - filename is " + fname);
				if (fname.length() <= 0) {
					logger.error("DKLobICM.checkLocationParameters()-->invalid Filename in the DKNVPair");
					throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
				}
			}
			else {
				if (param.equalsIgnoreCase("STREAM")) {
					locType = "STREAM";
					if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location found STREAM");
					if (!(nvpair[i].getValue() instanceof InputStream)) { // Value for STREAM
						throw new DKUsageError(DKMessageICM.getMessage(3657) + " - invalid STREAM object in the DKNVPair", 3657);
					}

					// the stream must be followed by its LENGTH pair
					i++;
					if (i >= nvpair.length) {
						throw new DKUsageError(DKMessageICM.getMessage(3657) + " - invalid stream LENGTH in the DKNVPair", 3657);
					}

					String streamLength = nvpair[i].getName().toString().trim();
					if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - next parameter is " + streamLength);
					if (!streamLength.equalsIgnoreCase("LENGTH")) {	// value for stream LENGTH
						logger.error("DKLobICM.checkLocationParameters()-->invalid stream LENGTH in the DKNVPair");
						throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}				
				}
				else if (param.equalsIgnoreCase("THIRD_PARTY")) {
					locType = "THIRD_PARTY";
					if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location is THIRD_PARTY");
					if (!(nvpair[i].getValue() instanceof DKThirdPartyServerDef)) {
						logger.error("DKLobICM.checkLocationParameters()-->invalid ThirdPartyServerDef object in the DKNVPair");
						throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}
				}
				else if (param.equalsIgnoreCase("CATALOG")) {
					logger.error("DKLobICM.checkLocationParameters -->CATALOG operation not supported at this time");
					throw new DKUsageError(DKMessage.getMessage(341) + 
										   getClass().getName() + ".add() ",
										   341);				
				}
				
				// This check runs only inside this branch. A name that is not recognised fails
				// only if no location was found before it; after a valid pair, such names are
				// ignored.
				if (locType == null) {
					logger.error("DKLobICM.checkLocationParameters()-->no valid parameter found in the DKNVPair");
					throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
				}
				
				if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::checkLocationParameters()- return");
			}
		}

		if (whichField.equals("ADD"))
			_addOp = locType;
		else if (whichField.equals("UPDATE"))			
			_updateOp = locType;
		else if (whichField.equals("RETRIEVE"))						
			_retrieveOp = locType;		
	}

	public DKNVPair[] getAddNP() {
		return _addLocation;
	}

	public DKNVPair[] getUpdateNP() {
		return _updateLocation;
	}

	public String getAddOp() {
		return _addOp;
	}

	public String getRetrieveOp() {
		return _retrieveOp;
	}

	public String getUpdateOp() {
		return _updateOp;
	}

	///////////////////
	// Stores the content of the object using the given
	// third-party server definition, synchronously or asynchronously.
    ///////////////////

	public void store(DKThirdPartyServerDef dtpd) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::store(DKThirdPartyServerDef)-> extractThirdPartyParameters()");	
		extractThirdPartyParameters(dtpd);

		if (_asyncflag) {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFromAsync()");			
			storeFromAsync();
		} else {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFrom()");			
			storeFrom();
		}
	}

	///////////////////
	// Replaces the content of the object using the given
	// third-party server definition, synchronously or asynchronously.
    ///////////////////
	public void replace(DKThirdPartyServerDef dtpd) throws DKException, Exception {
		if (logger.isEnabled_trace()) logger.trace("DKLobICM::update(DKThirdPartyServerDef)- Enter");
		extractThirdPartyParameters(dtpd);		
		if (_asyncflag) {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFromAsync()");
			replaceFromAsync();
		} 
		else {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFrom()");
			replaceFrom();			
		}		
	}
	
	public synchronized void updateResource(String path)throws DKException,Exception{

		if (logger.isEnabled_trace_entry_exit()) logger.trace("DKLobICM.updateResource(fileName):");
		// The file size is taken before any call to the resource manager. A size of 0 marks the
		// resource as having no content.
		long pathSize = validateFile(path);
		setSize(pathSize);
		//Save the original filename.
		setOrgFileName(path);
		this.setContentChanged(true);
		try{
			  if (getSize() == 0) {
			      resourceMeta.setNoContent(true);
			    }
			  prepareParmsToBeSentToRM(7);
				// If the resource manager refuses the request, the call fails with 7160 before any
				// object data is updated or committed.
				if(validatePrimaryRMForStoreOrReplace(-1, 5, path, -1)){
					addRMResonseValuesToAttrsToUpdateVector();  // Add response attribute values to the attributes to update
					// The update happens before the implicit commit, so the commit includes the
					// new attribute values.
					getTxManager().updateObjectData(this);
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");
				    commitImplicitTransaction();			       				 				
				}
				else{
					throw new DKException(DKMessageICM.getMessage(7160), 7160);
				}
		} catch(Exception e) {
			logger.error(e.toString());				
			throw e;
		} 
	}
	
	public synchronized void updateResource(InputStream stream,long lengthStream)throws DKException,Exception{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("DKLobICM.updateResource(InputStream,length):");

		// The stream and its length are checked before the size is set or the content is marked as
		// changed.
		lobUtil.validateInputStreamForStore(stream, lengthStream);
		setSize(lengthStream);
		this.setContentChanged(true);
		
		try{
			  if (getSize() == 0) {
			      resourceMeta.setNoContent(true);
			    }
			  prepareParmsToBeSentToRM(7);
			  
				if(validatePrimaryRMForStoreOrReplace(-1, 6, stream, lengthStream)){
					addRMResonseValuesToAttrsToUpdateVector(); // Add response attribute values to the attributes to update
					getTxManager().updateObjectData(this);
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM::updateResource(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");					
					commitImplicitTransaction();
				}
				else{
					throw new DKException(DKMessageICM.getMessage(7160), 7160);

				}
		} catch(Exception e) {
			logger.error(e.toString());				
			throw e;
		} 
	}
	
	public synchronized void deleteResource() throws DKException,Exception{
		if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit("Entry#DKLobICM::deleteResource()-->");
    	// The same validation call handles the delete. This method makes no implicit commit,
    	// unlike updateResource.
    	prepareParmsToBeSentToRM(17);
       
    	if(validatePrimaryRMForStoreOrReplace(-1, 7, null, -1)){
        	if (logger.isEnabled_trace_entry_exit())
        		logger.trace_entry_exit("Exit#DKLobICM::deleteResource()..");			        	
    	}
    	else{
    		throw new DKException(DKMessageICM.getMessage(3904));
   	} 		
	}
        
	/**
	* Retrieves the contents of the object and stores them in a file.
	* @param fileName The name of the file to store the content.
	* @param nvpair The retrieve options.
	* @exception DKException   
	* @exception Exception
	*/			    
	public synchronized void retrieve(String fileName, DKNVPair[] nvpair)
	        throws DKException, Exception
	{
		optionNVPair = nvpair;
		// Offset and length of -1 are passed to the four-argument retrieve with the chosen option.
		retrieve(extractNVPairRetrieveOption(nvpair), fileName, -1, -1 );
	}


	/**
	* Retrieves the contents of the object.
	* @param nvpair The retrieve options.
	* @param offset The offset into the object.
	* @param length The length to retrieve.
	* @exception DKException   
	* @exception Exception 
	* @return  Object  The retrieved content.
	*/
	public synchronized Object retrieve(DKNVPair[] nvpair, long offset,
	        long length) throws DKException, Exception
	{
		optionNVPair = nvpair;
		return retrieve(extractNVPairRetrieveOption(nvpair), offset, length);
	}
	
	public synchronized InputStream getInputStream(DKNVPair[] nvpair, int offset, int length)
	        throws DKException, Exception
	{
		optionNVPair = nvpair;
		return getInputStream(extractNVPairRetrieveOption(nvpair), offset, length);
	}

	/**
	* Retrieves the contents of the object using the given options.
	* @param nvpair The retrieve options.
	* @exception DKException   
	* @exception Exception 
	*/

	public void retrieve(DKNVPair[] nvpair) throws DKException, Exception
	{
		optionNVPair = nvpair;
		retrieve(extractNVPairRetrieveOption(nvpair));
	}
	
	public synchronized void retrieve(DKNVPair[] nvpair, String path, int offset, int length) throws DKException, Exception
	{
		optionNVPair = nvpair;
		retrieve(extractNVPairRetrieveOption(nvpair),path,offset,length);
	}
	
	private int extractNVPairRetrieveOption(DKNVPair[] nvpair)
	        throws DKException, Exception
	{
		int location = 0;
		Object obj = null;
		
		if (nvpair == null) {
			logger.error( "DKLobICM.extractNVPairRetrieveOption()-->DKNVPair passed is null" );
	   		throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}

		// Names are compared exactly, with case, and the last RETRIEVE_OPTION pair wins. Its value
		// must be an Integer. If no pair has that name, the cast yields null and the unboxing
		// throws NullPointerException.
		for( int i=0; i < nvpair.length; i++) {
			if (nvpair[i].getName().equals("RETRIEVE_OPTION")) {
				obj = nvpair[i].getValue();
			}
		}
		
		location = ((Integer)obj).intValue();
		return location;
	}

	private boolean verifyLocationFromNVPair(String op, DKNVPair []dkNVPair) {
	  boolean exist = false;
	  
	  // Names are compared exactly, with case. A pair named "file" passes checkLocationParameters
	  // but is not found here, because op is always upper case.
	  for (int i=0; i<dkNVPair.length; i++) {
		  String param = dkNVPair[i].getName();
		  if (param.equals(op)) {
			  exist = true;
			  break;
		  }
	  }
	  
	  return exist;
	}
	
	public void setChangeSMSRequested(boolean b)
			throws DKException, Exception {
		_isChangeSMSRequested = b;
	}

	public boolean isChangeSMSRequested() throws DKException, Exception {
		return _isChangeSMSRequested;
	}

	private DKLobICM(DKLobICM inSource) throws DKException, Exception {
		super();
	}    

	/////////////////////////////////////
	//    DATA
	/////////////////////////////////////

	protected PLobUtilICM lobUtil = null;

	protected PLobResourceICM resource = null;

	protected PResourceMetaICM resourceMeta = null;    

    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR; 
}
