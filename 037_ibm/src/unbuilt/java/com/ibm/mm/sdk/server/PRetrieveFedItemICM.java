package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class supports the retrieve operation for a federated item.
 */
public class PRetrieveFedItemICM extends PRetrieveCollItemICM
{

  // ====================================
  //
  // Instance variables
  //
  // ====================================

  /** 
   * Contains subset of attributes and how they map to native. 
   */
  private java.util.Hashtable	htNativeEntityNameToFedAttrDef;

  /** 
   * Contains fed options from the passed in options parameter on l1 API. 
   */
  private PRetrieveFedOptionsICM options;

	/**
		Contains component ids to parent component ids.
	*/
	private java.util.Hashtable htCIdPCId;

  /**
   * logger class.
   */
  private static dkLog logger = DKLogAccessor.getInstance(PRetrieveFedItemICM.class.getName());
  /**
   * Shared by all log calls on this instance; each use empties it with setLength(0) so text never
   * carries into the next message.
   */
  StringBuffer trcBuf = new StringBuffer();

  protected boolean retrieveSysAttrs =  false;
  protected boolean retrieveAttrs =  false;
  protected boolean retrieveParts =  false;

  // ====================================
  //
  // Constructor
  //
  // ====================================

  /**
   * Constructor.
   *
   * @param    newDataSource DKDatastore
   * @param    icm           PTxManagerICM
   * @exception  Exception exception
   */
	public PRetrieveFedItemICM(dkDatastore newDataSource, PTxManagerICM icm) throws Exception
	{
		super(newDataSource,icm);
    // Keyed by the native qualified attribute name and holding the federated attribute definition;
    // filled by constructUserAttrProjectionList and read when row values are placed into DDOs.
    htNativeEntityNameToFedAttrDef = new java.util.Hashtable();
    this.options = new PRetrieveFedOptionsICM();
		htCIdPCId = new java.util.Hashtable();
	}

  /**
   * Build nvpairs for fed collection. 
   *
   * @param    ioptions Options that are too complicated to pass as NVPair[].
   * @return   Set NVPairs for fed collection which is NVPair[].
   */
  private DKNVPair[] initializeNVPair( int ioptions )
  {
    // Slot 0 stays null here and is filled with PROJECTION_LIST by constructProjectionList; slot 1
    // is isFed and slot 2 is RETRIEVE_OPTION.
    DKNVPair[] aLoptions = new DKNVPair[3];

    aLoptions[1] = new DKNVPair( "isFed", new Boolean(true) );

    int _ioptions = ioptions;
    
    if (logger.isEnabled_debug())
    {
      logger.debug("PRetrieveFedItemICM::initalizeNVPair()--> ioptions = " + ioptions );
    }

    // without the parts bit (0x200) add 0x20, with it add 0x80
    if ( (ioptions & 0x200) == 0 ) 
    {
      if ( (ioptions & 0x20) == 0 ) 
      {
        // The bit is added only when it is clear, so the sum never carries into a higher bit: 4
        // becomes 36, 0x204 (516) becomes 0x284 (644), and 0x24 stays 0x24.
        _ioptions = ioptions + 32;
      }
    }
    else
    {
      if ( (ioptions & 0x80) == 0 ) 
      {
        _ioptions = ioptions + 128;
      }
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("PRetrieveFedItemICM::initalizeNVPair()--> _ioptions = " + _ioptions );
    }

    aLoptions[2] = new DKNVPair( "RETRIEVE_OPTION", new java.lang.Integer(_ioptions) );

    return aLoptions;
  }

