package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The connection and query service are transient, so a deserialized worklist needs setConnection
 * again before any list not yet loaded can be fetched. The flags and loaded lists are serialized
 * with it.
 */
public class CMBWorkList implements Serializable {

 private transient CMBConnection connBean = null;

  private transient CMBWorkFlowQueryService workFlowQueryService = null;

  /**
   * check-out flag passed when retrieving the workitems of this worklist
   */
  private boolean checkOutFlag = true;

  /**
   * flag indicating whether the workitems have already been retrieved
   */
  private boolean isWorkItemsRetrieved = false;

  /**
   * flag indicating whether the work notifications have already been
   * retrieved
   */
  private boolean isWorkNotificationsRetrieved = false;

  /**
   * Collection of available workitems
   */
  private Collection workItemList = new ArrayList();

  /**
   * Collection of available workNotifications
   */
  private Collection workNotificationList = new ArrayList();

  /**
   * Owner of the worklist
   */
  private String owner = null;

  /**
   * threshold of the worklist, -1 if not set
   */
  private int threshold = -1;

  /**
   * id of the user
   */
  private String userid = null;

  /**
   * description of the worklist
   */
  private String description = null;

  /**
   * name of the worklist
   */
  private String name = null;

  /**
   * name of the associated access control list
   */
  private String aclName = null;

  /**
   * sort criteria of this worklist
   */
  private String sortCriteria = null;

  /**
   * filter criteria of this worklist
   */
  private String filter = null;

  private static final String ibmid = "Licensed Materials - Property of Example Corp\nExample Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp";

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getACLName()
  {
    return aclName;
  }

  public void setACLName(String aclName)
  {
    this.aclName = aclName;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public int getThreshold()
  {
    return threshold;
  }

  public void setThreshold(int threshold)
  {
    this.threshold = threshold;
  }

  public String getFilter()
  {
    return filter;
  }

  public void setFilter(String filter)
  {
    this.filter = filter;
  }

  public String getSortCriteria()
  {
    return sortCriteria;
  }

  public void setSortCriteria(String sortCriteria)
  {
    this.sortCriteria = sortCriteria;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public Collection getWorkItems() throws CMBException
  {
    // check if worklist items have been already loaded
    if (!isWorkItemsRetrieved)
    {
      // The flag is set only after the retrieve returns. A thrown exception leaves it false and
      // the next call tries again, and a null result is cached like any other.
      workItemList  = retrieveWorkItems();
      isWorkItemsRetrieved = true;

    }

    return workItemList;
  }

  public Collection getWorkNotifications() throws CMBException
  {
    // check if worklist notifications have been already loaded
    if (!isWorkNotificationsRetrieved)
    {
      workNotificationList  = retrieveWorkNotificationList();
      isWorkNotificationsRetrieved = true;

    }

    return workNotificationList;
  }

  public int getWorkItemsSize() throws CMBException
  {
    if(isWorkItemsRetrieved)
    {
      if(workItemList == null)
      {
        return 0;
      }
      else
      {
        return workItemList.size();
      }
    }
    else
    {
      try
      {
        // Unlike getWorkItems, any exception here is wrapped in a CMBException with code 12 and
        // the server message prefixed.
        workItemList  = retrieveWorkItems();
      }
      catch (Exception ex)
      {
        String errorMsg =
        CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_WORK_ITEM_SIZE") + ":" + ex.toString();
        throw new CMBException(errorMsg, 12, ex);
      }
      isWorkItemsRetrieved = true;
    }

    // A null list from the server counts as 0, both here and on the cached path above.
    if(workItemList == null)
    {

      return 0;
    }
    else
    {

      return workItemList.size();
    }
  }

  public int getWorkNotificationsSize() throws CMBException
  {
    if(isWorkNotificationsRetrieved)
    {
      if(workNotificationList == null)
      {

        return 0;
      }
      else
      {

        return workNotificationList.size();
      }
    }
    else
    {
      try
      {

        workNotificationList  = retrieveWorkNotificationList();
      }
      catch (Exception ex)
      {
        String errorMsg =
        CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ex.toString();
        throw new CMBException(errorMsg, 12, ex);
      }
      isWorkNotificationsRetrieved = true;
    }

    if(workNotificationList == null)
    {
      return 0;
    }
    else
    {
      return workNotificationList.size();
    }
  }

  /**
   * This does not set the retrieved flag. Unless setWorkNotificationsRetrieved(true) follows, the
   * next getWorkNotifications call replaces this collection with one from the server.
   */
  public void setWorkNotifications(Collection workNotificationList)
  {
    this.workNotificationList = workNotificationList;
  }

  private Collection retrieveWorkItems() throws CMBException
  {

    // The check-out flag is read at load time only. Changing it after a load has no effect until
    // setWorkItemsRetrieved(false) forces a reload.
    return workFlowQueryService.getWorkItems(name, checkOutFlag);
  }


  public void setCheckOutFlag(boolean checkOutFlag)
  {
    this.checkOutFlag = checkOutFlag;
  }

  public boolean getCheckOutFlag(boolean checkOutFlag)
  {
    return this.checkOutFlag;
  }

  public void setWorkNotificationsRetrieved(boolean isWorkNotificationsRetrieved)
  {
    this.isWorkNotificationsRetrieved = isWorkNotificationsRetrieved;
  }

  public boolean isWorkNotificationsRetrieved()
  {
    return isWorkNotificationsRetrieved;
  }

  public void setWorkItemsRetrieved(boolean isWorkItemsRetrieved)
  {
    this.isWorkItemsRetrieved = isWorkItemsRetrieved;
  }

  public boolean isWorkItemsRetrieved()
  {
    return isWorkItemsRetrieved;
  }

  /**
   * Public property set method.
   *
   * Set the CMBConnection associated with this bean.  Set this
   * property before calling any methods on this bean.
   *
   * @param connBean Connection Bean
   */
  public void setConnection(CMBConnection connBean)
  {
    this.connBean = connBean;
    // The query service is taken once here and kept, so connBean must not be null, and the service
    // is not looked up again until this is called again.
    this.workFlowQueryService = this.connBean.getWorkFlowQueryService();
  }

  /**
   * Public property get method.
   *
   * Get the CMBConnection associated with this bean.
   *
   * @return the Connection Bean
   */
  public CMBConnection getConnection()
  {
    return connBean;
  }

  private Collection retrieveWorkNotificationList() throws CMBException
  {

    return workFlowQueryService.getWorkNotifications(name);
  }

}
