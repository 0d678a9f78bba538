package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Enables you to define an XDO classification
 */
public class DKXDOClassificationDefICM {  
	
  private dkDatastore _ds = null;
  /**
   * The extension is fetched on first use by getAttrGroupId and then reused.
   */
  private transient PDatastoreDefExtICM _aDefImpICM = null;
  private int _id = -1;  
  private String _name = "";
  private String _desc = "";
  private String _attrGroupName = "";
  private int _attrGroupId = -1;
  private String _javaXdoClassName = "";  
  
  /**
   * Keys are Integer codes built from server type and option type: 10, 11, 20 or 21. Values are
   * the compile option strings, and each key holds at most one option.
   */
  private Hashtable _hTable = new Hashtable();

  
  /**
     * Constructs an instance of this DKXDOClassificationDefICM class. 
     * 
     * @param ds A dkDatastore connection handle or any class 
     * that extends dkDatastore.    
     * 
     */
  public DKXDOClassificationDefICM(dkDatastore ds) {
    _ds = ds;
  }
  
  /**
     * Construct a clone copy of this DKXDOClassificationDefICM.  
     * 
     * @param pDef A DKXDOClassificationDefICM object.    
     * 
     */
  public DKXDOClassificationDefICM(DKXDOClassificationDefICM pDef) {
    // A null source leaves every field at its default, including a null datastore.
    if (pDef != null) {
      _id = pDef._id;
      _name = pDef._name;
      _desc = pDef._desc;
      _attrGroupName = pDef._attrGroupName;
      _attrGroupId = pDef._attrGroupId;
      _javaXdoClassName = pDef._javaXdoClassName;
      // The datastore is shared with the source, not duplicated.
      _ds = pDef._ds;
      PDatastoreDefExtICM aDefImpICM = null;
      int tmpInt = 0;
      String tmpStr = "";
      DKDatastoreDefICM dsDef = null;
      // The entries are copied into this object's own table, so adding or removing options later
      // on either object does not affect the other.
      if (pDef._hTable != null && pDef._hTable.size() > 0) {
        for (Enumeration<Integer> enum1 = pDef._hTable.keys() ; enum1.hasMoreElements();) { 
          Integer key = enum1.nextElement();
          String value = (String) pDef._hTable.get(key);
          _hTable.put(key, value);
        }          
      }  
    }
  }
  
