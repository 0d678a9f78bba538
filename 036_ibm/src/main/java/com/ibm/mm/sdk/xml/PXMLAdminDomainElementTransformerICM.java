/*
 * Converts admin domain definitions between XML and datastore definition objects, in both
 * directions. On export, toXMLAdminDomainInstance builds a "501adminDomain" element and copies the
 * name and description onto it. On import, toCMAdminDomain looks up a definition by the element's
 * name attribute. If none is found it creates one; if one exists and the import rule allows it, it
 * updates that one. Both directions walk the same onlyAdminDomainAttributes list and use the code
 * 501, so an attribute added to that list is handled on export and import alike.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is admin domain element transformer. 
 */
public class PXMLAdminDomainElementTransformerICM extends PXMLSysAdminTransformer
{
  private static dkLog logger = DKLogAccessor.getInstance( PXMLAdminDomainElementTransformerICM.class.getName() );

  /**
   * Sets both which attributes are handled and the order they are processed in, for export and
   * import alike.
   */
  public static String[] onlyAdminDomainAttributes = {"name" , "description"};

  /**
   * Must stay declared after onlyAdminDomainAttributes, because static fields initialise in source
   * order and mapAttributes would otherwise receive null. Only the export path uses these mapped
   * names; import uses the plain names above.
   */
  private static String[]  adminDomainAttributes        = mapAttributes(501, onlyAdminDomainAttributes);


  /**
   * Rejects a null object with message 368 before it touches the document. The new element is
   * attached to the owner document's root element, not to the passed node, and is returned so the
   * caller can keep adding to it.
   */
  public static Node toXMLAdminDomainInstance(Node root,
					      Object adminDomainObject,
					      String elemName,
					      PXMLCommonUtil util,
					      int countLemonsMode)
    throws DKXMLException, DKException
  {
      if (adminDomainObject == null)
      {
          PXMLLogUtility.errorLog(logger, "PXMLAdminDomainElementTransformer: "+
                                  "toXMLAdminDomainInstance(): "+
                                  "AdminDomain is null and export admin domain failed");
          throw new DKXMLException(DKMessage.getMessage(368),
                                   368);
      }
      PXMLLogUtility.debugLog(logger, "PXMLAdminDomainElementTransformer -- toXMLAdminDomainInstance --");
      Document d = getNodeDocument(root);

      Element e = (Element)util.getElementInfoAddXMLElement(d, "501adminDomain");
      // Attached before the attributes are filled in, so if addAttributesToXMLElement throws, a
      // partly filled element stays in the document.
      d.getDocumentElement().appendChild(e);

      // Add attributes to the admin domain element
      addAttributesToXMLElement(e, adminDomainObject, util, adminDomainAttributes);

      return e;
  }

  /**
   * The basic transform for Admin Domain creation.
   **/
  public static Object toCMAdminDomain( dkDatastore ds,
                                        Node n,
                                        String elemName,
                                        PXMLSysAdminCommonUtilICM util,
                                        PXMLResultBucket resultBucket,
                                        int importRule)
    throws DKXMLException, DKException
    {
	PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- toCMAdminDomain");
	Element e                 = (Element)n;
	String adminDomainName    = e.getAttribute("name");

	PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- toCMAdminDomain, "+
				"the admin domain name= "+adminDomainName);

	DKAdminDomainDefICM adminDomainDef = null;
	short actionTaken = 0;

	try {
	    // Any failure of the lookup counts as "not found", so a lookup error sends control down
	    // the creation path instead of stopping the import.
	    adminDomainDef = (DKAdminDomainDefICM)util.retrieveObjectDef(501, 
									 adminDomainName);
	} catch(Exception f) {
	    adminDomainDef = null;
	}
	if(adminDomainDef==null)
	  {
	    // Action 0 marks a created definition and 1 an updated one; the value is passed back in
	    // the PXMLImportResult.
	    actionTaken = 0;
	    PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- toCMAdminDomain, "+
				    "admin domain does not exist in target system, so creating admin domain...");
	    adminDomainDef= new DKAdminDomainDefICM(ds);
      
	    for (int i = 0; i < onlyAdminDomainAttributes.length; ++i)
	      {
		PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- toCMPAdminDomain, "+
					"processing Attribute "+onlyAdminDomainAttributes[i]);

		String value = e.getAttribute(onlyAdminDomainAttributes[i]);
		
		// The attribute key is the code glued to the name, so the loop passes "501name" and then
		// "501description".
		util.dynamicallyInvokeAddCMAttribute(e, adminDomainDef, 
					       501 + onlyAdminDomainAttributes[i],
					       new Object[] { value });
	      }
	  }
	else
	  {
	    // 0x80: update of existing definitions is allowed
	    if ((importRule & 0x80) == 0)
	      {
		PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- createAdminDomain: " +
								"Admin Domain " + elemName + "already exists in target system");
		// Reached only when the 0x80 bit of importRule is clear. With importRule 0x81 the existing
		// domain is updated; with 0x01 this exception stops the import.
		throw new DKXMLException(DKMessage.getMessage(803),
					 803);
	      }

	    actionTaken = 1;
	    PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- toCMAdminDomain, "+
				    "Admin Domain exists in target system, so updating admin domain...");

	    for (int i = 0; i < onlyAdminDomainAttributes.length; ++i)
	      {
		// Gets the value to apply to the existing definition, which the next call then writes back
		// under the same prefixed key.
		String adminDomainAttrValue = util.updateCMAttribute(e, adminDomainDef, 
                                                        501 + onlyAdminDomainAttributes[i],
                                                        onlyAdminDomainAttributes[i], null);
		PXMLLogUtility.debugLog(logger,"PXMLAdminDomainElementTransformer -- target value of "+
					onlyAdminDomainAttributes[i]+" is "+adminDomainAttrValue);
		util.dynamicallyInvokeAddCMAttribute(e, adminDomainDef, 
					       501 + onlyAdminDomainAttributes[i],
					       new Object[] { adminDomainAttrValue });
	      }
	  }       
	// The same definition object is returned whether it was created or updated; actionTaken tells
	// the two apart.
	return new PXMLImportResult(actionTaken, adminDomainDef);
    }
}
