/*
 * Represents one workflow notification on the client, identified by notification name, workflow
 * name, owner name and a type code. retrieve() fetches it through retrieveWN, taking the process
 * path for type 3 or the activity path for type 4. Each path fills the cached state and times,
 * normalises the owner, builds a DKWorkFlowFed for the workflow name and sets _retrieved. transfer
 * and cancel require that flag and send the numeric _notification id, which only setNotification
 * assigns. Before any service call, owner names are upper-cased and mapped through
 * PWorkflowUtil.getWorkflowUserid.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkFlowNotificationFed implements Serializable,DKConstantFed, DKMessageIdFed
{

  /**
   * Service used for retrieveWN, transferWN and cancelWN, and handed to the DKWorkFlowFed built
   * during retrieve.
   */
  private dkWorkFlowServiceFed _wfs;

/*public*/
  public DKWorkFlowNotificationFed(dkWorkFlowServiceFed wfs,
                                String      workflowName,
                                String      name,
                                int         type)
     throws DKException, java.lang.Exception
  {
      // A null workflow name or name becomes empty, which retrieve rejects with 2469.
      _wfs = wfs;
      if ( workflowName == null )
      {
         _workflow_name = "";
      }
      else
      {
         _workflow_name = workflowName;
      }
      if ( name == null )
      {
         _name = "";
      }
      else
      {
         _name = name;
      }
      // Only 3 or 4 are accepted later; any other value makes retrieve and transfer throw 2466.
      // This constructor leaves the owner empty, so retrieve fails until setOwner is called.
      _type = type;
   }

/*public*/
   public DKWorkFlowNotificationFed(dkWorkFlowServiceFed wfs,
                                 String      workflowName,
                                 String      name,
                                 int         type,
                                 String      ownerName)
     throws DKException, java.lang.Exception
   {
      _wfs = wfs;
      if ( workflowName == null )
      {
         _workflow_name = "";
      }
      else
      {
         _workflow_name = workflowName;
      }
      if ( name == null )
      {
         _name = "";
      }
      else
      {
         _name = name;
      }
      _type = type;
      // Goes through setOwner so the owner is upper-cased, or empty for null.
      setOwner(ownerName);
   }

/*public*/
   public String name()
     throws DKException, java.lang.Exception
   {
      // Name, description, type, workflow name and owner are not guarded by _retrieved.
      // Description is filled only by an activity (type 4) retrieval.
      return _name;
   }

/*public*/
   public String description()
     throws DKException, java.lang.Exception
   {
      return _description;
   }

/*public*/
   public int type()
     throws DKException, java.lang.Exception
   {
      return _type;
   }

/*public*/
   public int state()
     throws DKException, java.lang.Exception
   {
      // State and the other server-filled values below throw 2470 until retrieve succeeds.
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _state;
   }

/*public*/
   public String workFlowName()
     throws DKException, java.lang.Exception
   {
      return _workflow_name;
   }

/*public*/
   public int priority()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      // Always 0 after a type 3 retrieval; only activity notifications carry a priority.
      return _priority;
   }

/*public*/
   public String owner()
     throws DKException, java.lang.Exception
   {
      return _owner_name;
   }

/*public*/
   public DKTimestamp startTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _start_time;
   }

/*public*/
   public DKTimestamp creationTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _creation_time;
   }

/*public*/
   public DKTimestamp modifiedTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _modified_time;
   }

/*public*/
   public DKTimestamp notificationTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _notification_time;
   }

/*public*/
   public DKTimestamp receivedTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _received_time;
   }

/*public*/
   public int receiveReason()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2470)
                                        , 2470);
      }
      return _receive_reason;
   }

/*public*/
   public synchronized void retrieve()
     throws DKException, java.lang.Exception
   {

      // Clears the flag before fetching, so a failed retrieve leaves the object unretrieved.
      if ( _retrieved )
      {
          cleanup();
          _retrieved = false;
      }

      // All three of name, workflow name and owner must be non-empty; otherwise this throws 2469
      // without calling the service.
      if ( false == _name.equals("") && false == _workflow_name.equals("") && false == _owner_name.equals("") )
      {

         // The type code picks the fetch path.
         if ( _type == 3 ){
	        getProcessNotification();
         }
         else if ( _type == 4){
            getActivityNotification();
         }
         else {
      		throw new DKUsageError(DKMessageFed.getMessage(2466)
									   , 2466);
         }
      }
      else
      {
        throw new DKUsageError(DKMessageFed.getMessage(2469)
                                       , 2469);
      }
      return;
  }

