/*
 * Serializable holder that stores values callers set and hands them back, with no checks of its
 * own. It keeps six sequential collections, filled by add methods and read through matching
 * getters, plus a return code, a message and many plain get/set properties. The collections are
 * created once in the constructor and returned as the same objects, so entries added after a
 * getter call also show up in a collection already handed out. The date-time setters turn calendar
 * fields into DKTimestamp values.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Provides information about a Workflow Container.
 *
 */
public class PListWFSFed implements Serializable, DKConstantFed {


	/**
	 * _coll holds the three-element String arrays appended by addItem; _container and _rc start at
	 * 0 and _errMsg at null until their setters run.
	 */
	private DKSequentialCollection	_coll;
	private int			_container;
	private int			_rc;
	private String			_errMsg;

	// constructor 
	public PListWFSFed()	{ 
	    // All six collections are created here, so every add and get method can use them without a
	    // null check.
	    _coll = new DKSequentialCollection();
	    _proc_coll = new DKSequentialCollection();
	    _act_coll = new DKSequentialCollection();
	    
	    _WF_coll = new DKSequentialCollection(); 
	    _WT_coll = new DKSequentialCollection(); 
	    _WL_coll = new DKSequentialCollection(); 
		
	}

	/**
	 * The return code and the message are set apart; setting one leaves the other as it was, so a
	 * caller reporting a failure with text must set both.
	 */
	public int getRC() 
	  {
		return _rc;
	  }

	public void   setRC(int rc)
	  {
		_rc=rc;
	  }

	public String getMessage()
	  {
		return _errMsg;
	  }

	public void   setMessage(String msg)
	  {
		_errMsg=msg;
	  }

	/**
	 * Each call appends a new array holding item type id, item id and container id in that order;
	 * no argument is checked, so null values are stored inside the array.
	 */
	public void addItem( String item_type_id, String item_id,
			     String cont_id ) throws com.ibm.mm.sdk.common.DKException,Exception
	  {
	    String[]	item;

	    item = new String[3];
	    item[0] = item_type_id;
	    item[1] = item_id;
	    item[2] = cont_id;
	    _coll.addElement( item );
	  }

	 /**
	  * Follows the same layout as addItem but goes into _proc_coll, with slot 0 procName, slot 1
	  * procVN and slot 2 procID.
	  */
	 public void addPN( String procName, String procVN, String procID ) throws com.ibm.mm.sdk.common.DKException,Exception
	  {
	    String[]	item;

	    item = new String[3];
	    item[0] = procName;
	    item[1] = procVN;
	    item[2] = procID;
	    _proc_coll.addElement( item );
	  }

	 /**
	  * The order differs from addPN: the id is in slot 0, the name in slot 1 and wfID in slot 2,
	  * and readers of getANCollection must index to match.
	  */
	 public void addAN(String actID,  String actName,  String wfID ) throws com.ibm.mm.sdk.common.DKException,Exception
	   {
	     String[] item;


	     item = new String[3];
	     item[0] = actID;
	     item[1] = actName;
	     item[2] = wfID;
	     _act_coll.addElement( item );
	   }

	 /**
	  * addWF, addWT and addWL store the bare String, so their collections hold String elements,
	  * while _coll, _proc_coll and _act_coll hold String[] elements.
	  */
	 public void addWF( String wfName  ) throws com.ibm.mm.sdk.common.DKException,Exception
	  {
	    _WF_coll.addElement(wfName);
	  }

	  public void addWT( String wfT  ) throws com.ibm.mm.sdk.common.DKException,Exception
	  {
	    _WT_coll.addElement(wfT);
	  }

	  public void addWL( String wfL  ) throws com.ibm.mm.sdk.common.DKException,Exception
	  {
	    _WL_coll.addElement(wfL);
	  }


	 /**
	  * Returns the field itself, not a copy, so changes made through the result affect this holder
	  * and later addItem calls appear in it.
	  */
	 public DKSequentialCollection	 getCollection()
	  {
	    return (_coll);
	  }
		

	 public DKSequentialCollection	 getPNCollection()
	   {
	     return (_proc_coll);
	   }

	 public DKSequentialCollection	 getANCollection()
	   {
	     return (_act_coll);
	   }

	 public DKSequentialCollection	 getWFCollection()
	   {
	     return (_WF_coll);
	   }

	 public DKSequentialCollection	 getWTCollection()
	   {
	     return (_WT_coll);
	   }

	 public DKSequentialCollection	 getWLCollection()
	   {
	     return (_WL_coll);
	   }


	/**
	 * The container number is held apart from the entries in _coll; addItem takes its own
	 * container id string for each item and neither reads nor updates this value.
	 */
	public int	 getContainer()
	  {
		return (_container);
		}

	public 	void	 setContainer(int cont)
	  {
	    _container=cont;
	  }
			
			
		

	/**
	 * _fdl and _log have no initializer, so these getters return null until set.
	 */
	public String		getFDL()
	{
		 return (_fdl);
	}
	
