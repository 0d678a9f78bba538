package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * PXMLCommonUtil provides functionality that is common to all kinds of object types
 * when parsing an XML document and generating an XML document
 * <p/>
 */
public class PXMLCommonUtil {

    /** Setup the logger
     */
    private static dkLog logger = DKLogAccessor.getInstance(PXMLCommonUtil.class.getName());

    /* Content Manager specific SysAdmin variables*/
    /** reference to HashMap of sysadmin Tables with key of Table objects as defined in dkSysAdminConstant
     * and value of dynamic Import version of PXMLSysAdminDynamicLoad objects that contain all information
     * needed to load and map an XML value into the specific datatype needed when calling
     * a Content Manager API
      */
    public HashMap hmSysAdminImportDynamicLoad = null;
    /** reference to HashMap of all sysadmin Tables with key of Table objects as defined in dkSysAdminConstant
     * and value of dynamic Export version of PXMLSysAdminDynamicLoad objects that contain all information
     * needed to load and map a returned Content Manager attribute value into XML
      */
    public HashMap hmSysAdminExportDynamicLoad = null;
    /** reference to HashMap of PXMLSysAdminDynamicLoad objects for all tables, columns, functions that
     * are needed in order to determine if a child object is an object dependency
      */
    public HashMap hmDependencyObjects = null;
    /** reference to HashMap of all sysadmin Tables with key of Table objects as defined in dkSysAdminConstant
     * and value of PXMLSysAdminTable objects
      */
    public HashMap hmSysAdminTableObject = null;
    /** reference to HashMap of all sysadmin object names that should not be exported
      */
    public HashMap hmDoNotExportObject = null;

    /** datastore for which this object is created
     */
    protected dkDatastore _ds = null;
    /** datastoreDef from which the PXMLCommonUtil is being created
     */
    protected dkDatastoreDef _dsDef = null;
    /** reference to the EntityResolver object that will be used to resolve
     * references to schemas or DTDs from within the XML file
     */
    private PXMLCMEntityResolver _xmlEntityResolver = null;
    /** reference to the ErrorHandler object that will be used to capture any errors
     * found during schema validation of the XML file
     */
    private PXMLCMErrorHandler _xmlErrorHandler = null;
    /** reference to the DatastoreAdmin object of the datastore
     */
    protected dkDatastoreAdmin _dsAdmin = null;
    
    /** Get instances of all needed objects
     */
    public PXMLCommonUtil(dkDatastore ds) throws DKException, DKXMLException {
        // Any failure while fetching the definition or admin object is rethrown as a
        // DKXMLException carrying only the text of the original exception. hmDoNotExportObject is
        // not created here and stays null until a subclass sets it.
        try {
            _ds = ds;
            if (_dsDef == null) {
                _dsDef = _ds.datastoreDef();
            }
            if (_dsAdmin == null) {
                _dsAdmin = _dsDef.datastoreAdmin();
            }
        } catch (Exception e) {
            throw new DKXMLException(e.toString());
        }
        // initialize Content Manager specific stuff
        hmSysAdminExportDynamicLoad = new HashMap();
        // The maps start empty and are filled only by loadDynamicTableHashMap, so every lookup
        // before that returns null.
        hmSysAdminImportDynamicLoad = new HashMap();
        hmDependencyObjects = new HashMap();
        hmSysAdminTableObject = new HashMap();
    }

    /**
     * Invokes the export method registered under the given key and, if it returns a non-empty
     * value, adds that value as an attribute to the given parent node.
     * 
     * @param parent The <tt>org.w3c.dom.Node</tt> object that represents the parent node for the attribute
     * @param obj Object to work on
     * @param methodNameKey - will be used for lookup in HashMap to get actual methodName, paramList and returnType 
     * @param params Params to be passed to method
     * @throws a DKXMLException if anything goes wrong
     * @returns the value returned by the invoked method
     */
    public Object dynamicallyInvokeAddXMLAttribute(Node parent, Object obj, String methodNameKey, Object[] params)
    throws DKXMLException, DKException {
        Object attr = null;
        
        // Uses the export map, never the dependency map. Both null and the empty string count as
        // "no value", and no attribute is written for them.
        attr = dynamicallyInvoke(obj, methodNameKey, params, false);
        if (attr != null && !attr.equals("")) {
            // The XML name and return type come from the export entry for the same key that was
            // just invoked.
            getAttrInfoAddToXML(parent, methodNameKey, attr);
        }
        // The raw value is returned, not the string form written to XML.
        return attr;     
    }
    
