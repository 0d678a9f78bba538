/*
 * Manages one named worklist that lives in two places: a record on the workflow server, reached
 * through the workflow service, and an admin record that holds its ACL name. retrieve() reads the
 * ACL name from the admin record and the description, owner, threshold, filter and sort criteria
 * from the server, then sets the retrieved flag. The public getters other than getName, and the
 * list, update and del methods, all need that flag. Each of the three list methods fetches its raw
 * entries from the server on first use and caches them until the next retrieve, del or destroy.
 * add writes the admin record before the server record and removes it again if the server refuses.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkListFed implements Serializable, DKConstantFed, DKMessageIdFed
{
  /**
   * Set once by destroy, so later destroy calls, including the one from finalize, do nothing.
   */
  private boolean _destroyed = false;

  /**
   * True only after a retrieve that got past the owner check; del and destroy clear it, and so
   * does the start of a repeated retrieve.
   */
  private boolean _retrieved = false;

  /**
   * Every server call goes through this service; destroy sets it to null, so any later call that
   * uses it throws NullPointerException.
   */
  private dkWorkFlowServiceFed _wfs;

  private String _name = "";

  private String _description = "";

  /**
   * No setter exists in this class, so addWL and updateWL always receive this initial value.
   */
  private int _type = 1;

  private String _owner_name = "";

  /**
   * Stays -1 until setThreshold or retrieve replaces it, and is passed to the server unchecked.
   */
  private int _threshold = -1;

  private String _filter = "";

  private String _sort_criteria = "";

  private String _acl_name = "";

  /**
   * Handle passed to the per-worklist server calls; only setWorkList assigns it and retrieve does
   * not load it.
   */
  private int _worklist = 0;

  private int _worklistVector = 0;

  /**
   * Raw server entries, each a String[3] of workflow name, item name and owner; filled lazily by
   * listWorkItems and emptied by cleanup.
   */
  private dkCollection _coll = null;

  private dkCollection _proc_coll = null;

  private dkCollection _act_coll = null;

  /**
   * Each flag marks its cache as filled; the flags are reset together with _retrieved so that the
   * next list call reloads from the server.
   */
  private boolean _isRetrieveWI = false;

  private boolean _isRetrievePN = false;

  private boolean _isRetrieveAN = false;

  /**
   * A null name is stored as empty, which retrieve later rejects with message 2456.
   */
  public DKWorkListFed(dkWorkFlowServiceFed workFlowService, String name)
    throws DKException, Exception
  {
    this._wfs = workFlowService;
    if (name == null)
      this._name = "";
    else
      this._name = name;
  }

  /**
   * The name starts empty, so setName must be called before retrieve or add can succeed.
   */
  public DKWorkListFed(dkWorkFlowServiceFed workFlowService) throws DKException, Exception
  {
    this._wfs = workFlowService;
    this._name = "";
  }

  public String getName() throws DKException, Exception
  {
    return this._name;
  }

  public String getDescription() throws DKException, Exception
  {
    if (!this._retrieved) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    return this._description;
  }

  public String getOwner() throws DKException, Exception
  {
    if (!this._retrieved) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    return this._owner_name;
  }

  public int getThreshold() throws DKException, Exception
  {
    if (!this._retrieved) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    return this._threshold;
  }

  public String getFilter() throws DKException, Exception
  {
    if (!this._retrieved) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    return this._filter;
  }

  public String getSortCriteria() throws DKException, Exception
  {
    if (!this._retrieved) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    return this._sort_criteria;
  }

  public String getACLName() throws DKException, Exception
  {
    if (!this._retrieved) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    return this._acl_name;
  }

  /**
   * Unlike the other setters, this one stores null as given, and it does not clear the caches
   * built under the old name.
   */
  public void setName(String name) throws DKException, Exception
  {
    this._name = name;
  }

  public void setDescription(String description) throws DKException, Exception
  {
    if (description == null)
      this._description = "";
    else
      this._description = description;
  }

  /**
   * The owner is upper-cased here, and add and update upper-case it again before mapping it
   * through PWorkflowUtil.getWorkflowUserid.
   */
  public void setOwner(String owner) throws DKException, Exception
  {
    if (owner == null)
      this._owner_name = "";
    else
      this._owner_name = owner.toUpperCase();
  }

  public void setThreshold(int threshold) throws DKException, Exception
  {
    this._threshold = threshold;
  }

  public void setFilter(String filter) throws DKException, Exception
  {
    if (filter == null)
      this._filter = "";
    else
      this._filter = filter;
  }

  /**
   * Sort criteria are upper-cased, while the filter above is kept as given.
   */
  public void setSortCriteria(String sortCriteria) throws DKException, Exception
  {
    if (sortCriteria == null)
      this._sort_criteria = "";
    else
      this._sort_criteria = sortCriteria.toUpperCase();
  }

  public void setACLName(String aclName) throws DKException, Exception
  {
    if (aclName == null)
      this._acl_name = "";
    else
      this._acl_name = aclName;
  }

  /**
   * The first call after a retrieve asks the server with the handle and name and caches the
   * result; later calls reuse the cache, so server changes stay invisible until retrieve runs
   * again. Every call still builds new DKWorkItemFed objects. For example, owner "CMB_JOE" is
   * listed with owner "JOE", while "JOE", or "CMB_" itself (length 4, not over 4), is skipped.
   */
  public synchronized dkCollection listWorkItems()
    throws DKException, Exception
  {
    int rc = 0;

    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    if (!(this._isRetrieveWI)) {
      PListWFSFed list = this._wfs.retrieveWLWI(this._worklist, this._name);
      // A non-zero return code becomes a DKUsageError 2456 whose text holds the connection
      // record's message and the code, and the cache flag stays false.
      if ((rc = list.getRC()) != 0) {
        String message = DKMessageFed.getMessage(2456) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

        throw new DKUsageError(message, 2456);
      }
      this._coll = list.getCollection();
      this._isRetrieveWI = true;
    }

    String workFlowName = null;
    String itemName = null;
    String owner = null;
    int cmbOwner = 0;

    dkIterator iterator = (DKSequentialIterator)this._coll.createIterator();

    DKSequentialCollection result = new DKSequentialCollection();
    String[] entry = new String[3];
    while (iterator.more()) {
      entry = (String[])iterator.next();

      workFlowName = entry[0];
      itemName = entry[1];
      owner = entry[2];

      // only entries whose owner carries the CMB_ prefix are listed, without the prefix
      cmbOwner = 0;
      if ((owner != null) && (owner.length() > 4) && (owner.substring(0, 4).equals("CMB_"))) {
        owner = owner.substring(4);
        cmbOwner = 1;
      }
      if (cmbOwner != 0)
      {
        DKWorkItemFed workItem = new DKWorkItemFed(this._wfs, workFlowName, itemName);

        workItem.setOwner(owner);
        result.addElement(workItem);
      }
    }

    return result;
  }

  /**
   * The method is not synchronized itself but relies on the synchronized listWorkItems. Each
   * listed item is retrieved from the server (one extra round trip per item) to learn its template
   * name, and matches are returned as fresh copies carrying the same workflow name, node name and
   * owner. A null templateName matches nothing, because String.equals(null) is false.
   */
  public dkCollection listWorkItemsByTemplate(String templateName)
    throws DKException, Exception
  {
    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }

    dkCollection workItems = null;
    workItems = listWorkItems();

    dkIterator iterator = (DKSequentialIterator)((DKSequentialCollection)workItems).createIterator();

    DKSequentialCollection result = new DKSequentialCollection();
    DKWorkItemFed workItem = null;

    while (iterator.more()) {
      workItem = (DKWorkItemFed)iterator.next();
      if (workItem != null)
      {
        workItem.retrieve();

        String template = workItem.workFlowTemplateName();

        if (template.equals(templateName)) {
          String nodeName = workItem.name();
          String workFlowName = workItem.workFlowName();
          String owner = workItem.owner();

          DKWorkItemFed copy = new DKWorkItemFed(this._wfs, workFlowName, nodeName);

          copy.setOwner(owner);
          result.addElement(copy);
        }
      }
    }

    return result;
  }

  /**
   * The node name is compared without retrieving each item, so this variant costs no extra server
   * calls beyond listWorkItems.
   */
  public dkCollection listWorkItemsByNode(String nodeName)
    throws DKException, Exception
  {
    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }

    dkCollection workItems = null;
    workItems = listWorkItems();

    dkIterator iterator = (DKSequentialIterator)((DKSequentialCollection)workItems).createIterator();

    DKSequentialCollection result = new DKSequentialCollection();
    DKWorkItemFed workItem = null;

    while (iterator.more()) {
      workItem = (DKWorkItemFed)iterator.next();
      if (workItem != null)
      {
        String name = workItem.name();

        if (name.equals(nodeName)) {
          String workFlowName = workItem.workFlowName();
          String owner = workItem.owner();

          DKWorkItemFed copy = new DKWorkItemFed(this._wfs, workFlowName, name);

          copy.setOwner(owner);
          result.addElement(copy);
        }
      }
    }

    return result;
  }

  /**
   * Each item is retrieved to read its template; the node name is compared only after the template
   * matches, and the matches are returned as fresh copies.
   */
  public dkCollection listWorkItemsByTemplateAndNode(String templateName, String nodeName)
    throws DKException, Exception
  {
    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }

    dkCollection workItems = null;
    workItems = listWorkItems();

    dkIterator iterator = (DKSequentialIterator)((DKSequentialCollection)workItems).createIterator();

    DKSequentialCollection result = new DKSequentialCollection();
    DKWorkItemFed workItem = null;

    while (iterator.more()) {
      workItem = (DKWorkItemFed)iterator.next();
      if (workItem != null)
      {
        workItem.retrieve();

        String template = workItem.workFlowTemplateName();

        if (template.equals(templateName)) {
          String name = workItem.name();
          if (name.equals(nodeName)) {
            String workFlowName = workItem.workFlowName();
            String owner = workItem.owner();

            DKWorkItemFed copy = new DKWorkItemFed(this._wfs, workFlowName, name);

            copy.setOwner(owner);
            result.addElement(copy);
          }
        }
      }
    }

    return result;
  }

  /**
   * Follows the same cached flow as listWorkItems, but uses the process-notification call and
   * collection and builds DKWorkFlowNotificationFed objects with 3 where listActivityNotifications
   * uses 4.
   */
  public synchronized dkCollection listProcessNotifications()
    throws DKException, Exception
  {
    int rc = 0;

    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    if (!(this._isRetrievePN)) {
      PListWFSFed list = this._wfs.retrieveWLPN(this._worklist, this._name);
      if ((rc = list.getRC()) != 0) {
        String message = DKMessageFed.getMessage(2456) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

        throw new DKUsageError(message, 2456);
      }
      this._proc_coll = list.getPNCollection();
      this._isRetrievePN = true;
    }

    String workFlowName = null;
    String itemName = null;
    String owner = null;
    int cmbOwner = 0;

    dkIterator iterator = (DKSequentialIterator)this._proc_coll.createIterator();

    DKSequentialCollection result = new DKSequentialCollection();
    String[] entry = new String[3];
    while (iterator.more()) {
      entry = (String[])iterator.next();

      workFlowName = entry[0];
      itemName = entry[1];
      owner = entry[2];

      // only entries whose owner carries the CMB_ prefix are listed, without the prefix
      cmbOwner = 0;
      if ((owner != null) && (owner.length() > 4) && (owner.substring(0, 4).equals("CMB_"))) {
        owner = owner.substring(4);
        cmbOwner = 1;
      }
      if (cmbOwner != 0)
      {
        DKWorkFlowNotificationFed notification = new DKWorkFlowNotificationFed(this._wfs, workFlowName, itemName, 3);

        notification.setOwner(owner);
        result.addElement(notification);
      }
    }

    return result;
  }

  /**
   * Same as listProcessNotifications, but uses the activity-notification call, the _act_coll cache
   * and kind 4.
   */
  public synchronized dkCollection listActivityNotifications()
    throws DKException, Exception
  {
    int rc = 0;

    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }
    if (!(this._isRetrieveAN)) {
      PListWFSFed list = this._wfs.retrieveWLAN(this._worklist, this._name);
      if ((rc = list.getRC()) != 0) {
        String message = DKMessageFed.getMessage(2456) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

        throw new DKUsageError(message, 2456);
      }
      this._act_coll = list.getANCollection();
      this._isRetrieveAN = true;
    }

    String workFlowName = null;
    String itemName = null;
    String owner = null;
    int cmbOwner = 0;

    dkIterator iterator = (DKSequentialIterator)this._act_coll.createIterator();

    DKSequentialCollection result = new DKSequentialCollection();
    String[] entry = new String[3];
    while (iterator.more()) {
      entry = (String[])iterator.next();

      workFlowName = entry[0];
      itemName = entry[1];
      owner = entry[2];

      // only entries whose owner carries the CMB_ prefix are listed, without the prefix
      cmbOwner = 0;
      if ((owner != null) && (owner.length() > 4) && (owner.substring(0, 4).equals("CMB_"))) {
        owner = owner.substring(4);
        cmbOwner = 1;
      }
      if (cmbOwner != 0)
      {
        DKWorkFlowNotificationFed notification = new DKWorkFlowNotificationFed(this._wfs, workFlowName, itemName, 4);

        notification.setOwner(owner);
        result.addElement(notification);
      }
    }

    return result;
  }

  /**
   * Does not need a prior retrieve. The admin record (name and ACL) is written first, so if
   * admin.add throws, nothing reaches the server. The final retrieve loads the values the server
   * stored and sets the retrieved flag; if that retrieve throws, both records already exist.
   */
  public synchronized void add() throws DKException, Exception
  {
    int rc = 0;

    DKWorkListAdminFed admin = new DKWorkListAdminFed(this._wfs.getDatastore(), this._name, this._acl_name);

    admin.add();

    if (this._owner_name == null) {
      this._owner_name = "";
    }
    PListWFSFed reply = this._wfs.addWL(this._name, PWorkflowUtil.getWorkflowUserid(this._owner_name.toUpperCase()), this._type, this._description, this._filter, this._sort_criteria, this._threshold);

    if ((rc = reply.getRC()) != 0) {
      // undo the admin entry when the workflow server rejects the worklist
      admin.del();

      String message = DKMessageFed.getMessage(2453) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

      throw new DKUsageError(message, 2453);
    }

    retrieve();
  }

  /**
   * The server record is updated first, so a rejection leaves the admin record untouched. If the
   * admin update then fails, the server change has already been made.
   */
  public synchronized void update() throws DKException, Exception
  {
    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }

    int rc = 0;
    if (this._owner_name == null) {
      this._owner_name = "";
    }
    PListWFSFed reply = this._wfs.updateWL(this._worklist, PWorkflowUtil.getWorkflowUserid(this._owner_name.toUpperCase()), this._type, this._description, this._filter, this._sort_criteria, this._threshold, this._name);

    if ((rc = reply.getRC()) != 0) {
      String message = DKMessageFed.getMessage(2454) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

      throw new DKUsageError(message, 2454);
    }

    DKWorkListAdminFed admin = new DKWorkListAdminFed(this._wfs.getDatastore(), "", "");

    admin.setName(this._name);
    admin.setACLName(this._acl_name);
    admin.update();
  }

  /**
   * Throws 2455 without any server detail when the service does not report the name as a worklist.
   * Otherwise the server record is deleted first, then the caches and flags are dropped, then the
   * admin record is removed. If that last step fails, the server worklist is already gone and the
   * object is no longer retrieved.
   */
  public synchronized void del() throws DKException, Exception
  {
    DKWorkListAdminFed admin;
    if (!(this._retrieved)) {
      String message = DKMessageFed.getMessage(2457);
      throw new DKUsageError(message, 2457);
    }

    int rc = 0;
    if (this._wfs.isWorkList(this._name)) {
      PListWFSFed reply = this._wfs.delWL(this._worklist, this._name);

      if ((rc = reply.getRC()) != 0) {
        String message = DKMessageFed.getMessage(2455) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

        throw new DKUsageError(message, 2455);
      }

      cleanup();
      this._retrieved = false;
      this._isRetrieveWI = false;
      this._isRetrievePN = false;
      this._isRetrieveAN = false;
      admin = new DKWorkListAdminFed(this._wfs.getDatastore(), "", "");
      admin.setName(this._name);
      admin.del();
      return;
    }

    String message = DKMessageFed.getMessage(2455);
    throw new DKUsageError(message, 2455);
  }

  /**
   * Order matters here: admin lookup, then dropping any cached state, then the server read, then
   * the owner check. Only a missing admin record (DKNotExistException) is turned into DKUsageError
   * 2456; other exceptions pass through unchanged.
   */
  public synchronized void retrieve()
    throws DKException, Exception
  {
    if (this._name.equals("")) {
      String message = DKMessageFed.getMessage(2456);
      throw new DKUsageError(message, 2456);
    }

    try
    {
      DKWorkListAdminFed admin = new DKWorkListAdminFed(this._wfs.getDatastore(), "", "");

      admin.setName(this._name);
      admin.retrieve();
      this._acl_name = admin.getACLName();
    }
    catch (DKNotExistException e) {
      String message = DKMessageFed.getMessage(2456);
      throw new DKUsageError(message, 2456);
    }
    if (this._acl_name == null) {
      this._acl_name = "";
    }

    if (this._retrieved) {
      cleanup();
      this._retrieved = false;
      this._isRetrieveWI = false;
      this._isRetrievePN = false;
      this._isRetrieveAN = false;
    }
    if (this._coll != null) {
      this._coll.removeAllElements();
      this._coll = null;
    }
    if (this._proc_coll != null) {
      this._proc_coll.removeAllElements();
      this._proc_coll = null;
    }
    if (this._act_coll != null) {
      this._act_coll.removeAllElements();
      this._act_coll = null;
    }

    int rc = 0;
    PListWFSFed list = this._wfs.retrieveWL(this._name);
    if ((rc = list.getRC()) != 0) {
      String message = DKMessageFed.getMessage(2456) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

      throw new DKUsageError(message, 2456);
    }

    // Description and owner are overwritten before the owner check, so a rejected owner leaves
    // them changed while _retrieved stays false.
    this._description = list.getDescription();
    this._owner_name = list.getOwnerName();

    if (this._owner_name == null) {
      this._owner_name = "";
    }

    // the owner must be empty or carry the CMB_ prefix, which is stripped
    int validOwner = 0;
    // Examples: server owner "CMB_SMITH" becomes "SMITH" and is accepted, an empty owner is
    // accepted, and "SMITH" is rejected.
    if (this._owner_name != null) {
      if ((this._owner_name.length() > 4) && (this._owner_name.substring(0, 4).equals("CMB_"))) {
        this._owner_name = this._owner_name.substring(4);
        validOwner = 1;
      }

      if (this._owner_name.length() == 0)
        validOwner = 1;
    }
    else {
      validOwner = 1;
    }

    if (validOwner == 0)
    {
      // rc is 0 here because the server call succeeded, so this message always ends in "[RC=0]".
      String message = DKMessageFed.getMessage(2456) + " : " + this._wfs.getConnectRecord().getMessage() + " [RC=" + rc + "]";

      throw new DKUsageError(message, 2456);
    }
    // Threshold, filter and sort criteria are assigned only after the owner has passed the check.
    this._threshold = list.getThreshold();
    this._filter = list.getFilter();
    this._sort_criteria = list.getSortCriteria();

    this._retrieved = true;
  }

  int getWorkList()
  {
    return this._worklist;
  }

  /**
   * Package-private; changing the handle does not clear caches already filled under the old
   * handle.
   */
  void setWorkList(int worklist)
  {
    this._worklist = worklist;
  }

  /**
   * Empties and drops the three caches but leaves the _isRetrieve flags alone, so each caller must
   * reset those flags itself.
   */
  private synchronized void cleanup()
    throws DKException, Exception
  {
    if (this._coll != null) {
      this._coll.removeAllElements();
      this._coll = null;
    }
    if (this._proc_coll != null) {
      this._proc_coll.removeAllElements();
      this._proc_coll = null;
    }
    if (this._act_coll != null) {
      this._act_coll.removeAllElements();
      this._act_coll = null;
    }
  }

  /**
   * Can be called more than once safely, because later calls are no-ops. After it runs, the object
   * cannot reach the server again.
   */
  public synchronized void destroy() throws DKException, Exception
  {
    if (!(this._destroyed)) {
      if (this._retrieved) {
        cleanup();
        this._retrieved = false;
      }
      this._wfs = null;
      this._worklist = 0;
      this._worklistVector = 0;
      this._coll = null;
      this._proc_coll = null;
      this._act_coll = null;
      this._destroyed = true;
    }
  }

  /**
   * Runs destroy when the object is collected, then the superclass finalizer.
   */
  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }
}