	public void		setFDL(String fdl)
	{
		_fdl=fdl;
	}




	public String		getLOG()
	{
		 return (_log);
	}
	
	public void		setLOG(String log)
	{
		_log=log;
	}


		 

		public String							getName() 				{return (_name);}
		public String							getDescription()		{return (_description);}
		public DKTimestamp						getCreationTime() 		{return (_creation_time);}
		public DKTimestamp						getModifiedTime() 		{return (_modified_time);}
		public int								getTemplate() 			{return (_template);}

		public void								setName(String name) 		{_name = name;}
		public void								setDescription(String description) 		{ _description = description;}
      
      /**
       * Shifts calendar values before building the DKTimestamp: it passes year minus 1900, month
       * minus 1 and 0 as the last argument. For example, setCreationTime(2004, 3, 15, 10, 30, 0)
       * passes 104, 2, 15, 10, 30, 0, 0.
       */
      public void								setCreationTime(int year, int month,int day,int hours,int min,int sec) 		{ _creation_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void								setModifiedTime(int year, int month,int day,int hours,int min,int sec) 		{ _modified_time  = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void								setTemplate(int temp) 		{ _template = temp;}

		public int								getPriority() 		{return (_priority);}
		public String								getActivityNode() 		{return (_activity_node);}
		public String							getActivityName() 		{return (_activity_name);}
		public String					getWorkpacketID() 		{return (_workpacket_ID);}
		public String			getActionList() 		{return (_action_list);}
		public String			getActionPerformed() 		{return (_action_performed);}
		/**
		 * The indexed accessors use four parallel arrays of five slots, so i must be 0 to 4; any
		 * other index throws ArrayIndexOutOfBoundsException.
		 */
		public String 			getUserVarPrompt(int i) 		{return (_user_variable_prompt[i]);}
		public String 			getUserVarName(int i) 		{return (_user_variable_name[i]);}
		public String 			getUserVarValue(int i) 		{return (_user_variable_value[i]);}
		public String 			getUserVarShowUser(int i) {return (_user_variable_show_user[i]);} 


		public void								setPriority(int priority) 		{_priority = priority;}
		public void								setActivityNode(String activity_node) 		{_activity_node = activity_node;}
      public void								setActivityName(String activity_name) 		{_activity_name = activity_name;}
      public void								setWorkpacketID(String workpacket_ID) 		{_workpacket_ID = workpacket_ID;}
      public void								setActionList(String action_list) 		{_action_list = action_list;}
      public void						setActionPerformed(String action_performed) 		{_action_performed = action_performed;}
      /**
       * These setters write into a slot of the existing array and never replace the array, so each
       * array stays five long and unset slots keep their empty string.
       */
      public void 					setUserVarPrompt(String user_variable_prompt, int i) 		{_user_variable_prompt[i] = user_variable_prompt;}
      public void 					setUserVarName(String user_variable_name, int i) 		{_user_variable_name[i] = user_variable_name;}
      public void 					setUserVarValue(String user_variable_value, int i) 		{_user_variable_value[i] = user_variable_value;}
      public void 					setUserVarShowUser(String user_variable_show_user, int i) 		{_user_variable_show_user[i] = user_variable_show_user;}
      

		public int								getProcess() 		{return (_process);}
		public String 				getWorkflowTemplate() 		{return (_workflow_template);}
		public DKTimestamp					getNotificationTime() 		{return (_notification_time);}
		public DKTimestamp					getChangeTime() 		{return (_state_change_time);}
		public DKTimestamp					getStartTime() 		{return (_start_time);}
		public DKTimestamp					getEndTime() 		{return (_end_time);}
		public DKTimestamp					getSuspensionTime() 		{return (_suspension_time);}
		public int								getState() 		{return (_state);}

		public void								setProcess(int process) 		{_process = process;}
      public void 				setWorkflowTemplate(String workflow_template) 		{_workflow_template = workflow_template;}
      /**
       * Uses the same conversion as setCreationTime; each time setter replaces its timestamp with
       * a new object, and the matching getter returns null until then.
       */
      public void  setNotificationTime(int year, int month,int day,int hours,int min,int sec) 		{_notification_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void						setChangeTime(int year, int month,int day,int hours,int min,int sec) 		{_state_change_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void						setStartTime(int year, int month,int day,int hours,int min,int sec) 		{_start_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void						setEndTime(int year, int month,int day,int hours,int min,int sec) 		{_end_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void						setSuspensionTime(int year, int month,int day,int hours,int min,int sec) 		{_suspension_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void								setState(int state) 		{_state = state;}
      

		public String							getOwnerName() 		{return (_owner_name);}
		public int								getThreshold() 		{return (_threshold);}
		public String								getFilter() 		{return (_filter);}
		public String							getSortCriteria() 		{return (_sort_criteria);}
		public int								getWorklist() 		{return (_worklist);}

		public void								setOwnerName(String owner_name) 		{_owner_name = owner_name;}
      public void								setThreshold(int threshold) 		{_threshold = threshold;}
      public void								setFilter(String filter) 		{_filter = filter;}
      public void								setSortCriteria(String sort_criteria)  		{_sort_criteria = sort_criteria;}
      public void								setWorklist(int worklist) 		{_worklist = worklist;}

		public DKTimestamp					    getReceivedTime() 		{return (_received_time);}
		public int								getReceiveReason() 		{return (_receive_reason);}

		public void						setReceivedTime(int year, int month,int day,int hours,int min,int sec) 		{_received_time = new DKTimestamp(year-1900,month-1,day,hours,min,sec,0);}
      public void						setReceiveReason(int receive_reason) 		{_receive_reason = receive_reason;}
		/**
		 * The workitem, notification, worklist and process numbers and their Vector counterparts
		 * are separate ints; setting one never changes another.
		 */
		public void 						setWorkitem(int workitem) 		{_workitem = workitem;}
		public int 							getWorkitem() 		{return (_workitem);}
		public void 							setNotification(int notification) 		{_notification = notification;}
		public int 							getNotification() 		{return (_notification);}
		public void 							setWorkitemVector(int workitemVector) 		{_workitemVector = workitemVector;}
		public int 							getWorkitemVector() 		{return (_workitemVector);}
		public void 							setNotificationVector(int notificationVector) 		{_notificationVector = notificationVector;}
		public int 							getNotificationVector() 		{return (_notificationVector);}
		public int 							getWorklistVector() 		{return (_worklistVector);}
		public void 							setWorklistVector(int worklistVector) 		{_worklistVector = worklistVector;}
	public void 							setProcessVector(int processVector) 		{_processVector = processVector;}
		public int 							getProcessVector() 		{return (_processVector);}
	
	// attributes for PIDs
	public String 	    getPersistentID() 				{return _pid_string;}
	/**
	 * The PID string and dialog string start empty and the classification starts at 0, so these
	 * getters return null only if a caller set null.
	 */
	public int 	    getSemanticClassification() 				{return _semantic_classification;}
	public String 		getShowUserVariableDialog() 			{return _show_user_variable_dialog;}

	public void 	    setPersistentID(String pid_string) 				{_pid_string = pid_string;}
	public void 	    setSemanticClassification(int semantic_classification) 				{_semantic_classification = semantic_classification;}
	public void 		setShowUserVariableDialog(String show_user_variable_dialog) 			{_show_user_variable_dialog = show_user_variable_dialog;}

	
		/**
		 * These initial values are what the getters return before any setter call: 0 for priority
		 * and empty strings for the activity, workpacket and action fields.
		 */
		private int _priority=0; 
		private String _activity_node=""; 
		private String _activity_name=""; 
		private String _workpacket_ID=""; 
		private String _action_list=""; 
		private String _action_performed="";
		/**
		 * Each array is created with exactly five empty strings, and this length is the only bound
		 * on the index the user variable accessors accept.
		 */
		private String _user_variable_prompt[] = {"","","","",""}; 
		private String _user_variable_name[] = {"","","","",""}; 
		private String _user_variable_value[] = {"","","","",""}; 
		private String _user_variable_show_user[]= {"","","","",""}; 
		private String  _fdl; 
		private String  _log; 

		/**
		 * These fields have no initializers: String and DKTimestamp values start null and ints
		 * start at 0.
		 */
		private String 			_name; 
		private String 			_description; 
		private DKTimestamp			_creation_time=null; 
		private DKTimestamp			_modified_time=null; 
		private int 			_template; 

		private int 				_process; 
		private String 			_workflow_template; 
		private DKTimestamp			_notification_time= null; 
		private DKTimestamp			_state_change_time= null; 
		private DKTimestamp			_start_time= null; 
		private DKTimestamp			_end_time= null; 
		private DKTimestamp			_suspension_time= null; 
		private int				_state=0; 

		private String 			_owner_name; 
		private int				_threshold; 
		private String 			_filter; 
		private String			_sort_criteria; 
		private int 				_worklist; 

	   /**
	    * Because the class is Serializable, these collections and every other non-transient
	    * instance field are written with the object, so their runtime types must be serializable
	    * or writing fails with NotSerializableException.
	    */
	   private DKSequentialCollection   _proc_coll;
	   private DKSequentialCollection   _act_coll;

		private DKTimestamp			_received_time=null; 
		private int				_receive_reason=0; 

		private int 				_workitem; 
		private int 				_notification; 
		private int 				_workitemVector; 
		private int 				_notificationVector; 
		private int 				_worklistVector; 
		private int 				_processVector; 

		private 	DKSequentialCollection	_WF_coll; 
		private 	DKSequentialCollection	_WT_coll; 
		private 	DKSequentialCollection	_WL_coll; 

	private String _pid_string="";
	private int _semantic_classification=0;
	private String _show_user_variable_dialog="";



  /**
   * Being static, this string is not written when an instance is serialized.
   */
  private static final String copyright= 				   
       "\n\nLicensed Materials - Property of IBM\n"    
      +"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
      +"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or\n" 
      +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
