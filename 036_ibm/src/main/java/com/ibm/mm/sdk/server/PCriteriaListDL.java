package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PAttrInfoStructDL;
import com.ibm.mm.sdk.internal.PClassAttrStructDL;
import com.ibm.mm.sdk.internal.PClassInfoStructDL;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.internal.PCriteriaDL;

import java.util.Vector;

/**
* Holds the query criteria for an index class and builds the result DDOs of the query.
*
* Data type codes used for the "type" data property:
* 1 string, 3 short, 4 integer, 7 date, 8 time, 9 timestamp, 10 double.
* Native data type option (iNDT): 0 stores values as strings, 1 as Java objects.
*/

public class PCriteriaListDL implements DKConstantDL, DKMessageIdDL {
	  
	public PCriteriaListDL(int session, String strTypeQry, String strTypeFilter,
		 				   boolean content, boolean consent, boolean attrOnly, boolean idOnly,
		 				   boolean bCombinedQry, int wipStatus, int iSuspend,
		 				   DKQExpr qe, DKDatastoreDL dsdl, PIndexClassSchemaDL schema)
	{
		// This constructor leaves _de at 0, and its query expression limits which fields addData
		// and setDDO add. Boolean flags are kept as ints, 1 for true and 0 for false.
		_rc = 0;
		_extrc = 0;
		_extReason = 0;
		_session = session; 
		_combinedQry = bCombinedQry;
		
		_colCriteria = new PCollection();

		_strTypeQry = strTypeQry;           
		_strTypeFilter = strTypeFilter;
		_indexClassName = "";
		
		_criteria = null;
		
		_position = 0; 

		_ddo = null;
		_ddo2 = null;

		_ds = dsdl;	
		_content = 0;
		_consent = 0;
		_attrOnly = 0;
		_idOnly = 0;
		_schema = schema;
		_attrInfo = 0;
		_clsInfo = 0;
		_result = 0;
		_iWIPStatus = wipStatus;
		_iSuspend = iSuspend;
		_memListReq = 0;
		_qe = qe;
		_nra = 0;
		_itemIDs = null;
		_ranks = null;
		_devap = 0;
		_dehandle = 0;
		_deChandle = 0;
		_deStrError = "";
		_deConnected = 0;
		_addrItemIDs = 0;
		_addrRanks = 0;
		_nItems = 0;
		_dedap = 0;
		_nTQrys = 0;   		// Text search engine
		_tQrys = null;
		_tSrvs = null;
		if(content){ _content = 1; }
		if(consent){ _consent = 1; }
		if(attrOnly){ _attrOnly = 1; }
		if(idOnly){ _idOnly = 1; }

		_func = 0;
		_de = 0;
		
		// Get the folder TOC count option and keep it for later use.
		try{
			// Any failure reading the option, including a null or non-Integer value, is swallowed
			// and leaves _folderTOC at 0.
			Integer n = (Integer)dsdl.getOption(1008);
			_folderTOC = n.intValue();
		}catch(DKException dke){}catch(Exception xe){}

	}

	public PCriteriaListDL(int session, String strTypeQry, String strTypeFilter,
		 				   boolean content, boolean consent, boolean attrOnly, boolean idOnly,
		 				   int wipStatus, int iSuspend,
		 				   DKDatastoreDL dsdl, PIndexClassSchemaDL schema)
	{
		// This constructor marks a distributed environment query (_de 1) and has no query
		// expression. As a result addData adds every field and setDDO skips the mapping step.
		_rc = 0;
		_extrc = 0;
		_extReason = 0;
		_session = session; 
		_combinedQry = false;

		_colCriteria = new PCollection();
		
		_strTypeQry = strTypeQry;   
		_strTypeFilter = strTypeFilter;
		_indexClassName = "";

		_criteria = null;
		
		_position = 0;  
		
		_ddo = null;
		_ddo2 = null;

		_ds = dsdl;
		_content = 0;
		_consent = 0;
		_attrOnly = 0;
		_idOnly = 0;
		_schema = schema; 
		_attrInfo = 0;
		_clsInfo = 0;
		_result = 0;
		_iWIPStatus = wipStatus;
		_iSuspend = iSuspend;
		_memListReq = 0;
		_qe = null;
		_de = 1;
		_devap = 0;
		_dehandle = 0;
		_deStrError = "";
		_deConnected = 0;
 		_deChandle = 0; 
		_nItems = 0; 
		_dedap = 0;
		_nTQrys = 0;			// Text search engine
		_tQrys = null; 			
		_tSrvs = null; 
		
		if(content){ _content = 1; }
		if(consent){ _consent = 1; }
		if(attrOnly){ _attrOnly = 1; }
		if(idOnly){ _idOnly = 1; }

		_func = 0;
		
		// Get the folder TOC count option and keep it for later use.
		try{
			Integer n = (Integer)dsdl.getOption(1008);
			_folderTOC = n.intValue();
		}catch(DKException dke){}catch(Exception xe){}

	}
	
	/**
	* represents the return code
	*/
	public int getRC()
	{
		return _rc;
	}
	public void setRC(int rc)
	{
		_rc = rc;
	}

	/**
	* represents the extended return code
	*/
	public int getExtRC()
	{
		return _extrc;
	}
	public void setExtRC(int rc)
	{
		_extrc = rc;
	}

	/**
	* represents the extended reason code
	*/
	public int getExtReason()
	{
		return _extReason;
	}
	public void setExtReason(int rc)
	{
		_extReason = rc;
	}

	/**
	* represents information about the functions performed by the criteria list
	*/
	public int getFunc()
	{
		return _func;
	}
	public void setFunc(int f)
	{
		_func = f;
	}

	/**
	* returns the native attribute info struct for the current index class
	*/
	public int attrInfo()
	{
		return _attrInfo;
	}

	/**
	* returns the native class info struct for the current index class
	*/
	public int classInfo()
	{
		return _clsInfo;
	}

	/**
	* returns the current view index class ID for the given index class
	*
	* @param indexClassID	the current view index class ID or the index class ID will be returned
	*/
	public int currentViewId( int indexClassID )
	{
		int currViewId = 0;
		PIndexClassDefDL pindexClassDef = null;
		
		pindexClassDef = _schema.classDef( (short) indexClassID );
		// An unknown class ID is returned unchanged.
		if(pindexClassDef != null) {currViewId = (int) pindexClassDef.getCurrentViewID();}
		else currViewId = indexClassID;

		return currViewId;
	}
	
	/**
	* returns the base index class ID for the given index class
	*
	* @param indexClassID	the base index class ID or input index class ID will be returned
	*/
	public int baseIndexClassId( int indexClassID )
	{
		int 	baseClassId = -1;
		PIndexClassDefDL pindexClassDef = null;
		
		pindexClassDef = _schema.classDef( (short) indexClassID );	
        // A class of type 1 is its own base. Any other type reads the base ID from its definition.
        if ( pindexClassDef.type() == 1 )
            baseClassId = indexClassID;
        else
		    baseClassId = (int)pindexClassDef.baseIndexClassID(); //Returns a base index class id for a view index class
		return baseClassId;
	}

	/**
	* sets the current view index class ID for the given index class
	*
	* @param indexClassID	the index class ID
	*
	* @param viewClassID	the current view index class ID
	*/
	public void setCurrentViewId( int indexClassID, int viewClassID )
	{
		PIndexClassDefDL pindexClassDef = null;
			
		pindexClassDef = _schema.classDef( (short) indexClassID );
		pindexClassDef.setCurrentViewID( (short) viewClassID );	
	}

	/**
	* returns a copy of the current item DDO if requested, otherwise null
	*/
	public DKDDO ddo(boolean bDuplicate) throws DKException, Exception
	{				
		DKDDO ddo = null;
		// Returns null when there is no item DDO, and also when bDuplicate is false. The stored
		// DDO itself is never returned.
		if( _ddo != null ){
			if( bDuplicate ){
				ddo = copyDDO(_ddo);
			}
		}
		return ddo;
	}

