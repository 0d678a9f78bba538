package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class to import the electronic data model definition from a input source
 */
public class PXMLImportDataModelICM
{
  // the datastore
  private dkDatastoreIntICM _ds = null;

  // the datastore def
  private DKDatastoreDefICM _dsDef = null;

  // the operation log mangager
  private PXMLOpLogManagerICM _logManager = null;

  // the handler for reporting the progress
  private DKXMLProgressHandler _progressReporter = null;

  // the result summary
  private DKXMLOperationResultSummary _resultSummary = null;

  // the logger
  private static dkLog logger = DKLogAccessor.getInstance(PXMLImportDataModelICM.class.getName());

  /**
   * Constructs a <code>PXMLImportDataModelICM</code> object.
   * 
   * @param datastore the reference datastore object the Item Type/Item is to be imported. Must be
   *          connected before passing in.
   */
  public PXMLImportDataModelICM(dkDatastore datastore)
  {
    // Only an ICM datastore is accepted; any other dkDatastore fails this cast with
    // ClassCastException.
    _ds = (dkDatastoreIntICM) datastore;

    // If datastoreDef fails, _dsDef stays null and construction still succeeds. remove then hits a
    // NullPointerException, which it wraps in a DKXMLException.
    try
    {
      _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    }
    catch (DKException e)
    {
      _dsDef = null;
    }
    catch (Exception e)
    {
      _dsDef = null;
    }
    // Registers the XSD resource factory in the global EMF registry, which affects every resource
    // set in the process. It runs on every construction, even when the datastore definition could
    // not be obtained.
    Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xsd",
        new XSDResourceFactoryImpl());
  }

  /**
   * Import the data modeling objects from an input W3C DOM document.
   * <p>
   * This API will only perform elementary validation on the input schema document -- with the main
   * focus to make sure the input is a valid XML Schema document and the annotation for CM data
   * modeling objects are well-formed in this method. To actually verify whether the source schema
   * definition can be transformed into a data modeling object whose semantics is supported by the
   * connected server, the caller should use {@link #validate(Document document)} method, which
   * perform the verification by actually transform the source schema into a CM data model without
   * adding it to the server.
   * 
   * @param document The source W3C DOM Document object representing the input XML Schema document
   *          whose global CM data modeling object definitions are to be imported into DB2 Content
   *          Manager server.
   * @param bucket The <code>PXMLResultBucket</code> object that collects all the results from the
   *          source document to be imported, or <code>null</code> if the result is not desired.
   * @param operation The operation mode. The operation will be done/logged at the object level.
   * 
   * @throws DKXMLException If the source XML Schema document is not a valid document or not a
   *           valid document containing only data modeling annotations;
   * @throws DKException If other CM error encountered.
   */
  public void importDM(Document document, PXMLResultBucket bucket, int operation)
      throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering importDM()");

    // Parsing and schema checks finish before importDM runs, so a malformed document fails without
    // any server change.
    XSDSchema xsd = PXMLUtil.parseDataModelObjDef(document);
    importDM(xsd, bucket, operation);

    PXMLLogUtility.traceEntryExitLog(logger, " exiting importDM()");
  }

  /**
   * Import the data modeling objects from an input stream.
   * <p>
   * This API will only perform elementary validation on the input schema document -- with the main
   * focus to make sure the input is a valid XML Schema document and the annotation for CM data
   * modeling objects are well-formed in this method. To actually verify whether the source schema
   * definition can be transformed into a data modeling object whose semantics is supported by the
   * connected server, the caller should use {@link #validate(InputStream inputStream)} method,
   * which perform the verification by actually transform the source schema into a CM data model
   * without adding it to the server.
   * 
   * @param inputStream The source InputStream from which the input XML Schema document can be read,
   *          whose global CM data modeling object definitions are to be imported into DB2 Content
   *          Manager server.
   * @param bucket The <code>PXMLResultBucket</code> object that collects all the results from the
   *          source document to be imported, or <code>null</code> if the result is not desired.
   * @param operation The operation mode. The operation will be done/logged at the object level.
   * 
   * @throws DKXMLException If the source XML Schema document is not a valid document or not a
   *           valid document containing only data modeling annotations;
   * @throws DKException If other CM error encountered.
   */
  public void importDM(InputStream inputStream, PXMLResultBucket bucket, int operation)
      throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering importDM()");

    XSDSchema xsd = PXMLUtil.parseDataModelObjDef(inputStream);
    importDM(xsd, bucket, operation);

    PXMLLogUtility.traceEntryExitLog(logger, " exiting importDM()");
  }

  /**
   * Validate whether the specified source schema definition can be transformed into a data modeling
   * object whose semantics is supported by the connected server.
   * <p>
   * 
   * @param document The source XML Schema document whose annotation for CM data modeling object is
   *          validated by this method to see whether it contains valid mapping definition that can
   *          be transformed and is supported by the connected server.
   * 
   * @return An <code>XSDSchema</code> object representing the XML schema model corresponding the
   *         source document passed in.
   * 
   * @throws DKXMLException If the source XML Schema document is not a valid document or not a
   *           valid document containing only data modeling annotations; If any source XML schema
   *           definition for any global CM data modeling object cannot be mapped to semantics
   *           supported by the server.
   * 
   */
  public XSDSchema validate(Document document) throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering validate()");

    // No bucket is given, so results reach the caller only through the log manager, the progress
    // reporter and the returned schema.
    XSDSchema xsd = PXMLUtil.parseDataModelObjDef(document);
    // 512 is the validation operation mode
    importDM(xsd, null, 512);

    PXMLLogUtility.traceEntryExitLog(logger, " exiting validate()");
    return xsd;
  }

  /**
   * Validate whether the specified input schema definition can be transformed into a data modeling
   * object whose semantics is supported by the connected server.
   * <p>
   * 
   * @param inputStream The source InputStream from which the input XML Schema document can be read,
   *          whose annotation for CM data modeling object is validated by this method to see
   *          whether it contains valid mapping definition that can be transformed and is supported
   *          by the connected server.
   * 
   * @return An <code>XSDSchema</code> object representing the XML schema model corresponding the
   *         source document passed in.
   * 
   * @throws DKXMLException If the source XML Schema document is not a valid document or not a
   *           valid document containing only data modeling annotations; If any source XML schema
   *           definition for any global CM data modeling object cannot be mapped to semantics
   *           supported by the server.
   * 
   */
  public XSDSchema validate(InputStream inputStream) throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering validate()");

    XSDSchema xsd = PXMLUtil.parseDataModelObjDef(inputStream);
    // 512 is the validation operation mode
    importDM(xsd, null, 512);

    PXMLLogUtility.traceEntryExitLog(logger, " exiting validate()");

    return xsd;
  }

  /**
   * Set the operation log manager.
   * 
   * @param logManager The log manager object.
   */
  public void setLogManager(PXMLOpLogManagerICM logManager)
  {
    _logManager = logManager;
  }

  /**
   * Get the current log manager that will later records operations.
   */
  public PXMLOpLogManager getLogManager()
  {
    // Returned through the PXMLOpLogManager base type; null until setLogManager is called.
    return _logManager;
  }

  /**
   * Set the progress reporter.
   * 
   * @param progressReporter the progress handler. Set <code>null</code> to reset;
   */
  public void setProgressReporter(DKXMLProgressHandler progressReporter)
  {
    _progressReporter = progressReporter;
  }

  /**
   * Set the result summary.
   * 
   * @param summary The summary for which the status will be set after the completion of the
   *          operation
   */
  public void setResultSummary(DKXMLOperationResultSummary summary)
  {
    _resultSummary = summary;
  }

  /**
   * Remove the named object from the server.
   * 
   * @param objectType The object type. It should be one of the type defined in PXMLConstant.
   * @param objectName The name of the object to be removed;
   * 
   */
  public void remove(int objectType, String objectName) throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering remove()");
    PXMLLogUtility.debugLog(logger, "Going to remove object, " + objectName + ", of type "
        + PXMLCommonUtil.getObjectTypeName(objectType));

    try
    {
      switch (objectType)
      {
        // item type
        case 534:
        {
          // If the stored entity is not a component type definition, the cast fails and the caller
          // gets a DKXMLException.
          DKComponentTypeDefICM attGp = (DKComponentTypeDefICM) _dsDef.retrieveEntity(objectName);
          // A name that is not found is skipped without error, and unknown type codes fall to
          // default and do nothing.
          if (attGp != null)
            attGp.del();
        }
        break;
        // attribute
        case 531:
        {
          DKAttrDefICM attrDef = (DKAttrDefICM) _dsDef.retrieveAttr(objectName);
          if (attrDef != null)
            attrDef.del();
        }
        break;
        // attribute group
        case 532:
        {
          DKAttrGroupDefICM attGp = (DKAttrGroupDefICM) _dsDef.retrieveAttrGroup(objectName);
          if (attGp != null)
            attGp.del();
        }
        break;
        // Type 533 is deleted the same way as 532, through the attribute group lookup.
        case 533:
        {
          DKAttrGroupDefICM attGp = (DKAttrGroupDefICM) _dsDef.retrieveAttrGroup(objectName);
          if (attGp != null)
            attGp.del();
        }
        break;
        default:
          // do nothing
      }
    }
    catch (DKException e)
    {
      // DKException passes through unchanged. Every other exception is wrapped with the original
      // as cause, so its message and stack stay available.
      throw e;
    }
    catch (Exception e)
    {
      DKXMLException excpt = new DKXMLException(e.getMessage());
      excpt.initCause(e);
      throw excpt;
    }
    // The exit trace is logged only when no exception was thrown.
    PXMLLogUtility.traceEntryExitLog(logger, " exiting remove()");
  }

  /**
   * Handle the operation of importing the global CM data modeling objects, as defined in the given
   * XML Schema model
   */
  protected void importDM(XSDSchema xsd, PXMLResultBucket bucket, int operation)
      throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering importDM()");
    int depth = 2;
    String source = null; // the name of the current object
    String key = null; // the key for the bucket
    int resultCode = 0;
    int action = -1;

    boolean canProceed = true;

    PXMLImportResult importResult = null;

    /**
     * Step 1: get the individual schema component for further processing;
     */
    // a list of XSDAttributeDeclaration schema component
    ArrayList atts = PXMLUtil.getGlobalDeclaration(xsd, XSDAttributeDeclaration.class);

    /**
     * Step2: process attributes;
     */
    XSDAttributeDeclaration schemaAtt = null;
    // the transformed attribute or attribute group; reset after each iteration
    Object cmAtt = null;

    // Order matters: all attributes are written first, then attribute groups, then elements.
    // Elements are therefore transformed with the attributes and groups of this schema already on
    // the server.
    for (int i = 0; i < atts.size(); i++)
    {
      schemaAtt = (XSDAttributeDeclaration) atts.get(i);

      String targetNS = schemaAtt.getTargetNamespace();

      key = "531" + PXMLEncoderDecoder.decodeName(schemaAtt.getName());

      // The key is built before this check, but a referenced-only declaration is skipped before
      // the bucket step and gets no entry.
      if (schemaAtt.getAnnotation() != null
          && PXMLUtil.referencedOnly(schemaAtt.getAnnotation()))
        continue;

      try
      {
        // Only declarations without a target namespace are imported. source is set only in this
        // branch, so the namespace error below reaches handlingError and the progress report with
        // a null name.
        if (targetNS == null)
        {
          source = PXMLEncoderDecoder.decodeName(schemaAtt.getName());

          PXMLLogUtility.debugLog(logger, "Attribute to be transformed " + source);

          importResult = (PXMLImportResult) PXMLAttributeTransformerICM.toCMDataModel(null,
              schemaAtt, bucket, depth, _ds, operation, -1);
          // action 3 is a noop
          if (importResult != null && importResult.getAction() != 3)
          {
            action = importResult.getAction();

            cmAtt = importResult.getTransformedObject();

            // log attribute operation;
            PXMLOpLogRecord oprec;
            if (cmAtt instanceof DKAttrDefICM)
            {
              DKAttrDefICM attrDef = (DKAttrDefICM) cmAtt;
              // _logManager is used without a null check here, in the group and element steps, and
              // in handlingError. setLogManager must be called before any import or validate, or a
              // NullPointerException escapes from the error path.
              oprec = _logManager.logOperation((short)action, 531, attrDef.getName(), operation);

              switch (action)
              {
                case 0:

                  attrDef.add();
                  break;

                case 1:

                  attrDef.update();
                  break;
              }
            }
            else
            {
              // otherwise the transformed object is an attribute group
              DKAttrGroupDefICM attrGroupDef = (DKAttrGroupDefICM) cmAtt;
              // An attribute declaration that the transformer turned into an attribute group is
              // logged as type 533. The status report and the bucket key still use 531.
              oprec = _logManager.logOperation((short)action, 533, attrGroupDef.getName(), operation);

              switch (action)
              {
                case 0:

                  attrGroupDef.add();
                  break;

                case 1:

                  attrGroupDef.update();
                  break;
              }
            }
            // Status 0 is set only after add or update returned. Any exception skips it, so the
            // record keeps its initial status and the error goes to handlingError.
            if (oprec != null)
              oprec.setStatus(0);

            // utility function to report the status of this import;
            canProceed = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, operation,
                531, source, null);
            // A false answer from the progress reporter becomes message 691, thrown here. The
            // catch below passes it to handlingError with canProceed false, which rethrows it, so
            // the whole import stops instead of moving to the next attribute.
            if (canProceed == false)
            {
              DKXMLException excep = new DKXMLException(DKMessage.getMessage(691), 691);
              throw excep;
            }

            PXMLLogUtility.debugLog(logger, "Attribute added to server "
                + PXMLEncoderDecoder.decodeName(schemaAtt.getName()));
          }
        }
        else if (targetNS.equals("http://www.w3.org/2001/XMLSchema-instance")
            || targetNS.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION))
        {
          // global schema components of the schema-instance and content-management
          // namespaces are not handled

          // doNothing
        }
        else
        {
          // If the targetNS is anything else than the following: null,
          // schem-instace or content-management,
          // this is an error case;
          DKXMLException excep = new DKXMLException(DKMessageICM.getMessage(7238), 7238);
          throw excep;
        }
      }
      catch (DKXMLException xmlex)
      {
        resultCode = handlingError(canProceed, 531, source, operation, xmlex);
      }
      catch (DKException dke)
      {
        resultCode = handlingError(canProceed, 531, source, operation, dke);
      }
      catch (Exception e)
      {
        resultCode = handlingError(canProceed, 531, source, operation, e);
      }
      // add to bucket;
      if (bucket != null)
      {
        // resultCode is narrowed to short for the bucket; a code outside -32768..32767 would wrap.
        bucket.add(key, (short) resultCode, cmAtt);
        PXMLLogUtility.debugLog(logger, "Attribute Key " + key
            + " added to result bucket with resultCode " + resultCode);
      }
      // Reset per object so one object's failure code and name do not carry into the next bucket
      // entry. importResult is not reset.
      resultCode = 0;
      action = -1;
      source = null;
      cmAtt = null;
    }
    /**
     * Step3: process attribute groups
     */
    // a list of XSDAttributeGroupDefinition schema component
    ArrayList atGps = PXMLUtil.getGlobalDeclaration(xsd, XSDAttributeGroupDefinition.class);

    XSDAttributeGroupDefinition schemaAtGp = null;
    // the transformed attribute group; reset after each iteration
    DKAttrGroupDefICM cmAtGp = null;

    for (int i = 0; i < atGps.size(); i++)
    {
      schemaAtGp = (XSDAttributeGroupDefinition) atGps.get(i);

      key = "532" + PXMLEncoderDecoder.decodeName(schemaAtGp.getName());

      if (schemaAtGp.getAnnotation() != null
          && PXMLUtil.referencedOnly(schemaAtGp.getAnnotation()))
        continue;

      source = PXMLEncoderDecoder.decodeName(schemaAtGp.getName());

      PXMLLogUtility.debugLog(logger, "Attribute Group to be transformed " + source);

      try
      {
        importResult = (PXMLImportResult) PXMLAttributeGroupTransformerICM.toCMDataModel(null,
            schemaAtGp, bucket, depth, _ds, operation, -1);
        // action 3 is a noop
        if (importResult != null && importResult.getAction() != 3
            && (cmAtGp = (DKAttrGroupDefICM) importResult.getTransformedObject()) != null)
        {
          action = importResult.getAction();

          PXMLOpLogRecord oprec = _logManager.logOperation((short)action, 532, cmAtGp.getName(),
              operation);

          switch (action)
          {
            case 0:
              cmAtGp.add();
              break;
            case 1:
              cmAtGp.update();
              break;
              // Nothing to do for the other actions
          }
          if (oprec != null)
            oprec.setStatus(0);

          // utility function to report the status of this import;
          canProceed = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, operation,
              532, source, null);
          if (canProceed == false)
          {
            DKXMLException excep = new DKXMLException(DKMessage.getMessage(691), 691);
            throw excep;
          }
          PXMLLogUtility.debugLog(logger, "Attribute Group added to server " + cmAtGp.getName());
        }
      }
      catch (DKXMLException xmlex)
      {
        resultCode = handlingError(canProceed, 532, source, operation, xmlex);
      }
      catch (DKException dke)
      {
        resultCode = handlingError(canProceed, 532, source, operation, dke);
      }
      catch (Exception e)
      {
        resultCode = handlingError(canProceed, 532, source, operation, e);
      }
      // add to bucket;
      if (bucket != null)
      {
        bucket.add(key, (short) resultCode, cmAtGp);
        PXMLLogUtility.debugLog(logger, "Attribute Group Key " + key
            + " added to result bucket with resultCode " + resultCode);
      }
      resultCode = 0;
      action = -1;
      source = null;
      cmAtGp = null;
    }

    /**
     * Step4: process element declaration
     */
    // a list of XSDElementDeclaration schema component
    ArrayList elems = PXMLUtil.getGlobalDeclaration(xsd, XSDElementDeclaration.class);

    XSDElementDeclaration elemDecl = null;

    // element declarations to be processed after all the others
    ArrayList deferredElems = new ArrayList();
    Element appinfo = null;

    // process elements with isa depth 0, 1 or 3 right away, defer the others
    for (int i = 0; i < elems.size(); i++)
    {
      elemDecl = (XSDElementDeclaration) elems.get(i);

      key = "534" + PXMLEncoderDecoder.decodeName(elemDecl.getName());

      if (elemDecl.getAnnotation() != null && PXMLUtil.referencedOnly(elemDecl.getAnnotation()))
        continue;

      short elemISD = 0;
      appinfo = PXMLCMAnnotation.extractCMAppinfoElement(elemDecl.getAnnotation());
      if (appinfo != null)
      {
        Integer cmISDV = (Integer) PXMLCMAnnotationICM.extractIndividualCMAnnotation(appinfo, 25,
            28);
        if (cmISDV != null)
          elemISD = cmISDV.shortValue();
      }
      // A missing appinfo or isa depth value counts as 0. Elements with any value other than 0, 1
      // or 3 are transformed only after every element of the first pass, so those item types are
      // already on the server.
      if (elemISD != 3 && elemISD != 0 && elemISD != 1)
      {
        deferredElems.add(elemDecl);
      }
      else
      {
        resultCode = callElementTransformer(importResult, elemDecl, bucket, depth, _ds, operation,
            null);
        if (bucket != null)
        {
          // Element entries always carry null as the object, unlike attribute and attribute group
          // entries.
          bucket.add(key, (short) resultCode, null);
          PXMLLogUtility.debugLog(logger, "Element Key " + key
              + " added to result bucket with resultCode " + resultCode);
        }
      }
    }

    // process the deferred element declarations
    for (int i = 0; i < deferredElems.size(); i++)
    {
      elemDecl = (XSDElementDeclaration) deferredElems.get(i);
      key = "534" + PXMLEncoderDecoder.decodeName(elemDecl.getName());
      resultCode = callElementTransformer(importResult, elemDecl, bucket, depth, _ds, operation,
          null);
      if (bucket != null)
      {
        bucket.add(key, (short) resultCode, null);
        PXMLLogUtility.debugLog(logger, "Element Key " + key
            + " added to result bucket with resultCode " + resultCode);
      }
    }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting importDM()");
  }

  /**
   * Helper function to call PXMLElementTransformerICM.toCMDataModel to transform elem
   */

  private int callElementTransformer(PXMLImportResult importResult, XSDElementDeclaration elemDecl,
      PXMLResultBucket bucket, int depth, Object dsObject, int operation, PXMLOpLogRecord oprec)
      throws DKXMLException, DKException
  {
    ArrayList associatedObjects;
    DKComponentTypeDefICM itemTypeDef = null;
    int resultCode = 0;
    boolean canProceed = true;

    // The element name is decoded for progress reports and error handling, while the debug line
    // below logs the raw name.
    String source = PXMLEncoderDecoder.decodeName(elemDecl.getName());

    PXMLLogUtility.debugLog(logger, "Element to be transformed " + elemDecl.getName());

    try
    {
      // call Elem Transfomrer
      importResult = (PXMLImportResult) PXMLElementTransformerICM.toCMDataModel(null, elemDecl,
          bucket, depth, _ds, operation, -1);
      // action 3 is a noop
      if (importResult == null || importResult.getAction() == 3)
        return resultCode;
      itemTypeDef = (DKComponentTypeDefICM) importResult.getTransformedObject();
      if (itemTypeDef == null)
        return resultCode;
      int action = importResult.getAction();
      // The operation is logged before the server call, so a failing add, update or pending
      // operation leaves this record without status 0.
      oprec = _logManager.logOperation((short)action, 534, itemTypeDef.getName(), operation);

      associatedObjects = importResult.getAssociatedObjects();
      // True when getName() and getItemTypeName() differ; only action 1 looks at it.
      boolean changeName = !itemTypeDef.getName().equals(itemTypeDef.getItemTypeName());
      // perform operation and log them
      switch (action)
      {
        case 0:
        {
          itemTypeDef.add();
          break;
        }
        case 1:
        {
          // A changed name cannot be applied by update. The definition stored under its current
          // name is deleted through remove(534, ...) and then added again. If the add fails, the
          // old definition stays deleted.
          if (changeName)
          {
            // need to remove and create new
            remove(534, itemTypeDef.getName());
            itemTypeDef.add();
          }
          else
          {
            itemTypeDef.update();
          }

          break;
        }
      }

      // perform the operations pending on the associated objects
      PXMLElementTransformerICM.performPendingObjectsOperation(itemTypeDef, associatedObjects);

      // Reached for every action except 3 once a definition exists, including actions that make no
      // server call. The pending operations on associated objects run only after the item type
      // itself was added or updated.
      if (oprec != null)
        oprec.setStatus(0);

      // utility function to report the status of this import;
      canProceed = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, operation,
          534, source, null);
      if (canProceed == false)
      {
        DKXMLException excep = new DKXMLException(DKMessage.getMessage(691), 691);
        throw excep;
      }
      PXMLLogUtility.debugLog(logger, "Item Type Definition added to server "
          + itemTypeDef.getName());
    }
    catch (DKXMLException xmlex)
    {
      resultCode = handlingError(canProceed, 534, source, operation, xmlex);
    }
    catch (DKException dke)
    {
      resultCode = handlingError(canProceed, 534, source, operation, dke);
    }
    catch (Exception e)
    {
      resultCode = handlingError(canProceed, 534, source, operation, e);
    }

    return resultCode;
  }

  /**
   * helper function to handle the exception.
   * 
   * @return the result code the log manager determines for the error that happened during the
   *         import process;
   * 
   * @throws DKXMLException if the operation is aborted by user;
   */
  private int handlingError(boolean canProceed, int objTpye, String objName, int operation,
      Exception actualException) throws DKXMLException, DKException
  {
    boolean bb = false;
    int resultCode = 0;
    // When canProceed is false, the exception is the abort raised after a refused status report.
    // The reporter is not asked a second time.
    if (canProceed)
    {
      bb = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, operation, objTpye,
          objName, actualException);
    }

    // handling the error, if any
    resultCode = _logManager.errorHandling(actualException, operation);

    // bb is true only if canProceed was true and the reporter agreed to continue after this error.
    // errorHandling has already logged the error at this point. The 691 exception is thrown from
    // inside the caller's catch block, so it leaves importDM and no later object is processed.
    if (!bb)
    {
      DKXMLException excep = new DKXMLException(DKMessage.getMessage(691), 691);
      throw excep;
    }

    return resultCode;
  }
}
