/*
 * Represents one row of a comparison result, extending PXMLRecord with the row's name, its origin
 * and target display values, a tag property that drives its behaviour, and a free-form result
 * string. The tag property decides whether the row may be edited, whether it has nested rows and
 * which DOM attribute an edit writes to. Edits go straight into the origin DOM element held as
 * elem, and nested rows are produced on demand by getChildRecord only for cascading rows.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTag;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PXMLChildRecord extends PXMLRecord
{
	private String tag;
	private PXMLTag property;
	private String source;
	private String target;
	private String result;
	private static dkLog logger = DKLogAccessor.getInstance(PXMLChildRecord.class
	   .getName());

	/**
	 * The property's sub-element type is passed to PXMLRecord as the record type, along with the
	 * source value, so property must be non-null.
	 */
	public PXMLChildRecord(Object elem, Object container, String name,
	   String source, String target, PXMLTag property, int compareResult)
	{
		super(elem, container, new Integer(property.getSubElementType()),
		   compareResult, source);
		this.tag = name;
		this.source = source;
		this.target = target;
		this.property = property;
	}

	/**
	 * Writes the new value into the origin element as an attribute. A DM property writes to its
	 * key attribute, which must be a String or 690 is thrown; any other attribute property writes
	 * to the attribute named after this row. Non-attribute rows, or rows whose elem is not an
	 * Element, fail with 690, and rows that are not updatable fail with 676 before any of this.
	 */
	public void setSource(String attributeValue) throws DKXMLException
	{
		PXMLLogUtility.traceEntryExitLog(logger,
		   "entry point for resetting the attribute value");
		if (this.isUpdatable() == false)
		{
			PXMLLogUtility.errorLog(logger,
			   "set the attribute value has error, the attribute is nonupdatable");
			throw new DKXMLException(DKMessage.getMessage(676), 676);
		}
		if (((PXMLTagProperty) property).isAttribute() && elem instanceof Element)
		{
			if (property instanceof PXMLDMTagProperty)
			{
				Object key = ((PXMLDMTagProperty) property).getKeyAttributeName();
				if (key instanceof String)
					((Element) elem).setAttribute((String) key, attributeValue);
				else
					throw new DKXMLException(DKMessage.getMessage(690), 690);
			}
			else
				((Element) elem).setAttribute(tag, attributeValue);
		}
		else
		{
			PXMLLogUtility.errorLog(logger, "Can not change the non-attribute value");
			throw new DKXMLException(DKMessage.getMessage(690), 690);
		}
		PXMLLogUtility.traceEntryExitLog(logger,
		   "exit point for resetting the attribute value");

	}

	public void setResult(String rt)
	{
		result = rt;
	}

	/**
	 * Deleting rows is not supported, so this always throws 678.
	 */
	public boolean delete() throws DKXMLException
	{
		PXMLLogUtility.errorLog(logger,
		   "can not delete the child record row, not supported");
		throw new DKXMLException(DKMessage.getMessage(678), 678);
	}

	private boolean deleteSysAdminObject() throws DKXMLException
	{
		PXMLTagProperty tagProperty = (PXMLTagProperty) property;
		if (tagProperty.isAttribute())
		{
			((Element) elem).setAttribute(tag, new String());
			return true;
		}
		else if (tagProperty.isSubElement())
		{
			Node deletedChild = findChildNode();
			if (deletedChild == null)
				return false;
			((Element) elem).removeChild(deletedChild);
			return true;
		}
		return false;
	}

	private Node findChildNode() throws DKXMLException
	{
		Element parentElement = (Element) elem;
		NodeList childList = parentElement.getElementsByTagNameNS(
		   PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, tag);
		for (int i = 0; i < childList.getLength(); i++)
		{
			Element childNode = (Element) childList.item(i);
			Node parent = childNode.getParentNode();
			if (parent == elem)
				if (getElementName(childNode, (PXMLTagProperty) property).equals(
				   source))
					return childNode;
		}
		return null;
	}

	public String getName()
	{
		return tag;
	}

	public String getSource()
	{
		return source;
	}

	public String getTarget()
	{
		return target;
	}

	public String getResult()
	{
		return result;
	}

	/**
	 * A row with no origin element, such as a target-only CONFLICT row, never cascades even when
	 * its property does.
	 */
	public boolean isCascading()
	{
		if (property.isCascading() && elem != null)
			return true;
		else
			return false;
	}

	/**
	 * A sub-element row with a null or empty source is always updatable; for every other row the
	 * property decides.
	 */
	public boolean isUpdatable()
	{
		if (this.property.isSubElement() && (source == null || source.length() == 0))
			return true;
		return this.property.isUpdatable();
	}

	public PXMLTag getProperty()
	{
		return property;
	}

	/**
	 * Non-cascading rows return null instead of an empty list, and the comparison utilities treat
	 * null as no children.
	 */
	public ArrayList getChildRecord()
	{
		PXMLLogUtility.traceEntryExitLog(logger,
		   "entry point for creating the child record for detail dialog");
		if (!isCascading())
			return null;
		return createChildRecord();
	}

}