	/**
	* duplicate the given input DDO
	*/
	public DKDDO copyDDO(DKDDO inputDDO) throws DKException, Exception
	{	
		// Properties and plain data values are handed to the copy as the same objects. New objects
		// are made only for nested DDOs, DKParts and DKFolder collections, blob parts, and date,
		// time and timestamp values. A null input returns null.
		DKDDO outputDDO = null;			
		DKDDO theTmpDDO = null;			
		String strTmp = "";
		String dataName = "";
			
		Object data = null;
		Object tmp = null;

		// For COM Parts and Folder
		DKSequentialCollection dkdcol2 = null;
		dkIterator it;
		dkDataObjectBase obj;
		boolean bDKParts = false;


		if( inputDDO != null ){
			outputDDO = new DKDDO(_ds, "");
			theTmpDDO = inputDDO;

			// ddo
			outputDDO.setPid(theTmpDDO.getPid());
			outputDDO.setObjectType(theTmpDDO.getObjectType());

			short sPCount = theTmpDDO.propertyCount();

			// Property, data and data property indexes are 1-based, so every loop runs from 1 up
			// to and including the count.
			for(short s = (short) 1; s <= sPCount; s++){
				data = theTmpDDO.getProperty(s);
				outputDDO.addProperty( theTmpDDO.getPropertyName(s), data);
			}

			short sCount = theTmpDDO.dataCount();

			for(short s = (short) 1; s <= sCount; s++){
				short sDPCount = theTmpDDO.dataPropertyCount(s);

				dataName = theTmpDDO.getDataName(s);
				outputDDO.addData(dataName);

				for(short sdp = (short) 1; sdp <= sDPCount; sdp++){
					String dpName = theTmpDDO.getDataPropertyName(s, sdp);
					data = theTmpDDO.getDataProperty(s, sdp);
					outputDDO.addDataProperty(s, dpName, data);
				}

				tmp = theTmpDDO.getData(s);
				
				// The data name decides which container is built: only a field named DKParts or
				// DKFolder gets a new collection.
				if( tmp instanceof dkCollection ){
					bDKParts = false;
					// Tracking is off while the copied members are added and is switched back on
					// after the loop. This is the same order setDKParts and partsComp follow.
					if( dataName.equals("DKParts") ){
						bDKParts = true;
						dkdcol2 = new DKParts();
						((DKParts)dkdcol2).setTracking(false);
					}else if( dataName.equals("DKFolder") ){
						dkdcol2 = new DKFolder();
						((DKFolder)dkdcol2).setTracking(false);
					}

					it = ((dkCollection) tmp).createIterator();

					while(it.more()){
						obj = (dkDataObjectBase) it.next();

						// protocol 5: DDO, 12: blob part
						if( obj.protocol() == 5 ){
							// Nested DDOs are copied recursively, so a folder member in the copy
							// is a separate object from the input member.
							data = copyDDO((DKDDO)obj);
						}else if( obj.protocol() == 12 ){
							// Copy Parts XDO
							DKBlobDL	dkBlob = (DKBlobDL)obj;
							DKBlobDL	newDkBlob = null;
							// The copied part gets a new PID built from this datastore's type and
							// name. It keeps the item ID and part number of the input part.
							DKPidXDODL	oldDkPid = (DKPidXDODL)dkBlob.getPid();

							newDkBlob = new DKBlobDL( _ds );

							DKPidXDODL pid = new DKPidXDODL();

							pid.setDatastoreType(_ds.datastoreType());
							pid.setDatastoreName(_ds.datastoreName());
							pid.setObjectType(dkBlob.getObjectType());
							pid.setId(oldDkPid.getId());
							pid.setPartId(oldDkPid.getPartId());

							newDkBlob.setPid(pid);
							newDkBlob.setRepType(dkBlob.getRepType());
							newDkBlob.setContentClass(dkBlob.getContentClass());

							newDkBlob.setAffiliatedType(dkBlob.getAffiliatedType());

							newDkBlob.setSize(dkBlob.getSize());
							newDkBlob.setCreatedTimestamp(dkBlob.getCreatedTimestamp());

							newDkBlob.setUpdatedTimestamp(dkBlob.getUpdatedTimestamp());

							// affiliated type 8: annotation
							if(dkBlob.getAffiliatedType()==8){
								// Annotation data is passed on as the same object, not duplicated.
								newDkBlob.setAffiliatedData(dkBlob.getAffiliatedData());			
							} 

							newDkBlob.setAffTocFlag(true);			
						
							data = newDkBlob;
						}	// end of if-else

						dkdcol2.addElement(data);
					}	// end of while

					if( bDKParts ){
						((DKParts)dkdcol2).setTracking(true);	
					}else{												
						((DKFolder)dkdcol2).setTracking(true);
					}
					data = dkdcol2;
				}else if( tmp instanceof dkDataObjectBase ){
					data = copyDDO((DKDDO)tmp);
				}else if( tmp instanceof DKTime ){
					// Date, time and timestamp values are rebuilt from their string form, so the
					// copy does not share these objects with the input.
					strTmp = tmp.toString();
					data = (DKTime) DKTime.valueOf(strTmp);
				}else if( tmp instanceof DKDate ){
					strTmp = tmp.toString();
					data = (DKDate) DKDate.valueOf(strTmp);
				}else if( tmp instanceof DKTimestamp ){
					strTmp = tmp.toString();
					data = (DKTimestamp) DKTimestamp.valueOf(strTmp);	
				}else{
					data = tmp;
				}
				
				outputDDO.setData(s, data);
			}
		} 

		if( inputDDO != null ){
			return outputDDO;	
		}

		return null;
	}

	/**
	* create a new COM DDO for an item
	*/
	public void newDDO() throws DKException, Exception
	{
		_ddo = new DKDDO(_ds, "");			
	}

	/**
	* add data field to the COM DDO
	*
	* @param dataName	the data field name
	*/
	public short addData( String dataName ) throws DKException, Exception
	{
		// Returns the data index of the field, or 0 when the field is left out of this DDO.
		// Without a query expression, and always for DKParts and DKFolder, the field is added
		// under its own name.
		short sIndex = (short) 0;
		boolean numFound = true;
		boolean fieldIncluded = false;
		int nfields = 0;
		String mappingName = "";
		String actualAttrName = dataName;
		String indexClassName = "";
		dkAttrMapping		attrMapping = null;
		boolean isMapped = false;

		// if the query expression is null, add everything
		if (  ( _qe != null) && (!dataName.equals("DKParts") ) && (!dataName.equals("DKFolder") )  ){ 
			numFound = false;
			nfields = _qe.subQueryCount();
			indexClassName = _indexClassName;
			// The search stops at the first subquery whose entity name equals the current index
			// class, even when the field is not in its display list. Later subqueries for the same
			// class are never looked at.
			for(int i=0; i<nfields && !numFound && !fieldIncluded; i++){
				DKQSubExpr subExp = _qe.getSubQuery(i);
				if ( subExp.getEntityName().equals(indexClassName) ) {
                    numFound = true;
                    String strList[] = subExp.getDisplayList();
                    // A null display list means every field of the class is displayed.
                    if ( strList != null ) {
                        int nListItems = strList.length;
                        for(int ii=0; (ii<nListItems) &&(fieldIncluded==false); ii++){
                            if ( strList[ii].equals(dataName) ) {
                                fieldIncluded = true;
                                break;
                            }
                        }
                    }
                    else {
                        fieldIncluded = true;
                    }
                    if ( fieldIncluded ) {
                       mappingName = subExp.getMappingName();
                       // With a schema mapping, the field is stored under the mapped attribute
                       // name the mapping returns. A display name with no attribute mapping is
                       // left out.
                       if ( !mappingName.equals("") ) {
                            dkSchemaMapping schemaMap = _ds.getMapping(mappingName);
                            attrMapping = schemaMap == null ? null : schemaMap.getAttrMappingByMapToName(dataName);
                            if (attrMapping != null ) {
                                actualAttrName = attrMapping.getMappedAttrName();
                                isMapped = true;
                            }
                            else {
                                fieldIncluded = false;
                            }
                       }
                       else {
                           actualAttrName = dataName;
                       }
                    }
				}
			}
            // A matching subquery that does not include the field still gives 0.
            if (!fieldIncluded)
                numFound = false;
		}
		if( numFound == true ){
			if(isMapped == true) {
				// Mapped fields were already added by setDDO, so their existing index is looked up
				// instead of adding the field a second time.
				sIndex = _ddo.dataId(actualAttrName);   // attribute could be mapped.
			}
			else
				sIndex = _ddo.addData(actualAttrName);
		}
		return sIndex;
	}
	
