package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PAttrInfoStructDL;
import com.ibm.mm.sdk.internal.PClassAttrStructDL;
import com.ibm.mm.sdk.internal.PClassInfoStructDL;

/**
 * Loads the index class and attribute information through native calls on first use and caches
 * them. cleanUp releases the native class info and clears the cache.
 */
public class PIndexClassDefDL implements DKConstantDL, DKMessageIdDL
{

    /**
     * Constructor that takes the session handle as parameter.
     *
     * @param indexClassName
     * @param indexClassID 
     * @param indexOrView
     * @param currentViewID
     * @param hSession
     */
    public PIndexClassDefDL(String indexClassName, short indexClassID, short indexOrView, short currentViewID, int hSession)
    {
	_hSession = hSession;
	_indexClassID = indexClassID;
	_indexClassName = indexClassName;
	_indexOrView = indexOrView;
	_currentViewID = currentViewID;
	// The base index starts equal to the current view ID, and nothing in this class changes it
	// afterwards.
	_baseIndex = currentViewID; // by default
	_classInfo = null;
	_attrInfo = null;
	_ddoDef = null;
    }

    /**
     * Only native loads made after this call use the new session. Information already cached is
     * not reloaded.
     */
    public void setHandle(int hSession)
    {
	_hSession = hSession;
    }

    /**
     * getter for Index Class id
     * @return Index Class id
     */
    public short id()
    {
	return _indexClassID;
    }

    /**
     * getter for Index Class name
     * @return Index Class Name
     */
    public String name()
    {
	return _indexClassName;
    }

    /**
     * setter for the class info structure
     * @param classInfo
     */
    public void setClassInfo(PClassInfoStructDL classInfo)
    {
	_classInfo = classInfo;
    }

    /**
     * getter for the class info structure
     * @return PClassInfoStructDL
     */
    public PClassInfoStructDL getClassInfo() throws DKDatastoreAccessError
    {
	if (_classInfo == null)
	{
	    _loadClassInfo();
	}
	return _classInfo;
    }

    /**
     * setter for the attr info structure array
     * @param attrInfo
     */
    public void setAttrInfo(PAttrInfoStructDL attrInfo[])
    {
	_attrInfo = attrInfo;
    }

    /**
     * getter for attr info structure array
     * @return PAttrInfoStruct array
     */
    public PAttrInfoStructDL[] getAttrInfo() throws DKDatastoreAccessError
    {
	// Class info must be loaded before attribute info, because _loadAttrInfo sizes its array from
	// _classInfo.usNbrAttrIds.
	if (_attrInfo == null)
	{
	    if (_classInfo == null)
	    {
		_loadClassInfo();
	    }
	    _loadAttrInfo();
	}
	return _attrInfo;
    }

    /**
     * getter for attribute id given its name
     * @param attrName
     * @return return the attribute id given its name
     */
    public short attrId(String attrName) throws DKDatastoreAccessError
    {
	// The same ordering applies: class info first, then attribute info, each loaded only when
	// missing.
	if (_classInfo == null)
	{
	    _loadClassInfo();
	    _loadAttrInfo();
	}
	else if (_attrInfo == null)
	{
	    _loadAttrInfo();
	}

	short attrID;

	// Linear search by name that returns the matching attribute's usAttrId, not its position. It
	// returns 0 when no name matches.
	for (attrID = 0; attrID < _classInfo.usNbrAttrIds; attrID++)
	{
	    if (attrName.equals(_attrInfo[attrID].szAttributeName))
	    {
		return _classInfo.pClassAttrStruct[attrID].usAttrId;
	    }
	}
	return 0;
    }

    /**
     * getter for attribute name given its id number
     * @param attrID
     * @return return the attribute name given its id number
     */
    public String attrName(short attrID) throws DKDatastoreAccessError
    {
	if (_classInfo == null)
	{
	    _loadClassInfo();
	    _loadAttrInfo();
	}
	else if (_attrInfo == null)
	{
	    _loadAttrInfo();
	}

	// The argument is used as a position in the attribute array, not compared with usAttrId.
	// Positions outside 0 to usNbrAttrIds - 1 return null.
	if ((attrID >= 0) && (attrID < _classInfo.usNbrAttrIds))
	{
	    return _attrInfo[attrID].szAttributeName;
	}
	else
	{
	    return null;
	}
    }

