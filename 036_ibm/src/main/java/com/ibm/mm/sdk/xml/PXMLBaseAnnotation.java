package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Content Manager annotation base class.
 * Provide base components used to construct single annotation.
 */
public class PXMLBaseAnnotation
{
    // Static Variable

    public final static int DK_ANNOT_SCOPE_LOCAL	     = 1;
    /**
     * Each scope value is a distinct bit.
     */
    public final static int DK_ANNOT_SCOPE_GLOBAL       = 2;
    public final static int DK_ANNOT_SCOPE_LOCAL_VIEW   = 4;
    public final static int DK_ANNOT_SCOPE_GLOBAL_VIEW  = 8;
    
    /**
     * A maxOccurs of -1 means no upper bound.
     */
    public final static short DK_ANNOT_UNBOUNDED_OCCURANCE = -1;

    // Instance Variable

    protected PXMLArrayNode _aElem;

    protected String _getMethod;
    protected String _setMethod;
    protected String _compareMethod;
    protected String _resetMethod;
    protected int _scope;
    protected boolean _ignoreOnSet;
    protected boolean _ignoreOnGet;
    protected short _minOccurs;
    /**
     * These defaults (minOccurs 0, maxOccurs 1) make the six-argument constructor build a
     * single-occurrence annotation.
     */
    protected short _maxOccurs = 1;
    protected int _type = -1;
    
    protected boolean _updatable;

    /**
     * These are extra get-method arguments beyond the caller's: one multi-value list, or an
     * attribute list plus a child list.
     */
    private static final int EXTRA_GET_ARG_4_SET = 1;
    private static final int EXTRA_GET_ARG_4_SINGLE = 2;

    // Class Variable

    private static dkLog logger = DKLogAccessor.getInstance(PXMLBaseAnnotation.class.getName());

    PXMLBaseAnnotation(int entryIndex, int type, int scope,
                       boolean ignoreOnGet, boolean ignoreOnSet, boolean updatable) {

        _ignoreOnSet	 = ignoreOnSet;
        _ignoreOnGet	 = ignoreOnGet;
        _type = type;
        _scope = scope;
        _updatable = updatable;

        // getAnnotationElementList() is overridable and runs here, before any subclass constructor
        // body, so an override must not depend on subclass instance fields. The base version
        // returns null, so this line needs an override, and entryIndex must be a valid index into
        // the returned array.
        _aElem		 = getAnnotationElementList()[entryIndex];
        determineMethodName(_aElem.getName());
    }

    PXMLBaseAnnotation(int entryIndex, int type, int scope,
                       boolean ignoreOnGet, boolean ignoreOnSet, boolean updatable,
                       short minOccurs, short maxOccurs) 
    {

        // Constructor for annotations with limited occurance.

        _ignoreOnSet	 = ignoreOnSet;
        _ignoreOnGet	 = ignoreOnGet;
        _type = type;
        _scope = scope;
        _updatable = updatable;

        _aElem		 = getAnnotationElementList()[entryIndex];
        _minOccurs = minOccurs;
        _maxOccurs = maxOccurs;
        determineMethodName(_aElem.getName());
    }

    /**********************
    * Getter methods
    **********************/

    public boolean getIgnoreOnGet() {
        return _ignoreOnGet;
    }

    public boolean getIgnoreOnSet() {
        return _ignoreOnSet;
    }

    public String getGetMethod() {
        return _getMethod;
    }

    public String getSetMethod() {
        return _setMethod;
    }

    public int getScope() {
        return _scope;
    }

    public int getType() {
        return _type;
    }

    public PXMLArrayNode getElemArrayNode() {
        return _aElem;
    }

    public int getMinOccurs() {
        return _minOccurs;
    }

    public int getMaxOccurs() {
        return _maxOccurs;
    }

    public boolean isUpdatable() {
        return _updatable;
    }

    /**********************
    * Auxiliary methods
    **********************/

    /**
     * Execute the get method.
     * @param document org.w3c.dom.Element
     * @param arg[0..N] java.lang.Object
     * @return org.w3c.dom.Element
     */

    public Element executeGetMethod(Element document, Object[] arg) throws DKXMLException, DKException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering executeGetMethod()");

        Element resultElement = null;
        ArrayList attrList = null;
        ArrayList childList = null;
        ArrayList multiList = null;
        int index = 0;

