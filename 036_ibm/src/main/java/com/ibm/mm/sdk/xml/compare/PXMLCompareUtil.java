/*
 * Compares an origin side against a target side and turns the differences into PXMLChildRecord
 * rows tagged EQUAL, NEW or CONFLICT. Single values are paired one to one. Collections are keyed
 * by a name that getRepresentValue derives through a chain of reflective calls, and
 * addCompareHashMapChild then merges the two maps into rows. Other entry points compare DOM
 * element trees without regard to order, or scan existing record trees for any non-equal row.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLUtil;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTag;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.xerces.dom.AttrImpl;
import org.apache.xerces.dom.ElementImpl;
import org.eclipse.xsd.XSDConcreteComponent;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides a collection of utility functions for compariing PXML elements
 */
public class PXMLCompareUtil
{
	/**
	 * Results stored on records; findCompareResult also tests against the literal 0, so EQUAL must
	 * stay 0.
	 */
	final static int EQUAL = 0;
	/**
	 * The origin has an item that the target lacks.
	 */
	final static int NEW = 1;
	/**
	 * The target has an item that the origin lacks, or both sides have it with different values.
	 */
	final static int CONFLICT = -1;

	private static void populateAllChildRecord(PXMLRecord elem)
	{
		if (elem == null)
			return;
		if (!(elem instanceof PXMLChildRecord))
			loopAllChildRecord(elem);
		else if (!((PXMLChildRecord) elem).isCascading())
			return;
		else
			loopAllChildRecord(elem);
	}

	private static void loopAllChildRecord(PXMLRecord elem)
	{
		ArrayList child = elem.getChildRecord();
		int size = child == null ? 0 : child.size();
		for (int i = 0; i < size; i++)
		{
			populateAllChildRecord((PXMLChildRecord) child.get(i));
		}
	}

	/**
	 * Only the presence of the two components is checked here; when both exist the answer comes
	 * solely from rec's child records, so rec must then be non-null.
	 */
	public final static int compare(XSDConcreteComponent orig,
	   XSDConcreteComponent child, PXMLRecord rec)
	{
		if (orig == null && child == null)
			return EQUAL;
		else if (child == null)
			return NEW;
		else if (orig == null)
			return CONFLICT;
		int result = checkAllChildRecursive(rec);
		return result;
	}

	/**
	 * Depth-first scan that stops at the first non-EQUAL child. When a cascading child is itself
	 * equal but something below it differs, that child is marked CONFLICT so its row shows the
	 * nested difference; later siblings are not visited.
	 */
	private final static int checkAllChildRecursive(PXMLRecord rec)
	{
		ArrayList child = rec.getChildRecord();
		int size = child == null ? 0 : child.size();
		for (int i = 0; i < size; i++)
		{
			PXMLChildRecord record = (PXMLChildRecord) child.get(i);
			if (record.getCompareResult() != EQUAL)
				return CONFLICT;
			else if (record.isCascading())
			{
				int result = checkAllChildRecursive(record);
				if (result != EQUAL)
				{
					record.setCompareResult(result);
					return CONFLICT;
				}
			}
		}
		return EQUAL;
	}