    /**
     * setter for the DKDDODef
     * @param ddoDef
     */
    public void setDDODef(DKDDODef ddoDef)
    {
	_ddoDef = ddoDef;
    }

    /**
     * getter for the default DKDDODef format for an index class
     * @return DKDDODef for an index class
     */
    public DKDDODef getDDODef() throws DKUsageError, DKDatastoreAccessError
    {
	if (_ddoDef == null)
	{
	    if (_classInfo == null)
	    {
		_loadClassInfo();
		_loadAttrInfo();
	    }
	    else if (_attrInfo == null)
	    {
		_loadAttrInfo();
	    }
	    // The DDO definition needs both class and attribute info, so both are ensured above before
	    // it is built.
	    _createDDODef();
	}
	return _ddoDef;
    }

    /**
     * getter for the index or view
     * @return index or view 
     */
    public short type()
    {
	return _indexOrView;
    }


    /**
     * getter for the base index class id
     * @return base index class id
     */
    public short baseIndexClassID()
    {
	return _baseIndex;
    }


    /**
     * getter for the current view id
     * @return current view id
     */
    public short getCurrentViewID()
    {
	return _currentViewID;
    }

    /**
     * setter for the current view id
     * @param i view id
     */
    public void setCurrentViewID(short i)
    {
	_currentViewID = i;
    }

    /**
     * getter for extRC
     * @return extRC
     */
    public int getExtRC()
    {
	return _extrc;
    }

    /**
     * setter for extRC
     * @param i extrc
     */
    public void setExtRC(int i)
    {
	_extrc = i;
    }

    /**
     * getter for ExtReason
     * @return extreason
     */
    public int getReason()
    {
	return _extreason;
    }

    /**
     * setter for ExtReason
     * @param i extreason
     */
    public void setReason(int i)
    {
	_extreason = i;
    }

    /**
     * for internal use
     *
     * create the default DKDDODef format for an index class
     * @return void
     */
    private void _createDDODef() throws DKUsageError
    {
	// Adds one data item per attribute in library order, each with type, attribute-id and
	// access-right properties. The nullable property is added only for attributes that are not
	// required.
	_ddoDef = new DKDDODef(_classInfo.usNbrAttrIds);

	for (short i = 0; i < _classInfo.usNbrAttrIds; i++)
	{
	    short index = _ddoDef.addData(_attrInfo[i].szAttributeName);

	    Short type = new Short(_attrInfo[i].usAttrType);
	    _ddoDef.addDataProperty(index, "type", type);

	    Integer attrID = new Integer((int) _classInfo.pClassAttrStruct[i].usAttrId);
	    _ddoDef.addDataProperty(index, "attribute-id", attrID);

	    Integer accessRight = new Integer(_classInfo.pClassAttrStruct[i].fAttrAccess);
	    _ddoDef.addDataProperty(index, "access-right", accessRight);

	    boolean nullable;
	    nullable = (_classInfo.pClassAttrStruct[i].fAttrRequiredField ==
			false);

	    if (nullable)
	    {
		Boolean isNullable = new Boolean(nullable);
		_ddoDef.addDataProperty(index, "nullable", isNullable);
	    }
	    // Sets the same object type on every pass, so the result does not depend on the attribute
	    // count.
	    _ddoDef.setObjectType(_indexClassName);
	}
    }

