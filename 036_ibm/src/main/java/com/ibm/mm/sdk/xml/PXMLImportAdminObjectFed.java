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

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to import a federated system administration object
 */
public class PXMLImportAdminObjectFed {

	private dkDatastore _ds = null;
	private DKDatastoreDefFed _dsDef = null;
	private PXMLSysAdminCommonUtilFed _saUtil = null;
	private PXMLOpLogManagerFed _logManager = null;
	

	private DKXMLProgressHandler _progressReporter = null;
	private DKXMLOperationResultSummary  _resultSummary = null;

	/**
	 * logger - static - trace logger
	 */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLImportAdminObjectFed.class.getName());


	/**
	 * Constructor for the PXMLImportSystemAdminObject class
	 * @param dsFedTarget the target datastore
	 * @param saUtil the system administration utility 
	 */
	public PXMLImportAdminObjectFed( dkDatastore dsFedTarget, PXMLSysAdminCommonUtilFed saUtil) {
		_saUtil = saUtil;
		// A failure reading the datastore definition is only printed. The object is still built,
		// with _ds set and _dsDef left null.
		try {
			_ds = dsFedTarget;
			_dsDef = (DKDatastoreDefFed) _ds.datastoreDef();
		} catch ( Exception exc ) {
			exc.printStackTrace();
		}
	}

	/**
	 * Imports system administration object from the input stream
	 * @param dataStream the input stream
	 * @param er the result summary during import/export
	 * @param options the import operation options
	 * @throws DKXMLException error exit for the command function call
	 * @throws DKException error exit for the command function call
	 */
	public void importSA(InputStream dataStream, PXMLResultBucket er, int options) throws DKXMLException, DKException {
		Document doc = _saUtil.parseSysAdminDocument(dataStream);

		importSA(doc, er, options);
	}

		/**
		 * Imports system administration object from the xml document doc
		 * @param doc the xml document
		 * @param er the result summary during import/export
		 * @param options the import operation options
		 * @throws DKXMLException error exit for the command function call
		 * @throws DKException error exit for the command function call
		 */
	public void importSA(Document doc, PXMLResultBucket er, int options) throws DKXMLException, DKException {
		Object newObj = null, oldObj = null; 
		int rc = 0, action=0;

		String traceMessageKey = "PXMLImportAdminObjectFed: entry to ImportSA() -";
		PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);

		// Only direct children of the root element are imported
		Element docRootElmt = doc.getDocumentElement();
		String docRootName = docRootElmt.getLocalName();

		PXMLSAImportMethodFinderFed methodFinder = new PXMLSAImportMethodFinderFed(_ds, _saUtil);
		HashMap fnMap = methodFinder._importMethodMap;
		int objectTypeCode = -1;
		String name = null;

		boolean rc2 = true;
		// Tag kinds are imported in the fixed order of importAdminOrderArray. Tags not listed
		// there are never imported.
		for (int i = 0; i < importAdminOrderArray.length; i++) {
			String tagName = importAdminOrderArray[i];

			PXMLLogUtility.debugLog(logger,"PXMLImportAdminObjectFed:importSA(): Starting process the child nodes in this XML document, the child's tag name  "+ tagName);

			// This matches the tag name at any depth, so the check below keeps only elements whose
			// parent has the root's local name.
			NodeList elmtList = doc.getElementsByTagName(tagName);
			if ( elmtList.getLength() > 0 ) {
				
				PXMLLogUtility.debugLog(logger, "PXMLImportAdminObjectFed:importSA(): The child Nodes length for this tag name  " + elmtList.getLength() + " first child's name " + docRootName);

				for ( int j = 0; j < elmtList.getLength(); j++) {
					Node childNode = elmtList.item(j);
					Node parentNode = childNode.getParentNode();
					String parentName = parentNode.getLocalName();
					try {

						if ((childNode instanceof Element) && (parentName.equals(docRootName))) {

							PXMLLogUtility.debugLog(logger, "PXMLImportAdminObjectFed:importSA():  -start import child name = " + childNode.getLocalName());

							// get element's tag name. Use the tag name to retrieve the import function
							//   from the methodFinder _importMethodMap
							String eleTagName = childNode.getLocalName();
							objectTypeCode = -1;
							name = null;
							// find import method
							PXMLSAImportMethodTableRow row = (PXMLSAImportMethodTableRow) fnMap.get(eleTagName);
							// A tag with no map entry leaves row null. The resulting exception
							// goes to handlingError like any other failure.
							objectTypeCode = row.getObjectTypeCode();

							PXMLImportResult resultObj = (PXMLImportResult) row.invokeImportMethod( _ds, childNode, eleTagName, _saUtil,
									er, options);
							
							if ( resultObj != null) {
								newObj = resultObj.getTransformedObject();
								oldObj = resultObj.getBeforeImageObject();
								action = resultObj.getAction();
								
								PXMLOpLogRecord lr = null;

								PXMLLogUtility.debugLog(logger, " PXMLImportAdminObjectFed:importSA():the import object = " + newObj);

								if ( newObj instanceof DKSearchTemplateFed ) {
									 
									name = ((DKSearchTemplateFed)newObj).getName();
									 
									if ( name != null )

										PXMLLogUtility.debugLog(logger, " PXMLImportAdminObjectFed:importSA():object name = " + name);

									// This requires setLogManager to have been called. The
									// operation is logged before the datastore change, and its
									// status is set to 0 only after add or update returns.
									lr = _logManager.logOperation((short)action, objectTypeCode, name, options, oldObj);

									// Action 0 adds and action 1 updates. Any other action is
									// logged but changes nothing.
									switch (action) {
										case 0 :
											((DKSearchTemplateFed)newObj).add();
											// This runs only on the add path, after add has
											// returned.
											PXMLSearchTemplateElementTransformerFed.correctSearchTemplate((DKSearchTemplateFed)newObj, _saUtil);
											break;
										case 1 :
											((DKSearchTemplateFed)newObj).update();
											break;
										default :
											break;
									}
								} // newObj is search template def
								else if ( newObj instanceof DKServerMapDefFed) {
									 
									 name = ((DKServerMapDefFed)newObj).getName();
									 
									if ( name != null )

										PXMLLogUtility.debugLog(logger, " PXMLImportAdminObjectFed:importSA():object name = " + name);

									lr = _logManager.logOperation((short)action, objectTypeCode, name, options, oldObj);
	
										// An existing server map is replaced by deleting it and
										// then adding the new definition.
										switch ( action ) {
										case 0 :
											((DKServerMapDefFed)newObj).add();
										break;
										case 1 :
											((DKServerMapDefFed)newObj).del();
											((DKServerMapDefFed)newObj).add();
										break;
										default :
										break;
									}
							 	} // newObj is server map def
								if (lr != null) {
									// update
									lr.setStatus(0);
								}

							// A false return stops the import with 691. That exception goes
							// through handlingError with rc2 false and is thrown again there.
							rc2 = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, options, objectTypeCode, name, null);
							if ( ! rc2)
								throw new DKXMLException( DKMessage.getMessage(691), 691);												
						 	} // newObj is not null
							 
						} // parent is root node
					}   // try
					catch (DKXMLException se) {
						// Errors are handled per element, and the loop continues with the next
						// element unless handlingError throws.
						rc = handlingError(rc2, objectTypeCode, name, options, se );
					} catch (DKException se1) {
						rc = handlingError(rc2, objectTypeCode, name, options, se1 );
					} catch (Exception se2) {
						rc = handlingError(rc2, objectTypeCode, name, options, se2 );
					}

				} //for j

			} // if tag is available

  		} //for i

		traceMessageKey = "PXMLImportAdminObjectFed: exit ImportSA() -";
		PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);

		return;
	}

	/**
	 * Removes a system administration object specified by the objectName parameter and of the type specified by objectType
	 * @param objectType the type of the object to be removed
	 * @param objectName the name of the object to be removed
	 * @throws DKXMLException error exit for the command function call
	 * @throws DKException error exit for the command function call
	 */
	public void remove(int objectType, String objectName) throws DKXMLException, DKException {
		String traceMessageKey = "PXMLImportAdminObjectFed: entry remove() -";
		PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);
		// This is called outside the try, so its exceptions propagate unwrapped. A null result
		// removes nothing and raises no error.
		Object objectDef = _saUtil.retrieveObjectDef(objectType, objectName);
		try {

			if ( objectDef != null) 
			{
				PXMLLogUtility.debugLog(logger, "PXMLImportAdminObjectFed: remove(): objectType is -" + objectType );
				
				switch (objectType)
				{				
						case 528:
							if(objectDef != null)
							{
								DKServerMapDefFed objDef = (DKServerMapDefFed) objectDef;
								// attach the datastore if the server map has none
								if(objDef.getDatastore() == null)
									objDef.setDatastore(_ds);
								objDef.del();
							}
							break ;
						case 530:
							if(objectDef != null)
							{
								DKSearchTemplateFed objDef = (DKSearchTemplateFed) objectDef;
								objDef.del();
							}
							break ;							
						// Unknown types are only logged and are not reported as errors.
						default:
							PXMLLogUtility.debugLog(logger, "PXMLImportAdminObjectFed:remove() -- error recovery. Unrecognized object type (" + objectType + ") with object name (" + objectName + ")");
							break;
				}

			}
		} // try

		catch (DKException dke) {
			throw dke;
		}
		catch (Exception exc) {
			DKXMLException e = new DKXMLException(exc.getMessage());
		e.initCause(exc);
		throw e;

		}
		traceMessageKey = "PXMLImportAdminObjectFed: exit remove() -";
		PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);

		return;
	}

	/**
	 * Set logging manager
	 * @param logManager the PXMLOpLogManagerFed logging manager
	 */
	public void setLogManager(PXMLOpLogManagerFed logManager) {
		this._logManager = logManager;
	}

	/**
	 * Returns The logging manager
	 * @return the logging manager
	 */
	public PXMLOpLogManager getLogManager() {
		return this._logManager;
	}

	/**
	 * Sets the progress reporter during import/export
	 * @param progressReporter the progress reporter during import/export
	 */
	public void setProgressReporter(DKXMLProgressHandler progressReporter) {
		this._progressReporter = progressReporter;
	}
	
	/**
	 * Sets the result summary during import/export
	 * @param resultSummary the result summary during import/export
	 */
	public void setResultSummary(DKXMLOperationResultSummary resultSummary) {
		this._resultSummary = resultSummary;
	}

	/**
	 * Server configuration must come before search templates, because this array sets the import
	 * order.
	 */
	private static String[] importAdminOrderArray = {"serverConfig", "searchTemplateDefs"};

	/*
	 * private method for error handling
	 */
	private int handlingError( boolean rc2, int objectTypeCode, String name, int options, Exception rce) throws DKXMLException, DKException {
		// The failure is reported only while reporting is still accepted. errorHandling always
		// runs before any 691 is thrown.
		boolean rc21 = rc2;
		if ( rc21 )
			rc21 = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, options, objectTypeCode, name, rce);
		int rc = _logManager.errorHandling(rce, options);
		if ( !rc21)
			throw new DKXMLException( DKMessage.getMessage(691), 691);
		
		return rc;
	}
}