  /**
   * Adds the XDO classification definition in the Content Manager repository. 
   * 
   * @exception DKException If the operation fails.  
   * @exception Exception If the operation fails.  
   */
  public void add() 
  	throws DKException,Exception {  
    // Does nothing, and throws nothing, when no datastore is set. On success, _id is replaced by
    // the id returned from the add.
    if (_ds != null) {          	
      _id = ((PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM")).addXdoClassification(this);
    }  	  
  }

  /**
   * Deletes the XDO classification definition from the Content Manager repository. 
   * 
   * @exception DKException If the operation fails.  
   * @exception Exception If the operation fails.  
   */
  public void del() 
  	throws DKException,Exception {  
    // Silently skipped when no datastore is set.
    if (_ds != null) {          	
      ((PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM")).delXdoClassification(this);
    }  	  
  }
  
  /**
   * Updates the XDO classification definition in the Content Manager repository. 
   * 
   * @exception DKException If the operation fails.  
   * @exception Exception If the operation fails.  
   */  
  public void update() 
  	throws DKException,Exception {  
    // Silently skipped when no datastore is set.
    if (_ds != null) {          	
      ((PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM")).updateXdoClassification(this);
    }  	  
  }

  /**
     * Gets the dkDatastore associated for XDO CLassification 
     *
     * @return A dkDatastore object.    
     * 
     */
  public dkDatastore getDatastore() {
    return _ds;
  }

  /**
     * Sets the dkDatastore associated for XDO CLassification 
     *
     * @param ds A dkDatastore object.    
     * 
     */  
  public void setDatastore(dkDatastore ds) {
    _ds = ds;
  }


  /**
     * Gets the XDO Classification internal ID. 
     *
     * @return The XDO Classification ID.    
     * 
     */
  public int getId() {
    return _id;
  }

  /**
     * Sets the XDO Classification internal ID. 
     *
     * @param id The XDO Classification ID.    
     * 
     */
  public void setId(int id) {
    _id = id;
  }
  
  /**
     * Gets the XDO Classification name. 
     *
     * @return The XDO Classification name.    
     * 
     */
  public String getName() {
    return _name;
  }
  
  /**
     * Sets the XDO Classification name. 
     *
     * @param name The XDO Classification name.    
     * 
     */  
  public void setName(String name) {
    _name = name;
  }
  
  /**
     * Gets the XDO Classification description. 
     *
     * @return The XDO Classification description.    
     * 
     */
  public String getDescription() {
    return _desc;
  }  

  /**
     * Sets the XDO Classification description. 
     *
     * @param desc The XDO Classification description.    
     * 
     */
  public void setDescription(String desc) {
    _desc = desc;
  }

  /**
    * Gets the attribute group name associated with this XDO Classification 
    *
    * @return The attribute group name.    
    * 
    */
  public String getAttrGroupName() {
    try 
    {
      // With a null datastore this throws NullPointerException. That exception is caught below and
      // the current name is returned.
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
      // A lookup happens only when the name is empty; a non-empty name is returned without
      // checking it against the id. The fast lookup by id is tried first, and the full group
      // retrieval is the fallback.
      if (_attrGroupName == null || _attrGroupName.length() == 0) {
        _attrGroupName = dsDef.getAttrGroupNameById(_attrGroupId);
        if(_attrGroupName == null || _attrGroupName.length() == 0) {
          _attrGroupName = dsDef.retrieveAttrGroup(_attrGroupId).getName();
        }
      }
    } catch (DKException e) {
    	// lookup failed, the current name is returned
    } catch (Exception e) {
    	// lookup failed, the current name is returned
    }
    
    return _attrGroupName;
  }

  /**
    * Sets the attribute group name associated with this XDO Classification 
    *
    * @param attrName The attribute group name.    
    * 
    */  
  public void setAttrGroupName(String attrName) {
    // Only a different name is applied. Resetting the id to -1 makes getAttrGroupId resolve the id
    // from the new name. Setting the same name keeps the id, and nothing changes while the current
    // name is null.
    if(_attrGroupName != null && !_attrGroupName.equals(attrName)) {
      _attrGroupName = attrName;
      _attrGroupId = -1;
    }
  }  
  
  /**
    * Gets the attribute group Id associated with this XDO Classification 
    *
    * @return The attribute group Id.    
    * @exception DKException
    * @exception Exception
    */
  public int getAttrGroupId() 
  	throws DKException, Exception {
    // The id is resolved only when it is -1 and a name is present, and the result is cached in
    // _attrGroupId. An empty name leaves the id at -1.
    if (_attrGroupId == -1) {
      if(_attrGroupName != null && _attrGroupName.length() > 0) {
        // The extension is fetched once and reused. A datastore must be set by the time the id has
        // to be resolved from the name.
        if (_aDefImpICM == null && _ds != null) { 
          _aDefImpICM = (PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
        };
        // 6 is the attribute group type
        _attrGroupId = _aDefImpICM.retrieveID( (short) 6,_attrGroupName );
      }
    }
    return _attrGroupId;
  }

  /**
    * Sets the attribute group Id associated with this XDO Classification. This method is an internal 
    * only method. Do not call this method unless you know what you are doing.
    *
    * @param attrId The attribute group Id.  Call to this method might 
    * cause the sync problem of the associated attribute group Id/name in the CM system.
    */    
  public void setAttrGroupId(int attrId) {
      _attrGroupId = attrId;
  }

  /**
    * Gets the logical file name of the generated XDO Java class for this XDO Classification 
    *
    * @return The logical file name as the path to the base part scClass and psClass.    
    * 
    */
  public String getJavaXdoClassName() {
    	return _javaXdoClassName;
  }

  /**
    * Sets the logical file name of the generated XDO Java class for this XDO Classification 
    *
    * @param javaXdoClassName The logical file name as the path to the base part scClass and psClass.    
    * 
    */  
  public void setJavaXdoClassName(String javaXdoClassName) {
    	_javaXdoClassName = javaXdoClassName;
  }  
    
  /**
     * Adds a compile option on a specific CM server system type. Compile option will be used when generating a XDO Java class.
     *  
     * Each system type only has one option registered. If this call is invoked multiple times in the same system type, the first 
     * call will take place; the subsequent call will throw DKUsageError.
     *
     * @param serverType The server type, 1 or 2.
     * @param optionType The option type, 0 or 1.
     * @param option The compile option.
    */
  public void addCompileOptionForSystemTypeOnFactory(short serverType, short optionType, String option)
   	throws DKException {
    // Both arguments are validated before the table is read, so invalid input throws without
    // changing any registered option.
    if ( serverType != 1  
          && serverType != 2 ) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);   	
    }
    if ( optionType != 0 
      	  && optionType != 1 ) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);   	  	  	
    }
    // The key is serverType * 10 + optionType. For example, server type 2 with option type 1 gives
    // key 21.
    int tmpInt = 0;
    if (serverType ==  1
      	  && optionType ==  0 ) {
    	  tmpInt = 10;
    } else if (serverType ==  1
  	  	  && optionType ==  1 ) {
  	  tmpInt = 11;
    } else if (serverType ==  2
  	  	  && optionType ==  0 ) {
  	  tmpInt = 20;
    } else if (serverType ==  2
  	  	  && optionType ==  1 ) {
  	  tmpInt = 21;  	  
    }

    Integer key = new Integer(tmpInt);
    String value = (String)_hTable.get(key);
    // The first registration wins. A second call for the same pair throws and keeps the original
    // option. Hashtable rejects a null option with NullPointerException.
    if (value == null) {
      _hTable.put(key, option);	
    } else {
      String msg = DKMessage.getMessage(303);
      msg = msg + "- the compile option for the system type already existed";
      throw new DKUsageError(msg, 303);
    }   
  }

  /**
     * Removes a compile option on a specific CM server system type.
    */  
  
  public void removeCompileOptionForSystemType(short serverType, short optionType)
  	throws DKException {
    if ( serverType != 1  
        && serverType != 2 ) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);   	
    }
    if ( optionType != 0 
    	  && optionType != 1 ) {
    throw new DKUsageError(DKMessage.getMessage(303), 303);   	  	  	
    }
   
    // Same key encoding as in addCompileOptionForSystemTypeOnFactory. For example, 1 and 0 give
    // key 10.
    int tmpInt = 0;
    if (serverType ==  1
    	  && optionType ==  0 ) {
    	  tmpInt = 10;
    } else if (serverType ==  1
  	  	  && optionType ==  1 ) {
  	  tmpInt = 11;
    } else if (serverType ==  2
  	  	  && optionType ==  0 ) {
  	  tmpInt = 20;
    } else if (serverType ==  2
  	  	  && optionType ==  1 ) {
  	  tmpInt = 21;  	  
    }

    Integer key = new Integer(tmpInt);
    String value = (String)_hTable.get(key);
    // Removing a pair that was never added throws rather than succeeding silently.
    if (value != null) {
      _hTable.remove(key);	
    } else {
      String msg = DKMessage.getMessage(303);
      msg = msg + "- the compile option for the system type not exist";
      throw new DKUsageError(msg, 303);
    }   	
  }

  /**
     * Returns the compile options collection (buffered locally) defined on different ICM Server system types.
     * <p>
     * The collection is a collection of <code>String[3]</code>. Each String[3] has the 3 
     * strings in the following order:
     * first string - server type -> 1 or 2,
     * second string - option type -> 0 or 1,
     * third string - the actual option value
     * 
     * @return The collection of Server System type and compile options
     * @exception DKException If failed
     * @exception Exception If failed
     */
  public  dkCollection listCompileOptionForSystemType() 
  	throws DKException, Exception {
	dkCollection aColl = new DKSequentialCollection();
	
    // Hashtable enumeration order is unspecified, so entries come back in no particular order.
    Enumeration en = _hTable.keys();
    while(en.hasMoreElements()) {
      // Each entry gets its own array, which turns the integer key back into the server type and
      // option type strings.
      String[] strs = new String[3];
 	  Integer key = (Integer)en.nextElement();
	  int intKey = key.intValue();
	  String value = (String)_hTable.get(key);
	  // Keys other than the four codes are skipped. Only those four are ever stored by the add
	  // method.
	  if (intKey == 10) {
	  	strs[0] = "1";
   	  	strs[1] = "0";
   	  	strs[2] = value;
   	  	aColl.addElement(strs);		  	
	  } else if (intKey == 11) {
   	  	strs[0] = "1";
	    strs[1] = "1";
	    strs[2] = value;
	    aColl.addElement(strs);		  
	  } else if (intKey == 20) {
  	  	strs[0] = "2";
	    strs[1] = "0";
	    strs[2] = value;
	    aColl.addElement(strs);		  
	  } else if (intKey == 21) {
    	strs[0] = "2";    	
	    strs[1] = "1";
	    strs[2] = value;
	    aColl.addElement(strs);		  
	  }
	}
	return aColl;
  } 

  //copyright statement
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
