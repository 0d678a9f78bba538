package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLLogUtility;

import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;

/**
 * Comparison holds two comparators, one is for the data model part
 * and the other is for the system admin part. Comparison is the entry portal 
 * for comparison related functions. It acts as a facade to the real comparators
 * and depends on the incoming parameters, trigger the respective comparison.
 */
class PXMLComparison
{
	/**
	 * Either part may be null. recover and removeSysAdminSpecialNode check for this, but compare
	 * and save do not.
	 */
	private PXMLDocumentComparison sysAdminCompare;
	private PXMLXSDComparison dmCompare;
	private static dkLog logger = DKLogAccessor.getInstance(PXMLComparison.class
	   .getName());

	/**
	 * for object and document, the two parts of the model can be initialized
	 * separately
	 */
	protected PXMLComparison(PXMLDocumentComparison orig1, PXMLXSDComparison comp2)
	   throws DKException, Exception
	{
		this.sysAdminCompare = orig1;
		this.dmCompare = comp2;
	}

	/**
	 * 
	 * compare the input parameter with the data model or the sys admin part,
	 * depends on the real input. If the input is in xml format, it will trigger
	 * the system admin part comparison; if the input is in xsd format, it will
	 * trigger the data model part comparison.
	 */
	public LinkedHashMap compare(Object parameter) throws DKXMLException
	{
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparison routine");
		LinkedHashMap returnVector;
		// A DOM Document goes to the system admin part and an XSDSchema to the data model part.
		// Any other input gives error 685.
		if (parameter instanceof Document)
		{
			PXMLLogUtility.debugLog(logger,
			   "trigger comparison routine for the system admin part");
			returnVector = this.sysAdminCompare.compare((Document) parameter);
		}
		else if (parameter instanceof XSDSchema)
		{
			PXMLLogUtility.debugLog(logger,
			   "trigger comparison routine for the data model part");
			returnVector = this.dmCompare.compare((XSDSchema) parameter);
		}
		else
		{
			PXMLLogUtility.errorLog(logger,
			   "Can not compare, neither system admin nor data model");
			throw new DKXMLException(DKMessage.getMessage(685), 685);
		}
		return returnVector;
	}
	
	/**
	 * save the result file of the data model part and the system admin part
	 * The name of the file is the file name parameter with the extension
	 * .xml or .xsd appended
	 */
	public void save(String fileName) throws DKXMLException,
	   FileNotFoundException
	{
		PXMLLogUtility.traceEntryExitLog(logger,
		   "save the modified datamodel or sys admin file");
		// Both parts are always saved. For example, "base" writes base.xml and base.xsd. Error 681
		// is thrown only when neither save reports success.
		boolean flagxml = this.sysAdminCompare.save(fileName
		   + ".xml");
		boolean flagxsd = this.dmCompare.save(fileName
		   + ".xsd");

		if (!flagxml && !flagxsd)
		{
			PXMLLogUtility.errorLog(logger,
			   "Can not compare, neither system admin nor data model");
			throw new DKXMLException(DKMessage.getMessage(681), 681);
		}
	}

	/**
	 * let both comparison parts recover, where they are present
	 */
	public void recover() throws DKXMLException
	{
		if (this.sysAdminCompare != null)
			this.sysAdminCompare.recover();
		if (this.dmCompare != null)
			this.dmCompare.recover();
	}

	/**
	 * remove the special records from system admin part
	 */
	public void removeSysAdminSpecialNode(int type, String dialogCompTab,
	   PXMLRecord record) throws DKXMLException
	{
		if (this.sysAdminCompare != null)
			this.sysAdminCompare.removeSpecialNode(type, dialogCompTab, record);
	}

}
