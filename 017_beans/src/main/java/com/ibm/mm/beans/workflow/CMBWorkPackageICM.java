/*
 * A serializable bean that describes one work package in a workflow. It holds the process name,
 * owner, work node name, pid and item pid strings, the last mover, priority, and the suspend and
 * notify state. It also holds times kept as plain strings, a CMBItem reference, and the resume
 * list and container data collections. Each getter returns the stored field with no computation.
 * The suspend state, notify state, instance and completion time have protected setters, so only
 * subclasses and same-package code can change them, while callers elsewhere can set the remaining
 * fields.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBItem;

import java.io.Serializable;
import java.util.Collection;

/**
 * This is the Work Item Bean
 */
public class CMBWorkPackageICM implements Serializable
{
    /**
     * The constructor does nothing, but it declares the checked Exception, so callers must handle
     * it. Every field starts at its declared default of null, zero or false.
     */
    public CMBWorkPackageICM( ) throws Exception
    {
    }

    // resume list
    public Collection getResumeList()
    {
        return resumeList ;
    }

    /**
     * Only the reference is stored, so the caller and this bean share the same collection
     * afterwards.
     */
    public void setResumeList( Collection resumeList )
    {
        this.resumeList = resumeList;
    }


    // process name
    public String getProcessName()
    {
        return processName ;
    }

    public void setProcessName(String processName)
    {
        this.processName = processName ;
    }


    // owner
    public String getOwner()
    {
        return owner ;
    }

    public void setOwner(String owner)
    {
        this.owner = owner ;
    }

    // Work flow node name
    public String getWorkNodeName()
    {
        return workNodeName ;
    }

    public void setWorkNodeName(String workNodeName)
    {
        this.workNodeName = workNodeName ;
    }


    /**
     * pidString names this package, while itemPidString holds the full pid text of the item it
     * carries; the two are separate fields and neither is derived from the other.
     */
    public String getPidString()
    {
        return pidString ;
    }
    public void setPidString(String pidString )
    {
        this.pidString = pidString ;
    }


    // Complete text of Item PID
    public String getItemPidString()
    {
        return itemPidString ;
    }
    public void setItemPidString(String itemPidString )
    {
        this.itemPidString = itemPidString ;
    }


    // User who last moved the package
    public String getUserLastMoved()
    {
        return userLastMoved ;
    }

    public void setUserLastMoved(String userLastMoved )
    {
        this.userLastMoved = userLastMoved ;
    }


    // Priority
    public int getPriority()
    {
        return priority ;
    }

    /**
     * The priority is stored with no bounds check, so any int, including a negative one, is kept.
     */
    public void setPriority(int priority )
    {
        this.priority = priority ;
    }


    // Notify State ( on or off )
    public boolean getNotifyState()
    {
        return notifyState ;
    }

    /**
     * Protected, so code outside the package and its subclasses can read the notify state but
     * cannot change it.
     */
    protected void setNotifyState(boolean notifyState )
    {
        this.notifyState = notifyState ;
    }


    // Instance
    public int getInstance()
    {
        return instance ;
    }
    /**
     * The instance number can be set only by subclasses or same-package code and is zero until
     * then.
     */
    protected void setInstance( int instance )
    {
        this.instance = instance ;
    }

    // Get SuspendState  now suspended or not
    public boolean getSuspendState()
    {
        return suspendState ;
    }
    /**
     * Protected for the same reason as setNotifyState; getSuspendState returns false until a
     * subclass or package class sets it.
     */
    protected  void setSuspendState( boolean suspendState)
    {
        this.suspendState = suspendState ;
    }

    // resume time for suspended packages
    public String getResumeTime()
    {
        return resumeTime ;
    }
    /**
     * The resume time is kept as an unparsed string, so nothing checks its format here.
     */
    public void setResumeTime( String resumeTime )
    {
        this.resumeTime = resumeTime ;
    }


    // Notify time
    public String getNotifyTime()
    {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime )
    {
        this.notifyTime = notifyTime ;
    }

    // WF CMBItem
    public void setCMBItem(CMBItem cmbItem  )
    {
        // Stores the item reference directly; a null argument clears it.
        this.cmbItem =  cmbItem ;
    }

    public CMBItem getCMBItem()
    {
        return cmbItem ;
    }

    // Time last moved
    public String getTimeLastMoved()
    {
        return timeLastMoved;
    }

    public void setTimeLastMoved(String timeLastMoved )
    {
        this.timeLastMoved = timeLastMoved ;
    }

    /**
     * The caller's collection is kept by reference, as with the resume list.
     */
    public void setContainerData( Collection containerData )
    {
        this.containerData = containerData ;
    }
    public Collection getContainerData( )
    {
        return  containerData ;
    }

    // Time completed
    public String getProcessCompletionTime()
    {
        return processCompletionTime ;
    }
    /**
     * The completion time is read-only to outside callers; it stays null until a subclass or
     * package class sets it.
     */
    protected void setProcessCompletionTime( String processCompletionTime )
    {
        this.processCompletionTime = processCompletionTime ;
    }

    // internals
    private int priority = 0 ;
    /**
     * With no access modifier, other classes in this package can read and write this flag
     * directly, bypassing the protected setter.
     */
    boolean suspendState = false ;
    boolean notifyState = false ;
    private int instance = 0 ;
    private int processVersion = 0 ;
    private String actionList = null ;

    private String processName = null ;
    private String userLastMoved = null ;
    private String pidString = null ;
    private String itemPidString = null ;
    private String timeLastMoved = null ;
    private String processCompletionTime = null ;
    private String notifyTime = null ;
    private String resumeTime = null ;
    private String workNodeName = null ;
    private String  owner = null ;

    private CMBItem cmbItem = null ;
    // information on the Resume Node
    private  Collection resumeList = null ;
    private Collection containerData  = null ;
    private final static String ibmid ="Licensed Materials - Property of Northwind\n" +
                                        "Northwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
                                        "(c ) Copyright Northwind Corp. 1998, 2002.  All Rights Reserved.\n"+
                                        "US Government Users Restricted Rights -\n"+
                                        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
                                        "Contract with Northwind Corporation";
}