        // Set up the arrays for arguments nad type lists to hold all arguments
        // to the get method.
        int extraArgs;
        // Any maxOccurs other than exactly 1 takes the multi-value path. That includes
        // DK_ANNOT_UNBOUNDED_OCCURANCE (-1) and 0.
        if (getMaxOccurs() != 1) {
           multiList = new ArrayList();
            extraArgs = EXTRA_GET_ARG_4_SET;
        } else {
            attrList = new ArrayList();
            childList = new ArrayList();
            extraArgs = EXTRA_GET_ARG_4_SINGLE;
        }

        // _aElem must be a PXMLArrayElementNode here, or this cast throws ClassCastException. A
        // non-null child index list adds one trailing argument: the target document, passed last.
        extraArgs += ((PXMLArrayElementNode) _aElem).getChildElemIdxList() != null ? 1 : 0;

        // Worked layout with two caller args. In single mode with mapped children there are 2 + 2
        // + 1 = 5 slots: [a0, a1, attrList, childList, document]. In multi mode there are 2 + 1 +
        // 1 = 4 slots: [a0, a1, multiList, document].
        Object[] getArg = new Object[arg.length + extraArgs];
        Class[] typeArg = new Class[arg.length + extraArgs];

        // setup the array of aurguments 
        // Note one extra arg for the attr list and one for the child list
        // One more extra if children are mapped
        for (index = 0; index < arg.length; index++) {
           getArg[index] = arg[index];
           typeArg[index] = null;
        }

        if (multiList != null) 
        {
           typeArg[index] = null;
           getArg[index++] = multiList;
        } 
        else
        {
           typeArg[index] = null;
           getArg[index++] = attrList;
           typeArg[index] = null;
           getArg[index++] = childList;
        }

        if (((PXMLArrayElementNode) _aElem).getChildElemIdxList() != null) 
        {
           // The Class is loaded once and cached in a static field. Concurrent first calls may
           // both load it, but each stores the same Class object.
           typeArg[index] = (elementClass == null) ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass;
           getArg[index++] = document;
        }

        PXMLLogUtility.debugLog(logger, "Invoke annotation get method: " + _getMethod);
        // The static method is looked up on the runtime subclass by its derived name. Its return
        // value is ignored, so results come back only through the lists it fills.
        PXMLUtil.invokeStaticMethod(getClass(), _getMethod, getArg, typeArg);

        // In the case of child element, create a new element no matter if the attrList is
        // empty or not. Otherwise, create the new element only if attrList is not empty.
       if ((attrList != null && (attrList.size() != 0 || childList.size() != 0)) || 
           (multiList != null && multiList.size() != 0)) 
       {
          // add new element for the attribute list and the child elements
          if (multiList != null) 
          {
             // add an element for each entry in multiList
             for (int i = 0; i < multiList.size(); i++) 
             {
                // Each multiList entry must be an ArrayList[] of at least two slots: attributes in
                // [0] and child nodes in [1]. An entry with a null [0] appends its children to the
                // element made for an earlier entry, so the first entry must have [0] set.
                ArrayList[] list = (ArrayList[])multiList.get(i);
                if (list[0] != null)
                {
                   resultElement = PXMLCMAnnotation.addCMAnnotationElement(document, _aElem.getName(), list[0]);
                }
                if (list[1] != null) 
                {
                   ArrayList children = list[1];
                   for (int j = 0; j < children.size(); j++)
                   {
                      resultElement.appendChild((Node) children.get(j));
                   }
                }
             }
          } 
          else 
          {
             resultElement = PXMLCMAnnotation.addCMAnnotationElement(document, _aElem.getName(), attrList);
             for (int i = 0; i < childList.size(); i++)
             {
                resultElement.appendChild((Node) childList.get(i));
             }
          }
       }

