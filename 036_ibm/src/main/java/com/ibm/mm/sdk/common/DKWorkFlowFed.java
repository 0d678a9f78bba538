/*
 * Represents one workflow process instance on the client and carries out its lifecycle through the
 * workflow service in _wfs. A process is identified by _name and by the numeric _process id.
 * retrieve() asks the service for the process, copies its description, template, timestamps and
 * state into fields, and sets _retrieved. Most getters and operations check that flag and throw
 * usage error 2452 until it is set. Each operation sends _process and _name to the service, checks
 * the returned RC, and on a non-zero RC throws a usage error that carries the connection record's
 * message. State guards read the _state cached by the last retrieve; start, terminate, suspend,
 * resume and update never refresh it.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkFlowFed implements Serializable,DKConstantFed, DKMessageIdFed 
{

  /**
   * Service through which every server call goes; the constructors set it and destroy clears it.
   */
  private dkWorkFlowServiceFed  _wfs;

/*public*/
   public DKWorkFlowFed(dkWorkFlowServiceFed wfs)
     throws DKException, java.lang.Exception
   {
      // An unnamed instance: retrieve rejects an empty name with 2451, so setName must come before
      // retrieve.
      _wfs = wfs;
      _name = "";
      // _process is taken from the service reply only in add; cleanup and destroy reset it to 0.
      _process = 0;
   }

/*public*/
   public DKWorkFlowFed(dkWorkFlowServiceFed wfs,
                         String       name)
     throws DKException, java.lang.Exception
   {
      _wfs = wfs;
      // A null name is normalised to empty, the value retrieve treats as missing.
      if ( name == null )
      {
        _name = "";
      }
      else
      {
        _name = name;
      }
      _process = 0;
   }

/*public*/
   public String getName()
     throws DKException, java.lang.Exception
   {
      return _name;
   }

/*public*/
   public void setName(String aName)
     throws DKException, java.lang.Exception
   {
      // Does not clear _retrieved, so the cached fields still describe the previously retrieved
      // process until retrieve is called again.
      this._name = aName;
   }

/*public*/
   public String getDescription()
     throws DKException, java.lang.Exception
   {
      // Like every guarded accessor below, this throws 2452 until a retrieve has succeeded.
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _description;
   }

/*public*/
   public void setDescription(String aDescription)
     throws DKException, java.lang.Exception
   {
      // Changes only the local copy; update() is what sends _description to the service.
      if ( aDescription == null )
      {
        _description = "";
      }
      else
      {
        _description = aDescription;
      }
   }

/*public*/
  public String workFlowTemplateName()
      throws DKException, java.lang.Exception
    {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _workflow_template;
    }

/*public*/
   public DKTimestamp modifiedTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _modified_time;
   }

/*public*/
   public DKTimestamp notificationTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _notification_time;
   }

/*public*/
   public DKTimestamp stateChangeTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _state_change_time;
   }

/*public*/
   public DKTimestamp startTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _start_time;
   }

/*public*/
   public DKTimestamp endTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _end_time;
   }

/*public*/
   public DKTimestamp suspensionTime()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }
      return _suspension_time;
   }

/*public*/
   public int state()
     throws DKException, java.lang.Exception
   {
      if ( !_retrieved )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2452)
                                        , 2452);
      }
      return _state;
   }

/*public*/
   public synchronized DKWorkFlowContainerFed inContainer()
     throws DKException, java.lang.Exception
   {
     // Unlike most calls here, this never asks the service for a container; it builds one locally
     // each time.
     if ( !_retrieved )
     {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
     }

    // The container's handle always wraps the integer 3, and only the process name is copied onto
    // it.
    Integer temp = new Integer(3);
    DKHandle handle = new DKHandle(temp, "FmcjReadWriteContainerHandle");
    DKWorkFlowContainerFed container = new DKWorkFlowContainerFed(_wfs, handle);
    container.setName(_name);
    return container ;
   }