	/**
	* set the item type field in the COM DDO
	*/
	public void setItemType(short sItemType) throws DKException, Exception
	{
		short sIndex = (short) 0;
		String strName = "item-type";
		// Expects an item-type property already on the DDO. setDDO adds it only for a non-zero
		// item type.
		sIndex = _ddo.propertyId(strName);
		Short theItemType = new Short(sItemType);
		_ddo.setProperty(sIndex, theItemType);
	}

	/**
	* add the hard checkout flag to the COM DDO, denoted by a string representing true or false
	*/
	public void addCheckOutProp(String cdata) throws DKException, Exception
	{
		_ddo.addProperty("checkout", cdata);				
	}

	/**
	* add the creation and modification timestamps to the COM DDO; empty strings are skipped
	*/
	public void addCreateModifyTimestampProp( String cdata1, String cdata2 ) throws DKException, Exception
	{
		DKTimestamp ts = null;
		
		// An empty string skips that timestamp. Neither argument may be null, since equals is
		// called on both.
		if( !cdata1.equals("") ) {				
			ts = (DKTimestamp) DKTimestamp.valueOf(cdata1);
			_ddo.addProperty("createdTimestamp", ts);			
		}

		if (!cdata2.equals("")) {
			ts = (DKTimestamp) DKTimestamp.valueOf(cdata2);
			_ddo.addProperty("modifiedTimestamp", ts);			
		}			
	}

	/**
	* add a data property with an int value to the COM DDO
	*
	* @param s	the data field index
	*
	* @param cdata1	the data property name
	*/
	public void addDataPropInt(short s, String cdata1, int i) throws DKException, Exception
	{
		Integer theTmp = new Integer(i);			
		_ddo.addDataProperty(s, cdata1, theTmp);
	}
	
	/**
	* add a data property with a short value to the COM DDO
	*
	* @param s	the data field index
	*
	* @param cdata1	the data property name
	*/ 	
	public void addDataPropShort(short s, String cdata1, short i) throws DKException, Exception
	{
		short j = i;
		Short theTmp = new Short(j);
		_ddo.addDataProperty(s, cdata1, theTmp);
	}

	/**
	* add a data property with a boolean value to the COM DDO
	*
	* @param s	the data field index
	*
	* @param cdata1	the data property name
	*
	* @param i	representing true if equal to 1 or false otherwise
	*/ 
	public void addDataPropBoolean(short s, String cdata1, int i) throws DKException, Exception
	{
		boolean ibool = false;
		if (i==1){
			ibool=true;
		}
		Boolean theTmp = new Boolean(ibool);
		_ddo.addDataProperty(s, cdata1, theTmp);
	}	

