/*
 * Keeps the stored definitions used for document routing: processes (ROUTINGPROCESS items with
 * ROUTINGSTEPS children), work nodes (WORKNODE items with COLLRESUMELIST children) and work lists
 * (WORKLIST items with WORKLISTNODES children). Writes turn a Java object into a DKDDO through a
 * create or update helper, and reads query the datastore and rebuild objects through a
 * processDDOFor helper. Steps and work lists refer to work nodes by the item id in each node's pid
 * string, so most conversions first list the work nodes to map names to item ids. When datastore
 * option 71 is 1, name-keyed Hashtables cache all three kinds. Each table is filled in full on
 * first listing, patched by later writes once loaded, and reloaded once when a lookup misses.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <code>DKDocRoutingServiceMgmtICM</code> represents basic management functions for routing process. It defines the methods for:
 * <ul>
 *   <li> process management: add, delete, update, retrieve, and list processes, and user-defined attributes related to process
 *   <li> work node management: add, delete, update, retrieve, and list work nodes, and user-defined attributes related to work node
 *        <ul>
 *          <li> work node management includes collection point
 *        </ul>
 *   <li> work list management: add, delete, update, retrieve, and list work lists
 * </ul>
 */

public class DKDocRoutingServiceMgmtICM implements Serializable {

  /**
   * Constructs a docRoutingServiceMgmt instance based on a data source.
   * 
   * @param ds connected dkDatastore
   *
   */

  public DKDocRoutingServiceMgmtICM(dkDatastore ds) {
    // Every later call goes through this datastore. Its definition, admin extension and default
    // language code are fetched from it lazily, on first need.
    _ds = ds;
  }

  /** 
   * Adds a process into the database. The process needs to have 
   * at least one entry on its route.
   * 
   * @param process the process to be added
   * @exception DKException
   * @exception Exception
   */

  public void add(DKProcessICM process) throws DKException, Exception {
    // The route is copied into a Vector because the checkRoute validators index it and rescan it
    // for each entry. Validation runs before any item is built, so a refused route writes nothing
    // to the datastore.
    dkIterator route = process.getRoute().createIterator();
    Vector stepV = new Vector();
    while (route.more())
	stepV.addElement((DKRouteListEntryICM) route.next());
    checkRoute(stepV);
    // createDDOForProcess resolves each step's work nodes to item ids and throws 4102 when a node
    // name cannot be found among the listed work nodes.
    DKDDO ddo = createDDOForProcess(process);
    ddo.add();
    // The datastore assigns the pid during add(), and it is copied into the caller's process so
    // the object now names its stored item.
    process.setPidString(((DKPidICM)ddo.getPidObject()).toString());
    // With caching off, or before the process table has been loaded in full, nothing is cached;
    // the next full listing reads the new process from the datastore anyway.
    if (isCached() == false) return;
    if (_isProcessRetrieved == false) return;
    String key = process.getName();
    _processHT.put(key, process);
  }

  /** 
   * This method updates a process. The user can change the process's
   * routing, associated actions, and description.
   * 
   * @param process the process to be updated
   * @exception DKException
   * @exception Exception
   */

  public void update(DKProcessICM process)  throws DKException, Exception {

    dkIterator route = process.getRoute().createIterator();
    Vector stepV = new Vector();
    while (route.more()) {
	DKRouteListEntryICM step = (DKRouteListEntryICM) route.next();
	// A step endpoint carrying the unauthorized placeholder name came from a node that could not
	// be resolved when the process was read. It has no item id to write back, so the update is
	// refused with 303.
	if ( (((String)step.getFrom()).equals(UNAUTHORIZED_WORKNODE)) ||
	     (((String)step.getTo()).equals(UNAUTHORIZED_WORKNODE)) ) {
	  throw new DKUsageError(DKMessage.getMessage(303), 303);
	}
	stepV.addElement(step);
    }
    checkRoute(stepV);

    // _quoteLiteral doubles each double quote in the name so it stays inside the quoted query
    // literal.
    String query = "/ROUTINGPROCESS[@PROCESSNAME=\"" + _quoteLiteral(process.getName()) + "\"]";
    DKDDO ddo = retrieveDDO(query);
    if (ddo == null) return;  // the process no longer exists
    // updateDDO compares the stored item with the caller's process and only sets the attributes
    // and step children that differ.
    updateDDO(ddo, process);

    //not check in;
    _checkOut(ddo);
    // The change is written to the item that was checked out just above.
    ddo.update(8192);
    if (isCached() == false) return;
    if (_isProcessRetrieved == false) return;
    String key = process.getName();
    // The cached entry is replaced by the caller's object under its current name.
    _processHT.remove(key);
    _processHT.put(key, process);
  }

  /**
   * Deletes a process defined with the specified name.
   * 
   * @param procName name of the process to be deleted
   * @exception DKException
   * @exception Exception
   */

  public void delProcess(String procName) throws DKException, Exception {
    try {
	String query = "/ROUTINGPROCESS[@PROCESSNAME=\"" + _quoteLiteral(procName) + "\"]";
	// retrievePid returns the pid of the first non-null result, or null when no process has this
	// name.
	DKPidICM pid = (DKPidICM) retrievePid(query);
	DKDDO ddo = new DKDDO(_ds, pid);
	ddo.del();
	if (isCached() == false) return;
	if (_isProcessRetrieved == false) return;
	_processHT.remove(procName);
    } catch (DKException ex) {
	ex.printStackTrace();
	String msg = ex.getMessage();
	// A failure whose message contains -532 or 7509 is reported as DKMessageICM 4133. Any other
	// DKException is rethrown unchanged after its stack trace is printed.
	if ( (msg.indexOf("-532") >= 0) || (msg.indexOf("7509") >= 0) ) {
	  throw new DKException(DKMessageICM.getMessage(4133), 4133);
	} else {
	   throw ex;
	}
    }
  }

  /**
   * Retrieves the definition of the named process. You may view the
   * definition of the process's name, description, and routing.
   * 
   * @param procName name of the process to be retrieved
   * @exception DKException
   * @exception Exception
   */

  public DKProcessICM retrieveProcess(String procName)
  throws DKException, Exception {
    if (isCached() == false) {
	// Without caching each call rereads from the datastore. Work nodes are listed first so each
	// step's stored item ids can be turned back into nodes.
	dkIterator workNodes = listWorkNodes().createIterator();
	String query = "/ROUTINGPROCESS[@PROCESSNAME=\"" + _quoteLiteral(procName) + "\"]";
	DKDDO ddo = retrieveDDO(query);
	if (ddo == null) return null;  // processes deleted?
	DKProcessICM process = new DKProcessICM();
	processDDOForProcess(ddo,process, workNodes);
	return process;
    }

    // With caching on, the process table is loaded in full on first use; listProcesses fills it
    // and sets the loaded flag.
    if (_isProcessRetrieved == false) listProcesses();
    DKProcessICM process = (DKProcessICM) _processHT.get(procName);
    // if it is not found from the HashTable, then there 
    // are two possibilities: the process does not exist, 
    // or the process is added into another machine. So
    // refresh the hashtable.
    if (process == null) {
	// clearProcessCache also drops the work node cache, so the reload resolves steps against
	// freshly listed nodes. A name still missing after the reload yields null.
	clearProcessCache();
	listProcesses();
	process = (DKProcessICM) _processHT.get(procName);
    }
    return process;
  }

  /** 
   * Lists all defined process names. 
   * <pre>
   * 
   * Note: this method should not be used if there are a large number of processes
   * in the system. In that case, use <code>listProcesses()</code> and <code>dkCollection</code>.
   * </pre>
   * 
   * @return array of process names
   * @exception DKException
   * @exception Exception
   * @see #listProcesses()
   */
   
  public String[] listProcessNames() throws DKException, Exception {
    if (isCached() == false) {
	// Without caching only the name attribute is collected from each result: given PROCESS,
	// queryName looks for PROCESSNAME.
	return queryName(this.QUERY_PROCESS, "PROCESS");
    }

    // The table load repeats the one in listProcesses: clear the table, read every process from
    // the datastore, key each by name, then mark the table loaded.
    if (_isProcessRetrieved == false) {
	_processHT.clear();
	dkIterator iter = listProcessesFromDS().createIterator();
	while (iter.more()) {
	  DKProcessICM proc = (DKProcessICM) iter.next();
	  _processHT.put(proc.getName(), proc);
	}
	_isProcessRetrieved = true;
    }
    // Names come back in Hashtable key order, not datastore order.
    String[] names = new String[_processHT.size()];
    Enumeration keys = _processHT.keys();
    int i = 0;
    while (keys.hasMoreElements()) {
	 names[i++] = (String) keys.nextElement();
    }
    return names;
  }

  /** 
   * Lists all defined processes. 
   * 
   * @return collection of processes
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKProcessICM
   */

  public dkCollection listProcesses() throws DKException, Exception {
    if (isCached() == false) {
	return listProcessesFromDS();
    }

    if (_isProcessRetrieved == false) {
	_processHT.clear();
	dkIterator iter = listProcessesFromDS().createIterator();
	while (iter.more()) {
	  DKProcessICM proc = (DKProcessICM) iter.next();
	  _processHT.put(proc.getName(), proc);
	}
	_isProcessRetrieved = true;
    }

    // A new collection is built on each call from the cached process objects, in Hashtable order.
    dkCollection pb = new DKSequentialCollection();
    Collection c = _processHT.values();
    Iterator it = c.iterator();
    while (it.hasNext()) {
	pb.addElement((DKProcessICM) it.next());
    }
    return pb;
  }


  /**
   * Reads every ROUTINGPROCESS item and rebuilds each as a DKProcessICM. The work node list is
   * taken once, so the steps of all processes resolve against the same iterator, which each lookup
   * resets.
   */
  private dkCollection listProcessesFromDS() throws DKException, Exception {
    dkIterator workNodes = listWorkNodes().createIterator();
    String query = this.QUERY_PROCESS;
    dkCollection pb = new DKSequentialCollection();
    Vector ddos = query(query);
    for (int i = 0; i < ddos.size(); i++) {
	DKDDO ddo = (DKDDO) ddos.elementAt(i);
	DKProcessICM process = new DKProcessICM();
	processDDOForProcess(ddo, process, workNodes);
	pb.addElement(process);
    }
    return pb;
  }

  /** 
   * Adds a process user-defined attribute.
   * 
   * @param attr instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

   public void addProcessUserDefinedAttr(DKAttrDefICM attr)
   throws DKException, Exception {
     // Only nullable attributes are accepted; a non-nullable one is refused with 303 before any
     // definition is touched.
     if (attr.isNullable() == false) {
	 throw new DKUsageError(DKMessage.getMessage(303), 303);
     }

     // The datastore definition is fetched on first need and kept in _dsDef for every later
     // attribute call.
     if (_dsDef == null) _dsDef = _ds.datastoreDef();
     int groupid = attr.getGroupMemberId();
     // A group member id of -1 means none was set. The id is then taken from the datastore-wide
     // attribute of the same name before the attribute is attached.
     if (groupid == -1) {
	 groupid = ((DKAttrDefICM)
	 ((DKDatastoreDefICM)_dsDef).retrieveAttr(attr.getName())).getGroupMemberId();
     }
     attr.setGroupMemberId(groupid);
     // The attribute is attached to the ROUTINGPROCESS item type, and update() writes the changed
     // type definition.
     DKComponentTypeDefICM process = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
     process.addAttr(attr);
     process.update();
   }

  /** 
   * Deletes a process user-defined attribute.
   * A user-defined attribute cannot be deleted.
   * 
   * @param attrName name of the user-defined attribute to be deleted
   * @exception DKException
   * @exception Exception
   */

  public void delProcessUserDefinedAttr(String attrName)
  throws DKException, Exception {
    // Deletion is never carried out: each call throws 482, with this class name and the method
    // name appended to the message.
    throw new DKUsageError(DKMessage.getMessage(482) +
	this.getClass().getName() + ".delProcessUserDefinedAttr", 482);
  }

  /**
   * Updates a process user-defined attribute.
   * 
   * @param attr instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public void updateProcessUserDefinedAttr(DKAttrDefICM attr)
  throws DKException, Exception {
    if (attr.isNullable() == false) {
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    DKComponentTypeDefICM process = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
    // A definition is replaced by removing the old attribute by name and adding the new one, then
    // writing the item type.
    process.removeAttr(attr.getName());
    process.addAttr(attr);
    process.update();
  }

  /**
   * Retrieves a process user-defined attribute.
   * 
   * @param attrName user-defined attribute name
   * @return instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public DKAttrDefICM retrieveProcessUserDefinedAttr(String attrName)
  throws DKException, Exception {
    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    return (DKAttrDefICM)
    ((DKItemTypeDefICM)
    _dsDef.retrieveEntity("ROUTINGPROCESS")).retrieveAttr(attrName);
  }

  /** 
   * Lists all process user-defined attributes. 
   * @return array of user-defined attributes
   * @exception DKException
   * @exception Exception
   */

