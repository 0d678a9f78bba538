package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.jaas.DKPrincipalICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.security.AccessController;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

/**
  * Implementation of IContentOperations for Content Manager.
  * This class is serializable.
  */

public class DKContentOperationsICM
    implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable {

  // User connection information
  private Hashtable  _dsConnectionList = new Hashtable();
  /**
   * These tables and _dsConnectionList share one key per library server: the trimmed, upper-cased
   * name set in PECMInit. getConnection and getMaxQueryResults upper-case the name they are given
   * but do not trim it.
   */
  private Hashtable  _dsConnUID = new Hashtable();
  private Hashtable  _dsConnAuth = new Hashtable();
  private Hashtable  _maxResultsList = new Hashtable();

  /**
   * The logger is static, so all instances share it and it is not part of the serialized state.
   */
  private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

  public void setMultiChildStringProperty(VWAttachment attachment,
                                          String attrName,
                                          String[] childAttrNames,
                                          String[] childAttrTypes,
                                          String[] childAttrValues,
                                          String[] newValues) throws Exception {

	    String   method = "DKContentOperationsICM::setMultiChildStringProperty(VWAttachment,String,String[],String[],String[],String[]) ";
	    String   schemaName = "";

	    int ddoCheckedOut = 0;
	    DKDatastoreICM dsICM = null;
	    DKDDO  ddo = null;
	    try
	    {
      if (logger.isEnabled_trace_entry_exit())
  	  logger.trace_entry_exit("+ DKContentOperationsICM::setMultiChildStringProperty(VWAttachment,String,String[],String[],String[],String[]) " + this);

	    	String   idString = "";
	    	String   dsName;
	    	DKDatastoreDefICM dsDef;
	    	DKChildCollection  childCollection = null;
	    	String childCompDdoName;
	    	short attrId;
	    	int attrType;
	    	DKDatastoreExtICM dsExt = null;
	    	String xError;
	    	int attrListDim = 0;
	    	int childCompDdoListDim = 0;
	    	int newValuesDim = 0;
	    	dkCollection   attrList = null;
	    	String local_childAttrName;
      if (logger.isEnabled_debug())
      {
		logger.debug(method + " attrName: " + attrName + " " + this);
		if(childAttrNames != null)
		{
          logger.debug(method + " number of childAttrNames: " + childAttrNames.length + " " + this);
		  for (int i = 0; i < childAttrNames.length; i++)
          {
            logger.debug(method + " childAttrNames[" + i + "] : " + childAttrNames[i] + " " + this);
		  }
		}
		if(childAttrTypes != null)
		{
	      logger.debug(method + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
	      for (int i = 0; i < childAttrTypes.length; i++)
          {
            logger.debug(method + " childAttrTypes[" + i + "] : " + childAttrTypes[i] + " " + this);
	      }
		}
		if(childAttrValues != null)
		{
	      logger.debug(method + " number of childAttrValues: " + childAttrValues.length + " " + this);
	      for (int i = 0; i < childAttrValues.length; i++)
          {
            logger.debug(method + " childAttrValues[" + i + "] : " + childAttrValues[i] + " " + this);
	      }
		}


      }

	    	// preliminary checks
	    	validateVWAttachment(attachment, method, true);

	    	dsName = attachment.getLibraryName();
	    	idString = attachment.getId();

	    	// get the connection to the ICM Datastore
	    	dsICM = getConnection(dsName, method);
	    	dsDef = (DKDatastoreDefICM) dsICM.datastoreDef();

	    	dsExt = (DKDatastoreExtICM) dsICM.getExtension("DATASTORE_EXTENSION");

	    	ddo = dsICM.createDDO(idString);
	    	// The child DDOs created below take the object type from the parent's pid.
	    	String objectType = ((DKPidICM) ddo.getPidObject()).getObjectType();
	    	childCollection = traverseAndValidate(dsICM, ddo, attrName, childAttrNames,
	    		childAttrTypes, childAttrValues, 0 , 0);

	    	local_childAttrName = getAttributeName(attrName);
	    	childCompDdoName = getChildCompTypeViewName(attrName);

	    	DKComponentTypeViewDefICM componentTypeViewDef =
	    		(DKComponentTypeViewDefICM)dsDef.retrieveComponentTypeView(childCompDdoName);
	    	// A child view name unknown to the datastore definition fails with 7317 before any
	    	// change is made.
	    	if (componentTypeViewDef == null) {
	    		String errmsgKey = DKMessageICM.getMessage(7317);
	    		xError = method + errmsgKey + " childCompTypeViewName: " +
	    			childCompDdoName + " ";
	    		throw new DKException (xError, 7317);
	    	}

	    	attrList = componentTypeViewDef.listAllAttributes(93);
	    	if (attrList != null) {
	    		attrListDim = attrList.cardinality();
	    	}
	    	if (childCollection != null) {
	    		childCompDdoListDim = childCollection.cardinality();
	    	}
	    	if (newValues != null) {
	    		newValuesDim = newValues.length;
	    	}

	    	// With more than one attribute in the child view, existing children are updated in
	    	// place, so the caller must pass exactly one value per stored child. For example, 3
	    	// stored children and 2 values fail with 7320. When no children are stored this check
	    	// is skipped.
	    	if (attrListDim > 1 && childCompDdoListDim > 0 && newValuesDim != childCompDdoListDim) {
	    		String errmsgKey = DKMessageICM.getMessage(7320);
	    		xError = method + errmsgKey + " persistent number of child components: "
	    			+ childCompDdoListDim + ", ";
	    		xError += "user specified number of attribute values: "
	    			+ newValuesDim + " ";
	    		throw new DKException (xError, 7320);
	    	}

	    	// A child view with a single attribute is replaced wholesale. Every existing child is
	    	// dropped and one new child is created per value, so passing no values leaves the
	    	// collection empty.
	    	if ( attrListDim == 1) {
	    		// Remove all current values when any exist first
	    		if (childCollection != null && childCollection.cardinality() > 0) {
	    			childCollection.removeAllElements();
	    		} else if (childCollection == null && newValuesDim > 0) {
	    			childCollection = new DKChildCollection ();
	    		}

	    		if (newValuesDim > 0) {
	    			for (int i = 0; i < newValuesDim; i++) {
	    				DKDDO tmpChildDdo = dsICM.createChildDDO(objectType, childCompDdoName);
	    				childCollection.addElement(tmpChildDdo);
	    			}
	    		}

	    	} else if (attrListDim > 1 && childCompDdoListDim == 0) {

	    		// With several attributes and no stored children, one new child is created per
	    		// value. With no values the collection is left as it was.
	    		if (childCollection == null && newValuesDim > 0) {
	    			childCollection = new DKChildCollection ();
	    		}
	    		if (newValuesDim > 0 && childCollection != null) {
	    			for (int i = 0; i < newValuesDim; i++) {
	    				DKDDO tmpChildDdo = dsICM.createChildDDO(objectType, childCompDdoName);
	    				childCollection.addElement(tmpChildDdo);
	    			}
	    		}

	    	}

	    	// update the CollectionProperty item with the new values ...
	    	if (childCollection != null && childCollection.cardinality() > 0 && newValuesDim > 0) {
	    		// Values are assigned in iteration order: newValues[0] goes to the first child,
	    		// newValues[1] to the second, and so on. A null entry clears the attribute instead
	    		// of setting it.
	    		dkIterator itr = childCollection.createIterator();
	    		int currEntry = 0;
	    		while (itr.more()) {
	    			DKDDO tmpChildDdo = (DKDDO) itr.next();
	    			attrId = tmpChildDdo.dataId(local_childAttrName);
	    			// A non-positive id from dataId fails with 7302, and an attribute type other
	    			// than 1 fails with 7303. Either error stops the loop before checkout.
	    			if (attrId > 0) {
	    				// The "type" property is cast to Short, so any other type raises
	    				// ClassCastException.
	    				attrType = ((Short) tmpChildDdo.getDataPropertyByName(attrId, "type")).shortValue();
	    				if (attrType == 1) {
	    					if (newValues[currEntry] != null) {
	    						tmpChildDdo.setData(attrId, newValues[currEntry]);
	    					} else {
	    						tmpChildDdo.setNull(attrId);
	    					}

	    				} else {
	    					String errmsgKey = DKMessageICM.getMessage(7303);
	    					xError = method + errmsgKey + " attrName: " + local_childAttrName + " propertyType: " + attrType + " ";
	    					throw new DKException (xError, 7303);
	    				}

	    			} else {
	    				String errmsgKey = DKMessageICM.getMessage(7302);
	    				xError = method + errmsgKey + " attrName: " + local_childAttrName + " ";
	    				throw new DKException (xError, 7302);
	    			}

	    			currEntry++;

	    		}
	    	}

	    	// checkout item and update it ...
	    	dsExt.checkOut(ddo);
	    	// ddoCheckedOut is set only after checkOut returns, so the catch block checks the item
	    	// back in only when this call holds the checkout. A failure inside checkOut itself
	    	// leaves nothing to undo.
	    	ddoCheckedOut = 1;
	    	// The item is written only after every child value has been set in memory. An
	    	// exception in the value loop leaves the method before checkout, so no item stays
	    	// checked out.
	    	ddo.update(8192);
	    	
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::setMultiChildStringProperty(VWAttachment,String,String[],String[],String[],String[]) " + this);  	   
  	   
	    }
	    catch (Exception e)
	    {
      logger.error( PDKLogUtil.format_msg_exception(e) );
		  // try to checkin ddo
		  try {
			  // This runs when the update fails after a successful checkout. Any error from
			  // checkIn is swallowed, so the original exception is the one rethrown.
			  if (ddoCheckedOut == 1 && dsICM != null && ddo != null) {
			  	dsICM.checkIn(ddo);
			  }
		  } catch ( Exception ex ) { ; }

		  if ( attachment != null )
		  {
		  	  String dsName = attachment.getLibraryName();
		  	  try {
	  			  // After any failure the named connection is validated again, so a dropped
	  			  // session is replaced in _dsConnectionList before the next call. Errors here are
	  			  // only logged.
	  			  if ( dsName != null && !dsName.equals("") )
	  				  validateConnection( dsName, method );
		  	  } catch(Exception ex) { logger.error( PDKLogUtil.format_msg_exception(ex) ); }
		  }

		  // Only the message is carried over; the DKException error code and the original stack
		  // trace are not kept in the new Exception.
		  throw new Exception(e.getMessage());
	    }

  }

  public void cancelCheckout(VWAttachment attachment) throws Exception {
	    try {
	    	// Every call ends in an exception carrying message 482, which is then rethrown as a
	    	// plain Exception.
	    	String errmsgKey = DKMessage.getMessage(482);
	    	throw new DKException (errmsgKey + " Content Manager [DKContentOperationsICM.cancelCheckout(VWAttachment)]",
	    		482);
	    }
	    catch (Exception e)
	    {
	      logger.error( PDKLogUtil.format_msg_exception(e) );
		  throw new Exception(e.getMessage());
	    }
  }

  /**
    * PECMInit initializes each user's connection object(s) per CM Library
    * server connection.
    */
  public void PECMInit() throws Exception {
	  try
	  {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::PECMInit() " + this);
	    int intDsCount;
	    int i;
	    DKDatastoreICM dsConn;

		// obtain the User connection information
	  	// information from JAAS Authentication
  	    Subject subject = null;
  	    // The subject comes from the caller's access-control context. When no JAAS subject is
  	    // bound it is null and the call fails with 7304.
  	    subject = Subject.getSubject(AccessController.getContext());
  	
  	
  	    String method = "DKContentOperationsICM::PECMInit() ";
  	    String  errorStr = "";
  		
  	    // check fields
  	    if (subject == null) {
  	    	errorStr = DKMessageICM.getMessage(7304);
  		    throw new DKException (method + errorStr, 7304);
  	    }
  		
  	    Set allPrincipals = null;
  	    try {
  	    	allPrincipals = subject.getPrincipals();
  	    } catch (Exception e) {
  	    	errorStr = DKMessageICM.getMessage(7305);
  	    	throw new DKException (method + errorStr + " " + e, 7305);
  	    }
  	    if ( allPrincipals == null ) {
  	    	errorStr = DKMessageICM.getMessage(7306);
  		    throw new DKException (method + errorStr, 7306);	    	
  	    }
  	    Iterator it = allPrincipals.iterator();
  	    if (it == null || !it.hasNext()) {
  	    	errorStr = DKMessageICM.getMessage(7306);
  	    	throw new DKException (method + errorStr, 7306);
  	    }
  	
  	    Principal tmpPrincipal = null;
  	    boolean foundCMPrincipal = false;
  	    // Only the first DKPrincipalICM is used and any later ones are ignored. An empty principal
  	    // set and a set with no such principal both fail with 7306.
  	    while (!foundCMPrincipal && it.hasNext()) {
  	    	tmpPrincipal = (Principal) it.next();
     	    if (logger.isEnabled_debug())
     	     logger.debug("  " + method + "Principal: " + tmpPrincipal + " " + this);
  	    	if (tmpPrincipal instanceof DKPrincipalICM) {
  	    		foundCMPrincipal = true;
  	    	}
  	    }
  	    if (!foundCMPrincipal) {
  	    	errorStr = DKMessageICM.getMessage(7306);
  	    	throw new DKException (method + errorStr, 7306);
  	    }
  	
  	    String userid       = ((DKPrincipalICM)tmpPrincipal).getName();
  	    String[] dsList   = ((DKPrincipalICM)tmpPrincipal).getServers();
  	    String passwd = ((DKPrincipalICM)tmpPrincipal).getAuth();
  	    String[] maxResultsList = ((DKPrincipalICM)tmpPrincipal).getMaxResults();
  	    String dsName = "";
  	
  	    // A null server list counts as zero servers, so init succeeds without opening any
  	    // connection.
  	    if(dsList != null) {
  		    intDsCount = dsList.length;
  	    }
  	    else {
  		    intDsCount = 0;
  	    }
  		
  	    int maxResultsListCount = 0;
  	    if ( maxResultsList != null )
  		maxResultsListCount = maxResultsList.length;
  		
   	    if (logger.isEnabled_debug())
   	     logger.debug("  " + method + "Userid: " + userid + " " + this);
   	    if (logger.isEnabled_debug())
   	     logger.debug("  " + method + "Number of CM Library Servers specified: " + intDsCount + " " + this);
   	    if (logger.isEnabled_debug())
   	     logger.debug("  " + method + "Number of Max Results List specified: " + maxResultsListCount + " " + this);
  	
    	PEnDeCrypt decrypted = new PEnDeCrypt();
    	passwd = decrypted.decrypt( passwd );
  	
  	    // Each server is connected and stored before the next one. If a later server fails, the
  	    // entries for earlier servers stay in the tables and the exception is rethrown.
  	    for (i = 0; i < intDsCount; i ++) {
	       dsConn = new DKDatastoreICM();

		    // store the connection locally using the upper case form
		    // of the DS Name as the key
	      dsName = dsList[i].trim().toUpperCase();
	      if (logger.isEnabled_debug())
	       logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - connecting to datastore - user: " + userid + " ds: " + dsConn + " " + this);
	      dsConn.connect( dsList[i] , userid, passwd, "" );
  		  if (logger.isEnabled_debug())
  		   logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - connected to datastore - user: " + userid + " ds: " + dsConn + " key: " + dsName + " " + this);
  		
	      _dsConnectionList.put(dsName, dsConn);
	      _dsConnUID.put( dsName, userid );
	      _dsConnAuth.put( dsName, passwd );

  		  // This default is used only when the principal supplies no max-results list at all.
  		  int maxResultsValue = 50;
  		  if ( maxResultsListCount > 0            ) {
  		  	// A list that is present is read by server index, so it needs at least as many entries
  		  	// as servers, each a base-10 integer. Otherwise the index or parse exception aborts
  		  	// init.
  		  	maxResultsValue = Integer.parseInt(maxResultsList[i],10);
  		    	if (logger.isEnabled_debug())
  		    		logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - query max results for searchForMany() : " + maxResultsValue + " " + this);
  		    
  		    	Integer value = new Integer(maxResultsValue);
  		      _maxResultsList.put(dsName, value );
  		}
  		  else {
  		    	if (logger.isEnabled_debug())
  		    		logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - default query max results for searchForMany() : " + maxResultsValue + " " + this);
  		    
  		    	Integer value = new Integer(maxResultsValue);
  		      _maxResultsList.put(dsName, value );
  		}
  	    }
  	    
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::PECMInit() " + this);  	   
  	   
	  }
	  catch(Exception e)
	  {
      logger.error( PDKLogUtil.format_msg_exception(e) );
		  throw new Exception(e.getMessage());
	  }
  }

  public void PECMStop() throws Exception {
	  try{

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::PECMStop() " + this);  	   
  	   
	    Enumeration  ds_elements = _dsConnectionList.elements();
	    DKDatastoreICM dsICM = null;
	    String dsName = "";
	    String userid = "";
	    int dsNum = 1;
	    // If disconnect or destroy fails, the loop stops before the tables are cleared, so the
	    // remaining connections stay open and listed.
	    while( ds_elements.hasMoreElements() )
	    {
		    dsICM = (DKDatastoreICM)ds_elements.nextElement();

		    if( dsICM != null )
		    {
	          dsName = dsICM.datastoreName();
	          userid = dsICM.userName();
		      if (logger.isEnabled_debug())
		       logger.debug("  DKContentOperationsICM::PECMStop() CM Library Server " + dsNum + " : " + dsName + " - disconnecting to datastore - user: " + userid + " ds: " + dsICM + " " + this);  	   
	          dsICM.disconnect();
		      if (logger.isEnabled_debug())
		       logger.debug("  DKContentOperationsICM::PECMStop() CM Library Server " + dsNum + " : " + dsName + " - disconnected from datastore - user: " + userid + " ds: " + dsICM + " " + this);  	   
	          dsICM.destroy();
	          dsNum ++;
		    }
	    }
	    _dsConnectionList.clear();
	    _dsConnUID.clear();
	    _dsConnAuth.clear();

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::PECMStop() " + this);  	   
  	   
	  }
	  catch(Exception e)
	  {
      logger.error( PDKLogUtil.format_msg_exception(e) );
	    throw new Exception(e.getMessage());
	  }
  }

  /**
    * Attempts to validate the connection by executing the validate
    * connection method on the connection. If an invalid connection is
    * found a new connection to said Datastore is re-established using
    * the stored user id and authentication.
    */
  private void validateConnection(String location, String func) throws Exception {

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::validateConnection(String,String) dsName: " + location + "  function: " + func + this);  	   
    	DKDatastoreICM dsICM = null;
    	dsICM = getConnection( location, "DKContentOperationsICM::validateConnection(String,String) " );
    	short ret = dsICM.validateConnection();

    	if (logger.isEnabled_debug())
    	 logger.debug("  DKContentOperationsICM::validateConnection(String,String) dsICM: " + dsICM + " connection validate ret: " + ret + " " + this);
    	// Any non-zero result counts as a broken connection. The new connection is stored under
    	// the same upper-cased key and reuses the stored user id and authentication value.
    	if (ret != 0) {
    		// connection is invalid and we need to re-connect
    		// to the Datastore
    		String key = location.toUpperCase();
    		DKDatastoreICM dsConn = new DKDatastoreICM();

    		if (logger.isEnabled_debug())
    		 logger.debug("  DKContentOperationsICM::validateConnection(String,String) dsName: " + location + " dsICM: " + dsICM + " connection invalid creating new connection: " + dsConn + " " + this);
    		String userid = (String) _dsConnUID.get(key);
    		String encpassword = (String) _dsConnAuth.get(key);
        	PEnDeCrypt decrypted = new PEnDeCrypt();
        	String passwd = decrypted.decrypt( encpassword );
    		if (logger.isEnabled_debug())
    		 logger.debug("  DKContentOperationsICM::validateConnection(String,String) CM Library Server: " + location + " - connecting to datastore - user: " + userid + " ds: " + dsConn + " " + this);
    		dsConn.connect(location, userid, passwd, "");
    		if (logger.isEnabled_debug())
    		 logger.debug("  DKContentOperationsICM::validateConnection(String,String) CM Library Server: " + location + " - connected to datastore - user: " + userid + " ds: " + dsConn + " key: " + key + " " + this);

    		_dsConnectionList.put(key, dsConn);
    	}
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::validateConnection(String,String) dsName: " + location + "  function: " + func + this);  	   
  	   
  }

  private DKDatastoreICM getConnection(String dsName, String functionName) throws Exception {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::getConnection(String,String) dsName: " +dsName+ "  function: " + functionName + this);  	   
  	   
    	DKDatastoreICM connection = null;
    	String errStr = "";
    	int intErrCode = 0;
  	
    	String key = dsName.toUpperCase();
    	connection = (DKDatastoreICM) _dsConnectionList.get( key );
  	
    	// A name that was never initialised, or was cleared by PECMStop, fails with 7297.
    	if ( connection == null)
    	{
    		errStr = DKMessageICM.getMessage(7297);
    		intErrCode = 7297;
    		throw new DKException (functionName + errStr, intErrCode);
    	}

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::getConnection(String,String) dsName: " +dsName+ " functionName: " + functionName + " ds: " + connection + " " + this);  	   


    	return connection;
  }
    
  private Integer getMaxQueryResults(String dsName, String functionName) throws Exception {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::getMaxQueryResults(String,String) dsName: " +dsName+ "  function: " + functionName + this);  	   
  	   
    	Integer maxResults = null;
    	String errStr = "";
  	
    	String key = dsName.toUpperCase();
    	// Unlike getConnection, this returns null for an unknown name instead of throwing.
    	maxResults = (  Integer ) _maxResultsList.get( key );

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::getMaxQueryResults(String,String) dsName: " +dsName+ " functionName: " + functionName + " maxResults: " + maxResults + " " + this);  	   


    	return maxResults;
  }

  /**
    * Verifies the VWAttachment object: its library type, datastore name
    * and pid.
    */
  private void validateVWAttachment( VWAttachment attachment,
	  																 String       functionName,
	  																 boolean      checkPidString) throws Exception
  {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " checkEmptyPidString: "+ checkPidString + " " + this);  	   
  	   
	  String errStr = "";
	  int    intErrCode = 0;

    if ( attachment == null ) {
    	errStr = DKMessageICM.getMessage(7307);
    	intErrCode = 7307;
    	throw new DKException (functionName + errStr + " VWAttachment: null " , intErrCode);
    }

    int libType = attachment.getLibraryType();
    String dsName = attachment.getLibraryName();
    String pid = attachment.getId();

	    if (logger.isEnabled_debug())
	     logger.debug("  DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " libType: " + libType + " dsName: " + dsName + " pid: " + pid + " " + this);


	    // Only library type 4 is accepted; any other type fails with 7298.
	    if ( libType != 4 )
	    {
	    	errStr = DKMessageICM.getMessage(7298);
	    	intErrCode = 7298;
	    	throw new DKException (functionName + errStr + " libraryType: " + libType, intErrCode);
	    }
	
	    if ( dsName == null)
	    {
	    	errStr = DKMessageICM.getMessage(7299);
	    	intErrCode = 7299;
	    	throw new DKException (functionName + errStr + " dsName: null ", intErrCode);
	    }
	    else {
	    	// The trimmed, upper-cased form is used only for the checks below. Callers read the
	    	// raw name from the attachment again.
	    	dsName = dsName.trim().toUpperCase();
	
	    	if ( dsName.equals("") )
	    	{
	    		errStr = DKMessageICM.getMessage(7299);
	    		intErrCode = 7299;
	    		throw new DKException (functionName + errStr + " dsName: ", intErrCode);
	    	}
	    }
      
	    if ( pid == null )
	    {
	    	errStr = DKMessageICM.getMessage(7300);
	    	intErrCode = 7300;
	    	throw new DKException (functionName + errStr + " pid: null ", intErrCode);
	    } else {
	    	if (logger.isEnabled_debug())
	    	 logger.debug("  DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " dsName: " + dsName + " id: " + pid + " " + this);

	    // check for an empty pid and that the pid belongs to the datastore
	    if (checkPidString) {
	    	// An empty pid reports the same code and "pid: null" text as a null one.
	    	if (pid.equals("") ) {
	    		errStr = DKMessageICM.getMessage(7300);
	    		intErrCode = 7300;
	    		throw new DKException (functionName + errStr + " pid: null ", intErrCode);
	    	}

	    	DKPidICM pidObj = new DKPidICM( pid ) ;
	    	String idDsName = pidObj.getDatastoreName().trim().toUpperCase();

	    	// Both names are trimmed and upper-cased, so differences in case or surrounding spaces
	    	// do not cause 7301.
	    	if ( !dsName.equals( idDsName ) )
	    	{
	    		errStr = DKMessageICM.getMessage(7301);
	    		intErrCode = 7301;
	    		throw new DKException (functionName + errStr + " dsName: " + dsName + " pid dsName: " + idDsName + " ", intErrCode);
	    	}
	    }
	}
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " checkEmptyPidString: "+ checkPidString + " " + this);  	   
  	   

  }

  private int getSemanticTypeOfDDO(DKDDO ddo)
		throws DKUsageError {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::getSemanticTypeOfDDO(DKDDO) " + this);  	   
  	   
	 // The "semantic-type" property must be an Integer. A null value raises NullPointerException
	 // and any other type raises ClassCastException.
	 int intValue = ((Integer) ddo.getPropertyByName("semantic-type")).intValue();

     if (logger.isEnabled_trace_entry_exit())
  	  logger.trace_entry_exit("- DKContentOperationsICM::getSemanticTypeOfDDO(DKDDO), will return intValue: " + intValue + ", " + this);  	   

	return intValue;
  }

}
