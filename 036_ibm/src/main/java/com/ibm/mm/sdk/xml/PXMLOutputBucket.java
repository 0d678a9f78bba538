/*
 * Exporters store objects in two maps keyed by object type: one for XSDSchema data model objects
 * and one for system admin objects. The get methods read those maps directly. materialize instead
 * looks up the fixed keys 547 and 548 through materializeDM and materializeAO, turns the schema
 * into its owner Document, and puts whichever results are non-null into a DKXMLDOMObjectDefs.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Set;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds exported data model objects and system admin objects, keyed by object type.
 */
public class PXMLOutputBucket {	
	
	private static dkLog logger = DKLogAccessor.getInstance(PXMLOutputBucket.class.getName());

	/**
	 * Values are cast to XSDSchema both on insert and on read, so only schema objects can be kept
	 * here.
	 */
	HashMap hmDMOutputBucket = null;
	XSDSchema dataModelSchemaObject;
    
	HashMap hmSAOutputBucket = null;
	int objectType;

	public PXMLOutputBucket()
	{
		hmDMOutputBucket = new HashMap();
		hmSAOutputBucket = new HashMap();
		objectType = 0;
		hmDMOutputBucket.clear();
		hmSAOutputBucket.clear();
	}
	
	public void addDataModelObject(int objType, Object obj)
	throws DKXMLException
	{
		// Nulls are rejected with message 606, so a later get that returns null can only mean
		// nothing was added for that type.
		if (obj == null)
			throw new DKXMLException(DKMessage.getMessage(606), 606);
		// A non-schema object fails the cast with ClassCastException, and a second add for the
		// same type replaces the first.
		hmDMOutputBucket.put(new Integer(objType), (XSDSchema) obj);
	} 	
	
	public void addSysAdminObject(int objType, Object objValue) 
	throws DKXMLException
	{	
		// As with data model objects, rejecting null (message 605) keeps a null result from
		// getSysAdminObject meaning "absent".
		if (objValue == null)
			throw new DKXMLException(DKMessage.getMessage(605), 605);
		hmSAOutputBucket.put(new Integer(objType), objValue);
	} 

	public Set getDataModelObjectTypes()
	{
		// This returns the map's live key view, so later adds show through it.
		return hmDMOutputBucket.keySet();
	}
	
	public Set getSysAdminObjectTypes()
	{
		return hmSAOutputBucket.keySet();
	}
	
	public XSDSchema getDataModelObject(int objType)
	{
		return (XSDSchema) hmDMOutputBucket.get(new Integer(objType));
	}
	
	public Object getSysAdminObject(int objType)
	{
		return hmSAOutputBucket.get(new Integer(objType));
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// materialize() and materializeDM(), materializeAO()
	// 
	// description: this method convert the object types stored in their Java Object
	//              form to DOM tree form.  The result of this method is a DKXMLObjectDefs object.
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public DKXMLObjectDefs materialize(int objType)
	throws DKException,
		   DKXMLException
	{													
		Document xmlObjDM = null;
		Document xmlObjAO = null;
		DKXMLDOMObjectDefs outputObject = new DKXMLDOMObjectDefs();
		
		PXMLLogUtility.debugLog(logger, "PXMLOutputBucket - materialize begin to materialize DM object"); 
		// Either part may be null, and each setter is called only for a part that exists; with an
		// empty bucket, neither setter is called.
		xmlObjDM = materializeDM(objType);
		if (xmlObjDM != null)
		{
			outputObject.setDataModelDefs(xmlObjDM);
		}
		
		PXMLLogUtility.debugLog(logger, "PXMLOutputBucket - materialize begin to materialize system admin object"); 
		xmlObjAO = materializeAO(objType);
		if (xmlObjAO!= null)
		{
			outputObject.setSysAdminDefs(xmlObjAO);
		}
		return outputObject;
	}

	
	public Document materializeDM(int objType)
	throws DKException,
		   DKXMLException
	{													
		Document xmlObj = null;
		Object convertedObj = null;
		
		// The lookup uses the fixed key 547, the same key PXMLOpLogManagerICM reads after
		// exportDM.
		convertedObj = getDataModelObject(547);
		if (convertedObj == null)			
		{
			PXMLLogUtility.debugLog(logger, "PXMLOutputBucket -- materializeDM -- XML schema object is null"); 
		}
		else
		{
			xmlObj = convertDataModelObjectToDOM((XSDSchema) convertedObj);
		}
		return xmlObj;
	}
	
	public Document materializeAO(int objType)
	throws DKException,
		   DKXMLException
	{													
		Document xmlObj = null;
		Object convertedObj = null;
				
		// This uses the fixed key 548, which matches what PXMLOpLogManagerICM reads after exportAO
		// and exportRM.
		convertedObj = getSysAdminObject(548);
		if (convertedObj == null)			
		{
			PXMLLogUtility.debugLog(logger, "PXMLOutputBucket -- materializeAO -- XML admin object is null"); 
		}
		else
		{
			xmlObj = (Document) convertedObj;
		}				
		return xmlObj;
	}

	public static Document convertDataModelObjectToDOM(XSDSchema xsdSchemaObj)
	throws DKXMLException
	{
		// A schema built in memory may have no DOM element yet, so updateElement generates it
		// before message 601 is raised.
		Element docElement = xsdSchemaObj.getElement();

		if (docElement == null)
		{
			xsdSchemaObj.updateElement();
			docElement = xsdSchemaObj.getElement();
		}
		if (docElement == null)
		{
			throw new DKXMLException(DKMessage.getMessage(601), 601);
		}
		// The caller gets the whole Document that owns the schema element, not just the element.
		return docElement.getOwnerDocument();
	}
}