       PXMLLogUtility.traceEntryExitLog(logger, " exiting executeGetMethod()");
       // In multi mode this is the element built for the last entry, not one per entry.
       return resultElement;

    }

    /**
     * Execute the set method.
     * @param document org.w3c.dom.Element
     * @param singleObject java.lang.Object
     * @return java.util.ArrayList - old values for the attributes in the annotation
     */

    public ArrayList executeSetMethod(Object singleObject, Element document) throws DKXMLException, DKException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering executeSetMethod()");

        Object[] setArg = new Object[2];
        Class[] typeArg = new Class[2];
        int index = 0;
        setArg[index] = singleObject;
        typeArg[index++] = null;

        setArg[index] = document;
        // Only the DOM argument carries an explicit parameter type. The value slot is passed with
        // a null type.
        typeArg[index++] = (elementClass == null) ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass;

        PXMLLogUtility.debugLog(logger, "Invoke annotation set method: " + _setMethod);
        ArrayList oldValueList = (ArrayList) PXMLUtil.invokeStaticMethod(getClass(), _setMethod, setArg, typeArg);

        if (oldValueList != null) {
            PXMLLogUtility.traceEntryExitLog(logger, " exiting executeSetMethod()");
            return oldValueList;
        }
        PXMLLogUtility.traceEntryExitLog(logger, " exiting executeSetMethod()");
        return null;
    }

    /**
     * Execute the set method.
     * @param nodeList org.w3c.dom.NodeList
     * @param singleObject java.lang.Object
     * @return java.util.ArrayList - old values for the attributes in the annotation
     */

    public ArrayList executeSetMethod(Object singleObject, NodeList nodeList) throws DKXMLException, DKException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering executeSetMethod()");

        Object[] setArg = new Object[2];
        Class[] typeArg = new Class[2];
        int index = 0;

        setArg[index] = singleObject;
        typeArg[index++] = null;

        setArg[index] = nodeList;
        typeArg[index++] = (nodeListClass == null) ? (nodeListClass = loadClass("org.w3c.dom.NodeList")) : nodeListClass;

        PXMLLogUtility.debugLog(logger, "Invoke annotation set method: " + _setMethod);
        ArrayList oldValueList = (ArrayList) PXMLUtil.invokeStaticMethod(getClass(), _setMethod, setArg, typeArg);

        if (oldValueList != null) {
            PXMLLogUtility.traceEntryExitLog(logger, " exiting executeSetMethod()");
            return oldValueList;
        }
        PXMLLogUtility.traceEntryExitLog(logger, " exiting executeSetMethod()");
        return null;
    }

    /**
     * Execute the compare method.
     * @param childElem org.w3c.dom.NodeList
     * @param oldObject java.lang.Object
     * @return boolean
     */

    public boolean executeCompareMethod(Object oldObject, NodeList childElem) throws DKXMLException, DKException
    {

        PXMLLogUtility.traceEntryExitLog(logger, " entering executeCompareMethod()");

        Object[] compareArg = new Object[2];
        Class[] typeArg = new Class[2];
        int index = 0;
        compareArg[index] = oldObject;
        typeArg[index++] = null;

        compareArg[index] = childElem;
        typeArg[index++] = (nodeListClass == null) ? (nodeListClass = loadClass("org.w3c.dom.NodeList")) : nodeListClass;

        PXMLLogUtility.debugLog(logger, "Invoke annotation compare method: " + _compareMethod);
        // The compare method must return a non-null Boolean. Anything else fails here with a
        // NullPointerException or a ClassCastException.
        boolean result = ((Boolean) PXMLUtil.invokeStaticMethod(getClass(), _compareMethod, compareArg, typeArg)).booleanValue();

        PXMLLogUtility.traceEntryExitLog(logger, " exiting executeCompareMethod()");

        return result;
    }

    /**
     * Execute the compare method.
     * @param rootElement org.w3c.dom.Element
     * @param oldObject java.lang.Object
     * @return boolean
     */

    public boolean executeCompareMethod(Object oldObject, Element rootElement) throws DKXMLException, DKException
    {

        PXMLLogUtility.traceEntryExitLog(logger, " entering executeCompareMethod()");

        Object[] compareArg = new Object[2];
        Class[] typeArg = new Class[2];
        int index = 0;
        compareArg[index] = oldObject;
        typeArg[index++] = null;

        compareArg[index] = rootElement;
        typeArg[index++] = (elementClass == null) ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass;

        PXMLLogUtility.debugLog(logger, "Invoke annotation compare method: " + _compareMethod);
        // The compare method must return a non-null Boolean, as in the NodeList variant.
        boolean result = ((Boolean) PXMLUtil.invokeStaticMethod(getClass(), _compareMethod, compareArg, typeArg)).booleanValue();

        PXMLLogUtility.traceEntryExitLog(logger, " exiting executeCompareMethod()");

        return result;
    }

    /**
     * execute the reset method.
     * @param object java.lang.Object
     * @param fixedOnly boolean
     * @return list of old objects java.util.ArrayList
     */

    public ArrayList executeResetMethod(Object object, boolean fixedOnly)
    	throws DKXMLException, DKException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering executeResetMethod()");

        Object[] resetArg = new Object[2];
        int index = 0;
        resetArg[index++] = object;
        // fixedOnly is boxed because reflective arguments are objects. The reset method therefore
        // receives a Boolean, which is the form needToReset accepts.
        resetArg[index++] = new Boolean(fixedOnly);

        PXMLLogUtility.debugLog(logger, "Invoke annotation reset method: " + _resetMethod);
        // Unlike the get, set and compare calls, no parameter type array is passed here.
        ArrayList oldValueList = (ArrayList) PXMLUtil.invokeStaticMethod(getClass(), _resetMethod, resetArg);

        if (oldValueList != null) {
            PXMLLogUtility.traceEntryExitLog(logger, " exiting executeResetMethod()");
            return oldValueList;
        }
        PXMLLogUtility.traceEntryExitLog(logger, " exiting executeResetMethod()");
        return null;

    }

    /**********************
    * Helper methods
    **********************/
	
    /**
    * Add an attribute in the element. The attribute tag is inserted to the array list "attrList".
    * @param aElems PXMLArrayNode[]
    * @param attrList java.util.ArrayList
    * @param elemIndex int
    * @param attrIntValue int
    **/

    public static void addAttribute(PXMLArrayNode[] aElems, ArrayList attrList,
        	    int elemIndex, int attrIntValue) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering addAttribute()");

        PXMLArrayAttributeNode nl =
		(PXMLArrayAttributeNode) PXMLArrayNode.getNode(aElems, elemIndex);
		
		String attrValue = null;
		
			// Type codes are 0 int, 1 short, 2 string, 3 enum and 4 boolean. An int value is
			// accepted only for int or enum nodes.
			switch (nl.getDataType()) {

            case 0: // int
				attrValue = Integer.toString(attrIntValue);
				break;

            case 3: // enum
				// An enum constant with no label falls through to the default case, so it fails
				// with 645 like a type mismatch.
				attrValue = nl.getEnumLabelByConstant(attrIntValue);
				if (attrValue != null) {
					break;
				}
				// fall through if valid enum is not found
							
			default:
					
				// Message 645 names the attribute whose declared data type does not match the
				// value given.
				DKLogMessageInserts attrInserts = new DKLogMessageInserts();
    	    	attrInserts.insert(nl.getName());
        	    throw new DKXMLException(DKMessage.getMessage(645),
				    645, attrInserts);
			}
			
		createAttrStruct(attrList, nl, attrValue);

        PXMLLogUtility.traceEntryExitLog(logger, " exiting addAttribute()");
	}

    /**
     * Add an attribute in the element. The attribute tag is inserted to the array list "attrList".
     * @param aElems PXMLArrayNode[]
     * @param attrList java.util.ArrayList
     * @param elemIndex int
     * @param attrShortValue short
     */

    public static void addAttribute(PXMLArrayNode[] aElems, ArrayList attrList,
    	int elemIndex, short attrShortValue) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering addAttribute()");

        PXMLArrayAttributeNode nl =
		(PXMLArrayAttributeNode) PXMLArrayNode.getNode(aElems, elemIndex);
		
		String attrValue = null;

		switch (nl.getDataType()) {

			case 1: // short
				// A short value is accepted only by short or enum nodes. An int-typed node rejects
				// it with 645.
				attrValue = Integer.toString(attrShortValue);
				createAttrStruct(attrList, nl, attrValue);
				PXMLLogUtility.traceEntryExitLog(logger, " exiting addAttribute()");
            	return;
				
            case 3: // enum
				attrValue = nl.getEnumLabelByConstant(new Integer(attrShortValue));
				if (attrValue != null) {
               	    createAttrStruct(attrList, nl, attrValue);
					PXMLLogUtility.traceEntryExitLog(logger, " exiting addAttribute()");
					return;
				}
				// fall through if valid enum is not found
			default:
					
				DKLogMessageInserts attrInserts = new DKLogMessageInserts();
    	    	attrInserts.insert(nl.getName());
        	    throw new DKXMLException(DKMessage.getMessage(645),
				    645, attrInserts);
			}
    }

    /**
     * Add an attribute in the element. The attribute tag is inserted to the array list "attrList".
     * @param aElems PXMLArrayNode[]
     * @param attrList java.util.ArrayList
     * @param elemIndex int
     * @param attrStringValue String
     */

    public static void addAttribute(PXMLArrayNode[] aElems, ArrayList attrList,
    	int elemIndex, String attrStringValue) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering addAttribute()");

        // A null string adds nothing and returns before the node's data type is checked, so no
        // mismatch error can arise.
        if (attrStringValue == null) {
            PXMLLogUtility.traceEntryExitLog(logger, " exiting addAttribute()");
        
            return;
        }

        PXMLArrayAttributeNode nl =
		(PXMLArrayAttributeNode) PXMLArrayNode.getNode(aElems, elemIndex);
		
		switch (nl.getDataType()) {
            case 2: // string
				createAttrStruct(attrList, nl, attrStringValue);
				PXMLLogUtility.traceEntryExitLog(logger, " exiting addAttribute()");
            	return;
			default:
					
				DKLogMessageInserts attrInserts = new DKLogMessageInserts();
    	    	attrInserts.insert(nl.getName());
        	    throw new DKXMLException(DKMessage.getMessage(645),
				    645, attrInserts);
			}
    }

    /**
     * Add an attribute in the element. The attribute tag is inserted to the array list "attrList".
     * @param aElems PXMLArrayNode[]
     * @param attrList java.util.ArrayList
     * @param elemIndex int
     * @param attrBooleanValue boolean
     */

    public static void addAttribute(PXMLArrayNode[] aElems, ArrayList attrList,
    	int elemIndex, boolean attrBooleanValue) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering addAttribute()");

        PXMLArrayAttributeNode nl =
		(PXMLArrayAttributeNode) PXMLArrayNode.getNode(aElems, elemIndex);
		
		switch (nl.getDataType()) {

            case 4: // boolean
            	createAttrStruct(attrList, nl, PXMLCMAnnotation.getBooleanString(attrBooleanValue));
				PXMLLogUtility.traceEntryExitLog(logger, " exiting addAttribute()");
				return;
			default:
					
				DKLogMessageInserts attrInserts = new DKLogMessageInserts();
    	    	attrInserts.insert(nl.getName());
        	    throw new DKXMLException(DKMessage.getMessage(645),
				    645, attrInserts);
			}
    }

    public static boolean isValueEqual(Object oldValue, Object newValue) {
        boolean result = false;
        // Two nulls count as equal. A single null never equals a non-null value.
        if (oldValue == null && newValue == null) {
            result = true;
        } else if ((oldValue != null) && (newValue != null)) {
            result = oldValue.equals(newValue);
        }
        return result;
    }

    /**
     * Equal values never need a reset. Differing values throw message 656 unless fixedOnly is
     * true, in which case they report true. fixedOnly must be non-null.
     */
    public static boolean needToReset(Object oldValue, Object newValue, Boolean fixedOnly)
    	throws DKXMLException {
        boolean result = false;
        if (!isValueEqual(oldValue, newValue)) {
            if (!fixedOnly.booleanValue()) 
            {
                throw new DKXMLException(DKMessage.getMessage(656), 656);
            } 
            else 
            {
                result = true;
            }
        }
        return result;

    }

    /**
     * Get the value of the specified attribute if the attribute node exists in the element.
     * @param aElems com.ibm.mm.sdk.xml.PXMLArrayNode[]
     * @param elemIndex int
     * @param documentElem org.w3c.dom.Element
     * @return Object - attribute value
     */

    public static Object getAttributeValue(PXMLArrayNode[] aElems, int elemIndex, Element documentElem) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering getAttributeValue()");

        PXMLArrayAttributeNode nl = (PXMLArrayAttributeNode) PXMLArrayNode.getNode(aElems, elemIndex);

        // The attribute is matched by both the node's namespace URI and its name.
        Attr attr = documentElem.getAttributeNodeNS(nl.getNamespaceURI(), nl.getName());
        if (attr == null) {
            PXMLLogUtility.traceEntryExitLog(logger, " exiting getAttributeValue()");
        
            return null;
        }

        // A missing attribute returns null above. A present attribute whose text cannot be
        // converted throws 622 with the attribute and tag names. Callers can therefore tell
        // "absent" from "invalid".
        Object attrValue = convertAttrValue(nl, attr.getValue());

        if (attrValue == null) {
            DKLogMessageInserts attrInserts = new DKLogMessageInserts();
            attrInserts.insert(nl.getName());
            attrInserts.insert(documentElem.getTagName());
            throw new DKXMLException(DKMessage.getMessage(622),
                622, attrInserts);
        }

        PXMLLogUtility.traceEntryExitLog(logger, " exiting getAttributeValue()");
        return attrValue;
    }

    /**
     * Get the node list of a specified child element if it exists in the element.
     * @param aElems com.ibm.mm.sdk.xml.PXMLArrayNode[]
     * @param elemIndex int
     * @param documentElem org.w3c.dom.Element
     * @return NodeList - child element value
     */

    public static Object getElementNode(PXMLArrayNode[] aElems, int elemIndex, Element documentElem) throws DKXMLException {
        PXMLArrayElementNode nl = (PXMLArrayElementNode) PXMLArrayNode.getNode(aElems, elemIndex);
        
        // This searches all descendants, not only direct children, and always in the CM namespace
        // whatever the node's own namespace is. Per DOM it returns a live, possibly empty
        // NodeList, never null.
        return documentElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, nl.getName());
    }

    protected PXMLArrayNode[] getAnnotationElementList()
    {
        // Subclasses must override this, because the constructor indexes into the returned array.
        return null;    // This will be overriden by subclass.
    }

    protected PXMLArrayNode[] getAnnotationAttrList()
    {
        return null;    // This will be overriden by subclass.     
    }

    /**********************
    * Private methods
    **********************/

    /**
     * create an attribute entry for each attribute and put it to the attribute array list.
     * @param attrList java.util.ArrayList
     * @param nl PXMLArrayAttributeNode
     * @param attrValue String
     */
	
    private static void createAttrStruct(ArrayList attrList, PXMLArrayAttributeNode nl, String attrValue) {

        // Entry layout is {name, value} when the node has no namespace prefix. Otherwise it is
        // {name, value, prefix, uri}. Example: {"id", "7"}, or {"id", "7", "p", uri}.
        String[] aInfo = null;

        if (nl.getNamespacePrefix() != null) {
            aInfo = new String[4];
            aInfo[2] = nl.getNamespacePrefix();
            aInfo[3] = nl.getNamespaceURI();
        }
        else {
            aInfo = new String[2];
        }

        aInfo[0] = nl.getName();
        aInfo[1] = attrValue;

        attrList.add(aInfo);
    }	

    /**
     * Convert attribute value from String to corresponding the data type.
     * @param nl com.ibm.mm.sdk.xml.PXMLArrayAttributeNode
     * @param attrValue java.lang.String
     */

    private static Object convertAttrValue(PXMLArrayAttributeNode nl, String attrValue)
        throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, " entering convertAttrValue()");

        Object result = null;
        PXMLLogUtility.debugLog(logger, "Convert attribute value " + attrValue +
            " with type " + nl.getDataType());
        try {
            switch (nl.getDataType()) {
                case 0: // int
                    result = Integer.valueOf(attrValue);
                    break;
                case 4: // boolean
                    result = PXMLCMAnnotation.getBooleanValue(attrValue);
                    break;
                case 2: // string
                    result = attrValue;
                    break;
				case 3: // enum
					result = nl.getEnumConstantByLabel(attrValue);
                    break;
				case 1: // short
                    result = Short.valueOf(attrValue);
                    break;
                default:
                    DKLogMessageInserts attrInserts = new DKLogMessageInserts();
    	    	    attrInserts.insert(nl.getName());
        	        throw new DKXMLException(DKMessage.getMessage(645),
                        645, attrInserts);
            }
        } catch (java.lang.NumberFormatException nfe) {
            result = null;
        } catch (DKXMLException xe) {
            throw xe;
        }

        PXMLLogUtility.traceEntryExitLog(logger, " exiting convertAttrValue()");
        return result;
    }


    /**
     * Determine the corresponding method name from the annotation name.
     * @param annotationName java.lang.String
     */

    private void determineMethodName(String annotationName) {
        // The annotation name must be non-empty, since substring(0, 1) throws
        // StringIndexOutOfBoundsException on "". Example: "myAnnot" gives getMyAnnot, setMyAnnot,
        // compareMyAnnot and resetMyAnnot.
        String name = annotationName.substring(0, 1).toUpperCase() + annotationName.substring(1);
        _getMethod	 = "get" 	 + name;
        _setMethod	 = "set" 	 + name;
        _compareMethod = "compare" + name;
        _resetMethod = "reset" + name;
    }

	
    /** load the class associated with a certain string */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
            // This turns the checked ClassNotFoundException into an Error, so callers need not
            // declare it.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    
    static Class elementClass;
    static Class nodeListClass;
	

}
