package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyCheckedOutException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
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
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Manages workflow diagrams, actions, action lists, worklists, event activities and collection
 * points through stored procedures. Each procedure call takes a connection from the datastore and
 * gives it back with true on success and false on failure. The methods that call procedures are
 * synchronized on the instance, so such calls on one object run one at a time.
 */
public class PWFMgmtImpFed implements PWFMgmtFed, DKConstantFed, DKMessageIdFed
{

	////////////////////////////////////////////////////////////////////////////
	//	public interface:
	// -----------------
	//		PWFMgmtImpFed(dkDatastore)
	//		getName()
	//		setName()
	//		listWorkFlowDiagramNames()
	//		listWorkFlowDiagrams()
	//		addWorkFlowDiagram()
	//		delWorkFlowDiagram()
	//		updateWorkFlowDiagram()
	//		retrieveWorkFlowDiagram()
	//		listWorkFlowActionNames()
	//		listWorkFlowActions()
	//		addWorkFlowAction()
	//		delWorkFlowAction()
	//		updateWorkFlowAction()
	//		retrieveWorkFlowAction()
	//		listWorkFlowActionListNames()
	//		listWorkFlowActionLists()
	//		addWorkFlowActionList()
	//		delWorkFlowActionList()
	//		updateWorkFlowActionList()
	//		retrieveWorkFlowActionList()
	//		defineWorkFlowActionList() = addWorkFlowActionList(),delWorkFlowActionList(),updateWorkFlowActionList()
	//		listActionInList()
	//		listWorkListNames()
	//		listWorkLists()
	//		addWorkList()
	//		delWorkList()
	//		updateWorkList()
	//		retrieveWorkList()
	//		listWorkFlowEventActivityNames()
	//		listWorkFlowEvents()
	//		addWorkFlowEvent()
	//		delWorkFlowEvent()
	//		updateWorkFlowEvent()
	//		retrieveWorkFlowEvent()
	//		listWorkFlowCollectionPoints()
	//		addWorkFlowCollectionPoint()
	//		delWorkFlowCollectionPoint()
	//		updateWorkFlowCollectionPoint()
	//		checkout()
	//		checkin()
	//		unlockCheckedout()
	//		getCheckedOutUserid()
	//		retrieveName()
	//		retrieveID()
	//		getWorkListNames()
	//
	// private methods:
	// -----------------
	//    listOrRetrieveWorkFlowCollectionPoints() = listWorkFlowCollectionPoints()
	//	  listOrRetrieveWorkFlowEvents() = listWorkFlowEvents(),retrieveWorkFlowEvent()
	//		listOrRetrieveWorkLists() = listWorkLists(),retrieveWorkList()
	//		listOrRetrieveWorkFlowActionLists() = listWorkFlowActionLists(),retrieveWorkFlowActionList()
	//		listOrRetrieveWorkFlowActions() = listWorkFlowActions(),retrieveWorkFlowAction()
	//		defineWorkFlowAction() = addWorkFlowAction(),delWorkFlowAction(),updateWorkFlowAction()
	//		defineWorkFlowDiagramPrompt()
	//		defineWorkFlowDiagram() = addWorkFlowDiagram(),delWorkFlowDiagram(),updateWorkFlowDiagram()
	//		listOrRetrieveWorkFlowDiagrams() = listWorkFlowDiagrams(),retrieveWorkFlowDiagram()
	//		listNLSKeyword()
	//    defineWorkFlowEvent() = addWorkFlowEvent(),delWorkFlowEvent(),updateWorkFlowEvent()
	//    defineWorkFlowCollectionPoint() = addWorkFlowCollectionPoint(),delWorkFlowCollectionPoint(),updateWorkFlowCollectionPoint()
	//    defineWorkList() = addWorkList(),delWorkList(),updateWorkList()
	//		setDiagramInfo()
	//		setActionInfo()
	//		setEventInfo()
	//		setCollPointInfo()
	////////////////////////////////////////////////////////////////////////////

        /**
        *
        * Constructor.
        *
        * @param ds  - the datastore.
        *
        * @exception DKException
        */
	public PWFMgmtImpFed(dkDatastore ds)
	throws DKException, Exception
	{
	  // The cast is outside the try, so a datastore that is not a DKDatastoreFed fails with
	  // ClassCastException rather than DKException.
	  _ds = (DKDatastoreFed) ds;
	  DKHandle conh = null;

	  try {
      // Only the types Fed and ICM are handled. With any other type conh stays null, and the
      // resulting exception is logged and rethrown as DKException.
      if (ds.datastoreType().equals("Fed") )
      {
        conh = _ds.handle(DK_FED_CONNECT_HANDLE);
      }
      else if (ds.datastoreType().equals ("ICM") )
      {
        conh = _ds.handle("DSICM");
      }

	    _fedHandle = (PConnectHandleICM) conh.handle();
	    if(ds.datastoreType().equals("Fed"))
	    {
	      _ds.handle("DSJDBC");
	    }
	    else if (ds.datastoreType().equals ("ICM"))
      {
        _ds.handle("ICM");
      }
	    _userName = ds.userName();
	  }
	  catch (DKException e) {
	    throw e;
	  }
	  catch (Exception e) {
	    logger.error(PDKLogUtil.format_msg_exception(e));
	    throw new DKException(e.getMessage());
	  }

	  _extName = "PWFMgmtImpFed";
	}

  /**
  * Returns the name of the object
  *
  * @return the name of the object
  *
  * @exception Exception
  */
  public String getName()
	throws Exception
  {
    return _extName;
  }

  /**
  * Sets the name of the object.
  *
  * @param name The name to be set.
  *
  * @exception Exception
  */
  public void setName(String name)
	throws Exception
  {
    _extName = name;
  }

  /**
  * Returns one or more names of workflow diagram.
  *
  * @return the names of the workflow diagrams.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowDiagram
  * @see delWorkFlowDiagram
  * @see updateWorkFlowDiagram
  * @see retrieveWorkFlowDiagram
  * @see listWorkFlowDiagrams
  */
  public String [] listWorkFlowDiagramNames()
	throws DKException, Exception
  {
    dkCollection workflow_diagram_coll = (DKSequentialCollection)
    listOrRetrieveWorkFlowDiagrams("", LIST_NAMES, -1);
    // The array is sized from the collection and filled in iteration order.
    String[] result = new String[workflow_diagram_coll.cardinality()];
    dkIterator iter = workflow_diagram_coll.createIterator();
    int i=0;
    while ( iter.more())
    {  result[i] = (String) iter.next();
       i++;
    }
    return result;
  }

  /**
  * Returns workflow diagram list. Collection members are workflow diagrams
  * of the class <b>DKWorkFlowDiagramFed.</b>
  *
  * @return Workflow diagram list.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowDiagram
  * @see delWorkFlowDiagram
  * @see updateWorkFlowDiagram
  * @see retrieveWorkFlowDiagram
  * @see listWorkFlowDiagramNames
  */
  public dkCollection listWorkFlowDiagrams()
	throws DKException, Exception
  {
    return (DKSequentialCollection)
      listOrRetrieveWorkFlowDiagrams("", LIST_ALL, -1);
  }

  /**
  * Adds a diagram and its prompts to the workflow database.
  *<br>The name is limited up to 32 characters.
  *
  * @param diagram The diagram to be added - a valid workflow diagram.
  * @return the ID of the diagram added.
  *
  * @exception DKAlreadyExistException If the diagram with the given name exists.
  * @exception DKException When there are SP problems
  *
  * @see delWorkFlowDiagram
  * @see updateWorkFlowDiagram
  * @see retrieveWorkFlowDiagram
  * @see listWorkFlowDiagrams
  * @see listWorkFlowDiagramNames
  */
  public long addWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
    throws DKAlreadyExistException, DKException, Exception
  {
    Connection conn = null;
    try
    {
      // The connection is taken before the diagram and its prompts are written. It is given back
      // with true only after both calls succeed, or with false if either one throws.
      conn = _ds.getConnection();
      long id = defineWorkFlowDiagram(diagram, ACTION_ADD, -1);
      // The ID must be set on the diagram before its prompts are written, because
      // defineWorkFlowDiagramPrompt reads diagram.getID() for ACTION_ADD.
      diagram.setID(id);
      defineWorkFlowDiagramPrompt(diagram, ACTION_ADD, -1);
      if(conn != null)
      {
        _ds.returnConnection(true);
        conn = null;
      }
      return id;
    }
    catch(Exception e)
    {
      if(conn != null)
      {
        _ds.returnConnection(false);
        conn = null;
      }
      throw e;
    }
  }

  /**
  * Deletes the given diagram from the diagram table.
  *
  * @param diagram The diagram to be deleted.
  *
  * @exception DKException When there are SP problems
  * @exception DKNotExistException If no diagram with this name exists.
  *
  * @see addWorkFlowDiagram
  * @see updateWorkFlowDiagram
  * @see retrieveWorkFlowDiagram
  * @see listWorkFlowDiagrams
  * @see listWorkFlowDiagramNames
  */
  public void delWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
    throws DKNotExistException, DKException, Exception
  {
    delWorkFlowDiagram( diagram.getName() );
  }

  /**
  * Deletes the named diagram from the diagram table.
  *
  * @param diagram_name The name of the diagram to be deleted.
  * @exception DKException When there are SP problems
  * @exception DKNotExistException If no diagram with this name exists.
  *
  * @see addWorkFlowDiagram
  * @see updateWorkFlowDiagram
  * @see retrieveWorkFlowDiagram
  * @see listWorkFlowDiagrams
  * @see listWorkFlowDiagramNames
  */
  public void delWorkFlowDiagram( String diagram_name )
    throws DKNotExistException, DKException, Exception
  {
    // get diagram by name
    long sid = retrieveID(ICM_NLS_DIAGRAM_CLASS, diagram_name);
    if(sid == -1)
    {
       String msg = PUtilFed.makeErrorMsg(2500, diagram_name );
       throw new DKNotExistException(msg, 2500);
    }
    defineWorkFlowDiagram(null, ACTION_DELETE, sid);
  }

  /**
  * Updates the named diagram in the diagram table and replaces its prompts.
  *
  * @param diagram The diagram to be updated - a valid workflow diagram.
  *
  * @exception DKException When there are SP problems
  * @exception DKNotExistException If no diagram with this name exists.
  *
  * @see addWorkFlowDiagram
  * @see delWorkFlowDiagram
  * @see retrieveWorkFlowDiagram
  * @see listWorkFlowDiagrams
  * @see listWorkFlowDiagramNames
  */
  public void updateWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
	throws DKNotExistException, DKException, Exception
  {
    Connection conn = null;
    try
    {
      // The connection spans the diagram update and both prompt calls, and is given back with true
      // only when all three succeed.
      conn = _ds.getConnection();
      diagram.setID(defineWorkFlowDiagram(diagram, ACTION_UPDATE, -1));
      // The delete by diagram ID comes before the add. A diagram with no stored prompts is not an
      // error here (extended code 100 below), and with no current prompts the add step returns
      // without a call.
      defineWorkFlowDiagramPrompt(null, ACTION_DELETE, diagram.getID());
      defineWorkFlowDiagramPrompt(diagram, ACTION_ADD, -1);
      if(conn != null)
      {
        _ds.returnConnection(true);
        conn = null;
      }
    }
    catch(Exception e)
    {
      if(conn != null)
      {
        _ds.returnConnection(false);
        conn = null;
      }
      throw e;
    }
  }

  /**
  * Retrieves the named diagram.
  *
  * @param diagram_name The name of the workflow diagram to be retrieved.
  * @return a workflow diagram, or null if none was found.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowDiagram
  * @see delWorkFlowDiagram
  * @see updateWorkFlowDiagram
  * @see listWorkFlowDiagrams
  * @see listWorkFlowDiagramNames
  */
  public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(String diagram_name)
	throws DKNotExistException, DKException, Exception
  {
     return (DKWorkFlowDiagramFed)listOrRetrieveWorkFlowDiagrams(diagram_name, RETRIEVE_BY_NAME, -1);
  }

