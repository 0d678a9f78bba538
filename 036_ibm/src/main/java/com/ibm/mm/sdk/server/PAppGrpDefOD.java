package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * Application group definition whose field information is loaded
 * through native code.
 */
public class PAppGrpDefOD implements DKConstantOD, DKMessageIdOD {

	/**
	 * The native method below needs this library, so loading this class fails if the library
	 * cannot be found.
	 */
	static
	{
		System.loadLibrary("cmbdsod81");	
	}


    /**
     * constructor to create PAppGrpDefOD object.
     * @param extname - name of the application group
     * @param extid - application group id
     * @param numflds - number of fields in app grp
     * @param handle - connection handle
     */
    public PAppGrpDefOD(String extname, long extid, int numflds, DKHandle handle)
    {

        if(PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for server.PAppGrpDefOD(name,id,numFlds,handle)..");
        
        if(PUtilOD.traceOn) PUtilOD.traceln("name=>"+extname+"<=, id="+extid+", numFlds="+numflds+", handle="+handle);
        
        _handle = handle;
        _agID = extid;
        _agName = extname;
        _numFlds = numflds;
        // Left null, so the lookups load the field info on first use unless setFieldInfo supplies
        // it first; an array supplied later must have at least numflds non-null entries.
        _fldInfo = null;
        
        if(PUtilOD.traceOn) PUtilOD.traceExit("**constructor for server.PAppGrpDefOD(name,id,numFlds,handle)..");
    
    }

    /**
     * method to retrieve this object's internal AppGrpID.
	 * @return app group id
	 */
    public long id() {
         return( _agID );
    }

    /**
     * method to retrieve this object's name.
	 * @return app group name
	 */
    public String name() {
         return( _agName );
    }

    /**
     * get # of fields in this app grp
     * @return int
     */
    public int getNumFields() {
        return(_numFlds);
    }

    /**
     * set the PFieldStructOD summary information for each field in this app grp
     * calling _loadFieldInfo() is the recommended method, unless there already
     * exists a valid and current PFieldStructOD[] (called fldInfo below)
     *
     * @param fldInfo - array of PFieldStructOD summary information
     */
    public void setFieldInfo(PFieldStructOD[] fldInfo) {
       // The array is kept as given, and fieldId and fieldName still loop or check bounds against
       // _numFlds, not against its length.
       _fldInfo = fldInfo;
    }

    /**
     * get the PFieldStructOD summary information for each field in this app grp
     * Will perform datastore access to load it if not already loaded
     *
     * @return array of PFieldStructOD objects for each field in the app grp
     * @throws DKDatastoreAccessError
     */
    public PFieldStructOD[] getFieldInfo()
    throws DKDatastoreAccessError {
        if(PUtilOD.traceOn) PUtilOD.traceEntry("server.PAppGrpDefOD.getFieldInfo()..");

         if(_fldInfo==null)
            _loadFieldInfo();

         if(PUtilOD.traceOn) PUtilOD.traceExit("server.PAppGrpDefOD.getFieldInfo().._fldInfo="+_fldInfo);
         
         return(_fldInfo);
    }
    
    /**
     * get the short ID of the specified fieldname
     * This method will perform datastore access to load field info if necessary.
     * @param fldName name of the field
     * @return the field ID, or 0 if no field has that name
     * @throws DKDatastoreAccessError
     */
    public short fieldId(String fldName)  throws DKDatastoreAccessError 
    {
            // This is a linear search over the first _numFlds entries. A return of 0 cannot be
            // told apart from a field whose ID is 0, and a null fldName throws
            // NullPointerException.
            if(_fldInfo==null)
                _loadFieldInfo();
            
            for(int i=0;i < _numFlds;i++) {
                if(fldName.equals(_fldInfo[i].szName))
                    return(_fldInfo[i].usId);
            }
            return(0);
    }

    /**
     * get just the name of the field in this app grp at the given index
     * This method will perform datastore access to load field info if necessary.
     * @param fldInx index of the field
     * @return the field name, or null if the index is out of range
     * @throws DKDatastoreAccessError
     */
    public String fieldName(int fldInx) 
    	throws DKDatastoreAccessError
    {
        if(_fldInfo==null)
            _loadFieldInfo();
        
        // An index outside 0.._numFlds-1 gives null instead of an exception.
        if(fldInx<0 || fldInx >= _numFlds)
            return(null);
        else
            return(_fldInfo[fldInx].szName);
    }
    
    /**
     * Performs a datastore access to get the app grp field definitions
     * (names, type, id, etc) from the datastore and translates
     * the return info into a PFieldStructOD[] that is set into this object.
     * After execution, this PAppGrpDefOD has the _fldInfo[] array set
     *
     * @throws DKDatastoreAccessError
     */
    private void _loadFieldInfo() 
    		throws DKDatastoreAccessError
    {
	    if(PUtilOD.traceOn) PUtilOD.traceEntry("server.PAppGrpDefOD._loadFieldInfo()..");
	    
        // A new array replaces any earlier one before the native call.
        _fldInfo = new PFieldStructOD[_numFlds];
        
        int rc;
        //note: the _handle synchronized block serializes access to the session handle.
        if(PUtilOD.traceOn) PUtilOD.traceln("^^^waiting for _handle...");
        
        long startTime = PUtilOD.startTimer();
        
        // All access to the session handle is serialized on _handle. The wait time is reported
        // only when it is at least 1 ms.
        synchronized (_handle) {
            
        	//check if we waited for _handle and report that time...
        	if(PUtilOD.tracePerf) {
        		long waittime = PUtilOD.getElapsedTime(startTime);
        		if(waittime > 0)
        			PUtilOD.perf_traceln(" waited "+waittime+"ms for _handle");
        	}
        	
            // The handle must wrap an Integer session id, or this cast fails.
            int _hSession = ((Integer)_handle.handle()).intValue();
            
            if(PUtilOD.traceOn) PUtilOD.traceln("  _hSession="+_hSession+", _agID="+_agID );    
            if(PUtilOD.traceOn) PUtilOD.traceln("  calling: cNativeLoadAppGrpFieldInfo(_hSession,_agID)");
            
            startTime = PUtilOD.startTimer();
            
            //datastore access...
            rc=cNativeLoadAppGrpFieldInfo(_hSession, _agID );
            
            if(PUtilOD.tracePerf) {
            	long elaptime = PUtilOD.getElapsedTime(startTime);
        		if(elaptime > 0)
        			PUtilOD.perf_traceln("cNativeLoadAppGrpFieldInfo: "+elaptime+"ms");
        	}
            
            if(PUtilOD.traceOn) PUtilOD.traceln("  cNativeLoadAppGrpFieldInfo returned RC="+rc);  
        }
        
        // The return code is mapped to an error code. -15 keeps -15 with its OD message, -14 keeps
        // -14 but uses generic message 427, and anything else becomes 384. For example, rc -3
        // gives code 384 and a message ending ":cNativeLoadAppGrpFieldInfo, rc = -3".
        if( rc!= 0 ) {
        
            int        errCode;	/* error code to return back to the application */
            String     errMsg;     /* message to include in exception */
            
            switch(rc) {

            case -15:
                errCode = rc;
                errMsg = DKMessageOD.getMessage(errCode);
                break;

            case -14:
                errCode = -14;
                errMsg = DKMessage.getMessage(427);
                break;

            default:
                errCode = 384;
                errMsg = DKMessage.getMessage(errCode);
            }
            DKDatastoreAccessError dka = new DKDatastoreAccessError(
                errMsg+":cNativeLoadAppGrpFieldInfo, rc = "+rc, errCode);
            
            if(PUtilOD.traceOn) PUtilOD.traceException(dka);
            _fldInfo = null;
            throw dka;
        }
        
        if(PUtilOD.traceOn) PUtilOD.traceExit("server.PAppGrpDefOD._loadFieldInfo()..");
    }
    
    protected void finalize() throws Throwable {
        super.finalize();
    }
    
    //native load of the field definitions for the given session and application group
    private native int cNativeLoadAppGrpFieldInfo(int hSession, long appgrpID );
    
    
    private DKHandle    _handle;
    private long        _agID;
    private String      _agName;
    private int         _numFlds;
    private PFieldStructOD[] _fldInfo = null;
    
    private static final String copyright =
        "\n\n"
        + "Licensed Materials - Property of IBM\n"
        + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