	/**
	 * Read-only form of the same check: nothing is marked, and recursion is tried on every child,
	 * ending where getChildRecord returns null. A null record counts as EQUAL.
	 */
	public final static int findCompareResult(PXMLRecord rec)
	{
		if (rec == null)
			return EQUAL;
		List list = rec.getChildRecord();
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++)
		{
			PXMLChildRecord child = (PXMLChildRecord) list.get(i);
			if (child.getCompareResult() != EQUAL)
				return CONFLICT;
			if (findCompareResult(child) != 0)
				return CONFLICT;
		}
		return EQUAL;
	}

	/**
	 * Structural equality that ignores attribute order, child element order and non-element
	 * children such as text. Example: an element with a=1 and children p, q against one with a=1
	 * and children q, p gives EQUAL, while a=2 on the target gives CONFLICT.
	 */
	public final static int compare(ElementImpl orig, ElementImpl child)
	{
		if (orig == null && child == null)
			return EQUAL;
		else if (child == null)
			return NEW;
		else if (orig == null)
			return CONFLICT;
		NamedNodeMap origAttr = orig.getAttributes();
		NamedNodeMap childAttr = child.getAttributes();
		if (origAttr.getLength() != childAttr.getLength())
			return CONFLICT;
		for (int i = 0; i < origAttr.getLength(); i++)
		{
			Node origNode = origAttr.item(i);
			Node childNode = childAttr.getNamedItem(origNode.getNodeName());
			if (childNode == null)
				return CONFLICT;
			if (!((AttrImpl) origNode).getValue().equals(((AttrImpl) childNode).getValue()))
				return CONFLICT;
		}
		NodeList origSubEle = orig.getChildNodes();
		NodeList childSubEle = child.getChildNodes();
		// Net element count, incremented for the origin and decremented for the target; any
		// nonzero value means the counts differ.
		int length = 0;
		for (int i = 0; i < origSubEle.getLength(); i++)
		{
			if (origSubEle.item(i) instanceof Element)
				length++;
		}
		for (int i = 0; i < childSubEle.getLength(); i++)
		{
			if (childSubEle.item(i) instanceof Element)
				length--;
		}
		if (length != 0)
			return CONFLICT;
		ArrayList subElementAdjust = new ArrayList();
		for (int i = 0; i < origSubEle.getLength(); i++)
		{
			Node node = origSubEle.item(i);
			if (!(node instanceof Element))
				continue;
			String nodeName = node.getLocalName() != null ? node.getLocalName()
			   : node.getNodeName();
			if (subElementAdjust.contains(nodeName))
				continue;
			// These lists hold all descendants with this name in the content-management namespace,
			// not only direct children. Elements outside that namespace give two empty lists,
			// which compare as EQUAL.
			NodeList originalList = orig.getElementsByTagNameNS(
			   PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, nodeName);
			NodeList childList = child.getElementsByTagNameNS(
			   PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, nodeName);
			int result = compareElementList(originalList, childList);
			if (result != 0)
				return CONFLICT;
			subElementAdjust.add(nodeName);
		}
		return EQUAL;

	}

	/**
	 * Each origin element must equal a distinct target element, taken first-fit. Example: origin
	 * x, y and target y2, x2 with x equal to x2 and y equal to y2: x takes index 1, y takes index
	 * 0, and the result is EQUAL.
	 */
	private  final static int compareElementList(NodeList originalList,
	   NodeList childList)
	{
		if (originalList.getLength() != childList.getLength())
			return CONFLICT;
		// Target indices already matched, so one target element cannot satisfy two origin
		// elements.
		ArrayList adjusted = new ArrayList();
		for (int i = 0; i < originalList.getLength(); i++)
		{
			ElementImpl list1 = (ElementImpl) originalList.item(i);
			boolean found = false;
			for (int j = 0; j < childList.getLength(); j++)
			{
				if (adjusted.contains(new Integer(j)))
					continue;
				ElementImpl list2 = (ElementImpl) childList.item(j);
				int result = compare(list1, list2);
				if (result == EQUAL)
				{
					found = true;
					adjusted.add(new Integer(j));
					break;
				}
			}
			if (!found)
				return CONFLICT;
		}
		return EQUAL;
	}

	/**
	 * Picks the row kind from which side is present: no rows when both are null, conflict rows
	 * when only the target exists, new rows when only the origin exists, and a full comparison
	 * otherwise.
	 */
	public static void compareSpecialFillerResult(ArrayList recordList,
	   Object originObj, Object targetObj, String tag,
	   PXMLSpecialTagProperty property, Object originObject, Object targetObject)
	   throws DKXMLException, DKException
	{
		if (originObj == null && targetObj == null)
			return;
		else if (originObj == null)
			addSpecialConflictChildRecord(recordList, originObj, targetObj, tag,
			   property, originObject, targetObject);
		else if (targetObj == null)
			addSpecialNewChildRecord(recordList, originObj, null, tag, property,
			   originObject, targetObject);
		else
			addChildRecord(recordList, originObj, targetObj, tag, property,
			   originObject, targetObject);
	}

	private static void addSpecialChildRecord(ArrayList recordList,
	   Object originObj, Object targetObj, String fieldName,
	   PXMLDMTag tagProperty, Object oriObject, Object targetObject)
	   throws DKXMLException, DKException
	{
		if (tagProperty.isSubElement())
			addChildRecord(recordList, originObj, targetObj, fieldName, tagProperty,
			   null, null);
		else
			addChildRecord(recordList, originObj, targetObj, fieldName, tagProperty,
			   oriObject, targetObject);
	}

	/**
	 * Two collections are paired by a name key: the special tag's method chain, the local name,
	 * or, for DM attributes, one row comparing only the first item of each by its key attribute.
	 * Any other pair, including a collection against a non-collection, gives one row compared with
	 * equals and shown by toString.
	 */
	private static void addChildRecord(ArrayList recordList, Object originObj,
	   Object targetObj, String fieldName, PXMLDMTag tagProperty,
	   Object oriObject, Object targetObject) throws DKXMLException, DKException
	{
		if (originObj instanceof Collection && targetObj instanceof Collection)
			if (tagProperty.isSpecial())
			{
				String[] methods = ((PXMLSpecialTagProperty) tagProperty)
				   .getNameMethods();
				Object[][] inputs = ((PXMLSpecialTagProperty) tagProperty)
				   .getNameInputs();
				PXMLCompareUtil.addCompareHashMapChild(recordList,
				   PXMLCompareUtil.createNameHashMap((Collection) originObj, methods,
				      inputs), PXMLCompareUtil.createNameHashMap(
				      (Collection) targetObj, methods, inputs), fieldName, tagProperty);
			}
			else if (((PXMLDMTagProperty) tagProperty).isAttribute())
			{
				String[] method = { "getAttribute" };
				Object[][] input = { { ((PXMLDMTagProperty) tagProperty)
				   .getKeyAttributeName() } };

				// Both collections must be non-empty here; compareDMAnnotationResult reaches this
				// only with two non-empty lists.
				Object original = ((Collection) originObj).iterator().next();
				Object child = ((Collection) targetObj).iterator().next();
				String originObjName = PXMLCompareUtil.getRepresentValue(original,
				   method, input);
				String childObjName = PXMLCompareUtil.getRepresentValue(child, method,
				   input);
				int result = originObjName.equals(childObjName) ? EQUAL
				   : CONFLICT;
				recordList.add(new PXMLChildRecord(original, child, fieldName,
				   originObjName, childObjName, tagProperty, result));
			}
			else
			{
				String[] methods = { "getLocalName" };
				Object[][] inputs = { null };
				PXMLCompareUtil.addCompareHashMapChild(recordList,
				   PXMLCompareUtil.createNameHashMap((Collection) originObj, methods,
				      inputs), PXMLCompareUtil.createNameHashMap(
				      (Collection) targetObj, methods, inputs), fieldName, tagProperty);
			}
		else
		{
			int result = originObj.equals(targetObj) ? EQUAL
			   : CONFLICT;
			recordList.add(new PXMLChildRecord(oriObject, targetObject, fieldName,
			   originObj.toString(), targetObj.toString(), tagProperty, result));
		}
	}

	/**
	 * Example: origin keys a, b and target keys b, c give b EQUAL with both objects, a NEW with no
	 * target, and c CONFLICT with no origin. Row order follows HashMap iteration.
	 */
	private static void addCompareHashMapChild(ArrayList recordList,
	   HashMap originMap, HashMap targetMap, String name, PXMLTag property)
	{
		Object originObject = null;
		for (Object obj : originMap.keySet())
		{
			originObject = originMap.get(obj);
			PXMLChildRecord childRecord;
			if (targetMap != null && targetMap.containsKey(obj))
			{
				childRecord = new PXMLChildRecord(originObject, targetMap.get(obj),
				   name, obj.toString(), obj.toString(), property, EQUAL);
				// Removing matched keys leaves only target-only names for the second loop.
				targetMap.remove(obj);
			}
			else
			{
				childRecord = new PXMLChildRecord(originObject, null, name, obj
				   .toString(), null, property, NEW);
			}
			recordList.add(childRecord);
		}

		if (targetMap != null && !targetMap.isEmpty())
		{
			for (Object obj : targetMap.keySet())
			{
				PXMLChildRecord childRecord = new PXMLChildRecord(null, targetMap
				   .get(obj), name, null, obj.toString(), property, CONFLICT);
				recordList.add(childRecord);
			}
		}

	}

	/**
	 * When two objects share a name, the later one replaces the earlier, so that name yields one
	 * row.
	 */
	private static HashMap createNameHashMap(Collection origCol,
	   String[] method, Object[][] methodInput) throws DKXMLException, DKException
	{
		HashMap map = new HashMap();
		for (Object obj : origCol)
		{
			String key = getRepresentValue(obj, method, methodInput);
			map.put(key, obj);
		}
		return map;
	}

	/**
	 * The origin must be null, else 688 is thrown. A sub-element property needs a collection
	 * target and gives one CONFLICT row per item; any other property needs a single target, and
	 * the row carries targetObject.
	 */
	private static void addSpecialConflictChildRecord(ArrayList recordList,
	   Object originObj, Object targetObj, String dialogTabName,
	   PXMLSpecialTagProperty property, Object oriObject, Object targetObject)
	   throws DKXMLException, DKException
	{
		if (originObj == null && targetObj == null)
			return;
		if (originObj == null)
		{
			if (property.isSubElement())
			{
				if (!(targetObj instanceof Collection))
					throw new DKXMLException(DKMessage.getMessage(686), 686);
				for (Object obj : (Collection) targetObj)
				{
					addNoSourceConflictChildRecord(recordList, obj, property,
					   dialogTabName, null, obj);
				}
			}
			else
			{
				if (targetObj instanceof Collection)
					throw new DKXMLException(DKMessage.getMessage(687), 687);
				addNoSourceConflictChildRecord(recordList, targetObj, property,
				   dialogTabName, null, targetObject);
			}
		}
		else
			throw new DKXMLException(DKMessage.getMessage(688), 688);

	}

	/**
	 * The target must be null, else 689 is thrown. A collection origin gives one NEW row per item,
	 * with the item as the row's element; a single origin uses oriObject.
	 */
	private static void addSpecialNewChildRecord(ArrayList recordList,
	   Object originObj, Object targetObj, String dialogTabName,
	   PXMLSpecialTagProperty property, Object oriObject, Object targetObject)
	   throws DKXMLException, DKException
	{
		if (originObj == null && targetObj == null)
			return;
		if (targetObj == null)
		{
			if (originObj instanceof Collection)
				for (Object obj : (Collection) originObj)
				{
					addNoTargetNewChildRecord(recordList, obj, property, dialogTabName,
					   obj, null);
				}
			else
				addNoTargetNewChildRecord(recordList, originObj, property,
				   dialogTabName, oriObject, null);
		}
		else
			throw new DKXMLException(DKMessage.getMessage(689), 689);
	}

	/**
	 * The name comes from the special method chain, the DM key attribute or the local name, and
	 * fills the source column while the target stays null.
	 */
	private static void addNoTargetNewChildRecord(ArrayList recordList,
	   Object obj, PXMLDMTag property, String dialogTabName, Object oriObject,
	   Object targetObject) throws DKXMLException, DKException
	{
		String elemName;
		if (property.isSpecial())
			elemName = PXMLCompareUtil.getRepresentValue(obj,
			   ((PXMLSpecialTagProperty) property).getNameMethods(),
			   ((PXMLSpecialTagProperty) property).getNameInputs());
		else
			//DM part property
			if (((PXMLDMTagProperty) property).isAttribute())
				elemName = PXMLRecord.getElementName((ElementImpl) obj,
				   (PXMLDMTagProperty) property);
			else
				elemName = ((ElementImpl) obj).getLocalName();

		recordList.add(new PXMLChildRecord(oriObject, targetObject, dialogTabName,
		   elemName, null, property, NEW));

	}

	/**
	 * Same naming as addNoTargetNewChildRecord, but the name fills the target column and the
	 * source stays null.
	 */
	private static void addNoSourceConflictChildRecord(ArrayList recordList,
	   Object obj, PXMLDMTag property, String dialogTabName, Object oriObject,
	   Object targetObject) throws DKXMLException, DKException
	{
		String elemName;
		if (property.isSpecial())
			elemName = PXMLCompareUtil.getRepresentValue(obj,
			   ((PXMLSpecialTagProperty) property).getNameMethods(),
			   ((PXMLSpecialTagProperty) property).getNameInputs());
		else
			//DM part property
			if (((PXMLDMTagProperty) property).isAttribute())
				elemName = PXMLRecord.getElementName((ElementImpl) obj,
				   (PXMLDMTagProperty) property);
			else
				elemName = ((ElementImpl) obj).getLocalName();

		recordList.add(new PXMLChildRecord(oriObject, targetObject, dialogTabName,
		   null, elemName, property, CONFLICT));
	}

	/**
	 * Calls each named method in turn on the previous result, passing the matching input row to
	 * PXMLUtil.invokeMethod, and returns the last result's toString, or null. Example:
	 * getAttribute with the key attribute name returns that attribute of obj. Every intermediate
	 * result must be non-null.
	 */
	private static String getRepresentValue(Object obj, String[] parArg,
	   Object[][] parInput) throws DKException, DKXMLException
	{
		if (parArg.length != parInput.length)
			throw new DKXMLException(DKMessage.getMessage(690), 690);
		String tempValue = null;
		Object tmp = obj;
		for (int i = 0; i < parArg.length; i++)
		{
			Class clazz = tmp.getClass();
			Object par = PXMLUtil.invokeMethod(clazz, parArg[i], tmp, parInput[i]);
			tmp = par;
		}
		tempValue = tmp == null ? null : tmp.toString();
		return tempValue;
	}

	/**
	 * Example: null and empty give no rows; empty and a list holding e give a CONFLICT row for e;
	 * a list holding e and null give a NEW row; two non-empty lists go to addChildRecord.
	 */
	public static void compareDMAnnotationResult(ArrayList vector,
	   List comp1Vector, List comp2Vector, String dialogTabName,
	   PXMLDMTagProperty property) throws DKException, DKXMLException
	{
		if ((comp1Vector == null && (comp2Vector == null || comp2Vector.isEmpty())))
			return;

		if (comp1Vector != null && comp1Vector.isEmpty()
		   && (comp2Vector == null || comp2Vector.isEmpty()))
			return;

		if (comp1Vector == null || comp1Vector.isEmpty())
		{
			//conflict
			addDMConflictChildRecord(vector, comp1Vector, comp2Vector, dialogTabName,
			   property);
		}
		else
		{
			if (comp2Vector == null || comp2Vector.isEmpty())
				addDMNewChildRecord(vector, comp1Vector, comp2Vector, dialogTabName,
				   property);
			else
				addDMChildRecord(vector, comp1Vector, comp2Vector, dialogTabName,
				   property);
		}

	}

	private static void addDMConflictChildRecord(ArrayList recordVector,
	   List comp1Vector, List comp2Vector, String dialogTabName,
	   PXMLDMTagProperty property) throws DKException, DKXMLException
	{
		for (int i = 0; i < comp2Vector.size(); i++)
		{

			ElementImpl obj = (ElementImpl) comp2Vector.get(i);
			if (obj != null)
				addNoSourceConflictChildRecord(recordVector, obj, property,
				   dialogTabName, null, obj);

		}
	}

	private static void addDMNewChildRecord(ArrayList recordVector,
	   List comp1Vector, List comp2Vector, String dialogTabName,
	   PXMLDMTagProperty property) throws DKException, DKXMLException
	{
		for (int i = 0; i < comp1Vector.size(); i++)
		{
			ElementImpl obj = (ElementImpl) comp1Vector.get(i);
			if (obj != null)
				addNoTargetNewChildRecord(recordVector, obj, property, dialogTabName,
				   obj, null);

		}
	}

	private static void addDMChildRecord(ArrayList recordVector,
	   List comp1Vector, List comp2Vector, String dialogTabName,
	   PXMLDMTagProperty property) throws DKException, DKXMLException
	{

		// Null containers do no harm, because two lists always take addChildRecord's collection
		// branch.
		addChildRecord(recordVector, comp1Vector, comp2Vector, dialogTabName,
		   property, null, null);
	}

}
