/*
 * Holds the system attributes of one content resource: resource manager and collection codes,
 * length, MIME type, a 16-bit flag word, timestamps, and text-search, tie and streaming values. It
 * also converts them to and from arrays of name/value pairs. setKeyValues reads pairs by name,
 * routes each recognised one through its setter and nulls the slots it consumed. getKeyValues
 * builds an array sized from the attribute group of the object's class and fills fixed positions.
 * The MIME type string and numeric id are resolved lazily through the datastore's MIME management,
 * so setDatastore has to come first. Many setters mark _changed, and setKeyValues clears it after
 * a bulk load.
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
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.sql.Timestamp;
import java.util.Date;

public class PResourceMetaICM 
{
	/**
	 * Set by setMime and by the stream, tie and text-search setters, cleared at the end of
	 * setKeyValues; setters such as setRMCode and setResourceFlag leave it alone.
	 */
	private boolean _changed            = false;
    private boolean bDebug              = false;
	private final int MAXRESATTR        = 26;
    
    private PResourceMetaICM  theResource = null;
    private DKDatastoreICM   _ds        = null;
	private DKDatastoreDefICM _dsDef    = null;
    private DKDatastoreAdminICM admin   = null;
	private DKMimeTypeMgmtICM mimeMgr   = null;
	
	private dkLog  logger = null;
    /**
     * Cached MIME type string: setMime stores it trimmed, getMime fills it from MIMETYPEID, and
     * getMimeTypeId may store placeholder strings in it.
     */
    private String mimeType = null;
    private int    RMCODE   = 0;            
    private int    SMSCOLLCODE   = 0;
    private double RESOURCELENGTH = 0;
    /**
     * A value of 0 or below means unresolved; getMimeTypeId resolves it from mimeType on demand,
     * and getMime uses it only when positive.
     */
    private int    MIMETYPEID    = 0;
    private String RMOBJTS         = null;
	/**
	 * The default 2 is the RF_CMNOTMANAGED bit alone, so isCMNotManaged is true and isNoContent
	 * false until the flag changes.
	 */
	private short  RESOURCEFLAG   = 2;   // default is not Administered.
    /**
     * Stays -1 until setXDOClassId is called; getKeyValues chooses its layout from this value and
     * getKeyValueCount looks up the class's attribute group with it.
     */
    private int    XDOCLASSID     = -1;
    
    private String EXTOBJECTNAME  = null;
	private String CREATED        = null;
	private String OBJECTCREATED  = null;
	private String OBJECTUPDATED  = null;	

    /**
     * Default 1, changed through setTieFlag or a TIEFLAG pair in setKeyValues.
     */
    private int    TIEFLAG        = 1;
    private String TIEREF         = null;
    
	private int    CCSID          = -1;
	private String LANGUAGECODE   = null;
	private String FORMAT         = null;
    
    //media streaming attributes
    private DKTimestamp MEDIATIMESTAMP = null;
	private int    MEDIASTATE         = -1;
    private int    MEDIAINVDCMDS      = -1;
    private int    MEDIADURSECONDS    = -1;
    private int    MEDIADURFRAMES     = -1;
    private int    MEDIAFRAMERATE     = -1;
    private int    MEDIABITRATE       = -1;
    private int    MEDIACOPYRATE      = -1;
    private int    MEDIANUMUSERS      = -1;
    private String MEDIATYPE          = null;
    private String MEDIARESOLUTION    = null;
    private String MEDIASTANDARD      = null;
    private String MEDIAFORMAT        = null;
    /**
     * Returned by getStreamGroup and exported as keyValues[9] for stream classes.
     */
    private String MEDIAASSETGRP      = "AG";
    
	// Resource Flag Bits
	private final int RF_CMMANAGED          = 0x0001;
	/**
	 * Each predicate below reports true when its bit is nonzero in the flag word, whatever the
	 * other bits hold.
	 */
	private final int RF_CMNOTMANAGED       = 0x0002;
	private final int RF_NOCONTENT          = 0x0004;
	private final int RF_RESERVED           = 0x0008;
	private final int RF_COPYPENDING        = 0x0010;
	private final int RF_REPLACEPENDING     = 0x0020;
	private final int RF_EXTOS              = 0x0040;
	private final int RF_REPLICASEXIST      = 0x0080;
		
	/**
	 * Replica codes default to -1 and are only stored and returned by their accessors.
	 */
	private int avaliabeReplicaRMCode = -1;
	private int avaliabeReplicaSMSCode = -1;
	private short avaliabeReplicaResourceFlag = -1;
	private int tokenOption = -1;
	
	private int NOTOKEN = 0;
	private int READTOKEN = 1;
	private int WRITETOKEN = 2;
	
	/**
	 * Only stored and returned; nothing else here reads it.
	 */
	private short rmFlagForPrimary = -1;
	
	private String token  = null;
	private int partNumber = 0;
	
	/**
	 * Pairs to create or update, appended by setAttributesToUpdate, copied out by
	 * getResAttrsToUpdate and emptied by clearResAttrsToUpdate; null pairs are never added.
	 */
	private java.util.Vector attrsToUpdate = new java.util.Vector();
	
	/**
	 * Compared with XDOCLASSID in getKeyValues: 1 and 3 get the LOB layout, 2 gets LOB plus text,
	 * 4 and 5 get LOB plus stream.
	 */
	private int  DKLOBICM_CLASS         = 1;
    private int  DKTEXTICM_CLASS        = 2;
	private int  DKIMAGEICM_CLASS       = 3;
    private int  DKSTREAMICM_CLASS      = 4;
    private int  DKVIDEOSTREAMICM_CLASS = 5;
        
    /**
     * constructor
     * @param logger  logger used for tracing and errors
     */
	public PResourceMetaICM(dkLog logger) {
        // Most setters call logger.isEnabled_debug() with no null check, so the logger must be
        // non-null.
        this.logger = logger;
    }
    

    /**
     * Get mime type
     * @return String     mime type
     */
    public String getMime()
    {
        com.ibm.mm.sdk.common.DKMimeTypeDefICM mt = null;
        
		try {
			// The lookup runs only while no string is cached, the id is positive and setDatastore
			// has supplied a definition; otherwise the cached value, possibly null, is returned as
			// is.
			if (mimeType == null && MIMETYPEID > 0 && _dsDef != null) {
                // admin and mimeMgr are kept in fields and replaced on every lookup.
                admin = (DKDatastoreAdminICM )_dsDef.datastoreAdmin();
		    	mimeMgr = admin.mimeTypeMgmt();

				mt = mimeMgr.retrieveMimeType(MIMETYPEID);
			
                if (mt != null) {
                	mimeType = mt.getMimeType();
		        }
		        else {
                    // A missing definition leaves mimeType null, so the next call repeats the
                    // lookup.
                    logger.error("PResourceMetaICM::retrieve MimeType with MIMETYPEID="+
                                  MIMETYPEID+"returned NULL");
				}
            }
		}
		catch (Exception e) {
            // Any exception is logged and swallowed; the caller receives whatever mimeType holds,
            // which may be null.
            logger.error(e.toString());
        }

        return mimeType;
    }
  
  
    /**
     * Set mime type
     * @param  String  mimetype string
     * @return void   null
     * @exception DKException (on setting mimetype)
     */ 
	public void setMime(String mime) throws DKException,Exception
    {
		DKMimeTypeDefICM mt = null;
    	// Trimmed before the lookup, so " text/plain " resolves like "text/plain"; a null argument
    	// throws NullPointerException here, outside the try. The new string is kept even if the
    	// lookup below fails.
    	mimeType = mime.trim();
        
        try {
            
	        // Without a datastore definition only the string is stored and MIMETYPEID keeps its
	        // old value; getMimeTypeId resolves it later only if that old id is 0 or less.
	        if (_dsDef != null) {
		       	admin = (DKDatastoreAdminICM )_dsDef.datastoreAdmin();
		    	mimeMgr = admin.mimeTypeMgmt();
                
		       	mt = mimeMgr.retrieveMimeType(mimeType);
                
    			if (mt == null) {
    	        	logger.error("PResourceMetaICM::retrieve MimeType with MIMETYPE = "+
                                  mimeType+" returned NULL");
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
        		    inserts.insert(mimeType);
		    		// An unknown type raises message 7177 with the type as insert; the catch below
		    		// logs it and rethrows it unchanged.
		    		throw new DKException(DKMessageICM.getMessage(7177), inserts);
		       	}
	        	MIMETYPEID = ((DKMimeTypeDefICM) mt).getId();
            }
		}
        catch (Exception e) {
			logger.error("PResourceMetaICM::setMime() with MIMETYPE="+mimeType+" got an Exception");
			logger.error(e.toString());
            throw e;
		}
		// Reached only when no exception occurred.
		_changed = true;
	}
	
	
    /**
     * Get mime type id number
     * @return int     mimetypeid
     * @exception DKException (getting mimetypeid)
     */ 
	public int getMimeTypeId()  throws DKException,Exception
    {
		DKMimeTypeDefICM mt = null;
        
		try {
            // A positive id is returned as it is, without being checked against mimeType.
            if (MIMETYPEID <= 0) {
			    if (mimeType == null) {
                    // A no-content resource needs no MIME type: 0 is returned and MIMETYPEID stays
                    // unresolved. A later call then finds mimeType set to "dummy" and goes on to
                    // look that string up.
                    if (isNoContent()) {
                        if (logger.isEnabled_debug()) {
                            logger.debug("PResourceMetaICM::getMimeTyepId()-->setting mimeType to dummy");
                        }
                        mimeType="dummy";
                        // resource has no content
                        return 0;
                    }
                    else {
                        logger.error("PResourceMetaICM::getMimeTypeId()--> mimeType not specified for thisresource");
                    }
					// For resources with content the placeholder is stored so the catch below can
					// log it; the bare exception is then replaced there.
					mimeType = "<Not Specified>";
					throw new DKException();
				}

                // Without a datastore definition MIMETYPEID keeps its non-positive value, and that
                // value is returned.
                if (_dsDef != null && mimeType != null) {

                    admin   = (DKDatastoreAdminICM) _dsDef.datastoreAdmin();
    			    mimeMgr = admin.mimeTypeMgmt();

    				mt = mimeMgr.retrieveMimeType(mimeType);
				
    				if (mt == null) {
    					throw new DKException();
    				}
        	    	MIMETYPEID = ((DKMimeTypeDefICM) mt).getId();
                } 
            }
		}
        
		catch (DKException e) {
            DKLogMessageInserts inserts = null;
            
			logger.error("PResourceMetaICM::getMimeTypeId() with MIMETYPE='"+mimeType+"' got an Exception");
			logger.error(e.toString());
			
			inserts = new DKLogMessageInserts();
			inserts.insert(mimeType);	
			throw new DKException(DKMessageICM.getMessage(7177), 7177);
		}			
        return MIMETYPEID;
	}
	
    
    /**
     * Set mime type id
     * @param int      mime type id
     * @return void   null
     * @exception DKException
     */ 	
	public void setMimeTypeId(int id) throws DKException,Exception
	{
		// Stored without validation. A value of 0 or less makes getMimeTypeId resolve the id again
		// from the string; a positive value switches that lookup off.
		MIMETYPEID = id;
	}
    
    
   /**
    * Set datastore 
    * @param  dkDatastore   ds
    * @return void          null 
    * @exception DKException
    */    
    public void setDatastore(dkDatastore ds)  throws DKException,Exception
	{
		// A datastore of another type fails with ClassCastException. A null argument clears _ds
		// but keeps the previous _dsDef. getKeyValues needs this call first, because
		// getKeyValueCount dereferences _ds.
		_ds = (DKDatastoreICM)ds;
        
		if (_ds != null) {
			_dsDef =  (DKDatastoreDefICM) ds.datastoreDef();
        }
    }
    
	  
   /**
    * Get datastore 
    * @return dkDatastore  _ds
    * @exception DKException
    */     
	public com.ibm.mm.sdk.common.dkDatastore getDatastore() throws DKException,Exception
    {
    	return (com.ibm.mm.sdk.common.dkDatastore) _ds;
    }
    
	public void setRMCode(int code)
	{
		RMCODE = code;
		if (logger.isEnabled_debug()) {
         	logger.debug("PResourceMetaICM::rmcode="+RMCODE);
        }
	}
  
	public int getRMCode( )
	{
		return RMCODE;
	}


	public void setSMSCollCode(int code)
	{
		SMSCOLLCODE = code;
		if (logger.isEnabled_debug()) {
      		logger.debug("PResourceMetaICM::collcode="+SMSCOLLCODE);
        }
	}
  
	public int getSMSCollCode( )
	{
		return SMSCOLLCODE;
	}


	public void setRMObjTs(String objTs)
	{
		RMOBJTS = objTs;
	}
  
	public String getRMObjTs( )
	{
    	return RMOBJTS;
	}


	public void setObjectCreatedTS(String createdTs)
 	{
  		OBJECTCREATED = createdTs;
		if (logger.isEnabled_debug()) {
      		logger.debug("PResourceMetaICM::CreatedTS="+OBJECTCREATED);
        }	
  }
  
  public String getObjectCreatedTS( )
  {
    return OBJECTCREATED;
  }

 
   
   public void setObjectUpdatedTS(String updatedTs)
   {
    OBJECTUPDATED = updatedTs;
	if (logger.isEnabled_debug()) {
      logger.debug("PResourceMetaICM::UpdatedTS="+OBJECTUPDATED);
    }		
  }
  
  public String getObjectUpdatedTS( )
  {
    return OBJECTUPDATED;
  }

   
	public boolean isLoadPending()
  	{
    	// Tests the same 0x0010 bit as isCopyPending.
    	if ((RESOURCEFLAG & RF_COPYPENDING) == RF_COPYPENDING) {
			return true;
    	}
    	else {
    		return false;
    	}
  	}
	
	public void setLoadPending(boolean loadPending)
  	{
		if (loadPending) {
			// Only the copy-pending bit changes: the default 2 becomes 2 | 0x10 = 18, and clearing
			// turns 18 back into 18 & ~0x10 = 2.
			setResourceFlag((short)(RESOURCEFLAG | RF_COPYPENDING));
			if (logger.isEnabled_debug()) {
				logger.debug("PResourceMetaICM::setLoadPending=true");
			}
		}
		else {
			setResourceFlag((short)(RESOURCEFLAG & ~RF_COPYPENDING));
			if (logger.isEnabled_debug()) {
				logger.debug("PResourceMetaICM::setting setLoadPending=false");
			}
		}
	}  

	/**
	 * Replaces the whole flag word and does not mark _changed.
	 */
	public void setResourceFlag(short flag)
	{
		RESOURCEFLAG = flag;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::resourceFlag="+RESOURCEFLAG);
        }
	}
  
	public short getResoureFlag( )
	{
    	return RESOURCEFLAG;
	}



  	public void setExtObjectName(String objectName)
  	{	
		EXTOBJECTNAME = objectName;
		if (logger.isEnabled_debug()) {
      		logger.debug("PResourceMetaICM::extObjectName="+EXTOBJECTNAME);
    	}
  	}
  
  	public String getExtObjectName( )
  	{
    	return EXTOBJECTNAME;
  	}
	
	
	/**
	 * setKeyValues passes this a whole number, because it drops the fraction of the incoming
	 * Double first.
	 */
	public void setResourceLength(double length)
	{
		RESOURCELENGTH = length;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::resourceLength="+RESOURCELENGTH);
        }
	}
   
	public double getResourceLength( )
	{
        return RESOURCELENGTH;
	}
 	
    /**
     * Like every setStream* setter, stores the value unchecked and marks _changed.
     */
    public void setStreamBitrate(int bitrate)
    {
        MEDIABITRATE = bitrate;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::bitrate="+MEDIABITRATE);
        }        
        _changed = true;
    }

    public void setStreamGroup( String group )
    {
        MEDIAASSETGRP= group;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::Asset Group="+MEDIAASSETGRP);
        }        

        _changed = true;
    }
   
    public void setStreamDuration(int seconds)
    {
        MEDIADURSECONDS = seconds;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::duration="+MEDIADURSECONDS);
        }        
        _changed = true;
    }

    public void setStreamMediaState(int state)
    {
        MEDIASTATE = state;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::mediastate="+MEDIASTATE);
        }        
        _changed = true;
    }
    
    public void setStreamFrameRate(int frameRate)
    {
        MEDIAFRAMERATE = frameRate;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::framerate="+MEDIAFRAMERATE);
        }        
        _changed = true;
    }
    
    public void setStreamFormat(String format)
    {
        MEDIAFORMAT = format;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::streamformat="+MEDIAFORMAT);
        }        
        _changed = true;
    }
    
    public void setStreamFrameDuration(int frames)
    {
        MEDIADURFRAMES = frames;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::frameduration="+MEDIADURFRAMES);
        }        
        _changed = true;
    }
    
    public void setStreamCopyRate(int copyRate)
    {
        MEDIACOPYRATE = copyRate;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::copyrate="+MEDIACOPYRATE);
        }        
        _changed = true;
    }
    
    public void setStreamNumUsers(int numUsers)
    {
        MEDIANUMUSERS = numUsers;    
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::numusers="+MEDIANUMUSERS);
        }        
        _changed = true;
    }
    
    public void setStreamMediaType(String mediaType)
    {
        MEDIATYPE = mediaType;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::mediatype="+MEDIATYPE);
        }        
        _changed = true;
    }
    
    public void setStreamMediaResolution(String resolution)
    {
        MEDIARESOLUTION = resolution;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::mediaresolution="+MEDIARESOLUTION);
        }        
        _changed = true;
    }
    
    public void setStreamMediaStandard(String standard)
    {
        MEDIASTANDARD = standard;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::mediastandard="+MEDIASTANDARD);
        }        
        _changed = true;
    }
    
    public void setStreamInvalidCommands(int invalidCommands)
    {
        MEDIAINVDCMDS = invalidCommands;   
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::mediainvcmds="+MEDIAINVDCMDS);
        }        
        _changed = true;
    }
  
	/**
	 * Does not mark _changed, and setKeyValues never calls it, so the class id changes only
	 * through direct calls.
	 */
	public void setXDOClassId(int classId)
	{
		XDOCLASSID = classId;
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::xdoClassId="+XDOCLASSID);
        }
	}
    
    public int getStreamBitrate()
    {
        return MEDIABITRATE;
    }

    public int getStreamDuration()
    {
        return MEDIADURSECONDS;
    }
    
    public int getStreamMediaState()
    {
        return MEDIASTATE;
    }
    
    public int getStreamFrameRate()
    {
        return MEDIAFRAMERATE;
    }
    
    public int getStreamFrameDuration()
    {
        return MEDIADURFRAMES;
    }
    
    public String getStreamFormat()
    {
        return MEDIAFORMAT;
    }
    
    public int getStreamCopyRate()
    {
        return MEDIACOPYRATE;
    }
    
    public int getStreamNumUsers()
    {
        return MEDIANUMUSERS;
    }
    
    public String getStreamMediaType()
    {
        return MEDIATYPE;
    }
    
    public String getStreamMediaResolution()
    {
        return MEDIARESOLUTION;
    }
    
    public String getStreamMediaStandard()
    {
        return MEDIASTANDARD;
    }
    
    public int getStreamInvalidCommands()
    {
        return MEDIAINVDCMDS;
    }

    public String getStreamGroup( )
    {
        return MEDIAASSETGRP;
    }

    public int getXDOClassId()
    {
        return XDOCLASSID;
    }
    
    public void setTieFlag(int flag)
    {
		TIEFLAG = flag;
		if (logger.isEnabled_debug()) {
        	logger.debug("PResourceMetaICM::TIEFLAG="+TIEFLAG);
        }
        _changed = true;        
    }
    
    public int getTieFlag()
    {
        return TIEFLAG;
    }

    /**
     * Unlike setTieFlag, writes no debug line, but it still marks _changed.
     */
    public void setTieRef(String tieRef)
    {
		TIEREF = tieRef;
        _changed = true;
    }

    public String getTieRef()
    {
        return TIEREF;
    }
    
    public DKTimestamp getMediaTimeStamp()
    {
        Date mediaTS = new Date();
        // Each call builds a new timestamp of the current time and overwrites the cached field;
        // none of the stored media values affect it.
        MEDIATIMESTAMP = new DKTimestamp(System.currentTimeMillis());
      	return MEDIATIMESTAMP;
    }
    
	public boolean isCMManaged()
	{
		// The masks are small positive ints and the short flag is sign-extended, so the AND result
		// is never negative for these bits.
		return (RESOURCEFLAG & RF_CMMANAGED) > 0 ? true : false;
	}

	public boolean isCMNotManaged()
	{
		return (RESOURCEFLAG & RF_CMNOTMANAGED) > 0 ? true : false;
	}

	public boolean isNoContent()
	{
		return (RESOURCEFLAG & RF_NOCONTENT) > 0 ? true : false;
	}
	
	public void setNoContent(boolean noContent)
	{
		if (noContent) {
			RESOURCEFLAG = (short) (RESOURCEFLAG | RF_NOCONTENT) ;
		}
		else {
			// 0xfffb clears only the RF_NOCONTENT bit, so flag 6 becomes 6 & 0xfffb = 2; _changed
			// is not touched.
			RESOURCEFLAG = (short)(RESOURCEFLAG & 0xfffb);
		}
        
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::setNoContent("+noContent+") RESOURCEFLAG="+ RESOURCEFLAG);
		}
	}    

	public boolean isCopyPending()
	{
		return (RESOURCEFLAG & RF_COPYPENDING) > 0 ? true : false;
	}

	public boolean isReplacePending()
	{
		return (RESOURCEFLAG & RF_REPLACEPENDING) > 0 ? true : false;
	}

	public boolean isExternalOS()
	{
		return (RESOURCEFLAG & RF_EXTOS) > 0 ? true : false;
	}

	public boolean doesReplicasExist()
	{
		return (RESOURCEFLAG & RF_REPLICASEXIST) > 0 ? true : false;
	}
	
	public void setKeyValues(java.util.Vector keyValues) 
		throws DKException, Exception
	{
		DKNVPair keyValuePairs[];
		
		// Every element must be a DKNVPair, or a ClassCastException is thrown. The consumed slots
		// are nulled in this new array, so the caller's Vector keeps all its elements.
		keyValuePairs = new DKNVPair[keyValues.size()];
		for (int i = 0; i < keyValues.size(); i++) {
			keyValuePairs[i] = (DKNVPair) keyValues.elementAt(i);
		}
		setKeyValues (keyValuePairs);
	}
	
	public void setKeyValues(DKNVPair[] keyValues) 
		throws DKException,Exception
	{
		int i=0;

		String keyValueName=""; 
		Object keyValue = null;

		// A recognised name, compared case-insensitively, has its setter called and its slot
		// nulled, even when its value is null. Null entries, nameless pairs and unknown names stay
		// in the array for the caller.
		for (i = 0; i < keyValues.length; i++) {
			boolean processedKey = true;
			
			if (keyValues[i] == null) {
				processedKey = false;
			} else {
				
				keyValueName = keyValues[i].getName();
				keyValue     = keyValues[i].getValue();
					
				if (keyValueName != null) {
					if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_RMCODE)) {
						if(keyValue != null) {
							// The value must be a Short, because the cast from Object unboxes; an
							// Integer throws ClassCastException here, and the same holds for
							// SMSCOLLCODE and RESOURCEFLAG.
							this.setRMCode((short)keyValue);
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_SMSCOLLCODE)) {
						if(keyValue != null) {
							this.setSMSCollCode((short)keyValue);
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_RESOURCELENGTH)) {
						if(keyValue != null) {
							// The value must be a Double, and the long cast drops its fraction, so
							// 1234.9 is stored as 1234.0.
							this.setResourceLength((long)((double)keyValue));
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_MIMETYPEID)) {
						keyValue = keyValues[i].getValue();
						if (keyValue != null) {
							// The value must be an Integer. getMime then refreshes the string only
							// if mimeType is still null, so an earlier string survives even if it
							// names a different type.
							this.setMimeTypeId(((Integer)keyValue).intValue());
							this.getMime();
						}	
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("RMOBJTS")) {
						if (keyValue != null){
							// Uses toString, so any value type is accepted for the string
							// attributes.
							this.setRMObjTs(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_OBJECTCREATED)) {
						if(keyValue != null) {
							this.setObjectCreatedTS(keyValue.toString());
						}
						keyValues[i] = null;	
					}
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_OBJECTUPDATED)) {
						if(keyValue != null) {
							this.setObjectUpdatedTS(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_RESOURCEFLAG)) {
						if(keyValue != null) {
							this.setResourceFlag((short)keyValue);
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_XDOCLASSID)) {
						// the class id is not taken from the key values
						keyValues[i] = null;						
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_EXTOBJECTNAME)) {
						if(keyValue != null) {
							this.setExtObjectName(keyValue.toString());
						}
						keyValues[i] = null;
					}
					// text search attributes
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_LANGUAGECODE)) {
						if(keyValue != null) {
							this.setLanguageCode(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase(DK_ICM_SYSTEM_ATTR_FORMAT)) {
						if(keyValue != null) {
							this.setFormat(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("CCSID")) {
						if(keyValue != null) {
							// CCSID must be an Integer, or the cast throws.
							this.setCCSID(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					// tie attributes
					else if (keyValueName.equalsIgnoreCase("TIEFLAG")) {
						if(keyValue != null) {
							// TIEFLAG must arrive as a Short, which is widened to int.
							this.setTieFlag(((Short)keyValue).shortValue());
						}
						keyValues[i] = null;
					}
					else if (keyValueName.equalsIgnoreCase("TIEREF")) {
						if(keyValue != null) {
							this.setTieRef(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					// media streaming attributes
					else if (keyValueName.equalsIgnoreCase("MEDIABITRATE")) {
						if(keyValue != null) {
							// The numeric media attributes must be Integers; the string ones go
							// through toString.
							this.setStreamBitrate(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					}
					else if (keyValueName.equalsIgnoreCase("MEDIACOPYRATE")) {
						if(keyValue != null) {
							this.setStreamCopyRate(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIADURSECONDS")) {
						if(keyValue != null) {
							this.setStreamDuration(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIAFORMAT")) {
						if(keyValue != null) {
							this.setStreamFormat(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIADURFRAMES")) {
						if(keyValue != null) {
							this.setStreamFrameDuration(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIAFRAMERATE")) {
						if(keyValue != null) {
							this.setStreamFrameRate(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIAINVDCMDS")) {
						if(keyValue != null) {
							this.setStreamInvalidCommands(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIARESOLUTION")) {
						if(keyValue != null) {
							this.setStreamMediaResolution(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIASTANDARD")) {
						if(keyValue != null) {
							this.setStreamMediaStandard(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIASTATE")) {
						if(keyValue != null) {
							this.setStreamMediaState(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIATYPE")) {
						if(keyValue != null) {
							this.setStreamMediaType(keyValue.toString());
						}
						keyValues[i] = null;
					} 
					else if (keyValueName.equalsIgnoreCase("MEDIANUMUSERS")) {
						if(keyValue != null) {
							this.setStreamNumUsers(((Integer)keyValue).intValue());
						}
						keyValues[i] = null;
					} 
					else {
						processedKey = false;
					}
					
				} 
				else {
					// a key without a name is left in the array
					processedKey = false;
				}
				
			} // if (keyValues[i] != null) 
			
			// Only consumed entries are logged; keyValueName and keyValue keep values from earlier
			// iterations, but processedKey keeps those stale values from being logged.
			if (logger.isEnabled_debug())
				if (processedKey) {
					logger.debug(" PResourceMeta::setKeyValues():key name ["+keyValueName+"], key value ["+keyValue+"]");
				}
		} 			
		
        // Values loaded from the pairs are not pending edits, so this undoes the marks made by the
        // setters called above.
        _changed = false;
	}
	
	
	public int getTokenType(){
		return tokenOption;
	}	
	
	public void setTokenType(int tokenOption){
		this.tokenOption = tokenOption; 
	}	
	
	public void setFlagForPrimary(short rmFlagForPrimary){
		this.rmFlagForPrimary = rmFlagForPrimary;  
	}	
	
	public short  getrmFlagForPrimary(){
		return this.rmFlagForPrimary;  
	}	
	
	public void setAvaliabeReplicaRMCode(int avaliabeReplicaRMCode){
		this.avaliabeReplicaRMCode = avaliabeReplicaRMCode;  
	}	
	
	public int getAvaliabeReplicaRMCode(){
			return this.avaliabeReplicaRMCode;  
	}	
	
	public void setAvaliabeReplicaSMSCollCode (int avaliabeReplicaSMSCode){
			this.avaliabeReplicaSMSCode = avaliabeReplicaSMSCode;	
	}	
	
	public int getAvaliabeReplicaSMSCollCode (){
			return this.avaliabeReplicaSMSCode;
	}	
	
	/*********************************************************
	 * BITWISE-FLAG CHECKERS
	 *********************************************************/
	public boolean isCMManaged(int flags)
	{
		// Same masks as the instance predicates, applied to a word from the caller, so a flag
		// value read elsewhere can be tested without changing RESOURCEFLAG.
		return (flags & RF_CMMANAGED) > 0 ? true : false;
	}
	
	public boolean isCMNotManaged(int flags)
	{
		return (flags & RF_CMNOTMANAGED) > 0 ? true : false;
	}
	
	public boolean isNoContent(int flags)
	{
		return (flags & RF_NOCONTENT) > 0 ? true : false;
	}
	
	
	public boolean isCopyPending(int flags)
	{
		return (flags & RF_COPYPENDING) > 0 ? true : false;
	}
	
	public boolean isReplacePending(int flags)
	{
		return (flags & RF_REPLACEPENDING) > 0 ? true : false;
	}
	
	public boolean isExternalOS(int flags)
	{
		return (flags & RF_EXTOS) > 0 ? true : false;
	}
	
	public boolean doesReplicasExist(int flags)
	{
		return (flags & RF_REPLICASEXIST) > 0 ? true : false;
	}
	
	private short RMAvailabeAPIBit= 0x0001;
	private short RMAvailabeSysAdmBit= 0x0002;
	
	public boolean isRMAvailableAPIBitSet(short flags){
		// These test a separate word from the caller: 0x0001 for the API availability bit, 0x0002
		// for the system-administration bit.
		return (flags & RMAvailabeAPIBit) > 0 ? true : false;
	}
	
	public boolean isRMAvailableSysAdmBitSet(short flags){
		return (flags & RMAvailabeSysAdmBit) > 0 ? true : false;
	}
	
	
	/**
	 * Like setLanguageCode and setFormat, marks _changed; none of the three values is written by
	 * getKeyValues.
	 */
	public void setCCSID(int ccsid)
	{
		CCSID = ccsid;
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::CCSID="+CCSID);
		}
		_changed = true;
	}
	
	public void setLanguageCode(String languageCode)
	{
		LANGUAGECODE = languageCode;
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::LangCode="+LANGUAGECODE);
		}
		_changed = true;
	}
	
	public void setFormat(String format)
	{
		FORMAT = format;
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::format="+FORMAT);
		}
		_changed = true;
	}
	
	public String getFormat(){
		return FORMAT;
	}
	
	public String getLanguageCode(){
		return LANGUAGECODE;
	}
	
	public int getCCSID(){
		return CCSID;
	}
	
	
	/**
	 * The debug line leaves the token value out of the log.
	 */
	public void setToken(String token){
		this.token = token;
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::token set");
		}
	}
	
	public String getToken(){
		return token;
	}
	
	public void setPartNumber(int partNumber){
		this.partNumber = partNumber;
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMetaICM::partNumber="+this.partNumber);
		}
	}
	
	public int getPartNumber(){
		return partNumber;
	}
	
	public void setAttributesToUpdate(DKNVPair attrNameValue){
		
		if (attrNameValue != null){
			// There is no duplicate check; adding the same name twice stores both pairs.
			attrsToUpdate.addElement(attrNameValue);
			if (logger.isEnabled_debug()) {
				logger.debug ("Attrs To Create/Update AttrName="+attrNameValue.getName()+" value="+attrNameValue.getValue());				
			}
		}
	}
	
	public void setAttributesToUpdate(DKNVPair[] attrs){
		int i = 0;
		
		if (attrs != null){	
			// A null array is ignored, and null entries are skipped with a debug note.
			for(i=0; i<attrs.length; i++){
				if (attrs[i] != null){
					attrsToUpdate.addElement(attrs[i]);
					if (logger.isEnabled_debug()) {
						logger.trace("Attrs To Create/Update AttrName="+attrs[i].getName()+" value="+attrs[i].getValue());				
					}
				}else {
					if (logger.isEnabled_debug())
						logger.debug("AttrNameValue pair NULL" );
				}
			}
		}
	}
	
	public void clearResAttrsToUpdate(){
		
		attrsToUpdate.removeAllElements();
		if (logger.isEnabled_debug()) {
			logger.trace("Clear Res Attrs to update from collection...");
		}
	}
	
	public DKNVPair[] getResAttrsToUpdate(){
		
		// Each call returns a new array sized to the current count, which has length zero when
		// nothing is pending; the pairs themselves are shared, not copied.
		DKNVPair[] toReturn = new DKNVPair[attrsToUpdate.size()];
		
		for (int i=0; i < attrsToUpdate.size(); i++){
			toReturn[i] = (DKNVPair)attrsToUpdate.get(i);
		}
		return toReturn;
	}

    /**
	 * DKNVPair[] getKeyValues()
	 */
    public DKNVPair[] getKeyValues()
		throws com.ibm.mm.sdk.common.DKException, 
		java.lang.Exception
	{
		// The array length comes from the class's attribute group, not from the slots written: the
		// LOB layout needs at least 9 and the stream layout at least 12, or indexing fails.
		// Unwritten slots stay null, and a class id matching none of the branches returns an
		// all-null array.
		int classId = this.getXDOClassId();
		int keyValueCount = getKeyValueCount(classId);
		if (logger.isEnabled_debug()) {
			logger.debug("PResourceMeta::keyValueCount --> "+keyValueCount);
		}
		DKNVPair keyValues[] = new DKNVPair[keyValueCount];
        if (classId == DKLOBICM_CLASS || 
			classId == DKIMAGEICM_CLASS) { // lob or image 
			
			getLobAttrKeyValues(keyValues);
		} 
        else if (classId == DKTEXTICM_CLASS) { // text
			getLobAttrKeyValues(keyValues);
			// Text adds nothing beyond the LOB slots.
			getTextAttrKeyValues(keyValues);
        }
        else if (classId == DKSTREAMICM_CLASS || 
				 classId == DKVIDEOSTREAMICM_CLASS ) {
            // stream or video stream
            getLobAttrKeyValues(keyValues);
            getStreamAttrKeyValues(keyValues);
        }
        
        if (logger.isEnabled_debug()) {
			logger.info(" getting the key values from [" + getClass().getName() + "], oid [" + this + "]");
        }

        return keyValues;
    }
    
	
    /**
     * fills the lob key values into keyValues[0..8]
     */
    private void getLobAttrKeyValues(DKNVPair[] keyValues)
		throws com.ibm.mm.sdk.common.DKException, 
		java.lang.Exception
    {
		// Both codes are narrowed to short, so a code above 32767 wraps, e.g. 40000 becomes
		// -25536.
		keyValues[0] = new DKNVPair(DK_ICM_SYSTEM_ATTR_RMCODE, new Short((short)getRMCode()));
    	keyValues[1] = new DKNVPair(DK_ICM_SYSTEM_ATTR_SMSCOLLCODE, new Short((short)this.getSMSCollCode()));
    	keyValues[2] = new DKNVPair(DK_ICM_SYSTEM_ATTR_RESOURCELENGTH, new Double(getResourceLength()));
		
    	// May throw DKException 7177 when the type cannot be resolved, which makes getKeyValues
    	// fail for resources with content and no known type.
    	Integer mimetypeId = new Integer(this.getMimeTypeId());  
                
        keyValues[3] = new DKNVPair(DK_ICM_SYSTEM_ATTR_MIMETYPEID, mimetypeId);

		// timestamps may be unset
		DKTimestamp objDefTs = null;
		if(getObjectUpdatedTS() != null){
			// Timestamp.valueOf accepts only the JDBC yyyy-mm-dd hh:mm:ss[.f...] form and throws
			// IllegalArgumentException for any other string; an unset timestamp yields a pair
			// whose value is null.
			objDefTs = new DKTimestamp(Timestamp.valueOf(getObjectUpdatedTS()));
			}

		keyValues[4] = new DKNVPair(DK_ICM_SYSTEM_ATTR_OBJECTUPDATED, objDefTs);

    	keyValues[5] = new DKNVPair(DK_ICM_SYSTEM_ATTR_RESOURCEFLAG, new Short(this.getResoureFlag()));
    	keyValues[6] = new DKNVPair(DK_ICM_SYSTEM_ATTR_XDOCLASSID, new Integer(this.getXDOClassId()));
    	keyValues[7] = new DKNVPair("EXTOBJECTNAME", this.getExtObjectName());

		objDefTs = null;
		if(getObjectCreatedTS() != null){
			objDefTs = new DKTimestamp(Timestamp.valueOf(this.getObjectCreatedTS()));
			}		

		keyValues[8] = new DKNVPair(DK_ICM_SYSTEM_ATTR_OBJECTCREATED, objDefTs);
                
		if (logger.isEnabled_debug())	{
			for (int i = 0 ;i<7; i++) {
		  		logger.debug(" get key values, name ["+keyValues[i].getName()+"], value["+keyValues[i].getValue()+"]");
            }
		}
    }
    
    
    /**
     * text resources add no key values of their own
     */
    private void getTextAttrKeyValues(DKNVPair[] keyValues)
		throws com.ibm.mm.sdk.common.DKException, 
		java.lang.Exception 
	{
	}	
	
	
    /**
     * fills the stream key values into keyValues[9..11]
     */
    private void getStreamAttrKeyValues(DKNVPair[] keyValues)
		throws com.ibm.mm.sdk.common.DKException, 
		java.lang.Exception
    {
        // Only the group, duration in seconds and bitrate are exported; the other media values are
        // stored but not written here.
        keyValues[9] = new DKNVPair("MEDIAASSETGRP", this.getStreamGroup());
    	keyValues[10] = new DKNVPair("MEDIADURSECONDS", new Integer (this.getStreamDuration()));
		keyValues[11] = new DKNVPair("MEDIABITRATE", new Integer (this.getStreamBitrate()));
		
        if (logger.isEnabled_debug())	{
            for (int i = 9 ;i< 12; i++) {
		  	    logger.debug(" get key values, name ["+keyValues[i].getName()+"], value["+keyValues[i].getValue()+"]");
            }
        }
	}
    
	/**
	 * return the number of attributes for the corresponding class ID
	 */	
	private int getKeyValueCount(int classId)
		throws DKException, Exception 
	{
		// Requires a prior setDatastore, since _ds is used directly; the class id selects the
		// classification whose attribute group gives the count.
		DKDatastoreDefICM dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
		DKAttrGroupDefICM attrGrpDef = (DKAttrGroupDefICM)dsDef.retrieveAttrGroup(dsDef.retrieveXdoClassification(classId).getAttrGroupId());
		return attrGrpDef.getAttrCount();
	}
	
	/**
	 * Defaults to "-1" and is only stored and returned.
	 */
	private String oldVersionId = "-1";
	public void setOldVersionId(String oldVersionId){
		this.oldVersionId = oldVersionId;
	}
    
    	public String getOldVersionId(){
    		return oldVersionId;    	
    	}

        public void setChangedFlag(boolean changed){
		_changed = changed;
	}
	
	public boolean getChangedFlag(){
		return _changed;
	}
	
	/**
	 * Package-private, defaults to -1, and is only stored and returned.
	 */
	int partVersionControl = -1;
	public void setPartVersionControl(int partVersionControl){
		this.partVersionControl = partVersionControl;
	}
	
	public int getPartVersionControl(){
		return partVersionControl;
	}
	
	// temporary RM code, collection code and resource flag
	int tempRMCode = 0;
	/**
	 * These defaults of 0 are only stored and returned through the accessors below.
	 */
	int tempCollCode = 0;
	int tempResourceFlag = 0;
	
	//Variables for resource meta attributes
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_RMCODE               	= "RMCODE";
	/**
	 * The names setKeyValues matches case-insensitively and getLobAttrKeyValues writes out.
	 */
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_SMSCOLLCODE          	= "SMSCOLLCODE";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_RESOURCELENGTH       	= "RESOURCELENGTH";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_MIMETYPEID           	= "MIMETYPEID";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_OBJECTUPDATED        	= "OBJECTUPDATED";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_RESOURCEFLAG         	= "RESOURCEFLAG";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_XDOCLASSID           	= "XDOCLASSID";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_EXTOBJECTNAME        	= "EXTOBJECTNAME";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_OBJECTCREATED        	= "OBJECTCREATED";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_LANGUAGECODE        	= "LANGUAGECODE";
	public static final java.lang.String DK_ICM_SYSTEM_ATTR_FORMAT        			= "FORMAT";
	
	public void setTempRMCode(int tempRMCode){
		this.tempRMCode = tempRMCode;
	}
	
	public int getTempRMCode(){
		return tempRMCode;
	}
	
	public void setTempCollCode(int tempCollCode){
		this.tempCollCode = tempCollCode;
	}
	
	public int getTempCollCode(){
		return tempCollCode;
	}
	
	public void setTempResFlag(int tempResourceFlag){
		this.tempResourceFlag = tempResourceFlag;
	}
	
	public int getTempResFlag(){
		return tempResourceFlag;
	}
	
}