    /**
     * for internal use
     *
     * load the class info structure from the library for an index class
     * @return void
     */
    private void _loadClassInfo() throws DKDatastoreAccessError
    {
	PClassInfoStructDL classInfo = new PClassInfoStructDL(1);
	PClassAttrStructDL pud = new PClassAttrStructDL(false, 2, (short) 1);
        // The native call fills classInfo with the native results, including extrc and extreason,
        // which are used in the error message below.
        int retCode = cNativeLoadClassInfo(_hSession, _indexClassID, _indexOrView, classInfo, pud);
	if (retCode != 0)
	{
            // The message combines text 384 with the native function name, the return code, the
            // extended return code and the reason code.
            String errorMessage = "";
            
            errorMessage = DKMessage.getMessage(384);
            errorMessage +=  "SimLibGetClassInfo, [FRN="; 
            errorMessage += (new Integer(retCode)).toString();
            errorMessage += ",ExtRC="; 
            errorMessage += classInfo.extrc;
            errorMessage += ",ReasonCode="; 
            errorMessage += classInfo.extreason;
            errorMessage += "]"; 
	    throw new DKDatastoreAccessError(errorMessage, 384);
	}
	_classInfo = classInfo;
    }
	

    /**
     * for internal use
     *
     * load the attr info structure from the library for an index class
     * @return void
     */
    private void _loadAttrInfo() throws DKDatastoreAccessError
    {
	int fAttrIsSearchOnly = 1;
	int fHasControlTable = 0;
	int usCntlTableDispLength = 1;

	// Sized from the class info count, so with zero attributes the array is empty.
	_attrInfo = new PAttrInfoStructDL[_classInfo.usNbrAttrIds];
	PAttrInfoStructDL cNativeAttr = new PAttrInfoStructDL();
	int retCode = cNativeLoadAttrInfo(_hSession, _classInfo, cNativeAttr);
	if (retCode != 0)
	{
            String errorMessage = "";
            
            errorMessage = DKMessage.getMessage(384);
            errorMessage +=  "SimLibGetAttrInfo, [FRN=";
            errorMessage += (new Integer(retCode)).toString();
            errorMessage += ",ExtRC="; 
            errorMessage += _classInfo.extrc;
            errorMessage += ",ReasonCode="; 
            errorMessage += _classInfo.extreason;
            errorMessage += "]"; 
	    throw new DKDatastoreAccessError(errorMessage, 384);
	}
    }

    /**
     * Frees the native structures once and clears the reference, so neither a later cleanUp nor
     * finalize frees them again. Getters that find _classInfo null load it again.
     */
    public void cleanUp()
    {
	if (_classInfo != null)
	{
	    cNativeDestructor(_classInfo.cNativeClassInfoStruct, _classInfo.cNativeAttrInfoStruct);
	    _classInfo = null;
	}
    }
    
    /**
     * Releases the native structures only if cleanUp has not already done so.
     */
    protected void finalize() throws Throwable
    {
	if (_classInfo != null)
	{
	    cNativeDestructor(_classInfo.cNativeClassInfoStruct, _classInfo.cNativeAttrInfoStruct);
	    _classInfo = null;
	}
	// finalize superclass
	super.finalize();
    }

    private native int cNativeLoadClassInfo(int iSessId, short nounId, short
					    flNounType,
					    PClassInfoStructDL
					    pClassInfoStruct,
					    PClassAttrStructDL pClassAttr);

    private native int cNativeLoadAttrInfo(int iSessId, PClassInfoStructDL
					   pClassInfoStruct, PAttrInfoStructDL
					   cNativeAttrInfo);

    private native int cNativeDestructor(int pClassInStruct, int pAttInfStruct);

    /**
     * The native library is loaded when the class is initialized. Without it, class loading fails
     * with UnsatisfiedLinkError.
     */
    static
    {
	System.loadLibrary("cmbdsdl81");
    }

    // attributes
    private int _hSession;
    private short _indexClassID;
    private String _indexClassName;
    private short _indexOrView;  // index class or view
    private short _baseIndex; // base index id
    private short _currentViewID; 
    private PClassInfoStructDL _classInfo = null;
    private PAttrInfoStructDL[] _attrInfo = null;
    private DKDDODef _ddoDef = null;
    private int _extrc = 0;
    private int _extreason = 0;

    private static final String copyright = "\n\nLicensed Materials - " +
                                            "Property of Acme\n" +
      "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
