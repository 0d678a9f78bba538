package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exports federated sysadmin objects into one shared sysadmin Document. The Document is kept in
 * the output bucket under key 548, so that repeated exportAO calls add to the same Document.
 */
public class PXMLExportAdminObjectFed
{
	private static dkLog logger = DKLogAccessor.getInstance(PXMLExportAdminObjectFed.class.getName());

  private dkDatastore _ds = null;
  private DKDatastoreDefFed _dsDef = null;
  private PXMLSysAdminCommonUtilFed	_saUtil = null;
  private DKXMLProgressHandler _progressReporter =null;
  private DKXMLOperationResultSummary _resultSummary = null;
		
	/**
	 * Constructor
	 *
	 * @param	ds	datastore connection for the operation
	 * @param	util	supporting utility class for sysadmintype archive methods in fed version
	 * @exception	DKXMLException	- all Errors are of the form DKXMLException
	 */
	public PXMLExportAdminObjectFed(dkDatastore ds, PXMLSysAdminCommonUtilFed util)
	throws DKXMLException {
    try {
		  _ds = ds;
      // This cast fails for a datastore whose definition is not a DKDatastoreDefFed. Any failure
      // here, including a null ds, is rethrown as a DKXMLException that carries only
      // ex.toString().
      _dsDef = (DKDatastoreDefFed)_ds.datastoreDef();

      _saUtil = util;
    }
    catch(Exception ex) {
      throw new DKXMLException(ex.toString());
    }
	}
	/**
	 * export entry point for sysadmin objects
   * 
   * @param objectType the type of the object
   * @param listSystemAdminObjects  a list of PXMLExportObjectInfo objects
   * @param objexportform the export form in int
   * @param outputbucket the output bucket
   * 
	 * @exception	Exception	- all Errors are of the form DKXMLException or DKException
	 */
	public void exportAO(int objectType,
                       ArrayList listSystemAdminObjects,
                       int objexportform,
                       PXMLOutputBucket outputbucket)
  		throws com.ibm.mm.sdk.common.DKException,
             com.ibm.mm.sdk.common.DKXMLException
	{
		PXMLLogUtility.traceEntryExitLog(logger,"PXMLExportAdminObjectFed: entry to exportAO()");
		Document doc = null;
    Element sysadminroot = null;
    boolean loopholequit = false;

    // Key 548 holds the shared Document. A Document left there by an earlier call is reused, and
    // no new root element is added to it.
    Object doc_obj = outputbucket.getSysAdminObject(548);
    if(doc_obj!=null) {
      // document has already been created for other sysadmin objects, reuse it
      doc = (Document)doc_obj;
    }
    else { //create a new Document
      // A new Document gets version info and a root element. The export itself is handed the
      // Document node, not sysadminroot.
      doc = new DocumentImpl();
      PXMLUtil.addVersionInfo(doc);

      int version = 1;
		  sysadminroot = doc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
				PXMLConstant.DK_XML_CM_II4C_ROOTELEMENT_NAME);
      doc.appendChild(sysadminroot);
      PXMLUtil.addCMSYSNamespaceLocation(sysadminroot);
    }

