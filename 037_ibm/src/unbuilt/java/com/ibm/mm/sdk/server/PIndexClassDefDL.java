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
 * Definition of one index class or view in a session. Class info, attribute info and the DDO
 * definition are fetched through native calls on first use and then cached.
 */
public class PIndexClassDefDL implements DKConstantDL, DKMessageIdDL {


    private int _hSession;
    private short _indexClassID;
    private String _indexClassName;
    private short _indexOrView;
    private short _baseIndex;
    private short _currentViewID;


    // constructor
    public PIndexClassDefDL( String indexClassName,
                             short indexClassId,
                             short indexOrView,
                             short currentViewID,
                             int hSession ) {

     _hSession = hSession;
     _indexClassID = indexClassId;
     _indexClassName = indexClassName;
     _indexOrView = indexOrView;
     _currentViewID = currentViewID;
     // The base index starts as the view id given here; setCurrentViewID changes only
     // _currentViewID.
     _baseIndex = currentViewID;
     _classInfo = null;
     _attrInfo = null;
     _ddoDef = null;
    }


    // set the session handle
    public void setHandle( int hSession ) {
      // Later native loads use this session handle.
      _hSession = hSession;
    }

    // methods to access private fields

    // get class id
    public short id() {
        return( _indexClassID );
    }

    // get class name
    public String name() {
        return( _indexClassName );
    }

    // set the class info field
    public void setClassInfo( PClassInfoStructDL classInfo ) {
        _classInfo = classInfo;
    }

    // get the class info field - fields are loaded if not already loaded
    public PClassInfoStructDL getClassInfo() throws DKDatastoreAccessError {

        // The native load runs only while the field is null; setClassInfo can supply the value and
        // skip it.
        if ( _classInfo == null ) {
             _loadClassInfo();
        }

        return( _classInfo );
    }

    // set the attr info field
    public void setAttrInfo( PAttrInfoStructDL[] attrInfo ) {
        _attrInfo = attrInfo;
    }

    // get the attr info field - fields loaded if not already loaded
    public PAttrInfoStructDL[] getAttrInfo() throws DKDatastoreAccessError {

        if ( _attrInfo == null ) {
         // load the class info field if necessary
             if ( _classInfo == null ) _loadClassInfo();
             _loadAttrInfo();
        }

        return( _attrInfo );
    }

    // find an attributes ID given its name
    public short attrId( String attrName ) throws DKDatastoreAccessError {

        short attrID = 0;    // initialize to invalid ID for not found

        // first try to load the class info
        // and then the attr info field since we'll
        // need those to search
        if ( _classInfo == null ) {
            _loadClassInfo();
            _loadAttrInfo();
        } else if ( _attrInfo == null ) {
            _loadAttrInfo();
        }


        // Linear search by exact name. The result is the stored attribute id, and 0 means no
        // match.
        for ( short i=0; i < _classInfo.usNbrAttrIds; i++ ) {
            if ( attrName.equals(_attrInfo[i].szAttributeName) ) {
                attrID = _classInfo.pClassAttrStruct[i].usAttrId;
                break;
            }
        }

        return( attrID );
    }

    // find an attribute name given its attID
    public String attrName( short attrID ) throws DKDatastoreAccessError {

        String attrName = null;  // initialize to null in case attr not found

        // first try to load the class info and then the attr info fields
        // since we'll need those to search
        if ( _classInfo == null ) {
            _loadClassInfo();
            _loadAttrInfo();
        } else if ( _attrInfo == null ) {
            _loadAttrInfo();
        }

        // Here attrID is a position in the attribute list, 0..usNbrAttrIds-1, not a stored
        // attribute id; outside that range null is returned.
        if ( (attrID >= 0) && (attrID < _classInfo.usNbrAttrIds) )
           attrName = _attrInfo[attrID].szAttributeName;

        return( attrName );
    }

    // set the DDODef field
    public void setDDODef( DKDDODef ddoDef ) {
      _ddoDef = ddoDef;
    }

    // get the DDODef field
    public DKDDODef getDDODef() throws DKUsageError, DKDatastoreAccessError {

      if ( _ddoDef == null ) {

       if ( _classInfo == null ) {
           _loadClassInfo();
           _loadAttrInfo();
       } else if ( _attrInfo == null ) {
           _loadAttrInfo();
       }

       // Built once from both info structures; later calls return the cached definition until
       // setDDODef replaces it.
       _createDDODef();
      }

      return ( _ddoDef );
    }

    // is this a collection or a view
    public short type() {
        return( _indexOrView );
    }

    // get the base index class ID
    public short baseIndexClassID() {
        return( _baseIndex );
    }

    // get the current view ID
    public short getCurrentViewID() {
        return( _currentViewID );
    }

    // set the current view ID
    public void setCurrentViewID( short viewID ) {
       _currentViewID = viewID;
    }

    // get the external return code
    public int getExtRC() {
      return( _extrc );
    }

    // set the external return code
    public void setExtRC( int extrc ) {
      _extrc = extrc;
    }

    // get the reason code
    public int getReason() {
      return( _extreason );
    }

    // set the reason code
    public void setReason( int extreason ) {
      _extreason = extreason;
    }


