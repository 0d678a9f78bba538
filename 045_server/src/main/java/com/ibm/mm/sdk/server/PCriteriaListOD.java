/*
 * Holds the settings of one search over a datastore and builds the result DDOs that carry its
 * hits. The first constructor sets up the AG case, with an AG id, an SQL string and an AG schema.
 * The second sets up the folder case, and every method that branches does so on whether _folder is
 * null. setDDO fills a DDO's pid and properties and declares its data items from the matching
 * sub-query of _qe. addData, the typed setters and the data-property helpers then fill values, and
 * datastore option 58 picks each value's "type" tag. copyDDO deep-copies a DDO, setInvSearchInfo
 * and getInvSeachInfo report a rejected criterion, and destroy drops the shared references.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PUtilOD;

public class PCriteriaListOD
	implements DKConstantOD
	,DKMessageIdOD
{

  /**
   * Return codes that are only stored and read back through the accessors; both constructors start
   * them at 0.
   */
  public int _rc;
  public int _extrc;
  public int _session;
  public int _result;
  /**
   * Item count set by callers through setNItems; neither constructor assigns it, so it starts at
   * the Java default of 0.
   */
  public int _nItems;
  public int _position;
  /**
   * When this or _attrOnly is true, setDDO declares the mapped data items on each result DDO; when
   * both are false it only sets the pid, object type and properties.
   */
  public boolean _content;
  public boolean _attrOnly;
  /**
   * Only stored and returned by getMaxResults; no limit is applied in this class.
   */
  public int _maxResults;
  public DKDatastoreOD _ds;
  public PAppGrpSchemaOD _agSchema;
  public PFolderSchemaOD _fldSchema;
  /**
   * Null in the AG case and set in the folder case; addData and setDDO read the entity name from
   * the AG definition or from this folder depending on that null check.
   */
  public PFolderOD _folder;
  public int _func;
  /**
   * Null in the folder case and returned unchanged by getSQL.
   */
  public String _sqlStr;
  /**
   * Rebuilt from the five fields below on every call to getInvSeachInfo, which also returns it.
   */
  public String _invalidSearchInfoStr;
  /**
   * Set to -1 by the folder constructor. addData uses this field, while setDDO uses the agId
   * passed to it.
   */
  public long _agId;
  /**
   * Details of a rejected criterion, set together by setInvSearchInfo and read by getInvSeachInfo.
   */
  public int _MsgID;
  public String _CritName;
  public short _CritOpCode;
  public String _Value1;
  public String _Value2;
  /**
   * Query whose sub-queries are matched against a DDO's entity name to find the display list and
   * mapping name; a null value turns off all filtering and mapping in addData and setDDO.
   */
  private DKQExpr _qe;

	/**
	 * AG-case constructor: stores the AG id, SQL string and AG schema, leaves the folder schema
	 * and folder null, and resets the position, result code and rejected-criterion fields.
	 */
	public PCriteriaListOD(int session, boolean content, boolean attrOnly, int maxResults, 
							DKDatastoreOD ds, long agId, String sqlStr, DKQExpr qe, PAppGrpSchemaOD schema)
	{
    	if (PUtilOD.traceOn){PUtilOD.traceEntry("**constructor for server.PCriteriaListOD"+"(session,content,attrOnly,maxResults,ds,agId,sqlStr,qe,schema)..");}
    	if (PUtilOD.traceOn){PUtilOD.traceln("  session="+session+", content="+content+", attrOnly="+attrOnly+", maxResults="+maxResults);}
    	if (PUtilOD.traceOn){PUtilOD.traceln("  ds="+ds+", agId="+agId+", sqlStr="+sqlStr+", qe="+qe+", schema="+schema);}
		_rc = 0;
		_extrc = 0;
		_agId = agId;
		_sqlStr = sqlStr;
		
		_session = session;
    	_content = content;
    	_attrOnly = attrOnly;
    	_maxResults = maxResults;
    	_position = 0;
    	
    	_ds = ds;
    	_qe = qe;
    	_agSchema = schema;
    	// Leaving _folder null is what later routes addData and setDDO into the AG branch through
    	// _agSchema.agDef.
    	_fldSchema = null;
    	_folder = null;
    	
    	_result = 0;
  	_func = 0;
  	_invalidSearchInfoStr = "";
  	_MsgID = 0;
  	_CritName = "";
  	_CritOpCode = 0;
  	_Value1 = "";
  	_Value2 = "";
  	
    	if (PUtilOD.traceOn){PUtilOD.traceExit("**constructor for server.PCriteriaListOD"+"(session,content,attrOnly,maxResults,ds,agId,sqlStr,qe,schema)..");}
	}
	
	/**
	 * Folder-case constructor: the AG id becomes -1 and the SQL string and AG schema become null,
	 * so getSQL returns null and only the folder branches of addData and setDDO can run.
	 */
	public PCriteriaListOD(int session, boolean content, boolean attrOnly, int maxResults,
					DKDatastoreOD ds, PFolderSchemaOD schema, DKQExpr qe, PFolderOD folder)
	{
    	if (PUtilOD.traceOn){PUtilOD.traceEntry("**constructor #2 for server.PCriteriaListOD"+"(session,content,attrOnly,maxResults,ds,schema,folder)..");}
    	if (PUtilOD.traceOn){PUtilOD.traceln("  session="+session+", content="+content+", attrOnly="+attrOnly+", maxResults="+maxResults);}
    	if (PUtilOD.traceOn){PUtilOD.traceln("  ds="+ds+", schema="+schema+", folder="+folder);}
		_rc = 0;
		_extrc = 0;
		_agId = -1;
		_sqlStr = null;
		
		_session = session;
    	_content = content;
    	_attrOnly = attrOnly;
    	_maxResults = maxResults;
    	_position = 0;
    	
    	_ds = ds;
    	_qe = qe;
    	_agSchema = null;
    	_fldSchema = schema;
    	// A non-null folder here switches addData and setDDO to take the entity name from
    	// _folder.name().
    	_folder = folder;
    	
    	_result = 0;
  	_func = 0;
  	_invalidSearchInfoStr = "";
  	_MsgID = 0;
  	_CritName = "";
  	_CritOpCode = 0;
  	_Value1 = "";
  	_Value2 = "";
  	
    	if (PUtilOD.traceOn){PUtilOD.traceExit("**constructor #2 for server.PCriteriaListOD"+"(session,content,attrOnly,maxResults,ds,schema,folder)..");}
	}
	
	public int getRC()
	{
		return _rc;
	}

	public void setRC(int rc)
	{
		_rc = rc;
	}

	public int getExtRC()
	{
		return _extrc;
	}
	
	public void setExtRC(int extrc)
	{
		_extrc = extrc;
	}
	
	public int getFunc()
	{
		return _func;
	}

	public void setFunc(int func)
	{
		_func = func;
	}
	
  /**
  * copyDDO
  *
  * @return a copy of the given DDO
  */
	public DKDDO copyDDO(DKDDO ddo) throws DKException, Exception
	{
		// Returns null for a null ddo. Otherwise builds a new DDO on _ds with the same pid object
		// and object type, then copies properties, data items, their data properties and values,
		// each by 1-based index. Values are rebuilt by kind: collections and blobs get new
		// containers or blobs, nested DDOs are copied recursively, and dates and times are
		// reparsed from their text.
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.copyDDO"+"(ddo)..ddo="+ddo);}
		DKDDO p = null;
		DKBlobOD blob1, blob2;
		dkCollection coll = null;
		dkIterator iter;
		dkDataObjectBase dobj;
		short idx;
		short dataIdx;
		Object obj = null;
		String strName = null;
		String propName = null;
		int type = 0;
		short propId = 0;
		Object data = null;
		dobj = null;
    	blob1 = null;
    	blob2  = null;
    	coll = null;
		short i = 0;
		if(ddo != null)
		  {
		    // The copy is built on this object's _ds, not on whatever datastore the source DDO
		    // used.
		    p = new  DKDDO(_ds, "");

	    	((dkDataObject)p).setPid(((dkDataObject)ddo).getPidObject());
	    	((DKDDOBase)p).setObjectType( ((DKDDOBase)ddo).getObjectType() );

		    // Properties are 1-based, so the loop runs from 1 through propertyCount() inclusive
		    // and adds each one under its original name.
		    for(idx = 1; idx <= ((DKDDOBase)ddo).propertyCount(); idx++)
		    {
		    	obj = ((DKDDOBase)ddo).getProperty(idx);
		    	((DKDDOBase)p).addProperty( ((DKDDOBase)ddo).getPropertyName(idx), obj);
		    }

		    for(i = 1; i <= ((DKDDOBase)ddo).dataCount(); i++)
		    {
		    	// Despite its name, type holds the number of data properties on item i, which is
		    	// the bound of the inner loop.
		    	type = ((DKDDOBase)ddo).dataPropertyCount(i);
		    	strName = ((DKDDOBase)ddo).getDataName(i);
		    	((DKDDOBase)p).addData(strName);
		    	for(dataIdx = 1; dataIdx <= type ; dataIdx++)
		    	{
		    		propId = dataIdx;
		    		propName = ((DKDDOBase)ddo).getDataPropertyName(i,propId);
		    		obj = ((DKDDOBase)ddo).getDataProperty(i,propId);
		    		((DKDDOBase)p).addDataProperty(i, propName, obj);
		    	}

		    	data = ((DKDDOBase)ddo).getData(i);
		    	if (data instanceof dkCollection)
				  {
					  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", instanceof dkCollection, strName=>"+strName+"<=");}
		          		if( strName.equals("DKParts") || strName.equals("DKAnnotations") )
		       	  	{	         			
						// Parts and annotations both go into a new DKParts, filled with tracking
						// turned off so that adding the copied elements is not tracked as a
						// change.
						coll = new  DKParts();
						((DKParts)coll).setTracking(false);
		       	  	}
		       	  	else if( strName.equals("DKViews") )
		       	  	{
		          			// For a collection with any other name, coll is not reassigned here.
		          			coll = new  DKViewDataOD();
		       	  	}

		          	iter = ((dkCollection)data).createIterator();
			  		while(iter.more())
			  		{
						dobj = (dkDataObjectBase)iter.next();
						obj = dobj;
						// protocol 12: blob part
						if (dobj.protocol() == 12)
				  		{
							// A blob element gets a new DKBlobOD whose pid carries the datastore
							// type and name of _ds and the source pid's primary id, part id and
							// type.
							blob1 = (DKBlobOD)dobj;
							blob2 = new  DKBlobOD(_ds);
							DKPidXDOOD pid = (DKPidXDOOD)(blob1.getPidObject());
							DKPidXDOOD newPid = new  DKPidXDOOD();
							((DKPid)newPid).setDatastoreType(_ds.datastoreType());
							((DKPid)newPid).setDatastoreName(_ds.datastoreName());
							((DKPid)newPid).setObjectType(blob1.getObjectType());
						
							newPid.setPrimaryId( pid.getPrimaryId() );
        						newPid.setPartId( pid.getPartId() );
        						newPid.setType( pid.getType() );

        						blob2.setPidObject(newPid);
        						blob2.setSize(blob1.getSize());
        						blob2.setMimeType(blob1.getMimeType());
        						blob2.setEntityId(blob1.getEntityId());

        						// The pid type decides which extension is carried over: type 8
        						// takes the annotation extension and type 4 the view-definition
        						// extension. Other types carry none.
        						if (pid.getType() == 8)
        						{
        							blob2.addExtension("dkAnnotationExt", (DKAnnotationOD)(blob1.getExtension("dkAnnotationExt")) );
        						}
        						else if (pid.getType() == 4)
 							{
 							blob2.addExtension("DKViewDataDefOD", (DKViewDataDefOD)(blob1.getExtension("DKViewDataDefOD")) );
        						}

		        					obj = blob2;
		        				}
			        			((DKSequentialCollection)coll).addElement(obj);
			        		}

		  			// Tracking is turned back on only for DKParts, so a copied annotations
		  			// collection keeps tracking off.
		  			if( strName.equals("DKParts") )
		  			{
			  			((DKParts)coll).setTracking(true);
		  			}
		  			obj = coll;
				  }
			  	else if (data instanceof DKBlobOD)
			  	{
				  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", instanceof DKBlobOD");}
				  blob1 = (DKBlobOD)data;
				  blob2 = new  DKBlobOD(_ds);
				DKPidXDOOD pid = (DKPidXDOOD)(blob1.getPidObject());
				DKPidXDOOD newPid = new  DKPidXDOOD();
				((DKPid)newPid).setDatastoreType(_ds.datastoreType());
				((DKPid)newPid).setDatastoreName(_ds.datastoreName());
				((DKPid)newPid).setObjectType(blob1.getObjectType());

				newPid.setPrimaryId( pid.getPrimaryId() );
				newPid.setPartId( pid.getPartId() );
				newPid.setType( pid.getType() );

				blob2.setPidObject(newPid);

				blob2.setSize(blob1.getSize());
				blob2.setMimeType(blob1.getMimeType());
				blob2.setEntityId(blob1.getEntityId());

				// For a standalone blob only pid type 5 carries an extension, the fixed-view data.
				if (pid.getType() == 5)
				{
					blob2.addExtension("DKFixedViewDataOD", (DKFixedViewDataOD)(blob1.getExtension("DKFixedViewDataOD")) );
				}

			  	obj = blob2;
			  }
			  else if (data instanceof dkDataObjectBase)
			  {
			  	  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", instanceof dkDataObjectBase");}
			  	  // Nested DDOs are copied by recursion, so a DDO nested inside another is also
			  	  // rebuilt on _ds.
			  	  obj = copyDDO((DKDDO)data);
			  }
			  else if (data instanceof DKTime)
			  {
			  	  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", instanceof DKTime");}
			  	  // The time, date and timestamp values are copied by formatting to text and
			  	  // parsing back with valueOf, which gives a new object of the same kind.
			  	  obj = (DKTime)DKTime.valueOf(((DKTime)data).toString());
			  }
			  else if (data instanceof DKDate)
			  {
			  	  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", instanceof DKDate");}
			  	  obj = (DKDate)DKDate.valueOf(((DKDate)data).toString());
			  }
			  else if (data instanceof DKTimestamp)
			  {
			  	  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", instanceof DKTimestamp");}
			  	  obj = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)data).toString());
			  }
			  else
			  {
			  	  if (PUtilOD.traceOn){PUtilOD.traceln("  i="+i+", other type");}
			  	  // Any other value, for example a String or a Short, is stored in the copy as the
			  	  // same reference.
			  	  obj = data;
			  }
			  ((DKDDOBase)p).setData(i, obj);
		    }
		  }
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.copyDDO"+"(ddo)..p="+p);}
		return p;
	}

	/**
	 * Returns a blank DDO bound to _ds with an empty object type, ready for setDDO.
	 */
	public DKDDO newDDO() throws DKException, Exception
	{
		DKDDO ddo = new  DKDDO(_ds, "");
    		return ddo;
    	}

  	/**
  	 * Returns the data index to fill for attrName, or 0 when the attribute is rejected. It first
  	 * checks the matching sub-query's display list, then translates the name through the
  	 * sub-query's mapping if one is named. Rejected cases are no matching sub-query, a name
  	 * missing from a non-null display list, and a name with no entry in a named mapping. A mapped
  	 * name is only looked up with dataId, since setDDO already adds mapped items when content or
  	 * attributes were requested. An unmapped name is added with addData.
  	 */
  	public short addData(DKDDO ddo, String attrName) throws DKException, Exception
    	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.addData"+"(attrName)..attrName=>"+attrName+"<=");}
	  	short ret = 0;
	  	String mappedAttrName = "";
		String mappingName = "";
		PAppGrpDefOD agDef;
		
		boolean fFound = true;
		int grpNum = 0;
		DKQSubExpr curSubQ = null;
		int numCriteria;
		boolean fMapping = false;
    	
		// In the AG case this calls _agSchema.agDef(_agId) even when _qe is null and the result
		// goes unused, so _agSchema must not be null here.
		if (_folder == null)   //AG case
		{
			agDef =  _agSchema.agDef(_agId) ;
		}
		else	//Folder case
		{
			agDef = null;
		}
		
		// These reserved names and a null query skip all filtering: fFound stays true and the name
		// is added with addData as given.
		if( _qe != null && !attrName.equals("DKParts") && 
			!attrName.equals("DKResource") && !attrName.equals("DKViews") &&
			!attrName.equals("DKFixedView") && !attrName.equals("DKLargeObject") &&
			!attrName.equals("DKAnnotations") )
		{
    		fFound = false;
		    	numCriteria = _qe.subQueryCount();
 		     	String curMapping;
		    	
			if (_folder == null)   //AG case
			{
				curMapping = agDef.name();
			}
			else	//Folder case
			{
				curMapping = _folder.name();
			}
		    	
		    	// The loop stops at the first sub-query whose entity name matches, so a later
		    	// sub-query for the same entity is never consulted.
		    	for( int i = 0; i < numCriteria && !fFound  && grpNum == 0; i++ )
		    	{
		      	curSubQ = _qe.getSubQuery(i);

		      	if( curSubQ.getEntityName().equals(curMapping) )
		      	{
		       		fFound = true;
		          	String[] mapToDispL = curSubQ.getDisplayList();

		          	// A null display list accepts every attribute; a non-null one accepts only
		          	// exact, case-sensitive matches. For example, the list {"A","B"} rejects "C",
		          	// leaving grpNum at 0.
		          	if (mapToDispL != null)
			  	{
				  	int dispL_len = mapToDispL.length;
				  	for( int ii = 0; ii < dispL_len && grpNum == 0; ii++ )
				  	{
				    		if( mapToDispL[ii].equals(attrName) )
						{
							grpNum = 1;
						}
				  	}
			  	}
				else 
				{
					grpNum = 1;
				}
	            	
		          	if (grpNum == 1)
			  	{
		            		mappingName = curSubQ.getMappingName();
	        		  	// An empty mapping name means no translation: mappedAttrName is attrName
	        		  	// and fMapping stays false, so attrName is added directly with addData.
	        		  	if( !mappingName.equals("") )
			        	{
		            			dkAttrMapping map = null;
			            	map = _ds.getMapping(mappingName).getAttrMappingByMapToName(attrName);
			            	
			            	if( map != null )
			            	{
		            				mappedAttrName = map.getMappedAttrName();
			            		fMapping = true;	//mapping has been found
			            	}
			            	else
			            	{
			            		// A named mapping that has no entry for attrName rejects the
			            		// attribute, even though it passed the display list.
			            		grpNum = 0;  
	 			     	}
		          	}
				else
				{
					mappedAttrName = attrName;
				}
			    }
			}
	    	}
	    	// Covers both no matching sub-query and a rejected attribute; either way the method
	    	// returns 0 without touching the DDO.
	    	if (grpNum == 0)
	    	{
	    		fFound = false;
	    	}
	    }
	    if (PUtilOD.traceOn){PUtilOD.traceln("fFound="+fFound);}
	    if (fFound)
	    {
	    	if (fMapping == true)
	    	{
			ret = ((DKDDOBase)ddo).dataId( mappedAttrName);
    		} 
    		else
    		{
		    	ret = ((DKDDOBase)ddo).addData(attrName);
		}
	    }
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.addData(attrName)..ret="+ret);}
    		return ret;
    	}
   
	/**
	 * Overwrites the "item-type" property by looking up its id, so setDDO, which adds that
	 * property, must run first on this DDO.
	 */
	public void setItemType(DKDDO ddo, short itemType) throws DKException, Exception
	{
		
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setItemType"+"(itemType)..itemType="+itemType);}
    		
    		((DKDDOBase)ddo).setProperty(((DKDDOBase)ddo).propertyId("item-type"),  new Short(itemType));
    	
    		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setItemType"+"(itemType)..");}
	}
    
	/**
	 * Add-or-replace: dataPropertyId returns 0 when item index has no property named val, and the
	 * Integer is then added under that name. Otherwise the existing property is overwritten in
	 * place, so repeated calls never create duplicates.
	 */
	public void addDataPropInt(DKDDO ddo, short index, String val, int intval) throws DKException, Exception
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.addDataPropInt"+"(index,val,intval)..");}
    		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, intval="+intval);}
		Integer intobj = new  Integer(intval);
		short id = ((DKDDOBase)ddo).dataPropertyId(index, val);
		if (id == 0)
		{
			((DKDDOBase)ddo).addDataProperty(index, val, intobj);
		}
		else
		{
			((DKDDOBase)ddo).setDataProperty(index, id, intobj);
		}
		
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.addDataPropInt"+"(index,val,intval)..");}
	}

	/**
	 * Same add-or-replace rule as addDataPropInt, storing a Short instead of an Integer.
	 */
	public void addDataPropShort(DKDDO ddo, short index, String val, short shval) throws DKException, Exception
	{
    		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.addDataPropShort"+"(index,val,shval)..");}
    		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, shval="+shval);}
		Short shobj = new  Short(shval);
		short id = ((DKDDOBase)ddo).dataPropertyId(index, val);
		if (id == 0)
		{
			((DKDDOBase)ddo).addDataProperty(index, val, shobj);
		}
		else
		{
			((DKDDOBase)ddo).setDataProperty(index, id, shobj);
		}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.addDataPropShort"+"(index,val,shval)..");}
	}

	/**
	 * Only intval 1 becomes true; 0, 2 or -1 all store false. The Boolean is then added or
	 * replaced under val as in addDataPropInt.
	 */
	public void addDataPropBoolean(DKDDO ddo, short index, String val, int intval) throws DKException, Exception
	{
    		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.addDataPropBoolean"+"(index,val,intval)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, intval="+intval);}
		Boolean boolobj = null;
		boolean bval = false;
		if (intval == 1)
		{
			bval = true;
		}
    	 	boolobj = new  Boolean(bval);
    	 	short id = ((DKDDOBase)ddo).dataPropertyId(index, val);
    	 	if (id == 0)
    			{
    				((DKDDOBase)ddo).addDataProperty(index, val, boolobj);
    			}
    	 	else
    	 	{
    	 		((DKDDOBase)ddo).setDataProperty(index, id, boolobj);
    	 	}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.addDataPropBoolean"+"(index,val,intval)..");}
	}

	/**
	 * Tags data item index with a "type" data property and stores its value. A null val changes
	 * nothing. An empty val stores null data, tagged 1 when option 58 is 0 or 7 when it is 1. A
	 * non-empty val stores the string itself, with the same tags, and any other option value
	 * leaves the item unchanged.
	 */
	public void setDateData(DKDDO ddo, short index, String val, int yyyy, int mm, int dd) throws DKException, Exception
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setDateData"+"(index,val,yyyy,mm,dd)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, yyyy="+yyyy+",mm="+mm+",dd="+dd);}
    		DKDate dk_date = null;
    		Short type_obj = null;
    		short id = 0;
    		DKDatastoreOD ds = _ds;
    		// option 58: type conversion mode for classic search (0 or 1)
    		int typeConv = ((Integer)ds.getOption(58)).intValue();
    		if (val != null)
    		{
    			if (val.equals(""))
    			{
		    		if (typeConv == 0)
		    		{
		    			type_obj = new Short((short) 1);
		    		}
    				else if (typeConv == 1)
    				{
    					type_obj = new Short((short) 7);
    				}
    	    			// The "type" tag uses the same add-or-replace lookup as the addDataProp
    	    			// helpers, so calling this twice on one item keeps one tag.
    	    			id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
    	    			if (id == 0)
    				{
    					((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
    				}
    	    			else
    	    			{
    	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
    	    			}
		    		((DKDDOBase)ddo).setData(index, dk_date);
		    	}
		    	else if (typeConv == 0)
		    	{
		    		type_obj = new Short((short) 1);
	    			id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
	    			if (id == 0)
			    	{
	    				((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
			    	}
	    			else
	    			{
	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
	    			}
	    			((DKDDOBase)ddo).setData(index, val);
		    	}
		    	else if (typeConv == 1)
		    	{
		    		type_obj = new Short((short) 7);
		    		id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
		    		if (id == 0)
		    		{
		    			((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
		    		}
		    		else
		    		{
		    			((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
		    		}
		    		((DKDDOBase)ddo).setData(index, val);
		    	}
		}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setDateData"+"(index,val,yyyy,mm,dd)..");}
	}
    
	/**
	 * Same shape as setDateData, with tag 8 instead of 7 under option 58 value 1. In that mode a
	 * non-empty val only selects the branch: the stored value is a DKTime built from seconds, not
	 * from the text.
	 */
	public void setTimeData(DKDDO ddo, short index, String val, int seconds) throws DKException, Exception
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setTimeData"+"(index,val,seconds)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, seconds="+seconds);}
    		Short type_obj = null;
    		short id = 0;
    		DKDatastoreOD ds = _ds;
    		int typeConv = ((Integer)ds.getOption(58)).intValue();
    		if (val != null)
    		{
    			if (val.equals(""))
    		    	{
    		    		if (typeConv == 0)
    		    		{
    		    			type_obj = new Short((short) 1);
    		    		}
    	    				else if (typeConv == 1)
    				{
    					type_obj = new Short((short) 8);
    				}

    	    			id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
    	    			if (id == 0)
    				{
    					((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
    				}
    	    			else
    	    			{
    	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
    	    			}
        			((DKDDOBase)ddo).setData(index, (Object)null);
    		    	}
    		    	else if (typeConv == 0)
    		    	{
    		    		type_obj = new Short((short) 1);
    			    	id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
    			    	if (id == 0)
    			    	{
    			    		((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
    			    	}
     			    	else
    			    	{
    	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
    	    			}
    	    			((DKDDOBase)ddo).setData(index, val);
    		    	}
    		    	else if (typeConv == 1)
    		    	{
    		    		type_obj = new Short((short) 8);
    		    		id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
    		    		if (id == 0)
    		    		{
    		    			((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
    		    		}
    		    		else
    		    		{
    	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
    	    			}
    	    			((DKDDOBase)ddo).setData(index, new  DKTime(seconds));
    		    	}
    		}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setTimeData"+"(index,val,seconds)..");}
	}
    
  	/**
  	 * First maps the native attribute code to an internal type: 66 gives 14, 68 gives 6, 73 gives
  	 * 4, 78 gives 3, and anything else gives 1. Under option 58 value 0 every value is stored as
  	 * the raw string with tag 1. Under value 1 the tag follows that type and some values are
  	 * parsed. An empty val stores null data, and a null val changes nothing.
  	 */
  	public void setStringData(DKDDO ddo, short index, String val, short attrtype_native) throws DKException, Exception
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setStringData"+"(index,val,attrtype_native)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, attrtype_native="+attrtype_native);}
  		Short type_obj = null;
  		short id = 0;
  		DKDatastoreOD ds = _ds;
  		short attrtype = 0;
  		int typeConv = ((Integer)ds.getOption(58)).intValue();
  		if (PUtilOD.traceOn){PUtilOD.traceln("  typeConv="+typeConv);}
  		int nMsgId = 0;
  		// map the native attribute type code to a data type
  		switch (attrtype_native)
  		{
  			case 66:
  				// Type 14 is tagged 4 like type 4 but stored as a Long, so values beyond the int
  				// range fit; for example "5000000000" becomes a Long.
  				attrtype = 14;
  				break;
  			case 68:
  				attrtype = 6;
  				break;
  			case 73:
  				attrtype = 4;
  				break;
  			case 78:
  				attrtype = 3;
  				break;
  			default:
  				attrtype = 1;
  				break;
  		}
  		if (PUtilOD.traceOn){PUtilOD.traceln("  attrtype="+attrtype);}
  		if (val != null)
  		{
  			if (val.equals(""))
  			{
  				if (typeConv == 0)
 	    			{
  					type_obj = new Short((short) 1);
 	    			}
  				else if (typeConv == 1)
 	  			{
	  				switch (attrtype)
	  				{
	  					case 0:
	  						nMsgId = 396;
	  						throw new DKUsageError(DKMessage.getMessage(nMsgId), attrtype);
	 	  					case 1:
	 	  						type_obj = new Short((short) 1);
	 	  						break;
	 	  					case 2:
	 	  						type_obj = new Short((short) 1);
	 	  						break;
	 	  					case 3:
	 	  						// With an empty val the tag still follows the mapped type, so
	 	  						// native 66 gets tag 4 here, and the data stays null.
	 	  						type_obj = new Short((short) 3);
	 	  						break;
	 	  					case 4:
	 	  					case 14:
	 	  						type_obj = new Short((short) 4);
	 	  						break;
	 	  					case 5:
	 	  						type_obj = new Short((short) 5);
	 	  						break;
	 	  					case 6:
	 	  						type_obj = new Short((short) 6);
	 	  						break;
	  					case 10:
	  						type_obj = new Short((short) 10);
	  						break;
	 	  					default:
		  					nMsgId = 396;
		  					throw new DKUsageError(DKMessage.getMessage(nMsgId), attrtype);
	  				}
 	   			}
 				id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
 				if (id == 0)
 				{
 					((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
 				}
 				else
 				{
	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
	    			}
				((DKDDOBase)ddo).setData(index, (Object)null);
 	   		}
 		    	else if (typeConv == 0)
 		    	{
				// Option 58 value 0 ignores the native type: "12" from a native 78 attribute is
				// stored as the String "12" with tag 1.
				type_obj = new Short((short) 1);
				id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
				if (id == 0)
				{
					((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
				}
				else
				{
	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
	    			}
				((DKDDOBase)ddo).setData(index, val);
		    	}
 		    	else if (typeConv == 1)
 		    	{
				switch (attrtype)
				{
					case 0:
						nMsgId = 396;
						throw new DKUsageError(DKMessage.getMessage(nMsgId), attrtype);
	 					case 1:
	 						type_obj = new Short((short) 1);
	 						id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
	 						if (id == 0)
	 						{
	 							((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
	 						}
	 						else
	 						{
					    		((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
					    	}
	 						((DKDDOBase)ddo).setData(index, val);
				 	  		break;
			 	  	case 2:
			 	  		type_obj = new Short((short) 1);
			 	  		id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
			 	  		if (id == 0)
			 	  		{
			 	  			((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
			 	  		}
					    	else
					    	{
				    			((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
				    		}
			 	  		((DKDDOBase)ddo).setData(index, val);
			 	  		break;
			 	  	case 3:
			 	  		// Native 78 maps to type 3: the text is parsed with new Short(val), so
			 	  		// "12" becomes Short 12. Non-numeric or out-of-range text throws
			 	  		// NumberFormatException before the data is set, although the tag has
			 	  		// already been written.
			 	  		type_obj = new Short((short) 3);
			 	  		id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
			 	  		if (id == 0)
			 	  		{
			 	  			((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
			 	  		}
					    	else
					    	{
				    			((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
				    		}
			 	  		((DKDDOBase)ddo).setData(index, new Short(val));
			 	  		break;
					case 4:
					 // Native 73 maps to type 4, parsed with new Integer(val). A value beyond the
					 // int range throws NumberFormatException here.
					 type_obj = new Short((short) 4);
					 id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
					 if (id == 0)
					 {
						 ((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
					 }
					 else
					 {
						 ((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
					 }
					 ((DKDDOBase)ddo).setData(index, new Integer(val));
					 break;
					case 5:
					 type_obj = new Short((short) 5);
					 id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
					 if (id == 0)
					 {
						 ((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
					 }
					 else
					 {
						 ((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
					 }
					 ((DKDDOBase)ddo).setData(index, val);
					 break;
					case 6:
						// Native 68 maps to type 6: tagged 6 but stored as the unparsed string.
						type_obj = new Short((short) 6);
						id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
						if (id == 0)
						{
							((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
						}
						else
						{
							((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
						}
						((DKDDOBase)ddo).setData(index, val);
						break;
					case 10:
						type_obj = new Short((short) 10);
						id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
						if (id == 0)
						{
							((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
						}
						else
						{
							((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
						}
						((DKDDOBase)ddo).setData(index, val);
						break;
					case 14:
						// Native 66 maps to type 14: tagged 4 like an integer, but parsed with new
						// Long(val) to take the wider range.
						type_obj = new Short((short) 4);
						id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
						if (id == 0)
						{
							((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
						}
						else
						{
							((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
						}
						((DKDDOBase)ddo).setData(index, new Long(val));
						break;
					default:
						nMsgId = 396;
						throw new DKUsageError(DKMessage.getMessage(nMsgId), attrtype);
				}
		    	}
  		}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setStringData"+"(index,val,attrtype_native)..");}
	}

	/**
	 * Same shape as setDateData with tag 9 under option 58 value 1; in that mode the text is
	 * parsed with DKTimestamp.valueOf instead of being stored as a string.
	 */
	public void setTimestampData(DKDDO ddo, short index, String val, short attrtype) throws DKException, Exception
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setTimestampData"+"(index,val,attrtype)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  index="+index+", val=>"+val+"<=, attrtype="+attrtype);}
   			Short type_obj = null;
   			short id = 0;
   			DKDatastoreOD ds = _ds;
   			int typeConv = ((Integer)ds.getOption(58)).intValue();
    		if (val != null)
    		{
	    		if (val.equals(""))
	    		{
	    			if (typeConv == 0)
	    			{
	    				type_obj = new Short((short) 1);
	    			}
	    			else if (typeConv == 1)
	    			{
	    				type_obj = new Short((short) 9);
	    			}
	    			id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
	    			if (id == 0)
				{
					((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
				}
				else
				{
	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
	    			}
	    			((DKDDOBase)ddo).setData(index, (Object)null);
	    		}
	    		else if (typeConv == 0)
	    		{
	    			type_obj = new Short((short) 1);
	    			id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
	    			if (id == 0)
			    	{
	    				((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
			    	}
	    			else
	    			{
	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
	    			}
	    			((DKDDOBase)ddo).setData(index, val);
	    		}
	    		else if (typeConv == 1)
	    		{
	    			type_obj = new Short((short) 9);
	    			id = ((DKDDOBase)ddo).dataPropertyId(index, "type");
	    			if (id == 0)
	    			{
	    				((DKDDOBase)ddo).addDataProperty(index, "type", type_obj);
	    			}
	    			else
	    			{
	    				((DKDDOBase)ddo).setDataProperty(index, id, type_obj);
	    			}
	    			// Parsing happens after the tag is written, so text that valueOf cannot read
	    			// leaves the tag at 9 and the data unchanged.
	    			DKTimestamp tstamp = (DKTimestamp)DKTimestamp.valueOf(val);
	    			((DKDDOBase)ddo).setData(index, tstamp);
	    		}
    		}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setTimestampData"+"(index,val,attrtype)..");}
	}

	public void setNull(DKDDO ddo, short index) throws DKException, Exception
	{
		((DKDDOBase)ddo).setNull(index);
	}

	/**
	 * Prepares a blank DDO to hold one hit. The pid gets the datastore type and name of _ds, the
	 * entity name as object type, and id as primary id. Properties item-type, updatable (always
	 * false) and agId are added, the last under OD_APPGRP in the AG case or OD_FOLDER in the
	 * folder case. If a sub-query targets the entity and names a mapping, the object type becomes
	 * that mapping name. Mapped data items are then declared when content or attributes were
	 * requested, which is what lets addData find them with dataId.
	 */
	public void setDDO(DKDDO ddo, String id, long agId, short itemType) throws DKException, Exception
  	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setDDO"+"(id,agId,itemType)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  id=>"+id+"<=, agId="+agId+", itemType="+itemType);}
    	String strAttrName = "";
    	String pidstring = "";
    	String mapToDispL[];
    	String strMappingName = "";
    	dkAttrMapping mapping = null;
    	PAppGrpDefOD agDef = null;
    	String strEntityName;
    	boolean updatable = false;
    	
    	DKDatastoreOD stor = _ds;
    	
    	int typeConv = ((Integer)stor.getOption(58)).intValue();
    	
		DKPid pid = ((dkDataObject)ddo).getPidObject();
		pid.setDatastoreType( _ds.datastoreType());
		pid.setDatastoreName( _ds.datastoreName());
    	pidstring = pid.pidString();
    	
    	if (PUtilOD.traceOn){PUtilOD.traceln("  pidstring=>"+pidstring+"<=");}
    	if (_folder == null)   //AG case
		{
			// The AG case uses the agId argument, not _agId, to pick the definition whose name
			// becomes the entity name.
			agDef = _agSchema.agDef(agId) ;
			strEntityName = agDef.name();
			if (PUtilOD.traceOn){PUtilOD.traceln("  AG: name=>"+strEntityName+"<=");}
		}
		else	//Folder case
		{
			strEntityName = _folder.name();
			if (PUtilOD.traceOn){PUtilOD.traceln("  Folder: name=>"+strEntityName+"<=");}
			agDef = null;
		}

		pid.setObjectType(strEntityName);
		pid.setPrimaryId(id);
		((dkDataObject)ddo).setPid( pid);
                ((DKDDOBase)ddo).setObjectType(strEntityName);
  	((DKDDOBase)ddo).addProperty("item-type", new  Short(itemType));
  	// In the folder case the same agId value is stored, under OD_FOLDER instead of OD_APPGRP.
  	Long longAgId = new  Long(agId);
	if (_folder == null)   //AG case
  	{
  		((DKDDOBase)ddo).addProperty("OD_APPGRP", longAgId);
  	}
	else	//Folder case
  	{
  		((DKDDOBase)ddo).addProperty("OD_FOLDER", longAgId);
  	}
  	((DKDDOBase)ddo).addProperty("updatable", new  Boolean(updatable));
    	
	int grpNum = 0;
	DKQSubExpr curSubQ = null;
	int numCriteria;
    	dkSchemaMapping mapping2 = null;
    	
    	if (PUtilOD.traceOn){PUtilOD.traceln("  _qe="+_qe);}
    	if( _qe != null )
       {
       numCriteria = _qe.subQueryCount();
       // Captured before the loop, while the object type is still the entity name; later
       // setObjectType calls do not change what the sub-queries are matched against.
       String curMapping = ((DKDDOBase)ddo).getObjectType();
       
       if (PUtilOD.traceOn){PUtilOD.traceln("  numCriteria="+numCriteria+", _content="+_content+", _attrOnly="+_attrOnly);}
       
       // Only the first sub-query whose entity name matches is used. With no match, or a null _qe,
       // the DDO keeps the entity name as its object type and gets no data items.
       for( int i = 0; i < numCriteria && grpNum == 0; i++ )
       {
           	curSubQ = _qe.getSubQuery(i);
            	 	strEntityName = curSubQ.getEntityName();
            	 	
            	 	if (PUtilOD.traceOn){PUtilOD.traceln("  strEntityName=>"+strEntityName+"<=" );}
            	 	
           	if( strEntityName.equals(curMapping) )
           	{
                    grpNum = 1;
                    strMappingName = curSubQ.getMappingName();
                    mapToDispL = curSubQ.getDisplayList();
                    
                    if (PUtilOD.traceOn){PUtilOD.traceln("  mapToDispL="+mapToDispL+", strMappingName=>"+strMappingName+"<=");}
                    
                    // With a display list, only display names that have an entry in the mapping
                    // are declared, under their mapped names; names without an entry are skipped.
                    if (mapToDispL != null && !strMappingName.equals("") )
                    {
                	if (PUtilOD.traceOn){PUtilOD.traceln("  calling setObjectType() with strMappingName=>"+strMappingName+"<=");}
	           		((DKDDOBase)ddo).setObjectType(strMappingName);
		  	if( _content || _attrOnly )
		  	{
		   	 	mapping2 = stor.getMapping(strMappingName);
		    		int mapToDispL_len = mapToDispL.length;
		    		for( int ii = 0; ii < mapToDispL_len ; ii++ )
		    		{
		      			mapping = mapping2.getAttrMappingByMapToName(mapToDispL[ii] );
		      			if( mapping != null )
		      			{
		        				strAttrName = mapping.getMappedAttrName();
		      				((DKDDOBase)ddo).addData( strAttrName);
		      				if (PUtilOD.traceOn){PUtilOD.traceln("  (a)ddo.addData: strAttrName=>"+strAttrName+"<=");}
		      			}
		    		}
		  	}
		    }
             	else if( mapToDispL == null && !strMappingName.equals("") )
		  	{
		  		if (PUtilOD.traceOn){PUtilOD.traceln("  calling setObjectType() with strMappingName=>"+strMappingName+"<=");}
                		((DKDDOBase)ddo).setObjectType(strMappingName);
			  	if( _content || _attrOnly )
			  	{
			    		mapping2 = stor.getMapping(strMappingName);
			    		DKSequentialCollection mList = (DKSequentialCollection)mapping2.listAttrMappings();
			  		if( mList != null )
			  		{
			    			dkIterator iter = mList.createIterator();
			    			while( iter.more() )
			    			{
			      				mapping = (dkAttrMapping)iter.next();
			      				strAttrName = mapping.getMappedAttrName();
							((DKDDOBase)ddo).addData( strAttrName);
							if (PUtilOD.traceOn){PUtilOD.traceln("  (b)ddo.addData: strAttrName=>"+strAttrName+"<=");}
			    			}
			 		}
			  	}
		  	}
		  	}
         	}
	}

	 if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setDDO"+"(id,agId,itemType)..");}
  	}

	public int getPosition()
	{
		return _position;
	}
	
	public void setPosition(int position)
	{
		_position = position;
	}

	public boolean getContent()
	{
		return _content;
	}
	
	public boolean getAttrOnly()
	{
		return _attrOnly;
	}
	
	public int getMaxResults()
	{
		return _maxResults;
	}
	
	public int session()
	{
		return _session;
	}
	
	public int getResult()
	{
		return _result;
	}
	
	public void setResult(int result)
	{
		_result = result;
	}
	
	public int getNItems()
	{
		return _nItems;
	}
	
	public void setNItems(int nItems)
	{
		_nItems = nItems;
	}
	
	public String getSQL()
	{
		return _sqlStr;
	}
	
	public long getAGId()
	{
		return _agId;
	}
	
	/**
	 * Records which criterion was rejected and why; getInvSeachInfo formats these values, so call
	 * this first or the text holds the constructor defaults.
	 */
	public  void setInvSearchInfo(int MsgID, String CritName, short CritOpCode, String Value1, String Value2 )
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.setInvSearchInfo"+"(MsgID,CritName,CritOpCode,Value1,Value2)..");}
		if (PUtilOD.traceOn){PUtilOD.traceln("  MsgID="+MsgID+", CritName=>"+CritName+"<=, CritOpCode="+CritOpCode);}
		if (PUtilOD.traceOn){PUtilOD.traceln("  Value1=>"+Value1+"<=, Value2=>"+Value2+"<=");}
		_MsgID     = MsgID;
  		_CritName   = CritName;
  		_CritOpCode = CritOpCode;
  		_Value1     = Value1;
  		_Value2     = Value2;
  		if (PUtilOD.traceOn){PUtilOD.traceln("  Operator is =>"+PUtilOD.Op2Str(_CritOpCode)+"<=");}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.setInvSearchInfo"+"(MsgID,CritName,CritOpCode,Value1,Value2)..");}
  	}
  
  	/**
  	 * Builds the text from the quoted criterion name followed by ". ". Known message ids append
  	 * their message text, some followed by the quoted first value, and id 78 appends the operator
  	 * text. Unknown ids append the id text in parentheses. For example, name "N", id 42 and value
  	 * "x" give "\"N\". " + message 2008 + " \"x\" ".
  	 */
  	public String getInvSeachInfo()
	{
		if (PUtilOD.traceOn){PUtilOD.traceEntry("server.PCriteriaListOD.getInvSearchInfo()..");}
		String temp = null;
		try
		{
			_invalidSearchInfoStr = "\"" + _CritName + "\". ";
			// Only _Value1 is ever shown; _Value2 is stored but no case appends it.
			switch( _MsgID )
			{
				case 39 :
					temp = DKMessageOD.getMessage(2004);
					_invalidSearchInfoStr = _invalidSearchInfoStr +  temp;
					break;
				case 41 :
					temp = DKMessageOD.getMessage(2005);
					_invalidSearchInfoStr = _invalidSearchInfoStr +  temp;
					break;
				case 42 :
					temp = DKMessageOD.getMessage(2008);
					_invalidSearchInfoStr = _invalidSearchInfoStr +  temp;
					_invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
					break;
				case 43 :
					temp = DKMessageOD.getMessage(2019);
					_invalidSearchInfoStr = _invalidSearchInfoStr +  temp;
					_invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
					break;
				case 44 :
					temp = DKMessageOD.getMessage(2007);
					_invalidSearchInfoStr = _invalidSearchInfoStr +  temp;
					_invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
					break;
				case 45 :
					temp = DKMessageOD.getMessage(2006);
					_invalidSearchInfoStr = _invalidSearchInfoStr + temp ;
					break;
				case 78 :
					temp = DKMessageOD.getMessage(2012);
					_invalidSearchInfoStr = _invalidSearchInfoStr + temp + " " + PUtilOD.Op2Str(_CritOpCode);
					break;
				case 79 :
					temp = DKMessageOD.getMessage(2010);
					_invalidSearchInfoStr = _invalidSearchInfoStr + temp ;
					_invalidSearchInfoStr = _invalidSearchInfoStr+ " \"" + _Value1 + "\" ";
					break;
				case 80 :
					temp = DKMessageOD.getMessage(2011);
					_invalidSearchInfoStr = _invalidSearchInfoStr + temp ;
					_invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
					break;
				default :
					_invalidSearchInfoStr = _invalidSearchInfoStr + " (" +  PUtilOD.MsgID2Str(_MsgID)        + ") ";
					break;

			}
		}
		catch(Exception e)
		{
				if (PUtilOD.traceOn){PUtilOD.traceln("  exception: =>"+e.toString()+"<=");}
		}

		if (PUtilOD.traceOn){PUtilOD.traceln("  _invalidSearchInfoStr=>"+_invalidSearchInfoStr+"<=");}
		if (PUtilOD.traceOn){PUtilOD.traceExit("server.PCriteriaListOD.getInvSearchInfo()..");}
		return _invalidSearchInfoStr;

	}

    	/**
    	 * Drops the datastore, schemas and query; setDDO, addData, newDDO, copyDDO and the typed
    	 * setters all read _ds and must not be called afterwards.
    	 */
    	public void destroy()
    	{
    		_ds = null;
    		_agSchema = null;
    		_fldSchema = null;
    		_qe = null; 	
    	}
}
