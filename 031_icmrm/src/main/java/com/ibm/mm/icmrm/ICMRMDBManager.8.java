package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.Safer;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Instances keep connection state. con is the resource manager database connection used by
 * updateKey and getKey. conLS is the library server connection, opened on the first call that
 * needs it and then reused, so logonToLibrary runs once per opened connection.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

    private Connection con = null;
    private Connection conLS = null;
    String userInfo = ""; //$NON-NLS-1$
    String userToken = ""; //$NON-NLS-1$
    String userName = ""; //$NON-NLS-1$
    private short lsuserid = 1; 
    private String lsDBname = "icmnlsdb"; //$NON-NLS-1$
    private String lsusername = "icmadmin"; //$NON-NLS-1$
    private String lspassword = "password:"; //$NON-NLS-1$

    /**
     * Checks out an item for DB Move utility to get a token and transaction id
     * 
     * @param asset the rm movable asset for the object to move
     * @param objwanted object selector passed to the stored procedure
     * @return returncode from call
     */
    public int checkOutLSItemForMove(RMMovableAsset asset, short objwanted) {
        int rc = -1;
        int prc = -1;
        int erc = -1;
        int ersn = -1;

        String procedure;

        int i = 1;    // parameter number  
        
    	String txid = null;
    	String token = null;
    	String objectToken = null;
    	
        procedure = "Call " + "ICMRMCHECKOUT" + //$NON-NLS-1$ //$NON-NLS-2$
            "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$
        try {

            // create a connection to the library server
            if (conLS == null) {

                conLS = connectLS(asset.getLibraryServerId());
                if (conLS == null) {
                	Vector messageVector = new Vector();
                	messageVector.addElement(lsDBname);
                	messageVector.addElement(lsusername);
                    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "CONNECT_FAIL",messageVector));
                    return -1;
                }
                log.debug("logging on to library with user name "+lsuserid); //$NON-NLS-1$
                logonToLibrary(lsusername, lspassword);
            }

            // do updates in transaction
            conLS.setAutoCommit(false);

            CallableStatement cstmt = conLS.prepareCall(procedure);    
            cstmt.registerOutParameter(i++, Types.INTEGER);     // rc
            cstmt.registerOutParameter(i++, Types.INTEGER);     // prc
            cstmt.registerOutParameter(i++, Types.INTEGER);     // erc
            cstmt.registerOutParameter(i++, Types.INTEGER);     // ersn
            cstmt.registerOutParameter(17,Types.CHAR);          // txid
            cstmt.registerOutParameter(18,Types.CHAR);          // token
            cstmt.registerOutParameter(19,Types.CHAR);          // objecttoken

                					
            // Parameters 1-4 are both out and in. After registering them, i is reset so that the
            // same slots also get the -1 inputs, and counting then runs on to 16. Slots 17-20 are
            // addressed by absolute index.
            i = 1;
            cstmt.setInt(i++, rc);                      //  1 rc
            cstmt.setInt(i++, prc);                     //  2 prc
            cstmt.setInt(i++, erc);                     //  3 erc
            cstmt.setInt(i++, ersn);                    //  4 ersn                
            
            cstmt.setShort(i++, (short) 15);            //  5 instance id 
            cstmt.setLong(i++, 0);                      //  6 library object id
            
            cstmt.setString(i++, userInfo);             //  7 userInfo    
            cstmt.setString(i++, userToken);            //  8 userToken
            
            cstmt.setLong(i++, 0);                      //  9 version ID
                          
            cstmt.setString(i++, asset.getItemId());     // 10 itemid
            cstmt.setShort(i++,  asset.getVersion());    // 11 version                                          
            
            // need to convert to gmt and then put into parameter marker
            String srcdt = TimestampConvert.toGMT(asset.getUpdateDate());
            log.debug("update date "+srcdt);  //$NON-NLS-1$
            
            // insert a - between date and time
            StringBuffer SRCDATESTR = new StringBuffer();    
            SRCDATESTR.append(srcdt.substring(0,10));
            SRCDATESTR.append("-");
            SRCDATESTR.append(srcdt.substring(11,13));
            SRCDATESTR.append(".");
            SRCDATESTR.append(srcdt.substring(14,16));
            SRCDATESTR.append(".");
            SRCDATESTR.append(srcdt.substring(17,srcdt.length()));
            
            cstmt.setString(i++, new String(SRCDATESTR)); // 12 update date        
            cstmt.setShort(i++,  asset.getSourceRMCode());     // 13 source rm
            cstmt.setShort(i++,  asset.getSourceCollCode());   // 14 source coll
            cstmt.setShort(i++,  asset.getTargetRMCode());     // 15 target rm
            cstmt.setShort(i++,  asset.getTargetCollCode());   // 16 target coll              
            
            cstmt.setShort(20, objwanted);                     // 20 object wanted

            log.debug("calling ICMMIGRATORCHECKOUT with: " + asset.getItemId() +" " + asset.getVersion() +" " + srcdt + " " +
                    asset.getSourceRMCode()+ " " + asset.getSourceCollCode()+ " " + asset.getTargetRMCode()+" " + asset.getTargetCollCode() + " " + objwanted);     //$NON-NLS-1$ //$NON-NLS-2$

            cstmt.execute();
            
        	i = 1;
        	rc    = cstmt.getInt(i++);   
        	prc   = cstmt.getInt(i++);  
        	erc   = cstmt.getInt(i++);  
        	ersn  = cstmt.getInt(i++);  

            // Every non-zero rc is a failure, except 7651 and 7652 when objwanted is 1, which take
            // the success branch and read the tokens. For example, rc 7651 with objwanted 2 is
            // rolled back here and returned to the caller.
            if (rc != 0 && (objwanted != 1 || (rc != 7651 && rc != 7652))) {
                  // These codes, and 7402 below, are rolled back but not returned early. They fall
                  // through to the auto-commit reset and come back as rc. Only other codes leave
                  // from inside this branch.
                  if (rc == 7651 || rc == 7652 || rc == 7653 || rc == 7400) {
                     log.debug("object is on other server or checked out");
                     cstmt.close();
       			     conLS.rollback();
                  }
                  else if (rc != 7402) {
       			    // got error
       			     conLS.rollback();
       			     cstmt.close();
           		     Vector messageVector = new Vector();
           		     messageVector.addElement(Integer.toString(rc));
           		     messageVector.addElement(Integer.toString(prc));
           		     messageVector.addElement(Integer.toString(erc)); 
           		     messageVector.addElement(Integer.toString(ersn)); 

           		     log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SP_FAILURE",messageVector));
       			     conLS.setAutoCommit(true);
           		     return rc;
                  }
                  else {
           		     Vector messageVector = new Vector();
           		     messageVector.addElement(asset.getItemId());
           		     messageVector.addElement(asset.getLibraryServerName());
           		     messageVector.addElement(Short.toString(asset.getVersion())); 
           		     log.error(RMMsgUtil.getMsg(asset.getLogResources(), "OBJECT_NOT_FOUND",messageVector));
           		     cstmt.close();
        			 conLS.rollback();
                  }
            }
            else {
        	// The out values are read only on the success branch. If any of the three is null, the
        	// work is rolled back and -1 returned, so the asset is never given partial data.
        	txid = cstmt.getString(17);
        	token = cstmt.getString(18);
        	objectToken = cstmt.getString(19); 

       		if ((txid == null) || (token == null) || (objectToken == null)) {

       		    Vector messageVector = new Vector();
       		    messageVector.addElement("ICMMRMCHECKOUT");
       		    if (txid == null) {
       		    	messageVector.addElement("null");    		    	
       		    }
       		    else {
       		    	messageVector.addElement(txid);
       		    }
       		    if (token == null) {
       		       	messageVector.addElement("null");        		    	
       		    }
       		    else {
       		    	messageVector.addElement(token);
       		    }
       		    if (objectToken == null) {
       		       	messageVector.addElement("null");        		    	
       		    }
       		    else {
       		    	messageVector.addElement(objectToken);
       		    }
       		    
       		    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "INVALID_DATA_RETURNED",messageVector));    			
				
    			conLS.rollback();
       			cstmt.close();        			
       			conLS.setAutoCommit(true);
       			return -1;
       		}
       		
		    // this is the global txid to insert in the txhistory table of rm db 
		    asset.setTransactionId(txid);
		    asset.setToken(token);
		    asset.setObjectToken(objectToken);
		    log.debug("ICMRMCHECKOUT returned txid "+txid+" token "+token+" object token "+objectToken);  //$NON-NLS-1$   	        	       				

            cstmt.close();
			conLS.commit();     
            }
            conLS.setAutoCommit(true);

    	}    	
        catch (SQLException e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SQL_ERROR",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}        	
        	return -1;
        }
        catch (Exception e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "UNKNOWN_EXCEPTION",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}
        	return -1;
        }
        return rc;
    }
	    
    /**
     * Updates the object information in the library server after moving it to the target rm
     * 
     * @param asset the rm movable asset for the object to move
	 * @param logicalDelete whether to flag object as deleted in LS 
     * @param objwanted object selector passed to the stored procedure
     * @return true if the update was committed
     */
    public boolean updateMovableObjData(RMMovableAsset asset, boolean logicalDelete, short objwanted) {
        int rc = -1;
        int prc = -1;
        int erc = -1;
        int ersn = -1;
    	
        log.trace("entering updateMovableObjData"); //$NON-NLS-1$
        int i = 1;    // parameter number 
        String procedure;
                       
        // parameter string with size of parameters
        String parmstr = "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$

        String ICM7UPDATEOBJ = "ICMUPDATERMOBJECT";
        
        procedure = "Call " + ICM7UPDATEOBJ+parmstr;   //$NON-NLS-1$        

        try {

            // create a connection to the library server
            if (conLS == null) {

                conLS = connectLS(asset.getLibraryServerId());
                if (conLS == null) {
                	Vector messageVector = new Vector();
                	messageVector.addElement(lsDBname);
                	messageVector.addElement(lsusername);
                    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "CONNECT_FAIL",messageVector));
                    return false;
                }
                log.debug("logging on to library with user name "+lsusername); //$NON-NLS-1$
                logonToLibrary(lsusername, lspassword);
            }

            // do updates in transaction
            conLS.setAutoCommit(false);

            CallableStatement cstmt = conLS.prepareCall(procedure);  

            cstmt.registerOutParameter(i++, Types.INTEGER);   // rc 1                      
            cstmt.registerOutParameter(i++, Types.INTEGER);   // prc  2                         
            cstmt.registerOutParameter(i++, Types.INTEGER);   // erc   3                         
            cstmt.registerOutParameter(i++, Types.INTEGER);   // ersn 4                         
            
            i = 1;
            cstmt.setInt(i++, rc);
            cstmt.setInt(i++, prc);
            cstmt.setInt(i++, erc);
            cstmt.setInt(i++, ersn);         

            cstmt.setShort(i++, (short) 15);            //  5 instance id 
            cstmt.setLong(i++, 0);                      //  6 library object id
            
            cstmt.setString(i++, userInfo);             //  7 userInfo    
            cstmt.setString(i++, userToken);            //  8 userToken
            
            cstmt.setLong(i++, 0);                      //  9 version ID

            cstmt.setLong(i++, 1);                      // 10 count
     	
			cstmt.setString(i++,sqlDateFromJava(asset.getTransactionId()));
			
			cstmt.setShort(i++, objwanted);
			cstmt.setString(i++, asset.getItemId());		    // 13
			cstmt.setShort(i++,  asset.getVersion());       		// 14           
			cstmt.setShort(i++,  asset.getSourceRMCode());			// 15
            cstmt.setShort(i++,  asset.getSourceCollCode());
            cstmt.setShort(i++,  asset.getTargetRMCode());			// 17            
            cstmt.setShort(i++,  asset.getTargetCollCode());
            
    		 // The size is sent as a double, for example 1048576L becomes 1048576.0.
    		 double dsize = new Long(asset.getSize()).doubleValue();
    		 log.debug(" object size "+dsize);  //$NON-NLS-1$
            cstmt.setDouble(i++,dsize);		
    	    cstmt.setString(i++,asset.getExtObjName());
			String updateDate = TimestampConvert.toGMT(asset.getUpdateDate());
			
            cstmt.setString(i++,sqlDateFromJava(TimestampConvert.toGMT(asset.getCreateDate())));   // created
            cstmt.setString(i++, sqlDateFromJava(updateDate));                                     // last updated
            cstmt.setBoolean(i++, logicalDelete);                                                  // delete flag
            cstmt.execute();

            // The return codes are read before the statement is closed. Closing first would lose
            // the out values.
            rc   = cstmt.getInt(1);
            prc  = cstmt.getInt(2);
            erc  = cstmt.getInt(3);
            ersn = cstmt.getInt(4);
        	
            cstmt.close();
			
			// A non-zero rc rolls back everything the procedure did and returns false. Only rc 0
			// commits.
			if (rc != 0) {
				
			    // got error				
			    conLS.rollback();

			    Vector messageVector = new Vector();
			    messageVector.addElement(Integer.toString(rc));
			    messageVector.addElement(Integer.toString(prc));
			    messageVector.addElement(Integer.toString(erc)); 
			    messageVector.addElement(Integer.toString(ersn)); 

			    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SP_FAILURE",messageVector));
			    conLS.setAutoCommit(true);
			    return false;
			}
			else {
			    // commit changes
			    conLS.commit();
			    conLS.setAutoCommit(true); 
			    return true;
			}
        }    	
        catch (SQLException e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SQL_ERROR",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}        	
        	return false;
        }
        catch (Exception e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "UNKNOWN_EXCEPTION",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}
        	return false;
        }
    }

    /**
     * Converts java date to sql date format to be used as input to stored procedure
     * 2002-06-18-13.29.55.861  yyyy-mm-dd-hh.mm.ss.xxxxxx
     * 
     * @param date the string date as returned from java methods 
     * @return string representing date in sql yyyy-mm-dd-hh.mm.ss.xxxxxx format
     */
    public String sqlDateFromJava(String date) {

    	StringBuffer sqldate = new StringBuffer();
    	
    	// pad right with zeroes up to 26 chars
    	if (date.length() < 26) {
    		int padded = (26-date.length());
    		for (int i = 0; i < padded;i++) {
    			date = date.concat("0");
    		}
    	}
    	
        sqldate.append(date.substring(0,10));
        sqldate.append("-");
        sqldate.append(date.substring(11,13));
        sqldate.append(".");
        sqldate.append(date.substring(14,16));
        sqldate.append(".");
        sqldate.append(date.substring(17,26));
        
        log.debug("sql date "+sqldate);
                
        return new String(sqldate);
    }


    /**
     * Calls ICMgetKey on the library server and returns its three VARBINARY keys joined into one
     * array. Failures are recorded in orderParms with a message key and raised as an exception.
     */
    public byte[] keyFlush(ICMRMOrderParameters orderParms, short serverType)
            throws RMDatabaseException, RMDataNotFoundException { 
        int rc = -1;
        int prc = -1;
        int erc = -1;
        int ersn = -1;
		
        String procedure;
        CallableStatement cstmt = null;
        String ICGKEYFL = "ICMgetKey";
        byte[] key1 = null;
        byte[] key2 = null;
        byte[] key3 = null;

        // parameter string with size of parameters
        String parmstr = "(?,?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$
        String libname = null;      

        procedure = "Call " + ICGKEYFL+parmstr;   //$NON-NLS-1$

        try {
     
            // create a connection to the library server
            if (conLS == null) {

                conLS = connectLS(orderParms.getLibraryName());
                if (conLS == null) {
                	Vector messageVector = new Vector();
                	messageVector.addElement(lsDBname);
                	messageVector.addElement(lsusername);
					orderParms.setReturnInfo("CONNECT_FAIL", messageVector, -1);
                    return null;
                }
                log.debug("logging on to library with user name "+lsusername); //$NON-NLS-1$
                logonToLibrary(lsusername, lspassword);
            }

            // Only parameters 5, 7, 8 and 10-12 are bound here. The return codes are read through
            // PSpParmICM after execute.
            cstmt = conLS.prepareCall(procedure);
            
			PSpParmICM pParms = new PSpParmICM(cstmt,false);

            StringBuffer desc = new StringBuffer();
            cstmt.setShort(5, (short) 15);            //  instance id 5 
            cstmt.setString(7, userInfo);             //  userInfo   
            cstmt.setString(8, userToken);            //  userToken
                        
            cstmt.registerOutParameter(10, Types.VARBINARY);    // key 1
            cstmt.registerOutParameter(11, Types.VARBINARY);    // key 2 
            cstmt.registerOutParameter(12, Types.VARBINARY);    // key 3 

            cstmt.execute();                          // execute it  

            pParms.setReturnCodes();   // get return codes from variables 
            rc = pParms.returnCode();
            prc = pParms.reasonCode(); 
            erc = pParms.extReturnCode();
            ersn = pParms.extReasonCode();             

            // On a non-zero return code, the statement is rolled back and closed, and the four
            // codes are logged at debug level.
            if (pParms.returnCode() != 0) {              // from setReturnCodes()
                conLS.rollback();
                cstmt.close();
                log.debug(" Return Code = " + rc);    //$NON-NLS-1$                              
                log.debug(" Reason Code = " + prc);   //$NON-NLS-1$         
                log.debug(" Ext Return Code = " + erc);     //$NON-NLS-1$
                log.debug(" Ext Reason Code = " + ersn);   //$NON-NLS-1$
                throw new RMDatabaseException();
            } 
    
            key1 = cstmt.getBytes(10);  
            key2 = cstmt.getBytes(11);
            key3 = cstmt.getBytes(12);    

			log.debug("key 1 length "+key1.length);  //$NON-NLS-1$
			log.debug("key 2 length "+key2.length);  //$NON-NLS-1$
			log.debug("key 3 length "+key3.length);  //$NON-NLS-1$
    
            cstmt.close();     
			conLS.commit(); 

        } catch (SQLException e) {
				
			log.debug("keyFlush got exception ",e);
			log.error(e, e);
			Vector messageVector = new Vector();
			messageVector.addElement(e.getMessage()); 
			orderParms.setReturnInfo("KEY_FLUSH_SQLERR", messageVector, -1);				
			throw new RMDatabaseException();				
        } 
        catch (RMDataNotFoundException e) {

			log.debug("keyFlush got exception "+e);
			log.error(e, e);
			Vector messageVector = new Vector();
			messageVector.addElement(e.getMessage()); 
			orderParms.setReturnInfo("KEY_FLUSH_ERR", messageVector, -1);				
			throw e;	
        }
        catch (Exception e2)
        {
        	log.debug("keyFlush got exception ",e2);
        	log.debug("  keyFlush using user id: "+lsuserid+" password: ********");
            log.error(e2, e2);
			Vector messageVector = new Vector();
			messageVector.addElement(e2.getMessage()); 
			orderParms.setReturnInfo("KEY_FLUSH_ERR", messageVector, -1);				
			throw new RMDataNotFoundException();
        }
      
        // join the three keys into one buffer
        byte joinkey[] = new byte[256];
        byte returnkey[];

        // Key 2 is copied to offset key2.length and key 3 to offset 2*key3.length. The keys sit
        // back to back only when all three have one common length, for example three 8-byte keys
        // filling bytes 0-23. Their sum must also fit in the 256-byte buffer.
        if (key1.length > 0)  {
                System.arraycopy(key1,0,joinkey,0,key1.length);   
      			log.debug("key1 "+ key1.length);  //$NON-NLS-1$
	    }
        if (key2.length > 0)  {
                System.arraycopy(key2,0,joinkey,key2.length,key2.length);       
      			log.debug("key2 "+ key2.length);  //$NON-NLS-1$
	    }            
        if (key3.length > 0)  {
                System.arraycopy(key3,0,joinkey,2*key3.length,key3.length);           
      			log.debug("key3 "+ key3.length);  //$NON-NLS-1$
        }
        log.debug("total length: "+joinkey.length);  //$NON-NLS-1$

				
        // allocate it
        returnkey = new byte[key1.length+key2.length+key3.length];
					
		
        // copy it 
        System.arraycopy(joinkey,0,returnkey,0,returnkey.length); 
					
 	    log.debug("returned length: "+returnkey.length);  //$NON-NLS-1$

        // clean this up
        if (conLS != null && libname != null)
        {
        	disconnect(libname, conLS); 
        }
        return returnkey; 
    }

    /**
     * Updates the key stored for a user.
     * 
     * @param userId the user id
     * @param key the key value
     */

    public void updateKey(short userId, byte[] key) throws RMDatabaseException {

        int rowcnt = 0;
        try {

        	// This uses the resource manager connection con, not the library server connection.
        	if (!isConnected()) {
        		connect();
        	}
                        
        	// userId is a short, so only a number is concatenated into the statement.
        	String stmt = "UPDATE RMACCESS SET  ACC_PUBLIC_KEY = ? WHERE (ACC_USERID = "+userId+")";                

        	PreparedStatement pstmt = con.prepareStatement( stmt );
				        	
        	pstmt.setBytes(1,key);
			
        	rowcnt = pstmt.executeUpdate();

            pstmt.close();
        	// The exception thrown here is caught by the generic handler below and rethrown as a
        	// new RMDatabaseException. Its message is the one of the exception caught here.
        	if (rowcnt == 0) {
                log.debug("key not updated for user "+ userName);
                throw new RMDatabaseException();
            }
        }
        catch (SQLException sqle) {
 		   log.error(sqle.getMessage()+ " " +   sqle.getErrorCode() , sqle);
		   throw new RMDatabaseException(sqle.getMessage());
		}
        catch (Exception e) {
        	log.debug("updateKey got exception "+e);				
		    log.error(e, e);
            throw new RMDatabaseException(e.getMessage());
        }       
        log.debug("update key finished successfully");
    }

    /**
     * Gets the key generated from the public key stored for a server.
     *
     * @param serverName the server name
     */
    public byte[] getKey(String serverName) {

        byte[] key1 = new byte[0];
        byte[] newkey1, newkey2, newkey3;

        try { 

        	if (!isConnected()) {
        		connect();
        	}

            PreparedStatement stmt = con.prepareStatement("SELECT ACC_PUBLIC_KEY"+
                                   " FROM RMACCESS,RMSERVER"+
                                   " WHERE ACC_USERID = SVR_USERID"+
                                   " AND LCASE(SVR_SERVERNAME) = ?");
            // The column is compared through LCASE, and the argument is lowercased and escaped the
            // same way before binding. That makes the match case-insensitive. Only the first
            // matching row is used.
            stmt.setString(1, XMLencoder.escape(serverName.toLowerCase()));
            ResultSet rs = null;

            rs = stmt.executeQuery(); 

            if (rs.next())  {   
                key1 = rs.getBytes("ACC_PUBLIC_KEY");					
 
				rs.close();
				stmt.close();

                log.debug("ACC_PUBLIC_KEY: "+key1);
            }
            else {
				rs.close();
				stmt.close();
            	log.debug("DBManager could not find server "+serverName);
                throw new RMDataNotFoundException();
            }
        }
        catch (SQLException sqle) {
        	log.error(sqle.getMessage()+ " " +   sqle.getErrorCode() , sqle);      		   
		}
        catch (Exception e) {
        	log.error(e.getMessage(),e);
        }
        newkey1 = new byte[8];
        newkey2 = new byte[8];
        newkey3 = new byte[8];
        // Bytes 0-7, 8-15 and 16-23 of the stored key become the three 8-byte parts. A part whose
        // bytes are not present stays as zeros, so a 16-byte key fills only the first two parts.
        if (key1.length > 7)
           System.arraycopy(key1,0,newkey1,0,newkey1.length);
        if (key1.length > 15)
           System.arraycopy(key1,8,newkey2,0,newkey2.length);
        if (key1.length > 23)
           System.arraycopy(key1,16,newkey3,0,newkey3.length);
        Safer safer = new Safer();
        byte[] key = safer.genKey(newkey1,newkey2,newkey3);

        return key;
    }    
    /**
     * Logon to library using attributes in this class
     */
    public void logonToLibrary() throws RMDataNotFoundException, SQLException, Exception {
    	if (conLS == null) {
    		throw new RMDataNotFoundException("Connection not yet made");
    	}
    	log.debug("logonToLibrary "+lsusername);
    	logonToLibrary(lsusername,lspassword);
    }
}