    // helper function to create the DDO definition
    // of a class/view
    private void _createDDODef() throws DKUsageError {

       // create a new DDO def and add attrs as data
       _ddoDef = new DKDDODef( _classInfo.usNbrAttrIds );

       Short  shortType;
       Integer intType;
       Boolean boolType;

       // initialize attrs as data
       for ( short i=0; i < _classInfo.usNbrAttrIds; i++ ) {
             // The id returned by addData keys every property set below.
             short attrID = _ddoDef.addData((_attrInfo[i].szAttributeName));

             // set type property
             shortType = new Short( _attrInfo[i].usAttrType );
             _ddoDef.addDataProperty( attrID, "type", shortType );

             // set attribute ID property
             intType = new Integer( _classInfo.pClassAttrStruct[i].usAttrId );
             _ddoDef.addDataProperty( attrID, "attribute-id", intType );

             // set access right property
             intType = new Integer( _classInfo.pClassAttrStruct[i].fAttrAccess );
             _ddoDef.addDataProperty(attrID, "access-right", intType );

             // set nullable property
             boolean nullable = ! _classInfo.pClassAttrStruct[i].fAttrRequiredField;
             // Required attributes get no nullable property at all; only optional ones get
             // nullable=true.
             if ( nullable ) {
                 boolType = new Boolean( nullable );
                 _ddoDef. addDataProperty( attrID, "nullable", boolType );
             }

             // set object/document type
             _ddoDef.setObjectType( _indexClassName );
        }
     }


     // helper method to load the class information structure
     private void _loadClassInfo() throws DKDatastoreAccessError {

       int retcode; // value returned from cNativeLoadClassInfo call
       String errMsg; // error message

       // construct some empty params to be passed in to simlib function
       PClassInfoStructDL tmpClassInfo = new PClassInfoStructDL(1);
       PClassAttrStructDL tmpClassAttr = new PClassAttrStructDL(
                                             false, 2, (short)1 );

       retcode =
           cNativeLoadClassInfo( _hSession, _indexClassID, _indexOrView,
                                 tmpClassInfo, tmpClassAttr );

       // The codes come from the native call's output. For retcode 5, extrc 2 and reason 7, the
       // text after message 384 is "SimLibGetClassInfo, [FRN=5,ExtRC=2,ReasonCode=7]".
       if ( retcode != 0  ) {

            // error occurred, throw exception
            errMsg = DKMessage.getMessage(384);
            errMsg += "SimLibGetClassInfo, [FRN=";
            errMsg += retcode;
            errMsg += ",ExtRC=";
            errMsg += tmpClassInfo.extrc;
            errMsg += ",ReasonCode=";
            errMsg += tmpClassInfo.extreason;
            errMsg += "]";
            throw new DKDatastoreAccessError( errMsg,
                                              384 );
       }
       _classInfo = tmpClassInfo;
     }


     // helper method to load the attribute information
     private void _loadAttrInfo() throws DKDatastoreAccessError {

       int retcode; // value returned from the native method call
       String errMsg; // error message


       // initialize a new attr info at native level
       // and a new java level array of attrs
       _attrInfo = new PAttrInfoStructDL[ _classInfo.usNbrAttrIds ];
       PAttrInfoStructDL tmpAttrInfo = new PAttrInfoStructDL();

       // Reads from _classInfo; on failure the external and reason codes are read back from
       // _classInfo too.
       retcode =
          cNativeLoadAttrInfo( _hSession, _classInfo, tmpAttrInfo );

       if ( retcode != 0  ) {

            // error occurred, throw exception
            errMsg = DKMessage.getMessage(384);
            errMsg += "SimLibGetAttrInfo, [FRN=";
            errMsg += retcode;
            errMsg += ",ExtRC=";
            errMsg += _classInfo.extrc;
            errMsg += ",ReasonCode=";
            errMsg += _classInfo.extreason;
            errMsg += "]";
            throw new DKDatastoreAccessError( errMsg,
                                              384 );
       }

     }

   // use finalize to clean up java record of class
   // in native storage
   protected void finalize() throws Throwable {

       // Clearing the field after the destructor means the native structures are released at most
       // once. Finalization runs at garbage collection, not at a fixed time.
       if ( _classInfo != null ) {
         cNativeDestructor( _classInfo.cNativeClassInfoStruct,
                            _classInfo.cNativeAttrInfoStruct );
         _classInfo = null;
       }

       super.finalize();
   }


    // native methods
    private native int
     cNativeLoadClassInfo( int hSession, short indexClassID, short indexOrView,
                           PClassInfoStructDL hClassInfo, PClassAttrStructDL hAttrInfo );

    private native int
     cNativeLoadAttrInfo( int hSession,
                          PClassInfoStructDL hClassInfo, PAttrInfoStructDL hAttrInfo );

    private native int cNativeDestructor( int hClassInfo, int hAttrInfo );


    // instance variables of class
    private PClassInfoStructDL _classInfo = null;
    private PAttrInfoStructDL[] _attrInfo = null;
    private DKDDODef _ddoDef = null;
    private int _extrc = 0;
    private int _extreason = 0;

    static {
        // Provides the native methods above; if the library is missing, class initialization
        // fails.
        System.loadLibrary( "cmbdsdl81" );
    }
}
