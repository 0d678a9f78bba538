package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;

/**
 * Content operations for the ICM datastore. The getMulti methods read one attribute from every
 * child component of an item and return the values as an array. move puts an item into a different
 * folder. Each call looks up its connection by the attachment's library name. On failure it checks
 * that connection before rethrowing.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM,
        DKMessageIdICM, Serializable
{

	// logging private member
	private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

	///////////////////////////////////////////////////////////////////////////////////////////
	/// getMultiXXXXProperty
	///////////////////////////////////////////////////////////////////////////////////////////

	/*
	 * @see IContentOperations#getMultiDateProperty(VWAttachment,
	 * String)
	 */
	public java.util.Date[] getMultiDateProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		// methodName prefixes the trace lines and every error message built in this method.
		final String methodName =
			"DKContentOperationsICM::getMultiDateProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			DKDate moreData = null;
			DKTimestamp moreDataIdTime = null;
			// Values are collected in the order the child iterator returns them, and the result
			// array keeps that order.
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			java.util.Date df_jdate = null; // java util date - convert dkdate
			// to this type
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			// Element 0 is the child component type name. Element 1 is the attribute name looked
			// up on each child.
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// The attachment is validated before its library name and id are used to connect and
			// to build the parent.
			validateVWAttachment(parentComponentAttachment, methodName, true);
			// connect to CM
			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();
			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = (DKDDO) dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();
			// This lookup runs on the parent after retrieve(). A zero id means the child type is
			// not among its data items, and the call fails.
			parentCompId = (short) parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in this root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			// The id can be nonzero while the data item holds no collection. That case fails with
			// the same message code as a missing child type.
			if (parentDDOChildColl == null)
			{ // no such component in parent's
				// type
				// definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();

				// Each child is retrieved before its attribute is looked up by name. parentCompId
				// is reused from here on to hold the child's attribute id.
				childDDO.retrieve();

				parentCompId = (short) childDDO.dataId(attrName);
				// Every child must carry the attribute. The first child without it aborts the
				// whole call with a DKException, and no partial array is returned.
				if (parentCompId > 0)
				{

					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type codes 9 and 7 are accepted. Their values are cast to
					// DKTimestamp and DKDate, and any other code throws.
					if (proptype == 9)
					{
						moreDataIdTime = (DKTimestamp) childDDO.getData(parentCompId);
						// A null timestamp is returned as the fixed value -2000000000000L
						// milliseconds. An empty result also returns that value, so a caller
						// cannot tell a null entry from no children by value alone.
						df_jdate =
							moreDataIdTime == null ? new java.util.Date(-2000000000000L) : new java.util.Date(moreDataIdTime.getTime());
						valV.addElement(df_jdate);
					}
					else if (proptype == 7)
					{
						moreData = (DKDate) childDDO.getData(parentCompId);
						df_jdate =
							moreData == null ? new java.util.Date(-2000000000000L) : new java.util.Date(moreData.getTime());
						valV.addElement(df_jdate);
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}

			}
			java.util.Date[] valA = null;
			// The result is never an empty array. With no child components it holds one element,
			// the fixed date -2000000000000L ms.
			if (valV.size() <= 0)
			{
				valA = new java.util.Date[1];
				valA[0] = new java.util.Date(-2000000000000L);
			}
			else
			{
				valA = new java.util.Date[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (java.util.Date) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return valA;
		}
		catch (Exception e)
		{
			// Any failure is logged, the connection for the attachment's library is checked, and a
			// plain Exception with only the message is thrown. The DKException type, its code and
			// the original stack trace do not reach the caller.
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				// A failure while checking the connection is only logged, so the original error is
				// the one rethrown.
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiDoubleProperty(VWAttachment,
	 * String)
	 */
	public java.lang.Double[] getMultiDoubleProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		final String methodName =
			"DKContentOperationsICM::getMultiDoubleProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			java.math.BigDecimal dfDate = null; // decimal value
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;
			Double d_double = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// connect to CM
			validateVWAttachment(parentComponentAttachment, methodName, true);

			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();

			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = (DKDDO) dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();

			parentCompId = (short) parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in
				// this root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			if (parentDDOChildColl == null)
			{ // no such component
				// in parent's type
				// definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				if (parentCompId > 0)
				{
					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type codes 10 and 6 are accepted. Their values are cast to
					// Double and BigDecimal, and any other code throws.
					if (proptype == 10)
					{
						d_double = (Double) childDDO.getData(parentCompId);

						// A null stored value is returned as 0 and cannot be told apart from a
						// stored zero.
						if (d_double == null)
						{
							d_double = new Double(0);
						}
						valV.addElement(d_double);
					}
					else if (proptype == 6)
					{
						dfDate = (java.math.BigDecimal) childDDO.getData(parentCompId);
						if (dfDate == null)
						{
							d_double = new Double(0);
						}
						else
						{
							double myd = dfDate.doubleValue();
							// BigDecimal.doubleValue gives an infinity when the magnitude is
							// beyond double range, e.g. 1E+400 becomes Infinity, and such values
							// are rejected. Smaller values can still lose precision, e.g. 0.1
							// becomes the nearest double.
							if (myd == Double.NEGATIVE_INFINITY ||
								myd == Double.POSITIVE_INFINITY)
							{
								String expMessage = DKMessageICM
								.getMessage(7328);
								String errMessage = methodName + expMessage +
									" attrName: " + attrName + " propertyType: " + proptype +
									" ";
								throw new DKException(
									errMessage,
									7328);
							}
							else
							{
								d_double = new Double(myd);
							}
						}
						valV.addElement(d_double);
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}
			}
			Double[] valA = null;

			// With no child components the result is a one-element array holding 0, never an empty
			// array.
			if (valV.size() <= 0)
			{
				valA = new Double[1];
				valA[0] = new Double(0);
			}
			else
			{
				valA = new Double[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (Double) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);

			return valA;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiIntegerProperty(VWAttachment,
	 * String)
	 */
	public java.lang.Integer[] getMultiIntegerProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		final String methodName =
			"DKContentOperationsICM::getMultiIntegerProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			Short moreDataIdShort = null;
			java.lang.Integer dfString = null; // integer value
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// connect to CM
			validateVWAttachment(parentComponentAttachment, methodName, true);
			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();

			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = (DKDDO) dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();

			parentCompId = (short) parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in this
				// root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			if (parentDDOChildColl == null)
			{ // no such component in
				// parent's type
				// definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				if (parentCompId > 0)
				{
					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type codes 4 and 3 are accepted. Their values are cast to
					// Integer and Short, and any other code throws.
					if (proptype == 4)
					{
						dfString = (java.lang.Integer) childDDO.getData(parentCompId);
						if (dfString == null)
						{
							dfString = new Integer(0);
						}
						valV.addElement(dfString);
					}
					else if (proptype == 3)
					{
						moreDataIdShort = (Short) childDDO.getData(parentCompId);
						int myi;

						if (moreDataIdShort == null)
						{
							myi = 0;
						}
						else
						{
							// Widening from Short is lossless, e.g. -5 stays -5.
							myi = moreDataIdShort.intValue();
						}
						dfString = new Integer(myi);
						valV.addElement(dfString);
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}
			}
			Integer[] valA = null;
			// With no child components the result is a one-element array holding 0, never an empty
			// array.
			if (valV.size() <= 0)
			{
				valA = new Integer[1];
				valA[0] = new Integer(0);
			}
			else
			{
				valA = new Integer[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (Integer) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return valA;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiObjectProperty(VWAttachment,
	 * String)
	 */
	public VWAttachment[] getMultiObjectProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		try
		{
			// This operation always fails. The DKException is caught below, logged, and rethrown
			// as a plain Exception with the same message.
			String expMessage = DKMessage.getMessage(482);
			String errMessage =
				expMessage
					+ " Content Manager "
					+ "[DKContentOperationsICM.getMultiObjectProperty(VWAttachment,String)]";
			throw new DKException(errMessage, 482);
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiStringProperty(VWAttachment,
	 * String)
	 */
	public java.lang.String[] getMultiStringProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		final String methodName =
			"DKContentOperationsICM::getMultiStringProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// connect to CM
			validateVWAttachment(parentComponentAttachment, methodName, true);
			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();

			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = (DKDDO) dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();

			parentCompId = (short) parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in this root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			if (parentDDOChildColl == null)
			{ // no such component in parent's type definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				if (parentCompId > 0)
				{
					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type code 1 is accepted, and its value is cast to String.
					if (proptype == 1)
					{
						String d = (String) childDDO.getData(parentCompId);
						if (d == null)
						{
							d = new String("");
						}
						// Values are trimmed, so leading and trailing blanks never reach the
						// caller. A null value becomes "".
						valV.addElement(d.trim());
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}
			}
			java.lang.String[] valA = null;

			// With no child components the result is a one-element array holding "", never an
			// empty array.
			if (valV.size() <= 0)
			{
				valA = new String[1];
				valA[0] = new String("");
			}
			else
			{
				valA = new String[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (String) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return valA;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#move(VWAttachment, VWAttachment)
	 */
	public void move(VWAttachment targetFolderAttachment, VWAttachment sourceItemAttachment)
		throws Exception
	{
		DKDatastoreICM ds = null;
		DKDatastoreExtICM dsExt = null;
		DKDDO sourceItem = null;
		DKSequentialCollection folCollect = null;
		DKDDO folder = null;
		DKDDO folderAlsItem = null;

		final String methodName = "DKContentOperationsICM::move(VWAttachment,VWAttachment) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			String sourceDatastore = "";
			String sourcePidStr = "";
			String targetPidStr = "";
			String targetLibName = "";
			String sourceParts = null;

			int source_folderCount = 0;
			int sType = -1;

			validateVWAttachment(targetFolderAttachment, methodName, true);
			validateVWAttachment(sourceItemAttachment, methodName, true);

			sourceDatastore = sourceItemAttachment.getLibraryName();
			sourcePidStr = sourceItemAttachment.getId();
			targetPidStr = targetFolderAttachment.getId();

			// Source and target must be in the same library, compared ignoring case. Otherwise a
			// DKUsageError is thrown before any connection is opened.
			if (!sourceDatastore.equalsIgnoreCase(targetFolderAttachment.getLibraryName()))
			{
				String embedmsg = DKMessageICM.getMessage(7287);
				String expMessage = embedmsg + " Folder pid = " + targetPidStr + " doc pid: " +
					sourcePidStr;
				throw new DKUsageError(expMessage, 7287);
			}

			// connect to source datastore
			ds = getConnection(sourceDatastore, methodName);

			// create the source object
			dsExt = (DKDatastoreExtICM) ds.getExtension("DATASTORE_EXTENSION");
			sourceItem = (DKDDO) ds.createDDO(sourcePidStr);
			sourceItem.retrieve();

			// gets the source object current folder list
			folCollect = (DKSequentialCollection) dsExt.getFoldersContainingDDO(sourceItem);
			source_folderCount = folCollect.cardinality();

			if (logger.isEnabled_debug())
			{
				logger.debug("  " + methodName + "process " + source_folderCount +
					" folders containing this source item " + sourcePidStr + " " + this);
			}

			// if the source item exists in folders, remove it from these
			// folders
			if (source_folderCount > 0)
			{
				// The item is removed from every folder that holds it before it is added to the
				// target. An item already in the target folder is therefore removed and then added
				// again.
				dkIterator myIt = folCollect.createIterator();
				while (myIt.more())
				{
					folder = (DKDDO) myIt.next();
					folder.retrieve(2048);
					sType = getSemanticTypeOfDDO(folder);
					// Every containing folder must have semantic type 2. The first folder that
					// does not ends the move, and removals already made from earlier folders stay
					// in effect.
					if (sType != 2)
					{
						String embedmsg = DKMessageICM.getMessage(5047);
						throw new DKUsageError(embedmsg, 5047);
					}

					sourceParts = "ATTR";
					// Folder members are read from the "ATTR" data item named "DKFolder". A
					// non-positive id means the folder has no such item, and the move fails.
					int nsFoldId = folder.dataId(sourceParts, "DKFolder");
					if (nsFoldId <= 0)
					{
						String embedmsg = DKMessageICM.getMessage(5047);
						embedmsg += "  This is for the folder object with pidString = " +
							folder.getPidObject().pidString();
						throw new DKUsageError(embedmsg, 5047);
					}

					// folderAlsItem collection
					DKFolder folColl = (DKFolder) folder.getData((short) nsFoldId);
					dkIterator itItem = folColl.createIterator();
					while (itItem.more())
					{
						folderAlsItem = (DKDDO) itItem.next();
						String items_pid = folderAlsItem.getPidObject().pidString();
						// Entries are matched on the exact pid string. Only the first matching
						// entry in a folder is removed, then the scan moves to the next folder.
						if (!items_pid.equals(sourcePidStr))
						{
							continue;
						}
						else
						{
							if (logger.isEnabled_debug())
							{
								logger.debug(" " + methodName + "Found object: " +
									folderAlsItem.getPidObject().pidString());
							}
							dsExt.removeFromFolder(folder, folderAlsItem);
							break;
						}
					}
					folderAlsItem = null;
					folder = null;
				}
			}

			// now add it to target folder
			folder = (DKDDO) ds.createDDO(targetPidStr);
			// The target is checked only after the item has left its old folders. A target that
			// fails the check leaves the item in none of its former folders.
			folder.retrieve(2048);
			sType = getSemanticTypeOfDDO(folder);
			if (sType != 2)
			{
				String embedmsg = DKMessageICM.getMessage(5047);
				throw new DKUsageError(embedmsg, 5047);
			}
			// now add the object to the folder
			dsExt.addToFolder(folder, sourceItem);
			if (logger.isEnabled_debug())
			{
				logger.debug("  " + methodName + "source item added to folder " + this);
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			// The connection is checked under the source item's library, which equals the target's
			// once the library check has passed.
			if (sourceItemAttachment != null)
			{
				String pDskID = sourceItemAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

}
// class DKContentOperationsICM