  /**
   * Retrieve the specified item.
   *
   * @param    dataObj   Item collection for which to retriev data
   * @param    ioptions Options - Can be DK_CM_RETRIEVE_SYSTEM_ATTRIBUTES_ONLY or
   *                              DK_CM_RETRIEVE_ATTRIBUTES_ONLY or
   *                              DK_CM_LOAD_CHILDREN_ATTRS_ALL    or 
   *                              DK_CM_LOAD_CHILDREN_ATTRS        or 
   *                              DK_CM_RETRIEVE_LATEST_VERSION    or 
   *                              DK_CM_RETRIEVE_CHECK_OUT            
   * @exception  DKUsageError 
   * @exception  Exception 
   */
  public void retrieveItem(dkDataObject dataObj, int ioptions) throws Exception
  {
    if (dataObj == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
    }

    // Stays true while the collection path runs and is cleared once the whole retrieve has
    // finished.
    this.singleItemRetrieve = true;

    dkCollection aCol = new DKSequentialCollection();

      aCol.addElement(dataObj);

      // This call parses ioptions into this.options, so the isSet check below must come after it.
      retrieveItem(aCol, ioptions);

      DKDDO dkDDO = (DKDDO) dataObj;

      String compType = this.getObjectType( (DKPidICM) dkDDO.getPidObject());
      DKComponentTypeViewDefICM compTypeViewDef =  (DKComponentTypeViewDefICM)this.dsDefICM.retrieveComponentTypeView(compType);

      if (this.dsICM.isDocument(dkDDO))
      {
        // Part content is fetched only for a root component of a document, and only when the
        // parsed option does not ask for user attributes.
        if ( (true == compTypeViewDef.isRoot()) && (!options.isSet( 2 )) )
        {
          this.retrieveContentForParts(dkDDO);
        }
      }

      this.singleItemRetrieve = false;
  }
  
  /** 
   * Reads the retrieve option from a NVPair[]; defaults to 4 when it is absent or null.
   *
   * @param nvPair pairs that may contain a RETRIEVE_OPTION entry
   */
  private int parseDKNVPair(DKNVPair[] nvPair) 
  {
    boolean isOptionSet = false;
    // Used when no RETRIEVE_OPTION pair is present, or when its value is null.
    int ioptions = 4;

    for (int i = 0; i < nvPair.length; i++)
    {
     DKNVPair nvpair = nvPair[i];
     
      // Null entries are skipped and the name is matched case-insensitively; if the name repeats,
      // the last entry wins. The value must be an Integer.
      if (nvpair != null && nvpair.getName().equalsIgnoreCase("RETRIEVE_OPTION"))
      {
        isOptionSet = true;
        Integer iOption = (Integer)nvpair.getValue();
        ioptions = (iOption != null) ? iOption.intValue() : 4;
      }
    }
    if (!isOptionSet)
    {
      ioptions = 4;
    }
    return ioptions;
  }


  /**
   * Retrieve the specified item.
   *
   * @param    colToRetrieve Item collection for which to retriev data
   * @param    nvPair Options - Can be DK_CM_RETRIEVE_TYPE or
   *                              DK_CM_RETRIEVE_TYPE or
   *                              DK_CM_RETRIEVE_ALL    or 
   *                              DK_CM_RETRIEVE_CHILDREN        or 
   *                              DK_CM_RETRIEVE_LATEST_VERSION    or 
   *                              DK_CM_RETRIEVE_CHECK_OUT            
   * @exception  DKUsageError 
   * @exception  Exception 
   */
  public void retrieveItem(dkCollection colToRetrieve, DKNVPair[] nvPair) throws Exception
  {
    if (colToRetrieve == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
    }
    retrieveItem(colToRetrieve,parseDKNVPair(nvPair));
  }
  
  /**
   * Retrieve the specified item.
   *
   * @param    dataObj   Item collection for which to retriev data
   * @param    nvPair Options - Can be DK_CM_RETRIEVE_TYPE or
   *                              DK_CM_RETRIEVE_TYPE or
   *                              DK_CM_RETRIEVE_ALL    or 
   *                              DK_CM_RETRIEVE_CHILDREN        or 
   *                              DK_CM_RETRIEVE_LATEST_VERSION    or 
   *                              DK_CM_RETRIEVE_CHECK_OUT            
   * @exception  DKUsageError 
   * @exception  Exception 
   */
  public void retrieveItem(dkDataObject dataObj, DKNVPair[] nvPair) throws Exception
  {
    if (dataObj == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
    }
    this.singleItemRetrieve = true;

    dkCollection aCol = new DKSequentialCollection();
    
    aCol.addElement(dataObj);

    retrieveItem(aCol, parseDKNVPair(nvPair));

    DKDDO dkDDO = (DKDDO) dataObj;

    String compType = this.getObjectType( (DKPidICM) dkDDO.getPidObject());
    DKComponentTypeViewDefICM compTypeViewDef = (DKComponentTypeViewDefICM)this.dsDefICM.retrieveComponentTypeView(compType);

    if (this.dsICM.isDocument(dkDDO))
    {
      if ( (true == compTypeViewDef.isRoot()) && (!options.isSet( 2 )) )
      {
        this.retrieveContentForParts(dkDDO);
      }
    }

    this.singleItemRetrieve = false;

  }