	/**
	* set a date field in the COM DDO; an empty string sets null, the string is stored when values
	*    are kept as strings, otherwise the date parts are used
	*
	* @param s	identifies the data field
	*
	* @param strDate	string representation of the date
	*/
	public void setDateData(short s, String strDate, int iYear, int iMonth, int iDay) throws DKException, Exception
	{
		Object theData = null;
		Short theTmp = null;
		DKDate theDate = null;
		int iNDT;
		
		// Option 58 is read as iNDT on every call, so a change of the option takes effect with the
		// next field set.
		iNDT = ((Integer) (_ds.getOption(58)) ).intValue();

		// A null string leaves the field and its type untouched. An empty string still records the
		// type and sets the value to null. For an iNDT other than 0 or 1, no type is recorded and
		// a non-empty value is not stored.
		if ( strDate != null )						
		{
			if(strDate.equals(""))
			{
				if(iNDT == 0)
				{
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
				}					
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 7);
					_ddo.addDataProperty(s, "type", theTmp);
				}
				_ddo.setData(s, theData);
			}
			else
			{ 
				if(iNDT == 0)
				{	
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
					_ddo.setData(s, strDate);
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 7);
					_ddo.addDataProperty(s, "type", theTmp);
					// The string is not parsed here; the value comes from the year, month and day
					// arguments, so both must describe the same date.
					theDate = new DKDate(iYear,iMonth,iDay);
					_ddo.setData(s, theDate);
				}

			}
		}				
	}

	/**
	* set a time field in the COM DDO; an empty string sets null, the string is stored when values
	*    are kept as strings, otherwise the time parts are used
	*
	* @param s	identifies the data field
	*
	* @param strTime	string representation of the time
	*/
	public void setTimeData(short s, String strTime, int iHour, int iMinute, int iSecond) throws DKException, Exception
	{
		Object theData = null;
		Short theTmp = null;
		DKTime theTime = null;
		int iNDT;
		
		iNDT = ((Integer) (_ds.getOption(58)) ).intValue();

		if ( strTime != null )
		{
			if(strTime.equals(""))
			{
				if(iNDT == 0) 
				{
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
				}					
				else if(iNDT == 1)
				{					
					theTmp = new Short((short) 8);
					_ddo.addDataProperty(s, "type", theTmp);
				}	
				_ddo.setData(s, theData);
			}
			else
			{ 
				if(iNDT == 0) 
				{	
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
					_ddo.setData(s, strTime);
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 8);
					_ddo.addDataProperty(s, "type", theTmp);
					// The value comes from the hour, minute and second arguments, not from
					// strTime.
					theTime = new DKTime(iHour,iMinute,iSecond);
					_ddo.setData(s, theTime);
				}
			}
		}				
	}
	
	/**
	* set a string field in the COM DDO
	*
	* @param s	identifies the data field
	*
	* @param cdata	string value
	*/
	public void setStringData( short s, String cdata, short sColType) throws DKException, Exception
	{
		Object theData = null;

		Short theTmp = null;
		int iNDT = ((Integer) (_ds.getOption(58))).intValue();

		if ( cdata != null ){
			if(cdata.equals("")){
				if(iNDT == 0){
				   theTmp = new Short((short) 1);
				   _ddo.addDataProperty(s, "type", theTmp);
				}
				else if(iNDT == 1)
				{
					// sColType decides the recorded type. 1, 2, 5 and 6 are kept as strings (type
					// 1), 3 as short and 4 as integer. 0 and any other value throw a usage error,
					// even for an empty value.
					switch (sColType) {
					   case 0: 
                                throw new DKUsageError(DKMessage.getMessage(396), 0);
					   case 1:
					   case 2:
					   case 5:
					   case 6:
                               theTmp = new Short((short) 1);
					           _ddo.addDataProperty(s, "type", theTmp);
					           break;
					   case 3:
					           theTmp = new Short((short) 3);
				               _ddo.addDataProperty(s, "type", theTmp);
						       break;
					   case 4:
					           theTmp = new Short((short) 4);					
					           _ddo.addDataProperty(s, "type", theTmp);
					           break;
						default:
                               throw new DKUsageError(DKMessage.getMessage(396), sColType);
                    }
				}
				_ddo.setData(s, theData);
			}
			else{
				if(iNDT == 0)
				{
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
					_ddo.setData(s, cdata);
				}
				else if(iNDT == 1)
				{
					switch (sColType) {
					   case 0: 
                                throw new DKUsageError(DKMessage.getMessage(396), 0);
					   case 1:
                               theTmp = new Short((short) 1);
					           _ddo.addDataProperty(s, "type", theTmp);
						       _ddo.setData(s, cdata);
					           break;
					   case 2:
					   case 5:
					   case 6:
                               theTmp = new Short((short) 1);
					           _ddo.addDataProperty(s, "type", theTmp);
						       _ddo.setData(s, cdata);
					           break;
					   case 3:
					           theTmp = new Short((short) 3);
					           _ddo.addDataProperty(s, "type", theTmp);
					           // Non-numeric text or a value outside the short range throws
					           // NumberFormatException. For example, "40000" fails because a short
					           // holds only -32768 to 32767.
					           Short shortdata = new Short(cdata);
					           _ddo.setData(s, shortdata);
						       break;
					   case 4:
					           theTmp = new Short((short) 4);					
					           _ddo.addDataProperty(s, "type", theTmp);
							   // Non-numeric text or a value beyond the int range throws
							   // NumberFormatException.
							   Integer intdata = new Integer(cdata);
                               _ddo.setData(s, intdata);
					           break;
						default:
                               throw new DKUsageError(DKMessage.getMessage(396), sColType);
                    }
				}
			}
		}				
	}
	
	/**
	* set a timestamp field in the COM DDO; an empty string sets null, the string is stored when values
	*    are kept as strings, otherwise the timestamp parts are used
	*
	* @param s	identifies the data field
	*
	* @param strTs	string representation of the timestamp
	*/
	public void setTimestampData2(short s, String strTs, int iYear, int iMonth, int iDay, int iHour, 
									int iMinute, int iSecond,int iNanos) throws DKException, Exception
	{
		Object theData = null;

		Short theTmp = null;
		DKTimestamp theTs = null;
		int iNDT;		

		iNDT = ((Integer) (_ds.getOption(58))).intValue();

		if ( strTs != null )
		{
			if(strTs.equals(""))
			{
				if(iNDT == 0)
				{
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);					
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 9);
					_ddo.addDataProperty(s, "type", theTmp);					
				}
				_ddo.setData(s, theData);				
			}
			else
			{ 
				if(iNDT == 0)
				{	
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
					_ddo.setData(s, strTs);
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 9);
					_ddo.addDataProperty(s, "type", theTmp);
					// The value comes from the separate date and time arguments, with nanoseconds
					// in iNanos, not from strTs.
					theTs = new DKTimestamp(iYear,iMonth,iDay,iHour,iMinute,iSecond,iNanos);
					_ddo.setData(s, theTs);				
				}
			}
		}				
	}

	/**
	* set a timestamp field in the COM DDO; an empty string sets null, otherwise the string is stored
	*    as is or parsed into a timestamp
	*
	* @param s	identifies the data field
	*
	* @param strTs	string representation of the timestamp
	*/
	public void setTimestampData(short s, String strTs, short sColType) throws DKException, Exception
	{
		Object theData = null;

		Short theTmp = null;
		DKTimestamp theTs = null;
		
		int iNDT = ((Integer) (_ds.getOption(58))).intValue();

		if ( strTs != null )
		{
			if(strTs.equals(""))
			{
				if(iNDT == 0)
				{
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);					
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 9);
					_ddo.addDataProperty(s, "type", theTmp);					
				}
				_ddo.setData(s, theData);				
			}
			else
			{ 
				if(iNDT == 0)
				{	
					theTmp = new Short((short) 1);
					_ddo.addDataProperty(s, "type", theTmp);
					_ddo.setData(s, strTs);
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 9);
					_ddo.addDataProperty(s, "type", theTmp);
					// Unlike setTimestampData2, the value is parsed from the string itself, and
					// sColType is not read.
					theTs = (DKTimestamp) DKTimestamp.valueOf(strTs);
					_ddo.setData(s, theTs);					
				}
			}
		}				
	}

	/**
	* set an integer field in the COM DDO
	*
	* @param s	identifies the data field
	*
	* @param iNum	integer value
	*/
	public void setIntData(short s, int iNum) throws DKException, Exception
	{
		String strType = "";
		Object theData = null;
		
		Short theTmp = null;
		Integer nativeInt = null;
		int iNDT = ((Integer) (_ds.getOption(58))).intValue();

		// With iNDT 0 the value is stored as its decimal string, so -42 becomes "-42". With an
		// iNDT other than 0 or 1, the field is set to null.
		nativeInt = new Integer(iNum);
		strType = nativeInt.toString();

		if(iNDT == 0)
		{					
			theTmp = new Short((short) 1);
			_ddo.addDataProperty(s, "type", theTmp);
			theData = strType;
		}		
		else if(iNDT == 1)
		{
			theTmp = new Short((short) 4);
			_ddo.addDataProperty(s, "type", theTmp);
			theData = nativeInt;
		}	

		_ddo.setData(s, theData);				
			
	}
	
	/**
	* set a short field in the COM DDO
	*
	* @param s	identifies the data field
	*
	* @param iNum	short value
	*/
	public void setShortData(short s, short iNum) throws DKException, Exception
	{
		String strType = "";
		Object theData = null;

		Short theTmp = null;
		Short nativeShort = null;
		int iNDT = ((Integer) (_ds.getOption(58))).intValue();

		nativeShort = new Short(iNum);
		strType = nativeShort.toString();

		if(iNDT == 0) 
		{					
			theTmp = new Short((short) 1);
			_ddo.addDataProperty(s, "type", theTmp);
			theData = strType;
		}
		else if(iNDT == 1) 
		{
			theTmp = new Short((short) 3);
			_ddo.addDataProperty(s, "type", theTmp);
			theData = nativeShort;
		}	

		_ddo.setData(s, theData);				
			
	}
	
	/**
	* set a double field in the COM DDO
	*
	* @param s	identifies the data field
	*
	* @param iNum		double value
	*/
	public void setDoubleData(short s, double iNum) throws DKException, Exception
	{
		String strType = "";
		Object theData = null;
		Short theTmp = null;
		int iNDT = 0;
		Double nativeDouble = null;
		iNDT = ((Integer) (_ds.getOption(58)) ).intValue();

		// With iNDT 0 the text comes from Double.toString, so 1.5 becomes "1.5" but 12345678.0
		// becomes "1.2345678E7". With any other iNDT than 0 or 1, nothing is stored.
		if(iNDT == 0) 
		{					
			nativeDouble = new Double(iNum);
			strType = nativeDouble.toString();

			theTmp = new Short((short) 1);
			_ddo.addDataProperty(s, "type", theTmp);
			theData = strType;
			_ddo.setData(s, theData);				
		}
		else if(iNDT == 1)
		{
			nativeDouble = new Double(iNum);

			theTmp = new Short((short) 10); 
			_ddo.addDataProperty(s, "type", theTmp);
			theData = nativeDouble;
			_ddo.setData(s, theData);				
		}
	}

	/**
	* set a double field as a string in the COM DDO
	*
	* @param s	identifies the data field
	*
	* @param iNum		double value
	*/
	public void setDoubleToStringData(short s, double iNum) throws DKException, Exception
	{
		String strType = "";
		Object theData = null;
		
		Short theTmp = null;
		Double nativeDouble = null;
		nativeDouble = new Double(iNum);
		strType = nativeDouble.toString();

		// Always stored as a type 1 string, whatever iNDT is set to. The text follows
		// Double.toString.
		theTmp = new Short((short) 1);
		_ddo.addDataProperty(s, "type", theTmp);
		theData = strType;
		_ddo.setData(s, theData);				
	}

	/**
	* creates a DKParts object in the COM DDO at the input data index
	*
	* @param s	identifies the data field
	*/
	public void setDKParts(short s) throws DKException, Exception
	{
		// Tracking stays off while setXDO appends parts. partsComp turns it back on, so call it
		// once all parts of the item are added.
		_col = new DKParts();
		((DKParts)_col).setTracking(false);		
		_ddo.setData(s, _col);								
	}

	/**
	* creates a DKFolder object in the COM DDO at the input data index
	*
	* @param s	identifies the data field
	*/
	public void setDKFolder(short s) throws DKException, Exception
	{
		// Tracking stays off while setItem appends members. folderComp turns it back on once all
		// members are added.
		_col2 = new DKFolder();
		((DKFolder)_col2).setTracking(false);					
		_ddo.setData(s, _col2);								
	}
	
	/**
	* sets NULL to the COM DDO data at the input data index
	*
	* @param s	identifies the data field
	*/
	public void setNull(short s) throws DKException, Exception
	{
		_ddo.setNull(s);						
	}

	/**
	* mark the DKParts collection as completed
	*/
	public void partsComp( ) throws DKException, Exception
	{
		((DKParts)_col).setTracking(true);					
	}

	/**
	* mark the DKFolder collection as completed
	*/
	public void folderComp( ) throws DKException, Exception
	{
		((DKFolder)_col2).setTracking(true);					
	}

	/**
	* set the DDO fields
	*
	* @param cPid		is a PID first component string	
	*
	* @param indexClassID	the covered index class ID
	*
	* @param iItemType	the item type
	*
	* @param bCheckOut	the flag which identifies whether the item is in a hard checkout status
	*/
	
	public void setDDO(String cPid, short indexClassID, short iItemType, int bCheckOut)
	throws DKException, Exception
	{
		int iNDT = 0;
		boolean bCheckedOut = false;
		int nfields = 0;
		DKPid pid = null;
		String mappedAttrName = "";
		String mappingName = "";
		dkAttrMapping attrmap = null;
		dkSchemaMapping schemamap = null;

		// The PID of the DDO created by newDDO is filled in place, so newDDO must run first.
		pid = _ddo.getPid();
		
		iNDT = ((Integer) (_ds.getOption(58)) ).intValue();
		bCheckedOut = false;

		if(bCheckOut == 1) 
		{				
			bCheckedOut = true;
		}				
								
        pid.setDatastoreType(_ds.datastoreType());
        pid.setDatastoreName(_ds.datastoreName());
				
		String strObjType = "";

		PIndexClassDefDL pIndexClassDef = null;

		// In ID-only mode the class definition is not read. The object type stays empty, no index
		// class or updatable property is added, and _clsInfo and _attrInfo keep their previous
		// values.
		if(_idOnly == 0)
    	{
			pIndexClassDef = _schema.classDef(indexClassID);
			strObjType = pIndexClassDef.name();
    	}
        pid.setObjectType(strObjType);
        // addData, isIncludedItem and setItem compare entity and class names against this value.
        _indexClassName = strObjType;
        pid.setId(cPid);
			
        _ddo.setPidObject(pid);

		_ddo.setObjectType(strObjType);

		Short theItemType = null;
		Short theIC = null;
		Boolean theBool = null;

		if(iItemType != 0)
		{
			theItemType = new Short(iItemType);
			_ddo.addProperty("item-type", theItemType);
		}

		if(_idOnly == 0)
    	{
			theIC = new Short(indexClassID);
			_ddo.addProperty("index class", theIC); // property
		}
		
		if(_idOnly == 0)
    	{
			theBool = new Boolean(bCheckedOut);
			_ddo.addProperty("updatable", theBool); // property

			pIndexClassDef.getAttrInfo();
			PClassInfoStructDL classInfoStruct = pIndexClassDef.getClassInfo();
			PClassAttrStructDL[] classAttrStruct = classInfoStruct.pClassAttrStruct;

			_clsInfo = classInfoStruct.cNativeClassInfoStruct;
			_attrInfo = classInfoStruct.cNativeAttrInfoStruct;
		}

		Short theTmp = null;
		boolean isNull = true; 
		boolean fixed = true;

		// In a combined query a DKRank field is added ahead of the mapped attribute fields below.
		// It is marked transient and nullable, and its type follows iNDT (1 or 4).
		if ( _combinedQry == true )										
		{		
			String strName = "DKRank";
			short sIndex = _ddo.addData(strName);
			if(iNDT == 0){
				theTmp = new Short((short) 1);
				_ddo.addDataProperty(sIndex, "type", theTmp);
			}else if(iNDT == 1){
				theTmp = new Short((short) 4);
				_ddo.addDataProperty(sIndex, "type", theTmp);
			}

			theBool = new Boolean(fixed);
			_ddo.addDataProperty(sIndex, "transient", theBool);

			theBool = new Boolean(isNull);
			_ddo.addDataProperty(sIndex, "nullable", theBool);
						   
		}		
		if(_qe != null) { 
			boolean numFound = false;
			String actualAttrName = _ddo.getObjectType();
			nfields = _qe.subQueryCount();
			for(int i=0; i<nfields && !numFound; i++){
				DKQSubExpr subExp = _qe.getSubQuery(i);	
				String entityName = subExp.getEntityName();
                // In ID-only mode every scanned subquery with a mapping name replaces the object
                // type, so the last one scanned before a match wins.
                if(_idOnly ==1)
                {
                   String strName = subExp.getMappingName();
                   if(!strName.equals(""))
                   { 
                       _ddo.setObjectType(strName);
                   } 
                }
				if ( entityName.equals(actualAttrName) ){
                    numFound = true;
					String strList[] = subExp.getDisplayList();
					mappingName = subExp.getMappingName();
					schemamap = null;
					attrmap = null;

					// With a mapping, the object type becomes the mapping name. When content or
					// attributes are requested, one data field is added per display name, under
					// its mapped attribute name.
					if ( (strList != null) && (!mappingName.equals(""))) {
						 _ddo.setObjectType(mappingName);                 
						 if((_content != 0) || (_attrOnly != 0))
							{					   
						  	 schemamap = _ds.getMapping(mappingName);
							 // _fMapped is only ever set to true here, so once set it stays set
							 // for the following items.
							 if ( schemamap != null)
								_fMapped = true;
						  	 for(int k=0; schemamap != null && k<strList.length ;k++)
								{	
									attrmap = schemamap.getAttrMappingByMapToName(strList[k]);
									if ( attrmap != null) {
										mappedAttrName = attrmap.getMappedAttrName();
										_ddo.addData(mappedAttrName);
									}
								}
							}
					} else if ( strList == null && (!mappingName.equals("")) ) {
						// Without a display list, every attribute mapping of the schema mapping
						// becomes a data field.
						_ddo.setObjectType(mappingName); 
                        if((_content != 0) || (_attrOnly != 0))
                        {
					 	   schemamap = _ds.getMapping(mappingName);
					 	   DKSequentialCollection strArray = schemamap == null ? null : (DKSequentialCollection)schemamap.listAttrMappings();
					 	   if ( strArray != null ) {
					  	     dkIterator iter = strArray.createIterator();
					  	     while (  iter.more() ) {
								 attrmap = (dkAttrMapping)iter.next();
								 mappedAttrName = attrmap.getMappedAttrName();
								 _ddo.addData(mappedAttrName);
					  	     }
					 	   }
                        }
				    }
				}
			}
		}
	}
	

	/**
	* set the DDO fields from the distributed environment
	*
	* @param cPid		is a PID first component string	
	*
	* @param indexClassID	the covered index class ID
	*
	* @param iItemType	the item type
	*/
	
	public void setDEDDO(String cPid, short indexClassID, short iItemType)
	throws DKException, Exception
	{
		DKPid pid = null;
		
		pid = _ddo.getPid();
		
		((Integer) (_ds.getOption(58)) ).intValue();
								
        pid.setDatastoreType(_ds.datastoreType());
        pid.setDatastoreName(_ds.datastoreName());
			
		// The remote item ID goes into the primary ID, where setDDO uses setId.
		pid.setPrimaryId(cPid);

		String strObjType = "";

		PIndexClassDefDL pIndexClassDef = null;

		pIndexClassDef = _schema.classDef(indexClassID);
		strObjType = pIndexClassDef.name();

        pid.setObjectType(strObjType);
        _indexClassName = strObjType;
			
		_ddo.setPid(pid);

		_ddo.setObjectType(strObjType);
					
		Short theItemType = null;
		
		theItemType = new Short(iItemType);
		// The item-type property is added even for a zero item type, unlike in setDDO.
		_ddo.addProperty("item-type", theItemType);

		pIndexClassDef.getAttrInfo();
		PClassInfoStructDL classInfoStruct = pIndexClassDef.getClassInfo();
		PClassAttrStructDL[] classAttrStruct = classInfoStruct.pClassAttrStruct;

		_clsInfo = classInfoStruct.cNativeClassInfoStruct;
		_attrInfo = classInfoStruct.cNativeAttrInfoStruct;
	}
	
	/**
	* checks whether the input index class ID is part of the included item type group; returns 1
	*    if no mapping is in use, if the consent flag is set, or if the current object type has a
	*    schema mapping
	*
	* @param indexClassID	index class ID
	*/
	public int isIncludedItem( short indexClassID ) throws DKException, Exception
	{
		boolean bIsIncludedItem = false;
		PIndexClassDefDL pIndexClassDef = null;
		String strName = "";
		String strActualAttrName = "";
		dkSchemaMapping schemamap = null;

		_ddo.getPidObject();

        
		pIndexClassDef = _schema.classDef(indexClassID);			
	
		if ( pIndexClassDef != null ) {
			strName = pIndexClassDef.name();
			// The schema mapping is looked up only when the class is the one of the current item.
			// Otherwise inclusion depends only on _fMapped and the consent flag.
			if (_indexClassName.equals(strName)) {
				strActualAttrName = _ddo.getObjectType();
				schemamap = _ds.getMapping(strActualAttrName);	
				}
			if ( !_fMapped || _consent != 0 || schemamap != null) {
				bIsIncludedItem = true;
            }
		} 
		else if ( !_fMapped || _consent != 0 || schemamap != null) {
			 // An unknown class ID is judged the same way, without a mapping lookup.
			 bIsIncludedItem = true;
        }

		if(bIsIncludedItem)
		{	
			return 1;
		}
		return 0;
	}

	/**
	* checks whether the input index class ID was found or not in the index class definition
	*
	* @param indexClassID	index class ID
	*/
	public int isIndexClassIDFound( short indexClassID ) throws DKException, Exception
	{
		boolean bFound = false;					

		if( _schema.classDef(indexClassID) != null ){							
			bFound = true;
		}

		if(bFound)
		{	
			return 1;
		}
		return 0;
	}



	/**
	* set the DDO fields
	*
	* @param cPid2		 is a PID first component string	
	*
	* @param indexClassID	The covered index class ID
	* 
	* @param iItemType     The item type	
	*
	* @param bCheckOut	 The hard check out flag 
	*/
	
	public void setItem(String cPid2, short indexClassID, short iItemType, int bCheckOut)
	throws DKException, Exception
	{
		int iNDT = 0;
		boolean bCheckedOut = false;

			// Each call builds a new member DDO and appends it to the folder collection, so
			// setDKFolder must already have run for the current item.
			_ddo2 = new DKDDO(_ds, "");
			DKPid pid2 = _ddo2.getPid();
			
			iNDT = ((Integer) (_ds.getOption(58)) ).intValue();
			bCheckedOut = false;

			if(bCheckOut == 1) 
			{				
				bCheckedOut = true;
			}				
									
            pid2.setDatastoreType(_ds.datastoreType());
            pid2.setDatastoreName(_ds.datastoreName());					
			String strObjType = "";
			
            PIndexClassDefDL pIndexClassDef = _schema.classDef(indexClassID);
			if ( pIndexClassDef != null ) {
				strObjType = pIndexClassDef.name();
				// A member of the same class as the current item takes the current item's object
				// type when that name has a schema mapping.
				if (_indexClassName.equals(strObjType)) {
					String strOt = _ddo.getObjectType();
					dkSchemaMapping schemamap = _ds.getMapping(strOt);	
                    if ( schemamap != null ) {
						strObjType = strOt;
					}
				}
			}
         

			pid2.setObjectType(strObjType);
			pid2.setId(cPid2);

            _ddo2.setPid(pid2);

            _ddo2.setObjectType(strObjType);
					
			Short theItemType = null;
			Boolean theBool = null;

			theItemType = new Short(iItemType);
			_ddo2.addProperty("item-type", theItemType);

			Short theIC = null;
			theIC = new Short(indexClassID);

			_ddo2.addProperty("index class", theIC); // property
			
			Short theTmp = null;
			boolean fixed = true;

			if ( _combinedQry == true )										
			{		
				String strName = "DKRank";			
				short sIndex = _ddo2.addData(strName);
				// The member's DKRank field is transient but, unlike in setDDO, carries no
				// nullable property.
				if(iNDT == 0)
				{
					theTmp = new Short((short) 1);
					_ddo2.addDataProperty(sIndex, "type", theTmp);		
				}
				else if(iNDT == 1)
				{
					theTmp = new Short((short) 4);
					_ddo2.addDataProperty(sIndex, "type", theTmp);		
				}
				theBool = new Boolean(fixed);
				_ddo2.addDataProperty(sIndex, "transient", theBool);
			}	

			_col2.addElement(_ddo2);

	}




	/**
	* creates an XDO part and adds it to the current parts collection
	*
	* @param strDt		not used
	*
	* @param cPid2		the part ID string
	*
	* @param jpartId	the part number
	*
	* @param jreptype	the representation type
	*
	* @param jcontentclass	the content class
	*
	* @param jaffiliatedtype	the affiliated type
	*
	* @param jsize		the part size
	*
	* @param jpageNr	page number	
	*
	* @param jpart		component number	
	*
	* @param jx			x position	
	*
	* @param jy			y position	
	*
	* @param uTs		the created timestamp
	*
	* @param vTs		the updated timestamp
	*/
	
	public void setXDO(String strDt, String cPid2, int jpartId, String jreptype, int jcontentclass, int jaffiliatedtype, 
						int jsize, int jpageNr, int jpart, short jx, short jy, String uTs, String vTs)
	throws DKException, Exception
	{
		
		DKBlobDL theXDO = new DKBlobDL(_ds);

		DKPidXDODL thePid = new DKPidXDODL();

		thePid.setDatastoreType(_ds.datastoreType());
		thePid.setDatastoreName(_ds.datastoreName());					

		String strObjType = "";

		// The object type is taken from the new blob, not from an index class.
		strObjType = theXDO.getObjectType();
		thePid.setObjectType(strObjType);
		thePid.setId(cPid2);
		thePid.setPartId(jpartId);
		theXDO.setPid(thePid); 	// a XDO must have a PID

		theXDO.setRepType(jreptype);					

		theXDO.setContentClass(jcontentclass);
		theXDO.setAffiliatedType(jaffiliatedtype);
     	theXDO.setSize(jsize);

     	theXDO.setCreatedTimestamp(uTs);
     	theXDO.setUpdatedTimestamp(vTs);
				
		// affiliated type 8: annotation
		if(jaffiliatedtype==8){

			DKAnnotation	comp = new DKAnnotation();

			comp.setPageNumber(jpageNr);
			comp.setPart(jpart);
			comp.setX(jx);
			comp.setY(jy);

			theXDO.setAffiliatedData(comp);
		} 

		theXDO.setAffTocFlag(true);	

		// Appends to the parts collection created by setDKParts.
		_col.addElement(theXDO);				
	}	

	/**
	* returns the current position
	*
	* @return the iterator position
	*/
	public int getPosition()
	{
		return _position;
	}

	/**
	* sets the current position
	*
	* @param position	the iterator position
	*/
	public void setPosition(int position)
	{
		_position = position;
	}

	/**
	* returns the value of the content flag
	*
	* @return the integer value of the content flag
	*/
	public int getContent()
	{
		return _content;
	}

	/**
	* returns the value of the consent flag
	*
	* @return the integer value of the consent flag
	*/
	public int getConsent()
	{
		return _consent;
	}

	/**
	* returns the value of the attribute only flag
	*
	* @return the integer value of the attribute only flag
	*/
	public int getAttrOnly()
	{
		return _attrOnly;
	}
	
	/**
	* returns the value of the ID only flag
	*
	* @return the integer value of the ID only flag
	*/
	public int getIDOnly()
	{
		return _idOnly;
	}

	/**
	* returns the type of query to execute
	*
	* @return the query type
	*/
	public String typeQuery()
	{
		return _strTypeQry;
	}

	/**
	* returns the filter expression string
	* @return the filter expression
	*/
	public String typeFilter()
	{
		return _strTypeFilter;
	}
	
	/**
	* returns a valid server session value
	*
	* @return the current server session
	*/
	public int session()
	{
		return _session;
	}

	/**
	* returns a valid transaction server session value
	*
	* @return the transaction server session
	*/
	public int transactionSession() throws DKException, Exception
	{
		DKHandle handle = null;
		int iDsHandle = 0;

		Object hndl = null;
		handle = _ds.transactionConnection();
      	// Returns 0 when there is no transaction connection.
      	if ( handle != null )
      	{
        	hndl = (Integer) handle.handle();
        	iDsHandle = ((Integer) hndl).intValue();
      	}
		return iDsHandle;
	}

	/**
	* returns the transaction result
	*
	* @return the result
	*/
	public int getResult()
	{
		return _result;
	}

	public void setResult(int result)
	{
		_result = result;
	}

	/**
	*  returns the number of items in the remote agent processed criteria list collection
	*
	* @return the number of items
	*/
	public int getNItems()
	{
		return _nItems;
	}

	public void setNItems(int nItems)
	{
		_nItems = nItems;
	}	


	/**
	* returns the value of the wip status flag
	*
	* @return the value of the the wip status flag
	*/
	public int getWIPStatus()
	{
		return _iWIPStatus;
	}

	/**
	* returns the value of the suspend flag
	*
	* @return the value of the suspend flag
	*/
	public int getSuspend()
	{
		return _iSuspend;
	}						
	

	/**
	* returns the number of the embedded property criteria in the criteria list class
	*
	* @return the number of criteria
	*/
	public int numberOfCriteria()
	{
		return _colCriteria.numberOfElements();
	}
	
	/**
	* adds the embedded criteria to the embedded criteria collection
	*
	* @param indexClassID	  the index class ID
	*
	* @param maxResults       the maximum number of results
	*
	* @param query		        the query expression
	*/
	public void addCriteria(int indexClassID, int maxResults, String query)
	{
		PCriteriaDL criteria = new PCriteriaDL(indexClassID, maxResults, query);
		_colCriteria.add(criteria);
	}

	/**
	* adds the remote agent embedded criteria to the embedded criteria collection
	*
	* @param indexClassID		   the index class ID
	* 
	* @param indexClassName	       the index class name
	*
	* @param maxResults            the maximum number of results
	*
	* @param query			        the query expression
	*
	* @param sortKeys			    the sort expression
	*/
	public void addDECriteria(int indexClassID, String indexClassName, int maxResults, String query, String sortKeys)
	throws DKException, Exception
	{
		int nItems = 0;
		String strActualAttrName = "";


		PCriteriaDL criteria = new PCriteriaDL(indexClassID, maxResults, query, sortKeys);
		_colCriteria.add(criteria);

		// Sort attribute names are replaced by their "A" plus attribute ID form, with indexes
		// running from 1 to numSortItems. For example, a sort key on an attribute with ID 12
		// becomes "A12".
		nItems = criteria.numSortItems();

		for(int i=1; i<=nItems; i++){	
			String strAttrName = criteria.getAttrName(i);
			strActualAttrName = getFMAttrName(indexClassName,strAttrName);
			criteria.setAttrName(i,strActualAttrName);
		}
	}
	
	/**
	* finds the embedded criteria in the criteria collection
	*
	* @param position contains the criteria iterator position	          
	*/
	public void findCriteria(int position)
	{
	   // Sets the criteria that numSortItems, getSortOrder, getAttrName, currentIndexClass,
	   // currentMaxResults and currentQuery read, so it must be called before them.
	   _criteria = (PCriteriaDL) _colCriteria.elementAt(position);
	}

	/**
	* returns the number of sort items in the embedded criteria
	*
	* @return the number of items
	*/
	public int numSortItems()
	{
		return _criteria.numSortItems();
	}
	
	/**
	* returns the sort order in the embedded criteria
	*
	* @param index is position of the sort order in the embedded criteria	
	*
	* @return the sort order value in the embedded criteria
	*/
	public short getSortOrder(int index) throws DKException
	{
		return _criteria.getSortOrder(index);					
	}

	/**
	* returns the attribute name in the embedded criteria
	*
	* @param index is position of the attribute name in the embedded criteria
	*
	* @return the attribute name in the embedded criteria
	*/
	public String getAttrName(int index) throws DKException
	{
		return _criteria.getAttrName(index);
	}

	/**
	* returns the index class ID of the embedded criteria
	*
	* @return the index class ID number
	*/
	public int currentIndexClass()
	{
		return _criteria.indexClass();
	}

	/**
	* returns the max number of results of the embedded criteria
	*
	* @return the max number of result
	*/
	public int currentMaxResults()
	{
		return _criteria.maxResults();
	}

	/**
	* returns the embedded criteria query expression
	*
	* @return the query expression
	*/
	public String currentQuery()
	{
		return _criteria.query();
	}

	/**
	* returns the memberlist request flag
	*
	* @return the memberlist request flag
	*/
	public int getMemListReq()
	{
		return _memListReq;
	}

	/**
	* sets the memberlist request flag
	*
	* @param flag is the memberlist request flag
	*/
	public void setMemListReq(int flag)
	{
		_memListReq = flag;
	}

	/**
	* returns how many items have been returned from the remote server    
	*
	* @return the number of items
	*/
	public int getNRA()
	{
		return _nra;
	}

	/**
	* sets how many items will be returned
	*
	* @param nra	the number of items
	*/
	public void setNRA(int nra)
	{
		_nra = nra;
	}

	/**
	* returns the remote environment agent package
	*
	* @return the remote environment agent package in the DE
	*/
	public int getDEVAP()
	{
		return _devap;
	}

	/**
	* sets the remote environment agent package
	*
	* @param de		the remote environment agent package
	*/
	public void setDEVAP(int de)
	{
		_devap = de;
	}

	/**
	* returns the remote data agent package
	*
	* @return the remote data agent package in the DE
	*/
	public int getDEDAP()
	{
		return _dedap;
	}

	/**
	* sets the remote data agent package
	*
	* @param de		the remote data agent package
	*/
	public void setDEDAP(int de)
	{
		_dedap = de;
	}


	/**
	* returns the item ID at the input index
	*
	* @param index		the index number
	*
	* @return the item ID.
	*/
	public String getItemID(int index)
	{
		String strKey = "";
		// Returns an empty string before setItemIDs has been called. The index must lie within the
		// array that was set.
		if(_itemIDs != null) {strKey = _itemIDs[index];}

		return strKey;
	}

	/**
	* sets the item IDs
	*
	* @param itemIDs	contains all item IDs
	*/	
	public void setItemIDs(String[] itemIDs)
	{
		_itemIDs = itemIDs;
	}


	/**
	* returns the rank value at the input index
	*
	* @param index		the index number
	*
	* @return the rank value.
	*/
	public int getRank(int index)
	{
		int rank = 0;
		// Returns 0 before setRanks has been called. The index must lie within the array that was
		// set.
		if(_ranks != null) {rank = _ranks[index];}

		return rank;
	}

	/**
	* sets the rank values 
	*
	* @param ranks	contains all rank values
	*/	
	public void setRanks(int[] ranks)
	{
		_ranks = ranks;
	}


	/**
	* returns 1 if the criteria list class represents a distributed environment query
	*
	* @return the distributed environment flag
	*/
	public int isDE()
	{
		return _de;
	}

	/**
	* returns the packed parms handle for the remote agent request
	*
	* @return the packed parms handle
	*/
	public int getDEHandle()
	{
		return _dehandle;
	}

	/**
	* sets the packed parms handle for the remote agent request
	*
	* @param handle	the packed parms handle		
	*/
	public void setDEHandle(int handle)
	{
		_dehandle = handle;
	}

	/**
	* returns the DE connection handle
	*
	* @return the DE connection handle
	*/
	public int getDECHandle()
	{
		return _deChandle;
	}

	/**
	* sets the DE connection handle
	*
	* @param cHandle	the DE connection handle		
	*/
	public void setDECHandle(int cHandle)
	{
		_deChandle = cHandle;
	}

	/**
	* returns the DE error string 
	*
	* @return the DE error string
	*/
	public String getDEStrError()
	{
		return _deStrError;
	}

	/**
	* sets the DE error string 
	*
	* @param strError	the DE error string
	*/
	public void setDEStrError(String strError)
	{
		_deStrError = strError;
	}

	/**
	* returns the DE connected flag
	*
	* @return the DE connected flag
	*/
	public int getDEConnected()
	{
		return _deConnected;
	}

	/**
	* sets the DE connected flag
	*
	* @param cFlag	the DE connection flag
	*/
	public void setDEConnected(int cFlag)
	{
		_deConnected = cFlag;
	}

	/**
	* returns the address of the remote item IDs
	*
	* @return the memory address
	*/
	public int getAddrItemIDs()
	{
		return _addrItemIDs;
	}

	/**
	* sets the address of the remote item IDs
	*
	* @param addr	the memory address
	*/
	public void setAddrItemIDs(int addr)
	{
		_addrItemIDs = addr;
	}
	
	/**
	* returns the address of the remote item ranks
	*
	* @return the memory address
	*/
	public int getAddrRanks()
	{
		return _addrRanks;
	}

	/**
	* sets the address of the remote item ranks
	*
	* @param addr	the memory address
	*/
	public void setAddrRanks(int addr)
	{
		_addrRanks = addr;
	}	
	
	/**
	* destroys the collection
	*/
	public void destroy()
	{
		// After destroy, the DDO building methods and the criteria accessors can no longer be
		// used.
		_ds				= null;
		_colCriteria	= null;
		_criteria		= null;
		_ddo			= null;
		_ddo2			= null;
		_col			= null;
		_col2			= null;
		_schema			= null;
		_qe				= null;
		_itemIDs		= null;
		_ranks			= null;
	}				

	/**
	* returns the attribute identifier ("A" followed by the attribute ID) of the given attribute name;
	*    an index class of "0" searches all index classes
	*/
	public String getFMAttrName(String ddo, String strAttrName) throws DKException, Exception
	{
		String strFMAttrName = "";
		short attrId;
		String strAttrId = "";
		String strIC = ddo;		// index class
		String cAttrNam = strAttrName;
		PClassInfoStructDL classInfo = null;
		PClassAttrStructDL[] classAttrStruct = null;
		PAttrInfoStructDL[] attrInfo = null;
		boolean bFound = false;
		int attrNameLen = 0;

		attrNameLen = cAttrNam.length();

		// A name in single quotes is unquoted first, so 'Title' is looked up as Title. An opening
		// quote with no closing quote throws message 410.
		if ( !cAttrNam.equals("") ) {
			if ( cAttrNam.charAt(0) == '\'' ) { 
				if ( cAttrNam.charAt((attrNameLen-1)) != '\'' ) {
					String mStr = DKMessage.getMessage(410);
					mStr = mStr + " [";
					mStr = mStr + cAttrNam;
					mStr = mStr + "]";
					throw new DKUsageError(mStr, 410);
				}
				cAttrNam = cAttrNam.substring(1,attrNameLen-1);
			}
		}
		// An unknown index class name throws message 409 even when the attribute name is empty. An
		// empty attribute name otherwise returns an empty string.
		if(!strIC.equals("0")){ // index class
           PIndexClassDefDL pIndexClassDef = null;     
			pIndexClassDef = _schema.classDef(strIC);

			if( pIndexClassDef == null ){
				String mStr = DKMessage.getMessage(409);
				mStr = mStr + " [";
				mStr = mStr + strIC;
				mStr = mStr + "]";
				throw new DKUsageError(mStr, 409);
			}	
			else
				if ( !cAttrNam.equals("") ) {
					attrInfo = pIndexClassDef.getAttrInfo();
					classInfo = pIndexClassDef.getClassInfo();
					classAttrStruct = classInfo.pClassAttrStruct;
					short totalAttr = classInfo.usNbrAttrIds;
					// attrInfo and pClassAttrStruct are read side by side: the name at position jj
					// pairs with the attribute ID at the same position. Names must match exactly,
					// case included.
					for(int jj=0; ((jj<totalAttr) && !bFound);jj++){
						if( attrInfo[jj].szAttributeName.equals(cAttrNam) ) {
							// For an attribute ID of 7 the result is "A7".
							attrId = classAttrStruct[jj].usAttrId;
							strAttrId =  Short.toString(attrId);
 							strFMAttrName = strFMAttrName + 'A'; // prefix 'A' to the attribute ID
							strFMAttrName = strFMAttrName + strAttrId;
							bFound = true;
						}
					}
					if( !bFound ) {
						String mStr = DKMessage.getMessage(410);
						mStr = mStr + " [";
						mStr = mStr + cAttrNam;
						mStr = mStr + "]";
						throw new DKUsageError(mStr, 410);
					}
				}
		} 
		else {	// index class "0": search all index classes, the first match is taken
			Vector indexClassDefs = _schema.indexClassDefVector();
			if (!cAttrNam.equals("")) {
            	int indxclassListSz = indexClassDefs.size();
				// The first class in indexClassDefVector order that has the name wins.
				for(int x=0; x<indxclassListSz && !bFound; x++){
					PIndexClassDefDL pIndexClassDef = (PIndexClassDefDL)indexClassDefs.elementAt(x);
					attrInfo = pIndexClassDef.getAttrInfo();
					classInfo = pIndexClassDef.getClassInfo();
					classAttrStruct = classInfo.pClassAttrStruct;
					short totalAttr = classInfo.usNbrAttrIds;
					for(int jj=0; ( (jj<totalAttr) && !bFound);jj++) {
						if( attrInfo[jj].szAttributeName.equals(cAttrNam)) {
							attrId = classAttrStruct[jj].usAttrId;
							strAttrId = Short.toString(attrId);
							strFMAttrName = strFMAttrName + 'A'; // prefix 'A' to the attribute ID
							strFMAttrName = strFMAttrName + strAttrId;
							bFound = true;
						}
					}
				}
				if( !bFound ) {
					String mStr = DKMessage.getMessage(410);
					mStr = mStr + " [";
					mStr = mStr + cAttrNam;
					mStr = mStr + "]";
					throw new DKUsageError(mStr, 410);
				}
			}

		} 

		return strFMAttrName;
	}

	/**
	* Returns the case setting of the attribute names of the criteria.
	*
	* @return the case of the attr name
	*/
	public short getCase()
	{
		return _sCase;
	}
	

	/**
	* Sets the case setting of the attribute names of the criteria.
	*
	* @param sCase 		the case setting
	*/
	public void setCase(short sCase)
	{
		_sCase=sCase;
	}

	public int getNumTQrys()
	{
		return _nTQrys;
	}

	public void setNumTQrys(int nTQrys)
	{
		_nTQrys=nTQrys;
	}

	public String getTQry(int i)
	{
		String strKey = "";
		if(_tQrys != null) {strKey = _tQrys[i];}

		return strKey;
	}

	public void setTQrys(String[] tQrys)
	{
		_tQrys=tQrys;
	}

	public String getTSrv(int i)
	{
		String strKey = "";
		if(_tSrvs != null) {strKey = _tSrvs[i];}

		return strKey;
	}

	public void setTSrvs(String[] tSrvs)
	{
		_tSrvs=tSrvs;
	}
	// jniError
	public String getJNIError()
	{
		return _strJNIError;
	}

	public void setJNIError(String jniErr)
	{
		_strJNIError = jniErr;
	}
	// jniAttrName
	public String getJNIAttrName()
	{
		return _strJNIAttrName;
	}

	public void setJNIAttrName(String jniAttrName)
	{
		_strJNIAttrName = jniAttrName;
	}

	// folder TOC count value
	public int getFolderTOCCount(){
		return _folderTOC;
	}
	
	// Private fields
	private int _rc;
	private int _extrc;
	private int _extReason;
	private int _session;
	private int _result;

	private String _strJNIError = "";
	private String _strJNIAttrName = "";

	private String _strTypeQry;
	private String _strTypeFilter; 

	private PCollection  _colCriteria; 	
	private PCriteriaDL  _criteria; 

	private int _position;

	private int _content;
	private int _consent;
	private int _attrOnly;
	private int _idOnly;

	private DKDDO _ddo;
	private DKDDO _ddo2;

	private DKDatastoreDL _ds;
	private DKSequentialCollection _col;  // parts
	private DKSequentialCollection _col2;  // folder
	private PIndexClassSchemaDL _schema;
	private int _func;
	private int _attrInfo;
	private int _clsInfo;
	/**
	 * Set only by the first constructor. When true, setDDO and setItem add a DKRank field.
	 */
	private boolean _combinedQry;

	private int _iWIPStatus;
	private int _iSuspend;

	private int _memListReq;

	private DKQExpr _qe;
	private int _de;					// distributed environment flag
	private int _nra;					// number of items returned
	private String[] _itemIDs;			// item IDs
	private int[] _ranks;				// ranks

	// Text search engine
	private int 	_nTQrys;			// No of text queries
	private String[] _tQrys;			// Text query string
    private String[] _tSrvs;			// Text server

	private short	 _sCase = 0;
	private int _devap;					// environment agent package
	private String _deStrError;				// DE error string
	private int _dehandle;
	private int _deConnected;
 	private int _deChandle;
	private int _addrItemIDs;			// address of remote server item IDs
	private int _addrRanks;				// address of remote server ranks
	private int _nItems;
	private int _dedap;

	private String _indexClassName;
	private boolean _fMapped = false;

	// Folder TOC count value
	private int _folderTOC = 0;
	
	private static final String copyright =
        "\n\n" + 
        "Licensed Materials - Property of Example Corp\n" +
        "Example Content Suite Enterprise Edition V8  (program number 5724-B19)\n" +  
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	} // end class
