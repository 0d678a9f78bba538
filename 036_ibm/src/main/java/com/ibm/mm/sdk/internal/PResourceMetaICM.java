/*
 * Holds the resource-level metadata of one stored content part and converts it to and from arrays
 * of name/value pairs. The metadata covers location codes, length, MIME type, a bit field of
 * resource flags, timestamps, and text and stream media attributes. setDatastore has to come
 * first: MIME lookups go through the datastore definition, and getKeyValues sizes its array from
 * the attribute group of the XDO classification. setKeyValues reads incoming pairs into the fields
 * through their setters and then clears the changed flag. Setters for editable attributes raise
 * that flag again, so it tracks edits made after the last load.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeMgmtICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PResourceMetaICM {
	/**
	 * Set to true by setMime and by the name, tie, text and stream setters. Reset to false at the
	 * end of setKeyValues, so values loaded from pairs do not count as edits. Callers can also set
	 * it directly with setChangedFlag.
	 */
	private boolean _changed = false;
	private boolean bDebug = false;
	private final int MAXRESATTR = 26;
	private PResourceMetaICM theResource = null;
	/**
	 * Assigned only by setDatastore. getKeyValueCount reads the datastore definition from this
	 * field directly, so getKeyValues needs it to be set.
	 */
	private dkDatastore _ds = null;
	/**
	 * Path to the admin MIME-type manager. When it is null, getMime, setMime and getMimeTypeId
	 * skip the server lookup.
	 */
	private DKDatastoreDefICM _dsDef = null;
	/**
	 * Fetched again from _dsDef on every MIME lookup instead of being reused, and the same holds
	 * for mimeMgr below.
	 */
	private DKDatastoreAdminICM admin = null;
	private DKMimeTypeMgmtICM mimeMgr = null; 
	private dkLog logger = null;
		
	// Attribute part of meta information 
	private String mimeType = null;
	/**
	 * Resource manager code. getLobAttrKeyValues narrows it to a Short when it builds the pair.
	 */
	private int RMCODE = 0;
	private int SMSCOLLCODE = 0;
	/**
	 * Kept as a double, but setKeyValues passes in the long value of the incoming Double, so any
	 * fraction is dropped before it is stored.
	 */
	private double RESOURCELENGTH = 0;
	/**
	 * A value of zero or below means the id has not been resolved yet. getMimeTypeId then derives
	 * it from mimeType and caches it here.
	 */
	private int MIMETYPEID = 0;
	private String RMOBJTS = null;
	/**
	 * Bit field laid out in the mask table further down. The default of 2 has only the
	 * managed-by-Content-Manager bit set.
	 */
	private short RESOURCEFLAG = 2;
	/**
	 * -1 until setXDOClassId is called. getKeyValues compares it with the class ids below to
	 * decide which slots to fill.
	 */
	private int XDOCLASSID = -1;
	private String EXTOBJECTNAME = null;
	private String CREATED = null;
	/**
	 * Holds the java.sql.Timestamp text form produced by PLobUtilICM. getLobAttrKeyValues parses
	 * it back with Timestamp.valueOf.
	 */
	private String OBJECTCREATED = null;
	private String OBJECTUPDATED = null;
	private String ORIFNAME = null;
	private int TIEFLAG = 1;
	private String TIEREF = null;
	
	// metadata attributes for text resources
	private int    CCSID = -1;
	private String LANGUAGECODE = null;
	private String FORMAT = null;
	
	// metadata attributes for stream resources
	private DKTimestamp MEDIATIMESTAMP = null; 
	/**
	 * Each numeric stream attribute starts at -1, which marks it as not set.
	 */
	private int MEDIASTATE = -1;           
	private int MEDIAINVDCMDS = -1;        
	private int MEDIADURSECONDS = -1;      
	private int MEDIADURFRAMES = -1;       
	private int MEDIAFRAMERATE = -1;       
	private int MEDIABITRATE = -1;          
	private int MEDIACOPYRATE = -1;     
	private int MEDIANUMUSERS = -1;	
	private String MEDIATYPE = null;
	private String MEDIARESOLUTION = null;
	private String MEDIASTANDARD = null;
	private String MEDIAFORMAT = null;
	/**
	 * Default asset group. getStreamAttrKeyValues sends it as MEDIAASSETGRP.
	 */
	private String MEDIAASSETGRP = "AG";

	// Names of the source and target collections of a collection change.
	private String CHANGEDCOLLNAME = null;
	private String TARGETCHANGEDCOLLNAME = null;
	
	/**
	 * Replica location codes. They are stored and returned exactly as given and stay -1 until set.
	 */
	private int avaliabeReplicaRMCode = -1;
	private int avaliabeReplicaSMSCode = -1;	
	private short avaliabeReplicaResourceFlag = -1;
	private int tokenOption = -1;
	private int NOTOKEN = 0;
	private int READTOKEN = 1;
	private int WRITETOKEN = 2;
	/**
	 * Written by both setFlagForPrimary and setRMFlag, so the two setters overwrite each other.
	 */
	private short rmFlagForPrimary = -1;	
	private short SET_NOCONTENT_BIT_OFF = (short) 253; // 0xFD
	/**
	 * AND mask that clears only bit 0x80 of the low 16 bits; setReplicasExist(false) uses it.
	 * Example: 0x82 (130) & 0xFF7F gives 0x02.
	 */
	private int SET_REPLICAEXISTS_BIT_OFF = 65407;     // 0xFF7F
	/**
	 * AND mask that clears only bit 0x08; setWaitingForReplicator(false) uses it. Example: 0x0A
	 * (10) & 0xFFF7 gives 0x02.
	 */
	private int SET_WAITINGFORREPLICATOR_BIT_OFF = 65527; // 0xFFF7
	private String token = null;
	private int partNumber = 0;
	// Resource attributes to create or update
	private ArrayList attrsToUpdate = new ArrayList();
	
	/**
	 * getKeyValues compares XDOCLASSID with these ids. LOB and image fill the base slots only,
	 * text adds no slots of its own, and stream and video stream add slots 9 to 11.
	 */
	private int DKLOBICM_CLASS = 1;
	private int DKTEXTICM_CLASS = 2;
	private int DKIMAGEICM_CLASS = 3;
	private int DKSTREAMICM_CLASS = 4;
	private int DKVIDEOSTREAMICM_CLASS = 5;
		
	// **************************************************************************
	// Constructor
	// **************************************************************************
	public PResourceMetaICM( dkLog logger) { 
		// Almost every setter calls the logger to check the debug level, so a null logger makes
		// them throw.
		this.logger = logger;
	}
	
	/**
	 * Resolves the MIME name lazily. A cached name is returned as is. Otherwise, if MIMETYPEID is
	 * positive and a datastore definition is set, the id is looked up through the admin MIME
	 * manager and the name is cached. Any exception is logged and swallowed, so callers can get
	 * null.
	 */
	public String getMime() {
		Object mimeObj = null;
		
		try {
			if (mimeType == null ) {
				if ( ((MIMETYPEID > 0)) && (_dsDef != null) ) {

					admin = (DKDatastoreAdminICM) _dsDef.datastoreAdmin();
					mimeMgr = admin.mimeTypeMgmt();
					DKMimeTypeDefICM mimeDef = 
											mimeMgr.retrieveMimeType(MIMETYPEID);
					if (mimeDef!=null) {
						mimeType = mimeDef.getMimeType();
					} else {
						logger.error("PResourceMetaICM::retrieve MimeType with MIMETYPEID="+MIMETYPEID+"returned NULL");
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.toString());
		}
		return mimeType;
	}

	public void setMime(String value) 
						throws DKException, Exception {

		// A null value throws NullPointerException here. The trimmed name is stored before it is
		// verified, so it stays in place even when the lookup below rejects it.
		mimeType = value.trim();
		/*
		 * Specified MIME type might be a non-standard MIME type,
		 * so it needs to be retrieved and verified from Content Manager Server.
		 */
		Object mimeObj = null;
		
		try {
			// Without a datastore definition the name is kept unverified and MIMETYPEID keeps its
			// old value.
			if ((_dsDef != null)) {
				admin = (DKDatastoreAdminICM) _dsDef.datastoreAdmin();
				mimeMgr = admin.mimeTypeMgmt();
				DKMimeTypeDefICM mimeDef = 
										mimeMgr.retrieveMimeType(mimeType);
				
				if (mimeDef==null) {
					logger.error("PResourceMetaICM::retrieve MimeType with MIMETYPE = "+ mimeType + " returned NULL");
					DKLogMessageInserts insert = new DKLogMessageInserts();
					insert.insert(mimeType);
					// This exception is thrown inside the try block, caught just below, logged and
					// rethrown, so _changed is not set for an unknown type.
					throw new DKException(DKMessageICM.getMessage(7177), insert);
				} else {
					MIMETYPEID = mimeDef.getId();
				}
			}
        } catch (Exception e) {
    		logger.error("PResourceMetaICM::setMime() with MIMETYPE="+mimeType+" got an Exception");
			logger.error(e.toString());
			throw e; 
        }
        // Reached only when the lookup succeeded or was skipped because no definition was set.
        _changed=true;
	}
	
	/**
	 * Returns MIMETYPEID at once if it is positive. Otherwise: with no name and content expected,
	 * it fails; with no name and the no-content bit set, it stores the placeholder "dummy" and
	 * returns 0; with a name and a definition, it looks the name up and caches the id. A name
	 * without a definition returns the unresolved id. Every DKException is turned into the one
	 * message-7177 exception below.
	 */
	public int getMimeTypeId() 
                        throws DKException, Exception {
		try {
			if(MIMETYPEID <= 0) {
				if (mimeType == null){
					// Checks bit 0x04 of RESOURCEFLAG.
					if ( ! this.isNoContent()){
						//here we throw exception
						logger.error("PResourceMetaICM::getMimeTypeId()--> "+"mimeType not specified for this"+"resource");                		
						mimeType = "<Not Specified>";
						throw new DKException();
					} else {
						if(logger.isEnabled_debug()) {
							logger.debug("PResourceMetaICM::getMimeTyepId()-->"+"setting mimeType to dummy");
						}
						// resource flag is NO_CONTENT.
						mimeType = "dummy";
						// Example: RESOURCEFLAG 6 (0x02|0x04) with no name returns 0, and a later
						// getMime returns "dummy".
						return 0;
					}                	
				} else {
					Object mimeObj = null;
	
					if ( !((_dsDef == null) || (mimeType==null)) ) {
						admin = (DKDatastoreAdminICM) _dsDef.datastoreAdmin();
						mimeMgr = admin.mimeTypeMgmt();
						DKMimeTypeDefICM mimeDef = mimeMgr.retrieveMimeType(mimeType);
						if (mimeDef == null)
							throw new DKException();
						int tempId = mimeDef.getId();
						// Caching the id means later calls and getLobAttrKeyValues do not go back
						// to the server.
						MIMETYPEID = tempId;
					}	
				}	
			}
		}
		catch (DKException dke) {
			logger.error("PResourceMetaICM::getMimeTypeId() with MIMETYPE='"+mimeType+"' got an Exception");
			logger.error(dke.toString());
			DKLogMessageInserts insert = new DKLogMessageInserts();
			insert.insert(mimeType);
			// Both the failures above, including the bare DKExceptions, leave as this single
			// exception. Exceptions of other types pass through unchanged.
			throw new DKException(DKMessageICM.getMessage(7177), 7177);
		}
        return MIMETYPEID;
	}
	
	/**
	 * Stores the id without checking it and does not clear a cached mimeType, so getMime keeps
	 * returning the earlier name if one was set.
	 */
	public void setMimeTypeId(int value) 
						throws DKException, Exception {
		MIMETYPEID = value;
	}
    
	/**
	 * A null datastore clears _ds but leaves _dsDef unchanged. A definition that is not
	 * DKDatastoreDefICM throws ClassCastException.
	 */
	public void setDatastore(dkDatastore datastore) 
                        throws DKException, Exception {
        _ds = datastore;
        if(_ds!=null) {
            _dsDef = (DKDatastoreDefICM) datastore.datastoreDef();
        }
    }
    		    
    public dkDatastore getDatastore() 
                        	throws DKException, Exception {
    	return _ds;
    }
    
    // **************************************************************************
    // Resource Manager for this document
    // **************************************************************************
    public void setRMCode(int value) {
    	 // Logs the new code only when debug logging is enabled. The changed flag is not raised.
    	 RMCODE = value;
    	 if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::rmcode="+RMCODE);
    }
    
    public int getRMCode() {
    	return RMCODE;
    }
                                                                                                                                                         
    // **************************************************************************
    // Collection/Storage Management Subsystem for this document
    // **************************************************************************
    public void setSMSCollCode(int value) {
    	 SMSCOLLCODE = value;
    	 if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::collcode="+SMSCOLLCODE);
    }
	
	public int getSMSCollCode() {
    	return (SMSCOLLCODE);
    }
    
	/**
	 * Kept as plain text; it is not parsed here.
	 */
	public void setRMObjTs(String value) {
    	RMOBJTS = value;
    }

	public String getRMObjTs() {
    	return RMOBJTS;
    }

	public void setObjectCreatedTS(String value) {
		// Converted at once, so the getter returns the converted text rather than the input.
		OBJECTCREATED = PLobUtilICM.convertToJavaSqlTimestamp(value);
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::CreatedTS="+OBJECTCREATED);
	}

	public String getObjectCreatedTS() {
    	return OBJECTCREATED;
    }

	public void setObjectUpdatedTS(String value)
	{
		// Stored in converted form, which getLobAttrKeyValues later parses with Timestamp.valueOf.
		OBJECTUPDATED = PLobUtilICM.convertToJavaSqlTimestamp(value);
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::UpdatedTS="+OBJECTUPDATED);
	}

	public String getObjectUpdatedTS(){
    	return OBJECTUPDATED;
    }

  	public boolean isLoadPending() {
		// Tests the same bit 0x10 as isCopyPending, so the two methods always return the same
		// value.
		if ( (RESOURCEFLAG & 0x10) == 0x10) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Goes through setResourceFlag, so the new value is also logged. Example: flag 0x02 with
	 * on=true becomes 0x22 (34); with on=false, 0x22 becomes 0x02.
	 */
	public void setReplacePending(boolean on) {
		if(!on) {
			// bit off
			setResourceFlag( (short) (RESOURCEFLAG & ~0x20) );           			
			if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setting replacePendingFlag=false");
		}
		else {
			// bit on
			setResourceFlag( (short) (RESOURCEFLAG|0x20) );
			if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::replacePendingFlag=true");
		}
	}

  	/**
  	 * Flips only bit 0x10. Example: 0x12 (18) with on=false becomes 0x02.
  	 */
  	public void setCopyPending(boolean on) {
			if(!on) {
				// bit off
				setResourceFlag( (short) (RESOURCEFLAG & ~0x10) );           			
				if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setting copyPendingFlag=false");
			}
			else {
				// bit on
				setResourceFlag( (short) (RESOURCEFLAG|0x10) );
				if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::copyPendingFlag=true");
			}
    }



	/**
	 * Replaces the whole bit field; no bits are kept from the old value.
	 */
	public void setResourceFlag(short value) {	
    	RESOURCEFLAG = value;
    	if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::resourceFlag="+RESOURCEFLAG);
    }

	public short getResoureFlag() {
    	return RESOURCEFLAG;
    }

	/**
	 * Raises _changed, unlike the location, length and flag setters.
	 */
	public void setExtObjectName(String value)
	{
		EXTOBJECTNAME = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::extObjectName="+EXTOBJECTNAME);
		_changed = true;
	}

	public String getExtObjectName(){
		return EXTOBJECTNAME;
	}

	public void setOriginalFileName(String value)
	{
		ORIFNAME = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::originalFName="+ORIFNAME);
		_changed = true;
	}

	public String getOriginalFileName(){
		return ORIFNAME;
	}

	/**
	 * Does not raise _changed.
	 */
	public void setResourceLength(double length) {
    	 RESOURCELENGTH = length;
    	if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::resourceLength="+RESOURCELENGTH);
    }
    
    public double getResourceLength() {
    	return (RESOURCELENGTH);
	}
	
	/**
	 * Each stream setter from here down stores the value, logs it when debug is enabled and raises
	 * _changed.
	 */
	public void setStreamBitrate(int value) {
		MEDIABITRATE = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::bitrate="+MEDIABITRATE);
		_changed = true;
	}
    
	public void setStreamGroup(String value) {
		MEDIAASSETGRP = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::Asset Group="+MEDIAASSETGRP);
		_changed = true;
	}
    
	public void setStreamDuration(int value) {
		MEDIADURSECONDS = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::duration="+MEDIADURSECONDS);
		_changed = true;
	}
    
	public void setStreamMediaState(int value) {
		MEDIASTATE = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::mediastate="+MEDIASTATE);
		_changed = true;
	}

	public void setStreamFrameRate(int value) {
		MEDIAFRAMERATE = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::framerate="+MEDIAFRAMERATE);
		_changed = true;
	}

	public void setStreamFormat(String value) {
		MEDIAFORMAT = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::streamformat="+MEDIAFORMAT);
		_changed = true;
	}
    
	public void setStreamFrameDuration(int value) {
		MEDIADURFRAMES = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::frameduration="+MEDIADURFRAMES);
		_changed = true;
	}
    
	public void setStreamCopyRate(int value) {
		MEDIACOPYRATE = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::copyrate="+MEDIACOPYRATE);
		_changed = true;
	}
    
	public void setStreamNumUsers(int value) {
		MEDIANUMUSERS = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::numusers="+MEDIANUMUSERS);
		_changed = true;
	}
    
	public void setStreamMediaType(String value) {
		MEDIATYPE = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::mediatype="+MEDIATYPE);
		_changed = true;
	}
	
	public void setStreamMediaResolution(String value) {
		MEDIARESOLUTION = value; 
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::mediaresolution="+MEDIARESOLUTION);
		_changed = true;
	}

	public void setStreamMediaStandard(String value) {
		MEDIASTANDARD = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::mediastandard="+MEDIASTANDARD);
		_changed = true;
	}
    
	public void setStreamInvalidCommands(int value) {
		MEDIAINVDCMDS = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::mediainvcmds="+MEDIAINVDCMDS);
		_changed = true;
	}

	/**
	 * Does not raise _changed. The value decides which slots getKeyValues fills.
	 */
	public void setXDOClassId(int value) {
		XDOCLASSID = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::xdoClassId="+XDOCLASSID);
	}
    
	public int getStreamBitrate() {
		return MEDIABITRATE;
	}
    
	public int getStreamDuration() {
		return MEDIADURSECONDS;
	}
    
	public int getStreamMediaState() {
		return MEDIASTATE;
	}
    
	public int getStreamFrameRate() {
		return MEDIAFRAMERATE;
	}
    
	public int getStreamFrameDuration() {
		return MEDIADURFRAMES;
	}
    
	public String getStreamFormat() {
		return MEDIAFORMAT;
	}
     
	public int getStreamCopyRate() {
		return MEDIACOPYRATE;
	}
    
	public int getStreamNumUsers() {
		return MEDIANUMUSERS;
	}
    
	public String getStreamMediaType() {
		return MEDIATYPE;
	}
	
	public String getStreamMediaResolution() {
		return MEDIARESOLUTION;
	}

	public String getStreamMediaStandard() {
		return MEDIASTANDARD;
	}
    
	public int getStreamInvalidCommands() {
		return MEDIAINVDCMDS;
	}

	public String getStreamGroup() {
		return MEDIAASSETGRP;
	}

	public int getXDOClassId() {
		return XDOCLASSID;
	}

	/**
	 * setKeyValues passes in a Short's short value here, widened to int.
	 */
	public void setTieFlag(int tieflag)
	{
		TIEFLAG = tieflag;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::TIEFLAG="+TIEFLAG);
		_changed = true;
	}

	public int getTieFlag()
	{
		return TIEFLAG;
	}

	public void setTieRef(String value)
	{
		TIEREF = value;
		_changed = true;
	}

	public String getTieRef() {
    	return TIEREF;
    }

	/**
	 * Every call overwrites MEDIATIMESTAMP with the current system time, so it never returns a
	 * stored value.
	 */
	public DKTimestamp getMediaTimeStamp() {

		/* Stores the current time as the media timestamp. */
		Date d = new Date();
		MEDIATIMESTAMP = new DKTimestamp(System.currentTimeMillis());
	return MEDIATIMESTAMP;
	}


    // **************************************************************************
    // Resource flag bit masks:
    // 0x01  object is not managed by Content Manager.
    // 0x02  object is managed by Content Manager.
    // 0x04  object has No Content.
    // 0x08  object is waiting for the replicator.
    // 0x10  copy is pending.
    // 0x20  replace is pending.
    // 0x80  replicas exist.
    // 0x100 asynchronous operation failed.
	// ****************************************************************************

	public boolean isCMManaged () {
		// Tests bit 0x02.
		return ( ( RESOURCEFLAG & 2) > 0 );
	}

	/**
	 * Tests bit 0x01, while the int overload further down tests that bit 0x02 is clear.
	 */
	public boolean isCMNotManaged () {
		return ( ( RESOURCEFLAG & 1) > 0 );
	}

	public boolean isNoContent () {
		return ( (RESOURCEFLAG & 4) > 0 );
	}
                                                                                                                                                             
	/**
	 * Writes RESOURCEFLAG directly rather than through setResourceFlag. Example: 0x02 with on=true
	 * becomes 0x06; with on=false, 0x06 becomes 0x02.
	 */
	public void setNoContent(boolean on) {

		if(on) { // turn on the no content bit
			RESOURCEFLAG = (short) (RESOURCEFLAG | 4);
		} else {// turn off the no content bit
			RESOURCEFLAG = (short) (RESOURCEFLAG & ~4);
		}
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setNoContent("+on+") RESOURCEFLAG="+RESOURCEFLAG);
	}	


	/**
	 * Turning on ORs in 0x08, and turning off ANDs with the 0xFFF7 mask. Example: 0x02 with
	 * on=true becomes 0x0A.
	 */
	public void setWaitingForReplicator(boolean on) {

		if(on) { // turn on the bit
			RESOURCEFLAG = (short) (RESOURCEFLAG | 8);
		} else {// turn off the bit
			RESOURCEFLAG = (short) (RESOURCEFLAG & SET_WAITINGFORREPLICATOR_BIT_OFF);
		}
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setWaitingForRepicatioir("+on+") RESOURCEFLAG="+RESOURCEFLAG);
	}
		                                                                                                                                                     
	public boolean isCopyPending () {
		return ( ((RESOURCEFLAG & 0x10) > 0));
	}
		                                                                                                                                                     
	public boolean isReplacePending () {
		return ( ((RESOURCEFLAG & 0x20) > 0));
	}
		                                                                                                                                                      
	public boolean isAsyncFailed() {
		// Bit 0x100 does not fit in a byte, which is why the flag is a short.
		return ((RESOURCEFLAG & 0x100) > 0);
	}

	/**
	 * Clears bit 0x100 of the current flag through setResourceFlag, which also logs the new value.
	 */
	public void cancelAsyncFailed() {
		setResourceFlag( (short)  (RESOURCEFLAG & ~0x100));
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setting AsyncFailedFlag=false");
		if(logger.isEnabled_debug()) logger.debug("Resource Flag : "+ getResoureFlag());
	}
		
	/**
	 * Always false on the instance, while the int overload below tests bit 0x02.
	 */
	public boolean isExternalOS() {
		return false;
	}

	/**
	 * Tests bit 0x80, which setReplicasExist sets and clears.
	 */
	public boolean doesReplicasExist () {
		return ( ( (RESOURCEFLAG & 0x80) > 0));

	}

	/**
	 * Copies the list into an array and delegates to the array version. A null list throws
	 * NullPointerException, and a non-DKNVPair element throws ClassCastException. Entries are
	 * nulled only in the temporary array, so the caller's list is left unchanged.
	 */
	public void setKeyValues(List inList)
	throws DKException, Exception {
		int size = inList.size();
		DKNVPair [] nvPairs = new DKNVPair[size];
		for(int i = 0; i < size; i ++) {
		  nvPairs[i] = (DKNVPair)inList.get(i);
		}
		setKeyValues(nvPairs);
	}

	/**
	 * Matches each non-null pair by name, ignoring case, and passes the value, cast to the
	 * expected wrapper type, to the matching setter. The slot is then set to null, so the caller
	 * can see which pairs were consumed and which names were not recognized. A null value skips
	 * the setter but still consumes the pair. An XDOCLASSID pair is consumed without changing the
	 * field.
	 */
	public void setKeyValues(DKNVPair[] nv)
	throws DKException, Exception{
		String keyName = "";
		Object keyValue = null;
		for (int i = 0; i < nv.length; i++) {
			boolean isValidKey = true;
			if (nv[i] != null) {
				keyName = nv[i].getName();
				keyValue = nv[i].getValue();

				if (keyName != null) {
				   if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_RMCODE) ) {
					 // The value must be a Short; any other numeric wrapper throws
					 // ClassCastException.
					 if (keyValue != null) setRMCode( ((Short) keyValue).intValue() );
					 nv[i] = null;
					 	
				  }	else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_SMSCOLLCODE) ) {
					 if (keyValue != null) setSMSCollCode( ((Short) keyValue).intValue() );
					 nv[i] = null;
					 	
				  }	else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_RESOURCELENGTH) ) {
					 // The Double is narrowed to long and then stored as a double. Example: 12.7
					 // is stored as 12.0.
					 if (keyValue != null) setResourceLength( ((Double) keyValue).longValue() );
					 nv[i] = null;
					 	
				  }	else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_MIMETYPEID) ) {
					 keyValue = nv[i].getValue();
					 if (keyValue != null) {
						setMimeTypeId(((Integer)keyValue).intValue());
						// getMime fetches the name only when mimeType is still null, so a name
						// cached earlier takes precedence over this id.
						getMime();
					 }
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase("RMOBJTS") ) {
					 if (keyValue != null) setRMObjTs( keyValue.toString() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_OBJECTUPDATED) ) {
					 if (keyValue != null) setObjectUpdatedTS( keyValue.toString() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_RESOURCEFLAG) ) {
					 if (keyValue != null) setResourceFlag( ((Short) keyValue).shortValue() );					 					 					 
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_XDOCLASSID) ) {
					// ignore
					 nv[i] = null;	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_EXTOBJECTNAME) ) {
					 if (keyValue != null) setExtObjectName( keyValue.toString() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_OBJECTCREATED) ) {
					 if (keyValue != null) setObjectCreatedTS( keyValue.toString() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_ORGFILENAME) ) {
					 if (keyValue != null) setOriginalFileName( keyValue.toString() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_LANGUAGECODE) ) {
					 if (keyValue != null) setLanguageCode( keyValue.toString() );
					 nv[i] = null;
					 	
				  }	else if (keyName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_FORMAT) ) {
					 if (keyValue != null) setFormat( keyValue.toString() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase("CCSID") ) {
					 // The value must be an Integer, unlike the Short-typed codes above.
					 if (keyValue != null) setCCSID( ((Integer) keyValue).intValue() );
					 nv[i] = null;
					 	
				  } else if (keyName.equalsIgnoreCase("TIEFLAG") ) {
					 // The Short is narrowed to short and widened back to int by setTieFlag.
					 if (keyValue != null) setTieFlag( ((Short) keyValue).shortValue() );
					 nv[i] = null;

				  }	else if (keyName.equalsIgnoreCase("TIEREF") ) {
					 if (keyValue != null) setTieRef( keyValue.toString() );
					 nv[i] = null;

				  }	else if (keyName.equalsIgnoreCase("MEDIABITRATE") ) {
					 if (keyValue != null) setStreamBitrate( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIACOPYRATE") ) {
					 if (keyValue != null) setStreamCopyRate( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIADURSECONDS") ) {
					 if (keyValue != null) setStreamDuration( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIAFORMAT") ) {
					 if (keyValue != null) setStreamFormat( keyValue.toString() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIADURFRAMES") ) {
					 if (keyValue != null) setStreamFrameDuration( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIAFRAMERATE") ) {
					 if (keyValue != null) setStreamFrameRate( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIAINVDCMDS") ) {
					 if (keyValue != null) setStreamInvalidCommands( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIARESOLUTION") ) {
					 if (keyValue != null) setStreamMediaResolution( keyValue.toString() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIASTANDARD") ) {
					 if (keyValue != null) setStreamMediaStandard( keyValue.toString() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIASTATE") ) {
					 if (keyValue != null) setStreamMediaState( ((Integer) keyValue).intValue() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIATYPE") ) {
					 if (keyValue != null) setStreamMediaType( keyValue.toString() );
					 nv[i] = null;

				  } else if (keyName.equalsIgnoreCase("MEDIANUMUSERS") ) {
					 if (keyValue != null) setStreamNumUsers( ((Integer) keyValue).intValue() );
					 nv[i] = null;
				  }

				  else {
						// An unknown name stays in the array and is not logged.
						isValidKey = false;
				  }
				}
				else {
					isValidKey = false;
				}
			}
			else {
			  isValidKey = false;
			}
				//---- Log the key name and value
			if (logger.isEnabled_debug() && isValidKey) {
			  // Only recognized pairs reach this line. Null pairs and pairs with a null name skip
			  // it as well.
			  logger.debug(" PResourceMeta::setKeyValues():"+"key name ["+keyName+"], key value ["+keyValue+"]");
			}
		}
		// Cancels the changed flag that the setters above raised during the load.
		_changed = false;

	}
	public int getTokenType()
	{
		return tokenOption;
	}
	public void setTokenType(int option)
	{
		this.tokenOption = option;
	}
	
	
	/**
	 * Writes the same field as setRMFlag.
	 */
	public void setFlagForPrimary(short flag)
	{
		this.rmFlagForPrimary = flag;
		
	}
	public short getrmFlagForPrimary()
	{
		return this.rmFlagForPrimary;
		
	}
	
	public void setRMFlag(short flag)
	{
		this.rmFlagForPrimary = flag;
		
	}
	public void setAvaliabeReplicaRMCode(int RMCOde)
	{
		this.avaliabeReplicaRMCode = RMCOde;
	}
	public int getAvaliabeReplicaRMCode()
	{
		return this.avaliabeReplicaRMCode;
	}
	
	public void setAvaliabeReplicaSMSCollCode(int SMSCollCode) {
		this.avaliabeReplicaSMSCode = SMSCollCode;
	}
	
	public int getAvaliabeReplicaSMSCollCode() {
		return avaliabeReplicaSMSCode;
	}
	
	// Checks on a given resource flag value
    public boolean isCMManaged (int flag) {
    	// These overloads test a given flag value instead of RESOURCEFLAG.
    	return ( ( flag & 2) > 0 );
    }
	public boolean isCMNotManaged (int flag) {
		// True when bit 0x02 is clear. Example: flag 1 gives true and flag 3 gives false.
		return ( ( flag & 2) <= 0 );
	}
    public boolean isNoContent (int flag) {
    	return ( (flag & 4) > 0 );
    }
    public boolean isCopyPending (int flag) {
    	return ( ((flag & 0x10) > 0));
    }
    public boolean isReplacePending (int flag) {
    	return ( ((flag & 0x20) > 0));
    }  
    public boolean isExternalOS(int flag) {
		// Same test as isCMManaged(int).
		return ( (flag & 2) > 0 );
    }
    public boolean doesReplicasExist (int resFlag) {
		return ( ( (resFlag & 0x80) > 0));
	}
	/**
	 * Example: 0x82 with on=false becomes 0x82 & 0xFF7F = 0x02. With on=true, 0x02 becomes 0x82.
	 */
	public void setReplicasExist(boolean on) {

		if(on) { // turn on the bit
			RESOURCEFLAG = (short) (RESOURCEFLAG | 0x80);
		} else {// turn off the bit
			RESOURCEFLAG = (short) (RESOURCEFLAG & SET_REPLICAEXISTS_BIT_OFF);
		}
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setReplicaExists("+on+") RESOURCEFLAG="+RESOURCEFLAG);
	}	
	public boolean isRMAvailableAPIBitSet (short resFlag) {
		// Tests bit 0x02 of the given flag, the same bit as the managed check.
		return ( ( (resFlag & 2) > 0));
	}
	public boolean isRMAvailableSysAdmBitSet (short resFlag) {
		// Tests bit 0x04 of the given flag, the same bit as the no-content check.
		return ( ( (resFlag & 4) > 0));
	}
	
	


	/**
	 * Marks the change, as do the other two text-attribute setters below.
	 */
	public void setCCSID(int value)
	{
		CCSID = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::CCSID="+CCSID);
		_changed = true;
	}
	
	public void setLanguageCode(String value)
	{
		LANGUAGECODE = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::LangCode="+LANGUAGECODE);
		_changed = true;
	}
	
	public void setFormat(String value)
	{
		FORMAT = value;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::format="+FORMAT);
		_changed = true;
	}
	
	public String getFormat()
	{
		return FORMAT;
	}
	
	public String getLanguageCode()
	{
		return LANGUAGECODE;
	}
	
	public int getCCSID()
	{
		return CCSID;
	}
	public void setToken(String token) {
		this.token = token;
		// The token is written to the debug log when debug logging is enabled.
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::token="+token);
	}
	
	public String getToken() {
		return token;
	}
	
	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::partNumber="+partNumber);
	}
	
	public int getPartNumber() {
		return partNumber;
	}

	public void setAttributesToUpdate(DKNVPair attrsToUpdate) {
		// A null pair is ignored. Pairs are appended with no check for duplicate names.
		if (attrsToUpdate != null) 
		{
			this.attrsToUpdate.add(attrsToUpdate);
			if(logger.isEnabled_debug()) logger.debug("Attrs To Create/Update AttrName="
					+attrsToUpdate.getName() +" value="+attrsToUpdate.getValue());
		}
	}
	/**
	 * A null array is ignored. Null entries are skipped with a debug message. Non-null entries are
	 * appended in order and logged at trace level when debug is enabled.
	 */
	public void setAttributesToUpdate(DKNVPair[] attrsToUpdateArray) {
		if (attrsToUpdateArray != null) 
		{
			for(int i=0 ;i< attrsToUpdateArray.length;i++ )
			{
				if (attrsToUpdateArray[i]!= null)
				{
					this.attrsToUpdate.add(attrsToUpdateArray[i]);
					if(logger.isEnabled_debug())  
			    	   logger.trace("Attrs To Create/Update AttrName="
					    +attrsToUpdateArray[i].getName() +
					    " value="+attrsToUpdateArray[i].getValue());
				}
				else {
					if(logger.isEnabled_debug()) logger.debug("AttrNameValue pair NULL");
				}
					
				
			}
				
		}
	}
	
	
	/**
	 * Empties the queue. Arrays returned earlier by getResAttrsToUpdate are separate copies and
	 * keep their entries.
	 */
	public void clearResAttrsToUpdate() {
		this.attrsToUpdate.clear();
		if(logger.isEnabled_debug()) logger.trace("Clear Res Attrs to update from collection...");
 		
	}
	
	/**
	 * Copies the queue into a new array in insertion order and leaves the queue as it was.
	 */
	public DKNVPair[] getResAttrsToUpdate() {
		DKNVPair[] nvPairs = new DKNVPair[this.attrsToUpdate.size()];
		for(int i = 0; i < this.attrsToUpdate.size(); i ++) {
		  nvPairs[i] = (DKNVPair)this.attrsToUpdate.get(i);
		}
		return nvPairs;
	} 
	/**
	 * Needs setDatastore first. The array length is the attribute count of the class's attribute
	 * group. LOB and image classes fill slots 0 to 8, and stream classes also fill 9 to 11. Any
	 * other class id leaves every slot null. A count below 9, or below 12 for streams, throws
	 * ArrayIndexOutOfBoundsException. Example: a stream class whose group has 12 attributes fills
	 * all 12 slots.
	 */
	public DKNVPair[] getKeyValues()
	throws DKException, Exception{
	   int classId = this.XDOCLASSID;
	   int keyValueCount = getKeyValueCount(classId);
	   if(logger.isEnabled_debug())  logger.debug("PResourceMeta::keyValueCount --> "+keyValueCount);
	   DKNVPair[] nv = new DKNVPair[keyValueCount];
	   if (classId == DKLOBICM_CLASS || classId == DKIMAGEICM_CLASS) {
		  getLobAttrKeyValues(nv);
	   }
	   else if (classId == DKTEXTICM_CLASS) {
		  getLobAttrKeyValues(nv);
		  getTextAttrKeyValues(nv);
	   }
	   else if (classId == DKSTREAMICM_CLASS ||
				classId == DKVIDEOSTREAMICM_CLASS) {
		  getLobAttrKeyValues(nv);
		  getStreamAttrKeyValues(nv);
	   }

		if(logger.isEnabled_debug())
				{
					// Logged at info level but only when debug logging is enabled.
					logger.info(" getting the key values"+
							" from [" + this.getClass().getName() + "], oid " +
							   "[" + this + "]");
				}
						   
	   return nv;
	}

	/**
	 * Fills slots 0 to 8 in a fixed order. Codes are narrowed to Short. The MIME id comes from
	 * getMimeTypeId, which can call the server or throw when content is expected but no type is
	 * known.
	 */
	private void getLobAttrKeyValues(DKNVPair[] nv)
	throws DKException, Exception {
	   nv[0] = new DKNVPair(DK_ICM_SYSTEM_ATTR_RMCODE, new Short((short) getRMCode()));
	   nv[1] = new DKNVPair(DK_ICM_SYSTEM_ATTR_SMSCOLLCODE, new Short((short) getSMSCollCode()));
	   nv[2] = new DKNVPair(DK_ICM_SYSTEM_ATTR_RESOURCELENGTH, new Double(getResourceLength()));
	   nv[3] = new DKNVPair(DK_ICM_SYSTEM_ATTR_MIMETYPEID, new Integer(getMimeTypeId()));

 	   DKTimestamp DKTs = null;
	   String OUTS = getObjectUpdatedTS();
	   // A null or blank timestamp becomes a null pair value instead of a parse error. Any other
	   // text must be in Timestamp.valueOf form, or IllegalArgumentException is thrown.
	   if ( (OUTS != null) && !(OUTS.trim().equals("") ) ) {		
		  DKTs = new DKTimestamp( 
			 Timestamp.valueOf(OUTS) ); 
	   }
	   nv[4] = new DKNVPair(DK_ICM_SYSTEM_ATTR_OBJECTUPDATED, DKTs    ); 
	   nv[5] = new DKNVPair(DK_ICM_SYSTEM_ATTR_RESOURCEFLAG, new Short(getResoureFlag()));
	   nv[6] = new DKNVPair(DK_ICM_SYSTEM_ATTR_XDOCLASSID, new Integer(getXDOClassId()));
	   nv[7] = new DKNVPair(DK_ICM_SYSTEM_ATTR_EXTOBJECTNAME, getExtObjectName());

   	   DKTimestamp DKTc = null;
	   String OUTCr = getObjectCreatedTS();
	   if ( (OUTCr != null) && !(OUTCr.trim().equals("") ) ) {		
		  DKTc = new DKTimestamp( 
			 Timestamp.valueOf(OUTCr) ); 
	   }

	   nv[8] = new DKNVPair(DK_ICM_SYSTEM_ATTR_OBJECTCREATED, DKTc );
			
			
		if(logger.isEnabled_debug())
					{
					     // The debug output covers slots 0 to 6 only.
					     for (int i = 0 ; i <7 ; i++)
						   logger.debug(" get key values, name ["+
								   nv[i].getName()+"], "+
								   "value["+ nv[i].getValue()+ "]");
					}
   }

   // Text resources add no key values of their own.
   private void getTextAttrKeyValues(DKNVPair[] nv)
   throws DKException, Exception {
 }


   /**
    * Writes slots 9 to 11, right after the nine LOB slots. getKeyValues calls it only for the
    * stream and video stream classes.
    */
   private void getStreamAttrKeyValues(DKNVPair[] nv)
   throws DKException, Exception {
	   nv[9] = new DKNVPair("MEDIAASSETGRP", getStreamGroup() );
	   nv[10] = new DKNVPair("MEDIADURSECONDS", new Integer(getStreamDuration()) );
	   nv[11] = new DKNVPair("MEDIABITRATE", new Integer(getStreamBitrate()) );
			
		if(logger.isEnabled_debug())
				{
					for (int i = 9 ; i <12 ; i++)
						logger.debug(" get key values, name ["+
								nv[i].getName()+"], "+ "value["+ nv[i].getValue()+ "]");
				}
					
   }

   /**
    * Follows the XDO classification to its attribute group id, loads that group and returns its
    * attribute count. Reads _ds directly, so setDatastore must have been called.
    */
   private int getKeyValueCount(int xdoClassId)
   throws DKException, Exception {
	   DKDatastoreDefICM def = (DKDatastoreDefICM) _ds.datastoreDef();
	   int attrGroupId = def.retrieveXdoClassification(xdoClassId).getAttrGroupId();
	   DKAttrGroupDefICM attrDef = (DKAttrGroupDefICM) def.retrieveAttrGroup(attrGroupId);
	   int attrCount = attrDef.getAttrCount();
	   return attrCount;
   }

   /**
    * Kept as a string, with "-1" as the unset default.
    */
   private String oldVersionId = "-1";   
   public void setOldVersionId(String id)
   {
	   oldVersionId=id;
   }
   
   public String getOldVersionId()
   {
	   return oldVersionId;
   }
   
	/**
	 * Lets callers set or reset the flag that the setters maintain.
	 */
	public void setChangedFlag(boolean changed) {
		_changed = changed;
	}
	
	public boolean getChangedFlag() {
		return _changed;
	}

	/**
	 * -1 until setPartVersionControl is called.
	 */
	int partVersionControl = -1;

	public void setPartVersionControl(int partVersionControl)
	{
		this.partVersionControl = partVersionControl;
	}

	public int getPartVersionControl()
	{
		return partVersionControl;
	}
	
	
	/**
	 * Stored and returned as given. No other method in this class reads these three values.
	 */
	int tempRMCode = 0;
	int tempCollCode = 0;
	int tempResourceFlag = 0;
	public void setTempRMCode(int code)
	{
		this.tempRMCode = code;
	}
	public int getTempRMCode()
	{
		return this.tempRMCode;
	}
	
	public void setTempCollCode(int code)
	{
		this.tempCollCode = code;
	}
	
	public int getTempCollCode()
	{
		return this.tempCollCode;
	}
	
	public void setTempResFlag(int flag)
	{
		this.tempResourceFlag = flag;
	}

	public int getTempResFlag()
	{
		return this.tempResourceFlag;
	}

	public boolean isAwaitingReplication() {
		// Tests the same bit 0x08 that setWaitingForReplicator sets and clears.
		return ((RESOURCEFLAG & 8) > 0);
	}

	/**
	 * The source collection name of a collection change. It is stored as given and not checked.
	 */
	public void setChangedCollectionName (String changedCollName) {
		this.CHANGEDCOLLNAME = changedCollName;
	}

	public String getChangedCollectionName () {
		return this.CHANGEDCOLLNAME;
	}
		
	public void setChangedTargetCollectionName (String changedCollName) {
		this.TARGETCHANGEDCOLLNAME = changedCollName;
	}

	public String getChangedTargetCollectionName () {
		return this.TARGETCHANGEDCOLLNAME;
	}

	/**
	 * -1 until setPrefetchCollCode is called.
	 */
	private int prefetchCollCode = -1;	
	public void setPrefetchCollCode(int value)
	{
		prefetchCollCode = value;
	}
	
	public int getPrefetchCollCode()
	{
		return prefetchCollCode;
	}
	
	/**
	 * The empty string, not null, is the default before the setter is called.
	 */
	String docItemTypeName = "";
	public void setDocumentItemTypeName(String dcmtItemTypeName)
	{
		this.docItemTypeName = dcmtItemTypeName;
		if(logger.isEnabled_debug()) logger.debug("PResourceMetaICM::setDocumentItemTypeName="+this.docItemTypeName);
	}
	public String getDocumentItemTypeName()
	{
		return this.docItemTypeName;
	}
	String document_itemId = null;
	int document_version_id = 0;
	/**
	 * setKeyValues matches these names ignoring case, and getLobAttrKeyValues uses them as pair
	 * names. The original-file-name constant holds "ORIFNAME".
	 */
	public static final String DK_ICM_SYSTEM_ATTR_RMCODE = "RMCODE";
	public static final String DK_ICM_SYSTEM_ATTR_SMSCOLLCODE = "SMSCOLLCODE";
	public static final String DK_ICM_SYSTEM_ATTR_RESOURCELENGTH = "RESOURCELENGTH";
	public static final String DK_ICM_SYSTEM_ATTR_MIMETYPEID = "MIMETYPEID";
	public static final String DK_ICM_SYSTEM_ATTR_OBJECTUPDATED = "OBJECTUPDATED";
	public static final String	DK_ICM_SYSTEM_ATTR_RESOURCEFLAG = "RESOURCEFLAG";
	public static final String	DK_ICM_SYSTEM_ATTR_XDOCLASSID = "XDOCLASSID";
	public static final String  DK_ICM_SYSTEM_ATTR_EXTOBJECTNAME ="EXTOBJECTNAME"; 
	public static final String  DK_ICM_SYSTEM_ATTR_OBJECTCREATED = "OBJECTCREATED";
	public static final String  DK_ICM_SYSTEM_ATTR_LANGUAGECODE = "LANGUAGECODE";
	public static final String  DK_ICM_SYSTEM_ATTR_FORMAT = "FORMAT" ;
	public static final String  DK_ICM_SYSTEM_ATTR_ORGFILENAME = "ORIFNAME";	
	public static final int OPERATION_CHANGESMS = 5;

	  public void setDocumentItemId(String documentItmId)
	  {
		  this.document_itemId = documentItmId;
	  }
	  
	  public String getDocumentItemId()
	  {
		  return this.document_itemId;
	  }
  
	  public void setDocumentVersionId(int documentVersionId)
	  {
		  this.document_version_id = documentVersionId;
	  }
  
	  public int getDocumentVersionId()
	  {
		  return this.document_version_id;
	  }

private static final String copyright =
"\n"+
"\n"+
"Licensed Materials - Property of Example Corp\n"+
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"+
"\n";
}
