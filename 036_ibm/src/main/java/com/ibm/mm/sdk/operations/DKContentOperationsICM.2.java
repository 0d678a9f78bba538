package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implementation of IContentOperations for Content Manager.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable
{
  /**
   * Static, so the logger is shared by all instances and is not part of the serialized state.
   */
  private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

  /**
   * Sets one numeric attribute of the item named by the attachment and writes the item back. A
   * null value stores null. Only attributes whose type code is 10 or 6 are accepted; any other
   * type raises 7303.
   */
  public void setDoubleProperty(VWAttachment attachment, String propName, Double doublePropValue) throws Exception
  {
    // Declared before the try so the catch block can decide whether a checkin is owed.
    boolean isCheckedOut = false;
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String attrName = "";
    String methodName = "DKContentOperationsICM::setDoubleProperty(VWAttachment,String,Double) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::setDoubleProperty(VWAttachment,String,Double) "+ this);
      // The null name is reported as 7302 before the attachment is validated or a connection is
      // opened.
      if (propName == null)
      {
        // attrName is reused here to carry the message text for the error.
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: null ";
        throw new DKException(msgTxt, 7302);
      }
      if (logger.isEnabled_debug())
       logger.debug(methodName + " " + "attrName: " + propName + " "+ this);
      // Validate VWAttachment object
      validateVWAttachment(attachment, methodName, true);
      String dsName = attachment.getLibraryName();
      String itemID = attachment.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      int attMimeTypePid = 0;
      int attMimeTypeTidPid = 0;
      // Sets the actual attr name.
      attrName = propName;
      // Get the data Id
      short dId = itemDDO.dataId(attrName);
      // A name the item does not carry is reported with the same code, 7302, as a null name.
      if (dId <= 0)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: " + propName + " ";
        throw new DKException(msgTxt, 7302);
      }
      // The "type" property is cast to Short. Any failure here is logged and rethrown by the catch
      // block like every other error.
      short propType = ((Short)itemDDO.getDataPropertyByName(dId, "type")).shortValue();
      if (propType == 10)
      {
        if (doublePropValue != null)
         itemDDO.setData(dId, doublePropValue);
        else
         itemDDO.setNull(dId);
      }
      else if (propType == 6)
      {
        if (doublePropValue != null)
         itemDDO.setData(dId, BigDecimal.valueOf(doublePropValue.doubleValue()));
        else
         itemDDO.setNull(dId);
      }
      else
      {
        attrName = DKMessageICM.getMessage(7303);
        String msgTxt = methodName + attrName + " " +"attrName: "+propName+" "+"propertyType: "+propType + " ";
        throw new DKException(msgTxt, 7303);
      }
      // Check the object out
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsExt.checkOut(itemDDO);
        isCheckedOut = true;
      }
      // The update runs only once the item is checked out, either by this call or beforehand. If
      // it fails, the catch block checks in only an item checked out here.
      itemDDO.update(8192);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::setDoubleProperty(VWAttachment,String,Double) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (attachment != null)
      {
        String dsName = attachment.getLibraryName();
        try
        {
          // An empty or null library name skips the connection check. Any error from
          // validateConnection is only logged, so the exception that is rethrown is always the
          // original one.
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      // Callers receive a plain Exception carrying only the message text. The DKException error
      // code and the original cause do not reach them, so the code must stay in the message.
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Sets one integer attribute and writes the item back; a null value stores null. Type 4 takes
   * the value as is. Type 3 takes it only if it fits in a short, otherwise 7328 is raised. Any
   * other type raises 7303.
   */
  public void setIntegerProperty(VWAttachment attachment, String propName, Integer integerPropValue) throws Exception
  {
    boolean isCheckedOut = false;
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String attrName = "";
    String methodName = "DKContentOperationsICM::setIntegerProperty(VWAttachment,String,Integer) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::setIntegerProperty(VWAttachment,String,Integer) "+ this);

      if (propName == null)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: null ";
        throw new DKException(msgTxt, 7302);
      }

      if (logger.isEnabled_debug())
       logger.debug(methodName + " " + "attrName: " + propName + " "+ this);

      // Validate VWAttachment object
      validateVWAttachment(attachment, methodName, true);
      String dsName = attachment.getLibraryName();
      String itemID = attachment.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      int attMimeTypePid = 0;
      int attMimeTypeTidPid = 0;
      // Sets the actual attr name.
      attrName = propName;
      // Get the data Id
      short dId = itemDDO.dataId(attrName);
      if (dId <= 0)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: " + propName + " ";
        throw new DKException(msgTxt, 7302);
      }
      short propType = ((Short)itemDDO.getDataPropertyByName(dId, "type")).shortValue();
      if (propType == 4)
      {
        if (integerPropValue != null)
         itemDDO.setData(dId, integerPropValue);
        else
         itemDDO.setNull(dId);
      }
      else if (propType == 3)
      {
        if (integerPropValue != null)
        {
          // Example: 40000 becomes -25536 as a short, which no longer equals 40000, so 7328 is
          // raised. Any value from -32768 to 32767 survives the round trip unchanged and is stored
          // as a short.
          short shortPropValue = integerPropValue.shortValue();
          // The value must fit into a short attribute
          if (integerPropValue.intValue() != Short.valueOf(shortPropValue).intValue())
          {
            attrName = DKMessageICM.getMessage(7328);
            String msgTxt = methodName+attrName+" "+"attrName: "+propName+" "+"propertyType: "+propType + " ";
            throw new DKException(msgTxt, 7328);
          }
          itemDDO.setData(dId, shortPropValue);
        }
        else
         itemDDO.setNull(dId);
      }
      else
      {
        attrName = DKMessageICM.getMessage(7303);
        String msgTxt = methodName+attrName+" "+"attrName: "+propName+" "+"propertyType: "+propType + " ";
        throw new DKException(msgTxt, 7303);
      }
      // Check the object out
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsExt.checkOut(itemDDO);
        isCheckedOut = true;
      }
      itemDDO.update(8192);
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::setIntegerProperty(VWAttachment,String,Integer) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (attachment != null)
      {
        String dsName = attachment.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Sets one string attribute and writes the item back; a null value stores null. Only type code 1
   * is accepted; any other type raises 7303.
   */
  public void setStringProperty(VWAttachment attachment, String propName, String stringPropValue) throws Exception
  {
    boolean isCheckedOut = false;
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String attrName = "";
    String methodName = "DKContentOperationsICM::setStringProperty(VWAttachment,String,String) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::setStringProperty(VWAttachment,String,String) "+ this);
      if (propName == null)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: null ";
        throw new DKException(msgTxt, 7302);
      }
      if (logger.isEnabled_debug())
       logger.debug(methodName + " "+"attrName: " + propName +" "+ this);

      // Validate VWAttachment object
      validateVWAttachment(attachment, methodName, true);
      String dsName = attachment.getLibraryName();
      String itemID = attachment.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      int attMimeTypePid = 0;
      int attMimeTypeTidPid = 0;
      // Sets the actual attr name.
      attrName = propName;
      // Get the data Id
      short dId = itemDDO.dataId(attrName);
      if (dId <= 0)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: " + propName + " ";
        throw new DKException(msgTxt, 7302);
      }
      short propType = ((Short)itemDDO.getDataPropertyByName(dId, "type")).shortValue();
      if (propType == 1)
      {
        if (stringPropValue != null)
         itemDDO.setData(dId, stringPropValue);
        else
         itemDDO.setNull(dId);
      }
      else
      {
        attrName = DKMessageICM.getMessage(7303);
        String msgTxt = methodName+ attrName+" "+"attrName: "+propName+" "+"propertyType: "+propType+ " ";
        throw new DKException(msgTxt, 7303);
      }

      // Check the object out
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsExt.checkOut(itemDDO);
        isCheckedOut = true;
      }
      itemDDO.update(8192);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::setStringProperty(VWAttachment,String,String) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (attachment != null)
      {
        String dsName = attachment.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Files an Item (VWAttachment) in an existing folder (VWAttachment) .
   * @param itemObject     a VWAttachment containing the itemId and the datastore/library name
   * @param folderObject   a VWAttachment contains the folderId and datastore/library name
   * @exception  Exception  Standard exception for all interface methods
   */
  public void file(VWAttachment itemObject, VWAttachment folderObject) throws Exception
  {
    DKDDO docDDO = null;
    DKDDO folderDDO = null;
    String methodName = "DKContentOperationsICM::file(VWAttachment,VWAttachment) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::file(VWAttachment,VWAttachment) "+ this);
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      validateVWAttachment(folderObject, methodName, true);
      String dsName = itemObject.getLibraryName();
      String itemID = itemObject.getId();
      String folderID = folderObject.getId();
      // Item and folder are both looked up through the item's library connection; the folder
      // attachment's library name is not used.
      DKDatastoreICM dsICM = getConnection(dsName, methodName);
      docDDO = dsICM.createDDO(itemID);
      folderDDO = dsICM.createDDO(folderID);
      int semanticType = 0;
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      docDDO.retrieve();
      // Only the folder is retrieved with this option, since its semantic type is checked before
      // anything is added.
      folderDDO.retrieve(2048);
      semanticType = getSemanticTypeOfDDO(folderDDO);
      // The target must be a folder
      if (semanticType != 2)
       throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
      else
       dsExt.addToFolder(folderDDO, docDDO);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::file(VWAttachment,VWAttachment) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName = itemObject.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Removes an Item specified by VWAttachment object from a folder specified by VWAttachment object.
   * @param itemObject     a VWAttachment object identifying an Item
   * @param folderObject   a VWAttachment object identifying a folder
   * @exception  Exception  Standard exception for all interface methods
   */
  public void unfile(VWAttachment itemObject, VWAttachment folderObject) throws Exception
  {
    DKDDO docDDO = null;
    DKDDO folderDDO = null;
    String methodName = "DKContentOperationsICM::unfile(VWAttachment,VWAttachment) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::unfile(VWAttachment,VWAttachment) "+ this);
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      validateVWAttachment(folderObject, methodName, true);
      String dsName = itemObject.getLibraryName();
      String itemID = itemObject.getId();
      String folderID = folderObject.getId();
      DKDatastoreICM dsICM = getConnection(dsName, methodName);
      docDDO = dsICM.createDDO(itemID);
      folderDDO = dsICM.createDDO(folderID);

      int semanticType = 0;
      DKDDO tmpDDO = null;
      short dataId = 0;
      boolean isMatch = false;
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      folderDDO.retrieve(2048);
      semanticType = getSemanticTypeOfDDO(folderDDO);
      // Validate the folder type
      if (semanticType != 2)
       throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);

      // Find the item within the collection stored in the folder
      dataId = folderDDO.dataId("ATTR", "DKFolder");
      // A folder DDO without the DKFolder attribute has no member collection to search, so it is
      // rejected as not a folder.
      if (dataId <= 0)
       throw new DKUsageError(DKMessageICM.getMessage(5047) + "  This is for the input folder object.", 5047);
      dkIterator iter = ((DKFolder)folderDDO.getData(dataId)).createIterator();
      while (iter.more())
      {
        tmpDDO = (DKDDO)iter.next();
        // Members are matched by PID string against the input ID, and only the first match is
        // taken. The folder's own member DDO, not a new one, is what gets passed to
        // removeFromFolder below.
        if (tmpDDO.getPidObject().pidString().compareTo(itemID) != 0)
         continue;
        if (logger.isEnabled_debug())
         logger.debug(" DKContentOperationsICM::unfile(VWAttachment,VWAttachment) Found object from folder in memory.");
        isMatch = true;
        break;
      }
      // This is reached when the folder is empty or the item is not among its members; nothing is
      // removed in either case.
      if (isMatch == false)
       throw new DKUsageError(DKMessageICM.getMessage(7325) +
                 "  This is for the input folder object and the input item.", 7325);
      else
       dsExt.removeFromFolder(folderDDO, tmpDDO);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::unfile(VWAttachment,VWAttachment) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName = itemObject.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }


  /**
   * This operation is not supported currently. Throws an exception.
   * @param itemObject       a VWAttachment object containing the item id and the datastore identifiers.
   * @param modifierObject   a VWAttachment object containing the id and datastore of the class that exposes
   *                         the method to be invoked on item.
   * @exception  Exception     Standard exception for all interface methods.
   */
  public VWAttachment publish(VWAttachment itemObject, VWAttachment modifierObject) throws Exception
  {
    try
    {
      // The throw sits inside the try so that this unsupported call is logged and rethrown as a
      // plain Exception, the same as the other operations.
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.publish(VWAttachment,VWAttachment)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }

  /**
   * This operation is not supported currently. Throws an exception.
   * @param  itemObject    a VWAttachment object containing the item id and the datastore identifiers.
   * @param  templateName  the security template to be applied to the item
   * @exception  Exception
   */
  public void applySecurityTemplate(VWAttachment itemObject, String templateName) throws Exception
  {
    try
    {
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.applySecurityTemplate(VWAttachment,String)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }

  /**
   * This operation is not supported currently. Throws an exception.
   * @param  itemObjects[] VWAttachment objects containing the item ids and the datastore identifiers.
   * @param  templateName  the security template to be applied to the item
   * @exception  Exception
   */
  public void applySecurityTemplateMany(VWAttachment[] itemObjects, String templateName) throws Exception
  {
    try
    {
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.applySecurityTemplateMany(VWAttachment[],String)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }

  /**
   * This operation is not supported currently. Throws an exception.
   * @param  itemObject    a VWAttachment object containing the id and datastore of the class to change.
   * @param  className     symbolic name of the target class.
   * @exception  Exception
   */
  public void changeClass(VWAttachment itemObject, String className) throws Exception
  {
    try
    {
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.changeClass(VWAttachment,String)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Sets the attributes and content of an item and writes it back to the datastore.
   *
   * @return the changed (new) itemObject
   * @param itemObject      a VWAttachment containing the itemId and the datastore/library name
   * @param propNames       a String array of attributes to be set
   * @param id              not used
   * @param contentPath     the path to the location on disk where the resource or document part contains the content
   * @param contentTypeName the mimeTypeName symbolic name for the resource or document part object
   * @exception Exception  Standard exception for all interface methods
   */
  public VWAttachment checkin(VWAttachment itemObject,
                              String[] propNames,
                              String id,
                              String contentPath,
                              String contentTypeName
                             )
                              throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("+ DKContentOperationsICM::checkin(VWAttachment,String[],String,String,String) "+ this);
    VWAttachment returnObject = null;
    String itemID = "";
    String docmgrVersionLabel = "";
    String dsName = "";
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String parentMimeType = "";
    int versionStackId = 0;
    boolean isCheckedOut = false;
    int i = 0;
    String docPartType = "";
    String methodName = "DKContentOperationsICM::checkin(VWAttachment,String[],String,String,String) ";
    try
    {
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      dsName = itemObject.getLibraryName();
      itemID = itemObject.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreDefICM dsICMDef = (DKDatastoreDefICM)dsICM.datastoreDef();
      // Gets the DKDDO object using the key
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();


      String entityName = (itemDDO.getPidObject()).getObjectType();
      DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM)(dsICMDef.retrieveEntity(entityName));
      if (itemTypeDef == null)
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(entityName);
        throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, inserts);
      }

      short classification = itemTypeDef.getClassification();
      // Items without content may name neither a content path nor a content type
      if (classification == 0)
      {
        if (contentPath != null && !contentPath.equals(""))
         throw new DKUsageError(DKMessageICM.getMessage(7322), 7322);
        if (contentTypeName != null && !contentTypeName.equals(""))
         throw new DKUsageError(DKMessageICM.getMessage(7323), 7323);
      }
      // A content type needs a content path
      else if (contentTypeName != null && !contentTypeName.equals("") && (contentPath == null || contentPath.equals("")))
       throw new DKUsageError(DKMessageICM.getMessage(7324), 7324);

      boolean isVersionableDocPart = false;
      // The "item-type" property value 2 marks a versionable document part. This sets the flag
      // passed to validateStringArray and decides the type of the returned attachment.
      short dId = (itemDDO.propertyId("item-type"));
      if (dId > 0 && ((Short)(itemDDO.getProperty(dId))).shortValue() == 2)
       isVersionableDocPart = true;

      if (isVersionableDocPart)
       validateStringArray(propNames, dsName, true);
      else
       validateStringArray(propNames, dsName, false);
      // A DOCPARTTYPE entry in the second position is followed by the document part type
      i++;
      if (propNames[i].equals("DOCPARTTYPE"))
      {
        i++;
        docPartType = propNames[i];
      }
      // Attributes are applied before content and before checkout, so a failure in either step
      // leaves the item unchanged in the datastore.
      setDDOAttrs(propNames, itemDDO, (short)2);

      // Content is set only for classification 1 or 2. Any other classification gets its
      // attributes and nothing else.
      if (classification == 1)
      {
        setContentForResourceItem(itemDDO, contentPath, contentTypeName);
      }
      else if (classification == 2)
      {
        setContentForDocPart(itemDDO, contentPath, contentTypeName, docPartType);
      }

      // Check the object out
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      // Checkout is skipped when the item is already checked out, and then the catch block will
      // not check it in.
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsICM.checkOut(itemDDO);
        isCheckedOut = true;
      }

      itemDDO.update(8192);
      // The returned attachment is rebuilt from the library name and item ID; the id parameter
      // plays no part in it.
      returnObject = new VWAttachment();
      returnObject.setLibraryType(4);
      returnObject.setLibraryName(dsName);
      returnObject.setId(itemID);

      if (!isVersionableDocPart)
       returnObject.setType(3);
      else
       returnObject.setType(2);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName1 = itemObject.getLibraryName();
        try
        {
          if (dsName1 != null && !dsName1.equals(""))
           validateConnection(dsName1, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }

    // On failure the exception leaves before this exit trace, so only successful calls log it.
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("- DKContentOperationsICM::checkin(VWAttachment,String[],String,String,String) "+ this);
    return returnObject;
  }


  /**
   * Checks out the item for subsequent access.
   *
   * @param  itemObject  a VWAttachment object containing the item id and the datastore identifiers.
   * @exception Exception  Standard exception for all interface methods
   */
  public void checkout(VWAttachment itemObject) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("+ DKContentOperationsICM::checkout(VWAttachment) "+ this);
    String dsName = "";
    String itemID = "";
    String methodName = "DKContentOperationsICM::checkout(VWAttachment) ";
    DKDDO itemDDO = null;
    try
    {
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      dsName = itemObject.getLibraryName();
      itemID = itemObject.getId();
      DKDatastoreICM dsICM = getConnection(dsName, methodName);
      // Gets the DKDDO object using the key
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      // Check the object out
      dsICM.checkOut(itemDDO);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName1 = itemObject.getLibraryName();
        try
        {
          if (dsName1 != null && !dsName1.equals(""))
           validateConnection(dsName1, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("- DKContentOperationsICM::checkout(VWAttachment) "+ this);
  }
}