  /**
  * Retrieves the diagram with the given ID.
  *
  * @param id The ID of the workflow diagram to be retrieved.
  * @return a workflow diagram, or null if none was found.
  *
  * @exception DKException When there are SP problems
  */
  public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long id)
	throws DKNotExistException, DKException, Exception
  {
     return (DKWorkFlowDiagramFed)listOrRetrieveWorkFlowDiagrams("",RETRIEVE_BY_ID, id);
  }

  /**
  * Adds/Deletes/Updates/Checks out/Checks in a diagram in the workflow
  * database. The current languageCode will be used to call the Stored Procedure.
  *
  * @param diagram diagram of workflow
  * @param action add/delete/update/checkin/checkout.
  * @param id     diagram ID.
  *
  * @return diagram ID
  * @exception DKException When there are SP problems
  */
  private synchronized long defineWorkFlowDiagram(
		DKWorkFlowDiagramFed diagram,
		short action,
		long id)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    long diagram_id = -1;
    String name = null;
    String description = null;
    long action_array_id = 0;
    long access_array_id = -1;
    int notify_flag = 0;
    int show_dialog_prompt_flag = 0;
    long icon_size = 0;
    short icon_type = 0;
    String user_exit_directory = null;
    String timestamp_string = null;
    String font = null;
    String release = null;
    String runtime_lang = null;
    String runtime_version = null;
    String notify_user_group = null;
    String notify_user_list = null;
    String notify_people = null;
    String data = null;
    String process = null;
    String extended_access = null;
    String timeout_period = null;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object

    logger.trace("+ defineWorkflowDiagram");

    // With a null diagram, as for delete, checkout and checkin, only the action and ID matter;
    // every other field is sent with its initial value.
    if(diagram != null)
    {
      //get access array id
      String  access_name = diagram.getACLName();
      // Both the ACL and the action list must already exist. Each name lookup is its own stored
      // procedure call, made before this method takes a connection.
      access_array_id = retrieveID(ICM_NLS_ACL_CLASS, access_name);
      if(access_array_id == -1)
      {
         String msg = PUtilFed.makeErrorMsg(2589, access_name);
         throw new DKNotExistException(msg, 2589);
      }
      //get action array id
      String action_array_name = diagram.getWorkFlowActionListName();
      action_array_id = retrieveID(ICM_NLS_ACTIONLIST_CLASS, action_array_name);
      if(action_array_id == -1)
      {
         String msg = PUtilFed.makeErrorMsg(2512, action_array_name);
         throw new DKNotExistException(msg, 2512);
      }

      if( diagram.isWorkFlowNotifyEnabled() )
        notify_flag = 1;
      else
        notify_flag = 0;

      if( diagram.isWorkFlowShowDialog() )
        show_dialog_prompt_flag = 1;
      else
        show_dialog_prompt_flag = 0;

      // A diagram without an internal timestamp is rejected before any connection is taken.
      if( diagram.getWorkFlowInternalTimeStamp() == null )
        throw new DKException(DKMessageICM.getMessage(5217));
      timestamp_string = (diagram.getWorkFlowInternalTimeStamp()).toString();

      // The length limit applies to the trimmed name, so "  abc  " counts as 3 characters.
      name = diagram.getName().trim();
      description = ( diagram.getDescription() );
      icon_size =  ( diagram.getWorkFlowIconSize() );
      icon_type = diagram.getWorkFlowIconType();
      user_exit_directory = (diagram.getWorkFlowLastUserExitDirectoryShown() );

      font = ( diagram.getWorkFlowFont() );
      release = ( diagram.getWorkFlowRelease() );
      runtime_lang = ( diagram.getWorkFlowMQCodePage() );
      runtime_version = (diagram.getWorkFlowMQRelease());
      notify_user_group = ( (diagram.getWorkFlowPerformByGroup()) );
      notify_user_list = ( (diagram.getWorkFlowPerformByUser()) );
      notify_people = ( (diagram.getWorkFlowNotifyTo()) );
      data = (diagram.getData());
      process = (diagram.getWorkFlowFDL());
      extended_access = (diagram.getDetailACL());
      timeout_period = (diagram.getNotifyAfter() );

      if( name != null &&
          name.length() > 32)
      {
        logger.error("The name of the workflow diagram can not exceeds 32 characters");
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }

      // Empty notify fields are sent as SQL NULL rather than as empty strings.
      if (notify_user_group == null || notify_user_group.length() == 0){
        notify_user_group = null;
      }
      if (notify_user_list == null || notify_user_list.length() == 0){
        notify_user_list = null;
      }
      if (notify_people == null || notify_people.length() == 0){
        notify_people = null;
      }
    }

    // ADD sends 0 as the ID, and the procedure returns the new one in parameter 12.
    if( action == ACTION_ADD )
    {
      diagram_id = 0;
    }
    else if( action == ACTION_DELETE ||
        action == ACTION_CHECKOUT ||
        action == ACTION_CHECKIN)
    {
      diagram_id = id;
    }
    else if( action == ACTION_UPDATE )
    {
      // A negative ID on an update means the diagram is found by its trimmed name.
      diagram_id = diagram.getID();
      if(diagram_id < 0)
      {
        diagram_id = retrieveID(ICM_NLS_DIAGRAM_CLASS, name);
        if(diagram_id == -1)
        {
           String msg = PUtilFed.makeErrorMsg(2500, name);
           throw new DKNotExistException(msg, 2500);
        }
      }
    }

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMDEFWFDIAGRAM",
	                                      PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      // register the output parameter
      st.registerOutParameter(12, java.sql.Types.INTEGER);

      st.setShort(10, action ); // action
      st.setString(11, _fedHandle.languageCode()); // language code

      // Parameter 12 is both input and output, and IDs are narrowed to int.
      st.setInt(12, (int) diagram_id);
      st.setString(13, name);
      st.setString(14, description);
      st.setInt(15, (int) action_array_id);
      st.setInt(16, (int) access_array_id);
      st.setShort(17, (short) notify_flag);
      st.setShort(18, (short) show_dialog_prompt_flag);
      st.setInt(19, (int) icon_size );
      st.setShort(20, icon_type);
      st.setString(21, user_exit_directory);
      st.setString(22, timestamp_string);
      st.setString(23, font);
      st.setString(24, release);
      st.setString(25, runtime_lang);
      st.setString(26, runtime_version);
      st.setString(27, notify_user_group);
      st.setString(28, notify_user_list);
      st.setString(29, notify_people);
      st.setString(30,  data);
      st.setString(31, process);
      st.setString(32, extended_access);
      st.setString(33, timeout_period);

      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      // On a failed call the statement is closed and the connection given back with false before
      // rethrowing.
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close connection
	con = null;
      }
      throw(e);
    }
    if(action == ACTION_ADD)
    {
      // The new ID comes back through parameter 12 only for ADD. Every other action returns the ID
      // it was given or looked up.
      diagram_id = st.getInt(12);
    }

    rc = spParmObj.returnCode();
    st.close();  // closing sp
    if(rc == DK_FED_RC_OK)
    {
	if(con != null)
	{
          _ds.returnConnection(true);// close connection
          con = null;
	}
    }
    else if(rc != DK_FED_RC_OK)
    {
      String sqlstate = spParmObj.getState();
      if(con != null)
      {
      	_ds.returnConnection(false);
      	con = null;
      }
      // Codes with their own meaning map to specific exceptions first; any other code falls back
      // to a generic error chosen by action.
      if(rc == DK_ICM_MSG_RC_DUPLICATE_NAME)
      {
	throw new DKAlreadyExistException
	  (PUtilFed.makeFedSPError(2501, rc), 2501, sqlstate, rc);
      }
      // An invalid-parameter code is reported as the diagram not existing.
      if(rc == DK_ICM_MSG_RC_INVALID_PARAMETER)
      {
	throw new DKNotExistException
	  (PUtilFed.makeFedSPError(2500, rc), 2500, sqlstate, rc);
      }
      if(rc == DK_ICM_MSG_RC_DIAGRAM_NOT_CHECKEDOUT)
      {
	throw new DKNotCheckedOutException
	  (PUtilFed.makeFedSPError(2524, rc), 2524, sqlstate, rc);
      }
      if(rc == DK_ICM_MSG_RC_DIAGRAM_CHECKEDOUT)
      {
	throw new DKAlreadyCheckedOutException
	  (PUtilFed.makeFedSPError(2523, rc), 2523, sqlstate, rc);
      }
      if(action == ACTION_ADD)
      {
        throw new DKException(
	  PUtilFed.makeFedSPError(2502, rc), 2502, sqlstate, rc);
      }
      else if(action == ACTION_UPDATE || action == ACTION_CHECKOUT || action == ACTION_CHECKIN )
      {
	throw new DKException(
	PUtilFed.makeFedSPError(2648, rc), 2648, sqlstate, rc);
      }
      else if(action == ACTION_DELETE )
      {
       throw new DKException(
	PUtilFed.makeFedSPError(2647, rc), 2647, sqlstate, rc);
      }
    }

    logger.trace("- defineWorkflowDiagram");
    return diagram_id;
  }

  /**
  * Adds/Deletes the prompts of a diagram in the workflow database.
  * The current languageCode will be used to call the Stored Procedure.
  *
  * @param diagram diagram of workflow
  * @param action add/delete/update.
  * @param id diagram ID used when deleting.
  *
  * @exception DKException.
  */
  private synchronized void defineWorkFlowDiagramPrompt(
	DKWorkFlowDiagramFed diagram,
	short action,
	long id)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    long diagram_id = -1;
    int save_data = 0;

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object

    logger.trace("+ defineDiagramPrompt");
    int num_prompts = 0;
    if(diagram != null)
    {
       num_prompts = diagram.getPromptCount();
    }
    short prompt_count = (short) num_prompts;
    // don't need to go to the sp if no prompt exist
    if((action == ACTION_ADD ||action == ACTION_UPDATE) && prompt_count == 0)
    {
      return;
    }

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMDEFDIAGPROMPT",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, true);
      if((action == ACTION_ADD ||action == ACTION_UPDATE))
      {
        diagram_id = diagram.getID();
        int action_id_index = 1;
        // Prompts are numbered from 1, and each one queues five values in a fixed order: flag,
        // sequence, prompt, name, value.
        for (short i = 1; i <= num_prompts; i++)
        {
          if(diagram.getWorkFlowVariablePromptFlag(i))
          {
            spParmObj.store(ID_PROMPT_FLAG, (short) 1); // indicate user's response required
          }
          else
          {
            spParmObj.store(ID_PROMPT_FLAG, (short) 0); // no user's response required
          }
          spParmObj.store(ID_SEQUENCE, i); // sequence number

	  // prompt, name, value for the current prompt
          String current_prompt = diagram.getWorkFlowVariablePrompt(i);
          String current_name = diagram.getWorkFlowVariableName(i);
          String current_value = diagram.getWorkFlowVariableValue(i);

	  // Missing text is sent as an empty string, so every prompt still queues all three strings.
	  if (current_prompt == null) {
	    current_prompt = "";
	  }
	  if (current_name == null) {
	    current_name = "";
	  }
	  if (current_value == null) {
	    current_value = "";
	  }

          spParmObj.store(ID_PROMPT, current_prompt);
          spParmObj.store(ID_NAME, current_name);
          spParmObj.store(ID_VALUE, current_value);

        }
      }
      else if(action == ACTION_DELETE)
      {
        // A delete sends only the diagram ID and a count of 0; nothing is queued.
        diagram_id = id;
        prompt_count = 0;
      }

      st.setShort(10, action ); // action
      st.setInt(11, (int) diagram_id);
      st.setShort(12, prompt_count);
      // The queued prompt values are bound starting at parameter 13.
      spParmObj.setLobParameters(13);
      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close(); // close sp
      if(con != null)
      {
        _ds.returnConnection(false);// close connection
        con = null;
      }
      throw(e);
    }
    rc = spParmObj.returnCode();
    // The extended code is what tells an empty delete apart from a real failure.
    int extended_rc = spParmObj.extReturnCode();
    st.close(); // closing sp


    if(rc == DK_FED_RC_OK)
    {
      if(con != null)
      {
        _ds.returnConnection(true);// close connection
        con = null;
      }
    }
    else if(rc != DK_FED_RC_OK)
    {
      // deleting a diagram without prompts is not an error
      if(action == ACTION_DELETE &&
            (extended_rc == 100))
      {
	if(con != null)
	{
          _ds.returnConnection(true);// close connection
          con = null;
	}
        return;
      }
      String sqlstate = spParmObj.getState();

      if(con != null)
      {
      	_ds.returnConnection(false);
      	con = null;
      }
      if(action == ACTION_ADD )
      {
	throw new DKException(
	PUtilFed.makeFedSPError(2502, rc), 2502, sqlstate, rc);
      }
      else if(action == ACTION_UPDATE )
      {
	throw new DKException(
	PUtilFed.makeFedSPError(2648, rc), 2648, sqlstate, rc);
      }
      else if(action == ACTION_DELETE )
      {
      	throw new DKException(
	PUtilFed.makeFedSPError(2647, rc), 2647, sqlstate, rc);
      }
    }
    logger.trace("-  defineDiagramPrompt");
  }

  /**
  * Lists a diagram or all diagrams or diagram names in the workflow
  * database, or retrieves the user who checked out a diagram.
  * The current languageCode will be used to call the Stored Procedure.
  *
  * @param diagram_name name of diagram
  * @param action list or retrieve.
  * @param diagram_id ID of diagram
  *
  * @return diagram collection, name collection, diagram object or user ID
  * @exception DKException.
  */
  private synchronized Object listOrRetrieveWorkFlowDiagrams(
			String diagram_name,
			short action,
			long diagram_id)
			throws DKException, Exception
    {
    String lang = _fedHandle.languageCode();

    boolean hasResultSet = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace("+  listOrRetrieveDiagram");
    ResultSet rs = null;
    dkCollection coll = null;
    DKWorkFlowDiagramFed diagram = null;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMLISTDIAGRAM",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      // List and by-name calls pass -1 as the ID, and names are matched on the rows here.
      st.setInt(10, (int) diagram_id );
      st.setString(11, lang);

      hasResultSet = st.execute();
      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      if (st != null) {
	st.close(); // close statement
	st = null;
      }
      if(con != null)
      {
	_ds.returnConnection(false); // close connection
	con = null;
      }
      throw(e);
    }

    int error_code = spParmObj.returnCode();

    if(error_code != DK_FED_RC_OK)
    {
      String sqlstate = spParmObj.getState();

      if (st != null) {
	st.close(); // close statement
	st = null;
      }

      if(con != null)
      {
	_ds.returnConnection(false); // close connection
	con = null;
      }
      throw new DKException(PUtilFed.makeFedSPError(
	2646, error_code), 2646, sqlstate, error_code);
    }

    // commit flag used when the connection is returned
    boolean status = false;
    Object result = null;

    try
    {
      if(!hasResultSet)
      {
        // With no result set the method returns null and status stays false, so the connection is
        // given back with false.
        return null;
      }

      // first result set: one row per diagram
      rs = st.getResultSet();
      switch (action)
      {
      // process list of diagrams
      case LIST_ALL:
        coll = new DKSequentialCollection();
        while (rs.next())
        {
          diagram = new DKWorkFlowDiagramFed(_ds);
          setDiagramInfo(rs, diagram);
          coll.addElement(diagram);
        }
        break;

      // process single diagram
      case RETRIEVE_BY_NAME:
        while (rs.next())
        {
          // Names are compared after trimming column 1, and every row is scanned, so with
          // duplicates the last match wins.
          if((rs.getString(1)).trim().equals(diagram_name))
          {
            diagram = new DKWorkFlowDiagramFed(_ds);
            setDiagramInfo(rs, diagram);
          }
        }
        break;

      case RETRIEVE_BY_ID:
        while (rs.next())
        {
          // Every row overwrites diagram, so the last row returned is kept.
          diagram = new DKWorkFlowDiagramFed(_ds);
          setDiagramInfo(rs, diagram);
        }
        break;

      // process list of names
      case LIST_NAMES:
        {
          dkCollection stringCollection = new DKSequentialCollection();
          while (rs.next())
          {
            if (rs.getInt(3) != 0) // internal_diagram_key > 0
            {
              stringCollection.addElement(rs.getString(1));
            }
          }
          status = true;
          // Name listing returns before the second result set is read.
          return stringCollection;
        }

      // process owner info
      case RETRIEVE_CHECKED_OUT_UID:
        while (rs.next())
        {
          if (rs.getString(1).trim().equals(diagram_name)) {
            // Column 19 holds the user that checked out the diagram. It is returned trimmed, or
            // null when the column is null or no row matches.
            String owner = rs.getString(19);
            // rs and st are closed and cleared here, so the finally block only gives back the
            // connection.
            if(rs != null) {
              rs.close();
              rs = null;
            }
            if(st != null) {
              st.close();
              st = null;
            }
            status = true;
            if(owner != null)	 // strip off any padding
               owner=owner.trim();
            return owner;
          }
        }
        status = true;
        return null;

      default:
        if(rs != null)
        {
          rs.close();
          rs = null;
        }
        if(st != null)
        {
          st.close();
          st = null;
        }
        break;
      } // end case

      // no diagram found for the requested name or ID
      if((action == RETRIEVE_BY_NAME || action == RETRIEVE_BY_ID) &&
            diagram == null)
      {
        status = true;
        return null;
      }

      // Without a second result set, null is returned and the connection is given back with false.
      if(!st.getMoreResults())
      {
        return null;
      }

      // second result set: workflow variable prompts
      rs = st.getResultSet();

      switch(action)
      {
      case LIST_ALL:
        {
          dkIterator iter = coll.createIterator();
          DKWorkFlowDiagramFed diag = null;
          if(rs != null)
          {
            while (rs.next())
            {
              // get sequence
              short sequence_number = rs.getShort(3);
              // Prompt rows come grouped by diagram, and each group starts at sequence 1; the
              // diagram is looked up only on that row. Example: rows (7,1), (7,2), (9,1) give
              // diagram 7 two prompts and diagram 9 one. diag stays null until the first
              // sequence-1 row, so any earlier rows are skipped.
              if(sequence_number == 1)
              {
                // beginning of new set of prompts, find the diagram by ID
                long diag_id = rs.getInt(1);

                diag = null;
                iter.reset();
                while (iter.more())
                {
                  diag = (DKWorkFlowDiagramFed)iter.next();
                  if(diag.getID() == diag_id )
                    break;
                }
              }

              if(diag != null) {
                Short shortSequence = new Short(sequence_number);
                // Column 4 is the prompt text, column 5 the value and column 6 the name. Column 2
                // is the prompt flag, where only 1 means true.
                diag.setWorkFlowVariablePrompt(shortSequence, rs.getString(4));
                diag.setWorkFlowVariableValue(shortSequence, rs.getString(5));
                diag.setWorkFlowVariableName(shortSequence, rs.getString(6));
                if (rs.getShort(2) == 1)
                  diag.setWorkFlowVariablePromptFlag(shortSequence, true);
                else
                  diag.setWorkFlowVariablePromptFlag(shortSequence, false);
              }
            }
          }
          status = true;
          return coll;
        }

      case RETRIEVE_BY_NAME:
      case RETRIEVE_BY_ID:
        if(rs != null)
        {
          while (rs.next())
          {
            short sequence_number = rs.getShort(3);
            Short shortSequence = new Short(sequence_number);
            diagram.setWorkFlowVariablePrompt(shortSequence, rs.getString(4));
            diagram.setWorkFlowVariableValue(shortSequence, rs.getString(5));
            diagram.setWorkFlowVariableName(shortSequence, rs.getString(6));
            if (rs.getShort(2) == 1)
              diagram.setWorkFlowVariablePromptFlag(shortSequence, true);
            else
              diagram.setWorkFlowVariablePromptFlag(shortSequence, false);
          }
        }
        status = true;
        return diagram;

      default:
        status = true;
        result = null;
        break;
      }
    }
    catch(Exception e)
    {
	throw(e);
    }
    finally
    {
      // Cleanup errors are ignored so they do not replace the value or exception already leaving
      // the method.
      try
      {
        if(rs != null) {
	   rs.close();
	   rs = null;
        }
        if(st != null) {
	   st.close();
	   st = null;
        }
        if(con != null) {
	   _ds.returnConnection(status);
	   con = null;
        }
      }
      catch(Exception e) {}
    }
    return result;

  }

  /* This function is a helper function for listOrRetrieveWorkFlowDiagrams()
   * This function retrieves the fields from ResultSet rs, and stores them
   * in diagram.
   * @param rs       Result set to extract data from.
   * @param diagram  Workflow diagram in which the data will be stored.
   */
  private void setDiagramInfo( ResultSet rs,
                               DKWorkFlowDiagramFed diagram)
  throws DKException, Exception
  {
    try {
      // Column map: 1 name, 2 description, 3 ID, 6 notify flag, 7 show-dialog flag, 8 icon size, 9
      // icon type, 11 timestamp, 12 to 18 text fields, 20 and 21 CLOBs, 22 to 26 names and
      // settings. Columns 4, 5, 10 and 19 are not read here.
      diagram.setName( rs.getString(1).trim() );
      diagram.setDescription( rs.getString(2) );
      diagram.setID( rs.getInt(3) );
      // Any non-zero value counts as true.
      if( rs.getShort(6) == 0 )
        diagram.setWorkFlowNotifyEnabled(false);
      else
        diagram.setWorkFlowNotifyEnabled(true);

      if( rs.getShort(7) == 0 )
        diagram.setWorkFlowShowDialog(false);
      else
        diagram.setWorkFlowShowDialog(true);

      diagram.setWorkFlowIconSize( rs.getInt(8) );
      diagram.setWorkFlowIconType( rs.getShort(9) );
      String timestamp_string = rs.getString(11);
      if(timestamp_string != null)
      {
        // The timestamp string must hold at least 26 characters. The first 26 are kept and
        // reshaped for DKTimestamp.valueOf, e.g. yyyy-mm-dd hh:mm:ss.ffffff becomes
        // yyyy-mm-dd-hh.mm.ss.ffffff.
        String temp = timestamp_string.substring(0, 26);

        // strip off trailing blanks
        if(temp != null)
          temp = temp.trim();

        temp = temp.replace(' ', '-');
        temp = temp.replace(':', '.');

        diagram.setWorkFlowInternalTimeStamp((DKTimestamp) DKTimestamp.valueOf(temp) );
      }
      else
        diagram.setWorkFlowInternalTimeStamp((DKTimestamp) null);
      String font = rs.getString(12);
      diagram.setWorkFlowFont(font);
      String release = rs.getString(13);
      diagram.setWorkFlowRelease(release);
      diagram.setWorkFlowMQCodePage(rs.getString(14));
      diagram.setWorkFlowMQRelease(rs.getString(15));
      diagram.setWorkFlowPerformByGroup(rs.getString(16));
      diagram.setWorkFlowPerformByUser(rs.getString(17));
      diagram.setWorkFlowNotifyTo(rs.getString(18));

      Clob temp_clob = null;
      temp_clob = rs.getClob(20);
      // CLOB positions start at 1. An empty or null CLOB leaves the field unset rather than
      // setting an empty string.
      if(temp_clob != null && temp_clob.length() != 0)
        diagram.setData(temp_clob.getSubString(1l,(int) temp_clob.length()));
      else
	logger.trace("Diagram data is null");
      temp_clob = null;
      temp_clob = rs.getClob(21);
      if(temp_clob != null  && temp_clob.length() != 0)
        diagram.setWorkFlowFDL(temp_clob.getSubString(1l, (int) temp_clob.length()));
      else
	logger.trace("FDL is null");
      diagram.setACLName(rs.getString(22));
      diagram.setWorkFlowActionListName(rs.getString(23));
      diagram.setWorkFlowLastUserExitDirectoryShown(rs.getString(24));
      diagram.setDetailACL(rs.getString(25));
      diagram.setNotifyAfter(rs.getString(26));
    } // try
    catch(Exception e) {
       e.printStackTrace();
       if(rs != null)
       {
		   rs.close();
           }
       throw e;
      }
   }

  /**
  * Returns a list containing the names of all user-defined actions and
  * all predefined actions.
  *
  * @return a list of names of workflow actions.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowAction
  * @see delWorkFlowAction
  * @see updateWorkFlowAction
  * @see retrieveWorkFlowAction
  * @see listWorkFlowActions
  */
  public String [] listWorkFlowActionNames()
	throws DKException, Exception
  {
    dkCollection workflow_action_coll = (DKSequentialCollection)
    listOrRetrieveWorkFlowActions("", LIST_NAMES, -1);
    String[] result = new String[workflow_action_coll.cardinality()];
    dkIterator iter = workflow_action_coll.createIterator();
    int i=0;
    while ( iter.more())
    {  result[i] = (String) iter.next();
       i++;
    }
    return result;
  }

  /**
  * Returns a list of workflow actions, include the predefined and user-defined.
  * Collection members are workflow actions of the class <b>DKWorkFlowActionFed</b>.<br>
  *
  * @return a list of workflow action.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowAction
  * @see delWorkFlowAction
  * @see updateWorkFlowAction
  * @see retrieveWorkFlowAction
  * @see listWorkFlowActionNames
  */
  public dkCollection listWorkFlowActions()
	throws DKException, Exception
  {
    return (DKSequentialCollection)
      listOrRetrieveWorkFlowActions("", LIST_ALL, -1);
  }

  /**
  * Adds a new workflow action to the workflow database.
  *<br>The name is limited up to 32 characters and the icon data up to 4096 bytes.
  *
  * @param action The workflow action to be added.
  *
  * @return the ID of the action added.
  *
  * @exception DKException
  * @exception DKAlreadyExistException If the action with the given name exists.
  * @exception DKNotExistException
  * @exception DKUsageError If the name is too long.
  *
  * @see delWorkFlowAction
  * @see updateWorkFlowAction
  * @see retrieveWorkFlowAction
  * @see listWorkFlowActions
  * @see listWorkFlowActionNames
  */
  public long addWorkFlowAction(DKWorkFlowActionFed action)
	throws DKAlreadyExistException, DKException, Exception
  {
    return defineWorkFlowAction(action, ACTION_ADD, -1);
  }

  /**
  * Deletes the given workflow action from the Action table.
  *
  * @param action the workflow action to be deleted.
  *
  * @exception DKException
  * @exception DKNotExistException If the named action does not exist.
  *
  * @see addWorkFlowAction
  * @see updateWorkFlowAction
  * @see retrieveWorkFlowAction
  * @see listWorkFlowActions
  * @see listWorkFlowActionNames
  */
  public void delWorkFlowAction(DKWorkFlowActionFed action)
    throws DKNotExistException, DKException, Exception
  {
    delWorkFlowAction(action.getName());
  }

  /**
  * Deletes the named workflow action from the Action table.<br>
  *
  * @param action_name The name of the workflow action to be deleted.
  *
  * @exception DKException
  * @exception DKNotExistException If the named action does not exist.
  *
  * @see addWorkFlowAction
  * @see updateWorkFlowAction
  * @see retrieveWorkFlowAction
  * @see listWorkFlowActions
  * @see listWorkFlowActionNames
  */
  public void delWorkFlowAction(String action_name)
    throws DKNotExistException, DKException, Exception
  {
    // get action by name
    long action_id = retrieveID(ICM_NLS_ACTION_CLASS, action_name);

    // The name is resolved to an ID first; an unknown name fails with 2506 without calling the
    // define procedure.
    if(action_id == -1)
    {
      String msg = PUtilFed.makeErrorMsg(2506, action_name);
      throw new DKNotExistException(msg, 2506);
    }
    try
    {
      defineWorkFlowAction(null, ACTION_DELETE , action_id);
    }
    catch(Exception e)
    {
       // SQL code -532 is mapped to its own message
       if (e.getMessage().indexOf("-532") >= 0)
       {
         throw new DKException(DKMessageFed.getMessage(2529), 2529);
       }
       else
         throw e;
    }
  }


  /**
  * Updates the named workflow action in the Action table.
  *
  * @param action The workflow action to be updated.
  *
  * @exception DKException
  * @exception DKNotExistException If the action with the given name does not exist.
  *
  * @see addWorkFlowAction
  * @see delWorkFlowAction
  * @see retrieveWorkFlowAction
  * @see listWorkFlowActions
  * @see listWorkFlowActionNames
  */
   public void updateWorkFlowAction(DKWorkFlowActionFed action)
	throws DKNotExistException, DKException, Exception
   {
     try
     {
       defineWorkFlowAction(action, ACTION_UPDATE, -1);
     }
     catch(Exception e)
     {
        // SQL code -532 is mapped to its own message
        if (e.getMessage().indexOf("-532") >= 0)
        {
          throw new DKException(DKMessageFed.getMessage(2529), 2529);
        }
        else
          throw e;
     }
   }

  /**
  * Retrieves the named workflow action.
  *
  * @param action_name The name of the workflow action to be retrieved.
  *
  * @return the retrieved workflow action, or null if none was found.
  *
  * @exception DKException
  *
  * @see addWorkFlowAction
  * @see delWorkFlowAction
  * @see updateWorkFlowAction
  * @see listWorkFlowActions
  * @see listWorkFlowActionNames
  */
  public DKWorkFlowActionFed retrieveWorkFlowAction(String action_name)
	throws DKNotExistException, DKException, Exception
  {

    return (DKWorkFlowActionFed) listOrRetrieveWorkFlowActions(
      action_name, RETRIEVE_BY_NAME, -1);
  }

  /**
  * Retrieves the workflow action with the given ID.
  *
  * @param action_id The ID of the workflow action to be retrieved.
  *
  * @return the retrieved workflow action, or null if none was found.
  *
  * @exception DKException
  */
  public DKWorkFlowActionFed retrieveWorkFlowAction(long action_id)
	throws DKNotExistException, DKException, Exception
  {

    return (DKWorkFlowActionFed)listOrRetrieveWorkFlowActions("", RETRIEVE_BY_ID, action_id);
  }

  /**
  * Adds/Deletes/Updates a workflow action in the workflow database.
  * The current language code will be used to call the Stored Procedure.
  *
  * @param action the workflow action.
  * @param sp_action add/delete/update.
  * @param action_id action ID.
  *
  * @return the action ID returned by the Stored Procedure.
  * @exception DKException
  */
  private synchronized long defineWorkFlowAction(
		DKWorkFlowActionFed action,
		short sp_action,
		long action_id)
		throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    long id = -1;
    String name = null;
    String description = null;
    int isPredefinedAction = 0;
    String auditString = null;
    String promptString = null;
    String shortcutString = null;
    String userExitFunction = null;
    String userExitDll = null;
    String userExitClass = null;
    String command = null;
    String userExitURL = null;
    byte[] IconData = null;

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    int returnCode = 0;

    logger.trace("+ defineAction");

    if(action != null)
    {
      name = action.getName().trim();
      description = ( action.getDescription() );
      if(action.isPredefined())
      {
        isPredefinedAction = 1;
      }
      else
      {
        isPredefinedAction = 0;
      }
      auditString = ( action.getAuditComment() );
      userExitFunction = ( action.getWFUserExitFunction() );
      userExitDll = ( action.getWFUserExitDLL() );
      userExitClass = ( action.getWFUserExitClassName() );
      userExitURL = ( action.getWFUserExitURL() );
      command = ( action.getCommand() );
      promptString = ( action.getPrompt() );
      shortcutString = ( action.getShortcut() );

      IconData = (action.getIconData());

      if( name != null &&
          name.length() > 32)
      {
        logger.error("The name of the workflow action can not exceeds 32 characters");
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      // The 4096-byte limit is checked before any connection is taken; an oversize icon fails with
      // 2531.
      if( IconData != null &&
          IconData.length > 4096)
      {
        throw new DKException(DKMessageFed.getMessage(2531), 2531);
      }
      // a missing icon is stored as a single blank
      if ((IconData == null) || (IconData.length == 0)){
        String empty = new String (" ");
        IconData = empty.getBytes();
      }
    }

    if( sp_action == ACTION_ADD )
    {
      id = 0;
    }
    else if( sp_action == ACTION_DELETE )
    {
      id = action_id;
    }
    else if( sp_action == ACTION_UPDATE )
    {
      id = action.getID();
      if(id < 0)
      {
        id = retrieveID(ICM_NLS_ACTION_CLASS, name);
        if(id == -1)
        {
          String msg = PUtilFed.makeErrorMsg(2506, name);
          throw new DKNotExistException(msg, 2506);
        }
      }
    }

    // Audit comment, prompt and shortcut are never sent as null; a missing one becomes an empty
    // string, also on delete.
    if( auditString == null)
    {
      auditString = "";
    }
    if( promptString == null)
    {
      promptString = "";
    }
    if( shortcutString == null)
    {
      shortcutString = "";
    }

    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMDEFINEACTION",
                                              PDBCallSpecICM.callSpec);
    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, true);

      st.registerOutParameter(12, java.sql.Types.INTEGER);

      st.setShort(10, sp_action ); // action
      st.setString(11, _fedHandle.languageCode()); // language code

      st.setInt(12, (int) id);

      st.setString(13, name);
      st.setString(14, description);
      st.setShort(15, (short) isPredefinedAction);
      st.setString(16, auditString);
      st.setString(17, promptString);
      st.setString(18, shortcutString);
      st.setString(19, userExitFunction);
      st.setString(20, userExitDll);
      st.setString(21, userExitClass);
      st.setString(22, command);
      st.setString(23, userExitURL);
      st.setBytes(24, IconData);

      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false); // close db connection
        con = null;
      }
      throw(e);
    }

    // Parameter 12 is read back for every action, so delete and update return the ID the procedure
    // reports.
    id = st.getInt(12);
    returnCode = spParmObj.returnCode();

    st.close();
    if(returnCode == DK_FED_RC_OK)
    {
      if(con != null)
      {
	_ds.returnConnection(true); // close db connection
        con = null;
      }
    }
    else if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();
      if(con != null)
      {
	_ds.returnConnection(false); // close db connection
      	con = null;
      }
      // Return code 7010 or 7027 is reported as DKAlreadyExistException for any action.
      if(returnCode == 7010 ||
	returnCode == 7027)
      {

	throw new DKAlreadyExistException(PUtilFed.makeFedSPError(2507, returnCode), 2507, sqlstate, returnCode);
      }
      if(sp_action == ACTION_ADD )
      {
	throw new DKException(PUtilFed.makeFedSPError(2508, returnCode), 2508, sqlstate, returnCode);
      }
      else if( sp_action == ACTION_UPDATE )
      {
	throw new DKException(PUtilFed.makeFedSPError(2644, returnCode), 2644, sqlstate, returnCode);
      }
      else if( sp_action == ACTION_DELETE )
      {
    	throw new DKException(PUtilFed.makeFedSPError(2643, returnCode), 2643, sqlstate, returnCode);
      }
    }

    logger.trace("- defineAction");
    return id;
  }

  /**
  * Lists all workflow actions or their names, or retrieves a workflow
  * action by name or ID. The current language code will be used to call
  * the Stored Procedure.
  *
  * @param action_name name of the action to retrieve.
  * @param action list or retrieve.
  * @param action_id action ID.
  *
  * @exception DKException
  */
  private synchronized Object listOrRetrieveWorkFlowActions(
			String action_name,
			short action,
			long action_id)
			throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    boolean hasResultSet = false;
    boolean status = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace("+ listOrRetrieveActionLists");
    ResultSet rs = null;
    DKSequentialCollection list_name_coll = null;
    DKWorkFlowActionFed sa = null;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMLISTACTION",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      st.setInt(10, (int) action_id );
      st.setString(11, languageCode);

      hasResultSet = st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close db connection
	con = null;
      }
      throw(e);
    }

    int returnCode = spParmObj.returnCode();

    if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();

      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close db connection
	con = null;
      }
      throw new DKException(PUtilFed.makeFedSPError(2642, returnCode), 2642, sqlstate, returnCode);
    }

    try
    {
      if(!hasResultSet)
      {
        return null;
      }

      // first result set: the actions, followed by result sets with
      // audit comments, prompts and shortcuts keyed by action ID
      rs = st.getResultSet();
      switch (action)
      {
        case LIST_ALL:
          {
            dkCollection coll = new DKSequentialCollection();
            while (rs.next())
            {
               sa = new DKWorkFlowActionFed(_ds);
               setActionInfo(rs, sa);
               coll.addElement(sa);
            }
            // The iterator is made after all actions are added, so it covers the full collection.
            dkIterator iter = coll.createIterator();
            if(rs != null)
            {
              rs.close();
            }
            // Each getMoreResults call moves to the next result set and closes the previous one,
            // so the audit, prompt and shortcut blocks must stay in this order.
            if(st.getMoreResults())
            {
              rs = st.getResultSet();
              // The iterator is reset once per result set, not once per row, so each row is
              // matched only against actions after the previous match. This relies on the rows
              // following the action order of the first result set. Rows with action ID 0 are
              // never matched.
              iter.reset();
              while (rs.next())
              {
                int current_action_id = rs.getInt(1);
                while (iter.more())
                {
                  sa = (DKWorkFlowActionFed) iter.next();
                  if(sa.getID() == current_action_id &&
                     current_action_id != 0)
                  {
                    sa.setAuditComment(rs.getString(2));
                    break;
                  }
                }
              }
              rs.close();
              rs = null;
            }
            if(st.getMoreResults())
            {
              rs = st.getResultSet();
              iter.reset();
              while (rs.next())
              {
                int current_action_id = rs.getInt(1);
                while (iter.more())
                {
                  sa = (DKWorkFlowActionFed) iter.next();
                  if(sa.getID() == current_action_id &&
                     current_action_id != 0)
                  {
                    sa.setPrompt(rs.getString(2));
                    break;
                  }
                }
              }
              rs.close();
              rs = null;
            }
            if(st.getMoreResults())
            {
              rs = st.getResultSet();
              iter.reset();
              while (rs.next())
              {
                int current_action_id = rs.getInt(1);
                while (iter.more())
                {
                  sa = (DKWorkFlowActionFed) iter.next();
                  if(sa.getID() == current_action_id &&
                     current_action_id != 0)
                  {
                    sa.setShortcut(rs.getString(2));
                    break;
                  }
                }
              }
              rs.close();
              rs = null;
            }
            status = true;
            return coll;
          }

        case RETRIEVE_BY_NAME:
          while (rs.next())
          {
             // The first trimmed-name match wins, and the loop stops there.
             if((rs.getString(1)).trim().equals(action_name))
             {
                sa = new DKWorkFlowActionFed(_ds);
                setActionInfo(rs, sa);
                break;
             }
          }
          rs.close();
          rs = null;

          if(st.getMoreResults()) {
            rs = st.getResultSet();
            while (rs.next())
            {
              int current_action_id = rs.getInt(1);
              // Each of the three extra result sets sets at most one value, from the first row for
              // this action.
              if(sa != null &&
                 sa.getID() == current_action_id)
              {
                 sa.setAuditComment(rs.getString(2));
                 break;
              }
            }
            rs.close();
            rs = null;
          }
          if (st.getMoreResults()) {
             rs = st.getResultSet();
             while (rs.next())
             {
                int current_action_id = rs.getInt(1);
                if(sa != null &&
                   sa.getID() == current_action_id)
                {
                   sa.setPrompt(rs.getString(2));
                   break;
                }
             }
             rs.close();
             rs = null;
          }
          if (st.getMoreResults()) {
             rs = st.getResultSet();
             while (rs.next())
             {
                int current_action_id = rs.getInt(1);
                if(sa != null &&
                   sa.getID() == current_action_id)
                {
                   sa.setShortcut(rs.getString(2));
                   break;
                }
             }
             rs.close();
             rs = null;
          }
          status = true;
          return sa;

        case RETRIEVE_BY_ID:
          // Every row overwrites sa, so the last row is kept; null is returned when there is none.
          while (rs.next())
          {
             sa = new DKWorkFlowActionFed(_ds);
             setActionInfo(rs, sa);
          }

          if (st.getMoreResults()) {
             rs = st.getResultSet();
             while (rs.next())
             {
                int current_action_id = rs.getInt(1);
                if(sa != null &&
                   sa.getID() == current_action_id)
                {
                   sa.setAuditComment(rs.getString(2).trim());
                   break;
                }
             }
             rs.close();
             rs = null;
          }
          if (st.getMoreResults()) {
             rs = st.getResultSet();
             while (rs.next())
             {
                int current_action_id = rs.getInt(1);
                if(sa != null &&
                  sa.getID() == current_action_id)
                {
                   sa.setPrompt(rs.getString(2).trim());
                   break;
                }
             }
             rs.close();
             rs = null;
          }
          if (st.getMoreResults()) {
             rs = st.getResultSet();
             while (rs.next())
             {
                int current_action_id = rs.getInt(1);
                if(sa != null &&
                  sa.getID() == current_action_id)
                {
                   sa.setShortcut(rs.getString(2).trim());
                   break;
                }
             }
             rs.close();
             rs = null;
          }
          status = true;
          return sa;

        case LIST_NAMES:
          list_name_coll = new DKSequentialCollection();
          while (rs.next())
          {
             // Names are listed as returned, untrimmed, and rows with key 0 are not filtered out
             // here.
             list_name_coll.addElement(rs.getString(1));
          }
          rs.close();
          rs = null;
          status = true;
          // break leaves the switch; the finally block gives back the connection, and the
          // collection is returned below it.
          break;

        default:
          return null;
      }
    }
	catch(Exception e) { throw e; }
    finally
    {
       if(rs != null)
       {
         rs.close();
       }
       if(st != null)
       {
         st.close();
       }
      if(con != null)
      {
	_ds.returnConnection(status);// close db connection
	con = null;
      }
	}

	return list_name_coll;

  }

  private void setActionInfo(ResultSet rs, DKWorkFlowActionFed sa)
  throws DKException, Exception
  {
    byte[] bytes = null;
    byte[] compareBytes = null;
    String compareIconData = " ";
    boolean isWhitePixel = true;

    // Column map: 1 name, 2 description, 3 ID, 4 predefined flag, 8 to 12 user exit and command
    // fields, 13 icon bytes. Columns 5 to 7 are not read.
    sa.setName( rs.getString(1).trim() );
    sa.setDescription( rs.getString(2));
    sa.setID( rs.getInt(3));
    if( rs.getShort(4) == 0 )
    {
      sa.setPredefined(false);
    }
    else
    {
      sa.setPredefined(true);
    }
    sa.setWFUserExitFunction(rs.getString(8));
    sa.setWFUserExitDLL(rs.getString(9));
    sa.setWFUserExitClassName(rs.getString(10));
    sa.setCommand(rs.getString(11));
    sa.setWFUserExitURL(rs.getString(12));
    bytes = rs.getBytes(13);
    // A null icon column gives null icon data without the placeholder check.
    if(bytes == null)
    {
      sa.setIconData((byte[]) null);
      return;
    }
    // an icon that starts with the blank placeholder counts as no icon
    compareBytes = compareIconData.getBytes();
    // Only the first byte is compared, since the placeholder is one byte long. An empty array
    // skips the loop and also counts as no icon, as does any icon whose first byte is a blank.
    for(int i=0; i<compareBytes.length && i<bytes.length; i++)
    {
      if(compareBytes[i] != bytes[i])
      {
        isWhitePixel = false;
      }
    }
    if(!isWhitePixel)
    {
      sa.setIconData(bytes);
    }
    else
    {
      sa.setIconData((byte[]) null);
    }
  }

  /**
  * Returns a list containing the names of all action lists.
  *
  * @return a list of action list names.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowActionList
  * @see delWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see retrieveWorkFlowActionList
  * @see listWorkFlowActionLists
  */
  public String [] listWorkFlowActionListNames()
	throws DKException, Exception
  {
    dkCollection workflow_action_list_coll = (DKSequentialCollection)
    listOrRetrieveWorkFlowActionLists("", LIST_NAMES, -1);
    String[] result = new String[workflow_action_list_coll.cardinality()];
    dkIterator iter = workflow_action_list_coll.createIterator();
    int i=0;
    while ( iter.more())
    {  result[i] = (String) iter.next();
       i++;
    }
    return result;
  }

  /**
  * Returns a list of workflow actions lists.  Collection members are action lists
  * of the class <b>DKWorkFlowActionListFed</b>.<br>
  * Each workflow action list contains a list of workflow action.
  *
  * @return a list of workflow action list.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowActionList
  * @see delWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see retrieveWorkFlowActionList
  * @see listWorkFlowActionListNames
  */
  public dkCollection listWorkFlowActionLists()
	throws DKException, Exception
  {
    // process list of action lists
    dkCollection coll = (DKSequentialCollection)
      listOrRetrieveWorkFlowActionLists("", LIST_ALL, -1);

    // Each list costs one more stored procedure call, on its own connection, to load its actions.
    dkIterator iter = coll.createIterator();
    while (iter.more())
    {
      DKWorkFlowActionListFed action_list = (DKWorkFlowActionListFed) iter.next();
      dkCollection act_coll = listActionInList(action_list.getID());
      dkIterator sa_iter = act_coll.createIterator();

      while (sa_iter.more())
      {
        action_list.addWorkFlowAction( (DKWorkFlowActionFed) sa_iter.next());
      }
      // Marked as retrieved only after all of its actions are added.
      action_list.setRetrieved(true);
    }
    return coll;
  }

  /**
  * Adds a workflow action list to the workflow database.
  * All workflow actions passed in with the workflow action list must
  * already be in the workflow database; an action without an ID is
  * looked up by its name.<br>
  *
  * @param action_list The workflow action list to be added.
  *
  * @return the ID of the action list added.
  *
  * @exception DKException
  * @exception DKAlreadyExistException If the named action list already exists.
  *
  * @see delWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see retrieveWorkFlowActionList
  * @see listWorkFlowActionLists
  * @see listWorkFlowActionListNames
  */
  public long addWorkFlowActionList(DKWorkFlowActionListFed action_list)
	throws DKAlreadyExistException, DKException, Exception
  {
    return defineWorkFlowActionList(action_list, ACTION_ADD, -1);
  }

  /**
  * Deletes a workflow action list from the workflow database.<br>
  *
  * @param action_list the workflow action list to be deleted.
  *
  * @exception DKException
  * @exception DKNotExistException If the named action list does not exist.
  *
  * @see addWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see retrieveWorkFlowActionList
  * @see listWorkFlowActionLists
  * @see listWorkFlowActionListNames
  */
  public void delWorkFlowActionList(
	                DKWorkFlowActionListFed action_list)
    throws DKNotExistException, DKException, Exception
  {
    delWorkFlowActionList(action_list.getName());
  }

  /**
  * Deletes a workflow action list from the workflow database.<br>
  *
  * @param action_list_name the name of the workflow action list to be deleted.
  *
  * @exception DKException
  * @exception DKNotExistException If the named action list does not exist.
  *
  * @see addWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see retrieveWorkFlowActionList
  * @see listWorkFlowActionLists
  * @see listWorkFlowActionListNames
  */
  public void delWorkFlowActionList(String action_list_name)
    throws DKNotExistException, DKException, Exception
  {

    // get ID by name
    long sid = retrieveID(ICM_NLS_ACTIONLIST_CLASS, action_list_name);
    if(sid == -1)
    {

      throw new DKNotExistException(DKMessageFed.getMessage(2512), 2512);
    }

    defineWorkFlowActionList(null , ACTION_DELETE , sid);
  }

  /**
  * Replaces a workflow action list in the workflow database with the
  * given action list of the same name.
  * Actions that are no longer in the list are removed and new actions
  * are added.<br>
  *
  * @param action_list The workflow action list to be updated.
  *
  * @return the ID of the action list updated.
  *
  * @exception DKException
  * @exception DKNotExistException
  *
  * @see addWorkFlowActionList
  * @see delWorkFlowActionList
  * @see retrieveWorkFlowActionList
  * @see listWorkFlowActionLists
  * @see listWorkFlowActionListNames
  */
  public long updateWorkFlowActionList(
	                     DKWorkFlowActionListFed action_list)
    throws DKNotExistException, DKException, Exception
  {
       // Builds a action list that contains action in the original action list
       // but not in the new action list. This new action list will
       // be removed from table and array.

       dkIterator iter_old = (listActionInList(action_list.getID())).createIterator();
       // action_vector_old holds the caller's list, which is the wanted contents. iter_old walks
       // what is stored now under action_list.getID(), so that ID must already be set before this
       // method is called.
       Vector action_vector_old = action_list.getActions();

       // Matching is by trimmed name, so a stored action and a passed action whose names differ
       // only in padding count as the same action.
       Vector action_vector_diff = new Vector();
       iter_old.reset();
       while (iter_old.more())
       {
         DKWorkFlowActionFed action_old = (DKWorkFlowActionFed) iter_old.next();
         String action_old_name = (action_old.getName()).trim();

         boolean is_matched = false;
         for (int i = 0; i < action_vector_old.size(); i++)
         {
           DKWorkFlowActionFed action_new = ((DKWorkFlowActionFed) action_vector_old.elementAt(i));
           String action_new_name = (action_new.getName()).trim();
           if(action_old_name.equals(action_new_name))
           {
             is_matched = true;
             break;
           }
         }
         if(!is_matched)
         {
           action_vector_diff.addElement(action_old);
         }
       }
       DKWorkFlowActionListFed action_list_diff = new
         DKWorkFlowActionListFed(_ds);
       action_list_diff.setName(action_list.getName());
       action_list_diff.setDescription(action_list.getDescription());
       action_list_diff.setID(action_list.getID());
       action_list_diff.setActions(action_vector_diff);

       // Builds an action list that contains the action in the new action list
       // but not in the original action list. This new action list will
       // be added after the old actions are removed from table and array.
       Vector action_vector_new = new Vector();
       for (int i = 0; i < action_vector_old.size(); i++)
       {
         DKWorkFlowActionFed action_new = (DKWorkFlowActionFed) action_vector_old.elementAt(i);
         String action_new_name = (action_new.getName()).trim();

         boolean is_matched = false;
         iter_old.reset();
         while (iter_old.more())
         {
           DKWorkFlowActionFed action_old = (DKWorkFlowActionFed) iter_old.next();
           String action_old_name = (action_old.getName()).trim();

           if (action_new_name.equals(action_old_name))
           {
             is_matched = true;
             break;
           }
         }
         if(!is_matched)
         {
           action_vector_new.addElement(action_new);
         }
       }
       // After this call the caller's action_list holds only the actions that were added, not the
       // full list it passed in. Example: with A, B, C stored and B, C, D passed, the object is
       // left holding D, and A goes into the delete list.
       action_list.setActions(action_vector_new);
       long action_list_id = -1;
       Connection con = null;

       // update  the stored proc
       con = _ds.getConnection(); // get connection from handle
       // The outer connection is held across all three calls and is given back with true only
       // after the last one succeeds.
       try
       {
         // The three calls run in this order. UPDATE sends name and description only, because
         // actions are queued just for ADD and DELETE. DELETE removes the dropped actions and is
         // skipped when there are none. ADD appends the new ones and supplies the returned ID,
         // even when no action was added.
         defineWorkFlowActionList(action_list, ACTION_UPDATE, action_list.getID());

         if(action_vector_diff.size() > 0)
	 {
	    defineWorkFlowActionList(action_list_diff , ACTION_DELETE , action_list_diff.getID());
	 }

         action_list_id = defineWorkFlowActionList(action_list, ACTION_ADD, action_list.getID());

         if(con != null)
         {
           _ds.returnConnection(true); // close db connection
           con = null;
         }
         return action_list_id;
       }
       catch(Exception e)
       {
         // return connection and rethrow the failure
         if(con != null)
         {
           _ds.returnConnection(false); // close db connection
           con = null;
         }
         throw e;
       }
  }

  /**
  * Retrieves the named workflow action list.
  *
  * @param action_list_name The name of the workflow action list name to be retrieved.
  *
  * @return the retrieved workflow action list, or null if none was found.
  *
  * @exception DKException
  *
  * @see addWorkFlowActionList
  * @see delWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see listWorkFlowActionLists
  * @see listWorkFlowActionListNames
  */
  public DKWorkFlowActionListFed retrieveWorkFlowActionList(String action_list_name)
	throws DKNotExistException, DKException, Exception
  {
    DKWorkFlowActionListFed action_list = (DKWorkFlowActionListFed)
      listOrRetrieveWorkFlowActionLists(action_list_name, RETRIEVE_BY_NAME, -1);
    // A missing list returns null before any actions are loaded.
    if(action_list == null)
    {
      return null;
    }
    dkCollection coll = listActionInList(action_list.getID());

    dkIterator iter = coll.createIterator();
    while (iter.more())
    {
      action_list.addWorkFlowAction( (DKWorkFlowActionFed) iter.next());
    }
    action_list.setRetrieved(true);
    return action_list;
  }

  /**
  * Retrieves the workflow action list with the given ID.
  *
  * @param action_list_id The id of the workflow action list to be retrieved.
  *
  * @return the retrieved workflow action list, or null if none was found.
  *
  * @exception DKException
  *
  * @see addWorkFlowActionList
  * @see delWorkFlowActionList
  * @see updateWorkFlowActionList
  * @see listWorkFlowActionLists
  * @see listWorkFlowActionListNames
  */
  public DKWorkFlowActionListFed retrieveWorkFlowActionList(long action_list_id)
	throws DKNotExistException, DKException, Exception
  {
    DKWorkFlowActionListFed action_list = (DKWorkFlowActionListFed)
      listOrRetrieveWorkFlowActionLists("", RETRIEVE_BY_ID, action_list_id);
    if(action_list == null)
    {
      return null;
    }
    dkCollection coll = listActionInList(action_list.getID());

    dkIterator iter = coll.createIterator();
    while (iter.more())
    {
      action_list.addWorkFlowAction( (DKWorkFlowActionFed) iter.next());
    }
    action_list.setRetrieved(true);
    return action_list;

  }

  /**
  * Adds/Deletes/Updates a workflow action list in the workflow database.
  * The current language code will be used to call the Stored Procedure.
  *
  * @param action_list the workflow action list.
  * @param action add/delete/update.
  * @param action_list_id action list ID used when no action list is given.
  *
  * @return the action list ID returned by the Stored Procedure.
  * @exception DKException
  */
  public synchronized long defineWorkFlowActionList(
	           DKWorkFlowActionListFed action_list,
	           short action,
	           long action_list_id)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    long id = -1;
    String name = null;
    String description = null;
    short action_count = 0;

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    int returnCode = 0;

    logger.trace("+ defineActionList");

    if( action_list != null)
    {
      name = action_list.getName().trim();
      description = ( action_list.getDescription() );
      id = action_list.getID();

      if( name != null &&
          name.length() > 32)
      {
        logger.error("The name of the workflow action list can not exceeds 32 characters");
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }
    else
    {
      id = action_list_id;
    }

    // Retrieve the action list ID if it is necessary
    if(action == ACTION_UPDATE && id < 0)
    {
      // get ID by name
      id = retrieveID(ICM_NLS_ACTIONLIST_CLASS, name);
      if(id == -1)
      {
        String msg = PUtilFed.makeErrorMsg(2512, name);
        throw new DKNotExistException(msg, 2512);
      }
    }

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMDEFACTIONLIST",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, true);

      // Actions are sent only for ADD and DELETE. For UPDATE, or with a null list as from
      // delWorkFlowActionList, nothing is queued and action_count stays 0.
      // updateWorkFlowActionList relies on DELETE with a list to drop single actions.
      if( ( action == ACTION_ADD ||
            action == ACTION_DELETE
          ) &&
            (action_list != null) )
      {
        Vector action_vector = action_list.getActions();

        if(action_vector != null)
        {
          action_count = ((short) action_vector.size());

          for(int i=0; i<(int)action_count; i++)
          {
            DKWorkFlowActionFed list_action = ((DKWorkFlowActionFed)action_vector.elementAt(i));
            // An action with ID -1 is looked up by name, and the found ID is written back onto the
            // caller's action object.
            if( list_action.getID() == -1)
            {
              String action_name = (list_action.getName());

              if( action_name == null ||
                  action_name.length() == 0)
              {
                // return connection
                if(con != null)
                {
                // The connection is given back with false here and con is cleared, so the catch
                // block below does not return it a second time before rethrowing.
                _ds.returnConnection(false);// close db connection
                con = null;
                }
                throw new DKException(DKMessageFed.getMessage(2505), 2505);
              }

              long action_id = retrieveID(ICM_NLS_ACTION_CLASS, action_name);

              if(action_id == -1)
              {
                // return connection
                if(con != null)
                {
                _ds.returnConnection(false);// close db connection
                con = null;
                }
                String msg = PUtilFed.makeErrorMsg(2506, action_name);
                throw new DKNotExistException(msg, 2506);
              }

              list_action.setID(action_id);
            }
            // the action IDs are passed through the LOB parameters
            spParmObj.store(ID_ACTION_ID, (int) list_action.getID());
          }
        }
      }

      st.registerOutParameter(12, java.sql.Types.INTEGER);

      st.setShort(10, action ); // action
      st.setString(11, _fedHandle.languageCode());

      st.setInt(12, (int) id);
      st.setString(13, name);
      st.setString(14, description);
      st.setShort(15, action_count);
      // Parameters 16 and 17 carry the values queued above, taken from spParmObj as a string and
      // as bytes.
      st.setString(16,  spParmObj.clob());
      st.setBytes(17, spParmObj.blob());

      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      if (st != null) {
	st.close();
      	st = null;
      }
      if(con != null)
      {
        _ds.returnConnection(false); // close db connection
        con = null;
      }
      throw(e);
    }

    id = st.getInt(12);
    returnCode = spParmObj.returnCode();
    st.close();
    if(returnCode == DK_FED_RC_OK)
    {
      if(con != null)
      {
        _ds.returnConnection(true);// close db connection
        con = null;
      }
    }
    else if(returnCode != DK_FED_RC_OK)
    {
      String sqlstate = spParmObj.getState();
      if(con != null)
      {
    	_ds.returnConnection(false);
	con = null;// close db connection
      }
      if(returnCode == 7010 ||
	returnCode == 7027)
      {

       throw new DKAlreadyExistException(PUtilFed.makeFedSPError(2513, returnCode), 2513, sqlstate, returnCode);
      }
      if(action == ACTION_ADD )
      {

	throw new DKException(PUtilFed.makeFedSPError(2514, returnCode), 2514, sqlstate, returnCode);
      }
      else if( action == ACTION_UPDATE )
      {

	throw new DKException(PUtilFed.makeFedSPError(2640, returnCode), 2640, sqlstate, returnCode);
      }
      else if( action == ACTION_DELETE )
      {
       throw new DKException(PUtilFed.makeFedSPError(2639, returnCode), 2639, sqlstate, returnCode);

      }
    }

    logger.trace("- defineActionList");
    return id;
  }

  /**
  * Lists all workflow action lists or their names, or retrieves a workflow
  * action list by name or ID. The current language code will be used to call
  * the Stored Procedure.
  *
  * @param action_list_name name of the action list to retrieve.
  * @param action list or retrieve.
  * @param action_list_id action list ID.
  *
  * @exception DKException
  */
  private synchronized Object listOrRetrieveWorkFlowActionLists(
		String action_list_name,
		short action,
		long action_list_id)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    boolean hasResultSet = false;
    boolean status = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace(" + listOrRetrieveActionLists");
    ResultSet rs = null;
    dkCollection coll = null;
    DKWorkFlowActionListFed action_list = null;

    String name = null;
    int returnCode = 0;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMLISTACTIONLIST",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      st.setInt(10,(int) action_list_id );
      st.setString(11, languageCode);

      hasResultSet = st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close db connection
	con = null;
      }
      throw(e);
    }

    returnCode = spParmObj.returnCode();

    if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();

      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close db connection
	con = null;
      }
      throw new DKException(PUtilFed.makeFedSPError(2636, returnCode), 2636, sqlstate, returnCode);
    }

    try
    {
      if(!hasResultSet)
      {
        return null;
      }

      /* The result set from the SP contains:
      * Action List key, Action List name, Action List description
      */
      rs = st.getResultSet();
      switch (action)
      {
        case LIST_ALL:
          coll = new DKSequentialCollection();
          while (rs.next())
          {
            action_list = new DKWorkFlowActionListFed(_ds);
            // Names are kept as returned here; the by-ID branch trims them.
            action_list.setName(rs.getString(2));
            action_list.setDescription(rs.getString(3));
            action_list.setID(rs.getInt(1));
            coll.addElement(action_list);
          }
          status = true;
          return coll;

        case LIST_NAMES:
          coll = new DKSequentialCollection();
          while (rs.next())
          {
            // Rows with key 0 are left out of the name list only.
            if(rs.getInt(1) != 0)
            {
              name = rs.getString(2);
              coll.addElement(name);
            }
          }
          status = true;
          return coll;

        case RETRIEVE_BY_NAME:
          while (rs.next())
          {
            name = rs.getString(2).trim();
            // The first trimmed-name match wins.
            if(name.equals(action_list_name))
            {
              action_list = new DKWorkFlowActionListFed(_ds);
              action_list.setName(name);
              action_list.setDescription(rs.getString(3));
              action_list.setID(rs.getInt(1));
              break;
            }
          }
          status = true;
          return action_list;

        case RETRIEVE_BY_ID:
          // Every row overwrites action_list, so the last row is kept.
          while (rs.next())
          {
            action_list = new DKWorkFlowActionListFed(_ds);
            action_list.setName(rs.getString(2).trim());
            action_list.setDescription(rs.getString(3));
            action_list.setID(rs.getInt(1));
          }
          status = true;
          return action_list;

        default:
          return null;
      }
    }
    catch(Exception e) { throw e; }
    finally
    {
	// status stays false when no result set came back or reading threw.
	PUtilFed.closeAll(_ds, con, rs, st, status);
    }
  }

  /**
  * Returns one or more workflow actions in the specified workflow action list.
  * Each element in the collection is an object of class <b>DKWorkFlowActionFed</b>.
  *
  * @param action_list_name Name of the workflow action list.
  * @return a collection of workflow action object of class <b>DKWorkFlowActionFed</b>
  * that belong to the specified workflow action list.
  *
  * @exception DKException
  * @exception DKNotExistException If the specified workflow action list doesn't exist
  *
  */
  public dkCollection listActionInList( String action_list_name)
    throws DKException, Exception
  {
    long id = retrieveID(ICM_NLS_ACTIONLIST_CLASS, action_list_name);
    if(id == -1)
    {
      String msg = PUtilICM.makeErrorMsg(2512, action_list_name);
      throw new DKNotExistException(msg, 2512);
    }
    return listActionInList(id);
  }

  /**
  * Returns one or more workflow actions in the specified workflow action list.
  * Each element in the collection is an object of class <b>DKWorkFlowActionFed</b>.
  *
  * @param action_list_id ID of the workflow action list.
  *
  * @return a collection of workflow action object of class <b>DKWorkFlowActionFed</b>
  * that belong to the specified workflow action list.
  *<br>Note: The returned collection may not have any elements if the workflow
  * action list exists but it has no workflow action in it.
  *
  * @exception DKException
  */
  public synchronized dkCollection listActionInList(long action_list_id)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace("+ listActionInActionList");
    ResultSet rs = null;
    dkCollection coll = null;
    DKWorkFlowActionFed action = null;

    int returnCode = 0;
    boolean hasResultSet = false;
    boolean status = false;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMLSTACTNINACTN",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      st.setInt(10,(int) action_list_id );
      st.setString(11, languageCode);

      hasResultSet = st.execute();
      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false); // close db connection
        con = null;
      }
      throw(e);
    }

    returnCode = spParmObj.returnCode();

    if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();

      st.close();
      if(con != null)
      {
	_ds.returnConnection(false); // close db connection
	con = null;
      }
      throw new DKException(PUtilFed.makeFedSPError(2636, returnCode), 2636, sqlstate, returnCode);

    }
    // The collection is created before reading, so a call with no result set still returns an
    // empty collection; status then stays false.
    coll = new DKSequentialCollection();
    try
    {
      if(hasResultSet)
      {
        // first result set: the actions, followed by result sets with
        // audit comments, prompts and shortcuts keyed by action ID
        rs = st.getResultSet();
        while (rs.next())
        {
          action = new DKWorkFlowActionFed(_ds);
          setActionInfo(rs, action);
          coll.addElement(action);
        }
        rs.close();
        rs = null;

        dkIterator iter = coll.createIterator();
        if(st.getMoreResults()) {
          rs = st.getResultSet();
          // As in listOrRetrieveWorkFlowActions, the iterator is reset per result set and not per
          // row, so the rows must follow the order of the actions read above.
          iter.reset();
          while (rs.next())
          {
            int current_action_id = rs.getInt(1);
            while (iter.more())
            {
              action = (DKWorkFlowActionFed) iter.next();
              if(action.getID() == current_action_id &&
                current_action_id != 0)
              {
                action.setAuditComment(rs.getString(2));
                break;
              }
            }
          }
          rs.close();
          rs = null;
        }
        if (st.getMoreResults()) {
          rs = st.getResultSet();
          iter.reset();
          while (rs.next())
          {
            int current_action_id = rs.getInt(1);
            while (iter.more())
            {
              action = (DKWorkFlowActionFed) iter.next();
              if(action.getID() == current_action_id &&
                 current_action_id != 0)
              {
                action.setPrompt(rs.getString(2));
                break;
              }
            }
          }
          rs.close();
          rs = null;
        }
        if (st.getMoreResults()) {
          rs = st.getResultSet();
          iter.reset();
          while (rs.next())
          {
            int current_action_id = rs.getInt(1);
            while (iter.more())
            {
              action = (DKWorkFlowActionFed) iter.next();
              if(action.getID() == current_action_id &&
                 current_action_id != 0)
              {
                action.setShortcut(rs.getString(2));
                break;
              }
            }
          }
          rs.close();
          rs = null;
        }
        status = true;
      }
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      PUtilFed.closeAll(_ds, con, rs, st, status);
    }

    return coll;
  }

  /**
  * Returns a list of worklist names.<br>
  *
  * @return array of strings of worklist names.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkList
  * @see delWorkList
  * @see updateWorkList
  * @see retrieveWorkList
  * @see listWorkLists
  */
  public String [] listWorkListNames()
	throws DKException, Exception
  {
    dkCollection workflow_worklist_coll = (DKSequentialCollection)
    listOrRetrieveWorkLists("", LIST_NAMES, -1);
    String[] result = new String[workflow_worklist_coll.cardinality()];
    dkIterator iter = workflow_worklist_coll.createIterator();
    int i=0;
    while ( iter.more())
    {  result[i] = (String) iter.next();
       i++;
    }
    return result;
  }

  /**
  * Returns a list of worklist objects.
  * The collection members are the worklist
  * objects of the class <b>DKWorkListAdminFed</b>.<br>
  *
  * @return a collection of worklists.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkList
  * @see delWorkList
  * @see updateWorkList
  * @see retrieveWorkList
  * @see listWorkListNames
  */
  public dkCollection listWorkLists()
	throws DKException, Exception
  {
    return (DKSequentialCollection)
      listOrRetrieveWorkLists("", LIST_ALL, -1);
  }

  /**
  * Adds a worklist.
  *
  * @param work_list work list.
  *
  * @exception DKException When there are SP problems
  *
  * @see delWorkList
  * @see updateWorkList
  * @see retrieveWorkList
  * @see listWorkLists
  * @see listWorkListNames
  */
  public long addWorkList(DKWorkListAdminFed work_list)
    throws DKAlreadyExistException, DKException, Exception
  {
    return defineWorkList(work_list, ACTION_ADD, -1);
  }

  /**
  * Deletes the worklist.
  *
  * @param work_list the worklist to be deleted.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkList
  * @see updateWorkList
  * @see retrieveWorkList
  * @see listWorkLists
  * @see listWorkListNames
  */
  public void delWorkList(DKWorkListAdminFed work_list)
	throws DKNotExistException, DKException, Exception
  {
    delWorkList(work_list.getName());
  }

  /**
  * Deletes the named worklist.
  *
  * @param work_list_name the name of the worklist to be deleted.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkList
  * @see updateWorkList
  * @see retrieveWorkList
  * @see listWorkLists
  * @see listWorkListNames
  */
  public void delWorkList(String work_list_name)
	throws DKNotExistException, DKException, Exception
  {
    long id = retrieveID(ICM_NLS_WORKLIST_CLASS, work_list_name);
    if(id == -1)
    {
      String msg = PUtilFed.makeErrorMsg(2518, work_list_name);
      throw new DKNotExistException(msg, 2518);
    }
    defineWorkList(null, ACTION_DELETE, id);

  }

  /**
  * Updates the named worklist.
  *
  * @param work_list the worklist to be updated.
  *
  * @exception DKException When there are SP problems
  * @exception DKNotExistException If the named worklist does not exist.
  *
  * @see addWorkList
  * @see delWorkList
  * @see retrieveWorkList
  * @see listWorkLists
  * @see listWorkListNames
  */
  public void updateWorkList(DKWorkListAdminFed work_list)
	throws DKNotExistException, DKException, Exception
  {
    defineWorkList(work_list, ACTION_UPDATE, -1);
  }

  /**
  * Retrieves the named worklist.
  *
  * @param work_list_name the name worklist to be retrieved
  *
  * @return the worklist object, or null if none was found.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkList
  * @see delWorkList
  * @see updateWorkList
  * @see listWorkLists
  * @see listWorkListNames
  */
  public DKWorkListAdminFed retrieveWorkList(String work_list_name)
	throws DKNotExistException, DKException, Exception
  {
    return (DKWorkListAdminFed)listOrRetrieveWorkLists(work_list_name, RETRIEVE_BY_NAME, -1);
  }

  /**
  * Retrieves the worklist with the given ID.
  *
  * @param work_list_id the id of worklist to be retrieved
  *
  * @return the worklist object, or null if none was found.
  *
  * @exception DKException When there are SP problems
  *
  */
  public DKWorkListAdminFed retrieveWorkList(long work_list_id)
	throws DKNotExistException, DKException, Exception
  {
    return (DKWorkListAdminFed)listOrRetrieveWorkLists("", RETRIEVE_BY_ID, work_list_id);
  }

  /**
  * Adds/Deletes/Updates the worklist with the given object attributes.
  * The current languageCode will be used to call
  * the Stored Procedure.
  *
  * @param work_list worklist details.
  * @param action add/delete/update
  * @param id workList ID.
  *
  * @return worklist ID.
  * @exception DKException When there are SP problems
  */
  private synchronized long defineWorkList(
	DKWorkListAdminFed work_list,
	short action,
	long id)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    long work_list_key = -1;
    String name = null;
    String description = null;
    long acl_key = -1;

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    int returnCode = 0;

    logger.trace("+ defineWorkList");

    if(work_list != null)
    {
      // The trimmed name is checked against the 32-character limit before the ACL is looked up.
      name = (work_list.getName()).trim();
      if( name != null &&
          name.length() > 32)
      {
        logger.error("The name of the worklist can not exceeds 32 characters");
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      // get acl id
      String acl_name = work_list.getACLName();
      // The ACL must exist; the lookup runs before a connection is taken.
      acl_key = retrieveID(ICM_NLS_ACL_CLASS, acl_name);
      if(acl_key == -1)
      {
        String msg = PUtilFed.makeErrorMsg(2589, acl_name);
        throw new DKNotExistException(msg, 2589);
      }
    }
    if( action == ACTION_ADD )
    {
      work_list_key = 0;
    }
    else if( action == ACTION_DELETE)
    {
      work_list_key = id;
    }
    else if( action == ACTION_UPDATE )
    {
      // A negative ID on an update means the worklist is found by its trimmed name.
      work_list_key = work_list.getID();
      if(work_list_key < 0)
      {
        work_list_key = retrieveID(ICM_NLS_WORKLIST_CLASS, name);
        if(work_list_key == -1)
        {
          String msg = PUtilFed.makeErrorMsg(2518, name);
          throw new DKNotExistException(msg, 2518);
        }
      }
    }

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMDEFINEWORKLIST",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, true);

      st.registerOutParameter(12, java.sql.Types.INTEGER);

      st.setShort(10, action ); // action
      st.setString(11, _fedHandle.languageCode());

      st.setInt(12, (int) work_list_key);
      st.setInt(13, (int) acl_key);
      st.setString(14, name);
      st.setString(15, description);

      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
        _ds.returnConnection(false);// close db connection
        con = null;
      }
      throw(e);
    }
    work_list_key = st.getInt(12);
    returnCode = spParmObj.returnCode();

    st.close();
    if(returnCode == DK_FED_RC_OK)
    {
      if(con != null)
      {
        _ds.returnConnection(true);// close db connection
        con = null;
      }
    }
    else if(returnCode != DK_FED_RC_OK)
    {
      String sqlstate = spParmObj.getState();
      if(con != null)
      {
	_ds.returnConnection(false);
      	con = null;
      }
      if(returnCode == 7010 ||
	      returnCode == 7027)
      {
       throw new DKAlreadyExistException(PUtilFed.makeFedSPError(2519, returnCode), 2519, sqlstate, returnCode);
      }
      if(action == ACTION_ADD )
      {
	throw new DKException(PUtilFed.makeFedSPError(2520, returnCode), 2520, sqlstate, returnCode);
      }
      else if( action == ACTION_UPDATE )
      {

	throw new DKException(PUtilFed.makeFedSPError(2652, returnCode), 2652, sqlstate, returnCode);
      }
      else if( action == ACTION_DELETE )
      {

	throw new DKException(PUtilFed.makeFedSPError(2651, returnCode), 2651, sqlstate, returnCode);
      }
    }

    logger.trace("- defineWorkList");
    return work_list_key;
  }

  /**
  * Lists all worklists or their names, or retrieves a worklist by name or ID.
  * The current languageCode will be used to call
  * the Stored Procedure.
  *
  * @param work_list_name name of the worklist to retrieve.
  * @param action list or retrieve.
  * @param work_list_id  worklist ID.
  *
  * @exception DKException When there are SP problems
  */
  private synchronized Object listOrRetrieveWorkLists(
	   String work_list_name, short action, long work_list_id)
	   throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();
    boolean hasResultSet = false;
    boolean status = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace(" + listOrRetrieveWorkLists");
    ResultSet rs = null;
    dkCollection coll = null;
    DKWorkListAdminFed worklist = null;
    String name = null;
    int returnCode = 0;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMLISTWORKLIST",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      // Unlike the other list procedures, this one takes the language code as parameter 10 and the
      // ID as parameter 11.
      st.setString(10, languageCode);
      st.setInt(11, (int) work_list_id );

      hasResultSet = st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);
	con = null;
      }
      throw(e);
    }

    returnCode = spParmObj.returnCode();

    if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();

      st.close();
      if(con != null)
      {
      	_ds.returnConnection(false);
      	con = null;
      }
      throw new DKException(PUtilFed.makeFedSPError(2650, returnCode), 2650, sqlstate, returnCode);
    }

    try
    {
      if(!hasResultSet)
      {
        return null;
      }

      /* The result set from the SP contains:
       * Worklist key, ACL code, Worklist name, (unused), ACL name
       */
      rs = st.getResultSet();
      switch (action)
      {
        case LIST_ALL:
          coll = new DKSequentialCollection();
          while (rs.next())
          {
            worklist = new DKWorkListAdminFed(_ds);
            worklist.setID( rs.getInt(1) );
            worklist.setACLCode(rs.getInt(2));
            worklist.setName(rs.getString(3));
            worklist.setACLName(rs.getString(5));
            coll.addElement(worklist);
          }
          status = true;
          return coll;

        case LIST_NAMES:
          coll = new DKSequentialCollection();
          while (rs.next())
          {
            // All rows are listed, untrimmed; no key-0 filter applies here.
            name = rs.getString(3);
            coll.addElement(name);
          }
          status = true;
          return coll;

        case RETRIEVE_BY_NAME:
          while (rs.next())
          {
            name = (rs.getString(3)).trim();
            // The first trimmed-name match wins, and the name is stored as returned.
            if(name.equals(work_list_name))
            {
              worklist = new DKWorkListAdminFed(_ds);
              worklist.setID( rs.getInt(1) );
              worklist.setACLCode(rs.getInt(2));
              worklist.setName(rs.getString(3));
              worklist.setACLName(rs.getString(5));
              break;
            }
          }
          status = true;
          return worklist;

        case RETRIEVE_BY_ID:
          // Every row overwrites worklist, so the last row is kept.
          while (rs.next())
          {
            worklist = new DKWorkListAdminFed(_ds);
            worklist.setID( rs.getInt(1) );
            worklist.setACLCode(rs.getInt(2));
            worklist.setName(rs.getString(3));
            worklist.setACLName(rs.getString(5));
          }
          status = true;
          return worklist;

        default:
          return null;
      }
    }
    catch(Exception e) { throw e; }
    finally
    {
      PUtilFed.closeAll(_ds, con, rs, st, status);
    }
  }

  public String[] getWorkListNames(String name)
	throws DKException, Exception
  {
    return null;
  }

  /**
  * Returns a list of names of all workflow event activities.<br>
  *
  * @return a list of name of all workflow event activities.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowEvent
  * @see delWorkFlowEvent
  * @see updateWorkFlowEvent
  * @see retrieveWorkFlowEvent
  * @see listWorkFlowEvents
  */
  public String [] listWorkFlowEventActivityNames()
	throws DKException, Exception
  {
   dkCollection workflow_event_activity_coll = (DKSequentialCollection)
   listOrRetrieveWorkFlowEvents("", LIST_NAMES, -1);
   String[] result = new String[workflow_event_activity_coll.cardinality()];
   dkIterator iter = workflow_event_activity_coll.createIterator();
   int i=0;
   while ( iter.more())
   {  result[i] = (String) iter.next();
      i++;
   }
   return result;
  }

  /**
  * Returns a collection of workflow event activities.<br>
  * Collection members are event activities objects of the class <b>DKWorkFlowEventFed.</b>
  *
  * @return a collection of workflow event activities.
  *
  * @exception DKException When there are SP problems
  *
  * @see addWorkFlowEvent
  * @see delWorkFlowEvent
  * @see updateWorkFlowEvent
  * @see retrieveWorkFlowEvent
  * @see listWorkFlowEventActivityNames
  */
  public dkCollection listWorkFlowEvents()
	throws DKException, Exception
  {
    return (DKSequentialCollection)
    listOrRetrieveWorkFlowEvents("", LIST_ALL, -1);
  }

  /**
  * Adds a workflow event activity to the workflow database.
  *
  * @param activity_perf a workflow event activity.
  *
  * @return the ID of the activity event added.
  *
  * @exception DKException
  * @exception DKAlreadyExistException If the activity event with the given name already exists.
  *
  * @see delWorkFlowEvent
  * @see updateWorkFlowEvent
  * @see retrieveWorkFlowEvent
  * @see listWorkFlowEvents
  * @see listWorkFlowEventActivityNames
  */
  public long addWorkFlowEvent(DKWorkFlowEventFed activity_perf)
	throws DKAlreadyExistException, DKException, Exception
  {
    return defineWorkFlowEvent(activity_perf, ACTION_ADD, -1);
  }

  /**
  * Deletes the given workflow event activity object from the workflow database.
  *
  * @param activity_perf a workflow event activity.
  *
  * @exception DKException
  * @exception DKNotExistException If the activity event with the given name does not exist.
  *
  * @see addWorkFlowEvent
  * @see updateWorkFlowEvent
  * @see retrieveWorkFlowEvent
  * @see listWorkFlowEvents
  * @see listWorkFlowEventActivityNames
  */
  public void delWorkFlowEvent(DKWorkFlowEventFed activity_perf)
    throws DKNotExistException, DKException, Exception
  {
    delWorkFlowEvent(activity_perf.getActivityName());
  }

  /**
  * Deletes the named workflow event activity object from the workflow database.
  *
  * @param activity_perf_name name of the workflow event activity object.
  *
  * @exception DKException
  * @exception DKNotExistException If the activity event with the given name does not exist.
  *
  * @see addWorkFlowEvent
  * @see updateWorkFlowEvent
  * @see retrieveWorkFlowEvent
  * @see listWorkFlowEvents
  * @see listWorkFlowEventActivityNames
  */
  public void delWorkFlowEvent(String activity_perf_name)
	throws DKNotExistException, DKException, Exception
  {
     // get Activity by name
     long activity_id  = retrieveID(ICM_NLS_EVENTACTIVITY_CLASS, activity_perf_name);

     // An unknown name fails with 2621 before any define call.
     if(activity_id == -1)
     {
       throw new DKNotExistException( DKMessageFed.getMessage(2621), 2621);
     }

     defineWorkFlowEvent(null, ACTION_DELETE , activity_id);
  }

  /**
  * Updates the workflow event activity object in the workflow database.
  *
  * @param activity_perf the workflow event activity object to be updated.
  *
  * @exception DKException
  * @exception DKNotExistException If the named activity event does not exist.
  *
  * @see addWorkFlowEvent
  * @see delWorkFlowEvent
  * @see retrieveWorkFlowEvent
  * @see listWorkFlowEvents
  * @see listWorkFlowEventActivityNames
  */
  public void updateWorkFlowEvent(DKWorkFlowEventFed activity_perf)
    throws DKNotExistException, DKException, Exception
  {
    defineWorkFlowEvent(activity_perf, ACTION_UPDATE, -1);
  }

  /**
  * Returns the named workflow event activity object from the workflow database.
  *
  * @param activity_perf_name the name of the workflow event activity object to be retrieved.
  *
  * @return the retrieved workflow event activity, or null if none was found.
  *
  * @exception DKException
  *
  * @see addWorkFlowEvent
  * @see delWorkFlowEvent
  * @see updateWorkFlowEvent
  * @see listWorkFlowEvents
  * @see listWorkFlowEventActivityNames
  */
  public DKWorkFlowEventFed retrieveWorkFlowEvent(String activity_perf_name)
	throws DKNotExistException, DKException, Exception
  {
   return (DKWorkFlowEventFed)listOrRetrieveWorkFlowEvents(activity_perf_name, RETRIEVE_BY_NAME, -1);
  }

  /**
  * Returns the workflow event activity object for the given ID
  * from the workflow database.
  *
  * @param activity_perf_id the ID of the workflow event activity object to be retrieved.
  *
  * @exception DKException
  *
  */
  public DKWorkFlowEventFed retrieveWorkFlowEvent(long activity_perf_id)
	throws DKNotExistException, DKException, Exception
  {
   return (DKWorkFlowEventFed)listOrRetrieveWorkFlowEvents("",RETRIEVE_BY_ID, activity_perf_id);
  }

  /**
  * Adds/Deletes/Updates a workflow event activity in the workflow database.
  * The current language code will be used to call the Stored Procedure.
  *
  * @param activity_perf the workflow event activity.
  * @param sp_action add/delete/update.
  * @param activity_id activity ID.
  *
  * @return the activity ID returned by the Stored Procedure.
  * @exception DKException
  */
  private synchronized long defineWorkFlowEvent(
		DKWorkFlowEventFed activity_perf,
		short sp_action,
		long activity_id)
		throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    long id = -1;
    String ActivityName = null;
    String ActivityDescription = null;
    String SubscribedEvent = null;
    short EventType = 0;
    int EventCompleteFlag = 0;
    int EventDeleteFlag = 0;
    String IntervalTimeStamp_string = null;
    String StarterID = null;
    String ActImplCorrID = null;
    String ProcessID = null;

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    int returnCode = 0;

    logger.trace("+ defineEvent");

    if(activity_perf != null)
    {
      ActivityName = (activity_perf.getActivityName());
      SubscribedEvent = (activity_perf.getSubscribedEventName());
      EventType = activity_perf.getEventType();
      // An event without an interval timestamp sends NULL.
      if (activity_perf.getIntervalTimeStamp() != null)
        IntervalTimeStamp_string = (activity_perf.getIntervalTimeStamp()).toString();
      ActImplCorrID = (activity_perf.getActImplCorrID());
      StarterID = (activity_perf.getWorkFlowStarterID());
      // An empty starter ID is sent as NULL.
      if (StarterID == null || StarterID.length() == 0)
        StarterID = null;
      ProcessID = (activity_perf.getProcessID());

      if(activity_perf.getEventCompletedFlag() == true)
      {
        EventCompleteFlag = 1;
      }
      else
      {
        EventCompleteFlag = 0;
      }

      if(activity_perf.getEventDeleteFlag() == true)
      {
        EventDeleteFlag = 1;
      }
      else
      {
        EventDeleteFlag = 0;
      }
    }

    // init val
    if( sp_action == ACTION_ADD )
    {
      id = 0;
    }
    else if( sp_action == ACTION_DELETE)
    {
      id = activity_id;
    }
    else if( sp_action == ACTION_UPDATE )
    {
      // A negative activity ID on an update means the activity is found by its name as given,
      // untrimmed.
      id = activity_perf.getActivityID();
      if( id < 0)
      {
        id = retrieveID(ICM_NLS_EVENTACTIVITY_CLASS, ActivityName);
        if(id == -1)
        {
          String msg = PUtilICM.makeErrorMsg(2621, ActivityName);
          throw new DKNotExistException(msg, 2621);
        }
      }
    }

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMDEFINEWFEVENT",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, true);

      st.registerOutParameter(12, java.sql.Types.INTEGER);

      st.setShort(10, sp_action ); // action
      st.setString(11, _fedHandle.languageCode());

      st.setInt(12, (int) id);
      st.setString(13, ActivityName);
      st.setString(14, ActivityDescription);
      st.setString(15, SubscribedEvent);
      st.setShort(16, EventType);
      st.setShort(17, (short) EventCompleteFlag);
      st.setShort(18, (short) EventDeleteFlag);
      st.setString(19, IntervalTimeStamp_string);
      st.setString(20, StarterID);
      st.setString(21, ActImplCorrID);
      st.setString(22, ProcessID);

      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
        _ds.returnConnection(false); // close db connection
        con = null;
      }
      throw(e);
    }
    id = st.getInt(12);
    returnCode = spParmObj.returnCode();

    st.close();
    if(returnCode == DK_FED_RC_OK)
    {
      if(con != null)
      {
        _ds.returnConnection(true);// close db connection
        con = null;
      }
    }
    else if(returnCode != DK_FED_RC_OK)
    {
      String sqlstate = spParmObj.getState();
      if(con != null)
      {
	      _ds.returnConnection(false);
	      con = null;
      }
      if(returnCode == 7010 ||
	      returnCode == 7027)
      {
	      throw new DKAlreadyExistException(PUtilFed.makeFedSPError(2622, returnCode), 2622, sqlstate, returnCode);
      }
      if(sp_action == ACTION_ADD )
      {
	      throw new DKException(PUtilFed.makeFedSPError(2623, returnCode), 2623, sqlstate, returnCode);
      }
      else if( sp_action == ACTION_UPDATE )
      {
      	throw new DKException(PUtilFed.makeFedSPError(2625, returnCode), 2625, sqlstate, returnCode);
      }
      else if( sp_action == ACTION_DELETE )
      {
      	throw new DKException(PUtilFed.makeFedSPError(2624, returnCode), 2624, sqlstate, returnCode);
      }
    }
    logger.trace("- defineEvent");
    return id;
  }

  /**
  * Returns a list of workflow event activity objects or their names, or
  * the named workflow event activity object in the workflow database.
  * The current language code will be used to call the Stored Procedure.
  *
  * @param activity_name name of the activity to retrieve.
  * @param action list or retrieve.
  * @param id activity ID.
  *
  * @return list or retrieved activity
  * @exception DKException
  */
  private synchronized Object listOrRetrieveWorkFlowEvents(
		String activity_name,
		short action,
		long id)
		throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();
    long activity_id = 0;
    long event_id = 0;
    String sqlString = null;
    short activity_name_index = 1;

    boolean hasResultSet = false;
    boolean status = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null;
    logger.trace("+ listOrRetrieveWFEvent");
    ResultSet rs = null;
    dkCollection coll = null;
    DKWorkFlowEventFed activity = null;

    String name = null;
    int returnCode = 0;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
	                                      "ICMLISTWFEVENTS",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      // The procedure is always called with activity and event IDs of 0, a null SQL string and
      // name index 1; rows are picked by name or ID here.
      st.setString(10, languageCode);
      st.setInt(11, (int) activity_id);
      st.setInt(12, (int) event_id);
      st.setString(13, sqlString);
      st.setShort(14, activity_name_index);

      hasResultSet = st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);
	con = null;// close db connection
      }
      throw(e);
    }

    returnCode = spParmObj.returnCode();

    if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();

      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close db connection
	con = null;
      }
      throw new DKException(PUtilFed.makeFedSPError(2627, returnCode), 2627, sqlstate, returnCode);
    }

    try
    {
      if(!hasResultSet)
      {
        return null;
      }

      rs = st.getResultSet();
      switch (action)
      {
         case LIST_ALL:
           coll = new DKSequentialCollection();
           while (rs.next())
           {
              activity = new DKWorkFlowEventFed(_ds);
              setEventInfo(rs, activity);
              coll.addElement(activity);
           }
           status = true;
           return coll;

         case LIST_NAMES:
           coll = new DKSequentialCollection();
           while (rs.next())
           {
              // Column 10 holds the activity name.
              name = rs.getString(10);
              coll.addElement(name);
           }
           status = true;
           return coll;

         case RETRIEVE_BY_NAME:
           while (rs.next())
           {
              name = (rs.getString(10)).trim();
              // The first trimmed-name match wins.
              if(name.equals(activity_name))
              {
                 activity = new DKWorkFlowEventFed(_ds);
                 setEventInfo(rs, activity);
                 break;
              }
           }
           status = true;
           return activity;

         case RETRIEVE_BY_ID:
           while (rs.next())
           {
              // Column 1 holds the activity ID.
              if(rs.getInt(1) == id)
              {
                 activity = new DKWorkFlowEventFed(_ds);
                 setEventInfo(rs, activity);
                 break;
              }
           }
           status = true;
           return activity;

         default:
           return null;
      }
    }
    catch(Exception e) { throw e; }
    finally
    {
      PUtilFed.closeAll(_ds, con, rs, st, status);
    }
  }

  private void setEventInfo(
         ResultSet rs,
         DKWorkFlowEventFed activity)
  throws DKException, Exception
  {
    // Column map: 1 ID, 3 event type, 4 completed flag, 5 delete flag, 6 timestamp, 7 starter, 8
    // correlation ID, 9 process ID, 10 activity name, 13 subscribed event.
    activity.setActivityName( rs.getString(10) );
    activity.setActivityID(rs.getInt(1));
    activity.setSubscribedEventName(rs.getString(13));
    activity.setEventType(rs.getShort(3));
    // Only 1 counts as true here, unlike the diagram flags, where any non-zero value does.
    if( rs.getShort(4) == 1 )
    {
      activity.setEventCompletedFlag(true);
    }
    else
    {
      activity.setEventCompletedFlag(false);
    }

    if( rs.getShort(5) == 1 )
    {
      activity.setEventDeleteFlag(true);
    }
    else
    {
      activity.setEventDeleteFlag(false);
    }

    String timestamp_string = rs.getString(6);
    if(timestamp_string != null) {
      // Same reshaping as in setDiagramInfo: the first 26 characters are kept, blanks become '-'
      // and colons become '.'. A string shorter than 26 characters makes substring throw.
      String temp = timestamp_string.substring(0, 26);
      // strip off trailing blanks
      if(temp != null) { temp = temp.trim();}

      temp = temp.replace(' ', '-');
      temp = temp.replace(':', '.');

      activity.setIntervalTimeStamp((DKTimestamp) DKTimestamp.valueOf(temp) );
    }
    else {  activity.setIntervalTimeStamp((DKTimestamp) null); }

    activity.setWorkFlowStarterID(rs.getString(7));
    activity.setActImplCorrID(rs.getString(8));
    activity.setProcessID(rs.getString(9));
  }


  /**
  * Returns a list of workflow collection event activities.
  * Collection members are event activities objects of the class <b>DKWorkFlowCollectionPointFed.</b>
  *
  * @return a collection of workflow collection event activities.
  *
  * @exception DKException When there are SP problems
  *
  */
  public dkCollection listWorkFlowCollectionPoints()
	throws DKException, Exception
  {
    return (DKSequentialCollection)
    listOrRetrieveWorkFlowCollectionPoints("", LIST_ALL);
  }

  /**
  * Adds a workflow collection point to the workflow database.
  *
  * @param collection_perf a workflow collection point.
  *
  * @return the return code of the Stored Procedure.
  *
  * @exception DKException
  * @exception DKAlreadyExistException If the collection point already exists.
  */
  public long addWorkFlowCollectionPoint(
	        DKWorkFlowCollectionPointFed collection_perf)
	throws DKAlreadyExistException, DKException, Exception
  {
    return defineWorkFlowCollectionPoint(collection_perf, ACTION_ADD);
  }

  /**
  * Deletes the workflow collection point from the workflow database.
  *
  * @param collection_perf a workflow collection point.
  *
  * @exception DKException
  *
  * @see addWorkFlowCollectionPoint
  * @see updateWorkFlowCollectionPoint
  * @see listWorkFlowCollectionPoints
  */
  public void delWorkFlowCollectionPoint(
	                DKWorkFlowCollectionPointFed collection_perf)
	throws DKNotExistException, DKException, Exception
  {
    defineWorkFlowCollectionPoint(collection_perf, ACTION_DELETE);
  }

  /**
  * Updates the workflow collection point in the workflow database.
  *
  * @param collection_perf a workflow collection point.
  * @exception DKException
  *
  * @see addWorkFlowCollectionPoint
  * @see delWorkFlowCollectionPoint
  * @see listWorkFlowCollectionPoints
  */
  public void updateWorkFlowCollectionPoint(
	  DKWorkFlowCollectionPointFed collection_perf)
	throws DKNotExistException, DKException, Exception
  {
    defineWorkFlowCollectionPoint(collection_perf, ACTION_UPDATE);
  }

  /**
  * Adds/Deletes/Updates a workflow collection point in the workflow database.
  * The current language code will be used to call the Stored Procedure.
  *
  * @param collection_perf the workflow collection point.
  * @param sp_action add/delete/update.
  *
  * @return the return code of the Stored Procedure.
  * @exception DKException
  */
  private synchronized long defineWorkFlowCollectionPoint(
			DKWorkFlowCollectionPointFed collection_perf,
			short sp_action)
		throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    int delete_flag = 0;
    String starter_id = null;
    String process_id = null;
    String act_impl_corr_id = null;
    String event_test = null;
    String activity_name = null;

    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    int returnCode = 0;

    logger.trace("+ defineCollectionPT");

    // A null collection point is rejected with usage error 303 before a connection is taken.
    if(collection_perf == null)
    {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    activity_name = (collection_perf.getActivityName());
    event_test = (collection_perf.getEventTest());
    act_impl_corr_id = (collection_perf.getActImplCorrID());
    starter_id = ( collection_perf.getWorkFlowStarterID() );
    // An empty starter ID is sent as NULL.
    if (starter_id == null || starter_id.length() == 0)
      starter_id = null;
    process_id = (collection_perf.getProcessID());

    if(collection_perf.getEventDeleteFlag() == true)
    {
      delete_flag = 1;
    }
    else
    {
      delete_flag = 0;
    }

    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
                                              "ICMDEFCOLLECTIONPT",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, true);

      // No ID is sent; only the fields bound below describe the point.
      st.setShort(10, sp_action );
      st.setString(11, _fedHandle.languageCode());

      st.setString(12, process_id);
      st.setString(13, activity_name);
      st.setShort(14, (short) delete_flag);
      st.setString(15, starter_id);
      st.setString(16, act_impl_corr_id);
      st.setString(17, event_test);

      st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
        _ds.returnConnection(false); // close db connection
        con = null;
      }
      throw(e);
    }
    returnCode = spParmObj.returnCode();
    st.close();
    if(returnCode == DK_FED_RC_OK)
    {
      if(con != null)
      {
         _ds.returnConnection(true);// close db connection
         con = null;
      }
    }
    else if(returnCode != DK_FED_RC_OK)
    {
      String sqlstate = spParmObj.getState();
      if(con != null)
      {
	      _ds.returnConnection(false);
	      con = null;
      }
      if(returnCode == 7010 ||
	    returnCode == 7027)
      {
	      throw new DKAlreadyExistException(PUtilFed.makeFedSPError(2631, returnCode), 2631, sqlstate, returnCode);
      }
      if(sp_action == ACTION_ADD )
      {
	      throw new DKException(PUtilFed.makeFedSPError(2632, returnCode), 2632, sqlstate, returnCode);
      }
      else if( sp_action == ACTION_UPDATE )
      {
      	throw new DKException(PUtilFed.makeFedSPError(2634, returnCode), 2634, sqlstate, returnCode);
      }
      else if( sp_action == ACTION_DELETE )
      {
	      throw new DKException(PUtilFed.makeFedSPError(2633, returnCode), 2633, sqlstate, returnCode);
      }
    }
    logger.trace("- defineCollectionPT");
    // Every non-zero code for add, update or delete throws above, so a normal return always yields
    // 0. addWorkFlowCollectionPoint returns this code, not an ID.
    return returnCode;
  }

  /**
  * Returns a collection of workflow collection points, a single collection
  * point or a collection of process IDs.
  * The current language code will be used to call the Stored Procedure.
  *
  * @param collection_perf_name The name of the workflow collection event activity.
  * @param action list or retrieve.
  *
  * @exception DKException
  */
  private synchronized Object listOrRetrieveWorkFlowCollectionPoints(
			String	collection_perf_name,
			short action)
	throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    boolean hasResultSet = false;
    boolean status = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace("+ listWorkFlowCollectionPoint");
    ResultSet rs = null;
    dkCollection coll = null;
    DKWorkFlowCollectionPointFed coll_pt = null;

    short get_activity_name = 0;
    int returnCode = 0;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName(
                                              "ICMLSTCOLLECTIONPT",
                                              PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      st.setString(10, languageCode);
      // The ID parameter is always 0.
      st.setInt(11, 0 );
      st.setString(12, collection_perf_name);

      // A null or empty name sends 2 as the flag, otherwise 0. listWorkFlowCollectionPoints always
      // passes an empty name.
      if( collection_perf_name == null ||
        (collection_perf_name != null &&
          collection_perf_name.length() == 0))
      {
        get_activity_name = 2;
      }
      st.setShort(13, get_activity_name );

      hasResultSet = st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
        _ds.returnConnection(false); // close db connection
        con = null;
      }
      throw(e);
    }
    returnCode = spParmObj.returnCode();

    if(returnCode != 0)
    {
      String sqlstate = spParmObj.getState();
      st.close();
      if(con != null)
      {
           _ds.returnConnection(false); // close db connection
           con = null;
      }
       throw new DKException(PUtilFed.makeFedSPError(2628, returnCode), 2628,sqlstate, returnCode);
    }

    try
    {
      if(!hasResultSet)
      {
        return null;
      }

      rs = st.getResultSet();
      switch (action)
      {
        case LIST_ALL:
          coll = new DKSequentialCollection();
          while (rs.next())
          {
            coll_pt = new DKWorkFlowCollectionPointFed(_ds);
            setCollPointInfo(rs, coll_pt);
            coll.addElement(coll_pt);
          }
          status = true;
          return coll;

        case RETRIEVE_BY_ID:
          while (rs.next())
          {
            coll_pt = new DKWorkFlowCollectionPointFed(_ds);
            setCollPointInfo(rs, coll_pt);
          }
          status = true;
          return coll_pt;

        case LIST_IDS:
          coll = new DKSequentialCollection();
          while (rs.next())
          {
            // Only column 4, which setCollPointInfo reads as the process ID, is collected.
            coll.addElement(rs.getString(4));
          }
          status = true;
          return coll;

        default:
          return null;
      }
    }
	catch(Exception e) { throw e; }
    finally
    {
	  PUtilFed.closeAll(_ds, con, rs, st, status);
    }
  }

  private void setCollPointInfo(
		ResultSet rs,
		DKWorkFlowCollectionPointFed coll_pt)
	throws DKException, Exception
  {
    // Column map: 2 delete flag, 3 starter, 4 process ID, 5 correlation ID, 6 event test, 8
    // activity name. Only 1 counts as a set delete flag.
    if(rs.getShort(2) == 1)
      coll_pt.setEventDeleteFlag(true);
    else
      coll_pt.setEventDeleteFlag(false);

    coll_pt.setWorkFlowStarterID(rs.getString(3));
    coll_pt.setProcessID(rs.getString(4));
    coll_pt.setActImplCorrID(rs.getString(5));
    coll_pt.setEventTest(rs.getString(6));
    coll_pt.setActivityName(rs.getString(8));
  }

  ////////////////////////////////////////////////////////////////////////////
  // CheckOut/CheckIn
  ////////////////////////////////////////////////////////////////////////////


  /**
   * Checks out on the specified diagram, locks the diagram for editing.
   *
   *
   * The checked out DKWorkFlowDiagramFed is returned as result
   *
   *
   * @param name
   *
   * @return work flow diagram
   *
   * @exception DKAlreadyCheckedOutException
   * @exception DKNotExistException
   * @exception DKException.
   */
  public DKWorkFlowDiagramFed checkout(String name)
		throws DKAlreadyCheckedOutException, DKNotExistException,DKException,Exception
  {
    // Locking and reading are two separate stored procedure calls. The diagram is read by name
    // only after the lock succeeds.
    checkoutDiagram(name);
    return retrieveWorkFlowDiagram(name);
  }

   /**
   * Checks out the specified diagram, locks the diagram for editing.
   *
   * @param name
   *
   * @exception DKAlreadyCheckedOutException
   * @exception DKNotExistException
   * @exception DKException.
   */
  private void checkoutDiagram(String name)
        throws DKAlreadyCheckedOutException, DKNotExistException,DKException,Exception
  {
    // An unknown name fails with 2500 before the lock call.
    long id=retrieveID(ICM_NLS_DIAGRAM_CLASS, name);
    if (id==-1)
    {
       String msg = PUtilFed.makeErrorMsg(2500, name);
       throw new DKNotExistException(msg, 2500);
    }
    defineWorkFlowDiagram(null,ACTION_CHECKOUT,id);
  }

  /**
   * Checks in the specified diagram: saves it and releases the lock.
   *
   *
   * @param diagram
   *
   * @exception DKNotCheckedOutException
   * @exception DKException.
   */
  public void checkin(DKWorkFlowDiagramFed diagram)
		throws  DKNotCheckedOutException,
			DKException, Exception
  {
        // The update runs while the diagram is still checked out; if it throws, the lock is not
        // released.
        updateWorkFlowDiagram(diagram);
        // Unlocks by name, so the name must still resolve after the update.
        unlockCheckedout(diagram.getName());
  }



  /**
   * Unlocks the checked out diagram.
   *
   * @param name
   *
   * @exception DKNotCheckedOutException
   * @exception DKException.
   */
   public void unlockCheckedout(String name)
		throws  DKNotCheckedOutException,
			DKException, Exception
  {
    long id=retrieveID(ICM_NLS_DIAGRAM_CLASS, name);
    if (id==-1)
    {
       String msg = PUtilFed.makeErrorMsg(2500, name);
       throw new DKNotExistException(msg, 2500);
    }
    defineWorkFlowDiagram(null,ACTION_CHECKIN,id);
  }

  /**
   * Returns the user ID who has checked out the specified diagram.
   *
   * @param name
   *
   * @return user_id
   *
   * @exception DKException.
   */
  public String getCheckedOutUserid(String name)
		throws DKException, Exception
  {
     // Null when no row matches the name, the owner column is null, or the procedure returned no
     // result set.
     String user_ID = (String)listOrRetrieveWorkFlowDiagrams(name, RETRIEVE_CHECKED_OUT_UID, -1);
     return user_ID;
  }

  ////////////////////////////////////////////////////////////////////////////

  /**
   * Returns the identified by key language-specific keyword in the current
   * default langauge of this datastore session context.
   *
   *
   * @param nlsClass The name of NLS keywork class.
   * @param id The keyword key.
   * @exception DKException.
   */
  public String retrieveName(short nlsClass,
                             long id)
         throws DKException, Exception
  {
    String name= (String)listNLSKeyword(nlsClass, RETRIEVE_NAME_BY_ID, id, "");
    return name;
  }

  /**
   *
   * Returns the key found for the identified by name
   * language-specific keyword in the current default langauge of this
   * datastore session context.
   *
   *
   * @param nlsClass The name of NLS keywork class.
   * @param name The keyword name.
   * @return the key, or -1 if the name was not found.
   * @exception DKException.
   */
  public long retrieveID(short nlsClass,
                             String name)
         throws DKException, Exception
  {
    // The keyword is found by exact, case-sensitive equals on the name. No match, or no result
    // set, gives -1.
    Integer oid= (Integer)listNLSKeyword(nlsClass, RETRIEVE_ID_BY_NAME, -1, name);
    if(oid == null)
    {
      return -1;
    }
    // The key is the int read from column 3, widened to long.
    return oid.intValue();
  }

  ///////////////////////////////////////////////////////////////////
  //  retrieveNameAndDesc()         --  use is canceled
  //  retrieveIdAndDesc()           --  use is canceled
  ///////////////////////////////////////////////////////////////////

  /**
   * Returns the a String[] containing name and description of the
   * identified by key language-specific keyword in the current
   * default langauge of this datastore session context.
   *
   *
   * @param nlsClass The keyword class.
   * @param id The keyword key.
   * @exception DKException.
   */
  private String[] retrieveNameAndDesc(short nlsClass,
                             long id)
         throws DKException, Exception
  {
    String[] nameAndDesc =
       (String[]) listNLSKeyword(nlsClass, RETRIEVE_NAME_AND_DESC_BY_ID, id, "");
    return nameAndDesc;
  }

  /**
   *
   * Returns the a String[] containing key and description of the
   * identified by name language-specific keyword in the current default
   * langauge of this datastore session context.
   *
   *
   * @param nlsClass The keyword class.
   * @param name The keyword name.
   * @exception DKException.
   */
  private String[] retrieveIdAndDesc(short nlsClass,
                             String name)
         throws DKException, Exception
  {
    String[] idAndDesc =
      (String[]) listNLSKeyword(nlsClass, RETRIEVE_ID_AND_DESC_BY_NAME, -1, name);
    return idAndDesc;
  }

  /**
   * Lists the NLS keywords for given class id in the language of the current
   * server connection.
   *
   *
   * @param nlsClass The keyword class.
   * @param listType list/retrieve
   * @param id The keyword key.
   * @param name The keyword name.
   * @return the listed or retrieved keyword data
   * @exception DKException.
   */
  private synchronized Object listNLSKeyword(
		short nlsClass,
		short listType,
		long id,
		String name)
		throws DKException, Exception
  {
    int rc = DK_FED_RC_OK;
    String languageCode = _fedHandle.languageCode();

    boolean hasResultSet = false;
    boolean status = false;
    Connection con = null;
    CallableStatement st = null;
    PSpParmICM spParmObj = null; // sp parameter object
    logger.trace("+ listNLSKeywrd");
    ResultSet rs = null;
    Vector vec = null;
    String[] nameAndDesc = null;

    int nls_id = -1;
    String nls_name=null;

    // get connection
    con = _ds.getConnection(); // get connection from handle
    st = ((PConnectionICM) con).prepareCallByName("ICMLISTNLSKEYWRD",
                       PDBCallSpecICM.callSpec);

    try
    {
      spParmObj = new PSpParmICM(st, _fedHandle, false);

      // Name lookups pass -1 as the ID and filter the rows here.
      st.setShort(10, nlsClass );
      st.setInt(11, (int) id );
      st.setString(12, languageCode);

      hasResultSet = st.execute();

      spParmObj.setReturnCodes();
    }
    catch(Exception e)
    {
      st.close();
      if(con != null)
      {
	_ds.returnConnection(false);// close db connection
	con = null;
      }
      throw(e);
    }
    rc = spParmObj.returnCode();

    if(rc != 0)
    {
      String sqlstate = spParmObj.getState();

      st.close();
      if(con != null)
      {
         _ds.returnConnection(false);
         con = null;
      }
      throw new DKException(
            PUtilFed.makeFedSPError(2572, rc),
            2572, sqlstate, rc);
    }

    try
    {
      if(!hasResultSet)
      {
        return null;
      }

      /* The result set from the SP contains:
       * keyword key in column 3, keyword name in column 4,
       * keyword description in column 5
       */
      rs = st.getResultSet();
      switch (listType)
      {
         case LIST_ALL:
           vec = new Vector();
           while (rs.next())
           {
             nls_id = rs.getInt(3);
             // Rows with key 0 are left out of both listings, but not out of the lookups below.
             if( nls_id == 0 )
             {
               continue;
             }
             else
             {
               nameAndDesc = new String[2];
               nameAndDesc[0] = rs.getString(4);
               nameAndDesc[1] = rs.getString(5);
               // Each entry pairs the key as decimal text with {name, description}; key 42 gives
               // the pair name "42".
               vec.addElement((Object) new DKNVPair(String.valueOf(rs.getInt(3)), (Object)nameAndDesc));
             }
           }
           status = true;
           return vec;

         case LIST_NAMES:
            {
              Vector name_vec = new Vector();
              while (rs.next())
              {
                nls_id = rs.getInt(3);
                if( nls_id == 0 )
                {
                   continue;
                }
                else
                {
                   nls_name = rs.getString(4);
                   name_vec.addElement((Object) nls_name);
                }
              }
              status = true;
              int n = name_vec.size();
              String[] result = new String[n];
              for (int i=0;i<n;i++)
              {
                result[i] = (String) name_vec.elementAt(i);
              }
              return result;
            }

         case RETRIEVE_ID_BY_NAME:
           while (rs.next())
           {
             nls_name=rs.getString(4);
             if(nls_name.equals(name))
             {
               nls_id = rs.getInt(3);
               status = true;
               return (Object) new Integer(nls_id);
             }
           }
           status = true;
           return null;

         case RETRIEVE_NAME_BY_ID:
           // Only the first row is read. With no rows the name is an empty string, not null.
           if (rs.next())
           {
             nls_name = rs.getString(4);
             status = true;
             return nls_name;
           }
           status = true;
           return "";

         case RETRIEVE_ID_AND_DESC_BY_NAME:
           while (rs.next())
           {
             nls_name=rs.getString(4);
             if(nls_name.equals(name))
             {
               nameAndDesc = new String[2];
               nameAndDesc[0] = String.valueOf(rs.getInt(3));
               nameAndDesc[1] = rs.getString(5);
               status = true;
               return nameAndDesc;
             }
           }
           status = true;
           return null;

         case RETRIEVE_NAME_AND_DESC_BY_ID:
           // Only the first row is read. With no rows the result is null.
           if (rs.next())
           {
             nameAndDesc = new String[2];
             nameAndDesc[0] = rs.getString(4);
             nameAndDesc[1] = rs.getString(5);
             status = true;
             return nameAndDesc;
           }
           status = true;
           return null;

         default:
           return null;
      }
    }
    catch(Exception e) { throw e; }
    finally
    {
	  PUtilFed.closeAll(_ds, con, rs, st, status);
    }
  }

  private DKDatastoreFed   _ds          = null;
  private String           _extName     = "PWFMgmtFed";
  private String  _defLang  = null;

  private PConnectHandleICM _fedHandle;
  static Class ownClass;
  /**
   * The Class object is loaded once and cached in ownClass, and its name names the logger.
   */
  private static dkLog logger = DKLogAccessor.getInstance(
    (ownClass == null ?
      (ownClass = loadClass("com.ibm.mm.sdk.server.PWFMgmtImpFed")) :
        ownClass).getName());

  /**
   * ClassNotFoundException is checked and cannot leave a static initializer, so it is turned into
   * NoClassDefFoundError.
   */
  static Class loadClass(String name) {
   try {
    return Class.forName(name);
   } catch(ClassNotFoundException e) {
    throw new java.lang.NoClassDefFoundError(e.getMessage());
   }
  }

  private String _userName = "";

  /**
   * These selectors only choose a branch in the list and retrieve methods; they are never sent to
   * the stored procedures.
   */
  private static final short LIST_ALL = (short) 1;
  private static final short RETRIEVE_BY_NAME = (short) 2;
  private static final short RETRIEVE_BY_ID = (short) 3;
  private static final short LIST_NAMES = (short) 4;
  private static final short LIST_IDS = (short) 5;
  private static final short RETRIEVE_CHECKED_OUT_UID = (short) 6;
  private static final short RETRIEVE_ID_BY_NAME = (short) 7;
  private static final short RETRIEVE_NAME_BY_ID = (short) 8;
  private static final short RETRIEVE_ID_AND_DESC_BY_NAME = (short) 9;
  private static final short RETRIEVE_NAME_AND_DESC_BY_ID = (short) 10;


  /**
   * These values are sent as parameter 10 of the define procedures, so they must stay in step with
   * what those procedures accept.
   */
  private static final short ACTION_ADD = (short) 1;
  private static final short ACTION_UPDATE = (short) 2;
  private static final short ACTION_DELETE = (short) 3;
  private static final short ACTION_CHECKIN = (short) 5;
  private static final short ACTION_CHECKOUT = (short) 6;

  private static final short ID_PRIV_ID = (short) 57;

  /**
   * Keys under which PSpParmICM.store queues values that are later bound to the stored procedure
   * call.
   */
  private static final short ID_ACTION_ID = (short) 117;
  private static final short ID_PROMPT_FLAG = (short) 118;
  private static final short ID_SEQUENCE = (short) 119;
  private static final short ID_PROMPT = (short) 120;
  private static final short ID_NAME = (short) 121;
  private static final short ID_VALUE = (short) 122;

  private static final short       ICM_NLS_PRIV_CLASS        = (short) 10;
  private static final short       ICM_NLS_PRIVSET_CLASS     = (short) 11;

  private static final short       ICM_NLS_PRIVGRP_CLASS     = (short) 12;
  private static final short       ICM_NLS_ACL_CLASS         = (short) 13;
  private static final short       ICM_NLS_EVENTACTIVITY_CLASS = (short) 19;
  private static final short       ICM_NLS_SUBSCRIBEDEVENT   = (short) 20;

  private static final short       ICM_NLS_DIAGRAM_CLASS     = (short) 21;
  private static final short       ICM_NLS_LASTEXITDIR_CLASS = (short) 22;

  private static final short       ICM_NLS_WORKLIST_CLASS    = (short) 23;
  private static final short       ICM_NLS_ACTION_CLASS      = (short) 24;
  private static final short       ICM_NLS_ACTIONLIST_CLASS  = (short) 25;

  private static final short       ICM_NLS_AUDITCOMMENT_CLASS = (short) 26;
  private static final short       ICM_NLS_SHORTCUT_CLASS    = (short) 27;
  private static final short       ICM_NLS_PROMPT_CLASS      = (short) 28;
  private static final short       ICM_NLS_COLLECTIONACTIVITY_CLASS = (short) 29;

  private static final int DK_FED_RC_OK = 0;
  private static final String      DK_FED_CONNECT_HANDLE     = "DSFED";
  /**
   * Return codes of the stored procedures that defineWorkFlowDiagram maps to their own exception
   * types.
   */
  private static final int DK_ICM_MSG_RC_DUPLICATE_NAME = 7027;
  private static final int DK_ICM_MSG_RC_INVALID_PARAMETER = 7123;
  private static final int DK_ICM_MSG_RC_DIAGRAM_NOT_CHECKEDOUT = 7190;
  private static final int DK_ICM_MSG_RC_DIAGRAM_CHECKEDOUT     = 7189;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