    /**
     * Basically a wrapper around invokeImport.
     * 
     * @param parent The <tt>org.w3c.dom.Node</tt> object that represents the parent node (not used)
     * @param obj Object to work on
     * @param methodNameKey - will be used for lookup in HashMap to get actual methodName, paramList and returnType 
     * @param params Params to be passed to method (cast to String by caller)
     * @throws a DKXMLException if anything goes wrong
     */
    public void dynamicallyInvokeAddCMAttribute(Node parent, Object obj, String methodNameKey, Object[] params)
    throws DKXMLException, DKException {
                
        // Each element of params must be a String, because dynamicallyInvokeImport casts every one
        // before converting it.
        invokeImport(obj, methodNameKey, params); // no return value added to CM API call
    }
    
    /**
     * <li>Returns a <tt>PXMLSysAdminDynamicLoad</tt> object that contains the mapping information
     * for a given key that relates to a datastore api call
     * <p/>
     * 
     * @param String that represents the hash key for the data that is being exported &
     * a boolean that indicates if this is for a dependent object
     * @return the PXMLSysAdminDynamicLoad object that actually contains the mapping info 
     */
    public PXMLSysAdminDynamicLoad getSysAdminExportDynamicLoadEntry(String methodNameKey, boolean isDependency) {
        PXMLSysAdminDynamicLoad result = null;
        if (isDependency) {
            // The dependency map holds only keys that were loaded with hasForeignKeyConstraints
            // set and a non-null dependency key. Any other key gives null.
            result = (PXMLSysAdminDynamicLoad) hmDependencyObjects.get(methodNameKey);
        } else {
            // Returns null when the key was never loaded. Callers dereference the result without a
            // check, so the key must be registered first.
            result = (PXMLSysAdminDynamicLoad) hmSysAdminExportDynamicLoad.get(methodNameKey);            
        }
        return result;
    }
    
    /**
     * <li>Returns a <tt>PXMLSysAdminDynamicLoad</tt> object that contains the mapping information
     * for a given key that relates to a datastore api call
     * <p/>
     * 
     * @param String that represents the hash key for the data that is being imported
     * @return the PXMLSysAdminDynamicLoad object that actually contains the mapping info 
     */
    public PXMLSysAdminDynamicLoad getSysAdminImportDynamicLoadEntry(String methodNameKey) {
        PXMLSysAdminDynamicLoad result = null;
        // Returns null for an unregistered key. The import entry shares its key with the export
        // entry for the same table row.
        result = (PXMLSysAdminDynamicLoad) hmSysAdminImportDynamicLoad.get(methodNameKey);
        return result;     
    }
    
    /**
     * Invokes the method described by load on obj. load must not be null. The class is resolved by
     * name on every call. When the entry has no method name, nothing is invoked and null is
     * returned.
     */
    public Object dynamicallyInvoke(Object obj, PXMLSysAdminDynamicLoad load, Object[] params)
    throws DKXMLException, DKException {
        
        Object result = null;
        
        try {
            // get method parameters
            String methodName = load.getMethodName();
            Class [] paramList = load.getParamList();
            
            // get the class to work on
            Class className = Class.forName(load.getClassName());
            
            if (methodName != null) {
                result = PXMLUtil.invokeMethod(className, methodName, obj, params, paramList);
            }    
        } catch (ClassNotFoundException e) {
            // Only the message is kept, so the class name that failed to load survives only if the
            // message includes it.
            throw new DKXMLException(e.getMessage());
        }
        return result;
    }

    /**
     * Invokes the import method after converting each String parameter to the entry's return type.
     * All parameters are converted with the same type, so an entry whose method takes mixed types
     * cannot be served here.
     */
    public void dynamicallyInvokeImport(Object obj, PXMLSysAdminDynamicLoad load, Object[] params)
    throws DKXMLException, DKException {
        
        try {
            // get method parameters
            String methodName = load.getMethodName();
            Class [] paramList = load.getParamList();
            
            Class className = Class.forName(load.getClassName());
            // get the returnType, we need this in order to cast the String to the correct return type
            short returnType = load.getReturnType();
        
            Object [] newParams = null;
            // params must not be null, and every element must be a String. A value that cannot be
            // converted becomes null rather than failing here.
            int paramLength = params.length;
            newParams = new Object[paramLength];
            for (int i=0; i<paramLength; i++) {
                newParams[i] = castXMLAttrValue(new Short(returnType), (String) params[i]);
            }
            // The conversion above runs even when there is no method name. Nothing is invoked in
            // that case.
            if (methodName != null) {
                PXMLUtil.invokeMethod(className, methodName, obj, newParams, paramList);
            }
        } catch (ClassNotFoundException e) {
            throw new DKXMLException(e.getMessage());
        }
    }
    