  /** 
   * clear the collections in the dkCollection so as to avoid duplicate.
   *
   * @param    dataObj   Item collection for which to retriev data
   * @exception  Exception 
   */
  private void clearCollections(dkCollection dataObj)  throws Exception
  {
    Short retVal = null;
    dkIterator iter = dataObj.createIterator();

    while (iter.more())
    {
      DKDDO tempddo = (DKDDO) iter.next();

      // Data ids run from 1 to dataCount; a data item without a Short "type" property is skipped.
      for (short id = 1; id <= tempddo.dataCount(); id++)
      {
        retVal = (Short) tempddo.getDataPropertyByName(id, "type");
        // 1024 marks a collection-valued data item
        if (retVal != null && retVal.shortValue() == 1024)
        {
          ((dkCollection) tempddo.getData(id)).removeAllElements();
        }
      }
    }
  }

  /**
   *  Retrieve data with specified options for specified collection of multiple items.
   *
   * @param    dataObj   Item collection for which to retriev data
   * @param    ioptions  Options to use during the operation
   * @exception  DKUsageError 
   * @exception  Exception 
   */
  public void retrieveItem(dkCollection dataobj, int ioptions) throws Exception
  {
    if (dataobj == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
    }
  
    // By making a call to clearCollections, retrieveItems is more robust since
    // it won't append to the collections when called twice with the same objects.
    clearCollections(dataobj);

    // Must run before constructProjectionList, because createProjectionListForITVDef decides
    // between system and user attributes from these parsed flags.
    this.options.parseOptions(ioptions);

    setFedOption(ioptions);
    
    dkIterator iter = dataobj.createIterator();
    
    while (iter.more()) 
    {
      // sortCollection is given the shared iterator, so the loop runs again only if elements
      // remain after it returns.
      htCVIdvDDOs = sortCollection(iter, dataobj.cardinality());

      this.sortedCollection = true;

      // Built from this batch's component view groups and passed with the whole collection to the
      // superclass.
      DKNVPair[] lOptions = constructProjectionList(htCVIdvDDOs, ioptions);

      // make a call to super.
      super.retrieveItem(dataobj, lOptions);
    }
  }

  /** 
   * Create a projection list for a NVPair[].
   */
  private DKNVPair createProjectionListForITVDef(DKItemTypeViewDefICM itemTypeViewDef, Vector vecOfDDOs) throws com.ibm.mm.sdk.common.DKException, Exception
  {
    DKNVPair uclpNVPair = null;
    DKSequentialCollection uclpProjList = new DKSequentialCollection();

    uclpNVPair = new DKNVPair(itemTypeViewDef.getName(), uclpProjList);

    // The system attribute bit takes precedence. Once parseOptions has run exactly one of the two
    // bits is set, so the exception is reached only with unparsed options such as the default 128.
    if (options.isSet( 4 ))
    {
      constructSysAttrProjectionList(vecOfDDOs, itemTypeViewDef.getName(), uclpProjList);
    }
    else if (options.isSet( 2 ))
    {
      constructUserAttrProjectionList(vecOfDDOs, itemTypeViewDef.getName(), uclpProjList);
    }
    else
    {
      throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(5239), 5239);
    }

