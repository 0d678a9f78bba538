/*
 * Administers workflow definitions through database stored procedures over JDBC: diagrams with
 * their variable prompts, actions, action lists, worklists, events and collection points, plus
 * checkout locking of diagrams. The public add, update and delete methods first turn names into
 * numeric ids with retrieveID, which lists a keyword class through a procedure and scans it on the
 * client. They then call a private define method, which binds a numeric action code at parameter
 * position 10, runs the procedure and turns a non-zero return code into an exception. Each list or
 * retrieve method calls a listing procedure once and filters its result sets by the requested
 * mode. Connections are borrowed from the datastore and handed back with returnConnection. The
 * diagram define steps leave committing to their public callers, while the other define methods
 * commit for themselves.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyCheckedOutException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotCheckedOutException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

/**
 * After construction, only setName changes a field. Each public call is a separate round trip to
 * the stored procedures through _ds, and nothing in the class is synchronized.
 */
public class PWFMgmtImpFed implements PWFMgmtFed, DKConstantFed
                    , DKConstantICM, DKMessageIdFed
{
  /**
   * Datastore cast from the constructor argument. Every procedure call borrows a connection from
   * it with getConnection and gives it back with returnConnection.
   */
  private DKDatastoreFed _ds = null;
  /**
   * The constructor replaces this initial value once its handle lookup succeeds, so getName on a
   * constructed object returns "PWFMgmtImpFed" until setName changes it.
   */
  private String _extName = "PWFMgmtFed";
  private String _defLang = null;
  /**
   * Connect handle taken from the datastore handle. Its languageCode() is bound as the language
   * parameter of every procedure call.
   */
  private PConnectHandleICM _fedHandle ;

  /**
   * Logger named after this class. The class object is looked up once through classForName and
   * cached in pwfMgmtImpFedClass.
   */
  private static dkLog logger = DKLogAccessor.getInstance((PWFMgmtImpFed.pwfMgmtImpFedClass == null ? (PWFMgmtImpFed.pwfMgmtImpFedClass = classForName("com.ibm.mm.sdk.server.PWFMgmtImpFed")) : PWFMgmtImpFed.pwfMgmtImpFedClass).getName());
  /**
   * User name of the datastore, read once at construction.
   */
  private String _userName = "";

  /**
   * option for get a list of names
   */
  private static final short LIST_ALL = 1;            // list all objects
  /**
   * These option codes are only switched on inside this class and are never bound to a procedure.
   * The listing procedures return rows, and the switch in each listing method chooses how to
   * filter them.
   */
  private static final short RETRIEVE_BY_NAME = 2;     // retrieve an object by name
  private static final short RETRIEVE_BY_ID = 3;      // retrieve an object by id
  private static final short LIST_NAMES = 4;          // list names of all objects
  /**
   * Handled only by listOrRetrieveWorkFlowCollectionPoints, where it collects column 4 of each
   * row.
   */
  private static final short LIST_IDS = 5;
  /**
   * Handled only by listOrRetrieveWorkFlowDiagrams, which then returns a checked-out user id
   * string instead of a diagram.
   */
  private static final short RETRIEVE_CHECKED_OUT_UID = 6;
  /**
   * Codes 7 to 10 are handled only by listNLSKeyword. Codes 7 and 8 back retrieveID and
   * retrieveName.
   */
  private static final short RETRIEVE_ID_BY_NAME = 7;
  private static final short RETRIEVE_NAME_BY_ID = 8;
  private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;
  private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;

  /**
   * Workflow actions
   */
  private static final short ACTION_ADD = 1;          // add a workflow object
  /**
   * Unlike the options above, these action codes are sent to the database: each define method
   * binds one as parameter position 10 of its procedure.
   */
  private static final short ACTION_UPDATE = 2; 		 // update a workflow object
  private static final short ACTION_DELETE = 3;       // delete a workflow object
  private static final short ACTION_CHECKIN = 5;      // checkin a workflow object
  private static final short ACTION_CHECKOUT = 6;     // checkout a workflow object
  //
  // Input IDs
  //
  private static final short ID_PRIV_ID = 57;        // usage priv code point
  /**
   * Keys for values passed to PSpParmICM.store. The stored values reach the procedure through the
   * LOB parameters bound afterwards, either with setLobParameters or with clob() and blob().
   */
  private static final short ID_ACTION_ID = 117;     // action id
  private static final short ID_PROMPT_FLAG = 118;   // prompt flag
  private static final short ID_SEQUENCE = 119;      // sequence of the prompt
  private static final short ID_PROMPT = 120;        // prompt
  private static final short ID_NAME = 121;          // name
  private static final short ID_VALUE = 122;         // value

  /**
   * DB2 NLS Key Class Code Point definitions
   */
  private static final short ICM_NLS_PRIV_CLASS = 10;
  /**
   * Keyword class codes, bound as the type parameter (position 10) of the keyword listing
   * procedure. retrieveID is called here with the ACL, event activity, diagram, worklist, action
   * and action list codes.
   */
  private static final short ICM_NLS_PRIVSET_CLASS = 11;
  private static final short ICM_NLS_PRIVGRP_CLASS = 12;
  private static final short ICM_NLS_ACL_CLASS = 13;
  private static final short ICM_NLS_EVENTACTIVITY_CLASS = 19;
  private static final short ICM_NLS_SUBSCRIBEDEVENT = 20;
  private static final short ICM_NLS_DIAGRAM_CLASS = 21;
  private static final short ICM_NLS_LASTEXITDIR_CLASS = 22;
  private static final short ICM_NLS_WORKLIST_CLASS = 23;
  private static final short ICM_NLS_ACTION_CLASS = 24;
  private static final short ICM_NLS_ACTIONLIST_CLASS = 25;
  private static final short ICM_NLS_AUDITCOMMENT_CLASS = 26;  // for action
  private static final short ICM_NLS_SHORTCUT_CLASS = 27;      // for action
  private static final short ICM_NLS_PROMPT_CLASS = 28;        // for action & action list
  private static final short ICM_NLS_COLLECTIONACTIVITY_CLASS = 29;

  //
  // Return Codes
  //
  private static final int DK_FED_RC_OK                        = 0;

  /**
   * Handle name used to fetch the connect handle when the datastore type is "Fed".
   */
  private static final String DK_FED_CONNECT_HANDLE = "DSFED";

  /**
   * Procedure return codes that defineWorkFlowDiagram maps to specific exception types. The other
   * define methods check only 7010, which they report as an existing name.
   */
  private static final int DK_ICM_MSG_RC_DUPLICATE_NAME = 7027;
  private static final int DK_ICM_MSG_RC_INVALID_PARAMETER = 7123;
  private static final int DK_ICM_MSG_RC_DIAGRAM_NOT_CHECKEDOUT = 7190;
  private static final int DK_ICM_MSG_RC_DIAGRAM_CHECKEDOUT = 7189;

  /**
   * Binds this object to one datastore, which must be a DKDatastoreFed whose datastoreType() is
   * "Fed" or "ICM".
   */
  public PWFMgmtImpFed(dkDatastore ds)
  throws DKException, Exception
  {
        // The cast runs outside the try block, so a datastore that is not a DKDatastoreFed fails
        // with ClassCastException rather than DKException.
        _ds = (DKDatastoreFed)ds;
        DKHandle handle = null;
        try {
            dkDatastore connectHandle = null;
            if(ds.datastoreType().equals("Fed")) {
                handle = (DKHandle)_ds.handle(DK_FED_CONNECT_HANDLE);
            } else if (ds.datastoreType().equals("ICM")) {
                handle = (DKHandle)_ds.handle("DSICM");
            }
            // For a type other than "Fed" or "ICM", handle is still null here. The resulting
            // NullPointerException is caught below, logged and rethrown as a DKException carrying
            // its message.
            _fedHandle = (PConnectHandleICM)handle.handle();

            if(ds.datastoreType().equals("Fed")) {
                connectHandle=(dkDatastore)_ds.handle("DSJDBC").handle();
            } else if (ds.datastoreType().equals("ICM")) {
                _ds.handle("ICM");
            }
            _userName = ds.userName();
        } catch(DKException de) {
            // DKExceptions pass through unchanged; only other exceptions are logged and wrapped.
            throw de;
        } catch(Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        _extName = "PWFMgmtImpFed";
   }

    /**
     * Get the name of this extension.
     *
     * @return name of this extension
     * @exception Exception
     */
    public String getName()
        throws Exception
    {
        return _extName;
    }

    /**
     * Set the name of this extension.
     *
     * @param name
     *            name of extension
     * @exception Exception
     */
    public void setName(String name)
        throws Exception
    {
        _extName = name;
    }

  // ***************************************************************************
  // * Workflow Diagram related APIs
  // ***************************************************************************
  /**
   * lists all the diagrams' names in the system 
   */
  public String[] listWorkFlowDiagramNames()
           throws DKException, Exception
  {
	String nameArray[] = null;
	// Copies the LIST_NAMES collection into an array sized by its cardinality. That listing leaves
	// out rows whose diagram id is 0, so the array can be shorter than the number of rows the
	// procedure returns.
	dkCollection nameColls = (DKSequentialCollection) listOrRetrieveWorkFlowDiagrams("", LIST_NAMES, -1);
	nameArray = new String[nameColls.cardinality()];
	dkIterator iter = nameColls.createIterator();
	int index = 0;
	while(iter.more()) {
		nameArray[index] = (String)iter.next();
		index++;
	}
	return nameArray;
  }

  /**
  * lists the workflow diagrams in the system
  * @return collection of workflow diagrams.
  */
  public dkCollection listWorkFlowDiagrams()
           throws DKException, Exception
  {
	// LIST_ALL returns the diagrams with their prompts attached when the procedure produces a
	// second result set. Without one, the helper returns null, so this method can return null.
	return (DKSequentialCollection) listOrRetrieveWorkFlowDiagrams("", LIST_ALL, -1);
  }


  /**
  * adds a workflow diagram to the system.
  * @param diagram the workflow diagram to add
  * @return the key of the added diagram
  */
  public long addWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
            throws DKAlreadyExistException, DKException, Exception
  {
		    long id = -1;
        Connection conn = null;

       try {
         // The connection held here spans both procedure calls below. It is committed once after
         // both succeed and rolled back if either throws.
         conn = _ds.getConnection();
         id = defineWorkFlowDiagram(diagram, ACTION_ADD, -1);
         // Must come before the prompt step. defineWorkFlowDiagramPrompt takes the id from
         // diagram.getID(), and for ACTION_ADD the id is known only from the procedure's output
         // parameter.
         diagram.setID(id);
         // Returns at once when the diagram has no prompts.
         defineWorkFlowDiagramPrompt(diagram, ACTION_ADD, -1);
         if (conn != null) {
            conn.commit();
            _ds.returnConnection();
            conn = null;
          }

        } catch(Exception e) {
          if (conn != null) {
            conn.rollback();
            _ds.returnConnection();
            conn = null;
          }
          throw e;
        }
	 return id;
  }

  /**
  * deletes the specified workflow diagram.
  * @param diagram the workflow diagram to delete
  */
  public void delWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
           throws DKNotExistException, DKException, Exception
  {
        Connection conn = null;
        try {
		    conn = _ds.getConnection();
            // Only the name is used. The diagram object's own id is ignored and looked up again by
            // name.
            delWorkFlowDiagram(diagram.getName());
		    if (conn != null) {
		        conn.commit();
		        _ds.returnConnection();
		        conn = null;
		    }

        } catch(Exception e) {
			if (conn != null) {
		        conn.rollback();
		        _ds.returnConnection();
		        conn = null;
		    }
			throw e;
		}
  }


  /**
  * deletes a workflow diagram from the system.
  * @param name the name of the workflow diagram to delete
  */
  public void delWorkFlowDiagram(String name)
           throws DKNotExistException, DKException, Exception
  {

	// The name is resolved through the keyword listing. -1 means there is no diagram of that name,
	// reported as 2500 before this method takes a connection.
	long id = retrieveID(ICM_NLS_DIAGRAM_CLASS, name);
        if(id == -1) {
		String errmsg = PUtilFed.makeErrorMsg(2500 ,name);
		throw new DKNotExistException(errmsg, 2500);
        }
        Connection conn = null;
        try {
		    conn = _ds.getConnection();
            // The diagram is null for a delete, so the procedure receives the action code and this
            // id. The other inputs keep their defaults, such as null strings and ACL -1.
            defineWorkFlowDiagram(null, ACTION_DELETE, id);
		    if (conn != null) {
		        conn.commit();
		        _ds.returnConnection();
		        conn = null;
		    }
        } catch(Exception e) {
			if (conn != null) {
		        conn.rollback();
		        _ds.returnConnection();
		        conn = null;
		    }
			throw e;
		}
  }


  /**
  * updates a workflow diagram.
  * @param diagram the diagram with the updated values
  */
  public void updateWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
            throws DKNotExistException, DKException, Exception
  {
   	Connection conn = null;
    try {
		    conn = _ds.getConnection();
            // The id written back is the one defineWorkFlowDiagram used. That method falls back to
            // a lookup by name when the diagram's id is negative, so the prompt steps below get a
            // resolved id.
            diagram.setID(defineWorkFlowDiagram(diagram, ACTION_UPDATE, -1));

			// Prompts are replaced wholesale: every prompt of the id is deleted, then the current
			// prompts are added again. A delete that finds no rows (extended code 100) counts as
			// success.
			defineWorkFlowDiagramPrompt(null, ACTION_DELETE, diagram.getID());
			defineWorkFlowDiagramPrompt(diagram, ACTION_ADD, -1);

		    if (conn != null) {
		        conn.commit();
		        _ds.returnConnection();
		        conn = null;
		    }

    } catch(Exception e) {
			if (conn != null) {
		        conn.rollback();
		        _ds.returnConnection();
		        conn = null;
		    }
			throw e;
	}
  }



  /**
  * retrieve the specified workflow diagram from the system.
  * @param name the name of the workflow diagram to retrieve
  */
  public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(String name)
            throws DKNotExistException, DKException, Exception
  {
	// Returns null when no trimmed name in the listing equals the given name exactly. The argument
	// itself is not trimmed.
	return (DKWorkFlowDiagramFed)listOrRetrieveWorkFlowDiagrams(name, RETRIEVE_BY_NAME, -1);
  }

  /**
  * retrieve the specified workflow diagram from the system.
  * @param id the id of the workflow diagram to retrieve
  */
  public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long id)
           throws DKNotExistException, DKException, Exception
  {
  	// Passes the id to the listing procedure and keeps the last row returned, or null when no row
  	// comes back.
  	return (DKWorkFlowDiagramFed)listOrRetrieveWorkFlowDiagrams("", RETRIEVE_BY_ID, id);
  }

  /**
   * Runs ICMDEFWFDIAGRAM for one action code and returns the diagram id: the procedure's output id
   * for ACTION_ADD, otherwise the id it was given or resolved. On success it hands the connection
   * back without committing, so its callers commit; on any failure it rolls back first.
   */
  private long defineWorkFlowDiagram(DKWorkFlowDiagramFed diagram, short action, long diagramID)
          throws DKException, Exception
  {
          int index = 0;
          _fedHandle.languageCode();
          // parameter
          String diagramName = null;
          String diagramDesc = null;
          long actionListID = 0;
          // acl stays -1 and actionListID stays 0 when no diagram is supplied, as for delete,
          // checkout and checkin.
          long acl = -1;
          int notify = 0;
          int showDialog = 0;
          long iconSize = 0;
          short iconType = 0;
          String lastDir = null;
          String diagramTS = null;
          String font = null;
          String release = null;
          String mqCodePage = null;
          String mqRelease = null;
          String performByGroup = null;
          String performByUser = null;
          String notifyTo = null;
          String data = null;
          String FDL = null;
          String detailACL = null;
          String notifyAfter = null;

          String procname = "ICMDEFWFDIAGRAM";             // stored procedure name

          logger.trace("+ defineWorkflowDiagram");

          if(diagram != null) {
            String aclName = diagram.getACLName();
            // The order of the checks decides which error a caller sees first: ACL name (2589),
            // then action list name (2512), then the internal timestamp (5217), then name length
            // (303).
            acl = retrieveID(ICM_NLS_ACL_CLASS, aclName);
            if(acl == -1) {
                String errorMsg=PUtilFed.makeErrorMsg(2589, aclName);
                throw new DKNotExistException(errorMsg,2589);
            }

            String listName = diagram.getWorkFlowActionListName();
            actionListID = retrieveID(ICM_NLS_ACTIONLIST_CLASS, listName);
			if(actionListID == -1) {
                String errorMsg=PUtilFed.makeErrorMsg(2512, listName);
                throw new DKNotExistException(errorMsg,2512);
            }

            if(diagram.isWorkFlowNotifyEnabled()) {
                notify = 1;
            } else {
                notify = 0;
            }

            if(diagram.isWorkFlowShowDialog()) {
               showDialog = 1;
            } else {
                showDialog = 0;
            }

            // The internal timestamp is mandatory. It is sent in its toString form to a character
            // parameter.
            if(diagram.getWorkFlowInternalTimeStamp() == null) {
                String msg = DKMessageICM.getMessage(5217);
                throw new DKException(msg);
            } else {
                diagramTS = diagram.getWorkFlowInternalTimeStamp().toString();
            }

            // The name is trimmed before the length test, so padding does not count against the
            // limit. getName() must not return null here, because trim is called on it.
            diagramName = diagram.getName().trim();
            diagramDesc = diagram.getDescription();
            iconSize = diagram.getWorkFlowIconSize();
            iconType = diagram.getWorkFlowIconType();
            lastDir = diagram.getWorkFlowLastUserExitDirectoryShown();
            font = diagram.getWorkFlowFont();
            release = diagram.getWorkFlowRelease();
            mqCodePage = diagram.getWorkFlowMQCodePage();
            mqRelease = diagram.getWorkFlowMQRelease();
            performByGroup = diagram.getWorkFlowPerformByGroup();
            performByUser = diagram.getWorkFlowPerformByUser();
            notifyTo = diagram.getWorkFlowNotifyTo();
            data = diagram.getData();
            FDL = diagram.getWorkFlowFDL();
            detailACL = diagram.getDetailACL();
            notifyAfter = diagram.getNotifyAfter();
            // Example: a 33-character trimmed name fails with usage error 303, while 32 characters
            // are accepted.
            if(diagramName != null && diagramName.length() > 32) {
                logger.error("The name of the workflow diagram can not exceeds 32 characters");
                throw new DKUsageError(DKMessage.getMessage(303),303);
            }
            // Empty performer and notify strings are sent as SQL NULL rather than as empty
            // strings.
            if (performByGroup !=null && performByGroup.length() == 0) 
                performByGroup=null; 
            if (performByUser !=null && performByUser.length() == 0) 
                performByUser=null;  
            if (notifyTo !=null && notifyTo.length() == 0) 
                notifyTo=null;  
          }

          // diagramID is 0 for an add. The procedure returns the new id through the same in/out
          // parameter.
          if(action == ACTION_ADD) {
                diagramID = 0;
          } else if((action == ACTION_DELETE) ||
				    (action == ACTION_CHECKOUT) || 
				    (action == ACTION_CHECKIN)) {
                // the diagram id is given by the caller
          } else if(action == ACTION_UPDATE) {
                // An update uses the id on the diagram object. A negative id triggers a lookup by
                // the trimmed name, and a miss fails with 2500.
                diagramID = diagram.getID();
                if(diagramID < 0) {
                    // diagram id is not set, so find the diagram os id by the name
                    diagramID = retrieveID(ICM_NLS_DIAGRAM_CLASS, diagramName);
                    if(diagramID == -1) {
                       String errmsg=PUtilFed.makeErrorMsg(2500,diagramName);
                       throw new DKNotExistException(errmsg,2500);
                    }
                }
          }

          Connection connection = (Connection)_ds.getConnection();
		                                
          // Thirty-three placeholders. With index 1, index+9 is position 10 and index+32 is
          // position 33, the range the code below binds.
          String callStr = "Call "+procname+
                            "(?,?,?,?,?,?,?,?,?,?"+
                            ",?,?,?,?,?,?,?,?,?,?"+
                            ",?,?,?,?,?,?,?,?,?,?"+
                            ",?,?,?) ";
          CallableStatement statement = connection.prepareCall( callStr );
          index = 1;
          PSpParmICM dsparm = null;
		  	
		  try {
			// setReturnCodes must run after execute and before returnCode() and getState() are
			// read below.
			dsparm = new PSpParmICM(statement, _fedHandle, false);
		
			// Position 12 is both input and output. It carries the id in and, for an add, the new
			// id back out, so it is registered as an INTEGER output and also set.
			statement.registerOutParameter(index+11, Types.INTEGER);
			statement.setShort(index+9, action);
			statement.setString(index+10, _fedHandle.languageCode());
			// Ids are bound as INTEGER, so the long id is narrowed to int and must fit in that
			// range.
			statement.setInt(index+11, (int)diagramID);
			statement.setString(index+12, diagramName);      /* string -> varchar */
			statement.setString(index+13, diagramDesc);      /* string -> varchar */
			statement.setInt(index+14, (int)actionListID);    /* int -> integer */
			statement.setInt(index+15, (int)acl);      /* int -> integer */
			statement.setShort(index+16, (short)notify);    /* int -> smallint */
			statement.setShort(index+17, (short)showDialog); /* int -> smallint */
			statement.setInt(index+18, (int)iconSize); /* int -> integer */
			statement.setShort(index+19, iconType);    /* int -> smallint */
			statement.setString(index+20, lastDir);    /* string -> varchar */
			statement.setString(index+21, diagramTS);  /* string -> char */
			statement.setString(index+22, font);       /* string -> varchar */
			statement.setString(index+23, release);    /* string -> varchar */
			statement.setString(index+24, mqCodePage);    /* string -> varchar */
			statement.setString(index+25, mqRelease);    /* string -> varchar */
			statement.setString(index+26, performByGroup);    /* string -> varchar */
			statement.setString(index+27, performByUser);    /* string -> varchar */
			statement.setString(index+28, notifyTo);    /* string -> varchar */
			statement.setString(index+29, data);
			statement.setString(index+30, FDL);
			statement.setString(index+31, detailACL);         /* string -> varchar */
			statement.setString(index+32, notifyAfter);       /* string -> varchar */
			statement.execute();

			dsparm.setReturnCodes();	
		  } catch(Exception e) {
            statement.close();
            if(connection != null) {
			    connection.rollback();
				_ds.returnConnection();
				connection = null;
			}
				
			throw e;
		}

        if(action == ACTION_ADD) {
            // The output id is read only for an add; for other actions diagramID keeps the value
            // bound in. The read must happen before the statement is closed below.
            diagramID = statement.getInt(index+11);
        }
        
		int rc = dsparm.returnCode();

		statement.close();
        
		// Success path: the connection is handed back without a commit. The public callers that
		// hold their own connection commit it afterwards.
		if ( DK_FED_RC_OK == rc ) {
			if(connection != null) {		 
                   _ds.returnConnection();
                   connection = null;
               }
        } else if( DK_FED_RC_OK != rc ){
			// sqlstate is read before the rollback so that the exception carries the procedure's
			// SQL state together with rc.
			String sqlstate = dsparm.getState();
			if(connection != null) {		 
                    connection.rollback();	
                    _ds.returnConnection();
                    connection = null;
            }
		
			// These known procedure codes map to specific exception types first. Any other
			// non-zero code falls through to a generic DKException whose message id depends on the
			// action: 2502 for add, 2648 for update, checkout and checkin, 2647 for delete.
			if(rc == DK_ICM_MSG_RC_DUPLICATE_NAME) {
                 String errorMsg=PUtilFed.makeFedSPError(2501, rc);
                 throw new DKAlreadyExistException(errorMsg,2501,sqlstate,rc);
             } else if(rc == DK_ICM_MSG_RC_INVALID_PARAMETER) {
                 String errorMsg=PUtilFed.makeFedSPError(2500, rc);
                 throw new DKNotExistException(errorMsg,2500,sqlstate,rc);
              } else if(rc == DK_ICM_MSG_RC_DIAGRAM_NOT_CHECKEDOUT) {
               String errorMsg=PUtilFed.makeFedSPError(2524, rc);
			   throw new DKNotCheckedOutException(errorMsg,2524, sqlstate, rc);
		      } else if(rc == DK_ICM_MSG_RC_DIAGRAM_CHECKEDOUT) {
               String errorMsg = PUtilFed.makeFedSPError(2523, rc);
               throw new DKAlreadyCheckedOutException(errorMsg, 2523, sqlstate, rc);
             } else if(action == ACTION_ADD) {
                String errMsg=PUtilFed.makeFedSPError(2502, rc);
                throw new DKException(errMsg, 2502, sqlstate, rc);
            } else if(action == ACTION_UPDATE || action == ACTION_CHECKOUT || action == ACTION_CHECKIN) {
                String errMsg=PUtilFed.makeFedSPError(2648, rc);
                throw new DKException(errMsg, 2648, sqlstate, rc);
            } else if(action == ACTION_DELETE) {
                 String errMsg=PUtilFed.makeFedSPError(2647, rc);
                 throw new DKException(errMsg, 2647, sqlstate, rc);
            }

          }

          logger.trace("- defineWorkflowDiagram");

          return diagramID;

  }

  /**
   * Runs ICMDEFDIAGPROMPT to add or delete all variable prompts of one diagram in a single call.
   * For an add, each prompt's values are stored through PSpParmICM and reach the procedure as LOB
   * parameters from position 13, with the prompt count at position 12. Like defineWorkFlowDiagram,
   * it does not commit on success.
   */
  private void defineWorkFlowDiagramPrompt(DKWorkFlowDiagramFed diagram, short action, long diagramID)
         throws DKException, Exception
  {
          int index = 1;
          _fedHandle.languageCode();
          String procname = "ICMDEFDIAGPROMPT";             // stored procedure name

          logger.trace("+ defineDiagramPrompt");

          short promptCount = 0;

          if(diagram != null) {
            // The count is narrowed to short, so it must stay at or below 32767.
            promptCount = (short)diagram.getPromptCount();
          }

          // nothing to add or update without prompts
          if((action == ACTION_ADD || action == ACTION_UPDATE) && promptCount == 0) {
            return;
          }

          // call stored procedure DB2
          String callStr = "Call "+procname+
                            "(?,?,?,?,?,?,?,?,?,?"+
                            ",?,?,?,?)";
          Connection connection = _ds.getConnection();
		                                
          CallableStatement statement = connection.prepareCall( callStr );
          PSpParmICM dsparm = null;
		  	
		  try {
			dsparm = new PSpParmICM(statement, _fedHandle, true);
		
			if(action == ACTION_ADD || action == ACTION_UPDATE) {
			   // For add and update, the id comes from the diagram object rather than from the
			   // diagramID argument, so the diagram's id must already be set.
			   diagramID = diagram.getID();

			   // Sequence numbers are 1-based and run up to promptCount. Example: two prompts
			   // produce ten store calls: flag, sequence, prompt, name and value for prompt 1,
			   // then the same five for prompt 2.
			   for(short i = 1; i <= promptCount; i++) {
				 	if( diagram.getWorkFlowVariablePromptFlag(i) ) {
						dsparm.store( ID_PROMPT_FLAG, (short)1);
					} else {
						dsparm.store( ID_PROMPT_FLAG, (short)0);
					}
					dsparm.store(ID_SEQUENCE, i);
					String prompt = diagram.getWorkFlowVariablePrompt(i);
					String name = diagram.getWorkFlowVariableName(i);
					String pv = diagram.getWorkFlowVariableValue(i);
					// Null text values are stored as empty strings, so a later retrieve returns ""
					// rather than null for them.
					if(prompt == null) prompt = "";
					if(name == null) name = "";
					if(pv == null) pv = "";
					dsparm.store(ID_PROMPT, prompt);
					dsparm.store(ID_NAME, name);
					dsparm.store(ID_VALUE, pv);
			   }
			} else if(action == ACTION_DELETE) {
				// A delete sends count 0 and no stored prompts. Only the diagram id identifies the
				// rows.
				promptCount = 0;
			}

			  // With index 1, position 10 takes the action, 11 the diagram id, 12 the count, and
			  // the LOB parameters start at 13.
			  statement.setShort(index+9,action);
			  statement.setInt(index+10, (int)diagramID);
			  statement.setShort(index+11, promptCount);
			  dsparm.setLobParameters(index+12);
			  statement.execute();

			  dsparm.setReturnCodes();

		  } catch(Exception e) {
            statement.close();
            if(connection != null) {
			    connection.rollback();
				_ds.returnConnection();
				connection = null;
			}

			throw e;
		}

	    int rc = dsparm.returnCode();
		// The extended return code is needed only for the delete case below.
		int extReturnCode = dsparm.extReturnCode();
		statement.close();
		if ( DK_FED_RC_OK == rc ) {
			if(connection != null) {		 
                    _ds.returnConnection();
                    connection = null;
                }
		} else if( DK_FED_RC_OK != rc ){
            // A delete that the procedure reports as finding no rows is not an error. This lets
            // updateWorkFlowDiagram clear the prompts of a diagram that had none.
            if(action == ACTION_DELETE) {
				if (extReturnCode == 100) { // DB2 rc, text: all fetched
				     if(connection != null) {		 
                           _ds.returnConnection();
                           connection = null;
                      }
	            	 return;
				}
            }

          	String sqlstate = dsparm.getState();
			if(connection != null) {		 
                    connection.rollback();
                    _ds.returnConnection();
                    connection = null;
            }
		
             if(action == ACTION_ADD) {
                String errMsg=PUtilFed.makeFedSPError(2502, rc);
                throw new DKException(errMsg, 2502, sqlstate, rc);
            } else if(action == ACTION_UPDATE) {
                String errMsg=PUtilFed.makeFedSPError(2648, rc);
                throw new DKException(errMsg, 2648, sqlstate, rc);
            } else if(action == ACTION_DELETE) {
                 String errMsg=PUtilFed.makeFedSPError(2647, rc);
                 throw new DKException(errMsg, 2647, sqlstate, rc);
            }
          }

	      logger.trace("-  defineDiagramPrompt");

          return;
  }

  /**
   * Calls ICMLISTDIAGRAM once, with the id at position 10 and the language at 11. It reads the
   * first result set, one row per diagram, and for some modes the second, one row per prompt.
   * Depending on listOrRetrieve it returns a collection, a diagram, a user id string or null. It
   * commits before each return inside the try, and the finally block hands the connection back.
   */
  private Object listOrRetrieveWorkFlowDiagrams(String diagramName,
                                          short listOrRetrieve, long diagramId)
                         throws DKException, Exception
  {
          _fedHandle.languageCode();
          DKWorkFlowDiagramFed diagramFed = null;
		  String uid=null;
		  String procname = "ICMLISTDIAGRAM";             // stored procedure name

          logger.trace("+  listOrRetrieveDiagram");
          String callStr = "Call "+procname+
                            "(?,?,?,?,?,?,?,?,?,?,?) ";
          Connection connection = _ds.getConnection();
		                                
          CallableStatement statement = connection.prepareCall( callStr );
          PSpParmICM dsparm = null;
		  int rc;
		  boolean moreResults;
		  try {
            dsparm = new PSpParmICM(statement, _fedHandle, false);
			statement.setInt(10, (int)diagramId);
			statement.setString(11, _fedHandle.languageCode());
			// execute() is true when the first result is a result set. That flag decides below
			// whether any rows are read at all.
			moreResults = statement.execute();

			dsparm.setReturnCodes();
          } catch(Exception e) {
		    e.printStackTrace();
			if ( null != statement) {statement.close(); statement = null;}
			if ( null != connection ) {
				connection.rollback();
				_ds.returnConnection();
				connection = null;
		   }
		  throw e;
       }

       // The call returned but reported failure. Cleanup happens here because the finally block
       // below covers only the later try.
       rc = dsparm.returnCode();
       if ( DK_FED_RC_OK != rc ){
			String sqlstate = dsparm.getState();
			if ( null != statement) {statement.close(); statement = null;}
			if ( null != connection ) {
				connection.rollback();
				_ds.returnConnection();
				connection = null;
            }
			String errMsg = PUtilFed.makeFedSPError(2646, rc);
			throw new DKException(errMsg,2646,sqlstate, rc);
       }

       ResultSet rs = null;
	   int colCounts;
	   dkCollection resultCollection = null;

	   try {

        if(moreResults) {
		 // get the resultset of all diagrams 
		 rs = (ResultSet) statement.getResultSet();
		 colCounts = rs.getMetaData().getColumnCount();

		 switch (listOrRetrieve) {
		   case LIST_ALL: 
				// Each row becomes a diagram. Prompts are attached from the second result set
				// further down.
				resultCollection = new DKSequentialCollection();
				while(rs.next() == true) {
                      DKWorkFlowDiagramFed aDiagram = new DKWorkFlowDiagramFed(_ds);
                      setDiagramInfo(rs, aDiagram);
                      resultCollection.addElement(aDiagram);
                 }
			   break;
		   case LIST_NAMES:

				dkCollection dColl = new DKSequentialCollection();

				while(rs.next() == true) {
                     // check for being diagram id
                     // if its a diagram id, then add name to the dkCollection
                     int diagramid = rs.getInt(3);
                     if (diagramid != 0) {
                          dColl.addElement(rs.getString(1));
                     }
                 }
				 if ( null != rs) 
                       { rs.close(); rs=null;}
                 if ( null != statement) 
                       { statement.close(); statement=null;}
				 // The commit happens here, and the finally block hands the connection back as
				 // this return runs. The other early returns in this method follow the same
				 // pattern.
				 if ( connection != null) {
                       connection.commit();
                  }
			   return dColl;
		   case RETRIEVE_BY_ID:
			   diagramFed= null;
			   // If the procedure returns several rows, each replaces the previous diagram, so the
			   // last row wins.
			   while(rs.next() == true) {
					diagramFed = new DKWorkFlowDiagramFed(_ds);
                    setDiagramInfo(rs, diagramFed);
			   }
               if(rs != null) {
                  rs.close();
                  rs = null;
                } 
		     break;
		   case RETRIEVE_BY_NAME:
			   diagramFed= null;
			   // There is no break, so every row is compared and the last row whose trimmed column
			   // 1 equals diagramName wins. diagramName is compared as given, so padded text finds
			   // nothing.
			   while(rs.next() == true) {
                  String aname = rs.getString(1);
                  aname = aname.trim();
                  if((aname).equals(diagramName)){
   				      diagramFed = new DKWorkFlowDiagramFed(_ds);
                      setDiagramInfo(rs, diagramFed);
                  }
			   }
		     break;		   
		   case RETRIEVE_CHECKED_OUT_UID:
			   while(rs.next() == true) {
                  String aname = rs.getString(1);
                  // The stored name is trimmed before the comparison. Column 19 holds the checked-out
                  // user id, which is returned trimmed. The method returns null when no row
                  // matches or the column is null.
                  if((aname.trim().equals(diagramName))) {
                     uid = rs.getString(19);
                     if (rs != null) { rs.close(); rs = null; }
	                 if (statement != null) { statement.close(); statement = null; }
	                 if (connection != null) {
		                 connection.commit();
	                 }
		             return uid == null ? null : uid.trim();
                  }
			   }
               if (rs != null) { rs.close(); rs = null; }
		       if (statement != null) { statement.close(); statement = null; }
		       if (connection != null) {
			       connection.commit();
		       }
             return null;
		   default:
            if(rs != null) {
              rs.close();
              rs = null;
            }
            if(statement != null) {
                statement.close();
                statement = null;
            }
          }

        // A retrieve that matched nothing returns null here, before the prompt result set is read.
        if((listOrRetrieve == RETRIEVE_BY_NAME ||
                listOrRetrieve == RETRIEVE_BY_ID) &&
                diagramFed == null) {
            if(rs != null) {
                rs.close();
                rs = null;
            }
            if(statement != null) {
                statement.close();
                statement = null;
            }
            if(connection != null) {
                connection.commit();
            }

            return null;
        }

        // the next result set holds the prompts of the diagrams
        moreResults = statement.getMoreResults();
        if(moreResults) {
		   rs = (ResultSet)statement.getResultSet();
		   colCounts = rs.getMetaData().getColumnCount();
           switch (listOrRetrieve) {
            case LIST_ALL: 
			   DKWorkFlowDiagramFed aDiagram = null;
               dkIterator aIter = resultCollection.createIterator();
               while(rs.next() == true) {
                   // Column 3 is the prompt's sequence number and column 1 its diagram id. Only a
                   // row with sequence 1 searches the diagram list from the start. Rows with
                   // higher sequences are attached to the diagram found for the latest sequence 1
                   // row, so each diagram's prompts must arrive together, starting with sequence
                   // 1.
                   short showType = rs.getShort(3);
                   if(showType ==1 ) {   // Check if ShowType is true
                        aDiagram = null;

                       aIter.reset();
                       while(aIter.more()) {
                            aDiagram = (DKWorkFlowDiagramFed) aIter.next();
                            if(aDiagram.getID() == rs.getInt(1)) {
                                break;
                            }
                       }
                   }
                   if(aDiagram != null ) {
                        // The sequence number becomes the Short key for prompt text (column 4),
                        // value (column 5) and name (column 6). Column 2 equal to 1 sets the
                        // prompt flag.
                        Short key = new Short(showType);
                        aDiagram.setWorkFlowVariablePrompt(key, rs.getString(4)); 
                        aDiagram.setWorkFlowVariableValue(key, rs.getString(5)); 
                        aDiagram.setWorkFlowVariableName(key, rs.getString(6));  
                        if(rs.getShort(2) == 1) { // prompt flag set 
                            aDiagram.setWorkFlowVariablePromptFlag(key, true);
                        } else {
                            aDiagram.setWorkFlowVariablePromptFlag(key, false);
                        }
                   }
               }
               if(rs != null) {
                 rs.close();
                 rs = null;
               }
               if(statement != null) {
                 statement.close();
                 statement = null;
               }
               if(connection != null) {
                   connection.commit();
               }
               return resultCollection;
            case RETRIEVE_BY_NAME:
            case RETRIEVE_BY_ID:
               // For a single diagram, every prompt row is attached to it without checking column
               // 1 against its id.
               if(rs != null) {
                    while(rs.next() == true) {
                         short promptNum = rs.getShort(3);
                         Short key = new Short(promptNum);
                         diagramFed.setWorkFlowVariablePrompt(key, rs.getString(4)); 
                         diagramFed.setWorkFlowVariableValue(key, rs.getString(5)); 
                         diagramFed.setWorkFlowVariableName(key, rs.getString(6)); 

                         if(rs.getShort(2) == 1) { // prompt flag set 
                              diagramFed.setWorkFlowVariablePromptFlag(key, true);
                         } else {
                              diagramFed.setWorkFlowVariablePromptFlag(key, false);
                         }
                    }
                }
                if(rs != null) {
                  rs.close();
                  rs = null;
                }
                if(statement != null) {
                  statement.close();
                  statement = null;
                }
                if(connection != null) {
                    connection.commit();
                }
			   return diagramFed;
           default:
			   if ( null != rs) 
				 { rs.close(); rs=null;}
	           if ( null != statement) 
				 { statement.close(); statement=null;}
			   if ( null != connection ) {
				   connection.commit();
			   }
			   return null;
            }
         }
         
        }
	   }catch(Exception e1) {
        // Read failures roll back here. Closing and handing back the connection are left to the
        // finally block, which ignores its own exceptions so they cannot replace the original one.
        e1.printStackTrace();
        if(connection != null) {
            connection.rollback();
        }
        throw e1;
	   } finally {
			try {
               if ( null != rs) 
                  { rs.close(); rs = null;}
               if ( null != statement) 
                  { statement.close(); statement = null; }

               if ( null != connection ) {
                  _ds.returnConnection();
			   	  connection = null;
			   }
			} catch (Exception e2) { }
	   }

       // Reached when execute produced no result set, or when the prompt result set is absent for
       // LIST_ALL or for a retrieve that found its diagram. All of these return null.
       return null;
  }

  /**
   * Copies one diagram row into diagramFed. Columns 4, 5, 10 and 19 are not read here. Column 1
   * must not be null, because it is trimmed.
   */
  private void setDiagramInfo(ResultSet rs, DKWorkFlowDiagramFed diagramFed)
          throws DKException, Exception
  {

      try {
          diagramFed.setName(rs.getString(1).trim());
          diagramFed.setDescription(rs.getString(2));
          diagramFed.setID(rs.getInt(3));
          // These are smallint flags: 0 means false and any other value means true.
          if(rs.getShort(6) == 0)  // notify flag is 0 
             diagramFed.setWorkFlowNotifyEnabled(false);
          else
             diagramFed.setWorkFlowNotifyEnabled(true);
          if(rs.getShort(7) ==0) // show dialog is 0
			 diagramFed.setWorkFlowShowDialog(false);
          else
			 diagramFed.setWorkFlowShowDialog(true);
		  
          diagramFed.setWorkFlowIconSize(rs.getInt(8));
          diagramFed.setWorkFlowIconType(rs.getShort(9));

          String temp = rs.getString(11);
          if(temp != null) {
              // Column 11 must hold at least 26 characters, or substring throws. Example: a value
              // shaped yyyy-mm-dd hh:mm:ss.ffffff becomes yyyy-mm-dd-hh.mm.ss.ffffff, since every
              // blank turns into '-' and every colon into '.', before DKTimestamp.valueOf parses
              // it.
              String ts = temp.substring(0,26);
			  if(ts != null) {
			    ts = ts.trim();
			  }
               diagramFed.setWorkFlowInternalTimeStamp((DKTimestamp) DKTimestamp.valueOf(
                                  ts.replace(' ', '-').replace(':', '.')));
           } else {
                diagramFed.setWorkFlowInternalTimeStamp(null);
           }
          diagramFed.setWorkFlowFont(rs.getString(12));
          diagramFed.setWorkFlowRelease(rs.getString(13));
          diagramFed.setWorkFlowMQCodePage(rs.getString(14));
          diagramFed.setWorkFlowMQRelease(rs.getString(15));
          diagramFed.setWorkFlowPerformByGroup(rs.getString(16));
          diagramFed.setWorkFlowPerformByUser(rs.getString(17));
          diagramFed.setWorkFlowNotifyTo(rs.getString(18));
      
		  // CLOB columns 20 and 21 are read whole: getSubString is 1-based, so (1, length) covers
		  // every character, with the length narrowed to int. A null CLOB leaves the field unset
		  // instead of setting it to null.
		  Clob lob = (Clob)rs.getClob(20);
          if(lob == null) {
                logger.trace("Diagram data is null");
          } else {
                diagramFed.setData(lob.getSubString(1, (int)lob.length()));
          }
          lob = null;
          lob = (Clob)rs.getClob(21);
          if(lob == null) {
                logger.trace("FDL is null");
          } else {
                diagramFed.setWorkFlowFDL(lob.getSubString(1, (int)lob.length()));
          }
          diagramFed.setACLName(rs.getString(22));
          String actionListName = rs.getString(23);
		  diagramFed.setWorkFlowActionListName(actionListName);
		  diagramFed.setWorkFlowLastUserExitDirectoryShown(rs.getString(24));
		  diagramFed.setDetailACL(rs.getString(25));
		  diagramFed.setNotifyAfter(rs.getString(26));
        } catch (Exception e) {
			// On a read error the result set is closed before the exception is rethrown. The
			// caller's finally block may close it again.
			e.printStackTrace();
			if ( null !=rs)
				 rs.close();
			throw e;
       }
  }
  
  // ***************************************************************************
  // * Workflow Action related APIs
  // ***************************************************************************
  /**
   * lists all the action's names in the system 
   */
  public String[] listWorkFlowActionNames()
           throws DKException, Exception
  {
	String nameArray[] = null;
	// Unlike the diagram and action list listings, the action LIST_NAMES case keeps every row,
	// including those with id 0.
	dkCollection nameColls = (DKSequentialCollection) listOrRetrieveWorkFlowActions("", LIST_NAMES, -1);
	nameArray = new String[nameColls.cardinality()];
	dkIterator iter = nameColls.createIterator();
	int index = 0;
	while(iter.more()) {
		nameArray[index] = (String)iter.next();
		index++;
	}
	return nameArray;
  }

  /**
  * lists the workflow actions in the system
  * @return collection of workflow actions.  If no action
  *         is found, it will return an empty collection.
  */
  public dkCollection listWorkFlowActions()
           throws DKException, Exception
  {
	// Audit comments, prompts and shortcuts come from three further result sets and are attached
	// to the listed actions by id.
	return (DKSequentialCollection) listOrRetrieveWorkFlowActions("", LIST_ALL, -1);
  }


  /**
  * adds a workflow action to the system.
  * @param action the workflow action to add
  * @return the key of the added action
  */
  public long addWorkFlowAction(DKWorkFlowActionFed action)
            throws DKAlreadyExistException, DKException, Exception
  {
   		    long id = -1;
            // No connection is held here: defineWorkFlowAction commits on its own, so the action
            // is committed when this returns.
            id = defineWorkFlowAction(action, ACTION_ADD, -1);
            return id;
  }

  /**
  * deletes the specified workflow action.
  * @param action the workflow action to delete
  */
  public void delWorkFlowAction(DKWorkFlowActionFed action)
           throws DKNotExistException, DKException, Exception
  {
            // Only the name is used; the id on the action object is ignored.
            delWorkFlowAction(action.getName());
  }


  /**
  * deletes a workflow action from the system.
  * @param name the name of the workflow action to delete
  */
  public void delWorkFlowAction(String name)
           throws DKNotExistException, DKException, Exception
  {

	// -1 from the keyword lookup means there is no action of that name (2506).
	long id = retrieveID(ICM_NLS_ACTION_CLASS, name);
        if(id == -1) {
		String errmsg = PUtilFed.makeErrorMsg(2506 ,name);
		throw new DKNotExistException(errmsg, 2506);
        }
        try {
            defineWorkFlowAction(null, ACTION_DELETE, id);
        } catch(Exception e) {
            // A failure whose message contains "-532" is replaced by message 2529, without keeping
            // the original as a cause. Any other exception is rethrown unchanged.
            if(e.getMessage().indexOf("-532") >=0) {
                throw new DKException(DKMessageFed.getMessage(2529), 2529);
            } else {
                throw e;
            }
        }
  }


  /**
  * updates a workflow action.
  * @param action the action with the updated values
  */
  public void updateWorkFlowAction(DKWorkFlowActionFed action)
            throws DKNotExistException, DKException, Exception
  {
     try {
          // Uses the same message check as delete: "-532" becomes 2529.
          defineWorkFlowAction(action, ACTION_UPDATE, -1);
        } catch(Exception e) {
           if(e.getMessage().indexOf("-532") >=0) {
              throw new DKException(DKMessageFed.getMessage(2529), 2529);
           } else {
              throw e;
            }
        }
  }


   /**
  * retrieve the specified workflow action from the system.
  * @param name the name of the workflow action to retrieve
  */
   public DKWorkFlowActionFed retrieveWorkFlowAction(String name)
            throws DKNotExistException, DKException, Exception
  {
	return (DKWorkFlowActionFed)listOrRetrieveWorkFlowActions(name, RETRIEVE_BY_NAME, -1);
  }

   /**
  * retrieve the specified workflow action from the system.
  * @param id the id of the workflow action to retrieve
  */
  public DKWorkFlowActionFed retrieveWorkFlowAction(long id)
           throws DKNotExistException, DKException, Exception
  {
  	return (DKWorkFlowActionFed)listOrRetrieveWorkFlowActions("", RETRIEVE_BY_ID, id);
  }

  /**
   * Runs ICMDEFINEACTION for one action code and returns the id from output position 12 for every
   * action type, not only for adds. It commits on success and rolls back on failure, so each call
   * is its own transaction.
   */
  private long defineWorkFlowAction(DKWorkFlowActionFed action, short actionType, long actionID)
          throws DKException, Exception
  {
          int index = 1;
          _fedHandle.languageCode();
          long outActionId = -1;
          // parameter
          String actionName = null;
          String actionDesc = null;
          int predefine = 0;
          String auditComment = null;
          String prompt = null;
          String shortcut = null;
          String wfUserExitFunction = null;                    
          String wfUserExitDLL = null;                    
          String wfUserExitClassName = null;                    
          String command = null;
          String wfUserExitURL = null;
          byte[] iconData = null;

          String procname = "ICMDEFINEACTION";             // stored procedure name

          logger.trace("+ defineAction");

          if(action != null) {
            // The name is trimmed and must then be at most 32 characters (usage error 303).
            actionName = action.getName().trim();
            actionDesc = action.getDescription();
            if(action.isPredefined()) {
                predefine = 1;
            } else {
                predefine = 0;
            }
            auditComment = action.getAuditComment();
            wfUserExitFunction = action.getWFUserExitFunction();                    
            wfUserExitDLL = action.getWFUserExitDLL();                    
            wfUserExitClassName = action.getWFUserExitClassName();
            wfUserExitURL = action.getWFUserExitURL();
            command = action.getCommand();
            prompt = action.getPrompt();
            shortcut = action.getShortcut();
            iconData = action.getIconData();
            if(actionName != null && actionName.length() > 32) {
                logger.error("The name of the workflow action can not exceeds 32 characters");
                throw new DKUsageError(DKMessage.getMessage(303),303);
            }
            // Icons over 4096 bytes fail with 2531; exactly 4096 bytes are accepted. A null or
            // empty icon is replaced by the bytes of a single blank, which setActionInfo turns
            // back into a null icon on read.
            if(iconData != null && iconData.length > 4096) {
              throw new DKException(DKMessageFed.getMessage(2531),2531);                               
            } else if(iconData == null || iconData.length ==0 ) {
       	      String dataMB = new String(" ");                   
              iconData = dataMB.getBytes();
            }
          }

          if(actionType == ACTION_ADD) {
                actionID = 0;
          } else if(actionType == ACTION_DELETE) {
                // the action id is given by the caller
          } else if(actionType == ACTION_UPDATE) {
                // An update takes the id from the action. A negative id is resolved by the trimmed
                // name, and a miss fails with 2506.
                actionID = action.getID();
                if(actionID < 0) {
                    // action id is not set, so find the action id by the name
                    actionID = retrieveID(ICM_NLS_ACTION_CLASS, actionName);
                    if(actionID == -1) {
                      String errmsg=PUtilFed.makeErrorMsg(2506, actionName);
                      throw new DKNotExistException(errmsg,2506);
                    }
                }
          }
          // A null audit comment, prompt or shortcut is sent as an empty string. Other null
          // strings go to the procedure as SQL NULL.
          if(auditComment == null) {
            auditComment = "";
          }
          if(prompt == null) {
            prompt = "";
          }
          
          if(shortcut == null) {
            shortcut = "";
          }

          // Twenty-four placeholders. With index 1, the code binds position 10 (action type)
          // through 24 (icon bytes), and position 12 is the in/out id.
          String callStr = "Call "+procname+
                            "(?,?,?,?,?,?,?,?,?,?"+
                            ",?,?,?,?,?,?,?,?,?,?"+
                            ",?,?,?,?)";

          Connection connection = _ds.getConnection();
           CallableStatement statement = connection.prepareCall( callStr );
		   PSpParmICM dsparm = null;
          
		  try {			
				dsparm = new PSpParmICM(statement, _fedHandle, true);
				statement.registerOutParameter(index+11, Types.INTEGER);
				statement.setShort(index+9, actionType);
				statement.setString(index+10, _fedHandle.languageCode()); /* string -> char for NLS */
				statement.setInt(index+11, (int)actionID); /* int -> integer */
				statement.setString(index+12, actionName); /* string -> varchar */
				statement.setString(index+13, actionDesc); /* string -> varchar */
				statement.setShort(index+14, (short)predefine); /* int -> smallint */
				statement.setString(index+15, auditComment); /* string -> varchar */
				statement.setString(index+16, prompt); /* string -> varchar */
				statement.setString(index+17, shortcut); /* string -> varchar */
				statement.setString(index+18, wfUserExitFunction); /* string -> varchar */
				statement.setString(index+19, wfUserExitDLL); /* string -> varchar */
				statement.setString(index+20, wfUserExitClassName); /* string -> varchar */
				statement.setString(index+21, command); /* string -> varchar */
				statement.setString(index+22, wfUserExitURL); /* string -> varchar */
				statement.setBytes(index+23, iconData);  /* byte -> blob */

				statement.execute();

				dsparm.setReturnCodes();
	      } catch(Exception e) {

			statement.close();
	        if(connection != null) {
			     connection.rollback();
				 _ds.returnConnection();
				 connection = null;
			}
			throw e;
		}

         // Read before the statement is closed and before the return code is checked.
         outActionId = statement.getInt(index+11);

         int rc = dsparm.returnCode();

         statement.close();
           
		 if ( DK_FED_RC_OK == rc ){
            if(connection != null) {	
				connection.commit();
				_ds.returnConnection();
				connection = null;
            }		

          } else if( DK_FED_RC_OK != rc ){
			String sqlstate = dsparm.getState();
			if(connection != null) {		 
				connection.rollback();
				_ds.returnConnection();
				connection = null;
            }
			
			// 7010 is mapped to DKAlreadyExistException with message 2507 for every action type.
			// Other codes get a message chosen by the action type.
			if (rc == 7010) {
                String errMsg=PUtilFed.makeFedSPError(2507, rc);
                throw new DKAlreadyExistException(errMsg, 2507, sqlstate,rc);
			} 
			
			if (actionType == ACTION_ADD) {
                String errMsg=PUtilFed.makeFedSPError(2508, rc);
                throw new DKException(errMsg, 2508, sqlstate,rc);
			} else if (actionType == ACTION_UPDATE) {
                String errMsg=PUtilFed.makeFedSPError(2644, rc);
                throw new DKException(errMsg, 2644, sqlstate,rc);
            } else if(actionType == ACTION_DELETE) {
                 String errMsg=PUtilFed.makeFedSPError(2643, rc);
                 throw new DKException(errMsg, 2643, sqlstate,rc);
            }

          }

          logger.trace("- defineAction");

          return outActionId;

  }

  /**
   * Calls ICMLISTACTION once, with the id at position 10 and the language at 11, and walks up to
   * four result sets in a fixed order: action rows, then audit comments, prompts and shortcuts.
   * Each of the last three has the action id in column 1 and the text in column 2. The mode
   * decides which rows become objects and whether the later sets are read.
   */
  private Object listOrRetrieveWorkFlowActions(String actionName,
                                          short listOrRetrieve, long actionId)
                         throws DKException, Exception
  {
          _fedHandle.languageCode();
          DKWorkFlowActionFed actionFed = null;
          DKSequentialCollection nameColl = null;

          logger.trace("+ listOrRetrieveActionLists");
          String procname = "ICMLISTACTION";       

		  String callStr = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?) ";		                               
          Connection connection = _ds.getConnection();		                               
          CallableStatement statement = connection.prepareCall( callStr );
		  PSpParmICM dsparm = null;
		  int rc;
		  boolean moreResults;

		  try {
             dsparm = new PSpParmICM(statement, _fedHandle, false);
			 statement.setInt(10, (int)actionId);
			 statement.setString(11, _fedHandle.languageCode());
			 moreResults = statement.execute();

			 dsparm.setReturnCodes();			 
			 
		   }catch (Exception e) {
			 statement.close();
             if(connection != null) {
    			 connection.rollback();	
                 _ds.returnConnection();
				 connection = null;
             }
	           throw e;
		   }

		   rc = dsparm.returnCode();
		   if ( DK_FED_RC_OK != rc ){
           	   String sqlstate = dsparm.getState();
		       statement.close();
			   if(connection != null) {
                   connection.rollback();
                   _ds.returnConnection();	
                   connection = null;
               }

			   String errMsg = PUtilFed.makeFedSPError(2642, rc);
	           throw new DKException(errMsg, 2642, sqlstate,rc);
		   }

	     ResultSet rs=null;
	     int colCounts;
		 dkCollection resultCollection=null;
         DKWorkFlowActionFed aFoundAction = null;
		 try {

        if(moreResults) {
		 // get the resultset of all actions 
		 rs = (ResultSet) statement.getResultSet();
		 colCounts = rs.getMetaData().getColumnCount();
		 switch (listOrRetrieve) {
		   case LIST_ALL: 
				resultCollection = new DKSequentialCollection();
				// Actions are read with setActionInfo in the procedure's row order, which the
				// matching below relies on.
				while(rs.next() == true) {
                      DKWorkFlowActionFed aAction = new DKWorkFlowActionFed(_ds);
					  setActionInfo(rs,aAction);
					  resultCollection.addElement(aAction);
				}		
               // start searching the following resultset 
				dkIterator iter = resultCollection.createIterator();

                // getMoreResults closes the previous result set, so each follow-up set is consumed
                // before moving on. The order audit comment, prompt, shortcut is fixed.
                moreResults = statement.getMoreResults();

				if(moreResults) {
					rs = (ResultSet)statement.getResultSet();
					// The iterator is reset once per result set, not once per row, so each search
					// continues where the last match stopped. Comment rows must therefore follow
					// the order of the action rows, and a row whose action was already passed is
					// not applied. Rows with id 0 are never applied.
					iter.reset();
					while(rs.next() == true) {
						int actionid = rs.getInt(1);
						while(iter.more()) {
							aFoundAction = (DKWorkFlowActionFed) iter.next();
							if(aFoundAction.getID() == actionid && actionid != 0) {
								 aFoundAction.setAuditComment(rs.getString(2));
								 break;
							}
						}
					}
				}

                moreResults = statement.getMoreResults();

				if(moreResults) {
					rs = (ResultSet)statement.getResultSet();
					iter.reset();
					while(rs.next() == true) {
						int actionid = rs.getInt(1);
						while(iter.more()) {
							aFoundAction = (DKWorkFlowActionFed) iter.next();
							if(aFoundAction.getID() == actionid && actionid != 0) {
								 aFoundAction.setPrompt(rs.getString(2));
								 break;
							}
						}
					}
				}

                moreResults = statement.getMoreResults();

				if(moreResults) {
					rs = (ResultSet)statement.getResultSet();
					iter.reset();
					while(rs.next() == true) {
						int actionid = rs.getInt(1);
						while(iter.more()) {
							aFoundAction = (DKWorkFlowActionFed) iter.next();
							if(aFoundAction.getID() == actionid && actionid != 0) {
								 aFoundAction.setShortcut(rs.getString(2));
								 break;
							}
						}
					}
				}

				 // rs now refers only to the last result set read; the earlier ones were closed by
				 // getMoreResults.
				 if(rs != null) {
                      rs.close();
                      rs = null;
                }
                if (statement != null) {
                     statement.close();
				     statement = null;
                }
                if (connection !=null ) {
                    connection.commit();
                }

			   return resultCollection;
		   case RETRIEVE_BY_NAME:
			    // Stops at the first row whose trimmed name equals actionName. The follow-up sets
			    // are read only when an action was found, and each contributes at most its first
			    // matching row.
			    while(rs.next() == true) {
				    String aname = rs.getString(1);
					aname = aname.trim();
					if((aname).equals(actionName)) {
						actionFed = new DKWorkFlowActionFed(_ds);
						setActionInfo(rs,actionFed);
						break;
					}
		        }

				if(actionFed != null) {
					int actionid;
					if(statement.getMoreResults()) {
						rs = (ResultSet)statement.getResultSet();
							while(rs.next() == true) {
							       actionid = rs.getInt(1);
							       if(actionFed.getID() == actionid) {
								        actionFed.setAuditComment(rs.getString(2));
								        break;
                                   }
                            }
						}

					if(statement.getMoreResults()) {
						rs = (ResultSet)statement.getResultSet();
						while(rs.next() == true) {
							  actionid = rs.getInt(1);
							  if(actionFed!= null && actionFed.getID() == actionid) {
                                  actionFed.setPrompt(rs.getString(2));
								  break;
							  }
                        }
                    }

                    if(statement.getMoreResults()) {
						rs = (ResultSet)statement.getResultSet();
						while(rs.next() == true) {
							  actionid = rs.getInt(1);
							  if(actionFed!= null && actionFed.getID() == actionid) {
                                  actionFed.setShortcut(rs.getString(2));
								  break;
							  }
                        }
                    }
                 }
			     if(rs != null) {
					 rs.close();
                     rs = null;
				 }
				 if (statement != null) {
					 statement.close();
					 statement = null;
                 }
				 if (connection != null) {
   					 connection.commit();
				 }
				 if (actionFed == null) {
					 return null;
				 }
			
				 return actionFed;			
		   case RETRIEVE_BY_ID:
			    // Each row replaces the previous action, so the last row wins. Unlike
			    // RETRIEVE_BY_NAME, the audit comment, prompt and shortcut are trimmed here, so
			    // they must not be null in a matching row.
			    while(rs.next() == true) {
					actionFed = new DKWorkFlowActionFed(_ds);
					setActionInfo(rs,actionFed);
		        }

				if(statement.getMoreResults()) {
					rs = (ResultSet)statement.getResultSet();
					while(rs.next() == true) {
						  int actionid = rs.getInt(1);
						  if(actionFed != null && actionFed.getID() == actionid) {
							  actionFed.setAuditComment(rs.getString(2).trim());
							  break;
						  }
					}
				}

				if(statement.getMoreResults()) {
					rs = (ResultSet)statement.getResultSet();
					while(rs.next() == true) {
						  int actionid = rs.getInt(1);
						  if(actionFed != null && actionFed.getID() == actionid) {
							  actionFed.setPrompt(rs.getString(2).trim());
							  break;
						  }
					}
				}

				if(statement.getMoreResults()) {
					rs = (ResultSet)statement.getResultSet();
					while(rs.next() == true) {
						  int actionid = rs.getInt(1);
						  if(actionFed != null && actionFed.getID() == actionid) {
							  actionFed.setShortcut(rs.getString(2).trim());
							  break;
						  }
					}
				}
			     if(rs != null) {
					 rs.close();
                     rs = null;
				 }
				 if (statement != null) {
					 statement.close();
					 statement = null;
                 }
				 if (connection != null) {
   					 connection.commit();
				 }
				 return actionFed;
		   case LIST_NAMES:
               nameColl = new DKSequentialCollection();
			   while(rs.next() == true) {

					nameColl.addElement(rs.getString(1));
			   }

               if(rs != null) {
                     rs.close();
                     rs = null;
               }
               if (statement != null) {
                     statement.close();
				     statement = null;
               }
               if (connection !=null ) {
                     connection.commit();
               }

			   return nameColl;			   
		   default:
			   		// Unhandled modes return null. The finally block still closes the statement
			   		// and hands back the connection, without a commit.
			   		return null;		   
            }
         }else{
   		            return null;
		 }                

      }catch(Exception e) {

		if(connection != null) {
		    connection.rollback();
		}
		throw e;
	 }finally{
		try {
			if ( null != rs) 
			{ rs.close(); rs=null;}
			if ( null != statement) 
			{ statement.close(); statement=null; }
			if ( null != connection ) {
		     	_ds.returnConnection();
				connection = null;
			}
		} catch (Exception e) { }
	 }
  }

  /**
   * Reads column 1 as the name (trimmed, so it must not be null), 2 as the description, 3 as the
   * id, 4 as the predefined flag, 8 to 12 as the exit function, DLL, class name, command and URL,
   * and 13 as the icon bytes. Columns 5 to 7 are not read.
   */
  private void setActionInfo(ResultSet rs, DKWorkFlowActionFed action) throws DKException, Exception
  {

		action.setName(rs.getString(1).trim());
		action.setDescription(rs.getString(2));
		action.setID(rs.getInt(3));

		if(rs.getShort(4) == 0) {
			action.setPredefined(false);
		} else {
			action.setPredefined(true);
		}
      action.setWFUserExitFunction(rs.getString(8));                        
      action.setWFUserExitDLL(rs.getString(9));                        
      action.setWFUserExitClassName(rs.getString(10));   
      action.setCommand(rs.getString(11));                     
      action.setWFUserExitURL(rs.getString(12));                        
      byte[] bytes = rs.getBytes(13);
      if(bytes == null) {
         action.setIconData(null);
      } else {
         // a single blank is stored when there is no icon
		 String dataMB = new String(" ");                   
        byte[] dataMBInByte = dataMB.getBytes();  
         boolean tag = true;
         // Only the leading bytes are compared, up to the length of the blank's encoding. Any
         // stored value that starts with those bytes, or is shorter and matches as far as it goes,
         // including an empty array, reads back as a null icon. Any difference keeps the bytes as
         // the icon.
         for (int i = 0; i < dataMBInByte.length; i++) {
             if (i >= bytes.length)
                 break;
             if (dataMBInByte[i] != bytes[i]) {
                 tag = false;
             }
         }
         if (tag == false)
            action.setIconData(bytes);
      else
            action.setIconData(null);
      }


 }

  // ***************************************************************************
  // * Workflow ActionList related APIs
  // ***************************************************************************

  public String[] listWorkFlowActionListNames()
           throws DKException, Exception
  {
	String nameArray[] = null;
	// LIST_NAMES leaves out rows whose id in column 1 is 0.
	dkCollection nameColls = (DKSequentialCollection) listOrRetrieveWorkFlowActionLists("", LIST_NAMES, -1);
	nameArray = new String[nameColls.cardinality()];
	dkIterator iter = nameColls.createIterator();
	int index = 0;
	while(iter.more()) {
		nameArray[index] = (String)iter.next();
		index++;
	}
	return nameArray;
  }

  /**
  * lists the workflow action lists in the system
  * @return collection of workflow action lists.  If
  *         no actionlist is found, it will return an
  *         empty collection.
  */
  public dkCollection listWorkFlowActionLists()
           throws DKException, Exception
  {
    // Each list in the collection costs one more procedure call, listActionInList, to load its
    // actions. Each list is then flagged with setRetrieved(true).
    dkCollection retCollection = (DKSequentialCollection) listOrRetrieveWorkFlowActionLists("", LIST_ALL, -1);

    // get the action list information
    dkIterator iter = retCollection.createIterator();
    while(iter.more()) {
        DKWorkFlowActionListFed theList = (DKWorkFlowActionListFed) iter.next();
        dkCollection actionColl = listActionInList(theList.getID());
        dkIterator actionIterator = actionColl.createIterator();
        while(actionIterator.more()) {
            DKWorkFlowActionFed theAction = (DKWorkFlowActionFed) actionIterator.next();
            theList.addWorkFlowAction(theAction);
        }
        theList.setRetrieved(true);
    }

  return retCollection;
  }


  /**
  * adds a workflow action list to the system.
  * @param actl action list to add to the system
  * @return the key of the added action list
  */
  public long addWorkFlowActionList(DKWorkFlowActionListFed actl)
            throws DKAlreadyExistException, DKException, Exception
  {
          long id = -1;
          // The connection is taken before the define call and committed after it.
          // defineWorkFlowActionList also commits on its own success path.
          Connection conn = _ds.getConnection();
          try {
          id = defineWorkFlowActionList(actl, ACTION_ADD, -1);
          } catch(Exception e) {
            if (conn != null) {
              conn.rollback();
              _ds.returnConnection();
              conn = null;
            }
            throw e;
          }
		  if ( conn != null ) {
            conn.commit();
		    _ds.returnConnection();
			conn = null;
          } 
          return id;
   }


  /**
  * deletes the specified workflow action list.
  * @param actl the action list to delete.
  */
  public void delWorkFlowActionList(DKWorkFlowActionListFed actl)
           throws DKNotExistException, DKException, Exception
  {
          Connection conn = _ds.getConnection();
          try {
          // Only the name is used; the String overload resolves it to an id.
          delWorkFlowActionList(actl.getName());
          } catch(Exception e) {
            if (conn != null) {
              conn.rollback();
              _ds.returnConnection();
              conn = null;
            }
            throw e;
          }
		  if (conn != null) {
            conn.commit();
		    _ds.returnConnection();
			conn = null;
          }
  }


  /**
  * deletes a workflow action list from the system.
  * @param actionListName the name of the action list to be deleted.
  */
  public void delWorkFlowActionList(String actionListName)
           throws DKNotExistException, DKException, Exception
  {
        long actionListID = retrieveID(ICM_NLS_ACTIONLIST_CLASS, actionListName);
        if(actionListID == -1) {
        // A miss throws 2512 before this method takes its own connection.
        throw new DKNotExistException(DKMessageFed.getMessage(2512),2512);
        }
        Connection conn = _ds.getConnection();
        try {
        // With a null list, defineWorkFlowActionList sends the id with no name, count 0 and no
        // stored action ids.
        defineWorkFlowActionList(null, ACTION_DELETE, actionListID);
        } catch(Exception e) {
          if (conn != null) {
            conn.rollback();
            _ds.returnConnection();
            conn = null;
          }
          throw e;
        }
		if (conn != null) {
			conn.commit();
		    _ds.returnConnection();
			conn = null;
          }
  }


  /**
  * updates a workflow action list.
  * @param actionList the action list with the updated values.
  */
  public long updateWorkFlowActionList(DKWorkFlowActionListFed actionList)
           throws DKNotExistException, DKException, Exception
  {
     // get the action
	 dkCollection actionColl = listActionInList(actionList.getID());
	 // The stored actions come from listActionInList using the list's current id, so that id must
	 // already be set on actionList. Stored and new actions are matched by trimmed name.
	 dkIterator actionListIterator = actionColl.createIterator();
	 Vector actionListOrg = actionList.getActions();
     Vector deleteList = new Vector();

     actionListIterator.reset();
     // Stored actions that are absent from the new list are collected for removal. Example: stored
     // A and B with new B and C give deleteList A here and addList C in the loop below.
     while(actionListIterator.more()) {
        DKWorkFlowActionFed theAction = (DKWorkFlowActionFed) actionListIterator.next();

        // if cannot find the element in new list, then delete it
        boolean deleteFlag = true;
        String actionName = theAction.getName().trim();
        for(int m = 0; m < actionListOrg.size(); m++) {
            if(actionName.equals(((DKWorkFlowActionFed)actionListOrg.elementAt(m)).getName().trim())) {
                deleteFlag = false;
                break;
             }
        }
        if(deleteFlag) {
            deleteList.addElement(theAction);
        }
     }

      // A separate list object carries the removals, so the delete call sends only those actions
      // under the same id.
      DKWorkFlowActionListFed deleteActionListFed = new DKWorkFlowActionListFed(_ds);
      deleteActionListFed.setName(actionList.getName());
      deleteActionListFed.setDescription(actionList.getDescription());
      deleteActionListFed.setID(actionList.getID());
      deleteActionListFed.setActions(deleteList);

      Vector addList = new Vector();
      for(int m = 0; m < actionListOrg.size(); m++) {

            DKWorkFlowActionFed theActionFed = (DKWorkFlowActionFed)actionListOrg.elementAt(m);
	        boolean addFlag = true;
            String actionName = theActionFed.getName().trim();
            actionListIterator.reset();
            while(actionListIterator.more()) {
                if(((DKWorkFlowActionFed)actionListIterator.next()).getName().trim().equals(actionName)) {
                    addFlag = false;
                    break;
                }
            }
            if(addFlag) {
                addList.addElement(theActionFed);
            }
      }
      // actionList is changed in place: from here on it holds only the added actions, which is
      // what the ADD call below sends. The caller's object keeps this reduced list after the
      // method returns.
      actionList.setActions(addList);

	  long id = -1;
      Connection conn = _ds.getConnection();
	  try {
		// update the actionlist itself
		defineWorkFlowActionList(actionList, ACTION_UPDATE,actionList.getID());

		// delete the actions from the actionlist
		if(deleteList.size() > 0) {
            // Each define call commits its own work on success, so a failure in a later step does
            // not undo an earlier one. The update step sends count 0, because actions are sent
            // only for add and delete.
            defineWorkFlowActionList(deleteActionListFed, ACTION_DELETE, deleteActionListFed.getID());
		}

		// add the new actions into the actionlist
		id = defineWorkFlowActionList(actionList, ACTION_ADD, actionList.getID());

		if(conn != null) {
		    conn.commit();
			_ds.returnConnection();
			conn = null;
	   }
	   // The returned id comes from output position 12 of the ADD step. That step runs even when
	   // addList is empty, sending count 0.
	   return id;
    
     } catch(Exception e) {
		if(conn != null) {
			conn.rollback();
			_ds.returnConnection();
			conn = null;
	   }
       throw e;
     }
  }


  /**
  * retrieve the specified workflow action list from the system.
  * @param actionListName the name of the action list to retrieve.
  */
  public DKWorkFlowActionListFed retrieveWorkFlowActionList(String actionListName)
            throws DKNotExistException, DKException, Exception
  {
	// Returns null when no trimmed name in column 2 equals the given name. Otherwise a second
	// procedure call loads the list's actions.
	DKWorkFlowActionListFed theList = (DKWorkFlowActionListFed) listOrRetrieveWorkFlowActionLists(actionListName, RETRIEVE_BY_NAME, -1);
    if(theList == null) {
      return null;
    }
    dkCollection actionColl = listActionInList(theList.getID());
    dkIterator actionIterator = actionColl.createIterator();
    while(actionIterator.more()) {
        DKWorkFlowActionFed theAction = (DKWorkFlowActionFed) actionIterator.next();
        theList.addWorkFlowAction(theAction);
    }
    theList.setRetrieved(true);
	return theList;
  }


  /**
  * retrieve the specified workflow action list from the system.
  * @param actionListID the id of the action list to retrieve.
  */
  public DKWorkFlowActionListFed retrieveWorkFlowActionList(long actionListID)
           throws DKNotExistException, DKException, Exception
  {
    // Uses the last row returned for the id, then loads its actions with listActionInList.
    DKWorkFlowActionListFed theList = (DKWorkFlowActionListFed) listOrRetrieveWorkFlowActionLists("", RETRIEVE_BY_ID, actionListID);
    if(theList == null) {
      return null;
    }
    dkCollection actionColl = listActionInList(theList.getID());
    dkIterator actionIterator = actionColl.createIterator();
    while(actionIterator.more()) {
        DKWorkFlowActionFed theAction = (DKWorkFlowActionFed) actionIterator.next();
        theList.addWorkFlowAction(theAction);
    }
    theList.setRetrieved(true);
  	return theList;
  }

  /**
   * Runs ICMDEFACTIONLIST for one action code. For add and delete, the list's actions are sent as
   * ids through PSpParmICM as CLOB and BLOB at positions 16 and 17, with the count at 15. It
   * commits on success, rolls back on failure and returns the id from output position 12.
   */
  public long defineWorkFlowActionList(DKWorkFlowActionListFed actionList, short actionType, long actionListID)
          throws DKException, Exception
  {
          int index = 0;
          _fedHandle.languageCode();
          long outActionListId = -1;
          // parameter
          String actionListName = null;
          String actionListDesc = null;
          Vector actions = null;
          short actionNum = 0;

          String procname = "ICMDEFACTIONLIST";             // stored procedure name

          logger.trace("+ defineActionList");

          if(actionList != null) {
            actionListName = actionList.getName().trim();
            actionListDesc = actionList.getDescription();
			// The id of a supplied list overrides the actionListID argument.
			actionListID = actionList.getID();
            if(actionListName != null && actionListName.length() > 32) {
                logger.error("The name of the workflow action list can not exceeds 32 characters");
                throw new DKUsageError(DKMessage.getMessage(303),303);
            }
           } 

           // Only an update resolves a negative id by name. Add and delete send the id as it is.
           if(actionType == ACTION_UPDATE && actionListID < 0) {
			    actionListID = retrieveID(ICM_NLS_ACTIONLIST_CLASS, actionListName);
                if(actionListID == -1) {
                   String errorMsg=PUtilFed.makeErrorMsg(2512, actionListName);
                   throw new DKNotExistException(errorMsg,2512);
                }
           }

		   index = 1;

           PSpParmICM dsparm = null;
		   Connection connection = _ds.getConnection();
		   String callStr = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?"+
		  	                                 ",?,?,?,?,?,?,?) ";		                               
		   CallableStatement statement = connection.prepareCall( callStr );

           try {
			   dsparm = new PSpParmICM(statement, _fedHandle, true);
			   // Actions are sent only for add and delete; an update sends count 0 and no action
			   // ids. The count is narrowed to short.
			   if((actionType == ACTION_ADD || actionType == ACTION_DELETE) && actionList != null) {
					if((actions = actionList.getActions()) != null) {
						actionNum = (short)actions.size();
						for(int i = 0; i < actionNum; i++ ) {
							DKWorkFlowActionFed theAction = (DKWorkFlowActionFed)actions.elementAt(i);
						// An action whose id is -1 is resolved by name, and the id is written back
						// into the action object. An empty name fails with 2505, an unknown name
						// with 2506.
						if(theAction.getID() == -1) {
							String actionName = theAction.getName();
							if(actionName == null || actionName.length() == 0) {
							  if(connection != null) {		 
                                        _ds.returnConnection();
                                        connection = null;
                              }

							  throw new DKException(DKMessageFed.getMessage(2505), 2505);
							}
					       long actionID = retrieveID(ICM_NLS_ACTION_CLASS, actionName);
							if(actionID == -1) {
                                if(connection != null) {		 
                                    _ds.returnConnection();
                                    connection = null;
                                }
							    String errmsg = PUtilFed.makeErrorMsg(2506, actionName);
							    throw new DKNotExistException(errmsg, 2506);
							}
							theAction.setID(actionID);
					   }
					   // Stores one value per action under ID_ACTION_ID, narrowed to int, so the
					   // count at position 15 matches the number of stored ids.
					   dsparm.store(ID_ACTION_ID, (int)theAction.getID());
					} 
				}
			}

			statement.registerOutParameter(index+11, Types.INTEGER);
			statement.setShort(index+9, actionType);
			statement.setString(index+10, _fedHandle.languageCode());   /* string -> varchar for NLS */
			statement.setInt(index+11, (int)actionListID);       /* int -> integer */
			statement.setString(index+12, actionListName);    /* string -> varchar */
			statement.setString(index+13, actionListDesc);    /* string -> varchar */
			statement.setShort(index+14, actionNum);    /* int -> smallint */
			// clob() and blob() are read after all the store calls above, so they follow every
			// action id stored.
			statement.setString(index+15, dsparm.clob());    /* string (lob content) -> clob */
            statement.setBytes(index+16, dsparm.blob());

			statement.execute();			

			dsparm.setReturnCodes();		

	   }catch(Exception e){
			statement.close();
            if(connection != null) {
			    connection.rollback();	
				_ds.returnConnection();
				connection = null;
		   }
		   throw e;
			
	   }
        
		 outActionListId = statement.getInt(index+11);

         int rc = dsparm.returnCode();

		 statement.close();
           
         if ( DK_FED_RC_OK == rc ){
			 if(connection != null) {		 
                    connection.commit();
                    _ds.returnConnection();
                    connection = null;
             }

        } else if( DK_FED_RC_OK != rc ){

			String sqlstate = dsparm.getState();
			if(connection != null) {		 
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }

			// 7010 maps to DKAlreadyExistException 2513 for every action type.
			if (rc == 7010) {
                String errMsg=PUtilFed.makeFedSPError(2513, rc);
                throw new DKAlreadyExistException(errMsg, 2513, sqlstate,rc);
			} 

			if(actionType == ACTION_ADD) {
                String errMsg=PUtilFed.makeFedSPError(2514, rc);
                throw new DKException(errMsg, 2514,sqlstate, rc);
			} else if (actionType == ACTION_UPDATE) {
                String errMsg=PUtilFed.makeFedSPError(2640, rc);
                throw new DKException(errMsg, 2640, sqlstate,rc);
            } else if(actionType == ACTION_DELETE) {
                 String errMsg=PUtilFed.makeFedSPError(2639, rc);
                 throw new DKException(errMsg, 2639, sqlstate,rc);
            }

          }

          logger.trace("- defineActionList");
  
          return outActionListId;

  }

  /**
   * Calls ICMLISTACTIONLIST once, with the id at position 10 and the language at 11, and reads
   * only the first result set: column 1 id, 2 name, 3 description.
   */
  private Object listOrRetrieveWorkFlowActionLists(String actionListName,
                                          short listOrRetrieve, long actionListId)
                         throws DKException, Exception
  {
          _fedHandle.languageCode();
          DKWorkFlowActionListFed actionListFed = null;
          DKSequentialCollection nameColl = null;
          String procname = "ICMLISTACTIONLIST";       

		  logger.trace(" + listOrRetrieveActionLists");
          String callStr = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?) ";

		  Connection connection = _ds.getConnection();		                               
          CallableStatement statement = connection.prepareCall( callStr );	

		  PSpParmICM dsparm = null;
		  int rc;
		  boolean moreResults;

		  try {
			   dsparm = new PSpParmICM(statement, _fedHandle, false);
			   statement.setInt(10, (int)actionListId);
			   statement.setString(11, _fedHandle.languageCode());		                               
			   moreResults = statement.execute();
			   dsparm.setReturnCodes();			 
		   }catch (Exception e) {
               statement.close();
				 if ( null != connection) {
					connection.rollback();
					_ds.returnConnection();
					connection = null;
				 }
                 throw e;
		  }

		   rc = dsparm.returnCode();
		   if ( DK_FED_RC_OK != rc ){
			   	String sqlstate = dsparm.getState();
				statement.close();
				if(connection != null) {
				   connection.rollback();
				   _ds.returnConnection();
				   connection = null;
                }
				
				String errMsg = PUtilFed.makeFedSPError(2636, rc);
	            throw new DKException(errMsg,2636, sqlstate,rc);
		   }

	     ResultSet rs = null;
		 int colCounts;
		 dkCollection resultCollection = null;

		 try {

        if(moreResults) {
		 // get the resultset of all action lists 
		 rs = (ResultSet) statement.getResultSet();
		 colCounts = rs.getMetaData().getColumnCount();

		 switch (listOrRetrieve) {
		   case LIST_ALL: 
				resultCollection = new DKSequentialCollection();
				while(rs.next() == true) {
					DKWorkFlowActionListFed aActionList = new DKWorkFlowActionListFed(_ds);

					// LIST_ALL keeps names as returned, untrimmed, and includes rows with id 0.
					aActionList.setName(rs.getString(2));
					aActionList.setDescription(rs.getString(3));

					aActionList.setID(rs.getInt(1));
					resultCollection.addElement(aActionList);
				}
				 if(rs != null) {
					  rs.close();
                      rs = null;
                 }
                 if (statement != null) {
                      statement.close();
				      statement = null;
                 }
                 if (connection !=null ) {
                      connection.commit();
                 }
			   return resultCollection;
		   case RETRIEVE_BY_ID:
				while(rs.next() == true) {
					actionListFed = new DKWorkFlowActionListFed(_ds);                     
                    // The last row wins, and its name is trimmed.
                    actionListFed.setName(rs.getString(2).trim());
                    actionListFed.setDescription(rs.getString(3));
                    actionListFed.setID(rs.getInt(1));
				}
                if(rs != null) {
                  rs.close();
                  rs = null;
                }
                if (statement != null) {
                   statement.close();
				   statement = null;
                }
                if (connection !=null ) {
                   connection.commit();
                }
			    return actionListFed;
		   case RETRIEVE_BY_NAME:
				while(rs.next() == true) {
					  String aname = rs.getString(2);
					  aname = aname.trim();
					  // Returns the first row whose trimmed name equals actionListName; the
					  // trimmed form is stored as the name.
					  if((aname).equals(actionListName)) {
						actionListFed = new DKWorkFlowActionListFed(_ds);                     
                        actionListFed.setName(aname);
                        actionListFed.setDescription(rs.getString(3));
                        actionListFed.setID(rs.getInt(1));
						break;
					  }
				}
                if(rs != null) {
                 rs.close();
                 rs = null;
                }
                if (statement != null) {
                  statement.close();
				  statement = null;
                }
				if (connection != null) {
   				   connection.commit();
				}
			    if (actionListFed == null) {
				   return null;
                }
			    return actionListFed;
		   case LIST_NAMES:
               nameColl = new DKSequentialCollection();
			   while(rs.next() == true) {
					 if(rs.getInt(1) != 0) {
					     nameColl.addElement(rs.getString(2));
					 }
			   }		
               if(rs != null) {
                  rs.close();
                  rs = null;
               }
               if (statement != null) {
                   statement.close();
				   statement = null;
               }
               if (connection !=null ) {
                   connection.commit();
               }
			   return nameColl;			   
		    default:
			   return null;		   
            }
	   } else {
                    // Without a result set, every mode returns null.
                    return null;
       }
       } catch(Exception e) {
		if(connection != null) {
		    connection.rollback();
		}
		throw e;
	 }finally{
		 try {
			 if(rs != null) {
			   rs.close(); rs = null;
			}
			 if(statement!=null) {
			   statement.close();statement=null;
			}
			 if(connection!=null) {
			    _ds.returnConnection();
				connection = null;
		    }
		 }catch(Exception e) { }
	 }// end finally
  } // end function

  /**
  * lists actions in the specified action list.
  * @param actionListName the name of the action list.
  */
  public dkCollection listActionInList(String actionListName)
                  throws DKException, Exception
  {
		  // Resolves the list name to an id and fails with 2512 when it is unknown.
		  long id = retrieveID(ICM_NLS_ACTIONLIST_CLASS, actionListName);
          if(id == -1) {
              String errmsg = PUtilICM.makeErrorMsg(2512, actionListName);
              throw new DKNotExistException(errmsg, 2512);
          }

          return listActionInList(id);
  }


  /*
   * lists actions in the specified action list
   */
  public dkCollection listActionInList(long actionListID)
                  throws DKException, Exception
  {

          // Calls ICMLSTACTNINACTN with the list id at position 10 and the language at 11. The
          // first result set holds actions in the layout setActionInfo reads, and three more sets
          // add audit comments, prompts and shortcuts by action id. With no result set, an empty
          // collection comes back rather than null.
          _fedHandle.languageCode();
          String procname = "ICMLSTACTNINACTN";
          logger.trace("+ listActionInActionList");

		  String callStr = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?) ";
		  Connection connection = _ds.getConnection();		                               
          CallableStatement statement = connection.prepareCall( callStr );	

		  PSpParmICM dsparm = null;
		  int rc;
		  boolean moreResults;

           try {
                dsparm = new PSpParmICM(statement, _fedHandle, false);
                statement.setInt(10, (int)actionListID);
                statement.setString(11, _fedHandle.languageCode());
                moreResults = statement.execute();
                dsparm.setReturnCodes();		
		   }catch (Exception e) {
				statement.close();
				if(connection != null) {
                     connection.rollback();
                     _ds.returnConnection();
                     connection = null;
                }		
                 throw e;
		  }

		   rc = dsparm.returnCode();
		   if ( DK_FED_RC_OK != rc ){
			   	String sqlstate = dsparm.getState();
                statement.close(); 
				if ( null != connection) {
                     connection.rollback();
                     _ds.returnConnection();
					  connection = null;
                }
			   // A failure uses message 2636, the same message as the action list listing.
			   String errMsg = PUtilFed.makeFedSPError(2636, rc);
	           throw new DKException(errMsg,2636, sqlstate,rc);
		   }

           dkCollection theColl = new DKSequentialCollection();
		   ResultSet rs1 = null;
		   try {
				if(moreResults) {
					// get the resultset of all actions in the list
					rs1 = (ResultSet)statement.getResultSet();
					int colCounts = rs1.getMetaData().getColumnCount();

					 while(rs1.next() == true) {
						  DKWorkFlowActionFed actionFed = new DKWorkFlowActionFed(_ds);
						  setActionInfo(rs1, actionFed);
					      theColl.addElement(actionFed);
					 }

				  dkIterator searchIter = theColl.createIterator();
				  // get audit comment of the action
                  moreResults = statement.getMoreResults();
				  if(moreResults) {
					  rs1 = (ResultSet)statement.getResultSet();
					  // As in the action listing, the iterator is reset once per result set, so
					  // comment, prompt and shortcut rows must follow the order of the action rows
					  // to be applied.
					  searchIter.reset();
					  while(rs1.next() == true) {
						   int actionid = rs1.getInt(1);
						   while(searchIter.more()) {
							  DKWorkFlowActionFed theAction = (DKWorkFlowActionFed)searchIter.next();
							  if(theAction.getID() == actionid && actionid != 0) {
									theAction.setAuditComment(rs1.getString(2));
									break;
							  }
 						  }
					   }
                   }

					// get prompt of the action
                   moreResults = statement.getMoreResults();
								if(moreResults) {
									rs1 = (ResultSet)statement.getResultSet();
									searchIter.reset();
									while(rs1.next() == true) {
										// set returned value to actionFed
										int actionid = rs1.getInt(1);
										while(searchIter.more()) {
											DKWorkFlowActionFed theAction = (DKWorkFlowActionFed)searchIter.next();
											if(theAction.getID() == actionid && actionid != 0) {
											   theAction.setPrompt(rs1.getString(2));
											   break;
									       }
									    }
									  }
								}
								// get shortcut of the action
								moreResults = statement.getMoreResults();
    							if(moreResults) {
									rs1 = (ResultSet) statement.getResultSet();
									searchIter.reset();
									while(rs1.next() == true) {
										// set returned value to actionFed
										int actionid = rs1.getInt(1);
										while(searchIter.more()) {
											   DKWorkFlowActionFed theAction = (DKWorkFlowActionFed)searchIter.next();
											   if(theAction.getID() == actionid && actionid != 0) {
													theAction.setShortcut(rs1.getString(2));
													break;
									            }
							            }
								   }
				                }
				  // Closes the last result set read; the earlier ones were closed by
				  // getMoreResults.
				  rs1.close();
				  rs1 = null;
				}
				return theColl;

		    } catch(Exception e) {
		      if(connection != null) {
			    connection.rollback();
			  }	
			  throw e;

			} finally {
					try {
						if(rs1 != null) {
							  rs1.close();
							  rs1 = null;
					    }
					    if(statement != null) {
							  statement.close();
							  statement = null;
					    }
					    if(connection != null) {
		                      _ds.returnConnection();
				              connection = null;
					   }
					}catch(Exception e){ }
		}
  }

  // ***************************************************************************
  // * Workflow Worklist related APIs
  // ***************************************************************************
  /**
  * lists all available worklist names
  */
  public String[] listWorkListNames()
           throws DKException, Exception
  {
	String nameArray[] = null;
	dkCollection nameColls = null;
	// Names come from column 3, untrimmed, and rows are not filtered by id.
	nameColls = (DKSequentialCollection) listOrRetrieveWorkLists("", LIST_NAMES, -1);
	nameArray = new String[nameColls.cardinality()];
  	dkIterator iter = nameColls.createIterator();
   	int index = 0;
   	while(iter.more()) {
      	nameArray[index] = (String)iter.next();
      	index++;
   	}
  	return nameArray;
  }

  /**
  * lists all available worklists
  */
   public dkCollection listWorkLists()
          throws DKException, Exception
   {
   	    dkCollection worklists = null;
        // Each worklist gets its id, ACL code, name and ACL name from columns 1, 2, 3 and 5.
        worklists = (DKSequentialCollection)listOrRetrieveWorkLists("", LIST_ALL, -1);
   	 return worklists;
   }


  /**
  * adds a workflow worklist to the system.
  * @param workList the worklist to add
  * @return the key of the added worklist
  */
  public long addWorkList(DKWorkListAdminFed workList)
            throws DKAlreadyExistException, DKException, Exception
  {
	   // defineWorkList commits on its own and returns the id from output position 12.
	   return defineWorkList(workList,  ACTION_ADD,-1);
  }

  /**
  * deletes a workflow worklist from the system.
  * @param workList the worklist to delete
  */
  public void delWorkList(DKWorkListAdminFed workList)
           throws DKNotExistException, DKException, Exception
  {
	   // Only the name is used; the object's id is ignored.
	   delWorkList(workList.getName());
  }


  /**
  * deletes a workflow worklist from the system.
  * @param wname the name of the worklist to delete
  */
  public void delWorkList(String wname)
           throws DKNotExistException, DKException, Exception
  {
	 // -1 from the worklist keyword lookup means there is no such worklist, reported as 2518.
	 long id = retrieveID(ICM_NLS_WORKLIST_CLASS, wname);
    if(id == -1) {
       String errmsg = PUtilFed.makeErrorMsg(2518 ,wname);
       throw new DKNotExistException(errmsg, 2518);
    }
	defineWorkList(null, ACTION_DELETE, id);
  }



  /**
  * updates a workflow worklist in the system.
  * @param workList the updated worklist
  */
  public void updateWorkList(DKWorkListAdminFed workList)
           throws DKNotExistException, DKException, Exception
  {
	   defineWorkList(workList, ACTION_UPDATE,-1);
  }


  /**
  * retrieve the specified worklist from the system.
  * @param wname the name of the worklist to be retrieved
  */
  public DKWorkListAdminFed retrieveWorkList(String wname)
           throws DKNotExistException, DKException, Exception
  {
	   return (DKWorkListAdminFed)listOrRetrieveWorkLists(wname, RETRIEVE_BY_NAME, -1);
  }


  /**
  * retrieve the specified worklist from the system.
  * @param id the id of the worklist to be retrieved
  */
  public DKWorkListAdminFed retrieveWorkList(long id)
           throws DKNotExistException, DKException, Exception
  {
	   return (DKWorkListAdminFed)listOrRetrieveWorkLists("",RETRIEVE_BY_ID, id);
  }

  /**
   * Runs ICMDEFINEWORKLIST for one action code with the worklist id, ACL id, name and description.
   * It commits on success and rolls back on failure.
   */
  private long defineWorkList(DKWorkListAdminFed workList, short action, long wid)
        throws DKException, Exception
  {
        _fedHandle.languageCode();
        long outWorkListId = -1; 
        String procname = "ICMDEFINEWORKLIST";
        String wname = null;
        String wdesc = null;
        long aclcode = -1;
        long aclid = -1;
        logger.trace("+ defineWorkList");

        if(workList != null){
	        // The name is trimmed and limited to 32 characters, and the ACL name must resolve,
	        // otherwise 2589.
	        wname = workList.getName().trim();
	        if(wname != null && wname.length() > 32) {
	            logger.error("The name of the worklist can not exceeds 32 characters");
	            throw new DKUsageError(DKMessage.getMessage(303),303);
	        }
            String aclName = workList.getACLName();
            aclid = retrieveID(ICM_NLS_ACL_CLASS, aclName);
            if(aclid == -1) {
                String errorMsg=PUtilFed.makeErrorMsg(2589, aclName);
                throw new DKNotExistException(errorMsg,2589);
            }

        }

        // aclcode holds the worklist id sent at position 12: 0 for an add, the given id for a
        // delete, and for an update the object's id or, when that is negative, its lookup by name.
        if(action == ACTION_ADD) {
                aclcode = 0;
        } else if(action == ACTION_DELETE) {
                aclcode = wid;
        } else if(action == ACTION_UPDATE) {
                aclcode = workList.getID();
                if(aclcode < 0) {
                    // worklist id is not set, so find the worklist id by the name
                    aclcode = retrieveID(ICM_NLS_WORKLIST_CLASS, wname);
                    if(aclcode == -1) {
                       String errmsg=PUtilFed.makeErrorMsg(2518 ,wname);
                       throw new DKNotExistException(errmsg,2518);
                    }
                }
         }

         // Fifteen placeholders; with seq 1, the code binds positions 10 to 15.
         String wquery = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
         Connection conn = _ds.getConnection();

         CallableStatement context1 = conn.prepareCall(wquery);
		 PSpParmICM dsparm = null;
		 int seq = 1;

		 try {

             dsparm = new PSpParmICM(context1, _fedHandle, true);

		     context1.registerOutParameter(seq+11, Types.INTEGER);
		     context1.setShort(seq+9, action);
		     context1.setString(seq+10, _fedHandle.languageCode());
		     context1.setInt(seq+11, (int)aclcode);
		     // aclid stays -1 for a delete, where no worklist object is given.
		     context1.setInt(seq+12, (int)aclid);
		     context1.setString(seq+13, wname);
		     context1.setString(seq+14, wdesc);
		 	 context1.execute();

			 dsparm.setReturnCodes();		

		 }catch(Exception e) {
            context1.close();
            if(conn != null) {
    		   conn.rollback();	
               _ds.returnConnection();
               conn = null;
            }
			 throw e;
		}

        outWorkListId = context1.getInt(seq+11);

        int rc = dsparm.returnCode();

		context1.close();

		if ( DK_FED_RC_OK == rc ){
			 if(conn != null) {		 
                    conn.commit();
                    _ds.returnConnection();
                    conn = null;
             }
		} else if( DK_FED_RC_OK != rc ){
			String sqlstate = dsparm.getState();
			if(conn != null) {		 
                conn.rollback();
                _ds.returnConnection();
                conn = null;
            }

			// 7010 maps to DKAlreadyExistException 2519.
			if(rc == 7010) {
                             String errMsg=PUtilFed.makeFedSPError(2519, rc);
                            throw new DKAlreadyExistException(errMsg,2519,sqlstate,rc);
			}

			if(action == ACTION_ADD) {
                String errMsg=PUtilFed.makeFedSPError(2520, rc);
                 throw new DKException(errMsg,2520, sqlstate,rc);
			}else if(action == ACTION_UPDATE) {
                String errMsg=PUtilFed.makeFedSPError(2652, rc);
                throw new DKException(errMsg, 2652, sqlstate,rc);
            }else if(action == ACTION_DELETE) {
                 String errMsg=PUtilFed.makeFedSPError(2651, rc);
                 throw new DKException(errMsg, 2651, sqlstate,rc);
            }
         }

        logger.trace("- defineWorkList");

        return outWorkListId;
    }  // end function

   /**
    * Calls ICMLISTWORKLIST with the language at position 10 and the id at 11, the reverse of the
    * diagram and action listings. Columns read are 1 id, 2 ACL code, 3 name and 5 ACL name.
    */
   private Object listOrRetrieveWorkLists(String wname, short action, long wid)
      throws DKException, Exception
   {

        _fedHandle.languageCode();
        DKSequentialCollection coll = null;
        DKWorkListAdminFed wlfed = null;
        Connection conn = null;        
        String procname = "ICMLISTWORKLIST";             // stored procedure name
        logger.trace(" + listOrRetrieveWorkLists");
		
	    String query = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?) ";

		conn = _ds.getConnection();		                               
		CallableStatement statement = conn.prepareCall( query );	

		PSpParmICM dsparm = null;
		boolean moreResults;
		int rc;

		try {
             dsparm = new PSpParmICM(statement, _fedHandle, false);
		     statement.setString(10, _fedHandle.languageCode());
		     statement.setInt(11, (int)wid);
			 moreResults = statement.execute();

		     // checking error messages
			 dsparm.setReturnCodes();
		 }catch (Exception e) {
                statement.close();
			    if ( null != conn) {
                    conn.rollback();
                    _ds.returnConnection();
					conn = null;
                }
     		    throw e;
		  }

		   rc = dsparm.returnCode();
		   if ( DK_FED_RC_OK != rc ){
			   String sqlstate = dsparm.getState();
               statement.close();
               if ( null != conn) {
                  conn.rollback();
                  _ds.returnConnection();
				  conn = null;
			   }	

			   String errMsg = PUtilFed.makeFedSPError(2650, rc);
	           throw new DKException(errMsg,2650, sqlstate,rc); 
		   }
		   ResultSet rs1 = null;

		   try {
			  int colCounts;

              if(moreResults) {
				 // get the resultset of all worklists 
				 rs1 = (ResultSet) statement.getResultSet();
				 colCounts = rs1.getMetaData().getColumnCount();

				 switch(action) {
				   case LIST_ALL: 
						coll = new DKSequentialCollection();
		        		while(rs1.next()) {
							  DKWorkListAdminFed resultWkfed = new DKWorkListAdminFed(_ds);
							  resultWkfed.setID(rs1.getInt(1));
							  resultWkfed.setACLCode(rs1.getInt(2));
							  resultWkfed.setName(rs1.getString(3));
							  resultWkfed.setACLName(rs1.getString(5));
							  coll.addElement(resultWkfed);
						}// end of while
                          if ( null != rs1) {
							  rs1.close();
							  rs1 = null;
				   	    }
                        if ( null != statement) {
							statement.close();
							statement = null;
                        }
                        if ( null != conn ) {
							 conn.commit();
				        }
                        return coll;

				   case RETRIEVE_BY_NAME:
						while(rs1.next()) {
							// Compares the trimmed name but stores column 3 untrimmed. The first
							// match is returned.
							String aname = rs1.getString(3);
							aname = aname.trim();
							if(aname.equals(wname)) {
									wlfed = new DKWorkListAdminFed(_ds);
									wlfed.setID(rs1.getInt(1));
									wlfed.setACLCode(rs1.getInt(2));
									wlfed.setName(rs1.getString(3));
									wlfed.setACLName(rs1.getString(5));    
									break;
							}
						}// end of while				
						 
						if ( null != rs1) {
							rs1.close();
							rs1 = null;
						}
						if ( null != statement) {
							 statement.close();
							 statement = null;
						}
						if ( null != conn ) {
							conn.commit();
						}
						if (wlfed == null)
							return null;
						return wlfed;

				   case RETRIEVE_BY_ID:
		        		// The last row wins.
		        		while(rs1.next()) {
					        wlfed = new DKWorkListAdminFed(_ds);
							wlfed.setID(rs1.getInt(1));
							wlfed.setACLCode(rs1.getInt(2));
							wlfed.setName(rs1.getString(3));
							wlfed.setACLName(rs1.getString(5));
						}// end of while		
									 
						if ( null != rs1) {
							rs1.close(); rs1 = null;
						}
						if ( null != statement) {
							statement.close(); statement = null;
						}
						if ( null != conn ) {
							conn.commit();
						}

						return wlfed;

				   case LIST_NAMES:
						coll = new DKSequentialCollection();
		        		while(rs1.next()) {
							coll.addElement(rs1.getString(3));
					   }
			 			if ( null != rs1) {
							rs1.close(); rs1 = null;
						}
						if ( null != statement) {
							statement.close();
							statement = null;
                       }
                       if ( null != conn) {
							conn.commit();
				      }					 
					  return coll;

				   default:
					          return null;
		 }
		}else{
					   return null;
                }                

        } catch(Exception e) {
		if(conn != null) {
		    conn.rollback();
		}
		throw e;
	 }finally{
		 try {
			 if(rs1 != null) {
			   rs1.close(); rs1 = null;
			 }
			 if(statement!=null) {
			   statement.close();statement=null;
			 }

			 if(conn!=null) {
			    _ds.returnConnection();
				conn = null;
			 }
		 }catch(Exception e) { }
	 }// end finally
   }//end function

  /**
  * get all worklists that this user can view
  * @param userName the username that assigned to this worklist
  * @return always null
  */
  public String[] getWorkListNames(String userName)
           throws DKException, Exception
  {
      return null;
  }

  // ***************************************************************************
  // * Workflow Events related APIs
  // ***************************************************************************
  /**
  * This method returns all the activity's names in the system.
  */
  public String[] listWorkFlowEventActivityNames()
           throws DKException, Exception
  {
	String nameArray[] = null;
	// Names come from column 10 of the event listing, untrimmed.
	dkCollection nameColls = (DKSequentialCollection) listOrRetrieveWorkFlowEvents("",LIST_NAMES, -1);
	nameArray= new String[nameColls.cardinality()];
	dkIterator iter = nameColls.createIterator();
	int index = 0;
	while(iter.more()) {
		nameArray[index] = (String)iter.next();
		index++;
	}
	return nameArray;
  }

  /**
  * Retrieves all workflow events.
  *
  * returns : collection of DKWorkFlowEvent objects.
  */
   public dkCollection listWorkFlowEvents()
          throws DKException, Exception
   {
	   return (DKSequentialCollection)listOrRetrieveWorkFlowEvents("", LIST_ALL, -1);
   }

  /**
  * Adds a new workflow event definition to the database.
  *
  * returns : the new event ID.
  */
   public long addWorkFlowEvent(DKWorkFlowEventFed eventDef)
          throws DKAlreadyExistException, DKException, Exception
   {
	    // defineWorkFlowEvent commits on its own and returns the id from output position 12.
	    return defineWorkFlowEvent(eventDef, ACTION_ADD,-1);
   }

  /**
  * Deletes an existing workflow event definition to the database.
  *
  * parm : eventDef - event to delete
  */
   public void delWorkFlowEvent(DKWorkFlowEventFed eventDef)
          throws DKNotExistException, DKException, Exception
   { 
	 	// Only the activity name is used.
	 	delWorkFlowEvent(eventDef.getActivityName());
   }

  /**
  * Deletes an existing workflow event definition to the database.
  *
  * parm : activityName - activity name to delete
  */
   public void delWorkFlowEvent(String activityName)
          throws DKNotExistException, DKException, Exception
   {
	  // -1 means there is no activity of that name (2621).
	  long id=retrieveID(ICM_NLS_EVENTACTIVITY_CLASS,activityName);
      if(id==-1) {
		throw new DKNotExistException(DKMessageFed.getMessage(2621),2621);
	  }
      defineWorkFlowEvent(null,ACTION_DELETE,id);	  
  }

  /**
  * updates an existing workflow event definition to the database.
  *
  */
   public void updateWorkFlowEvent(DKWorkFlowEventFed eventDef)
          throws DKNotExistException, DKException, Exception
   {
       defineWorkFlowEvent(eventDef,ACTION_UPDATE,-1);	   
   }

  /**
  * Retrieves the workflow event.
  *
  * parm : activityName - activity name to retrieve
  */
   public DKWorkFlowEventFed retrieveWorkFlowEvent(String activityName)
          throws DKNotExistException, DKException, Exception
   {
		return (DKWorkFlowEventFed)listOrRetrieveWorkFlowEvents(activityName,RETRIEVE_BY_NAME, -1);   
   }

  /**
  * Retrieves the workflow event.
  *
  * parm : activityID - activity id to retrieve
  */
   public DKWorkFlowEventFed retrieveWorkFlowEvent(long activityID)
          throws DKNotExistException, DKException, Exception
   {
       return (DKWorkFlowEventFed)listOrRetrieveWorkFlowEvents("",RETRIEVE_BY_ID,activityID);	   
   }

  /**
   * Runs ICMDEFINEWFEVENT for one action code. With index 1 it binds positions 10 to 22, position
   * 12 being the in/out activity id. It commits on success and rolls back on failure.
   */
  private long defineWorkFlowEvent(DKWorkFlowEventFed event, short action, long activityID)
          throws DKException, Exception
  {
          int index = 1;
          _fedHandle.languageCode();
          long outEventId = -1;
          // parameter
          String activityName = null;
          String eventName = null;
          String subscribedEventName = null;
          short eventType = 0;
          int eventCompleted = 0;
          int eventDelete = 0;
          String intervalTimeStamp = null;
          String starterID = null;
          String actImplCorrID = null;
          String processID = null;

          String procname = "ICMDEFINEWFEVENT";             // stored procedure name

          logger.trace("+ defineEvent");

          if(event != null) {
            activityName = event.getActivityName();	   
            subscribedEventName = event.getSubscribedEventName();
            eventType = event.getEventType();
            // The interval timestamp is sent in the string form of the event's timestamp object,
            // or as null when the event has none.
            if(event.getIntervalTimeStamp() != null)
                intervalTimeStamp = event.getIntervalTimeStamp().toString();
            actImplCorrID = event.getActImplCorrID();
            starterID = event.getWorkFlowStarterID();
			
            // An empty starter id is sent as SQL NULL.
            if(starterID == null || starterID.length() == 0)
                starterID = null;  

            processID = event.getProcessID();
			
            if(event.getEventCompletedFlag() == true)
                eventCompleted = 1;
            else
                   eventCompleted = 0;
            if(event.getEventDeleteFlag() == true)
                eventDelete = 1;
            else
                   eventDelete = 0;
          }

          if(action == ACTION_ADD) {
                activityID = 0;
		  } else if(action == ACTION_DELETE) {
                // the activity id is given by the caller
		  } else if(action == ACTION_UPDATE) {
                // An update takes the event's activity id, so the event must not be null. A
                // negative id is resolved by activity name, with 2621 on a miss.
                activityID = event.getActivityID();
                if(activityID < 0) {
                    // activity id is not set, so find the activity id by the name
                    activityID = retrieveID(ICM_NLS_EVENTACTIVITY_CLASS,activityName);
                    if(activityID == -1) {
                       String errmsg=PUtilICM.makeErrorMsg(2621 ,activityName);
                       throw new DKNotExistException(errmsg,2621);
                    }
                }
		  }

          String query = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

          Connection conn = _ds.getConnection();
          CallableStatement statement = conn.prepareCall( query );
          PSpParmICM dsparm = null;
          try {
				  dsparm = new PSpParmICM(statement, _fedHandle, true);
                  statement.registerOutParameter(index+11, Types.INTEGER);
       	          statement.setShort(index+9, action);
       	          statement.setString(index+10, _fedHandle.languageCode());
       	          statement.setInt(index+11, (int)activityID);
       	          statement.setString(index+12, activityName);
       	          statement.setString(index+13, eventName);
       		 	  statement.setString(index+14, subscribedEventName);
       		 	  statement.setShort(index+15, eventType);
       		      statement.setShort(index+16, (short)eventCompleted);
       		 	  statement.setShort(index+17, (short)eventDelete);
       		 	  statement.setString(index+18, intervalTimeStamp);
       		 	  statement.setString(index+19, starterID);
       		 	  statement.setString(index+20, actImplCorrID);
       		 	  statement.setString(index+21, processID);

			   	  statement.execute();

                  dsparm.setReturnCodes();		
			   }catch(Exception e) {
	               statement.close();
                   if(conn != null) {
                    	 conn.rollback();
                    	 _ds.returnConnection();
                    	 conn = null;
                   }

                  throw e;
              }

           outEventId = statement.getInt(index+11);
           int rc = dsparm.returnCode();
         
           statement.close();

           if ( DK_FED_RC_OK == rc ){
			   if ( conn != null) {
                    conn.commit();
                    _ds.returnConnection();
                    conn = null;
			   }
           } else if( DK_FED_RC_OK != rc ){
              String sqlstate = dsparm.getState();
              if(conn != null) {
                      conn.rollback();
					  _ds.returnConnection();
					  conn = null;
              }
			
	          // 7010 maps to DKAlreadyExistException 2622.
	          if(rc == 7010) {
                String errMsg=PUtilFed.makeFedSPError(2622, rc);
                throw new DKAlreadyExistException(errMsg,2622,sqlstate,rc);
		      } 
				   
			  if(action == ACTION_ADD) {
                 String errMsg=PUtilFed.makeFedSPError(2623, rc);
                 throw new DKException(errMsg,2623, sqlstate,rc);
			  } else if(action == ACTION_UPDATE) {
                 String errMsg=PUtilFed.makeFedSPError(2625, rc);
                 throw new DKException(errMsg, 2625, sqlstate,rc);
              } else if(action == ACTION_DELETE) {
                 String errMsg=PUtilFed.makeFedSPError(2624, rc);
                 throw new DKException(errMsg, 2624, sqlstate,rc);
              }
		}

        logger.trace("- defineEvent");
        return outEventId;
   }  // end function

   /**
    * ICMLISTWFEVENTS has 14 placeholders. index is 0, so this binds 10 language, 11 activity id,
    * 12 dependency id, 13 dependency name and 14 mode 1. Only LIST_ALL, RETRIEVE_BY_NAME,
    * RETRIEVE_BY_ID and LIST_NAMES build a result; other options return null.
    */
   private Object listOrRetrieveWorkFlowEvents(String activityName, short listOrRetrieve, long activityId)
      					throws DKException, Exception
   {

		// The procedure always receives activity id 0. RETRIEVE_BY_ID instead filters column 1
		// against activityId below.
		String lang = _fedHandle.languageCode();					   
		int activityID=0;					   
		String dependencyName=null;					   
		int dependencyID=0;
		int tMode=1;			   

		DKSequentialCollection coll = null;
		String procname = "ICMLISTWFEVENTS";
        int index = 0;
        logger.trace("+ listOrRetrieveWFEvent"); 
        String query = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        Connection conn = _ds.getConnection();	  
	    CallableStatement statement = conn.prepareCall(query);		     
        PSpParmICM dsparm = null;
		boolean moreResults;
		int rc;
 
		try {
               dsparm = new PSpParmICM(statement, _fedHandle, false);
		                               
			   statement.setString(index+10,lang);						  
			   statement.setInt(index+11,activityID);
			   statement.setInt(index+12,dependencyID);
			   statement.setString(index+13,dependencyName);
			   statement.setShort(index+14,(short)tMode);
               moreResults = statement.execute();
               dsparm.setReturnCodes();		
	    }catch (Exception e) {
           statement.close();
		   if ( null != conn) {
			   conn.rollback();
			   _ds.returnConnection();
			   conn = null;
		   }         
           throw e;
     	}

		rc = dsparm.returnCode();
	    if ( DK_FED_RC_OK != rc ){
		    String sqlstate = dsparm.getState();
            statement.close();
            if ( null != conn) {
				conn.rollback();
				_ds.returnConnection();
				conn = null;
			}	
		    String errMsg = PUtilFed.makeFedSPError(2627, rc);
	        throw new DKException(errMsg, 2627, sqlstate,rc);					   
	    }

	    ResultSet rs1 = null;

	    DKWorkFlowEventFed eventFed = null;
        try {
			  int colCounts;
              if(moreResults) {
				// get the resultset of all events 
				rs1 = (ResultSet) statement.getResultSet();
				colCounts = rs1.getMetaData().getColumnCount();
				switch(listOrRetrieve) {
				   case LIST_ALL: 
					    coll = new DKSequentialCollection();
	                    while(rs1.next()) {
							  DKWorkFlowEventFed resultEventFed = new DKWorkFlowEventFed(_ds);
							  setEventInfo(rs1,resultEventFed);
							  coll.addElement(resultEventFed);
						}
						rs1.close();
						rs1 = null;
						statement.close();
						statement = null;
	                    if ( null != conn) {
							conn.commit();
					    }
					   return coll;					 
				   case RETRIEVE_BY_NAME:
					    while(rs1.next()) {
						   	  // Column 10 is the activity name. It must not be null, because it is
						   	  // trimmed. The first match wins.
						   	  String aname = rs1.getString(10).trim();
							  if((aname).equals(activityName)) {
							     eventFed = new DKWorkFlowEventFed(_ds);	
                                 setEventInfo(rs1,eventFed);
                                 break;
						      }
					     }// end of while
					    rs1.close();
						rs1 = null;
						statement.close();
						statement = null;
					    conn.commit();
				        return eventFed;
				   case RETRIEVE_BY_ID:
					    while(rs1.next()) {
							  // Compares column 1 with the requested id; the first match wins, and
							  // null is returned when none matches.
							  if(rs1.getInt(1) == activityId) {
							     eventFed = new DKWorkFlowEventFed(_ds);
                                 setEventInfo(rs1,eventFed);
                                 break;
						      }
					     }
					    rs1.close();
						rs1 = null;
						statement.close();
						statement = null;
					    conn.commit();
				        return eventFed;
		   		   case LIST_NAMES:
					    coll = new DKSequentialCollection();
		        		while(rs1.next()) {
							coll.addElement(rs1.getString(10));
					    }
						if ( null !=rs1) {
						    rs1.close();rs1=null;	
						}
						if ( null != statement) {
                            statement.close();	statement = null;
						}
                        if ( null != conn ) {
                             conn.commit();
						}
					   return coll;

				   default:
					   return null;
				}
			}else{
				return null;
			}                

       } catch(Exception e) {
		if(conn != null) {
		    conn.rollback();
		}
		throw e;
	 }finally{
		 try {
			 if(rs1 != null) {
			   rs1.close(); rs1 = null;
			 }
			 if(statement!=null) {
			   statement.close();statement=null;
			 }

			 if(conn!=null) {
			    _ds.returnConnection();
				conn = null;
		     }
		 }catch(Exception e) { }
	 }// end finally
   }//end function

   /**
    * Reads column 1 as the activity id, 3 as the event type, 4 and 5 as the completed and delete
    * flags (true only for 1), 6 as the interval timestamp, 7 as the starter id, 8 as
    * ActImplCorrID, 9 as the process id, 10 as the activity name (untrimmed here) and 13 as the
    * subscribed event name.
    */
   private void setEventInfo(ResultSet rs, DKWorkFlowEventFed eventFed)
                 throws DKException, Exception
   {

		eventFed.setActivityName(rs.getString(10));
				
		eventFed.setActivityID(rs.getInt(1));

        eventFed.setSubscribedEventName(rs.getString(13));
          
		eventFed.setEventType(rs.getShort(3));
          
        if(rs.getShort(4) == 1) {
            eventFed.setEventCompletedFlag(true);
        } else {
            eventFed.setEventCompletedFlag(false);
        }

        if(rs.getShort(5) == 1) {
                eventFed.setEventDeleteFlag(true);
        } else {
                eventFed.setEventDeleteFlag(false);
        }

        String temp = rs.getString(6);
        if(temp != null) {
            // Uses the same reshaping as for diagrams: at least 26 characters are required, and
            // blanks and colons become '-' and '.' before DKTimestamp.valueOf parses the value.
            String ts = temp.substring(0,26);
			if(ts != null) {
			  ts = ts.trim();
			}
            eventFed.setIntervalTimeStamp((DKTimestamp) DKTimestamp.valueOf(
								ts.replace(' ', '-').replace(':', '.')));
		 } else {
   				eventFed.setIntervalTimeStamp(null);
		 }

		  eventFed.setWorkFlowStarterID(rs.getString(7));	
		  eventFed.setActImplCorrID(rs.getString(8));							 
		  eventFed.setProcessID(rs.getString(9));
     }



  // ***************************************************************************
  // * CollectionPoint related APIs
  // ***************************************************************************
  /**
  * Retrieve all existing collection points.
  *
  * return : collection of DKWorkFlowCollectionPoint objects
  *          If no collection point found, it will return 
  *          an empty collection.
  */
  public dkCollection listWorkFlowCollectionPoints()
           throws DKException, Exception
  {
	// The empty name selects mode 2 in the listing, rather than mode 0, which is used when a name
	// is given.
	return (DKSequentialCollection)listOrRetrieveWorkFlowCollectionPoints("", LIST_ALL);   
  }


  /**
  * Add a new collection point to the database.
  *
  * return : the return code of the stored procedure
  */
  public long addWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collPoint)
            throws DKAlreadyExistException, DKException, Exception
  {
	   // Returns the procedure's return code, which is 0 whenever the call succeeds, not a new id.
	   return defineWorkFlowCollectionPoint(collPoint, ACTION_ADD);
  }

  /**
  * Deletes collection point.
  *
  * parm : collPoint - the collection point to delete.
  */
  public void delWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collPoint)
           throws DKNotExistException, DKException, Exception
  {
	   // Passes the whole object; there is no lookup by name or id here.
	   defineWorkFlowCollectionPoint(collPoint, ACTION_DELETE);
  }

  /**
  * Updates existing collection point.
  *
  * parm : update collection point.
  */
  public void updateWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collPoint)
           throws DKNotExistException, DKException, Exception
  {
     defineWorkFlowCollectionPoint(collPoint,ACTION_UPDATE);
  }


  /**
   * Runs ICMDEFCOLLECTIONPT. With index 1 it binds positions 10 to 17: action, language, process
   * id, activity name, delete flag, starter id, ActImplCorrID and event test. It commits on
   * success and rolls back on failure.
   */
  private long defineWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collPoint, short action)
       				throws DKException, Exception
  {
	  
	    int index = 1;						 
        _fedHandle.languageCode();
		String procname = "ICMDEFCOLLECTIONPT";

		int rc;
		logger.trace("+ defineCollectionPT");						 

		// A null collection point fails with usage error 303 before a connection is taken.
		if ( collPoint == null ){
			  throw new DKUsageError(DKMessage.getMessage(303),303);
		}

		String activityName = collPoint.getActivityName();
		String EventTest = collPoint.getEventTest();
		String actImplCorrID = collPoint.getActImplCorrID();
		String starterID = collPoint.getWorkFlowStarterID();
					
		if(starterID == null || starterID.length() == 0)
			 starterID = null;  
				   
		String processID = collPoint.getProcessID(); 
		int deleteFlag;
		if(collPoint.getEventDeleteFlag() == true)
           deleteFlag = 1;
        else
           deleteFlag = 0;

		String query = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Connection connection = _ds.getConnection();	  
	    CallableStatement statement = connection.prepareCall(query);		     
		PSpParmICM dsparm = null;
	    try {
				dsparm = new PSpParmICM(statement, _fedHandle, true);
				statement.setShort(index+9,   action);
       	        statement.setString(index+10, _fedHandle.languageCode());
       	        statement.setString(index+11, processID);
       	        statement.setString(index+12, activityName);
       		 	statement.setShort(index+13, (short)deleteFlag);
       		 	statement.setString(index+14,starterID);
       		 	statement.setString(index+15, actImplCorrID);
       		    statement.setString(index+16, EventTest);
				statement.execute();			   			   

                dsparm.setReturnCodes();
		 }catch(Exception e) {
		     statement.close();
             if(connection != null) {
			     connection.rollback();
  			     _ds.returnConnection();
				 connection = null;
			 }	
	    	 throw e;
		 }

		 rc = dsparm.returnCode();

		 statement.close();			   
			  
         if ( DK_FED_RC_OK == rc ){
			  if(connection != null) {		 
                    connection.commit();
                    _ds.returnConnection();
				    connection = null;
             }
        } else if( DK_FED_RC_OK != rc ){
			String sqlstate=dsparm.getState();
			if(connection != null) {		 
                connection.rollback();
                _ds.returnConnection();
				connection = null;
             }

			if(rc == 7010) {
               String errMsg=PUtilFed.makeFedSPError(2631, rc);
               throw new DKAlreadyExistException(errMsg, 2631,sqlstate,rc);
			}

			if(action == ACTION_ADD) {
                       String errMsg=PUtilFed.makeFedSPError(2632, rc);
                       throw new DKException(errMsg, 2632, sqlstate,rc);
			} else if(action == ACTION_UPDATE) {
                       String errMsg=PUtilFed.makeFedSPError(2634, rc);
                       throw new DKException(errMsg, 2634, sqlstate,rc);
		    } else if(action == ACTION_DELETE) {
                      String errMsg=PUtilFed.makeFedSPError(2633, rc);
                      throw new DKException(errMsg, 2633, sqlstate,rc);
			}
		}
        logger.trace("- defineCollectionPT");
        // For the three action codes the public callers pass, any non-zero rc throws above, so
        // this value is 0.
        return (long)rc;
     }

   	/**
   	 * Calls ICMLSTCOLLECTIONPT with the language at position 10, dependency id 0 at 11, the name
   	 * at 12 and the mode at 13.
   	 */
   	private Object listOrRetrieveWorkFlowCollectionPoints(String middleActivityName, short action)
                                  throws DKException, Exception
    {
		
		_fedHandle.languageCode();					   
        int dependencyID =0;			
		boolean nameExist = (middleActivityName!=null && middleActivityName.length()!=0) ;								   
		short tMode = 0; 				
		String procname = "ICMLSTCOLLECTIONPT";
		DKSequentialCollection coll = null;

	    logger.trace("+ listWorkFlowCollectionPoint");
	    int index = 0;

		String query = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		Connection connection = _ds.getConnection();	  
	    CallableStatement statement = connection.prepareCall(query);		     
		PSpParmICM dsparm = null;
		boolean moreResults;
		int rc;

	    try {
			   dsparm = new PSpParmICM(statement, _fedHandle, false);	
			   statement.setString(index+10, _fedHandle.languageCode());						  
			   statement.setInt(index+11,dependencyID);
			   statement.setString(index+12,middleActivityName);     
			   // Mode is 0 when a name is given and 2 when it is null or empty.
			   if(nameExist)
                 tMode = 0;
			   else
                 tMode= 2;						   	
			   statement.setShort(index+13, tMode);
			   moreResults = statement.execute();

               dsparm.setReturnCodes();		
		} catch (Exception e) {
               statement.close();
			   if ( null != connection) {
                   connection.rollback();
				   _ds.returnConnection();
				   connection = null;
               }         
  			   throw e;
		}

		rc = dsparm.returnCode();
		if ( DK_FED_RC_OK != rc ){						   
			String sqlstate = dsparm.getState();
            statement.close();
            if ( null != connection )  {
                connection.rollback();	
				_ds.returnConnection();
				connection = null;
			}	
			String errMsg = PUtilFed.makeFedSPError(2628, rc);
	        throw new DKException(errMsg,2628, sqlstate,rc);					   
	    }

		ResultSet rs1 = null;
		int colCounts;
        DKWorkFlowCollectionPointFed collPointFed = null;
							   
		try {
			if(moreResults) {
				// get the resultset of all collection points 
				rs1 = (ResultSet)statement.getResultSet();
				colCounts = rs1.getMetaData().getColumnCount();

				switch(action) {
				   case LIST_ALL: 
						coll = new DKSequentialCollection();
		        		while(rs1.next()) {
							DKWorkFlowCollectionPointFed aPoint = new DKWorkFlowCollectionPointFed(_ds);
							setCollPointInfo(rs1,aPoint);
							coll.addElement(aPoint);
					   }						
					   if(rs1 != null) {
                         rs1.close();
                         rs1 = null;
                       }
                       if(statement != null) {
                            statement.close();
						    statement = null;
                       }

					   if(connection!=null) {
                        connection.commit();
                    }
					    return coll;
				   case RETRIEVE_BY_ID:
		        		// RETRIEVE_BY_ID keeps the last row returned.
		        		while(rs1.next()) {
							collPointFed = new DKWorkFlowCollectionPointFed(_ds);
							setCollPointInfo(rs1,collPointFed);
		        		}

					    if(rs1 != null) {
                         rs1.close();
                         rs1 = null;
                        }
                        if(statement != null) {
                            statement.close();
                            statement = null;
                        }
                        if(connection != null) {
                          connection.commit();
                       }
			   			return collPointFed;
				   case LIST_IDS:
						coll = new DKSequentialCollection();
		        		while(rs1.next()) {
							// LIST_IDS collects column 4, the same column setCollPointInfo reads
							// as the process id.
							coll.addElement(rs1.getString(4));
						}

					    if(rs1 != null) {
                         rs1.close();
                         rs1 = null;
                        }
                        if(statement != null) {
                            statement.close();
                            statement = null;
						}
                        if(connection != null) {
                            connection.commit();
                        }

					   return coll;
				   default:
					  return null;
				}
			}else{
                return null;
            }    

        }catch(Exception e) {
	          connection.rollback();
  		      throw e;
	   } finally {
			try {
			  if( null != rs1) {
				 rs1.close();
				 rs1=null;
			  }
			  if(statement!=null) {
				 statement.close(); statement = null;
			  }
			  if(connection != null) {
               _ds.returnConnection();				 
			   connection = null;
			}
	 	   }catch(Exception e){  }
	   }// end finally

   }//end function

   /**
    * Reads column 2 as the delete flag (true only for 1), 3 as the starter id, 4 as the process
    * id, 5 as ActImplCorrID, 6 as the event test and 8 as the activity name. Columns 1 and 7 are
    * not read.
    */
   private void setCollPointInfo(ResultSet rs, DKWorkFlowCollectionPointFed collPtFed)
         throws DKException, Exception
   {
		if(rs.getShort(2) == 1) {
            collPtFed.setEventDeleteFlag(true);
        } else {
            collPtFed.setEventDeleteFlag(false);
        }

		collPtFed.setWorkFlowStarterID(rs.getString(3));		
		collPtFed.setProcessID(rs.getString(4));
		collPtFed.setActImplCorrID(rs.getString(5));
		collPtFed.setEventTest(rs.getString(6));							
		collPtFed.setActivityName(rs.getString(8));
   }



   
  // ***************************************************************************
  // * CheckIN/OUT related APIs
  // ***************************************************************************
  /**
  * checkout a workflow diagram from the system
  * @param wfName the name of the diagram to check out
  */
  public DKWorkFlowDiagramFed checkout(String wfName)
          throws DKAlreadyCheckedOutException, DKNotExistException, DKException, Exception
  {
    // Takes the lock first, then reads the diagram. If the read fails, the lock stays committed.
    checkoutDiagram(wfName);
	return retrieveWorkFlowDiagram(wfName);
  }

  private void checkoutDiagram(String diagramName)
               throws DKAlreadyCheckedOutException, DKNotExistException, DKException, Exception
 {
    // The name must resolve to a diagram id, otherwise 2500. A diagram that is already checked out
    // makes the procedure return 7189, which defineWorkFlowDiagram raises as
    // DKAlreadyCheckedOutException.
    long id = retrieveID(ICM_NLS_DIAGRAM_CLASS, diagramName);
    if(id == -1) {
      String errmsg = PUtilFed.makeErrorMsg(2500 ,diagramName);
      throw new DKNotExistException(errmsg, 2500);
    }
    Connection conn = null;
    try {
      conn = _ds.getConnection();
      defineWorkFlowDiagram(null,ACTION_CHECKOUT,id);
      if (conn != null) {
        conn.commit();
        _ds.returnConnection();
        conn = null;
      }
    } catch(Exception e) {
      if (conn != null) {
        conn.rollback();
        _ds.returnConnection();
        conn = null;
      }
      throw e;
    }
  }

  /**
  * checkin a workflow diagram into the system
  * @param diagram the workflow diagram with the new definition
  */
  public void checkin(DKWorkFlowDiagramFed diagram)
           throws DKNotCheckedOutException, DKException, Exception
  {
     // Saves the new definition before releasing the lock. If the update throws, unlockCheckedout
     // is not reached and the diagram stays checked out.
     updateWorkFlowDiagram(diagram);
	 unlockCheckedout(diagram.getName());
  }

  /**
  * unlock the Checkedout lock of the specified diagram.
  * @param name the name of the diagram
  */
  public void unlockCheckedout(String name)
          throws DKNotCheckedOutException, DKException, Exception
  {
     // A procedure return of 7190, for a diagram that is not checked out, surfaces as
     // DKNotCheckedOutException from defineWorkFlowDiagram.
     long id = retrieveID(ICM_NLS_DIAGRAM_CLASS, name);
    if(id == -1) {
        String errmsg = PUtilFed.makeErrorMsg(2500, name);
        throw new DKNotExistException(errmsg, 2500);
    }
    Connection conn = null;
    try {
      conn = _ds.getConnection();
      defineWorkFlowDiagram(null, ACTION_CHECKIN,id);
      if (conn != null) {
        conn.commit();
        _ds.returnConnection();
        conn = null;
      }
    } catch(Exception e) {
      if (conn != null) {
        conn.rollback();
        _ds.returnConnection();
        conn = null;
      }
      throw e;
    }
  }



  /**
  * get the user id of the current checked out diagram.
  * @param diagramName the name of the diagram checked out
  */  
  public String getCheckedOutUserid(String diagramName)
                 throws DKException, Exception
  {
	// Runs the full diagram listing and scans it for the name. See the RETRIEVE_CHECKED_OUT_UID
	// case for how the user id is picked.
	return (String)listOrRetrieveWorkFlowDiagrams(diagramName,RETRIEVE_CHECKED_OUT_UID,-1);
  }


  /***************************************************************************
  * NLS Keyword related APIs
  ***************************************************************************/
  /**
  * retrieve the NLS name of an object
  * @param id - ID of the object to get
  * @param type  - NLS class of the object
  * @return return name
  */
  public String retrieveName(short type, long id)
                 throws DKException, Exception
  {
	// Returns column 4 of the first row for the id, or "" when no row comes back.
	return (String)listNLSKeyword(type, RETRIEVE_NAME_BY_ID, id, "");
  }


  /**
  * retrieve the NLS id of an object
  * @param type  - class of each object such as ROLE
  * @param key  - NLSKEY of the object
  */
  public long retrieveID(short type, String key)
                throws DKException, Exception
  {
	// Returns -1 when no row's column 4 equals key exactly: the comparison is case-sensitive and
	// untrimmed. Example: retrieveID(ICM_NLS_DIAGRAM_CLASS, name) lists class 21 and returns
	// column 3 of the first matching row, widened from int.
	Integer id = (Integer)listNLSKeyword(type, RETRIEVE_ID_BY_NAME, -1, key);
	if(id == null) return -1;
	return id.intValue();
  }

  private String[] retrieveNameAndDesc(short type, long id)
                throws DKException, Exception
  {
	// Returns {name, description} from the first row for the id, or null.
	return (String [])listNLSKeyword(type,RETRIEVE_NAME_AND_DESC_BY_ID, id, ""); 
  }

  private String[] retrieveIdAndDesc(short type, String key)
                throws DKException, Exception
  {
       // Returns {id as a decimal string, description} for the first exact name match, or null.
       return (String [])listNLSKeyword(type,RETRIEVE_ID_AND_DESC_BY_NAME, -1, key);
  }

	
  /**
   * Calls ICMLISTNLSKEYWRD with the class code at position 10, the id at 11 and the language at
   * 12. Rows carry the id in column 3, the key in column 4 and a display text or description in
   * column 5. Matching happens on the client, so every name lookup is a full procedure round trip.
   */
  private Object listNLSKeyword(short type, short listType, long id, String key)
                throws DKException, Exception
  {
        _fedHandle.languageCode();
        logger.trace("+ listNLSKeywrd");

		String procname = "ICMLISTNLSKEYWRD";	    
		String query = "Call "+procname+"(?,?,?,?,?,?,?,?,?,?,?,?) ";
		Connection connection = _ds.getConnection();		                               
	    CallableStatement statement = connection.prepareCall(query);				

		int index = 0;
		PSpParmICM dsparm = null;
		boolean moreResults;
		int rc;
		try {
               dsparm = new PSpParmICM(statement, _fedHandle, false);	
			   statement.setShort(index+10, type);
			   statement.setInt(index+11, (int)id);
			   statement.setString(index+12, _fedHandle.languageCode());		                               
			   moreResults = statement.execute();
               dsparm.setReturnCodes();
		} catch(Exception e) {
			    statement.close();
				if ( null !=  connection) {
                     connection.rollback();
					 _ds.returnConnection();
				     connection = null;
                }
                throw e;
		  }
		   
		  rc = dsparm.returnCode();
		  if ( DK_FED_RC_OK != rc ){
			   String sqlstate = dsparm.getState();
               statement.close();
			   if ( null != connection) {
                   connection.rollback();
				   _ds.returnConnection();
				   connection = null;
               }

			   String errMsg = PUtilFed.makeFedSPError(2572, rc);
	           throw new DKException(errMsg, 2572, sqlstate,rc);					   
		   }

		   ResultSet rs1 = null;
		   try {
			   int colCounts;

               if(moreResults) {
                 // get the resultset of all keywords 
                 rs1 = (ResultSet) statement.getResultSet();
                 colCounts = rs1.getMetaData().getColumnCount();

				 Vector resultCollection  = null; 
				 String outName = null;
				 String outDisplay = null;
				 int outID = 0;
				 String outDesc = null;
                 switch(listType) {
				    case LIST_ALL:
						    resultCollection = new Vector();
                            while(rs1.next()) {
								// Rows with id 0 are skipped in both list modes.
								outID = rs1.getInt(3);
								if(outID == 0) {
                                   continue;
                                }
								outName = rs1.getString(4);
								outDisplay = rs1.getString(5);

								String [] nameAndDis=new String[2];
								nameAndDis[0]=outName; 
								nameAndDis[1]=outDisplay;
								// Each pair maps the id, as a string, to a two-element array
								// {name, display}.
								DKNVPair  nvPair = new DKNVPair(String.valueOf(outID), nameAndDis);
							resultCollection.addElement(nvPair);
						}//while
						   if ( null !=  rs1) {
                               rs1.close(); rs1 = null;
                           }
						   if ( null != statement) {
                               statement.close();statement = null;
                           }
						   if ( null != connection ) {
                              connection.commit();
                           }
						   return resultCollection;
					case LIST_NAMES:
						    Vector vNames = new Vector();
						    while(rs1.next()) {
								    if(rs1.getInt(3) == 0) {
                                       continue;
                                    }
								    vNames.addElement(rs1.getString(4));
						    }
									
						    if ( null != rs1 ) 
								{ rs1.close(); rs1 = null; }
							if ( null !=statement )
								{ statement.close(); statement = null; }
							if ( null != connection )   {
							    connection.commit();
                            }
						    String[] names = new String[vNames.size()];
						    for(int j = 0; j < names.length; j++) {
						        names[j] = (String)vNames.elementAt(j);
						    }
					        return names;
					case RETRIEVE_ID_AND_DESC_BY_NAME:
						   while(rs1.next()) {
							     outName = rs1.getString(4);
							     if ((outName).equals(key)) {
								     outID = rs1.getInt(3);
								     outDesc = rs1.getString(5);
								     String[] idAndDesc = new String[2];
							         idAndDesc[0] = String.valueOf(outID);
							         idAndDesc[1] = outDesc;
								        if ( null != rs1) 
											{ rs1.close(); rs1 = null; }
										if ( null != statement) 
											{ statement.close(); statement = null; }
                                        if ( null != connection ) {
									         connection.commit();
					                    }
					                    return idAndDesc;
								}
						}
									
						if ( null != rs1 ) 
							{ rs1.close(); rs1 = null; }
						if ( null != statement )
							{ statement.close(); statement = null; }
                        if ( null != connection ) {
							connection.commit();
                        }
                        return null;
					case RETRIEVE_ID_BY_NAME:
						   while(rs1.next()) {
							   // Column 4 must not be null in any row reached before the match,
							   // because equals is called on it.
							   if ((rs1.getString(4)).equals(key)) {
                                   outID = rs1.getInt(3);
								   if ( null != rs1 ) 
										{ rs1.close(); rs1 = null; }
								   if ( null != statement)
										{ statement.close(); statement = null; }
									if ( null != connection) {
                                        connection.commit();
                                    }
                                    Integer theID = new Integer(outID);
									return theID;
								}
							}
									
						   if ( null != rs1 ) 
                               { rs1.close(); rs1 = null; }
						   if ( null != statement )
                               { statement.close(); statement = null; }
						   if ( null != connection ) {
                               connection.commit();
                           }
						   return null;
						
					case RETRIEVE_NAME_BY_ID:
						   if(rs1.next()) {
								String outString = rs1.getString(4);
								if ( null != rs1 ) 
								   { rs1.close(); rs1 = null; }
							    if ( null != statement )
								   { statement.close(); statement = null; }
							    if ( null != connection )   {
								       connection.commit();
                                }
							    return outString;
                            }
						
							if ( null != rs1 ) 
							   {rs1.close(); rs1 = null; }
					        if ( null != statement )
							   { statement.close(); statement = null; }
						    if ( null != connection ) {
								connection.commit();
						    }
						    return "";	
						

					case RETRIEVE_NAME_AND_DESC_BY_ID:
							if(rs1.next()) {
				                String [] temp = new String[2];
							    temp[0] = rs1.getString(4);
								temp[1] = rs1.getString(5);

						        if ( null != rs1 ) 
							       { rs1.close(); rs1 = null; }
						        if ( null != statement )
                                   { statement.close(); statement = null;}
							    if ( null != connection) {
                                   connection.commit();
                                }
							    return temp;
							}
									
						    if ( null != rs1 ) 
								{rs1.close(); rs1 = null; }
							if ( null != statement )
								{ statement.close(); statement = null; }
							if ( null != connection )  {
							    connection.commit();
                            }
						    return null;

					default:
						    return null;
				 }
			}else{
					return null;
                }


            }catch (Exception e){
				  if ( null != connection ) {
				      connection.rollback();
				  }
				  throw e;
			}finally{
				try {
					if ( null != rs1 ) 
						   { rs1.close(); rs1 = null; }
					if ( null != statement )
						   { statement.close(); statement = null; }
					if ( null != connection ) {
						   _ds.returnConnection();
						   connection = null;  
					}

				}catch(Exception e) { }
			}
	}//end function

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookup can run
	 * inside the static logger initialiser.
	 */
	static Class classForName(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

   /**
    * Caches the class looked up for the logger name; it is assigned during static initialisation
    * while still null.
    */
   static Class pwfMgmtImpFedClass; /* synthetic field */
}