/*public*/
  public synchronized void transfer(String owner)
     throws DKException, java.lang.Exception
  {
      PListWFSFed result = null;

      if ( !_retrieved )
      {
         throw new DKUsageError(DKMessageFed.getMessage(2470)
                                         , 2470);
      }

      // Refreshes the DKWorkFlowFed created during retrieve, so the process state checked below
      // for type 4 is current.
      _process.retrieve();

	  // Process notifications (type 3) are transferred with no state check.
	  if ( 3 == _type )
	  {
          // Both the new owner and the current one are upper-cased and mapped to workflow user ids
          // before the call.
          result = _wfs.transferWN(_notification,
			               PWorkflowUtil.getWorkflowUserid(owner.toUpperCase()),
                                        _name,_workflow_name,_type,(PWorkflowUtil.getWorkflowUserid(_owner_name.toUpperCase())));
          int rc = result.getRC();
          if ( rc != 0 )
          {
             throw new DKUsageError(DKMessageFed.getMessage(2467)
                                    + " : "
                                    + _wfs.getConnectRecord().getMessage()
                                    + " [RC=" + rc + "]"
                                    , 2467);
          }
	  }
      else if ( 4 == _type )
	  {
         // An activity notification moves only if its cached state is 1, 16, 128, 256 or 16384 and
         // its process, just refreshed, is in 2, 16 or 64. For example, notification state 16 with
         // process state 4 throws 2476.
         if ((state() != 1 &&
              state() != 16 &&
              state() != 128 &&
              state() != 256 &&
              state() != 16384) ||
              (_process.state() != 2 &&
               _process.state() != 16 &&
               _process.state() != 64))
         {
            throw new DKUsageError(DKMessageFed.getMessage(2476)
                                         , 2476);
         }

          result = _wfs.transferWN(_notification,
			               PWorkflowUtil.getWorkflowUserid(owner.toUpperCase()),
                                        _name,_workflow_name,_type,(PWorkflowUtil.getWorkflowUserid(_owner_name.toUpperCase())));
          int rc = result.getRC();
          if ( rc != 0 )
          {
             throw new DKUsageError(DKMessageFed.getMessage(2467)
                                    + " : "
                                    + _wfs.getConnectRecord().getMessage()
                                    + " [RC=" + rc + "]"
                                    , 2467);
          }
	  }
      else
      {
         throw new DKUsageError(DKMessageFed.getMessage(2466)
                                         , 2466);
      }
      // Any type other than 3 or 4 reaches the 2466 branch above.
      result = null;
  }

/*public*/
  public synchronized void cancel()
     throws DKException, java.lang.Exception
  {
      if ( !_retrieved )
      {
         throw new DKUsageError(DKMessageFed.getMessage(2470)
                                         , 2470);
      }

      // No state check: any retrieved notification is sent to cancelWN with its id, names, type
      // and mapped owner.
      PListWFSFed result = _wfs.cancelWN(_notification,_name, _workflow_name,_type,
                          (PWorkflowUtil.getWorkflowUserid(_owner_name.toUpperCase())));

      int rc = result.getRC();
      if ( rc != 0 )
      {
         throw new DKUsageError(DKMessageFed.getMessage(2468)
                                          + " : "
                                          + _wfs.getConnectRecord().getMessage()
                                          + " [RC=" + rc + "]"
                                          , 2468);
      }
      result = null;
  }

/*private*/
   private synchronized void cleanup()
     throws DKException, java.lang.Exception
   {
   }

/*public*/
  public synchronized void destroy()
     throws DKException, java.lang.Exception
  {
      // The DKWorkFlowFed built by retrieve is destroyed only when the notification is retrieved;
      // the references and ids are cleared either way.
      if (!_destroyed)
      {
            if ( _retrieved )
            {
				cleanup();
				_process.destroy();
              _retrieved = false;
            }

            _wfs = null;
            _process = null;
            _notification = 0;
            _notificationVector = 0;
        }
   }

/*protected*/
    protected void finalize()
        throws Throwable
    {
        // Releases references at garbage collection, then defers to Object.finalize.
        destroy();
        super.finalize();
    }

/*void*/
   void setNotification(int notification)
   {
      // Package-level setter for the id passed to transferWN and cancelWN. Only this setter and
      // destroy write _notification.
      _notification = notification;
   }

/*int*/
   int getNotification()
   {
      return _notification;
   }