/*public*/
   public synchronized void start(DKWorkFlowContainerFed container)
     throws DKException, java.lang.Exception
   {
      PListWFSFed result = null;
      PListWFSFed results = null;
      // Stays 0 and plist stays empty when start is called with a null container.
      int containerHandle = 0;
      PListWFSFed plist = new PListWFSFed();

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      if (container != null )
      {
        // Assumes the handle wraps an Integer; for a container from inContainer() this yields 3.
        containerHandle = ((Integer)container.handle().handle()).intValue();
        plist.setPriority(container.getPriority());
        plist.setWorkpacketID(container.getWorkPacketID());
        plist.setActionList(container.getActionList());
        plist.setActionPerformed(container.getActionPerformed());
        int i = 0;
        // Copies the five user-variable slots, indexes 0 through 4, as prompt, name and value.
        for( i = 0; i < 5 ; i++ )
        {
          plist.setUserVarPrompt(container.getUserVariablePrompt(i), i);
          plist.setUserVarName(container.getUserVariableName(i), i);
          plist.setUserVarValue(container.getUserVariableValue(i), i);
        }
        plist.setPersistentID(container.getPersistentID());
        plist.setSemanticClassification(container.getSemanticClassification());
      }
      // The process id, container handle, name and filled parameter list all go to the service in
      // one startWF call.
      results = _wfs.startWF(      _process
                              ,containerHandle
                              , _name
                              ,plist) ;
      int rc = results.getRC();
      // A non-zero RC becomes error 2444 with the connection message appended; for example, rc 5
      // gives "<2444 text> : <connect message> [RC=5]".
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2444)
                               + " : "
                               + _wfs.getConnectRecord().getMessage()
                               + " [RC=" + rc + "]"
                             , 2444);
      }
      plist = null;
      results = null;
    }

/*public*/
   public synchronized void terminate()
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      // Allowed only when the cached state is 2, 16 or 64; any other value throws 2476 before the
      // service is called.
      if ( state() != 2 &&
           state() != 16 &&
           state() != 64 )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2476)
                                          , 2476);
      }

      result  = _wfs.terminateWF(_process, _name);

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2445)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2445);

      }
      result = null;
   }

/*public*/
   public synchronized void suspend(DKTimestamp time)
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      // Suspension requires cached state 2; resume accepts 16 or 64 instead.
      if ( state() != 2 )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2476)
                                          , 2476);
      }

      // Without a time the process is suspended at once; with a time, suspendUntilWF gets that
      // timestamp. The 0 passed here is what separates this method from suspendDeep, which passes
      // 1.
      if ( time == null )
      {
        result  = _wfs.suspendWF(_process, 0, _name);
      }
      else
      {
        result  = _wfs.suspendUntilWF(_process, time, 0, _name);
      }

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2446)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2446);
      }
      result = null;
   }

/*public*/
   public synchronized  void suspendDeep(DKTimestamp time)
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      if ( state() != 2 )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2476)
                                          , 2476);
      }

      if ( time == null )
      {
        // The flag is 1 here, against 0 in suspend; otherwise the two methods are identical.
        result  = _wfs.suspendWF(_process, 1, _name);
      }
      else
      {
        result  = _wfs.suspendUntilWF(_process, time, 1, _name);
      }

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2446)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2446);
      }
      result = null;
   }

/*public*/
   public synchronized void resume()
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      // Resume accepts cached state 16 or 64, the same codes terminate accepts besides 2.
      if ( state() != 16 &&
           state() != 64 )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2476)
                                          , 2476);
      }

      // Flag 0 here; resumeDeep passes 1 and is otherwise the same.
      result = _wfs.resumeWF(_process, 0, _name);

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2447)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2447);
      }
      result = null;
   }

/*public*/
   public synchronized void resumeDeep()
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      if ( state() != 16 &&
           state() != 64 )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2476)
                                          , 2476);
      }

      result = _wfs.resumeWF(_process, 1, _name);

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2447)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2447);
      }
      result = null;
   }

/*public*/
   public synchronized void add(String description)
     throws DKException, java.lang.Exception
   {
      // No _retrieved check: addWF creates the process on the server, which returns the id and
      // name kept below.
      PListWFSFed result = null;
      result = _wfs.addWF(_name,description);
      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2448)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2448);
      }
      _process = result.getProcess();
      // The name is replaced by the one the service returns, so later calls use the server's name.
      _name = result.getName();
      result = null;

      // retrieve overwrites _description with the server's copy, so the caller's text is saved
      // first. It is restored afterwards and sent back with update.
      String desc = description;
      retrieve();
      _description = desc;

      update();
   }