    /**
     * Exactly like dynamicallyInvoke, but looks up the PXMLSysAdminDynamicLoad object in the HashMap,
     * checking either the regular hashmap or the dependency one depending on the parameter
     * 
     * @param Object to work on
     * @param methodNameKey - will be used for lookup in HashMap to get actual methodName, paramList and returnType 
     * @param Params to be passed to method
     * @param a boolean indicating if this is for a dependency object
     * @throws a DKXMLException if anything goes wrong
     **/
    public Object dynamicallyInvoke(Object obj, String methodNameKey, Object[] params, boolean isDependency)
    throws DKXMLException, DKException {
        
        // lookup value which contains methodName, paramList and returnType from HashMap 
        PXMLSysAdminDynamicLoad load = getSysAdminExportDynamicLoadEntry(methodNameKey, isDependency);

        // The entry is not checked for null, so an unregistered key fails inside the invocation
        // instead of returning null.
        return dynamicallyInvoke(obj, load, params);
    }
    
    /**
     * Exactly like dynamicallyInvokeImport, but looks up the PXMLSysAdminDynamicLoad object in the HashMap
     * 
     * @param Object to work on
     * @param methodNameKey - will be used for lookup in HashMap to get actual methodName, paramList 
     * @param Params to be passed to method (cast to String by caller)
     * @throws a DKXMLException if anything goes wrong
     **/
    public void invokeImport(Object obj, String methodNameKey, Object[] params)
    throws DKXMLException, DKException {
        
        // lookup value which contains methodName, paramList and returnType from HashMap 
        PXMLSysAdminDynamicLoad load = getSysAdminImportDynamicLoadEntry(methodNameKey);

        // The import map is always used. Dependencies are an export-side concept only.
        dynamicallyInvokeImport(obj, load, params);
    }

