/*
 * Holds the state of one search against a datastore and fills result DDOs for it. One constructor
 * sets it up for an application-group search (group id, SQL text and group schema), the other for
 * a folder search (folder schema and folder), and the other methods test whether _folder is null
 * to tell the two apart. setDDO stamps a new DDO with its pid, object type and properties and,
 * when a query expression is present, pre-adds the attributes named by its schema mapping.
 * addData, the set*Data methods and the addDataProp* methods then add attributes and store values,
 * each value tagged with a "type" data property chosen by the datastore's option 58 convention.
 * copyDDO duplicates a filled DDO and rebuilds LOB parts against this datastore, and
 * getInvSeachInfo turns the stored details of an invalid criterion into message text.
 */
package com.ibm.mm.sdk.server;

import static com.ibm.mm.sdk.internal.PUtilOD.traceEntry;
import static com.ibm.mm.sdk.internal.PUtilOD.traceExit;
import static com.ibm.mm.sdk.internal.PUtilOD.traceOn;
import static com.ibm.mm.sdk.internal.PUtilOD.traceln;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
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
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PUtilOD;

public class PCriteriaListOD
implements DKConstantOD, DKMessageIdOD
{
	/**
	 * Both constructors set this and _extrc to 0; within this class only setRC and setExtRC change
	 * them afterwards.
	 */
	public int _rc;
	public int _extrc;
	public int _session;
	public int _result;
	/**
	 * Neither constructor assigns this, so it holds Java's default 0 until setNItems is called.
	 */
	public int _nItems;
	public int _position;
	/**
	 * setDDO pre-adds mapped attributes only when this or _attrOnly is true; its test _content ||
	 * !_content && _attrOnly reduces to _content || _attrOnly.
	 */
	public boolean _content;
	public boolean _attrOnly;
	/**
	 * Stored and returned by getMaxResults; no method of this class reads it for anything else.
	 */
	public int _maxResults;
	public DKDatastoreOD _ds;
	public PAppGrpSchemaOD _agSchema;
	public PFolderSchemaOD _fldSchema;
	/**
	 * A non-null folder selects folder mode: addData and setDDO then take the object name from the
	 * folder's name and not from the application group definition.
	 */
	public PFolderOD _folder;
	public int _func;

	/**
	 * Null in folder mode; in application-group mode it holds the SQL text passed to the
	 * constructor, returned by getSQL.
	 */
	public String _sqlStr;
	/**
	 * Holds the last string built by getInvSeachInfo; it starts as an empty string.
	 */
	public String _invalidSearchInfoStr;
	/**
	 * Set to -1 in folder mode. addData looks up the group definition with this id, while setDDO
	 * uses its own agid argument.
	 */
	public long _agId;
	
	// invalid search info variables for error handling during search
	public int			_MsgID;				// message ID
	public String	  _CritName;	  // invalid search criteria name
	public short		_CritOpCode;  // invalid search operator code
	public String	  _Value1;			// first value in between operator
	public String	  _Value2;			// second value in between operator

	/**
	 * Sub-queries of this expression supply entity names, display lists and mapping names. When it
	 * is null, addData adds every attribute and setDDO pre-adds none.
	 */
	private DKQExpr _qe;

	/**
	 * Application-group mode: _fldSchema and _folder are null, so addData and setDDO call agDef on
	 * the schema given here, which therefore has to be non-null.
	 */
	public PCriteriaListOD(int session, boolean content, boolean attrOnly, int maxResults, DKDatastoreOD ds, long agId, String sqlStr, DKQExpr qe, PAppGrpSchemaOD schema)
	{
		if (traceOn) traceEntry("**constructor for server.PCriteriaListOD(session,content,attrOnly,maxResults,ds,agId,sqlStr,qe,schema)..");
		if (traceOn) traceln("  session="+session+", content="+content+", attrOnly="+attrOnly+", maxResults="+maxResults);
		if (traceOn) traceln("  ds="+ds+", agId="+agId+", sqlStr="+sqlStr+", qe="+qe+", schema="+schema);
	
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
		_fldSchema = null;
		_folder = null;
		_result = 0;
		_func = 0;
		_invalidSearchInfoStr = "";
		
		_MsgID    = 0;	       // message ID
		_CritName = "";        // invalid search criteria name
		_CritOpCode = 0;       // invalid search operator code
		_Value1 = ""; 		     // first value in between operator
		_Value2 = "";		       // second value in between operator

		if (traceOn) traceExit("**constructor for server.PCriteriaListOD(session,content,attrOnly,maxResults,ds,agId,sqlStr,qe,schema)..");
	}

	/**
	 * Folder mode: _agId becomes -1 and _sqlStr and _agSchema become null, so every method that
	 * checks _folder takes the folder branch.
	 */
	public PCriteriaListOD(int session, boolean content, boolean attrOnly, int maxResults, DKDatastoreOD ds, PFolderSchemaOD fldSchema, DKQExpr qe, PFolderOD folder) {
		if (traceOn) traceEntry("**constructor #2 for server.PCriteriaListOD(session,content,attrOnly,maxResults,ds,schema,folder)..");
		if (traceOn) traceln("  session="+session+", content="+content+", attrOnly="+attrOnly+", maxResults="+maxResults);
		if (traceOn) traceln("  ds="+ds+", schema="+fldSchema+", folder="+folder);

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
		_fldSchema = fldSchema;
		_folder = folder;
		_result = 0;
		_func = 0;
		_invalidSearchInfoStr = "";
		
		_MsgID    = 0;	       // message ID
		_CritName = "";        // invalid search criteria name
		_CritOpCode = 0;       // invalid search operator code
		_Value1 = ""; 		     // first value in between operator
		_Value2 = "";		       // second value in between operator

		if (traceOn) traceExit("**constructor #2 for server.PCriteriaListOD(session,content,attrOnly,maxResults,ds,schema,folder)..");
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
	 * Returns null for a null ddo. Otherwise it builds a new DDO bound to _ds with the same pid
	 * object, object type and properties, and the same data items in the same order. Property and
	 * data-property values are passed to the new DDO as the same objects, while each data value is
	 * handled according to its type below.
	 */
	public DKDDO copyDDO(DKDDO ddo) throws DKException, Exception
	{
		if (traceOn) traceEntry("server.PCriteriaListOD.copyDDO(ddo).."+"ddo="+ddo);
	
		DKDDO p = null;
		DKDDO i = ddo;
		Object tmp = null;
		Object vData = null;
		DKSequentialCollection col = null;
		
		short i1 = 0;
		short j1 = 0;
		String str1 = null;
	
		if (ddo != null) 
		{
	
		  p = new DKDDO(_ds,"");
		  p.setPid(((DKDDO) i).getPidObject());
		  p.setObjectType(((DKDDO) i).getObjectType());
	
			// copy properties
	
		  short propertyCount = ((DKDDO) i).propertyCount();
		  // Property ids are 1-based, so the loop runs from 1 to the count inclusive; with a count
		  // of 0 it does nothing.
		  for (i1 = 1; i1 <= propertyCount; i1++)
		  {
		    tmp = ((DKDDO) i).getProperty(i1);
		    p.addProperty(((DKDDO) i).getPropertyName(i1), tmp);
		  }
	
			// copy data and data properties
	
		  short dataCount = ((DKDDO) i).dataCount();
		  for (i1 = 1; i1 <= dataCount; i1++)
		  {
		  	short dataPropertyCount = ((DKDDO) i).dataPropertyCount(i1);
		  	String dataName = ((DKDDO) i).getDataName(i1);
		  	// The calls below address the new item by the source index i1, so items have to be
		  	// added in the same order as in the source.
		  	p.addData(dataName);
		  	for (j1 = 1; j1 <= dataPropertyCount; j1++) 
		  	{
		  		str1 = ((DKDDO) i).getDataPropertyName((short) i1, (short) j1);
		  		tmp = ((DKDDO) i).getDataProperty((short) i1, (short) j1);
		  		p.addDataProperty((short) i1, str1, tmp);
		  	}
				vData = ((DKDDO) i).getData((short) i1);
				if (vData instanceof dkCollection) 
				{
					if(traceOn) traceln("  i="+i1+", instanceof dkCollection, strName=>"+dataName+"<=");
					// Parts and annotation collections are rebuilt as DKParts with tracking off
					// while elements are added; a views collection is rebuilt as DKViewDataOD.
					if (dataName.equals("DKParts")||dataName.equals("DKAnnotations"))
					{
						col = new DKParts();
						((DKParts) col).setTracking(false);
					} 
					else if (dataName.equals("DKViews")) 
					{
						col = new DKViewDataOD();
					}
					dkIterator itr = ((dkCollection)vData).createIterator();
					while(itr.more())
					{
						dkDataObjectBase dO = (dkDataObjectBase)itr.next();
						tmp = dO;
						// LOB parts are copied with a new XDO pid for this datastore
						if (dO.protocol() == 12)
						{
							DKBlobOD blob = (DKBlobOD)dO;
							// The new pid takes its datastore type and name from _ds, its object
							// type from the blob, and its primary id, part id and type from the
							// source pid, so the copy names the same stored part through this
							// datastore.
							DKBlobOD tmpBlob = new DKBlobOD(_ds);
							DKPidXDOOD pidxdo = (DKPidXDOOD)blob.getPidObject();
							DKPidXDOOD tmpPidxdo = new DKPidXDOOD();
							tmpPidxdo.setDatastoreType(_ds.datastoreType());
							tmpPidxdo.setDatastoreName(_ds.datastoreName());
							tmpPidxdo.setObjectType(blob.getObjectType());
							tmpPidxdo.setPrimaryId(pidxdo.getPrimaryId());              
							tmpPidxdo.setPartId(pidxdo.getPartId());
							tmpPidxdo.setType(pidxdo.getType());
							tmpBlob.setPidObject(tmpPidxdo);
							tmpBlob.setSize(blob.getSize());
							tmpBlob.setMimeType(blob.getMimeType());
							tmpBlob.setEntityId(blob.getEntityId());
							// Only pid types 8 and 4 carry an extension over, and the extension
							// object is handed to the copy as it is; for other types the copy has
							// no extension.
							if(pidxdo.getType() == 8)	
							{
								tmpBlob.addExtension("dkAnnotationExt", (DKAnnotationOD)blob.getExtension("dkAnnotationExt"));
							}
							else if(pidxdo.getType() == 4)	
							{
								tmpBlob.addExtension("DKViewDataDefOD", (DKViewDataDefOD)blob.getExtension("DKViewDataDefOD"));
							}
							tmp = tmpBlob;
						}
						// For elements other than LOB parts, tmp holds the element itself; only
						// protocol 12 elements are rebuilt here before being added.
						col.addElement(tmp);
					} 
					// Tracking is switched back on only for DKParts; a DKAnnotations collection,
					// which is also built as DKParts, keeps tracking off.
					if(dataName.equals("DKParts")) 
					{
						((DKParts)col).setTracking(true);
					}
	
					// The rebuilt collection replaces the source collection as the value stored at
					// index i1.
					tmp = col;
				}
	
				else if (vData instanceof DKBlobOD) 
				{
					if(traceOn) traceln("  i="+i1+", instanceof DKBlobOD");
					// A blob stored directly as a data value gets the same pid rebuild as the LOB
					// elements above, but here only pid type 5 carries its extension over.
					DKBlobOD blob = (DKBlobOD)vData;
					DKBlobOD tmpBlob = new DKBlobOD(_ds);
					DKPidXDOOD pidxdo = (DKPidXDOOD)blob.getPidObject();
					DKPidXDOOD tmpPidxdo = new DKPidXDOOD();
					tmpPidxdo.setDatastoreType(_ds.datastoreType());
					tmpPidxdo.setDatastoreName(_ds.datastoreName());
					tmpPidxdo.setObjectType(blob.getObjectType());
					tmpPidxdo.setPrimaryId(pidxdo.getPrimaryId());              
					tmpPidxdo.setPartId(pidxdo.getPartId());
					tmpPidxdo.setType(pidxdo.getType());
					tmpBlob.setPidObject(tmpPidxdo);
					tmpBlob.setSize(blob.getSize());
					tmpBlob.setMimeType(blob.getMimeType());
					tmpBlob.setEntityId(blob.getEntityId());
					if(pidxdo.getType() == 5)	
					{
						tmpBlob.addExtension("DKFixedViewDataOD", (DKFixedViewDataOD)blob.getExtension("DKFixedViewDataOD"));
					}
					tmp = tmpBlob;
				}
				else if (vData instanceof dkDataObjectBase) 
				{
					if(traceOn) traceln("  i="+i1+", instanceof dkDataObjectBase");
					// A nested data object is copied by a recursive call; the cast to DKDDO throws
					// ClassCastException for any other kind of data object.
					tmp = copyDDO((DKDDO)(dkDataObjectBase)vData);
				}
				else if (vData instanceof DKTime) 
				{
					if(traceOn) traceln("  i="+i1+", instanceof DKTime");
					// Date and time values are copied by formatting them to text and parsing the
					// text back, which gives a new object with the same text form.
					tmp = (DKTime)DKTime.valueOf(((DKTime)vData).toString());
				}
				else if (vData instanceof DKDate) 
				{
					if(traceOn) traceln("  i="+i1+", instanceof DKDate");
					tmp = (DKDate)DKDate.valueOf(((DKDate)vData).toString());
				}
				else if (vData instanceof DKTimestamp) 
				{
					if(traceOn) traceln("  i="+i1+", instanceof DKTimestamp");
					tmp = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)vData).toString());
				}
				else 
				{
					if(traceOn) traceln("  i="+i1+", other type");
					// Any other value, such as a string or a number, is stored in the copy as the
					// same object.
					tmp = vData;
				}
	
				p.setData((short) i1, tmp);
			}
		}
	
		if(traceOn) traceExit("server.PCriteriaListOD.copyDDO(ddo).."+"p="+p);
		return p;
	}

	/**
	 * The object type is empty here; setDDO later fills in the pid, object type and properties.
	 */
	public DKDDO newDDO() throws DKException, Exception
	{
		return new DKDDO(_ds, "");
	}

	/**
	 * Returns the data id of attrName on ddo, or 0 when the query does not display that attribute
	 * for this group or folder. If the attribute is reached through a schema mapping, the id is
	 * looked up under the mapped name and nothing is added.
	 */
	public short addData(DKDDO ddo, String attrName) throws DKException, Exception
	{
		if (traceOn) traceEntry("server.PCriteriaListOD.addData(attrName).."+"attrName=>"+attrName+"<=");

		short result = 0;
		
		boolean fFound = true;
		int fMapped = 0;
		int fAttrMapped = 0;
	
		String strEntityName = "";
		String strMappedAttrName = "";
		String strMappingName = "";
		PAppGrpDefOD agdef = null;
		
		// The group definition is needed only in application-group mode, to get the name that
		// sub-queries are matched against.
		if (_folder == null) agdef = (PAppGrpDefOD)_agSchema.agDef(_agId);
	
		// The six built-in part and view names skip the query filter. With no query they also
		// leave fFound true, so the attribute is always added.
		if (_qe != null &&
				!attrName.equals("DKParts") && !attrName.equals("DKResource") && !attrName.equals("DKViews") &&
				!attrName.equals("DKFixedView") && !attrName.equals("DKLargeObject") && !attrName.equals("DKAnnotations")) 
		{
			fFound = false;
			int numCriteria = _qe.subQueryCount();
			String strObjectName = "";
			if (_folder == null) strObjectName = agdef.name(); else strObjectName = _folder.name();
			// The search stops at the first sub-query whose entity name equals the group or folder
			// name, or as soon as the attribute counts as mapped.
			for (int i = 0; i < numCriteria && ! fFound && ! (fMapped == 1); i++) 
			{
				DKQSubExpr qsub = _qe.getSubQuery(i);
				strEntityName = qsub.getEntityName();
				if (strEntityName.equals(strObjectName)) 
				{
					fFound = true;
					// A null display list means every attribute of the entity is displayed.
					String [] mapToDispL = qsub.getDisplayList();
					if (mapToDispL !=null) 
					{
						int l = mapToDispL.length;
						for(int j = 0; j < l && ! (fMapped == 1); j++) 
						{
							// Example: with the display list {"Name","Date"} and attrName
							// "Amount", no entry matches, fMapped stays 0, fFound is cleared after
							// the loop and 0 is returned.
							if(mapToDispL[j].equals(attrName)) fMapped = 1;
						}
					} 
					else
					{
						fMapped = 1;
					}
					if (fMapped == 1) 
					{
						// With a mapping name, the attribute needs an attribute mapping under its
						// map-to name, and its mapped name is used from then on. With an empty
						// mapping name, the attribute keeps its own name.
						strMappingName = qsub.getMappingName();
						if (! strMappingName.equals("")) 
						{
							dkSchemaMapping mapping = (dkSchemaMapping)_ds.getMapping(strMappingName);
							dkAttrMapping attrMapping = mapping.getAttrMappingByMapToName(attrName);
							if(attrMapping != null) 
							{
								strMappedAttrName = attrMapping.getMappedAttrName();
								fAttrMapped = 1;
							}
							else 
							{
								// The entity maps attributes, but this one has no mapping, so it
								// is treated as not displayed.
								fMapped = 0;
							}
						} 
						else 
						{
							strMappedAttrName = attrName;
						}
					}
				}
			} 
			// Clears fFound both when the matching entity does not display or map the attribute
			// and when no entity matched at all.
			if (fMapped == 0) fFound = false;
		}
		if (traceOn) traceln("fFound="+fFound);	
		if (fFound) 
		{
			// attributes reached through a schema mapping already exist on the DDO
			if (fAttrMapped == 1) 
			{
				// The id returned is that of the item setDDO added when it pre-added mapped
				// attributes, so setDDO has to run on this DDO first.
				result = ddo.dataId(strMappedAttrName);
			} 
			else 
			{
				// Otherwise the attribute is appended under attrName and its new id is returned.
				result = ddo.addData(attrName);
			}
		}
		if (traceOn) traceExit("server.PCriteriaListOD.addData(attrName).."+"ret="+result);
		return result;
	}

	public void setItemType(DKDDO ddo, short itemType) throws DKException, Exception
	{
		if (traceOn) traceEntry("server.PCriteriaListOD.setItemType(itemType).."+"itemType="+itemType);
	
		// Finds the property by the name "item-type", which setDDO adds, and replaces its value
		// with the new type.
		ddo.setProperty(ddo.propertyId("item-type"), new Short(itemType));
	
		if (traceOn) traceExit("server.PCriteriaListOD.setItemType(itemType)..");		
	}

	public void addDataPropInt(DKDDO ddo, short dataid, String val, int intval) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.addDataPropInt(index,val,intval)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, intval="+intval);		
		Object tmp = null;
		short propid;
	
		tmp = new Integer(intval);
		// A property id of 0 is taken to mean the property is absent, so it is added; otherwise
		// its value is replaced. Repeated calls with the same name therefore keep one property per
		// name.
		propid = ddo.dataPropertyId(dataid, val);
		if (propid == 0) 
		{
			ddo.addDataProperty(dataid, val, tmp);
		} 
		else 
		{
			ddo.setDataProperty(dataid, propid, tmp);
		}
		if(traceOn) traceExit("server.PCriteriaListOD.addDataPropInt(index,val,intval)..");		
	}

	public void addDataPropShort(DKDDO ddo, short dataid, String val, short shval) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.addDataPropShort(index,val,shval)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, shval="+shval);		
		Object tmp = null;
		short propid;
	
		// Uses the same add-or-replace logic as addDataPropInt, but the value is stored as a
		// Short.
		tmp = new Short(shval);
		propid = ddo.dataPropertyId(dataid, val);
		if (propid == 0) 
		{
			ddo.addDataProperty(dataid, val, tmp);
		} 
		else 
		{
			ddo.setDataProperty(dataid, propid, tmp);
		}
		if(traceOn) traceExit("server.PCriteriaListOD.addDataPropShort(index,val,shval)..");		
	}

	public void addDataPropBoolean(DKDDO ddo, short dataid, String val, int intval) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.addDataPropBoolean(index,val,intval)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, intval="+intval);		
		boolean fboolval = false;
		Object tmp = null;
		short propid;
	
		// Only 1 becomes true; 0, 2 and -1 all become false.
		if (intval == 1) fboolval = true;
		tmp = new Boolean(fboolval);
	
		propid = ddo.dataPropertyId(dataid, val);
		if (propid == 0) 
		{
			ddo.addDataProperty(dataid, val, tmp);
		} 
		else 
		{
			ddo.setDataProperty(dataid, propid, tmp);
		}
		if(traceOn) traceExit("server.PCriteriaListOD.addDataPropBoolean(index,val,intval)..");		
	}

	/**
	 * A null val leaves ddo unchanged. An empty val sets the "type" property and clears the value.
	 * Otherwise the type is 1 under convention 0 or 7 under convention 1, and in both cases the
	 * date is stored as the text in val.
	 */
	public void setDateData(DKDDO ddo, short dataid, String val, int yyyy, int mm, int dd) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.setDateData(index,val,yyyy,mm,dd)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, yyyy="+yyyy+",mm="+mm+",dd="+dd);		
		int propid;
		Object tmp = null;
		Object tmp2 = null;
		Short typeCons = null;
		// type convention of the datastore: 0 or 1
		int typeConv = ((Integer)_ds.getOption(58)).intValue();
	
		if (val != null) 
		{
			if (val.equals("")) 
			{
				if (typeConv == 0) 
				{
					// Under convention 0 every value is typed 1 and stored as text.
					typeCons = new Short((short) 1);
				} 
				else if (typeConv == 1) 
				{
					typeCons = new Short((short) 7);
				}
				propid = ddo.dataPropertyId(dataid, "type");
				if (propid == 0) 
				{
					ddo.addDataProperty(dataid, "type", typeCons);
				} 
				else 
				{
					ddo.setDataProperty(dataid, propid, typeCons);
				}
		
				// tmp is still null here, so the item keeps its type but has no value.
				ddo.setData(dataid, tmp);
			} 
			else 
			{
				if (typeConv == 0) 
				{
					tmp2 = new Short((short) 1);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
	
					ddo.setData(dataid, val);
				} 
				else if (typeConv == 1) 
				{
					tmp2 = new Short((short) 7);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
					ddo.setData(dataid, val);
				} 
			}
		} 

		if(traceOn) traceExit("server.PCriteriaListOD.setDateData(index,val,yyyy,mm,dd)..");		
	}

	/**
	 * Follows the same pattern as setDateData, with type 8 under convention 1. Under convention 1
	 * the value is built from seconds and not from val: with seconds 37800 the stored value is new
	 * DKTime(37800), whatever val says.
	 */
	public void setTimeData(DKDDO ddo, short dataid, String val, int seconds) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.setTimeData(index,val,seconds)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, seconds="+seconds);		
		int propid;
		Object tmp = null;
		Object tmp2 = null;
		Short typeCons = null;
	
		// type convention of the datastore: 0 or 1
		int typeConv = ((Integer)_ds.getOption(58)).intValue();
		
		if (val != null) 
		{
			if (val.equals("")) 
			{
				if (typeConv == 0) 
				{
					typeCons = new Short((short) 1);
				} 
				else if (typeConv == 1) 
				{
					typeCons = new Short((short) 8);
				}
				propid = ddo.dataPropertyId(dataid, "type");
				if (propid == 0) 
				{
					ddo.addDataProperty(dataid, "type", typeCons);
				} 
				else 
				{
					ddo.setDataProperty(dataid, propid, typeCons);
				}
		
				// tmp is still null here, so an empty time clears the value but keeps its type.
				ddo.setData(dataid, tmp);
			} 
			else 
			{
				if (typeConv == 0) 
				{
					tmp2 = new Short((short) 1);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
	
					// Under convention 0 the time is stored as the text in val.
					ddo.setData(dataid, val);
				} 
				else if (typeConv == 1) 
				{
					tmp2 = new Short((short) 8);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
	
					ddo.setData(dataid, new DKTime(seconds));
				} 
			}
		} 
		if(traceOn) traceExit("server.PCriteriaListOD.setTimeData(index,val,seconds)..");		
	}

	/**
	 * Maps the one-letter native attribute code to an attribute type, then stores val under a
	 * "type" property chosen for that type and, under convention 1, converts val to a matching
	 * numeric object.
	 */
	public void setStringData(DKDDO ddo, short dataid, String val, short attrtypeNative) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.setStringData(index,val,attrtype_native)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, attrtype_native="+attrtypeNative);		
		short attrtype = 0;
		int propid;
		Object tmp = null;
		Short typeCons = null;
		Object tmp2 = null;

		// type convention of the datastore: 0 or 1
		int typeConv = ((Integer)_ds.getOption(58)).intValue();
		if(traceOn) traceln("  typeConv="+typeConv);		
		
		// map the native attribute type code to the attribute type
		switch (attrtypeNative)
		{
			// attrtypeNative is compared with the code values of these characters: 'B' gives 14,
			// 'D' gives 6, 'I' gives 4, 'N' gives 3, and any other code gives 1.
			case 'B':
				attrtype = 14;
				break;
			case 'D':
				attrtype = 6;
				break;
			case 'I':
				attrtype = 4;
				break;
			case 'N':
				attrtype = 3;
				break;
			default:
				attrtype = 1;
				break;
		}
		if(traceOn) traceln("  attrtype="+attrtype);		
		if (val != null) 
		{
			if (val.equals("")) 
			{
				// Under convention 0 the native code makes no difference: the type is 1 and the
				// value stays text.
				if (typeConv == 0) 
				{
					typeCons = new Short((short) 1);
				} 
				else if (typeConv == 1) 
				{
					// Under convention 1 the type property follows attrtype: 1 gives 1, 3 gives 3,
					// 4 and 14 both give 4, and 6 gives 6.
					switch (attrtype) 
					{
						case 0:
						  throw new DKUsageError(DKMessage.getMessage(396), 0);
						case 1:
						case 2:
						  typeCons = new Short((short) 1);
						  break;
						case 3:
						  typeCons = new Short((short) 3);
						  break;
						case 4:
						case 14:
						  typeCons = new Short((short) 4);
						  break;
						case 5:
						  typeCons = new Short((short) 5);
						  break;
						case 6:
						  typeCons = new Short((short) 6);
						  break;
						case 10:
						  typeCons = new Short((short) 10);
						  break;
						default:
						  throw new DKUsageError(DKMessage.getMessage(396), attrtype);
					}
				}
				propid = ddo.dataPropertyId(dataid, "type");
				if (propid == 0) 
				{
					ddo.addDataProperty(dataid, "type", typeCons);
				} 
				else 
				{
					ddo.setDataProperty(dataid, propid, typeCons);
				}
		
				// tmp is still null here, so an empty val clears the value but keeps its type.
				ddo.setData(dataid, tmp);
			} 
			else 
			{
				if (typeConv == 0) 
				{
					tmp2 = new Short((short) 1);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
	
					ddo.setData(dataid, val);
				} 
				else if (typeConv == 1) 
				{
					switch (attrtype) 
					{
						case 0:
						  throw new DKUsageError(DKMessage.getMessage(396), 0);
						case 1:
						  tmp2 = new Short((short) 1);
						  propid = ddo.dataPropertyId(dataid, "type");
						  if (propid == 0) 
						  {
						  	ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  ddo.setData(dataid, val);
						  break;
						case 2:
						  tmp2 = new Short((short) 1);
						  propid = ddo.dataPropertyId(dataid, "type");
						  if (propid == 0) 
						  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  ddo.setData(dataid, val);
						  break;
						case 3:
		  				tmp2 = new Short((short) 3);
						  propid = ddo.dataPropertyId(dataid, "type");
						  if (propid == 0) 
						  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  // new Short(val) throws NumberFormatException for text that is not a
						  // number or is out of range. For example, code 'N' with "70000" exceeds
						  // 32767 and throws after the type property has already been set to 3.
						  ddo.setData(dataid, new Short(val));
		  				break;
						case 4:
						  tmp2 = new Short((short) 4);
						  propid = ddo.dataPropertyId(dataid, "type");
		 				  if (propid == 0) 
		 				  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  // Parsed as an Integer, so a non-numeric val or one outside the int
						  // range throws NumberFormatException.
						  ddo.setData(dataid, new Integer(val));
		  				break;
						case 5:
						  tmp2 = new Short((short) 5);
						  propid = ddo.dataPropertyId(dataid, "type");
		 				  if (propid == 0) 
		 				  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  ddo.setData(dataid, val);
		 				 break;
						case 6:
						  tmp2 = new Short((short) 6);
						  propid = ddo.dataPropertyId(dataid, "type");
						  if (propid == 0) 
						  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  ddo.setData(dataid, val);
						  break;
						case 10:
						  tmp2 = new Short((short) 10);
						  propid = ddo.dataPropertyId(dataid, "type");
						  if (propid == 0) 
						  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  ddo.setData(dataid, val);
						  break;
						case 14:
						  // Code 'B' values are typed 4 like integers but stored as a Long, so for
						  // example "5000000000", which an Integer could not hold, is kept as Long
						  // 5000000000.
						  tmp2 = new Short((short) 4);
						  propid = ddo.dataPropertyId(dataid, "type");
						  if (propid == 0) 
						  {
		  					ddo.addDataProperty(dataid, "type", tmp2);
						  } 
						  else 
						  {
		  					ddo.setDataProperty(dataid, propid, tmp2);
						  }
						  ddo.setData(dataid, new Long(val));
						  break;
						default:
		  				throw new DKUsageError(DKMessage.getMessage(396), attrtype);
					}
				} 
			}
		}
		if(traceOn) traceExit("server.PCriteriaListOD.setStringData(index,val,attrtype_native)..");		
	}

	/**
	 * Follows the same pattern as setDateData: an empty val gets type 1 or 9 with no value. A
	 * non-empty val is stored as text under convention 0, and under convention 1 it is parsed with
	 * DKTimestamp.valueOf.
	 */
	public void setTimestampData(DKDDO ddo, short dataid, String val, short attrtype) throws DKException, Exception
	{
		if(traceOn) traceEntry("server.PCriteriaListOD.setTimestampData(index,val,attrtype)..");		
		if(traceOn) traceln("  index="+dataid+", val=>"+val+"<=, attrtype="+attrtype);		
		int propid;
		
		Object tmp = null;
		Object tmp2 = null;
		Short typeCons = null;
		
		// type convention of the datastore: 0 or 1
		int typeConv = ((Integer)_ds.getOption(58)).intValue();
		
		if (val != null) 
		{
			if (val.equals("")) 
			{
				if (typeConv == 0) 
				{
					typeCons = new Short((short) 1);
				} 
				else if (typeConv == 1) 
				{
					typeCons = new Short((short) 9);
				}
				propid = ddo.dataPropertyId(dataid, "type");
				if (propid == 0) 
				{
					ddo.addDataProperty(dataid, "type", typeCons);
				} 
				else 
				{
					ddo.setDataProperty(dataid, propid, typeCons);
				}
		
				ddo.setData(dataid, tmp);
			} 
			else 
			{
				if (typeConv == 0) 
				{
					tmp2 = new Short((short) 1);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
	
					ddo.setData(dataid, val);
				} 
				else if (typeConv == 1) 
				{
					tmp2 = new Short((short) 9);
					propid = ddo.dataPropertyId(dataid, "type");
					if (propid == 0) 
					{
						ddo.addDataProperty(dataid, "type", tmp2);
					} 
					else 
					{
						ddo.setDataProperty(dataid, propid, tmp2);
					}
					// The parse happens after the type property is set, so a val that
					// DKTimestamp.valueOf rejects leaves type 9 in place without a new value.
					ddo.setData(dataid, (DKTimestamp)DKTimestamp.valueOf(val));
				} 
			}
		}
		if(traceOn) traceExit("server.PCriteriaListOD.setTimestampData(index,val,attrtype)..");		
	}

	public void setNull(DKDDO ddo, short dataid) throws DKException, Exception
	{
		// Delegates to the DDO, so dataid has to be an id already returned for this DDO.
		ddo.setNull(dataid);
	}

	/**
	 * Fills the pid of ddo and sets its object type, then adds the item-type, group or folder id
	 * and updatable properties. If a sub-query matches the object name, it also pre-adds the
	 * mapped attribute names that addData later looks up with dataId.
	 */
	public void setDDO(DKDDO ddo, String id, long agid, short itemType) throws DKException, Exception
	{
    if(traceOn) traceEntry("server.PCriteriaListOD.setDDO(id,agId,itemType)..");
    if(traceOn) traceln("  id=>"+id+"<=, agId="+agid+", itemType="+itemType);
		DKPid udpid;
		DKDDO udp = null;
		Long tmpLong = null;
		int l = 0;
		String strAttrName = "";
		String strMappingName = "";
		String strEntityName = "";
		boolean updatable = false;
		DKQSubExpr qsub = null;
		String strObjectName = "";
		dkAttrMapping attrMapping = null;

		udp = ddo;
		// The DDO's own pid object is changed in place and then set back on the DDO.
		udpid = udp.getPidObject();

		int typeConv = ((Integer)_ds.getOption(58)).intValue();

		udpid.setDatastoreType(_ds.datastoreType());
		udpid.setDatastoreName(_ds.datastoreName());
		// The pid string is taken before the object type and primary id are assigned, so the trace
		// shows the pid only partly filled.
		String strPid = udpid.pidString();
		if(traceOn) traceln("  pidstring=>"+strPid+"<=");

		if (_folder == null)
		{
			// Uses the agid argument, not _agId, to find the group name in application-group mode.
			strObjectName = _agSchema.agDef(agid).name();
			if(traceOn) traceln("  AG: name=>"+strObjectName+"<=");
		} 
		else 
		{
			strObjectName = _folder.name();
			if(traceOn) traceln("  Folder: name=>"+strObjectName+"<=");
		}
		udpid.setObjectType(strObjectName);
		udpid.setPrimaryId(id);
		udp.setPid(udpid);

		udp.setObjectType(strObjectName);
		// setItemType later finds this property by its name, so it has to be added here first.
		udp.addProperty("item-type", new Short(itemType));
		
		tmpLong = new Long(agid);

		if (_folder == null)
		{
			// The id is stored as a Long under OD_APPGRP in application-group mode, or under
			// OD_FOLDER in folder mode.
			udp.addProperty("OD_APPGRP", tmpLong);	
		} 
		else 
		{
			udp.addProperty("OD_FOLDER", tmpLong);	
		}
		udp.addProperty("updatable",new Boolean(updatable));
		if(traceOn) traceln("  _qe="+_qe);
		
		if (_qe != null) 
		{
			int i = 0;
			boolean fFound = false;
			int numCriteria = _qe.subQueryCount();
			strEntityName = udp.getObjectType();
			if(traceOn) traceln("  numCriteria="+numCriteria+", _content="+_content+", _attrOnly="+_attrOnly);
			for (i = 0; i < numCriteria && !fFound; i++) 
			{
				qsub = _qe.getSubQuery(i);
				strEntityName = qsub.getEntityName();
				if(traceOn) traceln("  strEntityName=>"+strEntityName+"<=");
				// Only the first sub-query whose entity name equals the object name is used; once
				// it matches, the loop ends even though setObjectType may change the object type.
				if ( strEntityName.equals( udp.getObjectType()) ) 
				{
					fFound = true;
					strMappingName = qsub.getMappingName();
					String [] mapToDispL = qsub.getDisplayList();
					if(traceOn) traceln("  mapToDispL="+mapToDispL+", strMappingName=>"+strMappingName+"<=");
					attrMapping = null;
					// With both a display list and a mapping name, the object type becomes the
					// mapping name, and each listed attribute that has a mapping is added under
					// its mapped name; listed attributes without a mapping are skipped.
					if (mapToDispL != null && ! strMappingName.equals(""))
					{
						if(traceOn) traceln("  calling setObjectType() with strMappingName=>"+strMappingName+"<=");
						udp.setObjectType(strMappingName);
						if (_content || !_content && _attrOnly) 
						{
							dkSchemaMapping mapping = (dkSchemaMapping)_ds.getMapping(strMappingName);

							l = mapToDispL.length;
							for (int j = 0; j < l; j++) 
							{
								attrMapping = mapping.getAttrMappingByMapToName(mapToDispL[j]);
								if (attrMapping != null)
								{
									strAttrName = attrMapping.getMappedAttrName();
									udp.addData(strAttrName);
									if(traceOn) traceln("  (a)ddo.addData: strAttrName=>"+strAttrName+"<=");
								}
							}
						}
					}
					else if (mapToDispL == null && ! strMappingName.equals("")) 
					{
						// With a mapping name but no display list, every attribute mapping of the
						// mapping is added under its mapped name. With an empty mapping name,
						// neither branch runs, so nothing is added and the object type is
						// unchanged.
						if(traceOn) traceln("  calling setObjectType() with strMappingName=>"+strMappingName+"<=");
						udp.setObjectType(strMappingName);
						if (_content || !_content && _attrOnly)
						{	
							DKSequentialCollection attrMappings = (DKSequentialCollection) _ds.getMapping(strMappingName).listAttrMappings();
							if(attrMappings != null)
							{
								dkIterator iteratior = attrMappings.createIterator();
								while(iteratior.more())
								{
									attrMapping = (dkAttrMapping) iteratior.next();
									strAttrName = attrMapping.getMappedAttrName();
									udp.addData(strAttrName);
									if(traceOn) traceln("  (b)ddo.addData: strAttrName=>"+strAttrName+"<=");
								}
							}  
						}
					} 
				}
			}
		}
		if(traceOn) traceExit("server.PCriteriaListOD.setDDO(id,agId,itemType)..");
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
	 * Stores the details that getInvSeachInfo formats; they keep their constructor defaults of 0
	 * and empty strings until this is called.
	 */
	public void setInvSearchInfo(int MsgID, String CritName, short CritOpCode, String Value1, String Value2)
	{
	  if(traceOn) traceEntry("server.PCriteriaListOD.setInvSearchInfo(MsgID,CritName,CritOpCode,Value1,Value2)..");
    if(traceOn) traceln("  MsgID="+MsgID+", CritName=>"+CritName+"<=, CritOpCode="+CritOpCode);
    if(traceOn) traceln("  Value1=>"+Value1+"<=, Value2=>"+Value2+"<=");

	  _MsgID = MsgID;	                 // message ID
	  _CritName = CritName;            // invalid search criteria name
		_CritOpCode = CritOpCode;        // invalid search operator code
	  _Value1 = Value1; 		           // first value in between operator
	  _Value2 = Value2;		             // second value in between operator
	
    if(traceOn) traceln("  Operator is =>"+PUtilOD.Op2Str(_CritOpCode)+"<=");
	
	  if(traceOn) traceExit("server.PCriteriaListOD.setInvSearchInfo(MsgID,CritName,CritOpCode,Value1,Value2)..");
	}
	
	/**
	 * Rebuilds the text on each call from the stored details: the criterion name in quotes
	 * followed by a period, then the message for _MsgID, plus the first value or the operator for
	 * some ids. For example, name "Date", id 42 and value "x" give "\"Date\". " + message 2008 + "
	 * \"x\" ".
	 */
	public String getInvSeachInfo()
	{
	  if(traceOn) traceEntry("server.PCriteriaListOD.getInvSearchInfo().."); 

	
	  try {
	
	    _invalidSearchInfoStr = "\"" + _CritName + "\". ";
	
	    // append the message text matching the stored message ID
	    switch (_MsgID) {
	
	      case 39:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2004);
	        break;
	
	      case 41:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2005);
	        break;
	
	      case 42:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2008);
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
	        break;
	
	      case 43:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2009);
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
	        break;
	
	      case 44:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2007);
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
	        break;
	
	      case 45:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2006);
	        break;
	
	      case 78:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2012);
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " " + PUtilOD.Op2Str(_CritOpCode);
	        break;
	
	      case 79:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2010);
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
	        break;
	
	      case 80:
	        _invalidSearchInfoStr = _invalidSearchInfoStr + DKMessageOD.getMessage(2011);
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " \"" + _Value1 + "\" ";
	        break;
	
	      default:
	        // An id with no case of its own gets its text form from MsgID2Str, in parentheses;
	        // this includes the default id of 0.
	        _invalidSearchInfoStr = _invalidSearchInfoStr + " (" + PUtilOD.MsgID2Str(_MsgID) + ") ";
	        break;
	    }
	  } 
	  catch (Exception ex)
	  {
	    // Any exception is only traced, and the string built up to that point is returned.
	    if (traceOn) traceln("  exception: =>"+ex.toString()+"<=");
	  }
	  if (traceOn) traceln("  _invalidSearchInfoStr=>"+_invalidSearchInfoStr+"<=");
	
	
	  if (traceOn) traceExit("server.PCriteriaListOD.getInvSearchInfo()..");
	  return _invalidSearchInfoStr;
	}
	
	/**
	 * After this call, _ds, both schemas and _qe are null, so copyDDO, setDDO and the set*Data
	 * methods fail with NullPointerException when they use _ds.
	 */
	public void destroy()
	{
		_ds = null;
		_agSchema = null;
		_fldSchema = null;
		_qe = null;
	}
}