    return uclpNVPair;
  }


  // Returns the first token of the pid's semicolon separated object type.
  // The object type must have at least three tokens.
  private String getFedEntityName(DKPidICM pid) throws com.ibm.mm.sdk.common.DKException 
  {
    // The object type is split on ';', and StringTokenizer drops empty tokens: "F;P;E" returns
    // "F", "F;;E" has only two tokens and fails, and "F" alone fails with the object type in the
    // message.
    String fedEntityName = "NoEntityNameFound";
    String objectType = pid.getObjectType();
    java.util.StringTokenizer token =  new java.util.StringTokenizer(objectType,java.lang.String.valueOf(';'));
    if (token.countTokens() > 1) 
    {
      // first token
      if (token.hasMoreTokens()) 
      {
        fedEntityName = token.nextToken();
      }
      else
      {
        fedEntityName = "";
      }
      // second token
      String persPack = "";
      if (token.hasMoreTokens())
        persPack = token.nextToken();
      else
        fedEntityName = "";
      // third token
      String entityName = "";
      if (token.hasMoreTokens())
        entityName = token.nextToken();
      else
        fedEntityName = "";

      // check that all three tokens were found
      if (fedEntityName.equals(""))
        throw new com.ibm.mm.sdk.common.DKUsageError(DKMessage.getMessage(400)+ entityName, 400);
      else
        return fedEntityName;
    }
    else
    {
      DKLogMessageInserts logInserts = new DKLogMessageInserts();
      logInserts.insert(pid.getObjectType());
      throw new com.ibm.mm.sdk.common.DKException(DKMessage.getMessage(400), 400, logInserts);
    }
  }


  /**
   *   Does nothing for federated items.
   */
  protected void addSubEntityCollIfExists(DKDDO dobj, DKComponentTypeViewDefICM compTypeViewDef) throws DKException, Exception, DKUsageError
  {
  }



  /**
   *   This method is called to create and construct the projection list for user attributes.
   */
  // vecOfDDOs is a vector of DKDDOs
  private void constructUserAttrProjectionList(Vector vecOfDDOs, String itemTypeViewName, dkCollection projList) throws Exception
  {
    // An empty vector is rejected because the mapping comes from its first DDO.
    if (vecOfDDOs.size() == 0) 
    {
      throw new DKException(DKMessageICM.getMessage(3854), 3854);
    }

    try 
    {
      DKDDO ddo = (DKDDO) vecOfDDOs.firstElement();
      // Only the first DDO's pid is used for the whole vector, so every DDO in it is treated as
      // having the same object type.
      String fedEntityName = this.getFedEntityName( (DKPidICM) ddo.getPidObject());
      // get the attribute mappings for the object type of the first DDO
      dkCollection mapCol = this.dsICM.getMapping(ddo.getPidObject().getObjectType()).listAttrMappings();
      // There should be at least one attribute mapping defined if fed item mapped at <itemtype> level!
      if (mapCol.cardinality() == 0) 
      {
        DKLogMessageInserts logInserts = new DKLogMessageInserts();
        logInserts.insert(fedEntityName);
        logInserts.insert(itemTypeViewName);
        throw new DKException(DKMessage.getMessage(476), 476, logInserts);
      }

      // construct the dkCollection that will be used for projectlist.
      // iterate thru the attribute mappings and for each remember
      // the mapped attr under the qualified name of the mapped to attr.
      dkIterator mapIter =  mapCol.createIterator();
      while (mapIter.more()) 
      {
        dkAttrMapping dkmap = (dkAttrMapping) mapIter.next();

        // the mapped attr
        dkAttrDef dkfocalAttr = dkmap.getMappedAttr();
        // the mapped to attr
        dkAttrDef dkcmAttrDef = dkmap.getMapToAttr();

        // A repeated native qualified name replaces the earlier mapping in the table, but it is
        // added to the projection list again.
        this.htNativeEntityNameToFedAttrDef.put(dkcmAttrDef.getQualifiedName(), dkfocalAttr);
        // these are the ones we need to request
        projList.addElement(dkcmAttrDef.getQualifiedName());
      }
    }
    catch (Exception e) 
    {
      throw e;
    }
  }

  /**
   *   This method is called to create and construct the projection list for system attributes.
   */
  private void constructSysAttrProjectionList(Vector vecOfDDOs, String itemTypeViewName, dkCollection projList) throws Exception
  {
    // A single marker name stands for the whole set of system attributes.
    projList.addElement("DK_ICM_SYSTEM_ATTRS");
  }

  /** 
   * Create a projection list for a NVPair[].
   */
  private DKNVPair[] constructProjectionList(Hashtable compVIdVsDDOVec, int ioptions) throws DKException, Exception
  {
    java.util.Enumeration keys = compVIdVsDDOVec.keys();

    Integer compViewId = null;
    Integer itemTypeViewId = null;
    DKComponentTypeViewDefICM compTypeViewDef = null;
    DKItemTypeViewDefICM itemTypeViewDef = null;
    Hashtable itvIds = new Hashtable();
    DKNVPair[] aLDKNVPair = null;
    DKNVPair uclpNVPair = null;
    Vector vecOfDDOs = null;
    Vector vProjList = new Vector(1,5);
    DKNVPair[] projListArray = null;

    aLDKNVPair = initializeNVPair(ioptions);

    while (keys.hasMoreElements()) 
		{
      compViewId = (Integer) keys.nextElement();
      compTypeViewDef = (DKComponentTypeViewDefICM)this.dsDefICM.retrieveComponentTypeView(compViewId.intValue());
      itemTypeViewDef =  dsDefICM.retrieveItemTypeView(compTypeViewDef.getItemTypeViewId());

      itemTypeViewId = new Integer(itemTypeViewDef.getIntId());

      // Only one projection entry is made per item type view. When several component views share
      // one, only the DDO vector of the first view met is used, and Hashtable enumeration order
      // decides which view that is.
      if (itvIds.get(itemTypeViewId) == null) 
			{
				uclpNVPair = createProjectionListForITVDef(itemTypeViewDef, (Vector) compVIdVsDDOVec.get(compViewId));

				itvIds.put(itemTypeViewId, new Boolean(true));
				vProjList.add(uclpNVPair);
      }
    }

    projListArray = new DKNVPair[vProjList.size()];

    for (int i = 0; i < projListArray.length; i++){
      projListArray[i] = (DKNVPair) vProjList.elementAt(i);
    }

    // Fills the slot that initializeNVPair left empty.
    aLDKNVPair[0] = new DKNVPair("PROJECTION_LIST",projListArray);

    return aLDKNVPair;
  }
  
  /**
   * Follows child-to-parent links from parentKey until a key is found among the root DDOs; returns
   * null when the chain ends first. The recursion depth equals the length of the chain.
   */
  private DDORetrStruct getDDORetrStruct(Hashtable htRootDDO, Hashtable link, String parentKey)
  {
    DDORetrStruct tempRetStruct = (DDORetrStruct) htRootDDO.get(parentKey);
    
    if (tempRetStruct != null)
    {
      return tempRetStruct;
    }
    else
    {
      String tempKey = (String) link.get(parentKey);
      
      if (tempKey == null)
        return null;
      
      return getDDORetrStruct(htRootDDO, link, tempKey);
    }   
  }
  
  protected DKDDO getDDO(ResultSet rs, DKComponentTypeViewDefICM compTypeViewDef, int level) throws DKException, Exception
  {
    DKDDO dObj = null;
    DDORetrStruct temp = null; 

    // Level 0 rows are root components, keyed by version id and component id.
    if (level == 0)
    {
      String parentCompId = rs.getString("COMPONENTID");
      String versionId = (new Short(rs.getShort("VERSIONID"))).toString();
    
      temp = (DDORetrStruct) htCVIdRootDDOs.get(formCompKey(versionId, parentCompId));
      if (temp != null)
      {
        // Marks the root as found in the result set.
        temp.setRetrieved(true);
        dObj = temp.getDDO();
      }
    }
    else
    {
      String parentCompId = rs.getString("PARENTCOMPID");
      String compId = rs.getString("COMPONENTID");
      String versionId = (new Short(rs.getShort("VERSIONID"))).toString();
      String parentCompKey = formCompKey(versionId, parentCompId);
      String compKey = formCompKey(versionId, compId);
    
      // The link is recorded before the lookup, so a grandchild row can later resolve through this
      // component. A component's row must therefore be read before the rows of its children.
      htCIdPCId.put(compKey, parentCompKey);
      // Every descendant row resolves to its root DDO, so child attributes are set on the root
      // item.
      temp = getDDORetrStruct(this.htCVIdRootDDOs, htCIdPCId, parentCompKey);
      dObj = (temp != null) ? temp.getDDO() : null;
    }
    
    if (dObj == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(3642), 3642);
    }

    return dObj;
  }
  
	protected boolean isSystemAttributeSetDDOPid(String colName, DKDDO resDObj, ResultSet rs , int index) throws DKUsageError, DKException, Exception
	{
    boolean systemAttr = false;

    // Upper-cased so the column names below match regardless of case. A true result marks the
    // column as a system column.
    colName = colName.toUpperCase();
    
    // These columns are recognised as system columns but nothing is stored from them.
    if (colName.equals("COMPCLUSTERID")
					|| colName.equals("PARENTCOMPID") 
					|| colName.equals("COMPKEY")	
					|| (colName.equals("EXPIRATIONDATE"))	
					|| (colName.equals("PARENTCOMPKEY")) )
    {
      systemAttr = true;
    }
    else if (colName.equals("ITEMID"))
    {
			setItemIdInDDOPid(rs.getString( index ), resDObj);
      systemAttr = true;
    }
    else if (colName.equals("VERSIONID"))
    {
			setVersionIdInDDOPid(rs.getInt( index ), resDObj);
      systemAttr = true;
    }
    else if (colName.equals("COMPONENTID"))
    {
			String compId = rs.getString( index );
      systemAttr = true;
    }
    else if (colName.equals("SEMANTICTYPE"))
    {
      int semanticTypeParm = rs.getInt(index);
      setSemanticTypeInDDO(resDObj, new Integer(semanticTypeParm));
      systemAttr = true;
    }
    else if (colName.equals("ACLCODE"))
    {
			setACLNameInDDO(resDObj, rs.getInt(index));
      systemAttr = true;
    }
    else if (colName.equals("LASTCHANGEDTS"))
    {
			setLastChangedTSPropertyInDDO(resDObj, rs.getTimestamp( index ));
      systemAttr = true;
      
    }
    else if(colName.equals("CREATETS"))
    {
			setCreateTSPropertyInDDO(resDObj, rs.getTimestamp(index));
      systemAttr = true;
    }
      else if(colName.equals("CREATEUSERID"))
    {
			setUserIdPropertyInDDO(resDObj, rs.getString(index));
      systemAttr = true;
      
    }
      else if(colName.equals("LASTCHANGEDUSERID"))
    {
			setLastChangedUserIdPropertyInDDO(resDObj, rs.getString(index));
      systemAttr = true;
      
    }
      else if(colName.equals("USERID"))
    {
			setChkOutUserIdPropertyInDDO(resDObj, rs.getString(index));
      systemAttr = true;
    }
      else if(colName.equals("CREATED"))
    {
			setChkOutTimestampPropertyInDDO(resDObj, rs.getTimestamp(index));
      systemAttr = true;
    }

    return systemAttr;
  }
  
  protected void setAttributePropertiesInDDO(DKDDO dObj, String attrName, Object attrValue, short attrType, DKComponentTypeViewDefICM compTypeViewDef) throws DKUsageError, DKException, Exception
  {
    short dataAttrId = 0;
    short cardinality = 0;

		DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM) this.dsDefICM.retrieveComponentType(compTypeViewDef.getName());

    if (logger.isEnabled_info())
    {
      trcBuf.append("PRetrieveFedItemICM::setAttributePropertiesInDDO");
      trcBuf.append("componentTypeDef name ");
      trcBuf.append(compTypeViewDef.getName());
      trcBuf.append("Attr name : ");
      trcBuf.append(attrName);
      logger.info(trcBuf.toString());
      trcBuf.setLength(0);
    }

    DKAttrDefICM attrDef = (DKAttrDefICM) compTypeDef.getAttr(attrName); 

    if (logger.isEnabled_trace())
    {
      trcBuf.append("PRetrieveFedItemICM::setAttributePropertiesInDDO");
      trcBuf.append("AttrDefICM ");
      trcBuf.append(attrDef);
      trcBuf.append("qualifiedName ");
      trcBuf.append(attrDef.getQualifiedName());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

		// Needs an entry made by constructUserAttrProjectionList for this native attribute. The
		// data item is named after the federated attribute, not the native one.
		dkAttrDef dkAttrDefMappedAttr = (dkAttrDef) this.htNativeEntityNameToFedAttrDef.get(attrDef.getQualifiedName());

		dataAttrId = dObj.dataId(dkAttrDefMappedAttr.getName());
    
		// A maximum of exactly 1 stores a single value; 0 or anything above 1 stores a collection
		// typed 1024. For example, max 1 sets the value directly, and max 0 or max 5 wraps it in a
		// collection.
		cardinality = compTypeViewDef.getCardinalityMax();

    // A data id of 0 means the DDO has no item of that name yet.
    if (dataAttrId == 0) 
    {
      dataAttrId = dObj.addData(dkAttrDefMappedAttr.getName());
			if (cardinality <= 1 && cardinality != 0)
			{
				dObj.setData(dataAttrId, attrValue);
        dObj.addDataProperty(dataAttrId, "type", new Short(attrType));
      }
      else
      {
        DKSequentialCollection collection = new DKSequentialCollection();
        collection.addElement(attrValue);
        dObj.setData(dataAttrId, collection);
        dObj.addDataProperty(dataAttrId, "type", new Short((short) 1024));
      }
    }  
    else
    {
      // If attr existed already, and one or more records made up
      // the retrieve result set, then the data should already be
      // a collection
      
			if (cardinality <= 1 && cardinality != 0)
			{
				// For a single-valued attribute, the value from the last row read is the one kept.
				dObj.setData(dataAttrId, attrValue);
      }
      else
      {
        DKSequentialCollection attrColl = (DKSequentialCollection) dObj.getData(dataAttrId);
        if (attrColl == null)
        {
          attrColl = new DKSequentialCollection();
        
          // The type is set to 1024 so that clearCollections empties this collection before the
          // next retrieve.
          short dataPropertyId = dObj.dataPropertyId(dataAttrId, "type");
		
          if (dataPropertyId == 0)
          {
            dObj.addDataProperty(dataAttrId, "type", new Short((short) 1024));
          }
          else
          {
            dObj.setDataProperty(dataAttrId, dataPropertyId, new Short((short) 1024));
          }
        }
        // Values from later rows are appended to the same collection.
        attrColl.addElement(attrValue);
        dObj.setData(dataAttrId, attrColl);
      }
    }
    
		setNullableAttrPropInDDO(dObj, dataAttrId, attrName, compTypeViewDef);
  }
  
  // the refAttrs Hash Table maps
  // AttributeName -> PidObject
  protected void setRefAttrsIntoDDO(Hashtable refAttrs, DKDDO resDObj, DKComponentTypeViewDefICM compTypeViewDef) throws DKException, Exception
  {
	  String attrName = null;
	  if (refAttrs == null || refAttrs.isEmpty()) 
	  	return;

		java.util.Enumeration keys = refAttrs.keys();
    int colValRefCnt = 0;

    while (keys.hasMoreElements()) 
		{
			attrName = (String) keys.nextElement();
			DKPidICM pidObj = (DKPidICM) refAttrs.get(attrName);
			// Entries without a pid leave the DDO unchanged.
			if (pidObj == null) 
			{
				continue;
			}
      // look up the data item by the mapped attr name.
      DKAttrDefICM attrDef = (DKAttrDefICM) this.dsDefICM.retrieveComponentType(compTypeViewDef.getName()).getAttr(attrName);
      dkAttrDef dkAttrDefMappedAttr = (dkAttrDef)this.htNativeEntityNameToFedAttrDef.get(attrDef.getQualifiedName());

      short dataId = resDObj.dataId(dkAttrDefMappedAttr.getName());

      // A pid that fails validation stores null instead of a DDO.
      if (validatePid(pidObj)) 
      {
        DKDDO pDObj = (DKDDO) this.dsICM.createDDO(pidObj);
        if (dataId == 0)
        {
          resDObj.addData(dkAttrDefMappedAttr.getName(), pDObj);
        }
        else
          resDObj.setData(dataId, pDObj);
      }
      else
      {
        if (dataId == 0)
          resDObj.addData(dkAttrDefMappedAttr.getName(), null);
        else
          resDObj.setData(dataId, null);
      }
    }
  }
  
}