		PXMLLogUtility.debugLog(logger,"PXMLExportAdminObjectFed: exportAO(): calling exportSysAdminElements()");
    // This class has no empty-list check, so an empty list still creates and stores a Document
    // holding only the root. If an export fails, a newly created Document is never stored.
    exportSysAdminElements(listSystemAdminObjects,doc,objectType,objexportform);
    // store the document with all exported sysadmin objects in the output bucket
    outputbucket.addSysAdminObject(548, doc);
    PXMLLogUtility.traceEntryExitLog(logger,"PXMLExportAdminObjectFed: exit exportAO()");
  }

  public void setProgressReporter(DKXMLProgressHandler handler)
  {
    _progressReporter = handler;
  }

  public void setResultSummary(DKXMLOperationResultSummary summary)
  {
    _resultSummary = summary;
  }

  // exports each listed sysadmin object into the given node and reports the
  //  progress for every object
  private void exportSysAdminElements(ArrayList listSystemAdminObjects,
                                   Node root,
                                   int objectType,
                                   int objexportform)
	throws DKXMLException, com.ibm.mm.sdk.common.DKException {
    String objectname = null;
    Object objectvalue = null;
    PXMLExportObjectInfo sysadminobj = null;
    boolean progressHandlerReturnVal = true;

		PXMLLogUtility.traceEntryExitLog(logger,"PXMLExportAdminObjectFed: entry to exportSysAdminElements()");
		PXMLLogUtility.debugLog(logger,"PXMLExportAdminObjectFed: exportSysAdminElements(): objecttype is "+objectType);
    for(int i=0; i<listSystemAdminObjects.size(); i++) {
      sysadminobj = (PXMLExportObjectInfo)listSystemAdminObjects.get(i);
      objectname = sysadminobj.getObjectName();
      objectvalue = sysadminobj.getObjectValue();
      PXMLLogUtility.debugLog(logger,"PXMLExportAdminObjectFed: exportSysAdminElements(): object name is "+objectname);
      // A value not supplied in the list is fetched by name. Without a util this fails with error
      // 600.
      if(objectvalue==null) {
        if(_saUtil==null)
          throw new DKXMLException(DKMessage.getMessage(600), 600);
        objectvalue = _saUtil.retrieveObjectDef(objectType, objectname);
      }

      // we wrap an exception handling with progress reports here
      // we always want to get into the try block for successful status report first
      try {
        // The export runs before the report, so a successful report is only made for an object
        // that was actually exported.
        exportEachSysAdminElement(root, objectvalue, objectname, _saUtil,
                   objexportform, objectType);
        progressHandlerReturnVal = PXMLUtil.reportExportStatus(_progressReporter,
                   _resultSummary, objectType, objectname,
                   sysadminobj.getParentObjectType(), sysadminobj.getParentObjectName(), null);
        if(progressHandlerReturnVal==false) {
          // end user has asked us to cancel/stop
          // We throw an error code: 691
          throw new DKXMLException(DKMessage.getMessage(691), 691);
        }
      }
      catch (com.ibm.mm.sdk.common.DKException dkex) {
        // The flag still holds the result of the previous object's report. It is false only when
        // the handler has just asked to stop; then the failure is not reported.
        if(progressHandlerReturnVal==true) { // do not report again if handler has been called and returned false
          progressHandlerReturnVal = PXMLUtil.reportExportStatus(_progressReporter,
                   _resultSummary, objectType, objectname,
                   sysadminobj.getParentObjectType(), sysadminobj.getParentObjectName(), dkex);
          if(progressHandlerReturnVal==false) {
            // end user has asked us to cancel/stop
            // We throw an error code: 691
            throw new DKXMLException(DKMessage.getMessage(691), 691);
          }
        }
        // otherwise pass the original exception on
        throw dkex;
      }
    }
	PXMLLogUtility.traceEntryExitLog(logger,"PXMLExportAdminObjectFed: exit to exportSysAdminElements()");
  }

  // the actual export: look for a right transformer, and call its transformer method
  // returns the transformer's node, or null if nothing was exported
  public Node exportEachSysAdminElement(Node root,
                           Object element,
                           String name,
                           PXMLSysAdminCommonUtilFed util,
                           int operationtype,
                           int objectType)
    throws DKXMLException, com.ibm.mm.sdk.common.DKException
  {
    if(element==null)
      return null;

		Node sysAdminElement = null;

    switch(objectType) {
      case 528:
      //---------------------------------------------------------------------------
      //     ls server configuration transformer: PXMLServerConfigurationElementTransformerFed
      //---------------------------------------------------------------------------
        PXMLLogUtility.debugLog(logger,"PXMLExportAdminObjectFed: exportEachSysAdminElement(): invoking PXMLServerConfigurationElementTransformerFed.toXMLServerConfigurationInstance");
        sysAdminElement = PXMLServerConfigurationElementTransformerFed.toXMLServerConfigurationInstance(root,(DKServerMapDefFed)element,name,util,operationtype);
        break;

      case 530:
      //---------------------------------------------------------------------------
      //     search template transformer: PXMLSearchTemplateElementTransformerFed
      //---------------------------------------------------------------------------
        PXMLLogUtility.debugLog(logger,"PXMLExportAdminObjectFed: exportEachSysAdminElement(): invoking PXMLSearchTemplateElementTransformerFed.toXMLSearchTemplateInstance");
        sysAdminElement = PXMLSearchTemplateElementTransformerFed.toXMLSearchTemplateInstance(root,(DKSearchTemplateFed)element,name,util,operationtype);
        break;

      // Any other type exports nothing and returns null, and the caller still reports it as a
      // success.
      default:
        break;
    }
	return sysAdminElement;
  }

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so callers need not declare
	 * ClassNotFoundException.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
