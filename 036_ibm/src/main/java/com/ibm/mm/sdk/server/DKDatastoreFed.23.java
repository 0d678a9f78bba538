package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Federated datastore that splits queries across backend datastores and pools backend instances.
 * Free instances are kept in Vectors keyed by datastore type followed by name.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKConstant,DKMessageIdFed,DKMessageId, dkFederation,Serializable
{
	private DKDatastoreDefFed _dsDefFed = null;   // DKDatastoreDef object for the federated server
        private Hashtable         _dsConnection = new Hashtable();     // free pool of backend datastore objects
	private PSchemaMappingCacheFed _schemaCach = null;    // cache of schema mapping information
	/**
	 * Each value is a Hashtable from a datastore use tag to a Vector of backend instances.
	 */
	private Hashtable	_cursorDsTable = new Hashtable();   // key is cursor unique name,  value: all  backend datastore instances for this cursor
	private String		_configuration  = "";               //optional config info to talk to BE
	DKDatastoreAdminFed dsAdmin = null;

	private static dkLog      _logger = 
			               DKLogAccessor.getInstance(); // logger instance

	private boolean                             _loggerDebug = false;
	private boolean                          _loggerEntryExit = false;

	/**
	 * Builds one text query per backend mapping of the requested entity and of its associated
	 * entity. Throws DKUsageError on bad input, an unknown entity, a malformed mapping or an
	 * unknown server type.
	 */
	private DKCQExpr[] _generateBETextQueries(DKCQExpr queryExpr) throws DKException, Exception
	{
		DKCQExpr  retCQExprs[] = null;
		DKQExpr    qExpr = queryExpr.getQueryExpr();
		int           resultRestrictionSetting  = 0;
		String[]     entityNames =  qExpr.getEntityNames();
		String associatedEntityName = qExpr.getAssociatedEntityName();
		// Either exactly one entity name or a non-empty associated entity name is required;
		// anything else is rejected with 468. With an associated entity, only the first listed
		// entity name is used.
		if ((entityNames== null) && (associatedEntityName.equals("")))
                          resultRestrictionSetting = 1;
		if ((resultRestrictionSetting == 0) && (associatedEntityName.equals(""))&&(entityNames != null))
		{
			if  (entityNames.length != 1)
	                  resultRestrictionSetting = 1;
		}


		if (resultRestrictionSetting == 1)
			throw new DKUsageError(DKMessage.getMessage(468),  468);

		String             entityName = "";

		DKEntityDefFed ed = null;
		String[]              dsNames  = null;
		int                         dsSize = 0;
		DKEntityDefFed assocEntityDef = null;
		String[]              assocdsNames  = null;
		int                         assocdsSize = 0;

		String[]              assocMappings = null;
		int                         assocMappingSize = 0;
		String                 firstToken = ""; 
		String                 secondToken = ""; 
		String                 thirdToken = ""; 
		StringTokenizer stk = null;

		Vector qv = null;

		String    mappingName  = "";
		DKCQExpr       cQExpr = null;
		String                        datastoreType = "";
		DKQExpr                  quExpr = null;
		String                  assocMappingInfo = "";
//for checking association mapping consistency

		if ((entityNames != null) && (entityNames.length > 0))
		{
			entityName = entityNames[0];
			ed = (DKEntityDefFed)_dsDefFed.getEntity(entityName);
			if(ed == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + entityName,  470);
			}
			dsNames  =  ed.listDataSourceNames(); 
			dsSize = dsNames.length;
//check if association mapping is correct and get info of association entity

			qv = new Vector();
			for (int ii=0; ii < dsSize; ii++)
			{
				assocMappings =  ed.listSchemaMappingNamesByServer(dsNames[ii]);
				assocMappingSize = assocMappings.length;
				for (int jj=0; jj < assocMappingSize; jj++)
				{
					mappingName = assocMappings[jj].trim();
					// Mapping names have the form "mapped entity;server;backend entity", so the
					// second token is the server and the third the backend entity. For "A;S;E"
					// this gives firstToken "A", thirdToken "S", secondToken "E". StringTokenizer
					// skips empty fields, so "A;;E" yields only two tokens and fails with 467.
					stk = new StringTokenizer(mappingName, String.valueOf(';'));
					firstToken = "";  //for mapped entity name
					secondToken = "";   //for be entity name
					thirdToken = "";    //for be data source name
					firstToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					thirdToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					secondToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					if ((firstToken.equals("")) || (thirdToken.equals("")) || (secondToken.equals(""))) 
						throw new DKUsageError(DKMessage.getMessage(467) + assocMappings[jj],  467);
					// Mappings whose mapped entity is the associated entity are skipped here; the
					// associated entity's mappings are handled in the second loop below.
					if (!associatedEntityName.equals(firstToken)) 
					{
						//check the association mapping for the mapping of ed
						dkSchemaMapping targetMapping = null;
						if (isCached())
						{
							targetMapping = _schemaCach.createSchemaMapping(thirdToken,
											   firstToken, secondToken);
						}
						else
						{
							targetMapping = new DKSchemaMappingFed(this);
							targetMapping.setMappedEntityName(firstToken);
							targetMapping.setServerName(thirdToken);
							targetMapping.setEntityName(secondToken);
							targetMapping.setMappedEntityType((short) 2);
							targetMapping.retrieve();
						}
						String assocMappedEntityName = targetMapping.getAssocMappedEntityName();
						String assocServerName = targetMapping.getAssocServerName();
						String assocEntityName = targetMapping.getAssocEntityName();
						// Built as "mapped;server;entity" before the null check, so the 2436
						// message shows which part is missing.
						assocMappingInfo = assocMappedEntityName + ";" + assocServerName + ";" + assocEntityName;
						if ((assocMappedEntityName == null) || (assocMappedEntityName.equals(""))
							|| (assocServerName == null) || (assocServerName.equals(""))
							|| (assocEntityName == null) || (assocEntityName.equals("")))
							throw new DKUsageError(DKMessageFed.getMessage(2436) + assocMappingInfo,  2436);

						quExpr = _generateTQExpr(qExpr,  mappingName);
						quExpr.setDatastoreName(thirdToken);
						datastoreType = _lookUpServerType(thirdToken);
						if ((datastoreType == null) || (datastoreType.equals("")))
							throw new DKUsageError(DKMessageFed.getMessage(2434) + thirdToken,  2434);
						quExpr.setDatastoreType(datastoreType);
						quExpr.setAssociatedMapping(assocMappingInfo);
						cQExpr = new DKCQExpr(quExpr);
						// The expression is built for the entity's own server (thirdToken), but
						// the outer query is sent to the association's server, so the search runs
						// where the associated entity lives.
						cQExpr.setDatastoreName(assocServerName);
						datastoreType = _lookUpServerType(assocServerName);
						if ((datastoreType == null) || (datastoreType.equals("")))
							throw new DKUsageError(DKMessageFed.getMessage(2434) + assocServerName,  2434);
						cQExpr.setDatastoreType(datastoreType);
						cQExpr.setQLType((short) 1);
						qv.addElement(cQExpr);
					}
				} 
			}
		}
		if (!associatedEntityName.equals(""))
		{
			assocEntityDef = (DKEntityDefFed)_dsDefFed.getEntity(associatedEntityName);
			if(assocEntityDef == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityName,  470);
			}
			assocdsNames  = assocEntityDef.listDataSourceNames();    
			assocdsSize  = assocdsNames.length;
			if (qv == null)
				qv = new Vector();
			for (int ii=0; ii < assocdsSize; ii++)
			{
				assocMappings =  assocEntityDef.listSchemaMappingNamesByServer(assocdsNames[ii]);
				assocMappingSize = assocMappings.length;
				for (int jj=0; jj < assocMappingSize; jj++)
				{
					mappingName = assocMappings[jj].trim();
					stk = new StringTokenizer(mappingName, String.valueOf(';'));
					firstToken = "";  //for mapped entity name
					secondToken = "";   //for be entity name
					thirdToken = "";    //for be data source name
					firstToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					thirdToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					secondToken = (stk.hasMoreTokens()) ? stk.nextToken() : "";
					if ((firstToken.equals("")) || (thirdToken.equals("")) || (secondToken.equals(""))) 
						throw new DKUsageError(DKMessage.getMessage(467)+ assocMappings[jj],  467);

					//check the association mapping for the mapping of assocEntityDef 
		                           dkSchemaMapping targetMapping = null;

					   if (!isCached())
					   {
					        targetMapping = new DKSchemaMappingFed(this);
					        targetMapping.setMappedEntityName(firstToken);
					        targetMapping.setServerName(thirdToken);
						targetMapping.setEntityName(secondToken);
					        targetMapping.setMappedEntityType((short) 1);
						targetMapping.retrieve();
				           }
				           else
				           {
					       targetMapping = _schemaCach.createSchemaMapping(thirdToken,
									   firstToken, secondToken);
				           }

					// Unlike the first loop, a query is produced only when the associated entity
					// is text searchable, and both the expression and the outer query target the
					// mapping's own server.
					if (targetMapping.isAssocEntityTextSearchable())  
					{
					    quExpr = _generateTQExpr(qExpr,  mappingName);
					    quExpr.setDatastoreName(thirdToken);
					    datastoreType = _lookUpServerType(thirdToken);
					    if ((datastoreType == null) || (datastoreType.equals("")))
						throw new DKUsageError(DKMessageFed.getMessage(2434) + thirdToken,  2434);
					    quExpr.setDatastoreType(datastoreType);
					    cQExpr = new DKCQExpr(quExpr);
					    cQExpr.setDatastoreName(thirdToken);
					    cQExpr.setDatastoreType(datastoreType);
					    cQExpr.setQLType((short) 1);
					    qv.addElement(cQExpr);
					}
				} 
			}        
		}
		// qv is never null here: each path that passes the checks above creates it. The result may
		// be an empty array, but never null.
		resultRestrictionSetting  = qv.size();
		retCQExprs = new DKCQExpr[resultRestrictionSetting];
		if (resultRestrictionSetting > 0)
		    qv.copyInto(retCQExprs);

		return retCQExprs;
	}

	/**
	* Gets a dkDatastore object for a specific datastore part in a query.
	* An instance of the same type and name is taken from the free pool if one is available;
	* otherwise a new instance is created.
	**/

	private dkDatastore _allocateDatastore(String  dsType,   String  dsName) throws  Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::_allocateDatastore(String,String) " + this ); 

		// The key is type followed by name with no separator, e.g. type "X" and name "Y" give
		// "XY". putDSToFreePool builds its key in the same order; both must stay in step or pooled
		// instances are never reused.
		String keyStr = dsType + dsName;
		dkDatastore retVal = null;
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::_allocateDatastore(String,String) dsType: " + dsType + " dsName: " + dsName + " " + this );
		retVal =  	removeDSFromFreePool(_dsConnection, keyStr);
		if (retVal == null)
		{
			retVal = _newDSInstance(dsType, dsName);
		}
		try
		{
			// Copies option 69 from the federated datastore to the backend instance. A failure is
			// ignored so that allocation still succeeds.
			retVal.setOption(69, (Integer) getOption(69));
		}
		catch(Exception e)
		{
		}
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::_allocateDatastore(String,String) be ds: " + retVal + " " + this  ); 
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::_allocateDatastore(String,String) " + this ); 
    		return retVal; 
	}


	/**
	*  Creates a new back-end datastore instance 
	* @return a new back-end datastore instance.
	**/
	private dkDatastore _newDSInstance(String dsType, String dsName) throws Exception 
        {
		dkDatastore retVal = null;

		// The admin object is looked up once and then reused for later instances.
		if (dsAdmin == null)
		     dsAdmin =  (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
		String clsName = dsAdmin.getServerType(dsType).getJavaClass();
		String className = null;
		String    paramValue = "";

		paramValue = _configuration;
		String   tempString = "";
		// A global configuration is placed before the per-datastore one, e.g. "a" and "b" give
		// "a;b".
		if (!paramValue.equals(""))
		{
			tempString = _lookUpConfigString(dsName);
			tempString = paramValue + ";" + tempString;
		}
		else
			tempString = _lookUpConfigString(dsName);

		try
		{
		//        for reflection look-up
			className = clsName;
		 	Class dsClass = Class.forName(className);
			// With no configuration the class needs a no-argument constructor; otherwise it needs
			// a public constructor taking one String.
			if ((tempString == null) || (tempString.equals((""))))
			    retVal = (dkDatastore)dsClass.newInstance();
			else
			{
			    Class[] parameterTypes = new Class[1];
			    parameterTypes[0] = Class.forName("java.lang.String");
			    String[] parameters = new String[1];
			    parameters[0] = tempString;
			    retVal = (dkDatastore)dsClass.getConstructor(parameterTypes).newInstance(parameters);
			}
		}
		catch(ClassNotFoundException e)
		{
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw e;
		}
		catch(Exception e)
		{
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw new DKUsageError(e.getMessage() + " : " + className + "(" + tempString + ")");
		}

		return retVal;
	}

//*********************************************************************
//********		Datastore pool management
//*********************************************************************

	//********************************************************************
	//    recycle the datastore instances  for this cursor name
	//********************************************************************
	void  recycleDatastore(String cursorName)
	{
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::recycleDatastore cursorName : " + cursorName + " " + this ); 
		Hashtable hashForCurrentQuery = (Hashtable) _cursorDsTable.get(cursorName);
		if(hashForCurrentQuery == null)
		   return;
		Enumeration    allUseTags = hashForCurrentQuery.keys();
		String  aDatastoreUseTag = "";
		Vector   datastoreVector = null;
		dkDatastore beDs = null;
		int uu = 0;
		while (allUseTags.hasMoreElements())                //for all datastore use tags 
		{
			aDatastoreUseTag = (String) allUseTags.nextElement();      
			// Entries are removed while their keys are enumerated. Hashtable enumerations are not
			// fail-fast, so this does not throw ConcurrentModificationException.
			datastoreVector = (Vector) hashForCurrentQuery.remove(aDatastoreUseTag);      
			uu = 0;
			if (datastoreVector != null)
                           uu = datastoreVector.size();
			for (int jj= 0; jj < uu; jj++)
			{
			    beDs = (dkDatastore)datastoreVector.elementAt(jj);      
			    if (beDs != null)
			    {
			    	try
				{
					// Connected instances are pooled under the use tag as their key; disconnected
					// ones are destroyed. Errors are swallowed so that one bad instance does not
					// stop the rest from being recycled.
					if (beDs.isConnected()) 
						putDSToFreePool(_dsConnection, aDatastoreUseTag, beDs);
					else
					{
				    		try
				    		{
							beDs.destroy();
 				 		}
				 		catch(Exception e )
				 		{
						}
					}
			    	}
			    	catch(Exception e)
			    	{
			    	}
			    }
		 	}       //for (int jj=0; jj < uu; jj++)
                }        //while (allUseTags.hasMoreElements())
		// Drops the cursor entry once all of its use tags have been drained.
		if (hashForCurrentQuery.size() == 0)
		    _cursorDsTable.remove(cursorName);
	}

	//
	//    return the given back-end datastores to the free pool;
	//    disconnected ones are destroyed
	//
	void returnDsArrayToPool(dkDatastore[] ds, int dsSize)
	{
		dkDatastore beDs = null;
		// Only the first dsSize entries are visited, and null entries are skipped. dsSize must not
		// exceed ds.length, because the array read is outside the try.
		for(int ii=0; ii < dsSize; ii++)
		{
		    beDs = ds[ii];
		    try
		    {
			if (beDs != null)
			{
				if (beDs.isConnected())
				     putDSToFreePool(_dsConnection, beDs);
			     	else 
				{
				    try
				    {
						if (_loggerDebug)
					   		_logger.debug("DKDatastoreFed::returnDsArrayToPool() Before BE ds.destroy() " + beDs + " " + this ); 
						beDs.destroy();
						if (_loggerDebug)
					   		_logger.debug("DKDatastoreFed::returnDsArrayToPool() After BE ds.destroy() " + beDs + " " + this); 
					}
				    catch(Exception e2)
				    {
					}
				}
			}
		     }   
		     catch(Exception e)
		     {
		     }
		}        
	}

	void   returnDsToPool(dkDatastore  beDs)
	{
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds  " + beDs + " " + this); 
			if (beDs != null)
				try
				{
		  			_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds name " + beDs.datastoreName() + " dsType: " + beDs.datastoreType() + " "  + this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		try
		{
			if (beDs != null)
			{
				if (beDs.isConnected()) 
				     putDSToFreePool(_dsConnection, beDs);
				else  
				{
			    		try
			    		{
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::returnDsToPool() Before BE ds.destroy() " + beDs + " " + this ); 
							beDs.destroy();
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::returnDsToPool() After BE ds.destroy() " + beDs + " " + this ); 
 					}
	 				catch(Exception e )
	 				{
					}
				}
	  		}
		}   
		catch(Exception e)
		{
		}
	}

	private void  putDSToFreePool(Hashtable freePool,  dkDatastore beDs)
	{
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) ds  " + beDs + " " + this); 
			if (beDs != null)
				try
				{
		  			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) Entry ds name " + beDs.datastoreName() + " dsType: " + beDs.datastoreType() + " " +  this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		try
		{
			// Same type-plus-name key as _allocateDatastore. If reading the name or type throws,
			// the instance is neither pooled nor destroyed.
			String  dsName = beDs.datastoreType() + beDs.datastoreName();
			putDSToFreePool(freePool, dsName, beDs);
		}
		catch(Exception e1)
		{
		}
		return;
	}

	private void  putDSToFreePool(Hashtable freePool, String  dsName, dkDatastore beDs)
	{
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) ds  " + beDs + " " + this); 
			if (beDs != null)
				try
				{
		  			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Entry ds name " + beDs.datastoreName() + " dsType: " + beDs.datastoreType() + " " +  this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		Vector dsVector = null;
		try
		{
			if (beDs != null)
			{
				// Rechecked here because the connection may have dropped after the caller's check;
				// only connected instances may sit in the pool.
				if (beDs.isConnected()) 
				{
				   	dsVector = (Vector) freePool.get(dsName);
					if (dsVector == null)
					{
						dsVector = new Vector();
				      		dsVector.addElement(beDs);
				     		freePool.put(dsName,dsVector);
			    		}
					else
					{
						// The same instance is never pooled twice, so it cannot be handed to two
						// callers.
						if (!dsVector.contains(beDs))
					    	dsVector.addElement(beDs);
					}
				}
				else  
				{
			    		try
			    		{
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Before BE ds.destroy() " + beDs + " " + this ); 
							beDs.destroy();
							if (_loggerDebug)
					   			_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) After BE ds.destroy() " + beDs + " " + this ); 
 					}
	 				catch(Exception e )
	 				{
					}
				}
	  		}
		}   
		catch(Exception e)
		{
		}
	}
       private dkDatastore  getDSFromFreePool(Hashtable freePool, String dsName)
       {
		dkDatastore beDS = null;
	    	Vector dsVector = (Vector) freePool.get(dsName);
	    	if ((dsVector) == null || (dsVector.size() <= 0))
				beDS = null;
	    	else
			beDS = (dkDatastore)dsVector.lastElement();
		if (_loggerDebug)
		{
			_logger.debug("DKDatastoreFed::getDsFromFreePool() ds  " + beDS + " " + this); 
			if (beDS != null)
				try
				{
		  			if (_loggerDebug)
						_logger.debug("DKDatastoreFed::getDsFromFreePool() ds name " + beDS.datastoreName() + " dsType: " + beDS.datastoreType() + " " +  this); 
				}
				catch(Exception e1)
				{
				}
	  	}
		return beDS;
        }
	private dkDatastore  removeDSFromFreePool(Hashtable freePool,  String  dsName)
	{
		dkDatastore beDS = null;
		Vector   dsVector = (Vector) freePool.get(dsName);
		int len = 0;
		if(dsVector != null)
		{
			// Size check and removal happen under the vector's lock, so two allocations cannot
			// take the same instance.
			synchronized(dsVector)
			{
		    	len = dsVector.size();
				if (len <= 0)
					beDS = null;
				else
				{
					beDS = (dkDatastore)dsVector.lastElement();
					if (_loggerDebug)
					{
				    		_logger.debug("DKDatastoreFed::removeDsFromFreePool() ds  " + beDS + " " + this); 
				    		if (beDS != null)
							try
							{
				  				_logger.debug("DKDatastoreFed::removeDsFromFreePool() Entry ds name " + beDS.datastoreName() + " dsType: " + beDS.datastoreType() + " " +  this); 
							}
							catch(Exception e1)
							{
							}
				  	 }
			    	 // LIFO: the instance returned last is reused first. An emptied vector stays
			    	 // in the pool map.
			    	 dsVector.removeElementAt(len-1);
				}
		  }
	       }
		return beDS;
	}
}
