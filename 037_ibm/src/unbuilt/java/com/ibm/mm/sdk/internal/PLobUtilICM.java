/*
 * Helper for large-object work against a datastore: it caches the datastore, its definition and
 * the library-server and resource-manager configuration objects derived from them, then answers
 * lookups of resource managers, SMS collections, HTTP access types and replica lists, and runs
 * checks on free heap, pending-state flags, item classification and version numbers. The datastore
 * comes from the two-argument constructor or setDatastore; validateSMSCollection, getCollNameById
 * and getRMNameById load the configuration lazily when rmCfg is null, while getRM,
 * getCollIdByName, getReplicaCollection and getHttpAccessType(int) use rmCfg as it stands. Replica
 * strings flow prepareReplicasList, getReplicaCollection, createReplicaTupleList, createRMInfo
 * (getRM, getCollNameById, getHttpAccessType), createReplicaTuple. The trcBuf StringBuffer is
 * shared state reused across calls for log text.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessTypeDef;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLSConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKRMSMSPairDefICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PLobUtilICM
{
    /**
     * Set by the two-argument constructor or setDatastore; getConfigurationMgmt throws message 458
     * while it is null.
     */
    dkDatastore _ds = null;
    /**
     * Definition of _ds; getConfigurationMgmt fills it only when null, while setDatastore always
     * replaces it.
     */
    DKDatastoreDefICM _dsDef = null;
    /**
     * Resource-manager configuration used by the lookups below; null until getConfigurationMgmt
     * has run.
     */
    DKRMConfigurationMgmtICM rmCfg = null;
    /**
     * Library-server configuration, filled together with rmCfg by getConfigurationMgmt.
     */
    DKLSConfigurationMgmtICM lsCfg = null;

    /**
     * Scratch text for log messages; each user calls setLength(0) after logging so the next
     * message starts empty.
     */
    private StringBuffer trcBuf = new StringBuffer();
    /**
     * Left null by the no-argument constructor, and many methods here call it without a null
     * check, so it has to be set before they run.
     */
    dkLog logger = null;
    /**
     * Read by checkForAvailableMemory for heap figures; each constructor sets it.
     */
    private Runtime runtime;

    /**
     * Leaves the datastore, configuration objects and logger null; lookups need setDatastore
     * first, and methods that log need a logger.
     */
    public PLobUtilICM()
    {
        runtime = Runtime.getRuntime();
    }

    
    /**
     * Sets only the logger; configuration lookups still need setDatastore before they run.
     */
    public PLobUtilICM(dkLog log)
    {
        logger = log;
        runtime = Runtime.getRuntime();
    }
    
    /**
     * getConfigurationMgmt runs before logger is assigned. That method logs only when _ds is null,
     * and a null ds already ends in an exception from datastoreDef() before that point.
     */
    public PLobUtilICM(dkDatastore ds, dkLog log) throws Exception
    {
      _ds = ds;
      _dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
      getConfigurationMgmt();
      logger = log;
      runtime = Runtime.getRuntime();
    }

    /**
     * Get the configuration management objects of the library server and the resource managers
     */
    public void getConfigurationMgmt() throws DKException, Exception
    {
      // With no datastore nothing can be derived, so the error is logged and message 458 is
      // thrown.
      if (_ds == null)
      {
        logger.error("PLobUtilICM::getConfigurationMgmt() --> datastore is not set for this object");
        throw new DKException(DKMessage.getMessage(458));
      }
      // Only filled when absent; the constructor and setDatastore assign _dsDef themselves before
      // calling here.
      if (_dsDef == null)
        _dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
      
      // The chain definition, admin, configuration management yields both configuration objects
      // from one datastore.
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM)_dsDef.datastoreAdmin();
      DKConfigurationMgmtICM configMgmt = (DKConfigurationMgmtICM)dsAdmin.configurationManagement();
      lsCfg = configMgmt.lsConfigurationMgmt();
      rmCfg = configMgmt.rmConfigurationMgmt();

    } // getConfigurationMgmt()
    

    /*************************************************************************************************
    This function copies the data in the streaming manner, in chunks of 256 bytes.
    @param inStream The inputStream of the source.
    @param outStream The outputStream of the destination.
    @throws DKException DKException from SDK.
    @throws Exception Any other exeption from java.
    ***************************************************************************************************/
    private void streamCopy(InputStream inStream ,OutputStream outStream )  throws DKException,Exception
    {

    	// Both stream monitors are held for the whole copy, input first, then output. Neither
    	// stream is flushed or closed here.
    	synchronized (inStream) {
    		synchronized (outStream) {
    			int c;
    			// read returns -1 at the end and each write uses the count actually read, so 600
    			// bytes go out as 256, 256 and 88.
    			byte[] b = new byte[256];
    			while ((c = inStream.read(b)) != -1) {
    				outStream.write(b, 0, c);
    			}
    		}
    	}

    }//End of streamCopy()

    /**************************************************************************************************
    This method checks the availability of memory .
    If adequate memory is not available this method throws an error.
    @param objectSize The objectSize of the dkLOB.This is used for checking the availablity.
    @throws DKException if the memory is not adequate.
     ***************************************************************************************************/

    public void checkForAvailableMemory(int objectSize) throws DKException
    {

    	// objectSize is compared with the heap the JVM can still obtain (maximum heap less the heap
    	// in use). For example, 300 MB against a 256 MB maximum heap throws 5372.
    	long totalMem = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    	// Only a strict excess throws, so an object exactly equal to the remaining heap passes.
    	// objectSize is an int, which limits the sizes this check can see.
    	if( objectSize > totalMem ) 
        {       	trcBuf.append("The object with ").append(objectSize).append(" cannot be retrieved");
        	trcBuf.append(" into memory as there was not");
        	trcBuf.append("enough memory ").append(totalMem).append(" available in the");
        	trcBuf.append(" virtual machine. use other methods");
        	trcBuf.append("such as retrieve to file or change the default heap size in");
        	trcBuf.append("the virtual machine");
        	// The message is logged and the buffer cleared before DKException 5372 is thrown with
        	// its code.
        	logger.error(trcBuf.toString());
        	trcBuf.setLength(0);
        	throw new DKException(DKMessageICM.getMessage(5372), 5372);
        }

    } // checkForAvailableMemory()

    
    /**
     * Reads a whole file into an array sized from File.length() cast to int. The loop repeats
     * because one read may return fewer bytes than asked.
     */
    private byte[] streamCopyToMemory( String fileName) throws DKException,Exception
    
	{
  		File myFile = new File(fileName);
  		FileInputStream fs = new FileInputStream(myFile);
  		int size = (int)myFile.length();
  		byte[] myBytes = new byte[size] ;
  		int offset = 0 ;
  		int remaining = size;
  		int result;
  		// A 10,000-byte file read as 8192 then 1808 leaves remaining at 0 and stops. An empty file
  		// asks for zero bytes, gets 0 and returns an empty array.
  		do   {
  			result=fs.read(myBytes,offset,remaining);
  			offset += result;
  			remaining -= result;
  		} while (result != -1 && remaining != 0);
  		fs.close();
  		return myBytes ;
	}

	/**
	 * Same fill loop for a stream of known size. objectSize is narrowed to int, and if the stream
	 * ends early the rest of the array stays zero.
	 */
	private byte[] streamCopyToMemory( long objectSize,InputStream inStream) throws DKException,Exception
    {
    	int intobjectSize = (int)objectSize;
    	byte[] bobj = new byte[intobjectSize];
    	int off = 0 ;
  		int remaining = intobjectSize;
  		int result;
  		do   {
  			result=inStream.read(bobj,off,remaining);
  			off += result;
  			remaining -= result;
  		} while (result != -1 && remaining != 0);
  		// The caller's stream is closed here, so it cannot be read again after this call.
  		inStream.close();
  		return bobj;
  	}
  	
  	/**
     * internal function to set the datastore
     */
    public void setDatastore(dkDatastore ds) throws DKException, Exception
    {
        _ds = ds;
        // Unlike getConfigurationMgmt, _dsDef is always replaced, so switching datastores
        // refreshes the definition and both configuration objects.
        _dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
        getConfigurationMgmt();
    }

    /**
     * internal function to get the datastore
     */
    public dkDatastore getDatastore()
    {
        return _ds;
    }


    /**
     * Find the HTTP access type of the specified resource manager.
     * If none matches, null is returned.
     */
    public DKAccessTypeDef getHttpAccessType(int rmCode)
    	throws DKException, Exception
    {
        DKAccessTypeDef atList = null;

        // rmCode is narrowed to short, and rmCfg must already be loaded because this overload does
        // not call getConfigurationMgmt.
        DKResourceMgrDefICM rm = rmCfg.retrieveResourceMgrByID((short) rmCode);
        dkIterator iter2 = rm.getAccessType().createIterator();
        while ( iter2.more()) 
        {
	    	atList = (DKAccessTypeDef) iter2.next();
	    	// The name comparison ignores case, so HTTP and Http also match, and the first match
	    	// ends the search.
	    	if (atList != null && atList.getName().equalsIgnoreCase("http"))
	    		return atList;
        }
        return null;
    } // getHttpAccessType()

     /**
     * Find the HTTP access type of the given resource manager.
     * If none matches, the last access type looked at is returned.
     */
    public DKAccessTypeDef getHttpAccessType(DKResourceMgrDefICM rm)
    	throws DKException, Exception
    {
        DKAccessTypeDef atList = null;

        // An empty access-type list gives null. createRMInfo only sets protocol, port and servlet
        // data when the result is non-null.
        dkIterator iter2 = rm.getAccessType().createIterator();
        while ( iter2.more()) 
        {
	    	atList = (DKAccessTypeDef) iter2.next();
	    	if (atList != null && atList.getName().equalsIgnoreCase("http"))
	    		break;
        }
        // After a miss, atList holds the last element iterated, which may be a non-HTTP type.
        return atList;
    } // getHttpAccessType()

    public DKAccessTypeDef getFtpAccessType(int rmCode)
    {
    	return null;
    }

    /**
     * Validate the SMS collection name against the repository
     * @returns true if given SMS collection name is present for the given resourcemgr code
     */
    public boolean validateSMSCollection(String smsName, short rmCode)
    	throws DKException, Exception
    {
    	DKSMSCollectionDefICM coll = null;
    	
    	// A null name returns false before any configuration is loaded.
    	if (smsName == null)
    		return false;
    	// Loads rmCfg lazily; with no datastore, getConfigurationMgmt throws instead of this
    	// method returning false.
    	if (rmCfg == null)
    		getConfigurationMgmt();
    	
    	if (rmCfg != null)
    	{
    		// A failing lookup is logged and reported as false rather than propagated.
    		try {
   				coll = (DKSMSCollectionDefICM)rmCfg.retrieveSMSCollection(smsName, rmCode);
   			} 
   			catch (Exception ex)
   			{
   				logger.error("PLobUtilICM::validateSMSCollection()-->retrieveSMSCollection(" + smsName + ",rmCode=" + rmCode + ") failed");
   				return false;
   			}
    		if (coll != null)
    			return true;
    	}
    	return false;
    } // validateSMSCollection()

    /**
     * fetch the sms collection id using the name and resource manager code
     */
    public int getCollIdByName(String smsName, int rmCode)
    	throws DKException, Exception
    {
    	int collId = -1;
    	// No lazy load here, so rmCfg must be set; rmCode is narrowed to short.
    	DKSMSCollectionDefICM coll = (DKSMSCollectionDefICM)rmCfg.retrieveSMSCollection(smsName, (short)rmCode);
   		// A missing collection throws 3911, whereas validateSMSCollection returns false in the
   		// same case.
   		if (coll == null)
    	{
    		logger.error("PLobUtilICM::getCollNameById()-->retrieveSMSCollectionByID(" + 
    				     "SMSCollectionName=" + smsName +
    					 ",RMCode=" + rmCode + ")" +
    					 "--> returned NULL");
    		throw new DKException(DKMessageICM.getMessage(3911));
    	}
    	
    	return coll.getSMSCollectionCode();
    } // getCollIdByName()

    /**
     * fetch the name of the sms collection with the given id and resource manager code,
     * or null if it cannot be retrieved.
     */
    public String getCollNameById(int smsCollId, int rmCode)
    	throws DKException, Exception
    {
    	String smsName = null;
        try {
        	
        	// Loads rmCfg lazily; a DKException from that load lands in the first catch below.
        	if (rmCfg == null)
	    		getConfigurationMgmt();

	    	// Both the id and rmCode are narrowed to short.
	    	DKSMSCollectionDefICM coll = (DKSMSCollectionDefICM)rmCfg.retrieveSMSCollectionByID((short)smsCollId, (short)rmCode);
	    	if (coll == null)
	    	{
	    		logger.error("PLobUtilICM::getCollNameById()-->retrieveSMSCollectionByID(" + 
	    				     "SMSCollectionID=" + smsCollId +
	    					 ",RMCode=" + rmCode + ")" +
	    					 "--> returned NULL");
	    		// This exception is caught just below, so a missing collection ends as a null name
	    		// rather than an exception.
	    		throw new DKException(DKMessageICM.getMessage(3911));
	    	}
	    	smsName = coll.getName();
        }
        catch(DKException de)
        {
        	// nothing to do here, the name stays null
        }
        catch (Exception e) {
            // Non-DK failures are logged through DKLogAccessor, not the instance logger. Either
            // way the method returns null instead of propagating.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    	
    	return smsName;	
    } // getCollNameById()


	/**
	 * fetch the name of RM
	 */
	public String getRMNameById(int rmCode)
		throws DKException, Exception
	{
		DKResourceMgrDefICM coll = null;
		String rmName = null;

		// Loads rmCfg lazily, like getCollNameById.
		if (rmCfg == null)
			getConfigurationMgmt();

			
		// rmCode is narrowed to short before the lookup.
		coll = (DKResourceMgrDefICM)rmCfg.retrieveResourceMgrByID((short)rmCode);
		if (coll == null)
		{
			logger.error("PLobUtilICM::getRMNameById()-->retrieveResourceMgrByID(" + 
							 "RMCode=" + rmCode + ")" +
							 "--> returned NULL");
			// Unlike getCollNameById, a missing resource manager propagates as DKException 3901.
			throw new DKException(DKMessageICM.getMessage(3901));
		}
		rmName = coll.getName();
	
		return rmName;				
	} // getRMNameById

	/**
	 * No lazy load and no null check here; createRMInfo treats a null result as a replica to skip.
	 */
	public DKResourceMgrDefICM getRM(int rmCode)
		throws Exception
	{
		return rmCfg.retrieveResourceMgrByID((short)rmCode);
	}


	/**
	 * Get the sms replica collection given the RMName and smsCollection name
	 */ 
	public dkCollection getReplicaCollection(String rmName, String smsName) 
		throws DKException, Exception
	{
		// rmCfg must already be loaded and the collection must exist, since listReplica is called
		// on the result directly.
		DKSMSCollectionDefICM srcSMS = (DKSMSCollectionDefICM) rmCfg.retrieveSMSCollection(smsName,rmName);
		return srcSMS.listReplica();
	}

	/**
	 * Get the sms replica collection given the RMCode and smsCollection name
	 */ 
	public dkCollection getReplicaCollection(int rmCode, String smsName) 
		throws DKException, Exception
	{
		// Same as the name-based overload, but the resource manager is given by code narrowed to
		// short.
		DKSMSCollectionDefICM srcSMS = (DKSMSCollectionDefICM) rmCfg.retrieveSMSCollection(smsName,(short)rmCode);
		return srcSMS.listReplica();
	}

	/**
	 * Create the replica list string from the collection of replicas
	 */ 
	public String prepareReplicasList(String rmName, String smsName) 
		throws DKException, Exception
	{
		String replStr = null;
		dkCollection replicaColl = getReplicaCollection(rmName, smsName);
		StringBuffer replicaList = null;
		// A null replica collection gives a null string, while an empty one gives an empty string
		// because no tuple is appended.
		if (replicaColl != null)
		{
			replicaList = new StringBuffer();
			createReplicaTupleList(replicaList, replicaColl);
			replStr = replicaList.toString();
		}

		return replStr;
	}

	/**
	 * Create the replica list string from the collection of replicas
	 */ 
	public String prepareReplicasList(int rmCode, String smsName) 
		throws DKException, Exception
	{
		String replStr = null;
		// Same flow as the name-based overload, with the collection found by resource manager
		// code.
		dkCollection replicaColl = getReplicaCollection(rmCode, smsName);
		StringBuffer replicaList = null;
		if (replicaColl != null)
		{
			replicaList = new StringBuffer();
			createReplicaTupleList(replicaList, replicaColl);
			replStr = replicaList.toString();
		}

		return replStr;
	}

	/**
	 * Create the list of replica list string from replica tuple
	 */ 
	public StringBuffer createReplicaTupleList(StringBuffer str, dkCollection replicaColl) 
		throws DKException, Exception
	{
		dkIterator replIter = null, rmIter = null;
		DKRMSMSPairDefICM replSms = null;
		DKResourceMgrDefICM rm = null;
		DKAccessTypeDef aDef = null ;
		DKRMInfoICM rmInfo = null;
		int count = -1;
		int i = -1;

		if (replicaColl != null)
		{	
			replIter = replicaColl.createIterator();
			count = replicaColl.cardinality();
			// i counts tuples written, not replicas visited, so skipped replicas leave no empty
			// slot. Replicas A, B and C with B unresolved give A-tuple,C-tuple.
			i=0;
			while (replIter.more())
			{
				replSms = (DKRMSMSPairDefICM)replIter.next();
				// A null result means getRM found no resource manager, and the replica is left out
				// of the list.
				rmInfo = createRMInfo(replSms.getRMCode(), replSms.getSMSCode());
				if (rmInfo == null)
					continue;
				// A comma goes before every written tuple except the first, so the list neither
				// starts nor ends with one.
				if (i > 0)
					str.append(",");
				i++;
				createReplicaTuple(str, rmInfo);
			}
		}
					
		return str;
	}

	/**
	 * Separates the five fields of one tuple, while commas separate tuples.
	 */
	private String RMTUPLESEP =":";
	/**
	 * Appends name, host, protocol, port and collection in that order, for example
	 * rm1:host1:http:80:coll1. Fields createRMInfo left unset appear as whatever their getters
	 * return.
	 */
	public void createReplicaTuple(StringBuffer sb, DKRMInfoICM rmInfo)
	{
		sb.append(rmInfo.getRMname()).append(RMTUPLESEP);
		sb.append(rmInfo.getHost()).append(RMTUPLESEP);
		sb.append(rmInfo.getProtocol()).append(RMTUPLESEP);
		sb.append(rmInfo.getPort()).append(RMTUPLESEP);
		sb.append(rmInfo.getCollection());
		
	}

        
    /**
     * Returns null only when getRM finds no resource manager; otherwise the object carries code,
     * name, host and collection id even if later lookups give nothing.
     */
    private DKRMInfoICM createRMInfo(int rmCode, int replSMSCode) 
        throws DKException, Exception
    {
        DKRMInfoICM infoObj = null;
        DKResourceMgrDefICM rmObj;
        DKAccessTypeDef aDef =null;
        
        rmObj = (DKResourceMgrDefICM)getRM(rmCode);
        if (rmObj != null)
        {
	    infoObj = new DKRMInfoICM();
            infoObj.setRMCode(rmCode);
            infoObj.setRMName(rmObj.getName());
            infoObj.setCollectionId(replSMSCode);
	    // getCollNameById returns null instead of throwing, so the collection name may be null
	    // here.
	    infoObj.setCollection(getCollNameById(replSMSCode, rmCode));
            // The fallback in getHttpAccessType(rm) means the protocol recorded can be the name of
            // a non-HTTP access type.
            aDef = getHttpAccessType(rmObj);
            infoObj.setHost(rmObj.getINETAddress());
            if (aDef != null)
            {
                infoObj.setProtocol(aDef.getName());
                infoObj.setPort(aDef.getPortNumber());
                infoObj.setServlet(aDef.getAccessData());
            }
        }
        return infoObj;
    }


      // operation type codes
      public static final int ICMSTORE = 1;
      /**
       * Operation codes run 1 to 17 without gaps; some lines declare two codes (12 with 13, 15
       * with 16).
       */
      public static final int ICMSTOREFROM =2;
      public static final int ICMSTOREFROMASYNC =3;
      public static final int ICMSTOREPART= 4;
      public static final int ICMSTOREFROMPART= 5;
      public static final int ICMSTOREFROMASYNCPART= 6;
      public static final int ICMREPLACE= 7;
      public static final int ICMREPLACEFROM= 8;
      public static final int ICMREPLACEFROMASYNC=9;
      public static final int ICMREPLACEPART =10;
      public static final int ICMREPLACEFROMPART= 11;
      public static final int ICMREPLACEFROMASYNCPART=12 , ICMCHANGESMS = 13;
      public static final int ICMCATALOG = 14;
      public static final int ICMQUERYSMS = 15, ICMRETRIEVE   = 16;
      public static final int ICMDELETE  = 17;
      
      
      //Primary action keys .
      public static final int ACTION_ADD = 1;
      /**
       * These keys reuse the values 1 to 4 of the operation codes, so the two sets cannot be told
       * apart by value alone.
       */
      public static final int ACTION_UPDATE =2;
      public static final int ACTION_RETRIEVE =3;
      public static final int ACTION_DELETE =4;

	/**
	 * Uses the object's own datastore rather than _ds, and finds its type through the pid's object
	 * type. It returns true only when the classification equals 3, after checkEntityTypeDef has
	 * accepted the definition.
	 */
	public boolean isPart( DKLobICM obj ) throws DKException, Exception
	{
		DKComponentTypeViewDefICM theObjTypeDef;
		dkDatastore ds = obj.getDatastore();
      	if (ds == null)
      	{
        	logger.error("PLobUtilICM::isPart()--> datastore is not set for this object");
      		throw new DKException(DKMessage.getMessage(458));
      	}

		DKDatastoreDefICM dsDef = (DKDatastoreDefICM)ds.datastoreDef();

		String objType = obj.getPidObject().getObjectType();
		theObjTypeDef = (DKComponentTypeViewDefICM)dsDef.retrieveComponentTypeView(objType);

		checkEntityTypeDef(theObjTypeDef, objType);

		// The cast expects the retrieved view to be an item type view.
		int className = ((DKItemTypeViewDefICM)theObjTypeDef).getClassification();
		return (className == 3)?true:false;
	}


	/**
	 * Checks in order: the definition exists (400), it is a root (5233), its id is not -1 (3654),
	 * and its component type id is not -1 (3642). The first failing check throws DKUsageError with
	 * that code.
	 */
	private void checkEntityTypeDef(DKComponentTypeViewDefICM obdef, String objType)
		throws DKUsageError
    {
		if (obdef == null)
			throw new DKUsageError(DKMessage.getMessage(400) +
			 				   objType, 400);

		if (!obdef.isRoot())
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(objType);
			throw new DKUsageError(	DKMessageICM.getMessage(5233),
									5233,
									inserts); 
		}
		else if (obdef.getIntId() == -1)
			throw new DKUsageError(	DKMessageICM.getMessage(3654) +
					   objType, 3654);
		else if( obdef.getComponentTypeId() == -1)
			throw new DKUsageError(	DKMessageICM.getMessage(3642) +
					   objType, 3642);
    }



	/**
	 * Check the resource flags before a retrieve.
	 * @return false if the object has no content, true otherwise
	 */
	public boolean checkResourceFlagForRetrieve(PResourceMetaICM resMeta) throws DKUsageError
	{
		boolean isContent = true;
    	// Tested in order, so an object both copy-pending and replace-pending reports 7152. No
    	// content is checked only when neither is pending, and it gives false instead of throwing.
    	if( resMeta.isCopyPending() )
    	{
    		logger.info("The object is copy in pending state.");
    		throw new DKUsageError(DKMessageICM.getMessage(7152), 7152);
		} else if( resMeta.isReplacePending() )
    	{
    		logger.info("The object is replace in pending state.");
    		throw new DKUsageError(DKMessageICM.getMessage(7153), 7153);
		} else if( resMeta.isNoContent( ) )
    	{
    		logger.info("There is not content set for the object.So retrieved the meta data only");
			isContent = false;
    	}

		return isContent;
	}

	/**
	 * Check the resource flags before a replace; throws if a copy or replace is pending.
	 */
	public boolean checkResourceFlagForReplace(PResourceMetaICM resMeta) throws DKUsageError
	{
    	// Same order as the retrieve check but with codes 7155 and 7156. No content is not
    	// checked, and true is returned whenever nothing is thrown.
    	if( resMeta.isCopyPending() ) {
    		logger.info("Cannot be replace the object , because the object is in copy pending state");
    		throw new DKUsageError(DKMessageICM.getMessage(7155), 7155);
		} else if( resMeta.isReplacePending() )
    	{
    		logger.info("Cannot be replace the object , because the object is in replace pending state");
    		throw new DKUsageError(DKMessageICM.getMessage(7156), 7156);
		}  

		return true;
	}

	/**
	 * Throws DKUsageError 385 for a null stream and returns false for any non-null one.
	 */
	public boolean validateInputStreamForStore(InputStream inStr, long objectSize) throws DKException,Exception
	{
		boolean storeFromFile = false;
		if(inStr == null )
		{
			// The trace line is written only when entry/exit tracing is enabled; the exception is
			// thrown either way.
			if (logger .isEnabled_trace_entry_exit())
        			logger.trace("Enter PLobUtilICM.validateInputStreamForStore()INPUTSTREAM PARM IS NULL");
	
    			throw new DKUsageError(DKMessage.getMessage(385),385);

		}
		return storeFromFile;
	}//End of validateInputStreamForStore

	/*
		Get the XDOClassId for the item type
	 */
	public int getXDOClassId(DKLobICM dl) 
		throws DKException, Exception
	{
		int xdoClassId = -1;

		// Looked up in the lob's own datastore definition by its object type. A missing type logs
		// and throws 3854.
		DKItemTypeViewDefICM itemType = (DKItemTypeViewDefICM)((DKDatastoreDefICM)dl.getDatastore().datastoreDef()).retrieveItemTypeView(dl.getObjectType());
		if (itemType == null)
		{
			logger.error("PLobUtilICM::getXDOClassId()--> RetrieveEntity with EntityName(" + 
				dl.getObjectType() + ") returned NULL");
			throw new DKException(DKMessageICM.getMessage(3854));
		}
		else
		{
			if (logger.isEnabled_debug())
				logger.debug("PLobUtilICM::getXDOClassId()-->XdoClassId for the itemType " + dl.getObjectType() + " is : " + itemType.getXDOClassID());
			// Every path that returns overwrites the initial -1 with the value stored on the item
			// type.
			xdoClassId = itemType.getXDOClassID();
		}

		return xdoClassId;
	}


	/**
	 * Returns true only when oldVersionId is greater than the pid's version, so old 5 against
	 * current 4 gives true, while 4 against 5 or 5 against 5 gives false. oldVersionId must be
	 * non-null for compareTo.
	 */
	public boolean versionIdChanged(DKPidICM localPid, Short oldVersionId) 
	{
      	if (logger.isEnabled_trace_entry_exit())
      	{
      		logger.trace_entry_exit(" + PLobUtilICM::versionIdChanged");
      	} 
      	if( logger.isEnabled_trace() )
		{
			// Uses the shared trcBuf and clears it after logging, like checkForAvailableMemory.
			trcBuf.append(" --pid : ").append(localPid);
			trcBuf.append(" --versionId : ").append(oldVersionId);
			logger.trace(trcBuf.toString());  
			trcBuf.setLength(0);
		} 

		//Get the Version number for comparision
		Short tmpversionId = new Short(localPid.getVersionNumber());
		
		if( logger.isEnabled_trace_entry_exit() )
		{
			logger.trace_entry_exit( " - PLobUtilICM::versionIdChanged" );
		}

		// Short.compareTo gives the sign of old minus current, so only a strictly older current
		// version counts.
		return  (oldVersionId.compareTo(tmpversionId) > 0);
	}


} // PLobUtilICM