  public String[] listProcessUserDefinedAttrs() 
  throws DKException, Exception {
    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    return ((DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS")).listAttrNames();
  }


  /** 
   * Adds a user-defined attribute used for a routing step. 
   * @param attr instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public void addRouteListEntryUserDefinedAttr(DKAttrDefICM attr)
  throws DKException, Exception {
    if (attr.isNullable() == false) {
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    int groupid = attr.getGroupMemberId();
    if (groupid == -1) {
	groupid = ((DKAttrDefICM)
	((DKDatastoreDefICM)
	_dsDef).retrieveAttr(attr.getName())).getGroupMemberId();
    }
    attr.setGroupMemberId(groupid);
    DKComponentTypeDefICM process = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
    // Step attributes belong to the ROUTINGSTEPS component type, which is found by name among the
    // sub-entities of ROUTINGPROCESS. The change is written by updating the whole process item
    // type.
    dkCollection subEntities = process.listSubEntities(112);
    dkIterator iter = subEntities.createIterator();
    while (iter.more()) {
	 DKComponentTypeDefICM se = (DKComponentTypeDefICM) iter.next();
	 if (se.getName().equals("ROUTINGSTEPS")) {
	   se.addAttr(attr);
	 }
    }
    process.update();
  }

  /** 
   * Deletes a route list entry user-defined attribute.
   * 
   * @param attrName user-defined attribute
   * @exception DKException
   * @exception Exception
   */

  public void delRouteListEntryUserDefinedAttr(String attrName)
  throws DKException, Exception {
    throw new DKUsageError(DKMessage.getMessage(482) +
	this.getClass().getName() + ".delRouteListEntryUserDefinedAttr", 482);
  }

  /** 
   * Update a user-defined attribute used for a routing step. 
   * @param attr instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public void updateRouteListEntryUserDefinedAttr(DKAttrDefICM attr)
  throws DKException, Exception {
    if (attr.isNullable() == false) {
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    DKComponentTypeDefICM process = (DKItemTypeDefICM)
			       _dsDef.retrieveEntity("ROUTINGPROCESS");
    dkCollection subEntities = process.listSubEntities(112);
    dkIterator iter = subEntities.createIterator();
    while (iter.more()) {
	 DKComponentTypeDefICM se = (DKComponentTypeDefICM) iter.next();
	 if (se.getName().equals("ROUTINGSTEPS")) {
	   // The old definition is removed by name before the new one is added, so the step component
	   // keeps a single attribute of that name.
	   se.removeAttr(attr.getName());
	   se.addAttr(attr);
	 }
    }
    process.update();
  }

  /** 
   * Retrieves a route list entry user-defined attribute.
   * @param attrName user-defined attribute name
   * @return instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public DKAttrDefICM retrieveRouteListEntryUserDefinedAttr(String attrName)
  throws DKException, Exception {
    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    DKComponentTypeDefICM process = (DKItemTypeDefICM)
			       _dsDef.retrieveEntity("ROUTINGPROCESS");
    dkCollection subEntities = process.listSubEntities(112);
    dkIterator iter = subEntities.createIterator();
    while (iter.more()) {
	 DKComponentTypeDefICM se = (DKComponentTypeDefICM) iter.next();
	 if (se.getName().equals("ROUTINGSTEPS")) {
	   return (DKAttrDefICM) se.retrieveAttr(attrName);
	 }
    }
    // Returns null when ROUTINGPROCESS lists no ROUTINGSTEPS sub-entity.
    return null;
  }

  /** 
   * Lists all route list entry user-defined attribute names. 
   * @return array of user-defined attributes
   * @exception DKException
   * @exception Exception
   */
  public String[] listRouteListEntryUserDefinedAttrs()
  throws DKException, Exception {
    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    DKComponentTypeDefICM process = (DKItemTypeDefICM)
			       _dsDef.retrieveEntity("ROUTINGPROCESS");
    dkCollection subEntities = process.listSubEntities(112);
    dkIterator iter = subEntities.createIterator();
    while (iter.more()) {
	 DKComponentTypeDefICM se = (DKComponentTypeDefICM) iter.next();
	 if (se.getName().equals("ROUTINGSTEPS")) {
	   return se.listAttrNames();
	 }
    }
    // As above, returns null when no ROUTINGSTEPS sub-entity is listed.
    return null;
  }

  /**
   * Brings a stored ROUTINGPROCESS item in line with the caller's process without writing it;
   * update(DKProcessICM) writes afterwards. The stored item is first decoded into oldProc so each
   * field can be compared, and only changed ones are set.
   */
  private void updateDDO(DKDDO ddo, DKProcessICM proc) 
  throws DKException, Exception {
    // This loop only prints attribute names when DEBUG1 is set and changes nothing.
    short dataCount = ddo.dataCount();
    for (short j = 1; j <= dataCount; j++) {
	String name = ddo.getDataName(j);
	if (DEBUG1) {
	    System.out.println(" process attr name " + j + " = " + name);
	}
    }
    dkIterator workNodes = listWorkNodes().createIterator();

    DKProcessICM oldProc = new DKProcessICM();
    processDDOForProcess(ddo, oldProc, workNodes);
    if (proc.getACLName().equals(oldProc.getACLName()) == false) {
	ddo.setProperty(ddo.propertyId(
	    "SYSROOTATTRS.ACLCODE"),
	    proc.getACLName());
    } 
    if (proc.getName().equals(oldProc.getName()) == false) {
	ddo.setData(ddo.dataId("PROCESSNAME"), proc.getName());
    }
    String oldDesc = oldProc.getDescription();
    String newDesc = proc.getDescription();
    short id = ddo.dataId("PROCESSDESC");
    // A non-empty new description is written when it differs. An empty or null one clears a stored
    // non-empty description by writing an empty string, and leaves an already empty one alone.
    if (newDesc != null && newDesc.length() > 0)  {
	if (newDesc.equals(oldDesc) == false) ddo.setData(id, newDesc);
    } else {
	if (oldDesc != null && oldDesc.length() > 0) {
	   ddo.setData(id, ""); // set the attr to null
	}
    }
    // User-defined attribute values are written as given, without comparing them to the stored
    // ones. Attributes the caller leaves out keep their stored values.
    DKProcessExtICM pce = proc.getExtension();
    if (pce != null) {
      dkCollection userDefinedAttrs =
      pce.getUserDefinedAttrValue();
      if (userDefinedAttrs != null && userDefinedAttrs.cardinality()>0) {
	dkIterator iter = userDefinedAttrs.createIterator();
	while (iter.more()) {
	  DKNVPair pair = (DKNVPair) iter.next();
	  String ky = pair.getName();
	  id = ddo.dataId(ky);
	  ddo.setData(id, pair.getValue());
	}
      }
    }

    DKChildCollection cc = (DKChildCollection)
    ddo.getData(ddo.dataId("CHILD", "ROUTINGSTEPS"));
    dkCollection route = proc.getRoute();
    // A null or empty route removes every stored step child.
    if (route == null || route.cardinality() == 0) {
        removeAllElementsFromCollection(cc);  
	return;
    }

    // Steps are matched by their from and to node names. Pass one keeps matched stored steps,
    // applying the new selection and user-defined values, and collects unmatched ones for removal.
    // Pass two adds new steps that have no stored match. Example: stored START->A, A->END and new
    // START->A, A->B, B->END remove A->END and add A->B and B->END.
    dkIterator o = cc.createIterator();
    dkIterator n = route.createIterator();
    Vector delC = new Vector();
    int len = 0;
    while (o.more()) {
	DKDDO childDDO = (DKDDO) o.next();
	DKRouteListEntryICM step = (DKRouteListEntryICM)
	getRouteFromDDO(childDDO, workNodes);
	boolean matched = false;
	n.reset();
	while (n.more()) {
	  DKRouteListEntryICM newStep =  (DKRouteListEntryICM) n.next();
	  String nFrom = newStep.getFrom();
	  String nTo = newStep.getTo();
	  if (step.getFrom().equals(nFrom) && step.getTo().equals(nTo)) {
	    matched = true;
	    DKRouteListEntryExtICM stepExt = newStep.getExtension();
	    if (stepExt != null) {
	      dkCollection userDefinedAttrs =
	      stepExt.getUserDefinedAttrValue();
	      if (userDefinedAttrs != null && 
		  userDefinedAttrs.cardinality()>0) {
	      dkIterator iter = userDefinedAttrs.createIterator();
	      while (iter.more()) {
		  DKNVPair pair = (DKNVPair) iter.next();
		  childDDO.setData(childDDO.dataId(pair.getName()), pair.getValue());
	      }
	      }
	   }
	   // MENUNAME is rewritten only when the selection differs.
	   if ((step.getSelection()).equals(newStep.getSelection()) == false) 
	      childDDO.setData(childDDO.dataId("MENUNAME"), newStep.getSelection());
	    break;
	  }
	}
	if (matched == false) 
	   delC.addElement(childDDO);
    }
    // Removal matches by object identity, so only the very child DKDDOs collected above are
    // dropped.
    removeElementsFromCollection(cc, delC);
    Vector addC = new Vector();
    // Both iterators are reset because each scan above left them at the end. The stored side now
    // holds only the kept steps.
    n.reset();
    while (n.more()) {
	DKRouteListEntryICM newStep =  (DKRouteListEntryICM) n.next();
	o.reset();
	boolean matched = false;
	while (o.more()) {
	  DKDDO childDDO = (DKDDO) o.next();
	  DKRouteListEntryICM step = (DKRouteListEntryICM)
	  getRouteFromDDO(childDDO, workNodes);
	  String nFrom = newStep.getFrom();
	  String nTo = newStep.getTo();
	  if (nFrom.equals(step.getFrom()) && 
	      nTo.equals(step.getTo())) {
	     matched = true;
	     break;
	  } 
        }
	if (matched == false) 
	   addC.addElement(getDDOFromRoute(newStep, workNodes));
    }
    for (int i = 0; i < addC.size(); i++) {
	 DKDDO childDDO = (DKDDO) addC.elementAt(i);
	 cc.addElement(childDDO);
    }
    if (DEBUG1) {
	System.out.println("update process, children size = " + cc.cardinality());
    }
  }

  /**
   * Builds a new, unsaved ROUTINGPROCESS item from the process: ACL, name, description,
   * user-defined values and one ROUTINGSTEPS child per route step.
   */
  private DKDDO createDDOForProcess(DKProcessICM process) 
  throws DKException, Exception {
    DKDDO ddo = _ds.createDDO("ROUTINGPROCESS", 0);
    short dataCount = ddo.dataCount();
    for (short j = 1; j <= dataCount; j++) {
        String name = ddo.getDataName(j);
        if (DEBUG1) {
            System.out.println("routing process: "+" attr name " + j + " = " + name);
        }
    }
    ddo.setProperty(ddo.propertyId(
	"SYSROOTATTRS.ACLCODE"),
	process.getACLName());
    ddo.setData(ddo.dataId("PROCESSNAME"),
    	process.getName());
    ddo.setData(ddo.dataId("PROCESSDESC"),
    	process.getDescription());
    DKProcessExtICM ext ;
    if ((ext = process.getExtension()) != null) {
      dkCollection userDefinedAttrs = 
      ext.getUserDefinedAttrValue();
      if (userDefinedAttrs != null) {
	if (userDefinedAttrs.cardinality() >0) {
	  dkIterator iter = userDefinedAttrs.createIterator();
	  while (iter.more()) {
	    DKNVPair pair = (DKNVPair) iter.next();
	    ddo.setData(ddo.dataId(pair.getName()), pair.getValue());
	  }
	}
      }
    }

    // Work nodes are listed once, so every step can resolve its node names to item ids without a
    // query per step.
    dkIterator workNodes = listWorkNodes().createIterator();
    dkCollection route = process.getRoute();
    DKChildCollection steps;
    if (route.cardinality() > 0) {
	dkIterator o = route.createIterator();
	steps = new DKChildCollection();
	String childName = "";
	while (o.more()) {
	    DKRouteListEntryICM step = (DKRouteListEntryICM) o.next();
	    DKDDO childDDO = getDDOFromRoute(step, workNodes);
	    // Every child is created as a ROUTINGSTEPS DDO, so the object type of the last child names
	    // the CHILD attribute that receives the collection.
	    childName = childDDO.getObjectType();
	    steps.addElement(childDDO);
	}
	if (childName.length() > 0) {
	  ddo.setData(ddo.dataId("CHILD", childName),
	  steps);
	}
    } else {
	// add() runs checkRoute first, and its END check already refuses an empty route, so this
	// branch is a second guard.
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    return ddo;
  }

  /**
   * Fills proc from a stored ROUTINGPROCESS item. workNodes must iterate over the listed work
   * nodes; each step lookup resets it, so one iterator serves all steps.
   */
  private void processDDOForProcess(DKDDO ddo, DKProcessICM proc, dkIterator workNodes) 
  throws DKException, Exception {
    dkCollection extList = null;
    proc.setACLName((String)
    ddo.getProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE")));
    DKPidICM pidO = (DKPidICM) ddo.getPidObject();
    proc.setPidString(pidO.pidString());
    proc.setName(_trim((String) ddo.getData(ddo.dataId("PROCESSNAME"))));
    proc.setDescription(_trim((String) ddo.getData
               (ddo.dataId("PROCESSDESC"))));
    short dataCount = ddo.dataCount();
    // Every non-null data item except the fixed name, description and step attributes is kept as a
    // name/value pair. The pairs become the process extension only when at least one exists, so a
    // process without such values gets no extension.
    for(short i = 1; i <= dataCount; i++) {
	Object aObject = ddo.getData(i);
	String name = ddo.getDataName(i).trim();
	if( (name.equalsIgnoreCase("PROCESSNAME") == false) &&
	    (name.equalsIgnoreCase("PROCESSDESC")== false) &&
	    (name.equalsIgnoreCase("ROUTINGSTEPS") == false) &&
            (aObject != null) ) {
	    DKNVPair p = new DKNVPair(name, aObject);
	    if (extList == null) extList = new DKSequentialCollection();
	    extList.addElement(p);
	 }
    }
    if (extList != null && extList.cardinality() > 0) {
      DKProcessExtICM procExt = new DKProcessExtICM();
      procExt.setUserDefinedAttrValue(extList);
      proc.setExtension(procExt);
    }
    // Steps are rebuilt in the order of the child collection.
    DKChildCollection steps = (DKChildCollection)
	ddo.getData(ddo.dataId("CHILD", "ROUTINGSTEPS"));
    dkIterator o = steps.createIterator();

    dkCollection route = new DKSequentialCollection();
    while (o.more()) {
	route.addElement(getRouteFromDDO((DKDDO) o.next(), workNodes));
    }
    proc.setRoute(route);
  }
  /**
   * Turns one stored ROUTINGSTEPS child into a route entry. Work node item ids are looked up in
   * workNodes, and an id not found there yields a node named with the unauthorized placeholder.
   */
  private DKRouteListEntryICM getRouteFromDDO(DKDDO stepDDO, dkIterator workNodes) 
  throws DKException, Exception {
    DKRouteListEntryICM re = new DKRouteListEntryICM();
    String from = (String) stepDDO.getData(stepDDO.dataId("FROMWNITEMID"));
    if (from != null) {
       re.setFromNode(getWorkNode(from.trim().trim(), workNodes));
    } else {  // no from work node: the START pseudo node
       DKWorkNodeICM wnS = new DKWorkNodeICM();
       wnS.setName("START");
       re.setFromNode(wnS);
    }
    String to = (String) stepDDO.getData(stepDDO.dataId("TOWNITEMID"));
    if (to != null) {
       re.setToNode(getWorkNode(to.trim().trim(), workNodes));
    } else {  // no to work node: the END pseudo node
       DKWorkNodeICM wnE = new DKWorkNodeICM();
       wnE.setName("END");
       re.setToNode(wnE);
    }
    // MENUNAME becomes the selection, trimmed; a missing value stays null.
    re.setSelection(_trim((String) stepDDO.getData
                   (stepDDO.dataId("MENUNAME"))));
    short dataCount = stepDDO.dataCount();
    dkCollection extList = null;
    // As for the process, every non-null step attribute other than the two node ids and MENUNAME
    // is carried as a user-defined value.
    for(short i = 1; i <= dataCount; i++) {
	Object aObject = stepDDO.getData(i);
	String name = stepDDO.getDataName(i).trim();
	if( (name.equalsIgnoreCase("FROMWNITEMID") == false) &&
	    (name.equalsIgnoreCase("TOWNITEMID")== false) &&
	    (name.equalsIgnoreCase("MENUNAME") == false) &&
            (aObject != null) ) {
	    DKNVPair p = new DKNVPair(name, aObject);
	    if (extList == null) extList = new DKSequentialCollection();
	    extList.addElement(p);
	 }
    }
    if (extList != null && extList.cardinality() > 0) {
       DKRouteListEntryExtICM stepExt = new DKRouteListEntryExtICM();
       stepExt.setUserDefinedAttrValue(extList);
       re.setExtension(stepExt);
    }
    return re;
  }

  /**
   * Builds an unsaved ROUTINGSTEPS child for one route entry. A START source or END target is
   * stored as an absent node id, which getRouteFromDDO reads back as the pseudo node.
   */
  private DKDDO getDDOFromRoute(DKRouteListEntryICM step, dkIterator workNodes)
  throws DKException, Exception {
    DKDDO stepDDO = _createChildDDO("ROUTINGPROCESS", "ROUTINGSTEPS");
    short dataCount = stepDDO.dataCount();
    for (short j = 1; j <= dataCount; j++) {
        String name = stepDDO.getDataName(j);
        if (DEBUG1) {
            System.out.println("routing steps: "+"attr name " + j + " = " + name);
        }
    }

    String stepFrom = null;
    DKWorkNodeICM wnFrom = (DKWorkNodeICM) step.getFromNode();
    if (wnFrom.getName().equals("START")) {
	stepFrom = null; // which indicates that it is a link from the START pseudo node
    } else {
	String wnPidString = wnFrom.getPidString();
	if (wnPidString != null && wnPidString.length() > 0) { //perhaps the input process is retrieved from a DDO
	   stepFrom = (new DKPidICM(wnPidString)).getItemId();
	}
	// Without a usable pid, the item id is found by the node's name in the listed work nodes. A
	// name not listed there ends the conversion with 4102.
	if (stepFrom == null || stepFrom.length() == 0) {
	  stepFrom = getWNItemID(wnFrom.getName(), workNodes);
	}
	if (stepFrom == null) 
	  throw new DKException(DKMessageICM.getMessage(4102), 4102);
    }

    String stepTo = null;
    DKWorkNodeICM wnTo = (DKWorkNodeICM) step.getToNode();
    if (wnTo.getName().equals("END")) {
	stepTo = null; // which indicates that it is a link to the END pseudo node
    } else {
	String wnPidString = wnTo.getPidString();
	if (wnPidString != null && wnPidString.length() > 0) { //perhaps the input process is retrieved from a DDO
	  stepTo = (new DKPidICM(wnPidString)).getItemId();
	}
	if (stepTo == null || stepTo.length() == 0) {
	  stepTo = getWNItemID(wnTo.getName(), workNodes);
	}
	if (stepTo == null) 
	  throw new DKException(DKMessageICM.getMessage(4102), 4102);
    }

    String menuName = step.getSelection();
    if (stepFrom != null && stepFrom.length() > 0) {
      stepDDO.setData(stepDDO.dataId("FROMWNITEMID"),
      stepFrom);
    }
    if (stepTo != null && stepTo.length() > 0) {
     stepDDO.setData(stepDDO.dataId("TOWNITEMID"),
     stepTo);
    }
    // The three step attributes are only set when non-empty, so an empty selection is left unset
    // rather than stored as an empty string.
    if (menuName != null && menuName.length() > 0) {
     stepDDO.setData(stepDDO.dataId("MENUNAME"),
     step.getSelection());
    }

    DKRouteListEntryExtICM ext ;
    if ((ext = step.getExtension()) != null) {
      dkCollection userDefinedAttrs = 
      ext.getUserDefinedAttrValue();
      if (userDefinedAttrs != null) {
	if (userDefinedAttrs.cardinality() >0) {
	  dkIterator iter = userDefinedAttrs.createIterator();
	  while (iter.more()) {
	    DKNVPair pair = (DKNVPair) iter.next();
	    stepDDO.setData(stepDDO.dataId(pair.getName()), pair.getValue());
	  }
	}
      }
    }
    return stepDDO;
  }

  /**
   * Runs the route checks in a fixed order, and each throws on the first problem it finds. The
   * empty-name check must come first because the later checks call equals on the from and to
   * names.
   */
  private void checkRoute(Vector stepV) throws Exception {
    checkEmptyNodeName(stepV);
    checkEmptyActionName(stepV);
    checkEndNode(stepV);
    checkSelfLoop(stepV);
    checkDuplicateRouteEntry(stepV);
    checkDisconnectedNode(stepV);
    checkDuplicateStartNode(stepV);
    checkDuplicateMenuName(stepV);
    checkDuplicateBranchesOutForCollPoint(stepV);
    checkSelfLoopForCollPoint(stepV);
    checkDanglingNode(stepV);
    checkStartToEndRoute(stepV);
  }

  /**
   * Refuses a step whose from or to name is null or empty with 4126, naming the step through
   * makeErrorMsg.
   */
  private void checkEmptyNodeName(Vector stepV) throws Exception {
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
	 String from = step.getFrom();
	 String to   = step.getTo();
	 String abr  = step.getSelection();
	 if (from == null || from.length() == 0 ||
	     to == null || to.length() == 0) {
	    String msg = makeErrorMsg(
	    4126, from, to, abr);
	    throw new DKException(msg, 4126);
	 }
    }
  }

  /**
   * Every step needs a selection name; a null or empty one gives 4127.
   */
  private void checkEmptyActionName(Vector stepV) 
  throws Exception {
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
	 String from = step.getFrom();
	 String to   = step.getTo();
	 String abr  = step.getSelection();
	 if (abr == null || abr.length() == 0) {
	    String msg = makeErrorMsg( 
	    4127, from, to, abr);
	    throw new DKException(msg, 4127);
	 }
    }
  }

  /**
   * A step from a node to itself, such as A->A, gives 4119.
   */
  private void checkSelfLoop(Vector stepV) 
  throws Exception {
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
	 String from = step.getFrom();
	 String to   = step.getTo();
	 String abr  = step.getSelection();
	 if (from.equals(to)) {
	    String msg = makeErrorMsg( 
	      4119, from, to, abr);
	    throw new DKException(msg, 4119);
	 }
    }
  }

  /**
   * At least one step must lead to END. A route with no END target, including an empty route,
   * gives 4124.
   */
  private void checkEndNode(Vector stepV) 
  throws Exception {
    boolean hasEnd = false;
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
	 if (step.getTo().equals("END")) { 
	    hasEnd = true;
	    break;
	 }
    }
    if (hasEnd == false) {
       //No END work node specified
       String msg = DKMessageICM.getMessage(4124);
       throw new DKException(msg, 4124);
    }
  }