    /**
     * <li>Add the given object as a custom attribute to the given element.
     * <li>The given parent node must be a child element to which we can add an attribute to.
     * <li>The given object <tt>attrValue</tt> will be cast into a string object and represents
     * the attribute value which will be added as an attribute value for the given attribute
     * <tt>attrName</tt> to the given parent node <tt>Node</tt>.
     * 
     * @param parent            The <tt>org.w3c.dom.Node</tt> object that represents the parent node for this element to be added into
     * @param attrName          The <tt>String</tt> name of the XML attribute
     * @param attrValue         The <tt>Object</tt> that represents the value of the XML Attribute
     * @param returnType        The <tt>short</tt> return type of the attrValue
     * @throws DKXMLException
     */  
    public void addXMLAttribute(Node parent, String attrName, Object attrValue, short returnType)
    throws DKXMLException {
        Document doc = null;
        String attrValueCasted = null;
   
        // cast attr to a String. 
        attrValueCasted = castAttrValueToString(attrValue, returnType);
       
        // Only an Element can carry attributes. A Document or any other node is rejected with
        // message 611.
        if (parent instanceof Element) {
            doc = ((Element)parent).getOwnerDocument();
            // Add attribute into child element
            // the attribute value is wrapped by a String object.
            ((Element)parent).setAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
                 attrName,
                 attrValueCasted.toString());
        } else {
           // Parent node must be an element
           throw new DKXMLException(DKMessage.getMessage(611), 611);
        }
    } // end addXMLAttribute
    
    /**
     * Get the element name and create an XML element with it.
     * @param parent The node whose document is used to create the element.
     * @param label The label name of object to be get attribute
     * @return A Node object
     * @exception DKXMLException
     */
    public Node getElementInfoAddXMLElement (Node parent, String label) throws DKXMLException {
        // The export map is used, and the key must be registered. An entry that describes an
        // attribute rather than an element is rejected with message 809.
        PXMLSysAdminDynamicLoad load =
        (PXMLSysAdminDynamicLoad) hmSysAdminExportDynamicLoad.get(label);
        String xmlName = load.getXMLName();
        boolean result = load.getIsElement();
        if (result) {
            return addXMLElement(parent, xmlName);
        } else {
            throw new DKXMLException(DKMessage.getMessage(809), 809);
        }
    }

    /**
     * <li>Creates, in the document of the given XML parent, an element node with the given
     * XML string name and returns a reference to that new element node.
     *
     * @param parent the <tt>org.w3c.dom.Node</tt> object that represents the parent
     *               node (a Document or an Element).
     * @param name   the <tt>String</tt> name of the XML element that will be created.
     */
    public Node addXMLElement(Node parent, String name)
    throws DKXMLException {
        Node child = null;
        Document doc = null;
        
        // A Document parent is used directly. An Element parent supplies its owner document. Any
        // other node kind is rejected with message 611.
        if (parent instanceof Document) {
          // get Document. parent is Document object
            doc = (Document)parent;
        } else if (parent instanceof Element){
          // need ownerDocument. Parent is Element object
            doc = ((Element)parent).getOwnerDocument();
        } else {
            throw new DKXMLException(DKMessage.getMessage(611), 611);
        } // end else
         
        // create a new node with given name in the document object
        child = doc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, name); 
 
        // The new element is created in the namespace of the CM document but not appended to
        // parent. The caller must insert it.
        return child;
    } // end addXMLElement

    /**
     * Like dynamicallyInvoke, but calls dynamicallyInvoke to actually invoke the CM API
     * and returns the value as a String<p/>
     * If the returned value is null, return null
     * <p/>
     * 
     * @param obj Object Object to work on
     * @param methodNameKey String  Key of method to be invoked on object
     * @param args object[] The parameters that are needed to call the Datastore api
     * @exception DKXMLException if an exception occurred
     */
    public Object dynamicallyInvokeGetCMAttribute(Object obj, String methodNameKey, Object[] args)
    throws DKXMLException, DKException {
        // Returns the attribute value in string form, or null when the invoked method returned
        // null.
        Object dkAttrValue = null;
        Object result = null; 
        
        // not updating the database, we only care about the attribute value
        dkAttrValue = dynamicallyInvoke(obj, methodNameKey, args, false);
        
        // A null value returns early, so the element/attribute check below only runs for non-null
        // values.
        if (dkAttrValue == null) {
            return null;
        } else {
        
            // lookup value which contains methodName, paramList and returnType from HashMap
            PXMLSysAdminDynamicLoad getAttr = (PXMLSysAdminDynamicLoad) hmSysAdminExportDynamicLoad.get(methodNameKey);
            // get types for return
            short returnType = getAttr.getReturnType();

            // if this is not an attribute, throw exception
            boolean result1 = getAttr.getIsElement();
            // The API call has already been made before this check. An entry marked as an element
            // still costs the invocation.
            if (result1) {
                throw new DKXMLException(DKMessage.getMessage(808), 808);
            }

            // cast the value to a String which will need to get written to XML
            result = castAttrValueToString(dkAttrValue, returnType);
        }
        
        return result;
        
    } // end dynamicallyInvokeGetCMAttribute
    
    /** Update CM attribute value with lowerValue 
     * @param xmlElement The element node of org.w3c.dom.Element which holds the lower level value.
     * @param obj Object Object to work on
     * @param methodKeyAccessor String  Key of method to be invoked on object. 
     * @param label String label of XML Attribute
     * @param params Object[] Object[] with all Argument objects to be passed to method call
     * @return String - attrValue (lowerValue or CMvalue or default value) 
     * @exception DKXMLException if an exception occurred
     */
    public String updateCMAttribute(Element xmlElement, Object obj, String methodKeyAccessor, String label, Object[] params)
        throws DKXMLException, DKException {
            
        // Merges the value held in CM with the value given in the XML element and returns the
        // value to use. methodKeyAccessor must be present in both the table map and the export
        // map; loadDynamicTableHashMap always adds both together.
        Object returnValue = null;
        returnValue = dynamicallyInvoke(obj, methodKeyAccessor, params, false);
        String attrValue = null;
        
        // Get update is true or false for SA Table
        PXMLSysAdminTable getUpdate = (PXMLSysAdminTable) hmSysAdminTableObject.get(methodKeyAccessor);
        // The updatable flag decides whether a difference is accepted or rejected with message
        // 810. Message 810 names the attribute by its XML name.
        boolean update = getUpdate.isUpdatable();
        // Get default value from SA Object
        String defaultValue = getUpdate.getDefaultValue();
        
        // lookup value which contains methodName, paramList and returnType from HashMap
        PXMLSysAdminDynamicLoad getAttr = (PXMLSysAdminDynamicLoad) hmSysAdminExportDynamicLoad.get(methodKeyAccessor);
        // get friendly name from SA Table to be displayed
        String attrName = getAttr.getXMLName();
        // get types for return
        short returnType = getAttr.getReturnType();

        // if this is not an attribute, throw exception
        boolean result = getAttr.getIsElement();
        if (result) {
            throw new DKXMLException(DKMessage.getMessage(808), 808);
        }
        
        // cast the value to a String which will need to get written to XML
        if (returnValue != null) {
            // CM's null is kept as null here. The comparisons below treat it as "no CM value".
            attrValue = castAttrValueToString(returnValue, returnType);
        }

        // store the lowerLevel value in a local var
        String lowerValue = xmlElement.getAttribute(label);
        
        // when it's password field, writing lower level value will not be done.
        if (label.equals("password")) {
            // The password is returned as read from CM, and the lower value is ignored even when
            // it differs.
            return attrValue; 
        }
        
        // check difference between CM and lower level
        if (lowerValue == null || lowerValue == "" || (lowerValue.length() == 0)) { // if no lower value
            if (attrValue == null) { // if no CM value
                attrValue = defaultValue;
            } else { // if CM value exists
                if (!attrValue.equals(defaultValue)) { // if CM value difference from default value
                    
                    if (update) { // update allowed
                        attrValue = defaultValue; 
                    } else { // update not allowed
                        DKLogMessageInserts inserts = new DKLogMessageInserts();
                        inserts.insert(attrName);
                        throw new DKXMLException(DKMessage.getMessage(810), 810, inserts);
                    }
                }
            }
        } else { // if lower value exists
            // A lower value that differs from CM wins only when the table is updatable. Example:
            // CM "5", XML "7" gives "7" if updatable, else message 810. XML "5" returns "5" in
            // both cases.
            if (!lowerValue.equals(attrValue)) { // if lower is diff from CM   
                if (update) { // update allowed 
                    attrValue = lowerValue;
                } else { // update not allowed
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(attrName);
                    throw new DKXMLException(DKMessage.getMessage(810), 810, inserts);
                }
            }
        }
        // May be null only when no lower value exists and the default value is null.
        return attrValue;


    } // end updateCMAttribute    
    
    /**
     * Retrieve the object definition according to the objectType.
     * Not supported here; always throws.
     * 
     * @param objectType the int representation of the Content Manager object type to be retrieved
     * @param name the name of the object to be retrieved
     * @exception DKXMLException always
     */
    public Object retrieveObjectDef(int objectType, String name)
    throws DKException, DKXMLException {
        // This class cannot retrieve object definitions. Callers get message 671 on every call.
        throw new DKXMLException(DKMessage.getMessage(671), 671);
    }
        
    /**
     * <li>List all Content Manager objectNames for the given objectType
     * <li>Not supported here; always throws.
     * <p/>
     * @param objectType int The type of the model object to be listed
     * @exception DKXMLException always
     */
    public String[] listObjectNames(int objectType)
    throws DKException, DKXMLException {
        // Listing is not available here either and always fails with message 671.
        throw new DKXMLException(DKMessage.getMessage(671), 671);
    }
    
    /**
     * <li>Build up the HashMaps that will contain the PXMLSysAdminTable objects,
     * the export and import PXMLSysAdminDynamicLoad objects and, if requested,
     * the dependency objects, keyed by their hash keys
     * <p/>
     * 
     * @param pxmlSATable the array of PXMLSysAdminTable for which to add to the hashMap
     * @param hasForeignKeyConstraints whether dependency keys are added to the dependency HashMap
     * @exception throws DKXMLException if anything goes wrong.
     */
    protected void loadDynamicTableHashMap(PXMLSysAdminTable[] pxmlSATable, boolean hasForeignKeyConstraints)
    throws DKXMLException {
        PXMLSysAdminDynamicLoad export = null;
        PXMLSysAdminDynamicLoad imported = null;
        
        String methodKeyAccessor = null;
        String dependAccessor = null;
        
        // The maps are not cleared, so repeated calls add to them. A key that appears again
        // replaces the earlier entry in every map. A null array fails at the length check. An
        // empty array changes nothing.
        for (int i=0; i<pxmlSATable.length; i++) {
            // find the primary key for this object, also required for the dependency object
            methodKeyAccessor = pxmlSATable[i].getDynamicHashKey();
            dependAccessor = pxmlSATable[i].getDependencyHashKey();
                        
            // create a hashMap of each Table, view, function and load the dynamicLoadObjects into it
            export = pxmlSATable[i].getDynamicExportLoadObject();
            // The export, import and table maps all use the same dynamic hash key.
            // updateCMAttribute depends on that to find matching entries.
            hmSysAdminExportDynamicLoad.put(methodKeyAccessor, export);
            
            if (hasForeignKeyConstraints) {
                // potential dependency defined, add it to the list of objects that determine if object to export
                // is a dependent
                if (dependAccessor != null) {
                    // The dependency map points to the export load object, not the import one, and
                    // is keyed by the dependency key instead.
                    hmDependencyObjects.put(dependAccessor, export);
                }
            }
            
            imported = pxmlSATable[i].getDynamicImportLoadObject();
            hmSysAdminImportDynamicLoad.put(methodKeyAccessor, imported);
            
            // create a hashMap of the pxmlSysAdminTable objects so easy to find the friendly name of an attribute for
            // display purposes when error occurs
            hmSysAdminTableObject.put(methodKeyAccessor, pxmlSATable[i]);
        }
    } // end loadDynamicTableHashMap
    

    
    /**
     * Looks up attribute info for an attribute that is defined in SA table and adds
     * the attribute value to the XML element.
     * <p/>
     * 
     * @param parent parent element node to which the attribute is added
     * @param label label name of object to be get attribute
     * @param obj Object attribute value
    */
    public void getAttrInfoAddToXML (Node parent, String label, Object obj)
            throws DKXMLException {
        // String Object the name of the attribute in generic XML  property attrName;
        String xmlName = null;
        // returnType the attribute returns the correct const value of dataType 
        short returnType;

        // Only the export map is consulted. Entries marked as elements are rejected with message
        // 808, because they cannot be written as attributes.
        PXMLSysAdminDynamicLoad load =
            (PXMLSysAdminDynamicLoad) hmSysAdminExportDynamicLoad.get(label);
        xmlName = load.getXMLName();
        returnType = load.getReturnType();
        boolean result = load.getIsElement();
        if (result) {
            throw new DKXMLException(DKMessage.getMessage(808), 808);
        } else {
            addXMLAttribute(parent, xmlName, obj, returnType);
        } // end else      
    }  // end getAttrInfoAddToXML  

    
    /** 
    * Cast attrValue object's value to a String
    * @param objValue Object Object to work on
    * @param returnType short of attr type 
    * @return String - casted value, or null for an unknown type
    */
    private String castAttrValueToString(Object objValue, short returnType) {
        String attrValue = null;
        // Each code expects one Java type; a mismatched object throws ClassCastException. Any code
        // not listed returns null. The codes must stay in step with castXMLAttrValue so an
        // exported value can be read back.
        switch (returnType) {
            case 3:

                attrValue = ((Short) objValue).toString();
                break;
            case 13:

                attrValue = ((Integer) objValue).toString();
                break;
            case 1:

                attrValue = (String) objValue;
                break;
            case 10:

                attrValue = ((Double) objValue).toString();
                break;
            case 5:

                attrValue = ((Float) objValue).toString();
                break;
            case 6:

                attrValue = ((BigDecimal) objValue).toString();
                break;
            case 4:

                attrValue = ((Long) objValue).toString();
                break;
            case 11:

                // Byte arrays are written as Base64 text. castXMLAttrValue decodes code 11 the
                // same way.
                attrValue = PBase64.encode((byte[]) objValue);
                break;
            case 12:

                attrValue = ((Boolean) objValue).toString();
                break;
            case 7:

                attrValue = PXMLUtil.dateFormat((Date) objValue);
                break;
            case 9:

                attrValue = PXMLUtil.timestampFormat((Timestamp) objValue, false);  
                break;
            case 8:

                attrValue = PXMLUtil.timeFormat((Time) objValue);
                break;
            default:
        }
        return attrValue;
    } // end castAttrValueToString
    
    /**
     * Cast attr value to correct datatype as defined by returnType.
     * If the value cannot be converted, null is returned.
     * <p/>
     * 
     * @param  returnType short dataType
     * @param  attrValue String attribute value
     * @return Object objValue
     */ 
    private static Object castXMLAttrValue(Short returnType, String attrValue) {
        Object objValue = null;
        
        try {
            // Every parse failure is swallowed, and the method returns null. An unlisted code also
            // gives null. A null attrValue gives null for most codes, because the failure is
            // caught below.
            switch (returnType.intValue()) {

                case 12:
                    // Any string other than "true", in any letter case, becomes false rather than
                    // null.
                    objValue = new Boolean(attrValue);
                    break;

                case 11:
                    objValue = PBase64.decode(attrValue);
                    break;
                    
                case 6:

                    objValue = new java.math.BigDecimal(attrValue);
                    break;

                case 10:
                    objValue = new Double(attrValue);
                    break;

                case 5:
                    objValue = new Float(attrValue);
                    break;

                case 4:
                    objValue = new Long(attrValue);
                    break;

                case 13:
                    objValue = new Integer(attrValue);
                    break;

               case 3:
                      objValue = new Short(attrValue);
                      break;

                case 7:
                    objValue = PXMLUtil.dateParse(attrValue);
                    break;

                case 8:
                    objValue = PXMLUtil.timeParse(attrValue);
                    break;

                case 9:
                    objValue = PXMLUtil.timestampParse(attrValue);
                    break;

                case 1:
                     objValue = new String(attrValue);
                     break;
                     
                default:
                    break;
            } // end switch
        } catch (NumberFormatException ne) { // the value wasn't the correct datatype
            // returns objValue, which will be null
        } catch (Exception e) {
            // any other conversion failure also returns null
        }
        return objValue;
        
    } // end castXMLAttrValue
    
    /**
     * Parses the given XML stream into a DOM Document. The DocumentBuilder is configured so that
     * it validates the sysadmin XML document against the sysadmin schema. An EntityResolver
     * resolves references to schemas or DTDs and an ErrorHandler captures validation errors.
     * <p/>
     * 
     * @param fXmlFile	The <tt>InputStream</tt> that represents the sysadmin XML document.
     * @throws DKXMLException if an exception occurred.
     * @return Document The DOM <tt>Document</tt> representation of this XML document.
     */
    public Document parseSysAdminDocument(java.io.InputStream fXmlFile)
    throws DKXMLException {
        // Namespace awareness is required, because the schema is matched by namespace through the
        // external-schemaLocation property below.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
		// The property value is the namespace and the schema location separated by a space, so
		// documents in the CM namespace validate against that schema.
		String xsdLocation = PXMLConstant.DK_XML_CMDSYSADMIN_SCHEMA_LOCATION;
		
		// map the CM namespace to the sysadmin schema location
		factory.setAttribute("http://apache.org/xml/properties/schema/external-schemaLocation", new StringBuffer(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION).append(" ").append(xsdLocation).toString());
		
		// DTD validation and the schema-validation feature are both turned on. These attribute
		// names are recognised by Apache Xerces. setAttribute is outside the try, so a parser that
		// rejects them raises an IllegalArgumentException that is not wrapped.
		factory.setValidating(true);
		factory.setAttribute ("http://apache.org/xml/features/validation/schema", new Boolean(true));
	
	    try {
	        // do not resolve external entities declared in the document
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        // These features are set on the factory before newDocumentBuilder, so the builder
	        // created next has them.
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    
	        // initialize entity resolver and error handler used when parsing the XML
			if (_xmlEntityResolver == null) {
			    // The resolver and the handler are created together on the first parse and reused
			    // by every later parse on this instance.
			    _xmlEntityResolver = new PXMLCMEntityResolver(_ds);
			    _xmlErrorHandler = new PXMLCMErrorHandler();
			}
			
			builder.setEntityResolver(_xmlEntityResolver);
			builder.setErrorHandler(_xmlErrorHandler);
		
            // Calls ErrorHandler if parsing problems for this document.		
            return builder.parse( fXmlFile );
	    } catch(DKXMLException e) {
	        // A DKXMLException raised inside the block keeps its own message and code instead of
	        // being wrapped again.
	        throw e;
	    } catch (Exception e) {
		    // Other failures, including parse errors, are wrapped with the original kept as the
		    // cause.
		    throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
	    }
    } // end parseSysAdminDocument
    
    public Document validate(Document doc) throws DKXMLException, DKException {
        // Performs no checking and returns the same document. Validation happens only when parsing
        // from a stream.
        return doc;
    }
    
    public Document validate(InputStream in) throws DKXMLException, DKException {
        // Validation here is the schema-validating parse itself, and the parsed document is
        // returned.
        return parseSysAdminDocument(in);
    }
    
    /** Get the datastore object for which this PXML import/export class is working on.
     * @return the datastore
     */
    public dkDatastore getDatastore() {
        return _ds;
    }
    
    /** Get the datastoreDef object from which this PXML import/export class is working on.
      */
    public dkDatastoreDef getDatastoreDef() {
        return _dsDef;
    }
    
    /**
     * Returns a short representation of an object type integer
     * <p/>
     * 
     * @param objectType The <tt>int</tt> representation of the object type
     * @return The <tt>String</tt> that is a short friendly name.
     */
    public static String getObjectTypeName(int objectType) {
        // Codes not listed, such as 513 to 518, return "unknown" rather than failing.
        switch (objectType) {            
        case 501:
            return "ADMIN DOMAIN";
        case 502:
            return "PRIVILEGE DEFINITION";
        case 503:
            return "PRIVILEGE GROUP";
        case 504:
            return "PRIVILEGE SET";
        case 505:
            return "ACL DEFINITION";
        case 506:
            return "USER";
        case 507:
            return "USER GROUP DEFINITION";
        case 508:
            return "USER GROUP WITH USER DATA";
        case 509:
            return "USER GROUP WITH USER DATA";
        case 510:
            return "ACL DATA";
        case 511:
            return "LANGUAGE DEFINITION";
        case 512:
            return "LS CONFIGURATION";
        case 519:
            return "LINK TYPE";
        case 520:
            return "MIME TYPE";
        case 521:
            return "SEMANTIC TYPE";
        case 522:
            return "XDO CLASSIFICATION";
        case 524:
            return "SEARCH TEMPLATE";
        case 528:
            return "SERVER CONFIGURATION";
        case 529:
            return "FED ENTITY";
        case 530:
            return "FED SEARCH TEMPLATE";
        case 531:
            return "ATTRIBUTE";
        case 532:
            return "ATTRIBUTE GROUP";
        case 533:
            return "REFERENCE ATTRIBUTE";
        case 534:
            return "ITEMTYPE";
        case 535:
            return "ACTION";
        case 536:
            return "ACTION LIST";
        case 537:
            return "WORKNODE";
        case 538:
            return "WORK BASKET";
        case 539:
            return "COLLECTION POINT";
        case 540:
            return "BUSINESS APPLICATION";
        case 541:
            return "SPLIT WORKNODE";
        case 542:
            return "JOIN WORKNODE";
        case 543:
            return "DECISION POINT";
        case 544:
            return "SUB-PROCESS WORKNODE";
        case 545:
            return "PROCESS";
        case 546:
            return "WORK LIST";
        case 590:
            return "RESOURCE MANAGER DEFINITION";
        case 592:
            return "RESOURCE MANAGER STAGING AREA";
        case 593:
            return "RESOURCE MANAGER CONFIGURATION";
        case 594:
            return "RESOURCE MANAGER SERVER DEFINITION";
        case 595:
            return "RESOURCE MANAGER DEVICE MANAGER";
        case 596:
            return "RESOURCE MANAGER STORAGE CLASS";
        case 597:
            return "RESOURCE MANAGER STORAGE GROUP";
        case 598:
            return "RESOURCE MANAGER MIGRATION POLICY";
        case 599:
            return "RESOURCE MANAGER SMS COLLECTION";
        case 600:
            return "RESOURCE MANAGER FILE SYSTEM VOLUME";
        case 601:
            return "RESOURCE MANAGER VIDEO SYSTEM VOLUME";
        case 602:
            return "RESOURCE MANAGER MEDIA SYSTEM VOLUME";
        case 603:
            return "RESOURCE MANAGER TSM SYSTEM VOLUME";
        case 604:
            return "RESOURCE MANAGER BLOB SYSTEM VOLUME";
        case 605:
            return "RESOURCE MANAGER STORAGE GROUP DATA";
        case 606:
            return "RESOURCE MANAGER SYSTEM VOLUME";
        default:
            return "unknown";
        }
    } // end getObjectTypeName
    
} // end PXMLCommonUtil
