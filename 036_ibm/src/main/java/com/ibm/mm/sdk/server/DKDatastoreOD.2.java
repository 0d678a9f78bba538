package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkUserExit;
import com.ibm.mm.sdk.internal.PConnectRecordOD;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * OnDemand datastore. It holds one native connection, and the folder and application group schemas
 * built on its handle.
 */
public class DKDatastoreOD extends dkAbstractDatastore implements dkDatastoreIntOD, com.ibm.mm.sdk.common.DKConstantOD, DKMessageIdOD 
{
    private boolean             _connected;
    private PConnectRecordOD    _conStruct;
    private DKHandle            _handle;
    private String              _datastore_name;
    private String              _user_name;
    private PAppGrpSchemaOD     _agSchema;
    private PFolderSchemaOD     _fldSchema;	
    // true: cache the application group schemas
    private boolean             _cacheAGs = false;
    // refresh interval from the REFRESH connect option, -1 when not given
    private int                 _refreshInterval = -1;

    /** Connect to the OnDemand datastore.
     *	@param datastore_name	the datastore name
     *	@param user_name	the user name
     *	@param password		the password
     *	@param connect_string	';'-separated connect options
   
     *	@exception   com.ibm.mm.sdk.common.DKException.
     *	@exception   com.ibm.mm.sdk.common.DKDatastoreAccessError.
     *	@exception   com.ibm.mm.sdk.common.DKDatastoreError.
     *	@exception   com.ibm.mm.sdk.common.DKLogonFailure.
     *	@exception   com.ibm.mm.sdk.common.DKPasswordExpiredException.
     *	@exception   com.ibm.mm.sdk.common.DKUsageError.
    */
    public void connect( String datastore_name, 
                         String user_name, 
                         String password,
                         String connect_string )
                         throws com.ibm.mm.sdk.common.DKException, Exception
    {
	if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.connect()***this="+this);
  	if (PUtilOD.traceOn) PUtilOD.traceln("  datastore_name=>"+datastore_name+"<=");
	if (PUtilOD.traceOn) PUtilOD.traceln("  user_name=>"+user_name+"<=");
	// Passwords are never written to the trace; only names and the connect string are.
	if (PUtilOD.traceOn) PUtilOD.traceln("  connect_string=>"+connect_string+"<=");
        String new_password = new String("");
        int session_port = 0;
        char session_type = 0;
        String local_dir ="";
        int rc = 0,extRC = 0;
        int strNum = 0;
        PParseSeparatedString parsePT = null;
        PParseTokenString token = null;
	String tmp;
        Class dynaClass;
        boolean stayConnect=false;
	String userExitClassName = null;
        dkUserExit dkuser_exit = null;
        String userExitConnStr = null;


        // All three credentials must be non-null, or the call fails with DKUsageError 303 before
        // anything is parsed. The connect string may be null or empty, and then the defaults below
        // are used unchanged.
        if ( datastore_name != null && user_name != null &&
             password != null )
        {
            int value_len = 0;
	    // The port and session type start from the values held in options 50 and 51, and
	    // connect-string keywords override them.
	    session_port = ((Integer)getOption(50)).intValue();
            session_type = ((Character)getOption(51)).charValue();
            if ( connect_string != null && !connect_string.equals("") )
            {
               // Split the connect string into ';'-separated tokens
               parsePT = new PParseSeparatedString(connect_string,';');
               // Parse ConnectStructure for 'DSJUSEREXIT' tokens
               strNum = parsePT.tokenStringNumber("DSJUSEREXIT");
               // if not found test the lower case keyword
	       if ( strNum == 0 ) {
		   strNum = parsePT.tokenStringNumber("dsjuserexit");
               }

	       if ( strNum != 0 )
               {
                  /* If 'DSJUSEREXIT' was found then we do the following things
                   * 1. Load the class
                   * 2. Create an object with the class
                   * 3. Transfer the user name, connect string and old password
                   *    to the preCondition user exit method
                   * 4. Transfer the new user name, connect string and
                   *    new password from the preCondition user exit method
                   */
		  if (PUtilOD.traceOn) PUtilOD.traceln("  found string 'DSJUSEREXIT', strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  tmp = token.value();
                  value_len = tmp.length();
                  // sanity check
                  if (value_len > 0) {
                      char tc = tmp.charAt(0);
                      if (tc != '(') {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += " [";
			  msgId += tmp;
                          msgId += ']';
            		  throw new DKUsageError(msgId,303);
		      }
                      tc = tmp.charAt(value_len-1);
                      if (tc != ')') {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += " [";
			  msgId += tmp;
                          msgId += ']';
            		  throw new DKUsageError(msgId,303);
		      }
                    
                      userExitClassName = tmp.substring(1,value_len-1);

	              /* 1. Load the userExit class */
		      try {
		          if (PUtilOD.traceOn) PUtilOD.traceln("  try to load userExitClassName=>"+userExitClassName+"<=");
                          dynaClass = Class.forName(userExitClassName);
		      }
		      catch (ClassNotFoundException e) {
                          // ClassNotFoundException is passed through unwrapped, which is why
                          // connect also declares Exception. Other load failures become
                          // DKUsageError 303.
                          throw e;
  		      }	
		      catch (Exception e) {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += e.getMessage();
                          msgId += " [";
			  msgId += userExitClassName;
                          msgId += "]";
            		  throw new DKUsageError(msgId,303);
                      }

		      /* 2.Create an object with the class */
		      try {
                          // The class needs an accessible no-argument constructor and must
                          // implement dkUserExit. Otherwise the failure, including the cast, is
                          // wrapped as DKUsageError 303.
                          dkuser_exit =(dkUserExit)dynaClass.newInstance();
		      }
			
		      catch (Exception e) {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += e.getMessage();
                          msgId += " [";
			  msgId += userExitClassName;
                          msgId += "]";
            		  throw new DKUsageError(msgId,303);	
		      }  
              
     
		      /* 3.Transfer the user name, connect string and old password 
		       *   to the preCondition user exit method
		       */

                      int nom_exit_connstr = 4;
                      // The exit is given the values as the caller passed them, before any
                      // connect-string keyword is applied.
                      DKNVPair[] exit_connstr = new DKNVPair[nom_exit_connstr];
                      exit_connstr[0] = new DKNVPair("DSN", datastore_name);  
                      exit_connstr[1] = new DKNVPair("UID", user_name);
                      exit_connstr[2] = new DKNVPair("PWD", password);
                      exit_connstr[3] = new DKNVPair("CONNECT_STRING", connect_string);

		      /* 4. Transfer the new user name, connect string and new password from the preCondition user exit method */
	       
		      DKNVPair[] new_exit_connstr = dkuser_exit.preCondition(exit_connstr);
                      // A null or empty result keeps the original four values. Each returned name
                      // must be exactly DSN, UID, PWD or CONNECT_STRING, or the connect fails with
                      // 303. If a name repeats, the last pair wins.
                      if (new_exit_connstr != null && new_exit_connstr.length > 0) {
 		          for (int idx = 0; idx < new_exit_connstr.length; ++idx) {
			      String nval = new_exit_connstr[idx].getName();
			      if ( nval.equals("DSN") ) {
                                  datastore_name = (String)new_exit_connstr[idx].getValue();
			  	  if (PUtilOD.traceOn) PUtilOD.traceln("  found datastore_name=>"+datastore_name+"<=");
                              }
			      else if ( nval.equals("UID") ) {
				  user_name = (String)new_exit_connstr[idx].getValue();
			          if (PUtilOD.traceOn) PUtilOD.traceln("  found user_name=>"+user_name+"<=");
                              }
			      else if ( nval.equals("PWD") ) {
			          password = (String)new_exit_connstr[idx].getValue();
			          if (PUtilOD.traceOn) PUtilOD.traceln("  found new password");

                              }
			      else if ( nval.equals("CONNECT_STRING") ) {
			          // A returned CONNECT_STRING replaces the parser, so every keyword from NPWD
			          // on is read from the exit's string and not from the caller's. DSJUSEREXIT
			          // is not looked up again in the new string.
			          userExitConnStr = (String)new_exit_connstr[idx].getValue();
                                  parsePT = new PParseSeparatedString(userExitConnStr,';');
			     	  if (PUtilOD.traceOn) PUtilOD.traceln("  found userExitConnStr=>"+userExitConnStr+"<=");
                              }
			      else {
                                  String msgId = DKMessage.getMessage(303);
	                          throw new DKUsageError(msgId,303);    
                              } 
                          }
                      }
                      /* else there is no Return argument */
		  }
              }

              // Parse ConnectStructure for 'NPWD=' tokens 
              strNum = parsePT.tokenStringNumber("NPWD");
              // if not found test the lower case keyword
	      if ( strNum == 0 ) {
		  strNum = parsePT.tokenStringNumber("npwd");
              }

	      if ( strNum != 0 )
              {
	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'NPWD',  strNum="+strNum);
                  token = parsePT.tokenString( strNum );
		  // With no NPWD the new password stays "", and that is what the native connect receives.
		  new_password = (String)token.value();
              }
              // Parse ConnectStructure for 'ODPORT=' tokens 
              strNum = parsePT.tokenStringNumber("ODPORT");
              if ( strNum == 0 ) {
	          strNum = parsePT.tokenStringNumber("odport");    
              }
	      if ( strNum != 0 )
              {
                  token = parsePT.tokenString( strNum );
		  // An empty ODPORT value keeps the default port from getOption(50). A non-numeric value
		  // throws NumberFormatException out of connect.
		  if ( ((String)token.value()).length() != 0 ) 
                  {
                      session_port = Integer.parseInt((String)token.value());
	              if (PUtilOD.traceOn) PUtilOD.traceln("  found 'ODPORT',  session_port="+session_port);
                  }
              }
              // Parse ConnectStructure for 'ODCONNECT=' tokens 
              strNum = parsePT.tokenStringNumber("ODCONNECT");
              if ( strNum == 0 ) {
	          strNum = parsePT.tokenStringNumber("odconnect");    
              }
	      if ( strNum != 0 )
	      {
                  token = parsePT.tokenString( strNum );
		  // Only the first character of the ODCONNECT value is used. For example, "TCP" gives 'T'.
		  session_type = ((String)token.value()).charAt( 0 );
 	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'ODCONNECT',  session_type="+session_type);
              }
              // Parse ConnectStructure for 'ODLOCAL=' tokens 
              strNum = parsePT.tokenStringNumber("ODLOCAL");
              if ( strNum == 0 ) {
	          strNum = parsePT.tokenStringNumber("odlocal");    
              }
	      if ( strNum != 0 )
              {
	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'ODLOCAL',  strNum="+strNum);
                  token = parsePT.tokenString( strNum );
		  local_dir = (String)token.value();
		  if (PUtilOD.traceOn) PUtilOD.traceln("  local_dir=>"+local_dir+"<=");
		  // ODLOCAL is parsed after ODCONNECT, so giving a local directory always forces session
		  // type 'L'.
		  session_type = 'L';
              }
              // Parse ConnectStructure for 'CACHEAGs' tokens 
              strNum = parsePT.tokenStringNumber("CACHEAGS");
              // if not found test the other spellings of the keyword
	      if ( strNum == 0 ) {
		  strNum = parsePT.tokenStringNumber("cacheags");
              }
              if ( strNum == 0 ) {
		  strNum = parsePT.tokenStringNumber("CacheAGs");
              }

	      if ( strNum != 0 )
              {
	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'CACHEAGS': strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  if ( ((String)token.value()).length() != 0 ) 
                  {
                      // Any integer other than 1 turns caching off. A non-numeric value throws
                      // NumberFormatException.
                      int oneOrZero = Integer.parseInt((String)token.value());
		      if ( oneOrZero == 1 )
		          _cacheAGs = true;
		      else 
			  _cacheAGs = false;

	              if (PUtilOD.traceOn) PUtilOD.traceln("  _cacheAGs=" + _cacheAGs);
                  }
              }
            // 	Parse ConnectStructure for STAYCONNECT keyword.
              // without an explicit STAYCONNECT keyword the connection does not stay connected.
		strNum=parsePT.tokenStringNumber("STAYCONNECT");
		if ( strNum == 0 ) {
		    strNum=parsePT.tokenStringNumber("stayconnect");
                }
		if ( strNum == 0 ) {
		    strNum=parsePT.tokenStringNumber("StayConnect");
                }

                if ( strNum != 0 )
                {
                    if (PUtilOD.traceOn) PUtilOD.traceln("  found 'STAYCONNECT': strNum="+strNum);
                    token=parsePT.tokenString(strNum);
                    if ( ((String)token.value()).length() != 0 )
                    {
		        // Only 1 keeps the connection; any other integer gives false, the same as leaving
		        // the keyword out.
		        int oneOrZero = Integer.parseInt((String)token.value());
			if ( oneOrZero == 1 )
			    stayConnect = true;		// overwrite
			else
			    stayConnect = false;	// overwrite

			if (PUtilOD.traceOn) PUtilOD.traceln("  stayConnect="+stayConnect);
                    }// end if
                }// end if
                // Parse ConnectStructure for 'ENTITY_TYPE=' tokens                                       
                strNum = parsePT.tokenStringNumber("ENTITY_TYPE");
                if ( strNum == 0 ) {
                        strNum = parsePT.tokenStringNumber("entity_type");
                }
                if ( strNum != 0 )
                {
                  if (PUtilOD.traceOn) PUtilOD.traceln("  Found ENTITY_TYPE: strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  if ( ((String)token.value()).length() != 0 )
                  {
                      // Only "TEMPLATES" or "templates" sets option 53 to 1. Any other non-empty
                      // value sets it to 0, and an empty value leaves it unchanged.
                      if ( ((String)token.value()).equals("TEMPLATES") || ((String)token.value()).equals ("templates") )
		          this.setOption(53, new Integer(1));
                      else this.setOption(53, new Integer(0));

                  }
                }

                // Parse ConnectStructure for 'OD390V2_FOLDER=' token
                strNum = parsePT.tokenStringNumber("OD390V2_FOLDER");
                if ( strNum == 0 ) {
                        strNum = parsePT.tokenStringNumber("od390v2_folder");
                }
                if ( strNum != 0 )
                {
                  if (PUtilOD.traceOn) PUtilOD.traceln("  Found OD390V2_FOLDER: strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  if ( ((String)token.value()).length() != 0 )
                  {
                    int oneOrZero = 0;
                    oneOrZero = Integer.parseInt((String)token.value());
                    // A value of 1 sets the flag, but 0 does not clear a flag that is already set.
                    if ( oneOrZero == 1 )
                      this.setOD390v2FolderFlag();
                    if (PUtilOD.traceOn) PUtilOD.traceln("  _od390v2Folder="+this.getOD390v2FolderFlag());
                  }
                }

                // Parse ConnectStructure for 'REFRESH=' tokens 
                strNum = parsePT.tokenStringNumber("REFRESH");
                if ( strNum == 0 )  {
                        strNum = parsePT.tokenStringNumber("refresh");
                }
                if ( strNum != 0 )
                {
                    if (PUtilOD.traceOn) PUtilOD.traceln("  Found REFRESH: strNum="+strNum);
                    token = parsePT.tokenString( strNum );
                    if ( ((String)token.value()).length() != 0 )
                    {
                        // This stays -1 when REFRESH is absent or empty. It must be parsed before
                        // startRefreshThread is called below.
                        _refreshInterval = Integer.parseInt((String)token.value());
			if (PUtilOD.traceOn) PUtilOD.traceln("  _refreshInterval ="+_refreshInterval);
                    }
                }
            }

  	    // Connect-string options are applied before this check. A second connect on a connected
  	    // instance still changes _cacheAGs, _refreshInterval and option 53, and then throws
  	    // DKDatastoreError 309.
  	    if ( _connected == false ) 
            {
                // A fresh record is used for each attempt. The native connect reports its outcome
                // through this record rather than by throwing.
                _conStruct = new PConnectRecordOD();
  	        if (PUtilOD.traceOn) PUtilOD.traceln("  calling connectNativeOD datastore_name=>"+datastore_name+"<=");
		if (PUtilOD.traceOn) PUtilOD.traceln("  user_name=>"+user_name+"<=, session_port="+session_port);
		if (PUtilOD.traceOn) PUtilOD.traceln("  session_type="+session_type+", local_dir=>"+local_dir+"<=");
                //***********************************************************
                long startTimer = PUtilOD.startTimer();
    		connect(datastore_name, user_name, password, new_password, session_port, 
			session_type, local_dir, stayConnect, _conStruct);
                //***********************************************************
   		if (PUtilOD.tracePerf) {
    		    long ms = PUtilOD.getElapsedTime(startTimer);
    		    // Calls that took 0 ms are not written to the performance trace.
    		    if (ms > 0)
		        PUtilOD.perf_traceln("connect: "+ms+"ms");
		}

    		rc = _conStruct.getRC();
  		if (PUtilOD.traceOn) PUtilOD.traceln("  connectNativeOD rc="+rc);
		if ( rc != 0 ) {    // connect failed
	   	    extRC = _conStruct.getExtRC();
                    String msgId = DKMessage.getMessage(394); 
                    msgId += ":DKDatastoreOD.connect [RC="+rc+"("+PUtilOD.RC2Str(rc)+")";
                    msgId += ",ExtRC=" + extRC; 
                    if ( extRC != 0 ) 
			msgId += ("("+PUtilOD.MsgID2Str(extRC)+")"); 

                    msgId += ']';
		    // Logon failure is tested first and needs both rc 6 and extRC 28. rc 3 gives
		    // DKPasswordExpiredException with message 586. Every other nonzero rc gives
		    // DKDatastoreAccessError 394.
		    if ( rc == 6 && extRC == 28) 	
                    {   
		        if (PUtilOD.traceOn) PUtilOD.traceln("  **DKLogonFailure exception with datastore_name=>"+datastore_name+"<=, user_name=>"+user_name+"<=");
                        throw new DKLogonFailure(msgId, 394, extRC+"", rc, datastore_name, user_name);
		    }	
		 
                    if ( rc == 3 )
                    {
                        String msgId2 = "";
                        msgId2 += DKMessage.getMessage(586); 
                        msgId2 += ": [RC=" + rc + "(" + PUtilOD.RC2Str(rc) + ")";
                        msgId2 += ",ExtRC=" + extRC;
                        if ( extRC != 0 )
                              msgId2 += ("(" + PUtilOD.MsgID2Str(extRC) + ")");

                        msgId2 += ']';

			if (PUtilOD.traceOn) PUtilOD.traceln("  **DKPasswordExpiredException with datastore_name=>"+datastore_name+"<=, user_name=>"+user_name+"<=");
		        throw new DKPasswordExpiredException(msgId2, 586, extRC+"", rc, datastore_name, user_name);
		    }
		    if (PUtilOD.traceOn) PUtilOD.traceln("  **DKDatastoreAccessError exception");
                    throw new DKDatastoreAccessError(msgId, 394, extRC+"", rc);
    		} 

 	        // connected
    	        _connected = true;
		int temp = _conStruct.getHandle();
	        if (PUtilOD.traceOn) PUtilOD.traceln("  server= "+temp);
		Integer server = new Integer(temp);
    		// The native integer handle is wrapped with the type tag "OD". Both schema objects are
    		// built from it.
    		_handle = new DKHandle(server , "OD");
                _datastore_name = datastore_name;
                _user_name      = user_name;

                /* start the refresh thread if specified  
                 */
		startRefreshThread();
                _fldSchema = new PFolderSchemaOD(_handle, this);
                // The application group schema receives the CACHEAGS setting parsed above.
                _agSchema  = new PAppGrpSchemaOD(_handle, _cacheAGs);
                if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.connect()***");
	    }
	    else
	        throw new DKDatastoreError(DKMessage.getMessage(309),309);	

        } // end of if ( datastore_name != null && user_name != null &&
          // password != null )
        else
            throw new DKUsageError(DKMessage.getMessage(303),303);
    }



}
