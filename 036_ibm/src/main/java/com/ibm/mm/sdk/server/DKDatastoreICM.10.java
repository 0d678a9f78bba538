package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PUtil;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.StringTokenizer;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

  // members
  private DKDatastoreDefICM _dsDef = null;

  static Class class$com$ibm$mm$sdk$server$DKDatastoreICM;

  /**

   * Sets Semantic Type into the DDO.
   *
   * <p>Stores the given semantic type as the "semantic-type" property of the DDO.
   *
   * @param  dkddo
   *         the DDO object.
   * @param semanticType
   *         The semantic type.
   *
   * @exception  DKException
   *             Raised when server  has an error.
   * @exception  DKUsageError
   *             Raised if the property could not be set due to incorrect usage.
   * @exception  Exception
   *             General exception.
   */

  private void setSemanticTypeInDDO(DKDDO dkddo, int semanticType) throws DKUsageError, DKException, Exception{
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::setSemanticTypeInDDO(DKDDO ddo, int flags) " + toString());
      	dkddo.addProperty("semantic-type", new Integer(semanticType));
    if (logger.isEnabled_trace_entry_exit()) 
  		logger.trace_entry_exit("- DKDatastoreICM::setSemanticTypeInDDO(DKDDO ddo, int flags) " + toString());
  }
    
  /** 
   * --------------------------------------------------------------------------
   * Sets various ICM attributes to the DDO.
   *
   * Sets the attributes and, if the component type has sub-entities, the
   * corresponding sub-entity collections in the DDO.
   *
   * @param  dkddo
   *         the DDO object.
   *
   * @param  icm
   *         the Entity Type Scheme definition.
   *
   * @param  isNewComponent
   *         passed on to setAttributesInDDO
   *
   * @exception  Exception
   *             General exception.
   */

  private void setICMAttributesInDDO(DKDDO dkddo, DKComponentTypeViewDefICM icm, boolean isNewComponent) throws Exception {
	  
	    if (logger.isEnabled_trace_entry_exit())
	        logger.trace_entry_exit("+ DKDatastoreICM::setICMAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,boolean isNewComponent) " + toString());
      
	    // Attributes are set first. Sub-entity collections are added only when the component type
	    // declares sub-entities.
	    setAttributesInDDO(dkddo, icm, isNewComponent);
	    if (icm.hasSubEntities()) {
	      addSubEntityCollectionsToDDO(dkddo, icm);
	    }

	    if (logger.isEnabled_trace_entry_exit())
	        logger.trace_entry_exit("- DKDatastoreICM::setICMAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,boolean isNewComponent) " + toString());

	  }

  /**
   * --------------------------------------------------------------------------
   * Sets pid component for ddo.
   *
   * Sets the component type id and data source name back into the pid object.
   *
   * @param dkddo
   *        This document to set pid into.
   *
   * @param icm
   *        The component type definition of the ddo
   *
   * @exception DKException
   *            If errors occur on the server or other SDK exceptions have occurred.
   */
  
  private void setPidComponents(DKDDO dkddo, DKComponentTypeViewDefICM icm) throws DKUsageError, DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::setPidComponents(DKDDO ddo, DKComponentTypeViewDefICM CTDef) " + toString());
      DKPidICM pidObject = (DKPidICM) dkddo.getPidObject();
      
      pidObject.setDatastoreName(this.datastoreName());
      int componentTypeId = icm.getComponentTypeId();
      // The numeric id is stored as its decimal string, so 1005 becomes "1005".
      pidObject.setComponentTypeId(new Integer(componentTypeId).toString());
    if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit("- DKDatastoreICM::setPidComponents(DKDDO ddo, DKComponentTypeViewDefICM CTDef) " + toString());
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid string.
   *
   * @param pidString
   *        The pid string of an object in the datastore.
   *
   * @param createAttrs
   *        Whether or not to create all DKBase-level attributes on the DDO;
   *        use this option when the DDO will be used for activity other than
   *        retrieving the data of the DDO from the datastore, otherwise use
   *        false for better performance.
   *
   * @return
   *         DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid string is not valid.
   */

  public DKDDO createDDO(String pidString, boolean createAttrs) throws DKException, DKUsageError, Exception {
    if ( logger.isEnabled_trace_entry_exit() )
    	logger.trace_entry_exit("+ DKDatastoreICM::createDDO(String pidString, boolean createAttrs) " + toString());

    DKPidICM pid;
    
    try {
      pid = new DKPidICM(pidString);
    }
    catch (DKException dke) {
      // Only error 303 from pid parsing is rewrapped as usage error 3974, with the original
      // message kept after " :::: "; every other DKException is rethrown unchanged.
      if (dke.getErrorId() == 303) {
        dke = new DKUsageError(DKMessageICM.getMessage(3974) + 
                               " :::: " + dke.getMessage(), 3974);
      }
      throw dke;
    }
    catch (NumberFormatException nfe) {
      PUtil.logErrorMessageAndStackTrace(nfe);
      throw new DKUsageError(DKMessageICM.getMessage(3974) + 
                             " :::: " + nfe.getClass().getName() + ": " + nfe.getMessage(), 
                             3974);
    }
    catch (IllegalArgumentException iae) {
      PUtil.logErrorMessageAndStackTrace(iae);
      throw new DKUsageError(DKMessageICM.getMessage(3974) + 
                             " :::: " + iae.getClass().getName() + ": " + iae.getMessage(), 
                             3974);
    }
    
    // Field validation and defaulting of the parsed pid happen in createDDO(DKPidICM, boolean).
    DKDDO dkddo = this.createDDO(pid, createAttrs);
    
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(String pidString, boolean createAttrs) " + toString());

    return (dkddo);
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid string without creating the
   * DKBase-level attributes.
   *
   * @param pidString The pid string of an object in the datastore.
   *
   * @return DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid string is not valid.
   */

  public DKDDO createDDO(String pidString) throws DKException, DKUsageError, Exception {
    if ( logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::createDDO(String pidString)  + this");

    // The DDO is created without DKBase-level attributes.
    DKDDO dkddo = createDDO(pidString, false);
    
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(String pidString)  + this");

    return (dkddo);
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DDO with a given pid and federated attribute list.
   *
   * Will create a DDO with 
   * 1) the pid specified, 
   * 2) no data item except the federated attributes,
   * 3) and the federated attribute names specified in the name list.
   *
   * @param pid
   *        A pid specifying a child entity type that can be federated
   *
   * @param fedAttributeList
   *        List of attribute names marked for federation for this entity type
   *
   * @return DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid has no or a malformed object type.
   */
  public DKDDO createDDO(DKPidICM pid, String[] fedAttributeList) throws DKException, 
                                                                         DKUsageError, 
                                                                         Exception {
    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("+ DKDatastoreICM::createDDO(DKPidICM pid, String[] fedAttributeList) " + toString());

    DKDDO dkddo = null;
    DKItemTypeViewDefICM dsItemDef = null;
    DKComponentTypeViewDefICM entityTypeDef = null;

    String entityName = pid.getObjectType();
    String oldEntityName = entityName;
    if (entityName.equals("")) {
      throw new DKUsageError(DKMessage.getMessage(389), 
                             389);
    }

    //
    // strip the parent item id and parent component type name from the object type
    //
    StringTokenizer st = new StringTokenizer(entityName, String.valueOf(';'));
    // This uses the same three-segment rule as createDDO(DKPidICM, boolean). Here the message
    // carries only the third segment, which may be empty, not the full object type.
    int numStringSegments = st.countTokens();
    if (numStringSegments > 1) {
      String parentItemId, parentComponentTypeName;
      parentItemId = parentComponentTypeName = "";
      parentItemId = (st.hasMoreTokens() ? st.nextToken() : "");
      parentComponentTypeName = (st.hasMoreTokens() ? st.nextToken() : "");
      entityName = (st.hasMoreTokens() ? st.nextToken() : "");
      if (parentItemId.equals("") || parentComponentTypeName.equals("") || entityName.equals(""))
        throw new DKUsageError(DKMessage.getMessage(400) + entityName, 
                               400);
    }

    //
    // retrieve the entity type scheme definition
    //
    entityTypeDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);
    checkEntityTypeDef(entityTypeDef, entityName);
    dsItemDef = (DKItemTypeViewDefICM) entityTypeDef;

    // The DDO is built from the stripped component type name. The federated attributes that follow
    // receive the full, unstripped object type.
    dkddo = constructDDO(dsItemDef);

    // add the federated attributes
    setFedAttributesInDDO(dkddo, oldEntityName, fedAttributeList);

    // The pid is attached after the federated attributes are added, and the change flags are
    // cleared last, so the returned DDO reports no changes.
    dkddo.setPidObject(pid);

    dkddo.resetPropertyChanged(); // reset the changed flag
    dkddo.resetDataChanged();

    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(DKPidICM pid, String[] fedAttributeList) " + toString());

    return dkddo;
  }
  
  // checks to see if a given name is in a list of federated attribute names
  private boolean isNameInFedAttrList(String fedAttrName, String[] fedAttrList) {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("+ DKDatastoreICM::isNameInFedAttrList(String fedAttrName, String[] fedAttrList)");

    // The comparison is exact and case-sensitive and returns at the first match. An empty list
    // yields false.
    for (int i=0; i<fedAttrList.length; i++) {
      if (fedAttrList[i].equals(fedAttrName)) {
        if (logger.isEnabled_trace_entry_exit())
   	        logger.trace_entry_exit("- DKDatastoreICM::isNameInFedAttrList(String fedAttrName, String[] fedAttrList)");
        return true;
      }
    }

    if (logger.isEnabled_trace_entry_exit())
   	logger.trace_entry_exit("- DKDatastoreICM::isNameInFedAttrList(String fedAttrName, String[] fedAttrList)");
    return false;
  }

  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid without creating the
   * DKBase-level attributes.
   *
   * @param pid
   *        The pid of an object in the datastore.
   *
   * @return DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid is not valid.
   */

  public DKDDO createDDO(DKPidICM pid) throws DKException, DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreICM::createDDO(DKPidICM pid) " + toString());
    
    DKDDO dkddo = createDDO(pid, false);
    
    if (logger.isEnabled_trace_entry_exit())
   	logger.trace_entry_exit("- DKDatastoreICM::createDDO(DKPidICM pid) " + toString());

    return (dkddo);
  }
  
  /**
   * --------------------------------------------------------------------------
   * Creates a DKDDO object with a given pid object.
   *
   * If createAttrs is true, the DDO is created with its attributes;
   * if createAttrs is false, a root DDO is only constructed from its item
   * type definition and a child DDO is created empty.
   *
   * @param pid
   *        The pid of an object in the datastore.
   *
   * @param createAttrs
   *        Whether or not to create all DKBase-level attributes on the DDO;
   *        use this option when the DDO will be used for activity other than
   *        retrieving the data of the DDO from the datastore, otherwise use
   *        false for better performance.
   *
   * @return
   *         DKDDO object.
   *
   * @exception DKUsageError
   *            If the pid is incomplete or its object type is unknown.
   */
  public DKDDO createDDO(DKPidICM pid, boolean createAttrs) throws DKException, DKUsageError, Exception {
	  if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKDatastoreICM::createDDO(DKPidICM pid, boolean createAttrs) " + toString());
    if (logger.isEnabled_trace())
    	logger.trace(" DKDatastoreICM::createDDO(DKPidICM,boolean) - pidString = " + pid.pidString() +  " " + toString());
    
    String entityName = pid.getObjectType();
    String itemId = pid.getItemId();
    String componentId = pid.getComponentId();
    String componentTypeId = pid.getComponentTypeId();
    String versionNumber = pid.getVersionNumber();
    String dsName = pid.getDatastoreName();
    String dsType = pid.getDatastoreType();
    
    DKDDO dkddo = null;
    DKItemTypeViewDefICM dsItemDef = null;
    DKComponentTypeViewDefICM entityTypeDef = null;

    String oldEntityName = entityName;
    int defaultFlags = 0;

    // An item id and a component id are required. At least one of component type id and object
    // type must be present.
    if (itemId == null) {
      throw new DKUsageError(DKMessage.getMessage(472),
                             472);
    }
    if (componentId == null) {
      throw new DKUsageError(DKMessage.getMessage(390),
                             390);
    }
    if ((componentTypeId == null) && (entityName == null)) {
      throw new DKUsageError(DKMessage.getMessage(385) + 
                             ": " + DKMessageICM.getMessage(4019) + " , " + 
                             DKMessage.getMessage(473), 
                             385);
    }
    // A null or whitespace-only datastore name or type defaults to this datastore's. These
    // defaults are written into the caller's pid object itself.
    if ((dsName == null) || (dsName.trim().length() == 0)) {
      pid.setDatastoreName(this.datastoreName());
    }
    if ((dsType == null) || (dsType.trim().length() == 0)) {
      pid.setDatastoreType(this.datastoreType());
    }
    // A null or empty version number becomes "0". Unlike the checks above it is not trimmed, so a
    // blank " " is kept.
    if ((versionNumber == null) || (versionNumber.length() == 0)) {
      pid.setVersionNumber(new String("0"));
    }

    //
    // strip the parent item id and parent component type name from the object type
    //
    boolean removeSubPartEntity = false;
    entityName = oldEntityName;

    // The object type may take the form "parentItemId;parentComponentTypeName;entityName". Only
    // the third segment is looked up, so "A;B;C" resolves to C, and anything past the third
    // segment is ignored. A value with no ';' is used as it is.
    StringTokenizer st = new StringTokenizer(oldEntityName, String.valueOf(';'));
    int numStringSegments = st.countTokens();
    if (numStringSegments > 1) {
      String parentItemId, parentComponentTypeName;
      parentItemId = parentComponentTypeName = "";
      parentItemId = (st.hasMoreTokens() ? st.nextToken() : "");
      parentComponentTypeName = (st.hasMoreTokens() ? st.nextToken() : "");
      entityName = (st.hasMoreTokens() ? st.nextToken() : "");
      removeSubPartEntity = true;
      // StringTokenizer drops empty tokens, so "A;;C" yields two tokens and an empty third
      // segment, which raises 400 here.
      if (parentItemId.equals("") || parentComponentTypeName.equals("") || entityName.equals(""))
        throw new DKUsageError(DKMessage.getMessage(400) + oldEntityName, 
                               400);
    }

    //
    // retrieve the entity type scheme definition
    //
    entityTypeDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);
    // An unknown component type is logged and raises 400. The message carries the full object
    // type, including any parent segments.
    if (entityTypeDef == null) {
      logger.error("DKDatastoreICM::createDDO(): objectType " + oldEntityName + " does not exists in system");
      throw new DKUsageError(DKMessage.getMessage(400) + oldEntityName, 
                             400);
    }

    int option = -1;
    
    // Root types with createAttrs go through full-object creation with option -1. Without
    // createAttrs, the DDO is only constructed from the item type definition.
    if (entityTypeDef.isRoot()) {
      if (createAttrs) { // creates the DDO with its attributes for the full object type
        dkddo = createDDO(oldEntityName, option);
      }
      else {
        dsItemDef = (DKItemTypeViewDefICM) entityTypeDef;
        dkddo = constructDDO(dsItemDef);
      }
    }
    else {
      DKComponentTypeViewDefICM temp = (DKComponentTypeViewDefICM) entityTypeDef.retrieveParent();
      // This climbs the parent chain to the root component type, whose name the child DDO is
      // created under. It relies on every non-root definition having a parent chain that ends at a
      // root.
      while (!temp.isRoot()) {
        temp = (DKComponentTypeViewDefICM) temp.retrieveParent();
      }
      if (createAttrs) { // creates the child DDO under its root component type
        dkddo = createChildDDO(temp.getName(), entityName);
      }
      else {
        // Without createAttrs a child DDO carries no attributes at all, only the datastore and pid
        // set below.
        dkddo = new DKDDO();
      }
      dkddo.setDatastore(this);
    }
    
    // The caller's pid, with the defaults filled in above, is attached after construction, so it
    // is the pid the returned DDO carries. The change flags are cleared only after all setup.
    dkddo.setPidObject(pid);
    dkddo.resetPropertyChanged(); // reset the changed flag
    dkddo.resetDataChanged();

    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::createDDO(DKPidICM pid, boolean createAttrs) " + toString());

    return (dkddo);
  }

  //  sets the DDO up as a document if its item type uses the document model
  private void checkForAndSetupIfICMDocumentModel(DKDDO dkddo, int option) throws DKUsageError, 
                                                                                  DKException, 
                                                                                  Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::checkForAndSetupIfICMDocumentModel(DKDDO ddo, int option)");
    // A value of -1 means no document-model setup. It returns before the item type definition is
    // even looked up.
    if (option == -1) return;

    String objectType = (dkddo.getPidObject()).getObjectType();
    DKItemTypeViewDefICM dsTypeDef = (DKItemTypeViewDefICM) _dsDef.retrieveComponentTypeView(objectType);
    if (dsTypeDef.getClassification() == 2) 
    {
      // For classification 2, only options 1 and 2 are accepted, and any other value raises 5046
      // with the option quoted. Item types of other classifications are left untouched whatever
      // the option.
      if  (option != 1 && option != 2) {
        throw new DKUsageError(DKMessageICM.getMessage(5046) + 
                                               "'" + option + "'", 5046);  
      }
      setupAsICMDocument(dkddo);
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::checkForAndSetupIfICMDocumentModel(DKDDO ddo, int option)");
  }

  protected static void setupAsICMDocument(DKDDO dkddo) throws DKUsageError {
    // This method is static, so it cannot use the instance logger and obtains its own.
    dkLog logger = new PLogAccessorICM(null, DKDatastoreICM.class.getName()).getLogger();
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::setupAsICMDocument(DKDDO ddo)");
      
    // isSetupLikeICMDocumentModelDocument looks up this same "ATTR"/"DKParts" pair to decide
    // whether this setup has already been done.
    short dataType = dkddo.addData("ATTR", "DKParts");
    dkddo.addDataProperty(dataType, 
                          "type", 
                          new Short((short) 1073));
    dkddo.setData(dataType, new DKParts());

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::setupAsICMDocument(DKDDO ddo)");
  }

  protected static void setupAsICMFolder(DKDDO dkddo) throws DKUsageError {
    dkLog logger = new PLogAccessorICM(null, DKDatastoreICM.class.getName()).getLogger();
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::setupAsICMFolder(DKDDO ddo)");

    // isSetupLikeICMFolder looks up this same "ATTR"/"DKFolder" pair to decide whether this setup
    // has already been done.
    short dataType = dkddo.addData("ATTR", "DKFolder");
    dkddo.addDataProperty(dataType, 
                          "type", 
                          new Short((short) 1072));
    dkddo.setData(dataType, new DKFolder());

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::setupAsICMFolder(DKDDO ddo)");
  }

  protected void reSetupAsICMFolder(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::reSetupAsICMFolder(DKDDO ddo)");
    // Only root DDOs with semantic type 2 are set up as folders. The setup is skipped while the
    // DKFolder data item is already present, so repeated calls do not add it again.
    if (!(isRoot(dkddo))) return;
    if (getSemanticTypeOfDDO(dkddo) == 2) {
      if (!isSetupLikeICMFolder(dkddo)) {
        setupAsICMFolder(dkddo);
      }
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::reSetupAsICMFolder(DKDDO ddo)");
  }

  protected void reSetupAsICMDocument(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::reSetupAsICMDocument(DKDDO ddo)");
    // Setup happens only for a root DDO whose item type has classification 2 and whose semantic
    // type is 1, and only while no DKParts data item exists yet.
    if (isDefinedAsICMDocumentModelDocument(dkddo)) {
      if (!isSetupLikeICMDocumentModelDocument(dkddo)) {
        setupAsICMDocument(dkddo);
      }
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreICM::reSetupAsICMDocument(DKDDO ddo)");
  }

  protected boolean isSetupLikeICMFolder(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
    
    if (!(isRoot(dkddo))) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return false;
    }
    if (getSemanticTypeOfDDO(dkddo) != 2) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return false;
    }
    
    int type = dkddo.dataId("ATTR", "DKFolder");
    // A data id of 0 or below means the DDO has no such data item.
    if (type <= 0) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return false;
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMFolder(DKDDO ddo)");
      return true;
    }
  }

  protected boolean isSetupLikeICMDocumentModelDocument(DKDDO dkddo) throws DKUsageError, 
                                                                            Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
    
    if (!(isRoot(dkddo))) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
    if (getSemanticTypeOfDDO(dkddo) != 1) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }

    // A data id of 0 or below means no DKParts data item, so the DDO is not yet set up as a
    // document.
    int partsType = dkddo.dataId("ATTR", "DKParts");
    if (partsType <= 0) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
      return true;
    }
  }

  protected boolean isDefinedAsICMDocumentModel(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
    // This checks only the item type classification, with no root or semantic-type test. An
    // unknown object type raises 400.
    String objectType = dkddo.getPidObject().getObjectType();
    DKItemTypeViewDefICM itemDef = (DKItemTypeViewDefICM) _dsDef.retrieveComponentTypeView(objectType);
    if (itemDef == null) {
      throw new DKUsageError(DKMessage.getMessage(400) + objectType, 
                             400);
    }
    
    if (itemDef.getClassification() == 2) {
      if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
      return true;
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
      return false;
    }
  }

  protected boolean isDefinedAsICMDocumentModelDocument(DKDDO dkddo) throws DKUsageError, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");

    // Non-root DDOs return false before any definition lookup, so they never raise 400.
    if (!(isRoot(dkddo))) {
      if (logger.isEnabled_trace_entry_exit())
   	logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
    String objectType = dkddo.getPidObject().getObjectType();
    DKItemTypeViewDefICM itemDef = (DKItemTypeViewDefICM) _dsDef.retrieveComponentTypeView(objectType);
    if (itemDef == null) {
      throw new DKUsageError(DKMessage.getMessage(400) + objectType, 
                             400);
    }
    
    if (itemDef.getClassification() == 2) {
      if (getSemanticTypeOfDDO(dkddo) == 1) {
        if (logger.isEnabled_trace_entry_exit())
   	  logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
        return true;
      }
      else {
        if (logger.isEnabled_trace_entry_exit())
     	  logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
        return false;
      }
    }
    else {
      if (logger.isEnabled_trace_entry_exit())
        	logger.trace_entry_exit("- DKDatastoreICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
      return false;
    }
  }

}
