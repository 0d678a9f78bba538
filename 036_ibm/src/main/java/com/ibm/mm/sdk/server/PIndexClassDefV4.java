package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PAttrInfoStructV4;
import com.ibm.mm.sdk.internal.PClassAttrStructV4;
import com.ibm.mm.sdk.internal.PClassInfoStructV4;

/**
 * Loads the index class and attribute information through native calls the first time a getter
 * needs them and caches both. cleanUp releases the native class info and clears that cache.
 */
public class PIndexClassDefV4 implements DKConstantV4, DKMessageIdV4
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
    public PIndexClassDefV4(
        String indexClassName,
        short indexClassID,
        short indexOrView,
        short currentViewID,
        int hSession)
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
     * getter for Index Class description
     * @return Index Class description
     */
    public String description()
    {
        return _description;
    }

    /**
     * setter for the class info structure
     * @param classInfo
     */
    public void setClassInfo(PClassInfoStructV4 classInfo)
    {
        _classInfo = classInfo;
    }

    /**
     * getter for the class info structure
     * @return PClassInfoStructV4
     */
    public PClassInfoStructV4 getClassInfo() throws DKDatastoreAccessError
    {
        if (_classInfo == null)
            _loadClassInfo();
        return _classInfo;
    }

    /**
     * setter for the attr info structure array
     * @param attrInfo
     */
    public void setAttrInfo(PAttrInfoStructV4 attrInfo[])
    {
        _attrInfo = attrInfo;
    }

    /**
     * getter for attr info structure array
     * @return PAttrInfoStructV4 array
     */
    public PAttrInfoStructV4[] getAttrInfo() throws DKDatastoreAccessError
    {
        // Class info is loaded before attribute info, because _loadAttrInfo reads usNbrAttrIds
        // from _classInfo.
        if (_attrInfo == null)
        {
            if (_classInfo == null)
                _loadClassInfo();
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
        // Both structures are loaded here when class info is missing. Only attribute info is
        // loaded when class info is present but attribute info is not.
        if (_classInfo == null)
        {
            _loadClassInfo();
            _loadAttrInfo();
        }
        else if (_attrInfo == null)
            _loadAttrInfo();

        short attrID;
        // Linear search by name that returns the server attribute ID of the first match, not its
        // position. It returns 0 when nothing matches.
        for (attrID = 0; attrID < _classInfo.usNbrAttrIds; attrID++)
        {
            if (attrName.equals(_attrInfo[attrID].szAttributeName))
                return _classInfo.pClassAttrStruct[attrID].usAttrId;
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
            _loadAttrInfo();

        // attrID is treated as a position in the attribute array, not as a server attribute ID.
        // Anything outside 0 to usNbrAttrIds - 1 gives null.
        if ((attrID >= 0) && (attrID < _classInfo.usNbrAttrIds))
            return _attrInfo[attrID].szAttributeName;
        else
            return null;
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
            // Built only once both class and attribute info are available. The result is cached
            // until replaced through setDDODef.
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
     * for internal use
     *
     * create the default DKDDODef format for an index class
     * @return void
     */
    private void _createDDODef() throws DKUsageError
    {
        // One data item per attribute in library order, each with type, attribute-id and
        // access-right properties. The nullable property is added only when the attribute is not
        // required.
        _ddoDef = new DKDDODef(_classInfo.usNbrAttrIds);
        for (short i = 0; i < _classInfo.usNbrAttrIds; i++)
        {
            short index = _ddoDef.addData(_attrInfo[i].szAttributeName);
            Short type = new Short(_attrInfo[i].usAttrType);
            _ddoDef.addDataProperty(index, "type", type);
            Integer attrID = new Integer((int)_classInfo.pClassAttrStruct[i].usAttrId);
            _ddoDef.addDataProperty(index, "attribute-id", attrID);
            Integer accessRight =
                new Integer(_classInfo.pClassAttrStruct[i].fAttrAccess);
            _ddoDef.addDataProperty(index, "access-right", accessRight);
            boolean isNullable;
            isNullable =
                (_classInfo.pClassAttrStruct[i].fAttrRequiredField == false);

            if (isNullable)
            {
                Boolean nullable = new Boolean(isNullable);
                _ddoDef.addDataProperty(index, "nullable", nullable);
            }
            // Sets the same object type on every pass, so the result is the same whatever the
            // attribute count.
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
        PClassInfoStructV4 classInfo = new PClassInfoStructV4(1);
        PClassAttrStructV4 pud =
            new PClassAttrStructV4(false, 2, (short)1);
        // Unlike the DL variant, a failure here reports only the return code, without extended
        // return or reason codes.
        int retCode =
            cNativeLoadClassInfo(
                _hSession,
                _indexClassID,
                _indexOrView,
                classInfo,
                pud);
        //throw exception if non 0 return code
        if (retCode != 0)
            throw new DKDatastoreAccessError(
                DKMessage.getMessage(384)
                    + "SimLibGetClassInfo, rc = "
                    + retCode,
                384);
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
        _attrInfo = new PAttrInfoStructV4[_classInfo.usNbrAttrIds];
        PAttrInfoStructV4 cNativeAttr = new PAttrInfoStructV4();
        int retCode = cNativeLoadAttrInfo(_hSession, _classInfo, cNativeAttr);
        //throw exception if non 0 return code
        if (retCode != 0)
            throw new DKDatastoreAccessError(
                DKMessage.getMessage(384)
                    + "SimLibGetAttrInfo, rc = "
                    + retCode,
                384);
    }

    /**
     * Frees the native structures once and clears the reference, so neither a second cleanUp nor
     * finalize frees them again. Getters that find _classInfo null reload it.
     */
    public void cleanUp()
    {
        if (_classInfo != null)
        {
            cNativeDestructor(
                _classInfo.cNativeClassInfoStruct,
                _classInfo.cNativeAttrInfoStruct);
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
            cNativeDestructor(
                _classInfo.cNativeClassInfoStruct,
                _classInfo.cNativeAttrInfoStruct);
            _classInfo = null;
        }
        // finalize superclass
        super.finalize();
    }

    private native int cNativeLoadClassInfo(
        int iSessId,
        short nounId,
        short flNounType,
        PClassInfoStructV4 pClassInfoStruct,
        PClassAttrStructV4 pClassAttr);

    private native int cNativeLoadAttrInfo(
        int iSessId,
        PClassInfoStructV4 pClassInfoStruct,
        PAttrInfoStructV4 cNativeAttrInfo);

    private native int cNativeDestructor(int pClassInStruct, int pAttInfStruct);

    /**
     * The native library is loaded at class initialization. If it is missing, using the class
     * fails with UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("cmbdsv481");
    }

    // attributes
    private int _hSession;
    private short _indexClassID;
    private String _indexClassName;
    private short _indexOrView;  // index class or view

    private short _baseIndex; // base index id
    private String _description = "";
    private short _currentViewID; 
    private PClassInfoStructV4 _classInfo = null;
    private PAttrInfoStructV4[] _attrInfo = null;
    private DKDDODef _ddoDef = null;

    private static final String copyright = "\n\nLicensed Materials - " +
                                            "Property of Acme\n" +
      "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