/*public*/
   public synchronized void update()
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      // Sends the locally held _description, for example one set via setDescription after
      // retrieve.
      result = _wfs.updateWF(_process, _description, _name);

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2449)
                                     + " : "
                                     + _wfs.getConnectRecord().getMessage()
                                     + " [RC=" + rc + "]"
                                    , 2449);
      }
      result = null;
   }

/*public*/
   public synchronized void del()
     throws DKException, java.lang.Exception
   {
      PListWFSFed    result = null;

      if ( !_retrieved )
      {
          throw new DKUsageError(DKMessageFed.getMessage(2452)
                                          , 2452);
      }

      // Deletion is allowed only from cached state 1, 4 or 8; others throw 2476.
      if ( state() != 1
        && state() != 4
        && state() != 8 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2476)
                                        , 2476);
      }

      result = _wfs.delWF(_process, _name);

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2450)
                                   + " : "
                                   + _wfs.getConnectRecord().getMessage()
                                   + " [RC=" + rc + "]"
                                  , 2450);
      }
      result = null;

      // After a successful delete the ids are zeroed and the object reads as unretrieved, so the
      // getters throw 2452 again.
      cleanup();
      _retrieved = false;
  }

/*public*/
   public synchronized void retrieve()
     throws DKException, java.lang.Exception
   {
      PListWFSFed result = null;
      int i = 0;

      // Retrieving again first drops the ids and the flag, so a failed refresh leaves the object
      // unretrieved rather than holding stale data.
      if ( _retrieved )
      {
          cleanup();
          _retrieved = false;
      }

      // An empty name fails with 2451 before any service call; the same id is used when the
      // service itself rejects the request.
      if (_name.equals(""))
      {
          throw new DKUsageError(DKMessageFed.getMessage(2451)
                                , 2451);
      }

      result = _wfs.retrieveWF(_name);

      int rc = result.getRC();
      if ( rc != 0 )
      {
        throw new DKUsageError(DKMessageFed.getMessage(2451)
                                   + " : "
                                   + _wfs.getConnectRecord().getMessage()
                                   + " [RC=" + rc + "]"
                                  , 2451);
      }

      // All cached fields come from the one reply.
      _description = result.getDescription();
      _workflow_template = result.getWorkflowTemplate();
      _modified_time = result.getModifiedTime();
      _notification_time = result.getNotificationTime();
      _state_change_time = result.getChangeTime();
      _start_time = result.getStartTime();
      _end_time = result.getEndTime();
      _suspension_time = result.getSuspensionTime();
      _state = result.getState();
      result = null;
      // The flag is set only after every field has been copied.
      _retrieved = true;
  }

/*private*/
  private synchronized void cleanup()
     throws DKException, java.lang.Exception
   {
      // Resets only the numeric ids; the cached strings and timestamps stay but remain hidden
      // behind _retrieved.
      _process = 0;
      _processVector = 0;
   }

/*public*/
   public synchronized  void destroy()
     throws DKException, java.lang.Exception
   {
        // _destroyed makes destroy run once; later calls, including the one from finalize, do
        // nothing.
        if (!_destroyed)
        {
            if ( _retrieved )
            {
              _retrieved = false;
            }

            _wfs = null;
            _name = "";
            _process = 0;
            _processVector = 0;
            _destroyed = true;
        }
   }

/*protected*/
    protected void finalize()
        throws Throwable
    {
        // Releases the references when the object is garbage collected, then defers to
        // Object.finalize.
        destroy();
        super.finalize();
    }

/*private*/
   private String _name = "";
   /**
    * Server process id, non-zero only after add.
    */
   private int    _process = 0;
   private int    _processVector = 0;
   private String _acl_name = "";
   private String _description = "";
   private String _workflow_template = "";
   private DKTimestamp    _modified_time = null;
   private DKTimestamp    _notification_time = null;
   private DKTimestamp    _state_change_time = null;
   private DKTimestamp    _start_time = null;
   private DKTimestamp    _end_time = null;
   private DKTimestamp    _suspension_time = null;

   /**
    * Package-visible state code from the last retrieve; every lifecycle guard compares against it.
    */
   int     _state = 0;
   /**
    * Gate checked by the accessors and operations; only retrieve sets it to true.
    */
   boolean _retrieved = false;
   boolean _destroyed = false;

  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
}