  /**
   * Each pair of steps is compared in both orders, so two A->B steps fail with 4120 when the first
   * of them is reached. Steps that differ only in selection still count as duplicates.
   */
  private void checkDuplicateRouteEntry(Vector stepV) 
  throws Exception {
    for (int i =0; i < stepV.size(); i++) {
	 DKRouteListEntryICM mainEntry = 
	 (DKRouteListEntryICM) stepV.elementAt(i);
	 String mainFrom = mainEntry.getFrom();
	 String mainTo = mainEntry.getTo();
	 for (int j = 0; j < stepV.size(); j++) {
	      if (j != i) {
		 DKRouteListEntryICM entry = 
		 (DKRouteListEntryICM) stepV.elementAt(j);
		 String from = entry.getFrom();
		 String to = entry.getTo();
		 if (mainFrom.equals(from) && mainTo.equals(to)) {
		    String msg = makeErrorMsg( 
		    4120, 
		    mainFrom, mainTo, "");
		    throw new DKException(msg, 4120);
		 }
	      }
	 }
    }
  }

  /**
   * Each step that does not start at START must have its source reached by some other step.
   * Example: in START->A, A->END, B->END no step leads to B, so the step B->END gives 4121.
   */
  private void checkDisconnectedNode(Vector stepV) 
  throws Exception {
    for (int i =0; i < stepV.size(); i++) {
	 DKRouteListEntryICM mainEntry = 
	 (DKRouteListEntryICM) stepV.elementAt(i);
	 String from = mainEntry.getFrom();
	 String to = mainEntry.getTo();
	 String abr = mainEntry.getSelection();
	 if (from.equals("START")) continue;
	 boolean hasFrom = false;
	 for (int j = 0; j < stepV.size(); j++) {
	      if (j != i) {
		  DKRouteListEntryICM entry = 
		  (DKRouteListEntryICM) stepV.elementAt(j);
		  if (from.equals(entry.getTo())) {
		    hasFrom = true;
		    break;
		  }
	      }
	 }
	 if (hasFrom == false) {
	    String msg = makeErrorMsg( 
	    4121, from, to, abr);
	    throw new DKException(msg, 4121);
	 }
    }
  }

  /**
   * More than one step from START fails. Unlike the other checks, this DKException carries only
   * the 4122 message text.
   */
  private void checkDuplicateStartNode(Vector stepV) 
  throws Exception {
    int cnt = 0;
    for (int i =0; i < stepV.size(); i++) {
	 DKRouteListEntryICM mainEntry = 
	 (DKRouteListEntryICM) stepV.elementAt(i);
	 if (mainEntry.getFrom().equals("START")) {
	    cnt++;
	 }
    }
    if (cnt > 1) {
      //Duplicate START node.
       String msg = DKMessageICM.getMessage(4122);
       throw new DKException(msg);
    }
  }

  /**
   * Two steps leaving the same node with the same selection are refused. Example: A->B and A->C
   * both named Approve fail with message 4125.
   */
  private void checkDuplicateMenuName(Vector stepV) 
  throws Exception {
    for (int i =0; i < stepV.size(); i++) {
	 DKRouteListEntryICM mainEntry = 
	 (DKRouteListEntryICM) stepV.elementAt(i);
	 String mainFrom = mainEntry.getFrom();
	 String mainAB = mainEntry.getSelection();
	 for (int j = 0; j < stepV.size(); j++) {
	      if (j != i) {
		 DKRouteListEntryICM entry = 
		 (DKRouteListEntryICM) stepV.elementAt(j);
		 String from = entry.getFrom();
		 String ab = entry.getSelection();
		 String to = entry.getTo();
		 if (mainFrom.equals(from) && mainAB.equals(ab)) {
		    String msg = makeErrorMsg( 
		    4125, from, to, ab);
		    throw new DKException(msg);
		 }
	      }
	 }
    }
  }