/*private*/
   private synchronized void getProcessNotification()
                throws DKException, java.lang.Exception
   {
	   PListWFSFed result = null;

	   // The owner stored by setOwner is upper-case already; upper-casing again keeps the value
	   // passed to the mapping consistent.
	   result = _wfs.retrieveWN(_name,_workflow_name,_type,
               (PWorkflowUtil.getWorkflowUserid(_owner_name.toUpperCase())));

	   int rc = result.getRC();
	   if ( rc != 0 )
	   {
		  throw new DKUsageError(DKMessageFed.getMessage(2469)
									  + " : "
									  + _wfs.getConnectRecord().getMessage()
									  + " [RC=" + rc + "]"
									  , 2469);
	   }
	   _state = result.getState();
	   // Process notifications carry no priority, so it is forced to 0.
	   _priority = 0;
	   _owner_name = result.getOwnerName();

	   // drop the CMB_ prefix from the owner name
	   if ( _owner_name.startsWith("CMB_") )
	   {
	      // The owner from the reply loses a leading "CMB_", for example "CMB_USER1" becomes
	      // "USER1".
	      _owner_name = _owner_name.substring(4);
	   }

	   _start_time = result.getStartTime();
	   _creation_time = result.getCreationTime();
	   _modified_time = result.getModifiedTime();
	   _notification_time = result.getNotificationTime();
	   _received_time = result.getReceivedTime();
	   _receive_reason = result.getReceiveReason();
	   // Built with the workflow name but not retrieved here; transfer retrieves it when it needs
	   // the process state.
	   _process = new DKWorkFlowFed(_wfs, _workflow_name);
	   result = null;
	   _retrieved = true;
   }

/*private*/
   private synchronized void getActivityNotification()
                throws DKException, java.lang.Exception
   {
	   PListWFSFed result = null;

	   result = _wfs.retrieveWN(_name,_workflow_name,_type, (PWorkflowUtil.getWorkflowUserid(_owner_name.toUpperCase())));

	   int rc = result.getRC();
	   if ( rc != 0 )
	   {
		  throw new DKUsageError(DKMessageFed.getMessage(2469)
								  + " : "
								  + _wfs.getConnectRecord().getMessage()
                                  + " [RC=" + rc + "]"
								  , 2469);
	   }

	   _state = result.getState();
	   // Unlike the process path, this path also reads priority and description.
	   _priority = result.getPriority();
	   _description = result.getDescription();
	   _owner_name = result.getOwnerName();
	   // drop the CMB_ prefix from the owner name
	   if ( _owner_name.startsWith("CMB_") )
	   {
	      _owner_name = _owner_name.substring(4);
	   }

	   _start_time = result.getStartTime();
	   _creation_time = result.getCreationTime();
	   _modified_time = result.getModifiedTime();
	   _notification_time = result.getNotificationTime();
	   // A missing notification time falls back to the creation time, and below, a missing
	   // received time falls back to the modified time.
	   if ( _notification_time == null )
	   {
	      _notification_time = _creation_time;
	   }
	   _received_time = result.getReceivedTime();
	   if ( _received_time == null )
	   {
	      _received_time = _modified_time;
	   }
	   _receive_reason = result.getReceiveReason();
	   // As in the process path, a fresh DKWorkFlowFed replaces the previous one on each retrieve.
	   _process = new DKWorkFlowFed(_wfs, _workflow_name);
	   result = null;
	   _retrieved = true;
   }

/*public*/
   public void setOwner(String aName)
     throws DKException, java.lang.Exception
   {
      if (aName == null)
      {
        _owner_name = "";
      }
      else
      {
        // Stored upper-case, the form the service calls expect after mapping; a null owner becomes
        // empty and makes retrieve throw 2469.
        _owner_name = aName.toUpperCase();
      }
    }

/*private*/
   private DKWorkFlowFed     _process = null;
   /**
    * Numeric notification id sent to transferWN and cancelWN; set only via setNotification.
    */
   private int                 _notification = 0;
   private int                 _notificationVector = 0;
   private String              _workflow_name = "";
   private String              _name = "";
   /**
    * 3 for a process notification, 4 for an activity notification.
    */
   private int                 _type = 0;
   private String              _acl_name = "";
   private String              _description = "";
   /**
    * State code from the last retrieve, checked by transfer for type 4.
    */
   private int                 _state = 0;
   private int                 _priority = 0;
   private String              _owner_name = "";
   private DKTimestamp         _start_time = null;
   private DKTimestamp         _creation_time = null;
   private DKTimestamp         _modified_time = null;
   private DKTimestamp         _notification_time = null;
   private DKTimestamp         _received_time = null;
   private int                 _receive_reason = 0;

   /**
    * Gate for the guarded accessors, transfer and cancel; set only at the end of a successful
    * fetch.
    */
   private boolean     _retrieved = false;
   private boolean     _destroyed = false;

  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
}