  /**
   * A step leaving a collection point may have no other step leaving the same point. With
   * collection point C, the steps C->A and C->B give 4128.
   */
  private void checkDuplicateBranchesOutForCollPoint(Vector stepV) 
  throws Exception {
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
         String from = step.getFrom();
	 if (!isCollPoint(from)) {
	    continue;
	 }
	 for (int j = 0; j < stepV.size(); j++) {
	      if (j != i) {
		  DKRouteListEntryICM entry = 
		  (DKRouteListEntryICM) stepV.elementAt(j);
		  String from2 = entry.getFrom();
		  String to2   = entry.getTo();
		  String abr2  = entry.getSelection();
		  if (from.equals(from2)) {
		     String msg = makeErrorMsg(
		     4128,
		     from2, to2, abr2);
		     throw new DKException(msg, 
		     4128);
		  }
	      }
	 }
    }
  }

  private void checkSelfLoopForCollPoint(Vector stepV) 
  throws Exception {
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
	 String from = step.getFrom();
	 String to   = step.getTo();
	 if (!isCollPoint(to)) {
	    continue;
	 }
	 // After checkDuplicateBranchesOutForCollPoint has passed, each collection point has at most
	 // one outgoing step, so this walk follows a single chain. It stops when a step leads to a
	 // node that is not a collection point, or to a node with no outgoing step, or after as many
	 // hops as there are steps (toTo becomes null in these three cases), or when the chain comes
	 // back to the starting collection point. Only the last case
	 // leaves toTo non-null and raises 4130. Example: with collection points C1 and C2, the steps
	 // C1->C2 and C2->C1 are refused.
	 String toTo = toNextCollPoint(stepV, to);
	 int hops = 0;
	 while (toTo != null) {
	     if (++hops > stepV.size()) {
		toTo = null;
		break;
	     }
	     toTo = toNextCollPoint(stepV, toTo);
	     if (to.equals(toTo)) {
		break;
	     }
	 }
	 if (toTo != null) { 
	    String msg = makeErrorMsg(4130, 
	    from, "", "");
	    throw new DKException(msg, 
	    4130);
	 }
    }
  }

  /**
   * Example: in START->B, A->END, where no step leaves B, the first entry's target B fails with
   * 4129. If the first entry leads to END, nothing is checked.
   */
  private void checkDanglingNode(Vector stepV) 
  throws Exception {
    // only the first route entry is checked
    for (int i =0; i < stepV.size(); i++) {
	 DKRouteListEntryICM mainEntry =
	 (DKRouteListEntryICM) stepV.elementAt(i);
	 String to = mainEntry.getTo();
         if (to.equals("END")) break;
	 boolean hasTo = false;
	 for (int j = 0; j < stepV.size(); j++) {
	      if (j != i) {
		 DKRouteListEntryICM entry = 
		 (DKRouteListEntryICM) stepV.elementAt(j);
		 if (to.equals(entry.getFrom())) {
		    hasTo = true;
		    break;
		 }
	      }
	 }
	 if (hasTo == false) {
	    String msg = makeErrorMsg(
	    4129, "", to, "");
	    throw new DKException(msg, 4129);
	 }
	 break;
    }
  }

  /**
   * A step going straight from START to END is refused with 4131.
   */
  private void checkStartToEndRoute(Vector stepV) 
  throws Exception {
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM step = (DKRouteListEntryICM) stepV.elementAt(i);
	 String from = step.getFrom();
	 String to   = step.getTo();
	 if (from.equals("START") && 
	     to.equals("END")) {
	    String msg = DKMessageICM.getMessage(
	    4131);
	    throw new DKException(msg, 4131);
	 }
    }
  }

  /**
   * Returns the target of the first step leaving from when that target is a collection point,
   * otherwise null. When no step leaves from, the result is also null.
   */
  private String toNextCollPoint(Vector stepV, String from) throws Exception {
    DKRouteListEntryICM step = null;
    for (int i=0; i < stepV.size(); i++) {
	 DKRouteListEntryICM entry = (DKRouteListEntryICM) stepV.elementAt(i);
	 if (entry.getFrom().equals(from)) {
	    step = entry;
	    break;
	 }
    }
    if (step == null) return null;
    String name = step.getTo();
    if (!isCollPoint(name)) return null;
    return name;
  }

  /**
   * Each call lists the collection point names again: from the work node cache when caching is on,
   * otherwise by a datastore query.
   */
  private boolean isCollPoint(String name) throws Exception {
    boolean flag = false;
    String[] collPoints = listCollectionPointNamesOnly();
    for (int i = 0; i < collPoints.length; i++) {
	 if (name.equals(collPoints[i])) {
	    flag = true;
	    break;
	 }
    }
    return flag;
  }

  /**
   * Appends the step to the message text. For example, 4119 for A->A with selection Go gives the
   * message followed by [FromNode=A:ToNode=A:Selection=Go].
   */
  private String makeErrorMsg(int msgNum,
			      String from, String to, String abr) {
    String msg = DKMessageICM.getMessage(msgNum) +
		  "[FromNode=" + from +
		  ":ToNode=" + to + ":Selection=" + abr + "]";
    return msg;
  }

  /** 
   * Adds a work node. The work node needs to have a unique name.
   * 
   * @param wn instance of work node
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKWorkNodeICM
   */

  public void add(DKWorkNodeICM wn) 
  throws DKException, Exception {
    // A null or empty name is refused with 303; the name is also the cache key.
    String wnName = wn.getName();
    if (wnName == null || wnName.length() == 0 ) {
	String msg = DKMessage.getMessage(303) + ": name = " + wnName;
	throw new DKException(msg, 303);
    }

    // START and END are the route pseudo nodes, and the placeholder name marks unresolved nodes,
    // so none of them may name a real node. The comparison ignores case.
    if (wnName.equalsIgnoreCase("START") ||
	wnName.equalsIgnoreCase("END")   ||
	wnName.equalsIgnoreCase(UNAUTHORIZED_WORKNODE)) {
	 String msg = DKMessageICM.getMessage(
	 4132) + ": " + wnName;
	 throw new DKException(msg, 
	 4132);
    }
    
    DKDDO ddo = createDDOForWorkNode(wn);
    ddo.add();
    // The pid assigned by add() is stored on the node because steps and work lists later take the
    // node's item id from its pid string.
    wn.setPidString(((DKPidICM )ddo.getPidObject()).toString());
    if (isCached() == false) return;
    if (_isWorkNodeRetrieved == false) return;
    _workNodeHT.put(wnName, wn);
  }

  /** 
   * Updates a work node. The user can change the work node's
   * description, type, limits, user exits and user-defined attributes.
   * 
   * @param wn instance of work node
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKWorkNodeICM
   */

  public void update(DKWorkNodeICM wn) 
  throws DKException, Exception {
    String wnName = wn.getName();
    if (wnName == null || wnName.length() == 0 ) {
	String msg = DKMessage.getMessage(303) + ": name = " + wnName;
	throw new DKException(msg, 303);
    }

    // Only START and END are refused here, in any case.
    if ( (wnName.equalsIgnoreCase("START") != false)  ||
	 (wnName.equalsIgnoreCase("END") != false) ) {
	 String msg = DKMessageICM.getMessage(4132) +
		      ": " + wnName;
	 throw new DKException(msg, 4132);
    }

    // The node is read with its COLLRESUMELIST children projected. If no node has this name, the
    // call returns without writing.
    Vector pids = retrieveWorkNodeByProjection(
    "/WORKNODE[@WORKNODENAME=\"" + _quoteLiteral(wnName) +
    "\"]");
    if (pids.size() == 0) return; // has been deleted already?
    DKDDO ddo = (DKDDO) pids.elementAt(0);
    // Item type keywords are passed so resume list entries can be compared and written by item
    // type name.
    updateDDO(ddo, wn, _retrieveNLSKeywordsForItemTypes().createIterator());
    _checkOut(ddo);
    ddo.update(8192);
    if (isCached() == false) return;
    if (_isWorkNodeRetrieved == false) return;
    _workNodeHT.remove(wnName);
    _workNodeHT.put(wnName, wn);
  }

  /**
   * Deletes a work node.
   * 
   * @param wnName work node name
   * @exception DKException
   * @exception Exception
   */

  public void delWorkNode(String wnName) throws DKException, Exception {
  // Unlike delProcess, any Exception is caught here. A message containing -532 or 7509 is reported
  // as 4134, and anything else is rethrown.
  try {
    DKPidICM pid = retrievePid("/WORKNODE[@WORKNODENAME=\""
    + _quoteLiteral(wnName) + "\"]");
    DKDDO ddo = new DKDDO(_ds, pid);
    ddo.del();
    if (isCached() == false) return;
    if (_isWorkNodeRetrieved == false) return;
    _workNodeHT.remove(wnName);
  } catch (Exception ex) {
    String msg = ex.getMessage();
    if ( (msg.indexOf("-532") >= 0) || (msg.indexOf("7509") >= 0) ) {
      throw new DKException(DKMessageICM.getMessage(4134), 4134);
    } else {
      throw ex;
    }
  }
  }

  /**
   * Retrieves the definition of the named work node. You
   * may view the definition of the work node's name,
   * description, attributes, and associated tools.
   * 
   * @param wnName work node name
   * @return the work node, or null if it is not found
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKWorkNodeICM
   */

  public DKWorkNodeICM retrieveWorkNode(String wnName) 
  throws DKException, Exception {
    if (isCached() == false) {
	// Without caching the node is read directly. Item type keywords are listed first so its resume
	// list item type codes can be turned into names.
	dkIterator iter = _retrieveNLSKeywordsForItemTypes().createIterator();
	Vector pids = retrieveWorkNodeByProjection(
	"/WORKNODE[@WORKNODENAME=\"" + _quoteLiteral(wnName) +
	"\"]");
        if (pids.size() == 0) return null;  //potential deletion?
        DKDDO ddo = (DKDDO) pids.elementAt(0);
	DKWorkNodeICM wn = new DKWorkNodeICM();
	processDDOForWorkNode(ddo,wn, iter);
	return wn;
    }

    if (_isWorkNodeRetrieved == false) listWorkNodes();
    DKWorkNodeICM workNode = (DKWorkNodeICM) _workNodeHT.get(wnName);
    // A miss clears the work node cache and reloads it once, which picks up nodes added by another
    // manager; a second miss returns null.
    if (workNode == null) {
	clearWorkNodeCache();
	listWorkNodes();
	workNode = (DKWorkNodeICM) _workNodeHT.get(wnName);
    }
    return workNode;
  }

  /** 
   * Lists all defined work node names. 
   * <pre>
   *
   * Note: this method should not be used if there are a large number of work nodes
   * in the system. In that case, use <code>listWorkNodes()</code> to get a 
   * collection of work nodes.
   * </pre>
   * 
   * @return array of work node names
   * @exception DKException
   * @exception Exception
   *
   * @see #listWorkNodes()
   */

  public String[] listWorkNodeNames()
  throws DKException, Exception {
    if (isCached() == false) {
	// Without caching, queryName collects WORKNODENAME from each result.
	return queryName(this.QUERY_WORK_NODE, "WORKNODE");
    }

    if (_isWorkNodeRetrieved == false) {
	_workNodeHT.clear();
	dkIterator iter = listWorkNodesFromDS().createIterator();
	while (iter.more()) {
	  DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
	  _workNodeHT.put(wn.getName(), wn);
	}
	_isWorkNodeRetrieved = true;
    }

    String[] names = new String[_workNodeHT.size()];
    Enumeration keys = _workNodeHT.keys();
    int i = 0;
    while (keys.hasMoreElements()) {
	 names[i++] = (String) keys.nextElement();
    }
    return names;
  }

  /** 
   * Lists all defined work nodes.
   * 
   * @return collection of work nodes
   * @exception DKException
   * @exception Exception
   *
   * @see com.ibm.mm.sdk.common.DKWorkNodeICM
   */

  public dkCollection listWorkNodes() throws DKException, Exception {
    if (isCached() == false) {
	return listWorkNodesFromDS();
    }
    if (_isWorkNodeRetrieved == false) {
	_workNodeHT.clear();
	dkIterator iter = listWorkNodesFromDS().createIterator();
	while (iter.more()) {
	  DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
	  _workNodeHT.put(wn.getName(), wn);
	}
	_isWorkNodeRetrieved = true;
    }

    dkCollection pb = new DKSequentialCollection();
    Collection c = _workNodeHT.values();
    Iterator it = c.iterator();
    while (it.hasNext()) {
	pb.addElement((DKWorkNodeICM) it.next());
    }
    return pb;
  }

  /**
   * Adds a user-defined attribute for a work node.
   * 
   * @param attr instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public void addWorkNodeUserDefinedAttr(DKAttrDefICM attr)
  throws DKException, Exception {
    // Follows the same rules as the process version, applied to the WORKNODE item type: only
    // nullable attributes, and a group id of -1 is filled from the datastore attribute of that
    // name.
    if (attr.isNullable() == false) {
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    int groupid = attr.getGroupMemberId();
    if (groupid == -1) {
	groupid = ((DKAttrDefICM)
	((DKDatastoreDefICM)_dsDef).retrieveAttr(attr.getName())).getGroupMemberId();
    }
    attr.setGroupMemberId(groupid);
    DKComponentTypeDefICM wn =
    (DKItemTypeDefICM) _dsDef.retrieveEntity("WORKNODE");
    wn.addAttr(attr);
    wn.update();
  }

  /** 
   * Deletes a work node user-defined attribute.
   * A user-defined attribute can not be deleted.
   * 
   * @param attrName user-defined attribute name
   * @exception DKException
   * @exception Exception
   */

  public void delWorkNodeUserDefinedAttr(String attrName)
  throws DKException, Exception {
    throw new DKUsageError(DKMessage.getMessage(482) +
    this.getClass().getName() + ".delWorkNodeUserDefinedAttr", 482);
  }

  /**
   * Updates a work node user-defined attribute.
   * 
   * @param attr instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public void updateWorkNodeUserDefinedAttr(DKAttrDefICM attr)
  throws DKException, Exception {
    if (attr.isNullable() == false) {
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    DKComponentTypeDefICM wn = (DKItemTypeDefICM)
			  _dsDef.retrieveEntity("WORKNODE");
    wn.removeAttr(attr.getName());
    wn.addAttr(attr);
    wn.update();
  }

  /**
   * Retrieves a work node user-defined attribute.
   * 
   * @param attrName attribute name
   * @return instance of user-defined attribute definition
   * @exception DKException
   * @exception Exception
   */

  public DKAttrDefICM retrieveWorkNodeUserDefinedAttr(
  String attrName) throws DKException, Exception {
    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    return (DKAttrDefICM)
    ((DKItemTypeDefICM)
     _dsDef.retrieveEntity("WORKNODE")).retrieveAttr(attrName);
  }

  /** 
   * Lists all work node user-defined attributes. 
   * @return array of user-defined attributes
   * @exception DKException
   * @exception Exception
   */

  public String[] listWorkNodeUserDefinedAttrs() 
  throws DKException, Exception {
    if (_dsDef == null) _dsDef = _ds.datastoreDef();
    return ((DKItemTypeDefICM) _dsDef.retrieveEntity("WORKNODE")).listAttrNames();
  }

  /**
   * Brings a stored WORKNODE item in line with wn without writing it, using the same
   * compare-then-set rule as the process version. iter must iterate over item type keywords so
   * resume entries can be read and written by name.
   */
  private void updateDDO(DKDDO ddo, DKWorkNodeICM wn, dkIterator iter) 
  throws DKException, Exception {
    short dataCount = ddo.dataCount();
    for (short j = 1; j <= dataCount; j++) {
        String name = ddo.getDataName(j);
        if (DEBUG1) {
            System.out.println(" in work node: j = " + j + 
	    ", attr name = " + name);
        }
    }
    DKWorkNodeICM oldWN = new DKWorkNodeICM();
    processDDOForWorkNode(ddo, oldWN, iter);
    if (wn.getACLName().equals(oldWN.getACLName()) == false) {
	ddo.setProperty(ddo.propertyId(
	"SYSROOTATTRS.ACLCODE"),
	wn.getACLName());
    } 
    if (wn.getName().equals(oldWN.getName()) == false) {
	ddo.setData(ddo.dataId("WORKNODENAME"), wn.getName());
    }

    String oldDesc = oldWN.getDescription();
    String newDesc = wn.getDescription();
    short id = ddo.dataId("WORKNODEDESC");
    if (newDesc != null && newDesc.length() > 0)  {
	if (newDesc.equals(oldDesc) == false) ddo.setData(id, newDesc);
    } else {
	if (oldDesc != null && oldDesc.length() > 0) {
	   ddo.setData(id, ""); // set the attr to null
	}
    }
    // The type and the two limits are numbers, so they are compared directly and written as Short
    // or Integer values.
    if (wn.getType() != oldWN.getType()) {
	ddo.setData(ddo.dataId("WORKNODETYPE"), 
	new Short((short) wn.getType()));
    }
    if (wn.getTimeLimit() != oldWN.getTimeLimit()) {
	ddo.setData(ddo.dataId("MAXNODETIME"), 
	new Integer(wn.getTimeLimit()));
    }
    if (wn.getOverloadLimit() != oldWN.getOverloadLimit()) {
	ddo.setData(ddo.dataId("OVERLOADLIMIT"), 
	new Integer(wn.getOverloadLimit()));
    }
    // Each user exit path and function follows the description rule: a changed non-empty value is
    // written, a cleared one is stored as an empty string, and an unchanged one is left alone.
    String newDll = wn.getOverloadUserDll();
    String oldDll = oldWN.getOverloadUserDll();
    id = ddo.dataId("OVERLOADDLLPATH");
    if (newDll != null && newDll.length()>0) { 
	if (newDll.equals(oldDll) == false) ddo.setData(id, newDll);
    } else {
	if (oldDll != null && oldDll.length()>0) 
	   ddo.setData(id, "");
    }
    newDll = wn.getOverloadUserFunction();
    oldDll = oldWN.getOverloadUserFunction();
    id = ddo.dataId("OVERLOADFUNC");
    if (newDll != null && newDll.length() >0) { 
	if (newDll.equals(oldDll)==false) ddo.setData(id, newDll);
    } else {
	if (oldDll != null && oldDll.length()>0)
	   ddo.setData(id, "");
    }
    newDll = wn.getEnterUserDll();
    oldDll = oldWN.getEnterUserDll();
    id = ddo.dataId("ENTERDLLPATH");
    if (newDll != null && newDll.length()>0) { 
	if (newDll.equals(oldDll)==false) ddo.setData(id, newDll);
     } else {
	if (oldDll != null && oldDll.length() >0)
	 ddo.setData(id, "");
     }
    newDll = wn.getEnterUserFunction();
    oldDll = oldWN.getEnterUserFunction();
    id = ddo.dataId("ENTERFUNC");
    if (newDll != null && newDll.length() >0) { 
	if (newDll.equals(oldDll)==false) ddo.setData(id, newDll);
     } else {
	if (oldDll != null && oldDll.length()>0)
	 ddo.setData(id, "");
     }
    newDll = wn.getLeaveUserDll();
    oldDll = oldWN.getLeaveUserDll();
    id = ddo.dataId("LEAVEDLLPATH");
    if (newDll != null && newDll.length()>0) { 
	if (newDll.equals(oldDll)==false) ddo.setData(id,newDll);
     } else {
	if (oldDll != null && oldDll.length()>0)
	 ddo.setData(id,"");
     }
    newDll = wn.getLeaveUserFunction();
    oldDll = oldWN.getLeaveUserFunction();
    id = ddo.dataId("LEAVEFUNC");
    if (newDll != null && newDll.length()>0) { 
	if (newDll.equals(oldDll)==false) ddo.setData(id, newDll);
     } else {
	if (oldDll != null && oldDll.length()>0)
	 ddo.setData(id, "");
     }

    DKWorkNodeExtICM ext  = wn.getExtension();
    if (ext != null) {
       dkCollection userDefinedAttrs = 
       ext.getUserDefinedAttrValue();
       if (userDefinedAttrs != null && userDefinedAttrs.cardinality() >0) {
	 dkIterator it2 = userDefinedAttrs.createIterator();
	 while (it2.more()) {
	   DKNVPair pair = (DKNVPair) it2.next();
	   ddo.setData(ddo.dataId(pair.getName()), pair.getValue());
	 }
       }
    }

    DKChildCollection cc = (DKChildCollection)
    ddo.getData(ddo.dataId("CHILD", "COLLRESUMELIST"));
    if (DEBUG2) {
	System.out.println("before update: old children size in work node = "
	+ cc.cardinality());
    }
    dkCollection collPts = wn.getCollectionResumeList();
    // A null or empty resume list on wn removes all stored resume entries.
    if (collPts == null || collPts.cardinality() == 0) {
        removeAllElementsFromCollection(cc);  
	if (DEBUG2) {
	    System.out.println("old children size in work node = " + 
	    cc.cardinality());
        }
	return;
    }

    // Resume entries are matched by folder and required item type names. A matched entry gets
    // QUANTITYNEEDED rewritten if it differs; stored entries with no match are removed, and new
    // ones with no stored match are added. Example: stored (F,R,2) and new (F,R,3), (F,S,1) keep
    // the first with quantity 3 and add (F,S,1).
    dkIterator o = cc.createIterator();
    dkIterator n = collPts.createIterator();
    Vector delC = new Vector();
    int len = 0;
    o.reset();
    while (o.more()) {
	DKDDO childDDO = (DKDDO) o.next();
	DKCollectionResumeListEntryICM collPt = 
	(DKCollectionResumeListEntryICM) getResumeFromDDO(childDDO, iter);
	boolean matched = false;
	n.reset();
	while (n.more()) {
	    DKCollectionResumeListEntryICM newCollPt = (DKCollectionResumeListEntryICM) n.next();
	    if (collPt.getFolderItemTypeName().equals(newCollPt.getFolderItemTypeName()) && 
	        collPt.getRequiredItemTypeName().equals(newCollPt.getRequiredItemTypeName()) ) {
	       if (collPt.getQuantityNeeded() != newCollPt.getQuantityNeeded()) {
		  childDDO.setData(childDDO.dataId("QUANTITYNEEDED"), new Integer(newCollPt.getQuantityNeeded()));
	       }
	       matched = true;
	       break;
	    }
        }
	if (matched == false) {
	   delC.addElement(childDDO);
        }
    }
    removeElementsFromCollection(cc, delC);

    if (DEBUG2) {
	System.out.println("after remove dropV: old children size in work node = "
	+ cc.cardinality());
    }
    Vector addC = new Vector();
    n.reset();
    while (n.more()) {
	DKCollectionResumeListEntryICM newCollPt = (DKCollectionResumeListEntryICM) n.next();
	o.reset();
	boolean matched = false;
	while (o.more()) {
	  DKDDO childDDO = (DKDDO) o.next();
          DKCollectionResumeListEntryICM collPt = (DKCollectionResumeListEntryICM) getResumeFromDDO(childDDO, iter);
	  String nFITName = newCollPt.getFolderItemTypeName();
	  String nRITName = newCollPt.getRequiredItemTypeName();
	  if (nFITName.equals(collPt.getFolderItemTypeName()) &&
	    nRITName.equals(collPt.getRequiredItemTypeName()) ) {
	     matched = true;
	     break;
	   }
        }
	if (matched == false) 
	   addC.addElement(getDDOFromResume(newCollPt, iter));
    }
    for (int i = 0; i < addC.size(); i++) {
	 DKDDO childDDO = (DKDDO) addC.elementAt(i);
	 cc.addElement(childDDO);
    }
  }

  /**
   * Turns an item type code into its name by scanning iter. With caching on, a miss clears the
   * item type cache and scans a freshly listed keyword collection once. null means no keyword has
   * the code.
   */
  public String getItemTypeName(int code, dkIterator iter) throws DKException, Exception {
    if (isCached() == false) {
	return getItemTypeName1(code, iter);
    }
    String typeName = getItemTypeName1(code, iter);
    if (typeName != null) {
	 return typeName;
    } else {
	 clearItemTypeCache();
	 return getItemTypeName1(code, _retrieveNLSKeywordsForItemTypes().createIterator());
    }
  }

  private String getItemTypeName1(int code, dkIterator iter) 
  throws DKException, Exception {
   // The iterator is reset first, so one keyword iterator can be reused for many lookups.
   iter.reset();
   while (iter.more()) {
     DKNLSKeywordDefICM key = (DKNLSKeywordDefICM) iter.next();
     if (code == key.getCode()) {
       return key.getName();
     }
   }
   return null;
  }

  /**
   * Reverse of getItemTypeName: maps a name to its code, giving -1 when unknown, with the same
   * single retry when caching is on.
   */
  public int getItemTypeID(String name, dkIterator iter) throws DKException, Exception {
    if (isCached() == false) {
	return getItemTypeID1(name, iter);
    }
    int id = getItemTypeID1(name, iter);
    if (id != -1) {
	  return id;
    } else {
	  clearItemTypeCache();
	  return getItemTypeID1(name, _retrieveNLSKeywordsForItemTypes().createIterator());
    }
  }

  private int getItemTypeID1(String name, dkIterator iter) 
  throws DKException, Exception {
   iter.reset();
   while (iter.more()) {
     DKNLSKeywordDefICM key = (DKNLSKeywordDefICM) iter.next();
     if (name.equals(key.getName())) {
       return key.getCode();
     }
   }
   return -1;
  }

  /**
   * The stored entry holds item type codes in FOLDERITID and REQUIREDITID. They are translated to
   * names, so an unknown code gives a null name.
   */
  private DKCollectionResumeListEntryICM getResumeFromDDO(DKDDO ddo, dkIterator iter) 
  throws DKException, Exception {
    DKCollectionResumeListEntryICM re = new DKCollectionResumeListEntryICM();
    re.setFolderItemTypeName(
        getItemTypeName(
	((Integer) ddo.getData(ddo.dataId("FOLDERITID"))).intValue(),
	iter));
    re.setRequiredItemTypeName(
        getItemTypeName(
	((Integer) ddo.getData(ddo.dataId("REQUIREDITID"))).intValue(),
	iter));
    re.setQuantityNeeded(((Integer) ddo.getData
                   (ddo.dataId("QUANTITYNEEDED")))
		   .intValue());
    return re;
  }

  /**
   * Builds an unsaved COLLRESUMELIST child. Both item type names must be known keywords; otherwise
   * 3886 is thrown, naming the unknown type, before any attribute is set.
   */
  private DKDDO getDDOFromResume(
  DKCollectionResumeListEntryICM entry, dkIterator iter) 
  throws DKException, Exception {
    DKDDO ddo = _createChildDDO("WORKNODE", "COLLRESUMELIST");
    String folderItemTypeName = entry.getFolderItemTypeName();
    String requiredItemTypeName = entry.getRequiredItemTypeName();
    int folderITID  = getItemTypeID(folderItemTypeName, iter);
    int requiredITID = getItemTypeID(requiredItemTypeName, iter);
    if (folderITID == -1) {
	 String msg = DKMessageICM.getMessage(3886) + ": " + folderItemTypeName;
	 throw new DKException(msg, 3886);
    } 
    if (requiredITID == -1) {
	 String msg = DKMessageICM.getMessage(3886) + ": " + requiredItemTypeName;
	 throw new DKException(msg, 3886);
    }
    short dataCount = ddo.dataCount();
    for (short j = 1; j <= dataCount; j++) {
        String name = ddo.getDataName(j);
        if (DEBUG1) {
            System.out.println(" in work resume list: j = " + j + ", attr name = " + name);
        }
    }

    ddo.setData(ddo.dataId("FOLDERITID"),
	    new Integer(folderITID));
    ddo.setData(ddo.dataId("REQUIREDITID"),
            new Integer(requiredITID));
    ddo.setData(ddo.dataId("QUANTITYNEEDED"),
	    new Integer(entry.getQuantityNeeded()));
    return ddo;
  }

  /**
   * Builds an unsaved WORKNODE item. Name, description, type and both limits are always set, and
   * each user exit is set only when non-empty.
   */
  private DKDDO createDDOForWorkNode(DKWorkNodeICM wn) 
  throws DKException, Exception {
    DKDDO ddo = _ds.createDDO("WORKNODE", 0);
    ddo.setProperty(ddo.propertyId(
	"SYSROOTATTRS.ACLCODE"),
	wn.getACLName());
    ddo.setData(ddo.dataId("WORKNODENAME"),wn.getName());
    ddo.setData(ddo.dataId("WORKNODEDESC"),
	wn.getDescription());
    ddo.setData(ddo.dataId("WORKNODETYPE"),
        	new Short((short) wn.getType()));
    ddo.setData(ddo.dataId("MAXNODETIME"),
        	new Integer(wn.getTimeLimit()));
    ddo.setData(ddo.dataId("OVERLOADLIMIT"),
        	new Integer(wn.getOverloadLimit()));
    String dll = wn.getOverloadUserDll();
    if (dll != null && dll.length()>0) 
    ddo.setData(ddo.dataId("OVERLOADDLLPATH"),dll);
    dll = wn.getOverloadUserFunction();
    if (dll != null && dll.length()>0)
    ddo.setData(ddo.dataId("OVERLOADFUNC"),dll);
    dll = wn.getEnterUserDll();
    if (dll != null && dll.length()>0)  
    ddo.setData(ddo.dataId("ENTERDLLPATH"),dll);
    dll = wn.getEnterUserFunction();
    if (dll != null && dll.length()>0)
    ddo.setData(ddo.dataId("ENTERFUNC"),dll);
    dll = wn.getLeaveUserDll();
    if (dll != null && dll.length()>0) 
    ddo.setData(ddo.dataId("LEAVEDLLPATH"),dll);
    dll = wn.getLeaveUserFunction();
    if (dll != null && dll.length()>0)
    ddo.setData(ddo.dataId("LEAVEFUNC"),dll);

    dkIterator iter = _retrieveNLSKeywordsForItemTypes().createIterator();
    dkCollection collList = wn.getCollectionResumeList();
    // A resume list is written only for type 1, the collection point type; for other types any
    // list on wn is ignored.
    if (wn.getType() == 1) {
	if (collList != null && collList.cardinality() > 0) {
	    DKChildCollection cc = new DKChildCollection();
	    dkIterator o = collList.createIterator();
	    String childName = "";
	    while (o.more()) {
	      DKCollectionResumeListEntryICM cle = 
	      (DKCollectionResumeListEntryICM) o.next();
	      DKDDO childDDO = getDDOFromResume(cle, iter);
	      cc.addElement(childDDO);
	    }
	    ddo.setData(ddo.dataId("CHILD", "COLLRESUMELIST"),
	    cc);
	}
    }

    DKWorkNodeExtICM ext;
    if ((ext = wn.getExtension()) != null) {
      dkCollection userDefinedAttrs = ext.getUserDefinedAttrValue();
      if (userDefinedAttrs != null && userDefinedAttrs.cardinality() != 0) {
        dkIterator it = userDefinedAttrs.createIterator();
        while (it.more()) {
	    DKNVPair pair = (DKNVPair) it.next();
	    ddo.setData(ddo.dataId(pair.getName()), pair.getValue());
        }
      }
    }
    return ddo;
  }

  /**
   * Fills wn from a stored WORKNODE item; iter must iterate over item type keywords for the resume
   * list.
   */
  private void processDDOForWorkNode(DKDDO ddo, DKWorkNodeICM wn, dkIterator iter) 
  throws DKException, Exception {

    wn.setACLName((String)
    ddo.getProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE")));
    DKPidICM pid = (DKPidICM) ddo.getPidObject();
    wn.setPidString(pid.pidString());
    wn.setName(_trim((String) ddo.getData(ddo.dataId("WORKNODENAME"))));
    wn.setDescription(_trim((String) ddo.getData
               (ddo.dataId("WORKNODEDESC"))));
    wn.setType(
	((Short) ddo.getData(ddo.dataId("WORKNODETYPE"))).shortValue());
    wn.setOverloadUserFunction( _trim((String) ddo.getData(
    ddo.dataId("OVERLOADFUNC"))) );
    wn.setOverloadUserDll( _trim((String) ddo.getData(
    ddo.dataId("OVERLOADDLLPATH"))) );
    wn.setEnterUserFunction( _trim((String) ddo.getData(
    ddo.dataId("ENTERFUNC"))) );
    wn.setEnterUserDll( _trim((String) ddo.getData(
    ddo.dataId("ENTERDLLPATH"))) );
    wn.setLeaveUserFunction( _trim((String) ddo.getData(
    ddo.dataId("LEAVEFUNC"))) );
    wn.setLeaveUserDll( _trim((String) ddo.getData(
    ddo.dataId("LEAVEDLLPATH"))) );
    wn.setTimeLimit(
    ((Integer) ddo.getData(ddo.dataId("MAXNODETIME"))));
    wn.setOverloadLimit(
    ((Integer) ddo.getData(ddo.dataId("OVERLOADLIMIT"))));
    short dataCount = ddo.dataCount();
    dkCollection extList = null;
    // Every non-null data item outside the fixed node attributes, WORKPACKAGE and COLLRESUMELIST
    // is kept as a user-defined value in the node's extension.
    for(short i = 1; i <= dataCount; i++) {
	Object aObject = ddo.getData(i);
	String name = ddo.getDataName(i).trim();
	if( (name.equalsIgnoreCase("WORKNODENAME") == false) &&
	    (name.equalsIgnoreCase("WORKNODEDESC")== false) &&
	    (name.equalsIgnoreCase("WORKNODETYPE") == false) &&
	    (name.equalsIgnoreCase("OVERLOADFUNC") == false) &&
	    (name.equalsIgnoreCase("OVERLOADDLLPATH") == false) &&
	    (name.equalsIgnoreCase("OVERLOADDLLPATH") == false) &&
	    (name.equalsIgnoreCase("ENTERFUNC") == false) &&
	    (name.equalsIgnoreCase("ENTERDLLPATH") == false) &&
	    (name.equalsIgnoreCase("LEAVEFUNC") == false) &&
	    (name.equalsIgnoreCase("LEAVEDLLPATH") == false) &&
	    (name.equalsIgnoreCase("MAXNODETIME") == false) &&
	    (name.equalsIgnoreCase("OVERLOADLIMIT") == false) &&
	    (name.equalsIgnoreCase("WORKPACKAGE") == false) &&
	    (name.equalsIgnoreCase("COLLRESUMELIST") == false) &&
            (aObject != null) ) {
	    DKNVPair p = new DKNVPair(name, aObject);
	    if (extList == null) extList = new DKSequentialCollection();
	    extList.addElement(p);
	 }
    }
    if (extList != null && extList.cardinality() > 0) {
      DKWorkNodeExtICM wnExt = new DKWorkNodeExtICM();
      wnExt.setUserDefinedAttrValue(extList);
      wn.setExtension(wnExt);
    }
    short rc;
    // A zero id means the item has no COLLRESUMELIST child attribute, so the node keeps no resume
    // list.
    if ((rc =ddo.dataId("CHILD", "COLLRESUMELIST")) == 0) return;
    DKChildCollection steps = (DKChildCollection) ddo.getData(rc);
    dkIterator o = steps.createIterator();
    dkCollection collList = new DKSequentialCollection();
    while (o.more()) {
	collList.addElement(getResumeFromDDO((DKDDO) o.next(), iter));
    }
    // A non-empty resume list forces type 1 regardless of the stored WORKNODETYPE, so such nodes
    // are listed as collection points.
    if (collList.cardinality()>0) {
      wn.setType(1);
      wn.setCollectionResumeList(collList);
    }
  }

  /** 
   * Lists work nodes only (collection points are excluded) 
   * @return collection of work nodes
   * @exception DKException
   * @exception Exception
   */

  public dkCollection listWorkNodesOnly() throws DKException, Exception {
     // Type 0 selects plain work nodes and type 1 collection points in the helpers below.
     return listWorkNodesOrCollPoints(0);
  }

  /** 
   * Lists collection points only.
   * @return collection of work nodes
   * @exception DKException
   * @exception Exception
   */

  public dkCollection listCollectionPointsOnly() throws DKException, Exception {
     return listWorkNodesOrCollPoints(1);
  }

  /** 
   * Lists work node names only (collection points are excluded). 
   * @return array of work nodes' names
   * @exception DKException
   * @exception Exception
   */

  public String[] listWorkNodeNamesOnly() throws DKException, Exception {
     return listWorkNodesOrCollPointNames(0);
  }

  /** 
   * Lists collection point names only.
   * @return array of collection points' names
   * @exception DKException
   * @exception Exception
   */

  public String[] listCollectionPointNamesOnly() throws DKException, Exception {
     return listWorkNodesOrCollPointNames(1);
  }

  private dkCollection listWorkNodesOrCollPoints(int type)
  throws DKException, Exception {
    if (isCached() == false) {
	// For type 1 the query becomes /WORKNODE[@WORKNODETYPE=1].
	return listWorkNodesOrCollPointsFromDS(this.QUERY_WORK_NODE_TYPE + type + this.RIGHT_PAR);
    }
    if (_isWorkNodeRetrieved == false) {
	_workNodeHT.clear();
	dkIterator iter = listWorkNodesFromDS().createIterator();
	while (iter.more()) {
	  DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
	  _workNodeHT.put(wn.getName(), wn);
	}
	_isWorkNodeRetrieved = true;
    }

    dkCollection pb = new DKSequentialCollection();
    Collection c = _workNodeHT.values();
    Iterator it = c.iterator();
    while (it.hasNext()) {
      DKWorkNodeICM wn = (DKWorkNodeICM )it.next();
      // The cached path filters by getType(), which processDDOForWorkNode sets to 1 for any node
      // with resume entries.
      if (wn.getType() == type) pb.addElement(wn);
    }
    return pb;
  }

  private String[] listWorkNodesOrCollPointNames(int type)
  throws DKException, Exception {
    if (isCached() == false) {
	return queryName(this.QUERY_WORK_NODE_TYPE + type + this.RIGHT_PAR, "WORKNODE");
    }
    if (_isWorkNodeRetrieved == false) {
	_workNodeHT.clear();
	dkIterator iter = listWorkNodesFromDS().createIterator();
	while (iter.more()) {
	  DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
	  _workNodeHT.put(wn.getName(), wn);
	}
	_isWorkNodeRetrieved = true;
    }

    // The array is sized for the whole table and then cut to the matching count. With 5 cached
    // nodes of which 2 are collection points, listing type 1 returns an array of 2.
    String[] names = new String[_workNodeHT.size()];
    int i = 0;
    Collection c = _workNodeHT.values();
    Iterator it = c.iterator();
    while (it.hasNext()) {
      DKWorkNodeICM wn = (DKWorkNodeICM )it.next();
      if (wn.getType() == type) names[i++] = wn.getName();
    }
    String[] ret = new String[i];
    System.arraycopy(names, 0, ret, 0, i);
    return ret;
  }

  private dkCollection listWorkNodesFromDS() throws DKException, Exception {
    return listWorkNodesOrCollPointsFromDS(this.QUERY_WORK_NODE);
   }

  private dkCollection listWorkNodesOrCollPointsFromDS(String query) 
  throws DKException, Exception {
    dkCollection pb = new DKSequentialCollection();
    // Keywords are listed once for all nodes returned by the query.
    dkIterator iter = _retrieveNLSKeywordsForItemTypes().createIterator();
    Vector wnDDOs = retrieveWorkNodeByProjection(query);
    for (int i = 0; i < wnDDOs.size(); i++) {
	DKDDO pid = (DKDDO) wnDDOs.elementAt(i);
	if (pid != null) {
	  DKWorkNodeICM wn = new DKWorkNodeICM();
	  processDDOForWorkNode(pid,wn, iter);
	  pb.addElement(wn);
	}
    }
    return pb;
  }

  /**
   * Adds a work list. The work list needs to have at least
   * one work node.
   * 
   * @param wl instance of work list
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKWorkListICM
   */

  public void add(DKWorkListICM wl) throws DKException, Exception {

    // createDDOForWorkList refuses a list without work nodes (4135) or with a name not found among
    // the listed work nodes (4102).
    DKDDO ddo = createDDOForWorkList(wl);
    ddo.add();
    wl.setPidString(((DKPidICM)ddo.getPidObject()).toString());
    if (isCached() == false) return;
    if (_isWorkListRetrieved == false) return;
    String key = wl.getName();
    _workListHT.put(key, wl);
  }

  /** 
   * Updates a worklist. The user can change the worklist's
   * work nodes and attributes.
   * 
   * @param wl instance of work list
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKWorkListICM
   */

  public void update(DKWorkListICM wl) throws DKException, Exception {
    // Work node names that were unresolved when the list was read carry the placeholder name and
    // cannot be written back, so they are refused with 303.
    String[] nodeNames = wl.getWorkNodeNames();
    for (int i = 0; i < nodeNames.length; i++) {
	 if (nodeNames[i].equals(UNAUTHORIZED_WORKNODE)) {
	   throw new DKUsageError(DKMessage.getMessage(303), 303);
	 }
    }

    // the work list is replaced by deleting and re-adding it; the new item is built first,
    // so a refused work list leaves the stored one in place
    DKDDO ddo = createDDOForWorkList(wl);
    this.delWorkList(wl.getName());
    ddo.add();
    // the pid string of wl is set from the newly created item.
    wl.setPidString(((DKPidICM)ddo.getPidObject()).toString());

    if (isCached() == false) return;
    if (_isWorkListRetrieved == false) return;
    String key = wl.getName();
    _workListHT.remove(key);
    _workListHT.put(key, wl);
  }

  /**
   * Deletes a work list with the specified name.
   * 
   * @param wlname work list name
   * @exception DKException
   * @exception Exception
   */

  public void delWorkList(String wlname) throws DKException, Exception {
    // Unlike the process and work node deletes, failures here propagate unchanged.
    DKPidICM pid = retrievePid("/WORKLIST[@WORKLISTNAME=\"" + _quoteLiteral(wlname) + "\"]");
    DKDDO ddo = new DKDDO(_ds, pid);
    ddo.del();
    if (isCached() == false) return;
    if (_isWorkListRetrieved == false) return;
    _workListHT.remove(wlname);
  }

  /**
   * Retrieves the definition of the named worklist. You may
   * view the worklist's name, description, work nodes, and
   * associated tools.
   * 
   * @param wlname work list name
   * @return the work list, or null if it is not found
   * @exception DKException
   * @exception Exception
   * @see com.ibm.mm.sdk.common.DKWorkListICM
   */

  public DKWorkListICM retrieveWorkList(String wlname) 
  throws DKException, Exception {
    if (isCached() == false) {
	// Work nodes are listed so the stored WORKNODEITEMID values can be turned back into node
	// names.
	dkIterator iter = listWorkNodes().createIterator();
	String query = "/WORKLIST[@WORKLISTNAME=\"" + _quoteLiteral(wlname) + "\"]";
	DKDDO ddo = retrieveDDO(query);
	if (ddo == null) return null;  // the work list no longer exists
	DKWorkListICM wl = new DKWorkListICM();
	processDDOForWorkList(ddo, wl, iter);
        return wl;
    } 

    if (_isWorkListRetrieved == false) listWorkLists();
    DKWorkListICM wl = (DKWorkListICM) _workListHT.get(wlname);
    if (wl == null) {
	// it might be refreshed
	clearWorkListCache();
	listWorkLists();
	wl = (DKWorkListICM) _workListHT.get(wlname);
    }
    return wl;
  }

  /** 
   * Lists all defined worklist names. 
   * <pre>
   *
   * Note: this method should not be used if there are a large number of work lists
   * in the system. In that case, use <code>listWorkLists()</code> to get a 
   * collection of work lists.
   * </pre>
   * 
   * @return array of worklist names
   * @exception DKException
   * @exception Exception
   *
   * @see #listWorkLists()
   */

  public String[] listWorkListNames() throws DKException, Exception {
    if (isCached() == false) {
	// Without caching, WORKLISTNAME is collected from each result.
	return queryName(this.QUERY_WL, "WORKLIST");
    }
    if (_isWorkListRetrieved == false) {
	_workListHT.clear();
	dkIterator iter = listWorkListsFromDS().createIterator();
	while (iter.more()) {
	 DKWorkListICM wl = (DKWorkListICM) iter.next();
	 _workListHT.put(wl.getName(), wl);
	}
	_isWorkListRetrieved = true;
    }

    String[] names = new String[_workListHT.size()];
    Enumeration keys = _workListHT.keys();
    int i = 0;
    while (keys.hasMoreElements()) {
	 String wl = (String) keys.nextElement();
	 names[i++] = wl;
    }
    return names;
  }


  /** 
   * Lists all defined worklists. 
   * 
   * @return collection of work lists
   * @exception DKException
   * @exception Exception
   *
   * @see com.ibm.mm.sdk.common.DKWorkListICM
   */

  public dkCollection listWorkLists() throws DKException, Exception {
    if (isCached() == false) {
	return listWorkListsFromDS();
    }
    if (_isWorkListRetrieved == false) {
	_workListHT.clear();
	dkIterator iter = listWorkListsFromDS().createIterator();
	while (iter.more()) {
	 DKWorkListICM wl = (DKWorkListICM) iter.next();
	 _workListHT.put(wl.getName(), wl);
	}
	_isWorkListRetrieved = true;
    }

    dkCollection pb = new DKSequentialCollection();
    Collection c = _workListHT.values();
    Iterator it = c.iterator();
    while (it.hasNext()) {
	 DKWorkListICM wl = (DKWorkListICM) it.next();
	 pb.addElement(wl);
    }
    return pb;
  }

  /**
   * Reads every WORKLIST item; one work node iterator serves the node lookups of all lists.
   */
  private dkCollection listWorkListsFromDS() 
  throws DKException, Exception {
    dkIterator iter = listWorkNodes().createIterator();
    String query = this.QUERY_WL;
    dkCollection pb = new DKSequentialCollection();
    Vector ddos = query(query);
    for (int i = 0; i < ddos.size(); i++) {
      DKDDO ddo = (DKDDO) ddos.elementAt(i);
      DKWorkListICM wl = new DKWorkListICM();
      processDDOForWorkList(ddo, wl, iter);
      pb.addElement(wl);
    }
    return pb;
  }

  /**
   * Builds an unsaved WORKLIST item from wl. The filters and selection order are stored as Short
   * values and the result size as an Integer.
   */
  private DKDDO createDDOForWorkList(DKWorkListICM wl) 
  throws DKException, Exception {
    DKDDO ddo = _ds.createDDO("WORKLIST", 0);
    short dataCount = ddo.dataCount();
    for (short j = 1; j <= dataCount; j++) {
	String name = ddo.getDataName(j);
	if (DEBUG1) {
	    System.out.println("work list attr name " + j + " = " + name);
	}
    }
    ddo.setProperty(ddo.propertyId(
	"SYSROOTATTRS.ACLCODE"),
	wl.getACLName());
    ddo.setData(ddo.dataId("WORKLISTNAME"), wl.getName());
    ddo.setData(ddo.dataId("WORKLISTDESC"), wl.getDescription());
    ddo.setData(ddo.dataId("RETURNSIZE"), 
    		new Integer(wl.getMaxResult()));
    ddo.setData(ddo.dataId("SELECTIONORDER"),
		new Short((short) wl.getSelectionOrder()));
    ddo.setData(ddo.dataId("SUSPENDEDFILTER"),
		new Short((short) wl.getSelectionFilterOnSuspend()));
    ddo.setData(ddo.dataId("NOTIFIEDFILTER"),
		new Short((short) wl.getSelectionFilterOnNotify()));
    ddo.setData(ddo.dataId("ASSIGNEDFILTER"),
		new Short((short) wl.getSelectionFilterOnOwner()));

    String[] names = wl.getWorkNodeNames();
    if (names != null && names.length > 0) {
	   DKChildCollection cc = new DKChildCollection();
	   DKDDO childDDO = null;
	   String childName = "";
	   dkIterator o = listWorkNodes().createIterator();
	   // Children carry their 1-based position: names Scan and Review give WORKNODEORDER 1 and 2.
	   short order = 1;
	   for (int i = 0; i < names.length; i++) {
	     childDDO = this.makeWorkNodeDDO(names[i], o, order);
	     if (childDDO == null)
	       throw new DKException(DKMessageICM.getMessage(4102), 4102);
	     childName = childDDO.getObjectType();
	     cc.addElement(childDDO);
	     order++;
	   }
	   // The CHILD attribute is addressed by the object type of the last child made, and
	   // makeWorkNodeDDO1 always creates it as WORKLISTNODES.
	   ddo.setData(ddo.dataId("CHILD", childName),
	   cc);
    } else {
	 throw new DKException(DKMessageICM.getMessage(4135), 4135);
    }
    return ddo;
  }

  /**
   * Fills wl from a stored WORKLIST item; iter must iterate over the listed work nodes.
   */
  private void processDDOForWorkList(DKDDO ddo, DKWorkListICM wl, dkIterator iter) 
  throws DKException, Exception {

    Object pidO = null;
    wl.setACLName((String)
    ddo.getProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE")));
    DKPidICM pid = (DKPidICM)ddo.getPidObject();
    wl.setPidString(pid.pidString());
    wl.setName(_trim((String) ddo.getData(
	       ddo.dataId("WORKLISTNAME"))));
    wl.setDescription(_trim((String) ddo.getData
	       (ddo.dataId("WORKLISTDESC"))));
    wl.setSelectionOrder(
     		     ((Short) ddo.getData
		     (ddo.dataId("SELECTIONORDER"))).shortValue());
    wl.setSelectionFilterOnSuspend(
     		     ((Short) ddo.getData
		     (ddo.dataId("SUSPENDEDFILTER"))).shortValue());
    wl.setSelectionFilterOnNotify(
     		     ((Short) ddo.getData
		     (ddo.dataId("NOTIFIEDFILTER"))).shortValue());
    wl.setSelectionFilterOnOwner(
     		     ((Short) ddo.getData
		     (ddo.dataId("ASSIGNEDFILTER"))).shortValue());
    wl.setMaxResult( (Integer) ddo.getData
	       (ddo.dataId("RETURNSIZE")));
    dkIterator o = 
    ((DKChildCollection) ddo.getData(
    ddo.dataId("CHILD", "WORKLISTNODES"))).createIterator();
    Vector nV = new Vector();
    String name = null;
    while (o.more()) {
	DKDDOBase childDDO = (DKDDO) o.next();
	// Each child's WORKNODEITEMID is trimmed and mapped to a node name; unresolved ids come back
	// as the placeholder name.
	String itemid = _trim((String) childDDO.getData
		      (childDDO.dataId("WORKNODEITEMID")));
	name = getWorkNodeName(itemid, iter);
        if (name != null)
	   nV.addElement(name);
    }
    int wNodesCnt = nV.size();
    String[] nodes = new String[wNodesCnt];
    for (int j=0; j< wNodesCnt; j++)
	nodes[j] = (String) nV.elementAt(j);
    // Node names keep the order of the child collection.
    wl.setWorkNodeNames(nodes);
  }


  /**
   * Finds the work node whose pid item id equals wnITID. With caching on, a null result leads to
   * one lookup against a reloaded work node list.
   */
  private DKWorkNodeICM getWorkNode(String wnITID, dkIterator iter) throws DKException, Exception {
    if (isCached() == false) {
	return getWorkNode1(wnITID, iter);
    }
    DKWorkNodeICM wn = getWorkNode1(wnITID, iter);
    if (wn != null) {
	return wn;
    } else {
	clearWorkNodeCache();
	return getWorkNode1(wnITID, listWorkNodes().createIterator());
    }
  }

  private DKWorkNodeICM getWorkNode1(String wnITID, dkIterator iter) 
  throws DKException, Exception {
   // Both sides are trimmed, so padding on either id does not prevent a match.
   iter.reset();
   while (iter.more()) {
       DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
       String pidString = wn.getPidString();
       String itemIDWN = (new DKPidICM(pidString)).getItemId();   
       if ((itemIDWN.trim()).equals(wnITID.trim())) 
         return wn;
   }
   // a work node that is not listed (e.g. not authorized) gets
   // the unauthorized work node name
   DKWorkNodeICM unknowNode = new DKWorkNodeICM(); 
   unknowNode.setName(UNAUTHORIZED_WORKNODE);
   return unknowNode;
  }


  /**
   * Creates the WORKLISTNODES child for one node name, or returns null when no listed node has
   * that name. With caching on, one reload is tried first.
   */
  private DKDDO makeWorkNodeDDO(String wnName, 
  dkIterator iter, short order) throws DKException, Exception {
    if (isCached() == false) {
	return makeWorkNodeDDO1(wnName, iter, order);
    }
    DKDDO wnDDO = makeWorkNodeDDO1(wnName, iter, order);
    if (wnDDO != null) {
	return wnDDO;
    } else {
	clearWorkNodeCache();
	return makeWorkNodeDDO1(wnName, listWorkNodes().createIterator(), order);
    }
  }

  private DKDDO makeWorkNodeDDO1(String wnName, dkIterator iter, short order) throws DKException, Exception {
   iter.reset();
   while (iter.more()) {
     DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
     if (wnName.equals(wn.getName())) {
        String pidString = wn.getPidString();
	String wnITID = (new DKPidICM(pidString)).getItemId();   
	DKDDO wnDDO = _createChildDDO("WORKLIST", "WORKLISTNODES");
	wnDDO.setData(wnDDO.dataId("WORKNODEITEMID"),
		     wnITID);
        wnDDO.setData(wnDDO.dataId("WORKNODEORDER"),
                     new Short(order));
	return wnDDO;
     }
   }
   return null;
  }

  /**
   * Maps a node name to the item id in its pid string. The result is null when no listed node has
   * that name, after one reload when caching is on.
   */
  private String getWNItemID(String wnName, dkIterator iter) throws DKException, Exception {
    if (isCached() == false) {
	return getWNItemID1(wnName, iter);
    }
    String itemID = getWNItemID1(wnName, iter);
    if (itemID != null) {
	return itemID;
    } else {
	clearWorkNodeCache();
	return getWNItemID1(wnName, listWorkNodes().createIterator());
    }
  }

  private String getWNItemID1(String wnName, dkIterator iter) throws DKException, Exception {
   iter.reset();
   while (iter.more()) {
     DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
     if (wnName.equals(wn.getName())) {
       String pidString = wn.getPidString();
       String itemIDWN = (new DKPidICM(pidString)).getItemId();   
       return itemIDWN;
     }
   }
   return null;
  }

  /**
   * Maps an item id to a node name; getWorkNodeName1 answers the placeholder name rather than null
   * when nothing matches.
   */
  private String getWorkNodeName(String ITID, dkIterator iter) 
  throws DKException, Exception {
    if (isCached() == false) {
	return getWorkNodeName1(ITID, iter);
    }
    String wnName = getWorkNodeName1(ITID, iter);
    if (wnName != null) {
	return wnName;
    } else {
	clearWorkNodeCache();
	return getWorkNodeName1(ITID, listWorkNodes().createIterator());
    }
  }

  private String getWorkNodeName1(String ITID, dkIterator iter) 
  throws DKException, Exception {
   iter.reset();
   while (iter.more()) {
     DKWorkNodeICM wn = (DKWorkNodeICM) iter.next();
     String pid = (wn.getPidString());
     DKPidICM pidp = new DKPidICM(pid);
     String curITID = pidp.getItemId();
     if (ITID.equals(curITID)) {
       return wn.getName();
     }
   }
   // a work node that is not listed (e.g. not authorized) gets
   // the unauthorized work node name
   return UNAUTHORIZED_WORKNODE;
  }

  /**
   * Child DDOs can only be made through one of three datastore classes; for any other datastore,
   * null is returned.
   */
  private DKDDO _createChildDDO(String rootName, String childName) 
  throws DKException, Exception {
    if (_ds instanceof DKDatastoreICM)
               return ((DKDatastoreICM)_ds).createChildDDO(rootName, childName);
    if (_ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM)
               return ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).createChildDDO(rootName, childName);
    if (_ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM)
               return ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).createChildDDO(rootName, childName);
    return null;
  }
  /**
   * Checks out the item through whichever of the three datastore classes _ds is; for another
   * datastore nothing happens.
   */
  private void _checkOut(DKDDO ddo) throws DKException, Exception {
    if (_ds instanceof DKDatastoreICM)
               ((DKDatastoreICM)_ds).checkOut(ddo);
    if (_ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM)
               ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).checkOut(ddo);
    if (_ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM)
               ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).checkOut(ddo);
  }
  private void _checkIn(DKDDO ddo) throws DKException, Exception {
    // check-in is no longer performed
  }
  /**
   * Evaluates the query and returns the pid of the first non-null result, or null when there is
   * none.
   */
  private DKPidICM retrievePid(String query) throws DKException, Exception {
    DKNVPair options[] = new DKNVPair[2];
    options[0] = new
    DKNVPair("RETRIEVE_OPTION", new Integer(32));
    options[1] = new DKNVPair("End", null);

    Object res = _ds.evaluate(query, (short) 7, options);
    dkIterator iter;
    DKSequentialCollection dc = (DKResults) res;
    if (dc != null) {
	iter = dc.createIterator();
	DKDDO ddo = null;
	while (iter.more()) {
	 ddo = (DKDDO) iter.next();
	 if (ddo == null) continue;
	 return (DKPidICM) ddo.getPidObject();
	}
    }
    return null;
  }

  /**
   * Projects all WORKNODE attributes plus all COLLRESUMELIST child attributes, so
   * processDDOForWorkNode can read the resume list. Every result, including a null one, is
   * returned.
   */
  private Vector retrieveWorkNodeByProjection(String query) throws DKException, Exception {
    DKNVPair prj[] = new DKNVPair[1];
    dkCollection attrs = new DKSequentialCollection();
    attrs.addElement("DK_ICM_ALL_ATTRS");
    attrs.addElement("COLLRESUMELIST/DK_ICM_ALL_ATTRS");
    prj[0] = new DKNVPair("WORKNODE", attrs);
    DKNVPair options[] = new DKNVPair[3];
    options[0] = new DKNVPair("PROJECTION_LIST", prj);
    options[1] = new
    DKNVPair("RETRIEVE_OPTION", new Integer(32));
    options[2] = new DKNVPair("End", null);

    dkIterator iter = ((dkCollection)_ds.evaluate(query, (short) 7, options)).createIterator();
    Vector ddos = new Vector();
    while (iter.more()) {
      ddos.addElement(iter.next());
    }
    return ddos;
  }

  /**
   * Collects the pid of every non-null result.
   */
  private Vector retrievePids(String query) throws DKException, Exception {
    DKNVPair options[] = new DKNVPair[2];
    options[0] = new
    DKNVPair("RETRIEVE_OPTION", new Integer(32));
    options[1] = new DKNVPair("End", null);

    DKSequentialCollection dc = (DKResults) _ds.evaluate(query, (short) 7, options);
    Vector pidV = new Vector();
    if (dc != null) {
	dkIterator iter = dc.createIterator();
	DKDDO ddo = null;
	while (iter.more()) {
	 ddo = (DKDDO) iter.next();
	 if (ddo != null) {
	    pidV.addElement((DKPidICM) ddo.getPidObject());
	 }
	}
    }
    return pidV;
  }

  /**
   * Returns the first result of query, or null when there is none.
   */
  private DKDDO retrieveDDO(String query) throws DKException, Exception {
    Vector ddos = query(query);
    if (ddos == null || ddos.size() == 0) {
	return null;
    } else {
	return (DKDDO) ddos.elementAt(0);
    }
  }

  /**
   * Evaluates the query and keeps each non-null result DDO, in result order.
   */
  private Vector query(String query) throws DKException, Exception {
    DKNVPair options[] = new DKNVPair[2];
    options[0] = new
    DKNVPair("RETRIEVE_OPTION", new Integer(32));
    options[1] = new DKNVPair("End", null);

    DKSequentialCollection dc = (DKResults) _ds.evaluate(query, (short) 7, options);
    Vector ddoV = new Vector();
    if (dc != null) {
	dkIterator iter = dc.createIterator();
	DKDDO ddo = null;
	while (iter.more()) {
	 ddo = (DKDDO) iter.next();
	 if (ddo != null) {
	    ddoV.add(ddo);
	 }
	}
    }
    return ddoV;
  }

  /**
   * From each result, collects the first non-null data item named elementName plus NAME, trimmed;
   * results without it are skipped. Example: elementName WORKLIST reads WORKLISTNAME.
   */
  private String[] queryName(String query, String elementName)
  throws DKException, Exception {
    DKNVPair prj[] = new DKNVPair[1];
    dkCollection attrs = new DKSequentialCollection();
    attrs.addElement(elementName + "NAME");
    prj[0] = new DKNVPair(elementName, attrs);
    DKNVPair options[] = new DKNVPair[3];
    options[0] = new DKNVPair("PROJECTION_LIST", prj);
    options[1] = new
    DKNVPair("RETRIEVE_OPTION", new Integer(32));
    options[2] = new DKNVPair("End", null);

    DKSequentialCollection dc = (DKResults) _ds.evaluate(query, (short) 7, null);
    Vector ddoV = new Vector();
    if (dc != null) {
	dkIterator iter = dc.createIterator();
	DKDDOBase ddo = null;
	while (iter.more()) {
	 ddo = (DKDDO) iter.next();
	 if ((ddo != null)) {
	    short dataCount = ddo.dataCount();
	    for(short i = 1; i <= dataCount; i++) {
	      Object aObject = ddo.getData(i);
	      String name = ddo.getDataName(i).trim();
	      if (name.equalsIgnoreCase(elementName + "NAME") &&
		  aObject != null) {
		  ddoV.addElement(((String) aObject).trim()); 
		  break;
	      }
	    }
	 }
	}
    }
    int cnt = ddoV.size();
    String[] pidStr = new String[cnt];
    for (int j = 0; j < cnt; j++) {
	pidStr[j] = (String) ddoV.elementAt(j);
    }
    return pidStr;
  }

  /**
   * Doubles each double quote so the value can sit inside a double-quoted query literal: a"b
   * becomes a""b. null is returned as null.
   */
  private String _quoteLiteral(String s) {
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
	char c = s.charAt(i);
	sb.append(c);
	if (c == '"') sb.append('"');
    }
    return sb.toString();
  }

  /**
   * Trims the value and passes null through, so absent stored values stay null.
   */
  private String _trim(String s) {
    if (s !=null) {
	return s.trim();
    } else {
      return s;
    }
  }
  /**
   * Removes elements at the iterator position until the collection is empty.
   */
  private void removeAllElementsFromCollection(dkCollection dropC)
  throws DKException {
    if (dropC.cardinality() == 0) return;
    DKSequentialIterator dropIter =
    (DKSequentialIterator) dropC.createIterator();
    dropIter.setToFirst();
    Object obj = dropIter.at();
    while (obj != null) {
	dropC.removeElementAt(dropIter);
        if (dropC.cardinality() == 0) break;  //break otherwise couldn't find next
  	obj = dropIter.at();
    }
  }

  /**
   * For each target, the scan restarts at the first element and compares by object identity. After
   * a removal the iterator is moved back and then forward before reading again; if it cannot move
   * forward, the scan for that target ends.
   */
  private void removeElementsFromCollection(
  dkCollection dropC, Vector dropV)
  throws DKException {
    if (dropC.cardinality() == 0) return;
    DKSequentialIterator dropIter =
    (DKSequentialIterator) dropC.createIterator();
    int cnt = dropV.size();
    DKDDO target;
    for (int i = 0; i < cnt; i++) {
	 target = (DKDDO) dropV.elementAt(i);
	 dropIter.setToFirst();
	 DKDDO o = (DKDDO) dropIter.at();
	 while (o != null) {
	   if (o == target) {
	     dropC.removeElementAt(dropIter);
	     dropIter.setToPrevious();
	     if (dropIter.setToNext()) 
	       o = (DKDDO) dropIter.at();
	     else 
	       break;
	   } else {
	     if (dropIter.setToNext())
	       o = (DKDDO) dropIter.at();
	     else 
	       break;
	   }
	 }
    }
  }

  
  /**
   * Retrieves the NLS keywords of the item types.
   */
   public dkCollection _retrieveNLSKeywordsForItemTypes() 
   throws DKException, Exception {
     // Always reads the keywords from the datastore; no copy is kept here.
     return _retrieveNLSKeywordsForItemTypesFromDS();
  }

  public dkCollection _retrieveNLSKeywordsForItemTypesFromDS() 
  throws DKException, Exception {
    // The default language code and the PDSAdminICM extension are fetched on first use and kept
    // for later calls.
    if (_langCode == null) {
	_langCode = ((DKDatastoreAdminICM)_ds.datastoreDef().datastoreAdmin()).getDefaultLanguageCode(); 

    }
    if (_adm == null) {
	_adm = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
    }
    return _adm.listNLSKeywords(_langCode, (short) 2);
}

  /**
   * Returns the name given to work nodes that are not found among
   * the listed work nodes, for example because of authorization.
   */
   public String getUnauthorizedWorkNodeName() {
    return UNAUTHORIZED_WORKNODE;
  }
  /**
   * Clear the process cache. Should be called when caching is used and 
   * the processes are modified by a different work node manager connected 
   * to the same database.
   */
   public void clearProcessCache() {
    _processHT.clear();
    _isProcessRetrieved = false;
    // Dropping the work node cache too means the next process listing rebuilds steps against
    // freshly listed nodes.
    clearWorkNodeCache();
  }

  /**
   * Clear the work node cache. Should be called when caching is used and 
   * the work nodes are modified by a different work node manager connected 
   * to the same database.
   */
   public void clearWorkNodeCache() {
    _workNodeHT.clear();
    _isWorkNodeRetrieved = false;
  }
  /**
   * Clear the work list cache. Should be called when caching is used and 
   * the work list are modified by a different work node manager connected 
   * to the same database.
   */
   public void clearWorkListCache() {
    _workListHT.clear();
    _isWorkListRetrieved = false;
  }
  /**
   * Clear the item type cache. Should be called when caching is used and 
   * the item type are modified by a different work node manager connected 
   * to the same database.
   */
   public void clearItemTypeCache() {
     // Only resets the flag and empties _itColl; any failure while emptying it is ignored.
     _isItemTypeRetrieved = false;
     try {    
        _itColl.removeAllElements();
     } catch(Exception ex) {
     }
  }

  /**
   * Caching is decided on each call by datastore option 71: Integer 1 turns it on and 0 turns it
   * off. A non-Integer gives 313 and any other number gives 314.
   */
  private boolean isCached() throws DKException, Exception {
    Object o = _ds.getOption(71);
    if (! (o instanceof Integer)) 
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    int opt = ((Integer) o).intValue();
    if ((opt != 1) && (opt != 0)) {
       throw new DKUsageError(DKMessage.getMessage(314), 314);
    }
    return (opt == 1)? true : false;
  }
  

  /**
   * Set once by the constructor; every query and write goes through it.
   */
  private dkDatastore _ds = null;
  /**
   * Datastore definition, fetched lazily and used by the user-defined attribute methods.
   */
  private dkDatastoreDef _dsDef = null; 
  private PDSAdminICM _adm = null;
  private String _langCode = null;
  /**
   * Trace switches; when set, helpers print attribute names and child counts to standard output.
   */
  private boolean DEBUG1 = false;
  private boolean DEBUG2 = false;

  private final static String QUERY_WORK_NODE  = "/WORKNODE";
  private final static String QUERY_PROCESS    = "/ROUTINGPROCESS";
  private final static String QUERY_WL         = "/WORKLIST";
  /**
   * Completed as QUERY_WORK_NODE_TYPE + type + RIGHT_PAR to select the nodes of one type.
   */
  private final static String QUERY_WORK_NODE_TYPE =
  "/WORKNODE[@WORKNODETYPE=";

  private final static String RIGHT_PAR = "]";

  /**
   * Each flag is true only while its table holds every stored item of that kind. Adds and updates
   * patch a table only while its flag is true.
   */
  private boolean _isWorkNodeRetrieved = false;
  private boolean _isProcessRetrieved  = false;
  private boolean _isWorkListRetrieved = false;
  private boolean _isItemTypeRetrieved = false;
  /**
   * Caches keyed by name, used only when isCached() is true.
   */
  private Hashtable _workNodeHT  = new Hashtable();
  private Hashtable _processHT   = new Hashtable();
  private Hashtable _workListHT  = new Hashtable();
  /**
   * Emptied by clearItemTypeCache.
   */
  private dkCollection   _itColl = new DKSequentialCollection();

  /**
   * Name given to work nodes that cannot be resolved from the listed nodes. add(DKWorkNodeICM)
   * refuses it as a node name, and process and work list updates refuse entries that carry it.
   */
  private String UNAUTHORIZED_WORKNODE  = "********";
  
}
