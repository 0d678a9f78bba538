/*
 * Creates, updates, deletes and lists document routing definitions: processes with their route
 * steps and diagram, work nodes with collection resume lists and container data, work lists, and
 * workflow actions and action lists. Process, work node and work list objects are converted to and
 * from DDOs of the ROUTINGPROCESS, WORKNODE and WORKLIST item types, which are queried through the
 * datastore's evaluate call. Adds build a new DDO. Updates decode the stored DDO as a baseline,
 * write only what changed, check the item out, and check it in again only if the write fails. The
 * library server version read in the constructor turns the 8.3-only attributes on or off
 * throughout. When datastore option 71 is 1, name-keyed hashtables and vectors with "retrieved"
 * flags serve as caches, and the clear methods reset them.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;
import com.ibm.mm.sdk.internal.PWFMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.PWFMgmtImpICM;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>DKDocRoutingServiceMgmtICM</code> class provides methods to create, update, delete and list
 * document routing definitions: processes, work nodes, work lists, workflow actions and workflow action lists.
 *
 * <p>When caching is enabled on the datastore, retrieved definitions are kept in memory and later
 * calls are answered from the cache. Changes made through other connections are not reflected
 * automatically; use {@link #clearProcessCache()}, {@link #clearWorkNodeCache()},
 * {@link #clearWorkListCache()}, {@link #clearActionCache()}, {@link #clearActionListCache()}
 * or {@link #clearItemTypeCache()} to resynchronize.</p>
 */
public class DKDocRoutingServiceMgmtICM implements Serializable{

	/**
	 * Creates the administration object for the given datastore.
	 *
	 * @param ds the datastore object.
	 */
	public DKDocRoutingServiceMgmtICM(dkDatastore ds) {
		// The datastore is stored before anything that can throw, so every other method can still
		// use it even if the rest of initialization fails and the exception is swallowed below.
		_ds = ds; 
		try {
			// The connection handle supplies the library server version string, which decides
			// whether the 8.3 attribute set (long descriptions, states, diagrams, decision rules,
			// container data, action lists) is used by the rest of the class.
			PConnectHandleICM handle = (PConnectHandleICM) ds.handle("DSICM").handle(); 
			String version = handle.getLSVersion();
			// A null version, or one whose first three characters equal "8.2" ignoring case,
			// selects 8.2; any other string, such as "8.3.0", selects 8.3. A string shorter than
			// three characters makes substring throw, which is caught below and leaves _lsVersion
			// as "", so no 8.3 branch runs.
			if (version == null  )
				_lsVersion = LS_VERSION_82;
			else if ( version.substring(0,3).equalsIgnoreCase(LS_VERSION_82) )
				_lsVersion = LS_VERSION_82;
			else
				_lsVersion = LS_VERSION_83;
			// The workflow management extension is cast to the implementation class that matches
			// the datastore flavour: server, client/server, or otherwise client. Action list names
			// and ids and all workflow action calls go through it.
			if( _wfMgmt == null) {
				if ( _ds instanceof com.ibm.mm.sdk.server.DKDatastoreICM ) 
					_wfMgmt = (PWFMgmtImpICM) _ds.getExtension("PWFMgmtICM");
				else if ( _ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM ) 
					_wfMgmt = (com.ibm.mm.sdk.cs.PWFMgmtImpICM) _ds.getExtension("PWFMgmtICM"); 
				else 
					_wfMgmt = (com.ibm.mm.sdk.client.PWFMgmtImpICM) _ds.getExtension("PWFMgmtICM");
			}
			// The routing service extension is only obtained for datastores whose type is "ICM".
			// Otherwise _docImp stays null, and verifyDPExpression would then fail with a
			// NullPointerException.
			if (_ds.datastoreType().equals("ICM")) {
				_docImp = (PDocRoutingServiceICM) ds.getExtension("PDocRoutingServiceICM");
			}
		}
		catch (DKException dke) {
			// initialization failures are ignored
		}
		catch (Exception err) {
			// initialization failures are ignored
		}
	}

	/**
	 * Returns the datastore associated with this object.
	 *
	 * @return the datastore.
	 */
	public dkDatastore getDatastore() {
		return _ds;
	}

	/**
	 * Adds a process definition to the datastore and sets its pid and last changed time.
	 *
	 * @param  process the process to add.
	 * @exception   DKException if the datastore reports an error.
	 * @exception   Exception  for all other errors.
	 */	 
	public void add( DKProcessICM process ) throws DKException, Exception {
		// On 8.3 servers state, diagram and route must agree; the five rejected combinations leave
		// only state 0 with a diagram and no route, state 1 with a route (with or without a
		// diagram), or any other state value. Anything else is usage error 303 before the server
		// is contacted.
		if( _lsVersion == LS_VERSION_83 && ((process.getState()==0 && process.getDiagramDefinition()==null && process.getRoute()==null) ||
			(process.getState()==0 && process.getDiagramDefinition()==null && process.getRoute()!=null) ||
			(process.getState()==0 && process.getDiagramDefinition()!=null && process.getRoute()!=null) ||
			(process.getState()==1 && process.getDiagramDefinition()==null && process.getRoute()==null) ||
			(process.getState()==1 && process.getDiagramDefinition()!=null && process.getRoute()==null)) )
			throw new DKUsageError(DKMessage.getMessage(303), 303);
					
		// The route is copied into a Vector so that the checkRoute validators can index entries
		// and compare every pair. A process without a route collection skips validation.
		dkCollection c = process.getRoute(); 
		if ( c!= null )
		{
			dkIterator iter    = c.createIterator();
			Vector     routeV  = new Vector();
			while (iter.more())
			{
				DKRouteListEntryICM step = (DKRouteListEntryICM) iter.next();
				routeV.addElement(step);
			}
			// checkRoute throws on the first rule the route breaks, so nothing is written for an
			// invalid route.
			checkRoute(routeV);
		}

		// createDDOForProcess also rejects an empty name and a route collection that is present
		// but empty, and it resolves every route node name to a work node item id.
		DKDDO ddo = createDDOForProcess(process);
		// After add() the DDO holds the server-assigned pid, whose string form is stored on the
		// caller's process object.
		ddo.add();
		DKPidICM pid = (DKPidICM) ddo.getPidObject();
		process.setPidString(pid.toString());
		// The DDO is retrieved again so that the server-maintained SYSROOTATTRS.LASTCHANGEDTS can
		// be copied onto the process as a DKTimestamp.
		ddo.retrieve();
		Timestamp ts = (Timestamp) ddo.getPropertyByName("SYSROOTATTRS.LASTCHANGEDTS");
		DKTimestamp tss = getTimestamp(ts);
		process.setLastChangedTime(tss);
		// The process is cached only when caching is on. It goes into both the full-object table
		// and the name/state table under its name, and replaces any entry with the same name.
		if ( !isCached() ) return;
		String pName = process.getName();
		_processHT.put( pName , process );
		_processNameHT.put( pName , process );
	}

	/**
	 * Validates a decision point expression.
	 *
	 * @param whereClause the expression to validate.
	 * @return the result of the validation.
	 */
	public String verifyDPExpression(String whereClause) throws DKException, Exception
	{
		// The expression is handed unchanged to the routing service extension's SQL validation,
		// and its result string is returned as is.
		return _docImp.validateSQL(whereClause); 	
	}
	
	/**
	 * Updates a process definition in the datastore. When caching is enabled the cached process is replaced.
	 *
	 * @param  process the process to update.
	 * @exception   DKException if the datastore reports an error.
	 * @exception   Exception  for all other errors.
	 */	 	 
	public void update( DKProcessICM process ) throws DKException, Exception {
		// The same 8.3 rule as in add: the five listed state, diagram and route combinations are
		// refused with 303.
		if( _lsVersion == LS_VERSION_83 && ((process.getState()==0 && process.getDiagramDefinition()==null && process.getRoute()==null) ||
			(process.getState()==0 && process.getDiagramDefinition()==null && process.getRoute()!=null) ||
			(process.getState()==0 && process.getDiagramDefinition()!=null && process.getRoute()!=null) ||
			(process.getState()==1 && process.getDiagramDefinition()==null && process.getRoute()==null) ||
			(process.getState()==1 && process.getDiagramDefinition()!=null && process.getRoute()==null)) )
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		
		dkCollection c = process.getRoute(); 
		if ( c != null ) 
		{
			dkIterator iter    = c.createIterator();
			Vector     routeV  = new Vector();
			while (iter.more())
			{
				DKRouteListEntryICM step = (DKRouteListEntryICM) iter.next();
				// A step whose from or to node is the placeholder name (a work node this user
				// could not read, see getWorkNode1) is refused with 303. Such a step cannot be
				// mapped back to a real work node item id.
				if ( step.getFrom().equals(UNAUTHORIZED_WORKNODE) ||
				     step.getTo().equals(UNAUTHORIZED_WORKNODE) )
				{
					throw new DKUsageError(DKMessage.getMessage(303), 303);
				}
				routeV.addElement(step);
			}
			checkRoute(routeV);
		}
		
		// The stored process is found by name, with quotes in the name doubled by _escapeLiteral.
		// When no process has that name the method returns without error and without changing the
		// cache.
		DKDDO ddo = retrieveDDO("/ROUTINGPROCESS[@PROCESSNAME=\""+_escapeLiteral(process.getName())+"\"]");
		if (ddo == null) return;
		
		// updateDDO decodes the stored DDO as a baseline, sets only the attributes that differ,
		// and reconciles the ROUTINGSTEPS and PROCESSDIAG children in memory.
		updateDDO(ddo, process);
		
		// explicit check out
		_checkOut(ddo);

		// The write uses update option 8192. If it throws a DKException the item is checked in
		// again before rethrowing, so a failed update does not leave it checked out. The success
		// path makes no explicit check-in here.
		try {
			ddo.update(8192);
			// The item is retrieved again after the write so that the new last-changed timestamp
			// can be copied to the process.
			ddo.retrieve();
			Timestamp ts = (Timestamp) ddo.getPropertyByName("SYSROOTATTRS.LASTCHANGEDTS");
			DKTimestamp tss = getTimestamp(ts);
			process.setLastChangedTime(tss);

		}
		catch (DKException dke) {
			//explicit check in
			_checkIn(ddo);
			throw dke;

		}
		// With caching on, both process tables are updated under the process's current name. The
		// object passed in becomes the cached copy.
		if ( !isCached() ) return;
		String pName = process.getName();
		if ( _processHT.get(pName) != null )
			_processHT.remove(pName);
		_processHT.put( pName , process );
		if ( _processNameHT.get(pName) != null )
			_processNameHT.remove(pName);
		_processNameHT.put( pName , process );
   }
	
	/**
	 * Deletes a process definition from the datastore.
	 *
	 * @param  processName the name of the process to delete.
	 * @exception   DKException 4100 if the process does not exist, 4133 if the server refuses the deletion.
	 * @exception   Exception  for all other errors.
	 */	 	
	public void delProcess( String processName ) throws DKException, Exception {
		try {

			// Only a pid is needed for deletion. retrievePid returns the pid of the first matching
			// item, or null when none matches, which becomes error 4100 with the name appended.
			DKPidICM pid = retrievePid("/ROUTINGPROCESS[@PROCESSNAME=\""+_escapeLiteral(processName)+"\"]");
			if (pid == null) {
			    throw new DKException ( 
					DKMessageICM.getMessage(4100) + " " + processName,
					4100 ); 
			}
			// A DDO built from the pid alone is enough for del(); no attributes are retrieved.
			DKDDO ddo = new DKDDO(_ds,pid);
			ddo.del();
			// Cache entries under this name are dropped from both process tables; other caches,
			// such as work nodes, are left as they are.
			if ( !isCached() ) return;
			if ( _processHT.get(processName) != null )
				_processHT.remove(processName);
			if ( _processNameHT.get(processName) != null )
			    _processNameHT.remove(processName);
		}
		catch (DKException e) {
            // server errors -532, 7509 and 7527 are reported as error 4133
            String emsg = e.getMessage();
            // The codes are tried in order, first "-532", then "7509", then "7527". For example, a
            // message containing "7509" is reported as 4133, with the original error code passed
            // in for the message text. A DKException whose text contains none of them, including
            // the 4100 thrown above, is rethrown unchanged.
            String es   = "-532";
            int ei      = emsg.indexOf(es);
            
            if (ei < 0) {
            	es = "7509";
                ei = emsg.indexOf(es);
            } 
            if (ei < 0) {
            	es = "7527";
                ei = emsg.indexOf(es);
            }
            if (ei < 0) {
				throw e;  
			}
			else {
				throw new DKException(
                    DKMessageICM.getMessage(4133, e.errorCode()) , 
                    4133); 
			}
		}
	}

    /**
     * Retrieves a process by name, from the cache if caching is enabled and the process is cached.
     *
     * @param  processName the name of the process.
     * @return the process, or <code>null</code> if it does not exist.
     */	 		
	public DKProcessICM retrieveProcess( String processName ) throws DKException, Exception {
		// The cache is consulted only when caching is on. A miss, or caching turned off, falls
		// through to a server query.
		if ( isCached() ) {
			DKProcessICM cachedProcess = (DKProcessICM)_processHT.get(processName);
			if ( cachedProcess != null )
				return cachedProcess;
		}
		DKDDO ddo = null;
		// retrieveDDO runs the name query and returns the first DDO, or null, which this method
		// returns as "not found".
		if ((ddo = retrieveDDO("/ROUTINGPROCESS[@PROCESSNAME=\""+_escapeLiteral(processName)+"\"]")) == null)
			return null;
		// The NLS keyword iterator is passed down through route step decoding and work node
		// decoding to the collection resume lists, where item type codes are turned into names.
		dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
        DKProcessICM process = new DKProcessICM();
		processDDOForProcess(ddo, process, nlskIter);
		// The decoded process is put into both tables under the requested name, so a later cached
		// retrieveProcess or name listing can return it.
		_processHT.put( processName , process );
		_processNameHT.put( processName , process );
		return process;
	}

	/**
	 * Returns the process names. For library server version 8.3 only activated processes are listed.
	 *
	 * @return an array of process names.
	 */	 	
    public String[] listProcessNames() throws DKException, Exception {
    	// On 8.3 servers the name list is delegated to the state-filtered variant with state 1, so
    	// the cache path below only serves 8.2 servers.
    	if ( _lsVersion == LS_VERSION_83)
    		return listProcessNames(1);
    	// Cached names are used only after listProcesses has loaded the complete list
    	// (_isProcessRetrieved). Before that, every call queries the server and caches nothing.
    	if ( isCached() ) {
        	// see if we have cached copies for processes		
			if ( _isProcessRetrieved ) {
				// The names come from Hashtable keys, so their order follows the hash table rather
				// than the server's result order.
				String[] results = new String[_processHT.size()];  
				int count = 0;
				Enumeration enumx = _processHT.keys();
                while ( enumx.hasMoreElements() ) {
					results[count++] = (String) enumx.nextElement();
				}	
				return results;
			}
		}
		// queryName reads the attribute named "PROCESS" + "NAME", that is PROCESSNAME, from each
		// ROUTINGPROCESS result.
		return queryName("/ROUTINGPROCESS","PROCESS");
	}
	
	/**
	 * Returns the processes in the given state (0, 1, or 2 for both).
	 *
	 * @param state the state filter.
	 * @return a collection of <code>DKProcessICM</code> objects.
	 */
   public dkCollection listProcesses(int state) throws DKException, Exception {
   	// State 2 means all processes; 0 and 1 filter on the exact stored state, and any other value
   	// is usage error 303. On 8.2 servers the argument is ignored and listProcesses() returns
   	// everything.
   	if (_lsVersion == LS_VERSION_83) {
		if (state != 2 && state != 0 && state != 1 )
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
   		// listAllProcesses is used instead of listProcesses(), because on 8.3 that method calls
   		// back into this one with state 1 and would recurse forever.
   		DKSequentialCollection cProcesses = (DKSequentialCollection) listAllProcesses();	
		DKSequentialCollection cActivatedProcesses = null;	
		if (state == 2) {
			// For state 2 the collection from listAllProcesses is returned directly, which may be
			// the server collection itself on the first cached load.
			return cProcesses;			    	
		}
		// A null collection from the lister gives a null result rather than an empty collection.
		if ( cProcesses != null ) {
			dkIterator iter = cProcesses.createIterator();
			cActivatedProcesses = new DKSequentialCollection();	
			while ( iter.more() ) {
				DKProcessICM item = (DKProcessICM) iter.next();
				if (item.getState() == state)
					cActivatedProcesses.addElement(item);
			}
		}
		return cActivatedProcesses;
   	}
   	else	   	
   	return (DKSequentialCollection) listProcesses();
   }
   
	/**
	 * Returns the process names for the given state (0, 1, or 2 for both).
	 *
	 * @param  state the state filter.
	 * @return an array of process names.
	 */	 		
   public String[] listProcessNames(int state) throws DKException, Exception {
   	// Validates the state exactly as listProcesses(int) does: 0, 1 or 2, otherwise 303. The
   	// non-cached path rereads every process from the server on every call.
   	if ( _lsVersion == LS_VERSION_83) {
		boolean cached = isCached();
		String[] names = null;
		// check the parameters
		if (state != 2 
				&& state != 0
				&& state != 1 )
				throw new DKUsageError(DKMessage.getMessage(
					303),
					303);

		// Without caching, every process is fetched with all attributes and route steps by
		// projection. Data item 1 is read as the name and data item 5 as a Short state, both by
		// position. For example, state 1 keeps the names whose item 5 holds 1.
		if(!cached) {
			Vector dPids = retrieveProcessByProjection("/ROUTINGPROCESS");
			Vector v = new Vector();
			String name = null;
			DKDDO tKDDO = null;
			for (int count=0;count<dPids.size();count++) {
				tKDDO = (DKDDO)dPids.elementAt(count);
				if (tKDDO != null) {
					tKDDO.dataCount();
					name = (tKDDO.getDataName((short)1)).trim();
					name = (tKDDO.getDataName((short)5));
					name = (String)tKDDO.getData( (short) 1);
					Object objState = tKDDO.getData( (short) 5);
					if (state == 2) {											
						v.addElement((name).trim());
					}
					else if (state == ((Short) objState).shortValue()) {
						v.addElement((name).trim());
						
					}										
				}
			}
			// The matching names are copied out of the Vector in server result order.
			names = new String[v.size()];
			for(int j=0;j<names.length;j++) {
				names[j] = (String) v.elementAt(j);
			}

			return names;
		}

		// query all process names from the server
		if ( !_isProcessNameRetrieved ) {
			// The name table is rebuilt from scratch. Each entry is a stub process that carries
			// only name and state, which is why this table is kept apart from _processHT, where
			// the full objects live.
			_processNameHT.clear(); 
			String tsFilter ="/ROUTINGPROCESS";
			// The query runs without retrieve options. Data items 1 and 5 of each result are taken
			// as name and state, the same positions as in the non-cached path.
			dkCollection cRc = (dkCollection) _ds.evaluate(tsFilter ,(short)7,null);
			if ( cRc != null ){   
				dkIterator ir = cRc.createIterator();
				while ( ir.more() ) {
					DKDDO ddo = (DKDDO) ir.next();
					if ( ddo != null ) {
						Object obj_name = ddo.getData( (short) 1 );
						Object obj_state = ddo.getData( (short) 5);
						DKProcessICM tProcess =  new DKProcessICM();
						tProcess.setName(((String)obj_name).trim());
						tProcess.setState(((Short)obj_state).shortValue());
						_processNameHT.put(tProcess.getName(), tProcess);
					}
				}
				// The loaded flag is set only when the query returned a collection, so a null
				// result makes the next call query again.
				_isProcessNameRetrieved = true;
			}
		}

		// all process names are cached; return these values
		int count = 0;
		// The temporary array is sized for all cached stubs and then cut down to the matches. For
		// example, 5 cached processes of which 2 have state 0 give a 2-element result for state 0.
		String tmpNames[] = new String[_processNameHT.size()];
		DKProcessICM tProcess = null;
		for (java.util.Iterator it = _processNameHT.values().iterator();it.hasNext();) {
			tProcess = (DKProcessICM)it.next();
			if (state == 2)
				tmpNames[count++] = tProcess.getName(); 
			else {
				if (tProcess.getState() == state ) 					
					tmpNames[count++] = tProcess.getName();
				}
		}
		names = new String[count];
		System.arraycopy(tmpNames,0,names,0,count);
		return names;
   	}
   	else	  
   	return listProcessNames();
   }

	/**
	 * Returns the process definitions. For library server version 8.3 only activated processes are listed.
	 *
	 * @return a collection of <code>DKProcessICM</code> objects.
	 */	 		
	public dkCollection listProcesses() throws DKException, Exception {
		// On 8.3 servers only processes with state 1 are listed, through listProcesses(1).
		if ( _lsVersion == LS_VERSION_83)
	    	return (DKSequentialCollection) listProcesses(1);

		//if caching is off, go directly to the server to get the process 
		if ( !isCached() )
			return listProcessesFromDS();
	
		// see if we have cached copies for processes
		if ( !_isProcessRetrieved ) {
			// The first cached call loads everything from the server, fills _processHT by name,
			// marks it loaded, and returns the server collection itself. Later calls build a fresh
			// collection from the table in hash order.
			_processHT.clear();
			dkCollection dc = listProcessesFromDS();
			if ( dc != null ) {
				dkIterator iter = dc.createIterator();
				while ( iter.more() ) {
					DKProcessICM item = (DKProcessICM) iter.next();
					_processHT.put( item.getName() , item );
				}
			}
			_isProcessRetrieved = true;
			return dc;
		}

		// A new collection is built each time, so callers can change it without affecting the
		// cache, although the process objects inside are the cached instances.
		dkCollection col = new DKSequentialCollection();
		Enumeration values = _processHT.elements();
		while( values.hasMoreElements() ) {
			DKProcessICM item =  (DKProcessICM) values.nextElement();
			col.addElement(item);
		}
		return col;
    }
	
	/**
	 * Same cache-aware listing as listProcesses(), without the 8.3 state redirect.
	 * listProcesses(int) depends on it to reach the full list without recursing.
	 */
	private dkCollection listAllProcesses() throws DKException, Exception {
		//if caching is off, go directly to the server to get the process 
		if ( !isCached() )
			return listProcessesFromDS();
	
		// see if we have cached copies for processes
		if ( !_isProcessRetrieved ) {
			_processHT.clear();
			dkCollection dc = listProcessesFromDS();
			if ( dc != null ) {
				dkIterator iter = dc.createIterator();
				while ( iter.more() ) {
					DKProcessICM item = (DKProcessICM) iter.next();
					_processHT.put( item.getName() , item );
				}
			}
			_isProcessRetrieved = true;
			return dc;
		}

		dkCollection col = new DKSequentialCollection();
		Enumeration values = _processHT.elements();
		while( values.hasMoreElements() ) {
			DKProcessICM item =  (DKProcessICM) values.nextElement();
			col.addElement(item);
		}
		return col;
    }

    /**
     * Every ROUTINGPROCESS item is queried and decoded in result order. The NLS keywords are
     * loaded once and shared by all the conversions.
     */
    private dkCollection listProcessesFromDS() throws DKException, Exception {
		dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
    	String sCondition = "/ROUTINGPROCESS";
    	dkCollection col = new DKSequentialCollection();
    	Vector vRc = query(sCondition);  
    	for ( int i=0; i < vRc.size(); ++i ) {
    		DKDDO ddo = (DKDDO) vRc.elementAt(i);
    		DKProcessICM aItem = new DKProcessICM();
    		processDDOForProcess(ddo, aItem, nlskIter);
    		col.addElement(aItem);
    	}
    	return col;
    }

	/**
	 * Same as listProcessesFromDS, but the items come from the projection query, which names the
	 * ROUTINGSTEPS children and, on 8.3, the PROCESSDIAG children explicitly.
	 */
	private dkCollection listProcessesFromDSByProjection() throws DKException, Exception {
		dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
    	String sCondition = "/ROUTINGPROCESS";
    	dkCollection col = new DKSequentialCollection();
    	Vector vRc = retrieveProcessByProjection(sCondition);  
    	for ( int i=0; i < vRc.size(); ++i ) {
    		DKDDO ddo = (DKDDO) vRc.elementAt(i);
    		DKProcessICM aItem = new DKProcessICM();
    		processDDOForProcess(ddo, aItem, nlskIter);
    		col.addElement(aItem);
    	}
    	return col;
    }
    
   /**
    * Adds a user-defined attribute to the routing process item type. The attribute must be nullable.
    *
    * @param def the attribute definition.
    */	 	
    public void addProcessUserDefinedAttr( DKAttrDefICM def ) throws DKException,  Exception {
       // A definition that is not nullable is refused with 303 before the datastore definition is
       // touched.
       if ( !def.isNullable() )
		throw new DKUsageError(
				DKMessage.getMessage(303),
                303);					
    	// The datastore definition is fetched on first use and kept in _dsDef for all the
    	// user-defined attribute methods of this object.
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	
    	// fall back to the group member id of the datastore-level attribute
        int gid = def.getGroupMemberId();
        // A group member id of -1 is replaced by the id of the same-named datastore-level
        // attribute. That attribute must exist, because the result of retrieveAttr is used without
        // a null check.
        if (gid==-1) {
        	DKAttrDefICM a = (DKAttrDefICM)((DKDatastoreDefICM)_dsDef).retrieveAttr(def.getName());
        	gid = a.getGroupMemberId();
        }
		def.setGroupMemberId(gid);

        // The attribute is added to the in-memory ROUTINGPROCESS item type definition and becomes
        // persistent only through it.update().
        DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
    	it.addAttr(def);
    	it.update();
   }

   /**
    * Not supported; always throws a <code>DKUsageError</code>.
    *
    * @param  name the name of the attribute.
    */	 
    public void delProcessUserDefinedAttr( String name ) throws DKException, Exception {
       // The message text is followed directly by the fully qualified class name and the method
       // name.
       throw new DKUsageError(DKMessage.
    		   getMessage(482) + 
    		   this.getClass().getName() + ".delProcessUserDefinedAttr",
    		   482);
   }

   /**
    * Replaces a user-defined attribute of the routing process item type. The attribute must be nullable.
    *
    * @param attrdef the new attribute definition.
    */	 	
       public void updateProcessUserDefinedAttr( DKAttrDefICM attrdef ) throws DKException, Exception {
           // Nullability is checked as in the add variant, with error 303.
           if ( !attrdef.isNullable() )
       		throw new DKUsageError(
       				DKMessage.getMessage(303),
                       303);
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	// The attribute is replaced by removing it by name and adding the new definition; both
    	// changes reach the server together through the single update() call.
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
    	it.removeAttr(attrdef.getName());
    	it.addAttr(attrdef);
    	it.update();
   }

   /**
    * Retrieves an attribute definition of the routing process item type.
    *
    * @param  name the attribute name.
    * @return the attribute definition.
    */	 		
      public DKAttrDefICM retrieveProcessUserDefinedAttr (String name) throws 
    		DKException, Exception{
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
      // Returns whatever the item type definition returns for that name; no null check or
      // conversion is done here.
      DKAttrDefICM result = (DKAttrDefICM) it.retrieveAttr(name);
   	return (result);
   }

   /**
    * Returns the attribute names of the routing process item type.
    *
    * @return an array of attribute names.
    */	 		
    public String[] listProcessUserDefinedAttrs() throws DKException, Exception{
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
       // The names come straight from the ROUTINGPROCESS item type definition, so system
       // attributes such as PROCESSNAME are included as well as user-defined ones.
       String[] result = it.listAttrNames();
    	return (result);
   }

   /**
    * Adds a user-defined attribute to the route list entry (ROUTINGSTEPS) component. The attribute must be nullable.
    *
    * @param def the attribute definition.
    */	 
      public void addRouteListEntryUserDefinedAttr( DKAttrDefICM def ) throws DKException, Exception {
           // Same nullability check and group member id fallback as addProcessUserDefinedAttr, but
           // the attribute goes to the ROUTINGSTEPS child component instead of the root item type.
           if ( !def.isNullable() )
       		throw new DKUsageError(
       				DKMessage.getMessage(303),
                       303);

    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	// fall back to the group member id of the datastore-level attribute
        int gid = def.getGroupMemberId();
        if (gid==-1) {
        	DKAttrDefICM a = (DKAttrDefICM)((DKDatastoreDefICM)_dsDef).retrieveAttr(def.getName());
        	gid = a.getGroupMemberId();
        }
		def.setGroupMemberId(gid);

       DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
       // The sub-entities of kind 112 are scanned. Every component named ROUTINGSTEPS receives the
       // attribute and is updated on its own; the root item type is not updated.
       dkCollection complexAttrs = 
      	 it.listSubEntities(112);
       dkIterator componentIter = complexAttrs.createIterator();
       while (componentIter.more()) {
          DKComponentTypeDefICM childDef = 
               (DKComponentTypeDefICM) componentIter.next();
          if (childDef.getName().equals("ROUTINGSTEPS")) {
       	   childDef.addAttr(def);
       	   childDef.update();
          }
       }
   }

   /**
    * Not supported; always throws a <code>DKUsageError</code>.
    *
    * @param  name the name of the attribute.
    */	 		
    public void delRouteListEntryUserDefinedAttr( String name ) throws DKException, Exception {
       throw new DKUsageError(DKMessage.
    		   getMessage(482) + 
    		   this.getClass().getName() + ".delRouteListEntryUserDefinedAttr",
    		   482);
   }

   /**
    * Replaces a user-defined attribute of the route list entry (ROUTINGSTEPS) component. The attribute must be nullable.
    *
    * @param attrdef the new attribute definition.
    */	 
       public void updateRouteListEntryUserDefinedAttr( DKAttrDefICM attrdef ) throws DKException, Exception {
           // Unlike the add variant, the component is changed only in memory inside the loop, and
           // the whole ROUTINGPROCESS item type is updated once afterwards.
           if ( !attrdef.isNullable() )
       		throw new DKUsageError(
       				DKMessage.getMessage(303),
                       303);

    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
       dkCollection complexAttrs = 
      	 it.listSubEntities(112);
       dkIterator componentIter = complexAttrs.createIterator();
       while (componentIter.more()) {
          DKComponentTypeDefICM childDef = 
               (DKComponentTypeDefICM) componentIter.next();
          if (childDef.getName().equals("ROUTINGSTEPS")) {
       	   childDef.removeAttr(attrdef.getName());
       	   childDef.addAttr(attrdef);
          }
       }
       it.update();
   }

   /**
    * Retrieves an attribute definition of the route list entry (ROUTINGSTEPS) component.
    *
    * @param  name the attribute name.
    * @return the attribute definition, or <code>null</code> if the component is not found.
    */	 
       public DKAttrDefICM retrieveRouteListEntryUserDefinedAttr (String name) throws 
    		DKException, Exception{
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	// The first component named ROUTINGSTEPS answers the lookup; when there is none the method
    	// returns null.
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
       dkCollection complexAttrs = 
      	 it.listSubEntities(112);
       dkIterator componentIter = complexAttrs.createIterator();
       while (componentIter.more()) {
          DKComponentTypeDefICM childDef = 
               (DKComponentTypeDefICM) componentIter.next();
          if (childDef.getName().equals("ROUTINGSTEPS")) {
       	   DKAttrDefICM result = (DKAttrDefICM) childDef.retrieveAttr(name);
       	   return(result);
          }
       }
       return(null);
   }

   /**
    * Returns the attribute names of the route list entry (ROUTINGSTEPS) component.
    *
    * @return an array of attribute names, or <code>null</code> if the component is not found.
    */	 
    public String[] listRouteListEntryUserDefinedAttrs() throws DKException, Exception{
    	// As in the retrieve variant, the first ROUTINGSTEPS component supplies the names, and
    	// null is returned when the item type has no such component.
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("ROUTINGPROCESS");
       dkCollection complexAttrs = 
      	 it.listSubEntities(112);
       dkIterator componentIter = complexAttrs.createIterator();
       while (componentIter.more()) {
          DKComponentTypeDefICM childDef = 
               (DKComponentTypeDefICM) componentIter.next();
          if (childDef.getName().equals("ROUTINGSTEPS")) {
       	   String[] names = childDef.listAttrNames();
       	   return(names);
          }
       }
       return(null);
   }

    // copies the changed values of the process into the retrieved process DDO
    private void updateDDO( DKDDO ddo, DKProcessICM process ) throws DKException,
	    Exception
	{

		// This loop only prints attribute names when DEBUG1 is set and has no other effect.
		for (short j = 1; j <= ddo.dataCount(); j++) {
			String attrName = ddo.getDataName(j);
			if(DEBUG1)
				System.out.println(" process attr name " + j + " = " + attrName);
		}
	  
	  // The stored state is decoded into processold, which is the baseline: each field below is
	  // written to the DDO only when the caller's value differs from it.
	  dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
	  // Work nodes (not NLS keywords) are listed here. getDDOFromRoute uses them to turn node
	  // names of newly added route steps into item ids.
	  dkIterator wnIter = listAllWorkNodes().createIterator();
      DKProcessICM processold = new DKProcessICM();
	  processDDOForProcess( ddo, processold , nlskIter);

		// An empty ACL name on the incoming process means "keep the current ACL". The incoming ACL
		// name must not be null, because equals is called on it.
		String newName = process.getACLName();
		String oldName = processold.getACLName();
		if ( (!newName.equals("")) && (!newName.equals(oldName)))
		{
			ddo.setProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"),
			    process.getACLName());
		}
		// A changed name is written only when it is not empty; an empty name fails with 303 and
		// the DDO is left partly modified, but nothing has been sent to the server yet.
		newName = process.getName();
		oldName = processold.getName();
		if ( !newName.equals(oldName) )
		{
			if ((newName==null) || (newName.length() == 0))
			{
				String msg = DKMessage.getMessage(303) + 
					": name = " + process.getName();
				throw new DKException(msg, 303);
			}
			ddo.setData(ddo.dataId("PROCESSNAME"),
			    process.getName());
		}
		// A non-empty new description is written when it differs. An empty or null one clears a
		// stored non-empty value. When isOracle() is true the cleared value is the process name
		// rather than "", and the process object is updated to match.
		String sOldDesc = processold.getDescription();
		String sNewDesc = process.getDescription();
		short  sid = ddo.dataId("PROCESSDESC");
		if ( (sNewDesc!=null) && (sNewDesc.length() > 0 ) ) {
			if ( !sNewDesc.equals(sOldDesc) )
				 ddo.setData(sid, sNewDesc);
		}
		else {
			if ( (sOldDesc!=null) && (sOldDesc.length() > 0))
			{
				String sNull = "";
				if ( isOracle() )
					sNull = process.getName(); 
				ddo.setData(sid, sNull);
				process.setDescription(sNull);
			}
		}

		// For the long description (ICMPROCESSDOC), an empty or null new value always writes null
		// and sets the process's long description to null, even when nothing was stored before.
		sid = ddo.dataId("ICMPROCESSDOC");
		sOldDesc = processold.getLongDescription();
		sNewDesc = process.getLongDescription(); 
		if ( (sNewDesc!=null) && (sNewDesc.length() > 0 ) ) {
			if ( !sNewDesc.equals(sOldDesc) )
				 ddo.setData(sid, sNewDesc); 
		}
		else {
			String sNull = null;
			ddo.setData(sid, sNull);
			process.setLongDescription(sNull);
		}

        // On 8.3 servers the time limit and the state are written only when they differ from the
        // stored values.
        if ( _lsVersion == LS_VERSION_83) {
			sid = ddo.dataId("ICMMAXPROCESSTIME");
			if (process.getTimeLimit() != processold.getTimeLimit()  )
					ddo.setData(sid, new Integer(process.getTimeLimit())); 
		}

		if ( _lsVersion == LS_VERSION_83) {
			sid = ddo.dataId("ICMPRSTATE");
			if (process.getState() != processold.getState() )
					ddo.setData(sid, new Short( (short) process.getState())); 
		}
		// On 8.3 servers the PROCESSDIAG children are emptied in place. When the process has
		// diagram bytes, one new child holding them is added and assigned back to the DDO;
		// otherwise the diagram collection stays empty.
		if(_lsVersion == LS_VERSION_83) {		
			String cName = "PROCESSDIAG";
			DKChildCollection ccRc = (DKChildCollection) ddo.getData(ddo.dataId("CHILD", cName));
			if (ccRc!=null && ccRc.cardinality()>0)
				removeAllElementsFromCollection(ccRc);	
			byte diagram[] = process.getDiagramDefinition();
			if ( diagram != null ) {
				dkCollection col2 = (dkCollection) ccRc;
				DKDDO ddo2 = _createChildDDO("ROUTINGPROCESS", cName);
				sid = ddo2.dataId("ICMPROCESSDIAG");
				ddo2.setData(sid, diagram);        
				String oType = ddo2.getObjectType();
				col2.addElement(ddo2);     
				if ( oType.length() > 0 ) {
					ddo.setData(ddo.dataId("CHILD", oType),col2);
				}
			
			}
		}
		// User-defined values are written by attribute name. Attributes missing from the
		// name/value collection keep their stored values.
		DKProcessExtICM pe = process.getExtension();     
		if ( pe != null )
		{
			dkCollection col = pe.getUserDefinedAttrValue();
			if ( (col!=null) && (col.cardinality()>0) )
			{
				dkIterator iter  = col.createIterator();
				while (iter.more() )
				{
					DKNVPair nvp = (DKNVPair) iter.next();
					ddo.setData(ddo.dataId( nvp.getName()), nvp.getValue());
				}
			}
		}
	  
		// Route reconciliation starts here. A missing or empty route removes every ROUTINGSTEPS
		// child and ends the method.
		DKChildCollection cc = (DKChildCollection) ddo.getData(ddo.dataId("CHILD", "ROUTINGSTEPS"));
		dkCollection col = process.getRoute();

		if ( (col==null) || (col.cardinality()==0))
		{
			removeAllElementsFromCollection(cc);
			return;
		}
		else {
			// Stored steps are matched to new entries by from and to node names. For example,
			// stored A→B and B→END against new A→B and A→END: A→B is updated in place, B→END is
			// queued for removal, and A→END is added in the second pass.
			dkIterator iter = cc.createIterator();
			dkIterator iter2 = col.createIterator();
			Vector dropV = new Vector();
			// update matching route steps and collect the ones that are no longer in the route
			while ( iter.more() ) {

				DKDDO ddo2 = (DKDDO) iter.next();
				// Each stored step is decoded to obtain its node names; this may look up work
				// nodes by item id and can produce the placeholder name for nodes the user cannot
				// read.
				DKRouteListEntryICM routeE = getRouteFromDDO(ddo2, nlskIter);
				
				boolean found = false;
				// The new-route iterator is reset for every stored step, because the inner loop
				// exhausts it.
				iter2.reset();
				while ( iter2.more() ) {
		
					DKRouteListEntryICM re2 = (DKRouteListEntryICM) iter2.next();
					if (routeE.getFrom().equals(re2.getFrom()) &&
						routeE.getTo().equals((re2.getTo()))){
						DKRouteListEntryExtICM re = re2.getExtension();
						if ( re!=null ) {
							dkCollection col3 = re.getUserDefinedAttrValue();
							if ( (col3!=null) && (col3.cardinality()>0))
							{
								dkIterator iter3  = col3.createIterator();
								while (iter3.more() ) {
									DKNVPair nvp = (DKNVPair) iter3.next();
									ddo2.setData(ddo2.dataId( nvp.getName()), nvp.getValue());
									}
							}
						}
						//update menu name if necessary
						if (!routeE.getSelection().equals(re2.getSelection()))
							ddo2.setData(ddo2.dataId("MENUNAME"),
			    				re2.getSelection());
						// On 8.3 servers the decision rules are written only when non-empty, so
						// blanking a rule in the new entry leaves the stored rule in place.
						// Precedence is always written, truncated to a short.
						if (_lsVersion == LS_VERSION_83) {
							sid = ddo2.dataId("ICMEXTERNALSQL");
							String sNewRouteDescEx = re2.getDecisionRuleExternal();
							if ( (sNewRouteDescEx!=null) && (sNewRouteDescEx.length() > 0 ) ) {
								ddo2.setData(sid, sNewRouteDescEx); 
							}
							sid = ddo2.dataId("ICMINTERNALSQL");
							sNewRouteDescEx = re2.getDecisionRuleInternal();
							if ( (sNewRouteDescEx!=null) && (sNewRouteDescEx.length() > 0 ) ) {
								ddo2.setData(sid, sNewRouteDescEx); 
							}
							ddo2.setData(ddo2.dataId("ICMPRECEDENCE"),
		    					new Short((short) re2.getPrecedence()));	
						}	
						found = true;
						break;
					}     
						
				}
				// A stored step with no matching new entry is remembered rather than removed at
				// once, so the iteration over the child collection is not disturbed.
				if (!found)
					dropV.addElement(ddo2);
			}
			// Removal compares by object identity and happens before the second pass, so the
			// second pass sees only the stored steps that were kept.
			removeElementsFromCollection(cc, dropV);	
			// add the route entries that have no route step yet
			Vector addV = new Vector();
			// Second pass: every new entry that has no stored step with the same from and to nodes
			// is turned into a new child DDO. The new DDOs are collected first and appended after
			// the scan of cc ends.
			iter2.reset();
			while ( iter2.more() )
			{
				DKRouteListEntryICM re2 = (DKRouteListEntryICM) iter2.next();
				iter.reset();
				boolean found = false;
				while ( iter.more() )
				{
					// Stored steps are decoded again here instead of reusing the first pass, so
					// every comparison may repeat work node lookups.
					DKRouteListEntryICM re3 =
				    getRouteFromDDO((DKDDO) iter.next() , nlskIter);
				if ( re2.getFrom().equals(re3.getFrom()) &&
					 re2.getTo().equals(re3.getTo()) )
					{
						found = true;
						break;   
					}
				}
				// getDDOFromRoute resolves the node names through the work node iterator and
				// throws 4102 when a name has no work node.
				if ( !found )
					{
						addV.addElement(getDDOFromRoute(re2, wnIter));
					}
			}
			// New steps are appended at the end of the child collection, after the kept steps.
			for (int i=0; i<addV.size(); ++i )
			{
				cc.addElement(addV.elementAt(i));	    
			}
			if(DEBUG1)
				System.out.println("update process, children size = " + cc.cardinality());
			return;
		}
	}

  private DKDDO createDDOForProcess( DKProcessICM process ) throws DKException,
	    Exception {
	// A fresh, empty ROUTINGPROCESS DDO is created; every attribute below is set on it before the
	// caller's add().
	DKDDO ddo = _ds.createDDO("ROUTINGPROCESS", 0);
	for (short j = 1; j <= ddo.dataCount(); j++) {
		String attrName = ddo.getDataName(j);
		if(DEBUG1)
			System.out.println("routing process:  attr name " + j + " = " +attrName);
	}

	// The ACL code property is set only for a non-empty ACL name; otherwise it is left unset.
	String aclName = process.getACLName();
	if ( !aclName.equals("") )
	{
	    ddo.setProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"),
			    process.getACLName());
	}

	String processName = process.getName();
	String prDesc = process.getDescription();
	// When isOracle() is true an empty description is replaced by the process name before writing,
	// and the process object is updated so it matches what is stored.
	if ( isOracle() ) {
		if ( (prDesc==null) || (prDesc.length()==0))
			prDesc = processName;
		process.setDescription(prDesc);
	}

	// An empty or null name is refused with 303. This check comes after the description
	// substitution, which therefore may have used a null name.
	if ((processName==null) || (processName.length() == 0))
	{
		String msg = DKMessage.getMessage(303) + 
			": name = " + processName;
		throw new DKException(msg, 303);
	}
	ddo.setData(ddo.dataId("PROCESSNAME"),
				processName);
	ddo.setData(ddo.dataId("PROCESSDESC"),
				prDesc);

    // On 8.3 servers an empty long description is stored as null. Time limit and state are always
    // written, the state truncated to a short.
    if ( _lsVersion == LS_VERSION_83) {
		String processDes = process.getLongDescription();
		int processTime = process.getTimeLimit();
		short processState = (short) process.getState();
		
		if ( (processDes!=null) && (processDes.length() == 0)) {
			processDes = null;
		}
		ddo.setData(ddo.dataId("ICMPROCESSDOC"), processDes);	
		ddo.setData(ddo.dataId("ICMMAXPROCESSTIME"), 
			new Integer(processTime));
		ddo.setData(ddo.dataId("ICMPRSTATE"), new Short(processState));	
	}
	
	// User-defined values from the extension are written by attribute name; a missing or empty
	// collection writes none.
	DKProcessExtICM pe = process.getExtension();
	if ( pe != null )
	{
		dkCollection col = pe.getUserDefinedAttrValue();
		if ( (col!=null) && (col.cardinality()>0))
		{
			dkIterator iter  = col.createIterator();
			while (iter.more() )
			{
				DKNVPair nvp = (DKNVPair) iter.next();
				ddo.setData(ddo.dataId( nvp.getName()), nvp.getValue());
				}
	    }
	}
	// Despite its name, this iterator walks work nodes. getDDOFromRoute uses it to map route node
	// names to item ids.
	dkIterator nlskIter = listAllWorkNodes().createIterator();
	
	// A null route creates no steps. A route that is present but has no entries is refused with
	// 303.
	dkCollection col = process.getRoute();
	if ( col != null )
	{
		if ( col.cardinality() <= 0 )
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);

		dkIterator iter = col.createIterator();
		DKChildCollection cc = new DKChildCollection();
		// All step DDOs share one child type, so the object type of the last step names the CHILD
		// attribute that receives the collection. With no steps it would stay "" and nothing would
		// be set.
		String oType = "";
		while ( iter.more() ) {

	    	DKRouteListEntryICM re = (DKRouteListEntryICM) iter.next();
	    	DKDDO ddo2 = getDDOFromRoute(re, nlskIter);
	    	oType = ddo2.getObjectType();
	    	cc.addElement(ddo2);
		}
		if ( oType.length() > 0 )
		{
			ddo.setData(ddo.dataId("CHILD", oType),cc);
		}
	}
	
    // On 8.3 servers a PROCESSDIAG child is always created. When the process has no diagram,
    // ICMPROCESSDIAG is set to null on it.
    if ( _lsVersion == LS_VERSION_83) {
		byte diagram[] = process.getDiagramDefinition();
		DKChildCollection cc = new DKChildCollection();
		DKDDO ddo2 = _createChildDDO("ROUTINGPROCESS", "PROCESSDIAG");
		short sid = ddo2.dataId("ATTR", "ICMPROCESSDIAG");
		ddo2.setData(sid, diagram);        
		String oType = ddo2.getObjectType();
		cc.addElement(ddo2);     
		if ( oType.length() > 0 ) {
			ddo.setData(ddo.dataId("CHILD", oType),cc);
		}
	}
	
	return ddo;
    }

    // fills the process from the retrieved process DDO
    private void processDDOForProcess( DKDDO ddo, DKProcessICM process , dkIterator nlskIter )
	throws DKException, Exception {
	String processName;
	Object objValue;
	// ACL code and pid string are read from the system properties of the retrieved DDO.
	String aclName = (String) ddo.getProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"));
	process.setACLName( aclName );
	
	String temp = ( (DKPidICM) ddo.getPidObject()).pidString();
	process.setPidString(temp);
	
	processName = (String)
		ddo.getData(ddo.dataId("PROCESSNAME"));
	// Names are trimmed to remove padding from stored values; _trim leaves null as null.
	processName = _trim(processName);
	process.setName(processName);


	// A null PROCESSDESC becomes "" rather than null.
	processName = (String)
		ddo.getData(ddo.dataId("PROCESSDESC"));
	
	if ( processName!= null) {
		process.setDescription(_trim(processName));
	}
	else 
		process.setDescription("");

    // On 8.3 servers missing values default to "" for the long description, 0 for the time limit
    // and 1 for the state.
    if ( _lsVersion == LS_VERSION_83) {
		processName = (String)
			ddo.getData(ddo.dataId("ICMPROCESSDOC"));
		if ( processName!= null) {
			process.setLongDescription(_trim(processName));
		}
		else 
			process.setLongDescription("");
		
		Integer processTime = (Integer)ddo.getData(ddo.dataId("ICMMAXPROCESSTIME"));
		if( processTime != null) {
			process.setTimeLimit(processTime.intValue());
		}
		else {
			 process.setTimeLimit(0);
		} 
		
		Short processState = (Short)ddo.getData(ddo.dataId("ICMPRSTATE"));
		if ( processState != null) {
			process.setState(processState.shortValue());
		}
		else {
			process.setState(1); 
		}
	}	

	// getTimestamp turns a null system timestamp into null.
	Timestamp ts = (Timestamp) ddo.getPropertyByName("SYSROOTATTRS.LASTCHANGEDTS");
	DKTimestamp tss = getTimestamp(ts);
	process.setLastChangedTime(tss);

	// the remaining non-null attributes become user-defined attribute values
	short   count = ddo.dataCount();
	dkCollection col = null;
	for (short j = 1; j <= count; j++)
	{
		objValue = ddo.getData(j);
		String attrName = ddo.getDataName(j).trim();

		    // The listed routing attributes are skipped. Every other non-null attribute becomes a
		    // name/value pair in a new extension; for example, a user attribute PRIORITY holding 3
		    // yields the pair ("PRIORITY", 3). No extension is set when no pair is found.
		    if ( attrName.equalsIgnoreCase("PROCESSNAME") || 
		    	attrName.equalsIgnoreCase("PROCESSDESC") ||
		    	attrName.equalsIgnoreCase("PROCESSDIAG")||
		    	attrName.equalsIgnoreCase("ICMPROCESSDOC")||
		    	attrName.equalsIgnoreCase("ICMMAXPROCESSTIME")||
		    	attrName.equalsIgnoreCase("ICMPRSTATE")||
		    	attrName.equalsIgnoreCase("ROUTINGSTEPS"))
			continue;
		else if ( objValue != null) {
			DKNVPair nvp = new DKNVPair( attrName, objValue);
			if ( col == null ) col = new DKSequentialCollection();
			col.addElement(nvp);
		}
	}
	if ( col != null && col.cardinality() > 0 )
	{
		DKProcessExtICM pe = new DKProcessExtICM();
		pe.setUserDefinedAttrValue(col);
		process.setExtension(pe);
	}
	// Route steps are decoded in child collection order. The ROUTINGSTEPS child data must be
	// present, because its iterator is created without a null check.
	short sid = ddo.dataId("CHILD", "ROUTINGSTEPS");
	dkIterator iter = ((DKChildCollection) ddo.getData(sid)).createIterator();
	dkCollection c = new DKSequentialCollection();
	while (iter.more())
	{
	    	DKRouteListEntryICM re = getRouteFromDDO((DKDDO) iter.next(), nlskIter);
	    	c.addElement(re);
	}
	process.setRoute(c);
    // When several PROCESSDIAG children exist, the bytes of the last one are kept.
    if ( _lsVersion == LS_VERSION_83) {
		sid = ddo.dataId("CHILD", "PROCESSDIAG");
		dkIterator iter3 = ((DKChildCollection) ddo.getData(sid)).createIterator();
		
		while (iter3.more())
		{
		    	DKDDO ddo3 = (DKDDO) iter3.next();
				byte diagram[] = (byte[])ddo3.getData(ddo3.dataId("ATTR", "ICMPROCESSDIAG"));
				process.setDiagramDefinition(diagram);
		}
	}
      
    }

   /**
    * Converts a route step DDO to a route list entry.
    *
    * @param ddo the route step DDO.
    * @param nlskIter iterator over the item type NLS keywords, used when a work node is read.
    */
   private DKRouteListEntryICM getRouteFromDDO(DKDDO ddo, dkIterator nlskIter)
	throws DKException, Exception {
	// Turns one ROUTINGSTEPS child DDO into a route entry with from and to nodes, menu selection,
	// the 8.3 decision rules and precedence, and a user attribute extension.
	DKRouteListEntryICM re = new DKRouteListEntryICM();

	// A null FROMWNITEMID means the step starts at the synthetic START node. A non-null id is
	// resolved through getWorkNode, which may return the placeholder node for work nodes the user
	// cannot read.
	String wni = (String) ddo.getData(ddo.dataId("FROMWNITEMID"));
	DKWorkNodeICM wn;
	if ( wni != null )
	{
	    wn = getWorkNode(wni.trim().trim(), nlskIter);
	    re.setFromNode(wn);
	}
	else
	{   // no from work node: the route starts at START
	    wn = new DKWorkNodeICM();
	    wn.setName("START");
	    re.setFromNode(wn);
	}
	// Likewise, a null TOWNITEMID means the step ends at the synthetic END node.
	wni = (String) ddo.getData(ddo.dataId("TOWNITEMID"));
	if ( wni != null )
	{
	    wn = getWorkNode(wni.trim().trim(), nlskIter);
	    re.setToNode(wn);
	}
	else
	{   // no to work node: the route ends at END
	    wn = new DKWorkNodeICM();
	    wn.setName("END");
	    re.setToNode(wn);
	}
	// The menu name becomes the entry's selection, trimmed; a null value stays null.
	String sNewRouteDesc = (String)
	    ddo.getData( ddo.dataId( "MENUNAME"));
	re.setSelection(_trim(sNewRouteDesc));

	// On 8.3 servers non-null decision rules are trimmed and copied, and precedence is copied only
	// when it is stored.
	if (_lsVersion == LS_VERSION_83) {
		sNewRouteDesc = (String)
		    ddo.getData( ddo.dataId( "ICMEXTERNALSQL"));
		if ( sNewRouteDesc != null)
		    re.setDecisionRuleExternal(sNewRouteDesc.trim());
		sNewRouteDesc = (String)
		    ddo.getData( ddo.dataId( "ICMINTERNALSQL"));
		if ( sNewRouteDesc != null)
		    re.setDecisionRuleInternal(sNewRouteDesc.trim()); 
			
		Short routePrecedence = (Short)ddo.getData(ddo.dataId("ICMPRECEDENCE"));			    
		if (routePrecedence !=null)
			re.setPrecedence(routePrecedence.shortValue());		    
	}

	// All other non-null attributes become user-defined name/value pairs, as in
	// processDDOForProcess.
	short   count = ddo.dataCount();
	dkCollection col = null;
	for (short j = 1; j <= count; j++)
	{
		Object objValue = ddo.getData(j);
		String attrName = ddo.getDataName(j).trim();

		    if ( attrName.equalsIgnoreCase("FROMWNITEMID") || 
		    	attrName.equalsIgnoreCase("TOWNITEMID")||
		    	attrName.equalsIgnoreCase("ICMEXTERNALSQL")||
			    attrName.equalsIgnoreCase("ICMINTERNALSQL")||
				attrName.equalsIgnoreCase("ICMPRECEDENCE")||
		    	attrName.equalsIgnoreCase("MENUNAME"))
			continue;
		else if ( objValue != null)
		{
			DKNVPair nvp = new DKNVPair( attrName, objValue);
			if ( col == null ) col = new DKSequentialCollection();
			col.addElement(nvp);
		}
	}
	if ( col != null && col.cardinality() > 0 )
	{
		DKRouteListEntryExtICM rle = new DKRouteListEntryExtICM();
		rle.setUserDefinedAttrValue(col);
		re.setExtension(rle);
	}
	return re;
    }

   /**
    * Converts a route list entry to a route step DDO.
    *
    * @param re the route list entry.
    * @param nlskIter iterator over work nodes used to resolve work node item ids.
    */
    private DKDDO getDDOFromRoute(DKRouteListEntryICM re, dkIterator nlskIter)
		throws DKException, Exception {
	// A new ROUTINGSTEPS child DDO; the loop below only prints attribute names when DEBUG1 is set.
	DKDDO ddo = _createChildDDO("ROUTINGPROCESS", "ROUTINGSTEPS");
	for (short j = 1; j <= ddo.dataCount(); j++) {
		String attrName = ddo.getDataName(j);
		if(DEBUG1)
			System.out.println("routing steps: attr name " + j + " = " + attrName);
	}
	// A START from node leaves FROMWNITEMID unset. Otherwise the item id is taken from the node's
	// pid string or, when that is empty, looked up by name through getWNItemID. A name that still
	// does not resolve throws 4102.
	String fromWNItemID = null;
	DKWorkNodeICM nodei = re.getFromNode();
	if ( nodei.getName().equals("START") ) // no fromNode for a start process   
	    {
		fromWNItemID = null;
	    }
	else 
	{
		// The pid string is parsed with DKPidICM, which supplies the item id without a server
		// call.
		String pidi = nodei.getPidString();
		if ( pidi!= null && pidi.length() > 0 )
			fromWNItemID = (new DKPidICM(pidi)).getItemId();
		if ( (fromWNItemID==null) || (fromWNItemID.length() == 0) )
			fromWNItemID = getWNItemID(nodei.getName(), nlskIter);
		if ( fromWNItemID == null )
		    throw new DKException(DKMessageICM.getMessage(4102),
			4102);
	}
	
	// The to node is handled the same way, with END as the endpoint that leaves TOWNITEMID unset.
	String toWNItemID = null;
	nodei = re.getToNode();
	if ( nodei.getName().equals("END") ) // no toNode for an end process     
	{
	    toWNItemID = null;
	}
	else 
	{
		String pidi = nodei.getPidString();
		if ( pidi!= null && pidi.length() > 0 )
			toWNItemID = (new DKPidICM(pidi)).getItemId();
		if ( (toWNItemID==null) || (toWNItemID.length() == 0) )
			toWNItemID = getWNItemID(nodei.getName(), nlskIter);
		if ( toWNItemID == null )
		{
			throw new DKException(DKMessageICM.getMessage(4102),
			4102 );   
			}
	}
	
	// Only non-empty values are set, so the START and END endpoints and an empty selection leave
	// their attributes unset.
	String menuName = re.getSelection();
	if (fromWNItemID!=null && fromWNItemID.length()>0)
	    ddo.setData(ddo.dataId("FROMWNITEMID"), fromWNItemID);
	if (toWNItemID!=null && toWNItemID.length()>0)
	    ddo.setData(ddo.dataId("TOWNITEMID"), toWNItemID);
	if (menuName!=null && menuName.length()>0)
	    ddo.setData(ddo.dataId("MENUNAME"), re.getSelection());
	// On 8.3 servers empty decision rules are left unset. Precedence is always written, cast to a
	// short.
	if(_lsVersion == LS_VERSION_83) {
		//DecisionRuleExternal
		String routeExternalSql =  re.getDecisionRuleExternal();
		if ( (routeExternalSql!=null) && (routeExternalSql.length()>0))
		    ddo.setData(ddo.dataId("ICMEXTERNALSQL"), routeExternalSql);
			
		//DecisionRuleInternal
		String routeInternalSql =  re.getDecisionRuleInternal();
		if ( (routeInternalSql!=null) && (routeInternalSql.length()>0))
		    ddo.setData(ddo.dataId("ICMINTERNALSQL"), routeInternalSql);
			    
		//Precedence
		ddo.setData(ddo.dataId("ICMPRECEDENCE"),
					    new Short((short) re.getPrecedence()));	
	}	
	// User-defined values from the entry's extension are written by attribute name.
	DKRouteListEntryExtICM rle = re.getExtension();
	if  ( rle != null)
	{
			dkCollection col = rle.getUserDefinedAttrValue();
			if ( (col!=null) && (col.cardinality()>0) )
			{
				dkIterator iter  = col.createIterator();
				while ( iter.more() )
				{
					DKNVPair nvp = (DKNVPair) iter.next();
					ddo.setData(ddo.dataId( nvp.getName()), nvp.getValue());
				}
			}
	}
	return ddo;
    }

    /**
     * Validates a route given as a list of <code>DKRouteListEntryICM</code> entries.
     *
     * @param v the route entries.
     * @exception   Exception if the route is not valid.
     */
    private void  checkRoute( Vector v )
	throws Exception {
	// The checks run in this fixed order and the first violation throws its own message code. For
	// example, a route with an empty node name and no END step reports 4126, never 4124. Later
	// checks call equals on node names and selections without null tests and rely on the first two
	// checks having passed.
	checkEmptyNodeName(v);
	checkEmptyActionName(v);
	checkEndNode(v);
	checkSelfLoop(v);
	checkDuplicateRouteEntry(v);
	checkDisconnectedNode(v);
	checkDuplicateStartNode(v);
	checkDuplicateMenuName(v);
	checkDuplicateBranchesOutForCollPoint(v);
	checkSelfLoopForCollPoint(v);
	checkDanglingNode(v);
	checkStartToEndRoute(v);
    }

    /**
     * Every entry must have non-empty from and to names; otherwise error 4126 names the entry's
     * from, to and selection.
     */
    private void checkEmptyNodeName (Vector v)
	throws Exception 
    {
	for ( int i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);

	    String fromNode = re.getFrom();
	    String toNode = re.getTo();
	    String selection = re.getSelection();
	    // null and "" are treated alike for both endpoints.
	    if ( (fromNode==null) || (fromNode.length()==0) ||
		 (toNode==null) || (toNode.length()==0) ) {		
		    String msg = makeErrorMsg(4126, fromNode, 
				toNode, selection);		   
			throw new DKException(msg , 4126);    
		   }
	}
    }

    /**
     * Every entry needs a non-empty selection (menu name); otherwise error 4127.
     */
    private void checkEmptyActionName (Vector v)
	throws Exception 
    {
	for ( int i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);

	    String fromNode = re.getFrom();
	    String toNode = re.getTo();
	    String selection = re.getSelection();
	    if ( (selection==null) || (selection.length()==0) ) {		
			String msg = makeErrorMsg(4127, fromNode, 
								toNode, selection);
			throw new DKException(msg, 4127);    
		   }
	}
    }

    /**
     * A step from a node to itself, such as A→A, is refused with 4119.
     */
    private void checkSelfLoop (Vector v)
	throws Exception {
	for ( int i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
	    String fromNode = re.getFrom();
	    String toNode = re.getTo();
	    String selection = re.getSelection();
	    if ( fromNode.equals(toNode) )
	    {
		String msg = makeErrorMsg(4119, fromNode, 
			toNode, selection);		
		throw new DKException(msg, 4119);    
	    }
	}
    }

    /**
     * At least one entry must lead to END; otherwise 4124 is thrown with no entry details.
     */
    private void checkEndNode (Vector v)
	throws Exception
    {
	boolean end = false;
	int i;
	for ( i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
	    if ( re.getTo().equals("END") )
	    {
		end = true;
		break;
	    }
	}
	if ( end == false )
	{
		//There is no end node
		String msg = DKMessageICM.getMessage(4124);
	    throw new DKException(msg, 4124);    
	}
    }

    /**
     * Every ordered pair of entries is compared, so n entries take n·(n−1) comparisons. Two
     * entries with the same from and to nodes, such as A→B listed twice, give 4120.
     */
    private void checkDuplicateRouteEntry( Vector v )
	throws Exception 
    {
	for ( int i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re1 = (DKRouteListEntryICM) v.elementAt(i);
	    String from1 = re1.getFrom();
	    String to1   = re1.getTo();

	    for ( int j = 0; j < v.size(); ++j )
	    {
		if ( j == i )
		    continue;
		DKRouteListEntryICM re2 = (DKRouteListEntryICM) v.elementAt(j);
		String from2 = re2.getFrom();
		String to2   = re2.getTo();

		if ( from1.equals(from2) && to1.equals(to2))
		{
			// two route entries with the same from and to nodes
			String msg = makeErrorMsg(4120,
						from1, to1, "");
			throw new DKException(msg, 4120);    
		}
	    }
	}
    }

    /**
     * Every from node other than START must be the to node of some other entry. For example,
     * START→A, A→END, B→END fails on B with 4121.
     */
    private void checkDisconnectedNode( Vector v )
	throws Exception 
    {
	for ( int i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
	    String from = re.getFrom();
	    String to = re.getTo();
	    String selection = re.getSelection();
	    boolean found = false;
	    // Steps leaving START need no incoming step.
	    if ( from.equals("START") )
		continue;
	    for ( int j = 0; j < v.size(); ++j )
	    {
		if ( j==i ) continue;
		DKRouteListEntryICM re2 = (DKRouteListEntryICM) v.elementAt(j);
		if ( from.equals(re2.getTo()) )
		{
		    found = true;
		    break;
		}
	    }
	    if  ( !found )
	    {
		String msg = makeErrorMsg(4121, 
						from, to, selection);
		throw new DKException(msg, 4121);    
	    }
	}
    }

    /**
     * Only one entry may leave START. A second one throws message 4122, and that exception is
     * built without an error code.
     */
    private void checkDuplicateStartNode (Vector v)
	throws Exception {

	int start = 0;
	for ( int i = 0; i < v.size(); ++i )
	{
	    DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
	    if ( re.getFrom().equals("START") )
	    {
		start++;
		if ( start > 1 )
		{
			String msg = DKMessageICM.getMessage(4122);
			// Unlike the other checks, this throw passes only the message.
			throw new DKException(msg);    
		}
	    }
	}
    }
    
    /**
     * For each entry whose from node is a real work node, the node's type is looked up through
     * retrieveWorkNode (cache or server); an unknown node throws 4102. Entries leaving START or
     * END keep type -1, so duplicate selections from START are always refused.
     */
    private void checkDuplicateMenuName (Vector v)
    	throws Exception {
    	for ( int i = 0; i < v.size(); ++i )
    	{
    		DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
    		String fromNode = re.getFrom();
    		String selection = re.getSelection();
    		String toNode = null;
    		int    nodeType = -1;	
    		// One retrieveWorkNode call per entry; with caching off this is one server query per
    		// entry.
    		if ( !fromNode.equals("START") && !fromNode.equals("END") )
				{
				    DKWorkNodeICM workNode = retrieveWorkNode(fromNode);				    
				    if(workNode!= null)				    						
					    nodeType = workNode.getType();
				    else {
					    String msg = DKMessageICM.getMessage(4102);
					    throw new DKException(msg);    
					    }
	    		}	
    		
    		for ( int j = 0; j < v.size(); ++j )
	    	{
	    		if ( j==i ) continue;
				DKRouteListEntryICM subre = (DKRouteListEntryICM) v.elementAt(j);
				toNode = subre.getTo();
				String fromNode2 = subre.getFrom();
				String selection2 = subre.getSelection();
				// work node types 2 and 4 may have several branches with the same selection
				if ( fromNode.equals(fromNode2) && selection.equals(selection2) &&
					 nodeType!=2 && 
					 nodeType!=4
					 ) 
					{
					String msg = makeErrorMsg(4125,
							fromNode2, toNode, selection2);
				    throw new DKException(msg);	
					}	
	    		}
    		}	
    }

	/**
	 * A collection point may have only one outgoing step. Any second entry with the same from node
	 * gives 4128, naming that other entry.
	 */
	private void checkDuplicateBranchesOutForCollPoint (Vector v)
		throws Exception {
		for ( int i = 0; i < v.size(); ++i )
		{
			DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
			String fromNode = re.getFrom();		
			// isCollPoint lists collection point names on every call, from the cache or from the
			// server.
			if ( !isCollPoint(fromNode) )
				continue;
			for ( int j = 0; j < v.size(); ++j )
			{
				if ( j==i ) continue;
				DKRouteListEntryICM subre = (DKRouteListEntryICM) v.elementAt(j);
				String toNode = subre.getTo();
				String fromNode2 = subre.getFrom();
				String selection2 = subre.getSelection();
				if ( fromNode.equals(fromNode2) ) 
					{
					String msg = makeErrorMsg(4128,
							fromNode2, toNode, selection2);
					throw new DKException(msg, 4128);	
					}	
			}
		}	
}

	/**
	 * For each step entering a collection point, the chain of collection points reachable from it
	 * is followed to detect a loop of collection points.
	 */
	private void checkSelfLoopForCollPoint (Vector v)
		throws Exception {
		for ( int i = 0; i < v.size(); ++i )
		{
			DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
			String fromNode = re.getFrom();
			String toNode = re.getTo();
			if ( !isCollPoint(toNode) )
				continue;
			boolean cycle = false;	
			// From each collection point that a step enters, the chain of collection points is
			// followed through toNextCollPoint, for at most as many hops as there are steps.
			// Arriving back at the starting point is reported as a cycle with 4130.
			String nextCollPt = toNextCollPoint(v, toNode);
			int hops = 0;
			// For example, collection points P and Q with steps X→P, P→Q and Q→P: starting from P
			// the next point is Q, then P again, so 4130 is thrown. A chain such as P→Q→R→Q that
			// never returns to P stops after at most as many hops as there are entries.
			while ( nextCollPt != null && ++hops <= v.size() )
			{   
				nextCollPt = toNextCollPoint(v, nextCollPt);
				if ( toNode.equals(nextCollPt) )
				{
				    cycle = true;
				    break;
				}
			}
			if ( cycle )
			{		   	
			    String msg = makeErrorMsg(4130,
									fromNode, "", "");
			    throw new DKException(msg, 4130);	
			}	
		}	
}

	// only the first route entry is examined
	private void checkDanglingNode (Vector v)
		throws Exception {

		// An empty route passes. Otherwise the first entry's to node must be END or the from node
		// of some later entry. For example, a first entry START→A with no step leaving A gives
		// 4129.
		if ( v.size() == 0 )
			return;
		DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(0);
		String toNode = re.getTo();
		// END needs no outgoing step.
		if ( toNode.equals("END") )
		{
			return; 
		}
		for ( int j = 0; j < v.size(); ++j )
		{
			if ( j==0 ) continue;
			DKRouteListEntryICM re2 = (DKRouteListEntryICM) v.elementAt(j);
			String fromNode = re2.getFrom();	
			if ( toNode.equals(fromNode) )
			{
				return;
			}
		}
	    String msg = makeErrorMsg(4129, "", toNode, "");	
	    throw new DKException(msg, 4129);	
	}

	/**
	 * A step going directly from START to END is refused with 4131.
	 */
	private void checkStartToEndRoute (Vector v)
		throws Exception {

		for ( int i = 0; i < v.size(); ++i )
		{
			DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
			String fromNode = re.getFrom();
			String toNode = re.getTo();
			if (fromNode.equals("START") && toNode.equals("END")) {		
					String msg = DKMessageICM.getMessage(4131);
				    throw new DKException(msg, 4131);    
			}
		}
	}

	// returns the collection point that the first route entry from the node leads to, or null
	private String toNextCollPoint(Vector v, String node )
		throws Exception {

		// Entries are scanned in order and the first one whose from node matches decides the
		// result.
		for ( int i = 0; i < v.size(); ++i )
		{
			DKRouteListEntryICM re = (DKRouteListEntryICM) v.elementAt(i);
			String fromNode = re.getFrom();
			if ( !fromNode.equals(node) ){
				continue;
			}
			String toNode = re.getTo();
			// A first matching entry that leads to an ordinary node ends the chain with null, even
			// if a later entry from the same node leads to a collection point.
			if ( isCollPoint(toNode))
			{
			    return toNode;
			}
			else
			{
			    return null;
			}
		}
		return null;
	}

	/**
	 * Compares the node name exactly (case-sensitive) with the names of work nodes of type 1.
	 */
	private boolean isCollPoint(String node )
	    throws Exception {
	// The list is fetched on every call. With caching on it comes from the work node cache,
	// otherwise from a server query, so route validation can query once per examined entry.
	String collPts[] = listCollectionPointNamesOnly(); 
	for ( int i = 0; i < collPts.length; ++i )
	{
	    if ( node.equals(collPts[i]) )
		return true;
	}
	return false;
    }

   /**
    * Builds an error message for a route entry.
    *
    * @param msgId the message identifier.
    * @param fromNode the from work node.
    * @param toNode the to work node.
    * @param menuName the selection of the route entry.
    * @return the error message.
    */
    private String makeErrorMsg (int msgId, String fromNode, String toNode, 
    				String menuName ){
    	// For example, id 4119 with nodes A and A and selection "Approve" gives the message text
    	// followed by "[FromNode=A:ToNode=A:Selection=Approve]".
    	return  (DKMessageICM.getMessage(msgId) + "[FromNode="+fromNode+":ToNode="+
    			toNode+":Selection=" + menuName + "]");
    }

   /**
    * Adds a work node to the datastore and sets its pid.
    *
    * @param  workNode the work node to add.
    * @exception   DKException 303 for an invalid type or name, 4132 for a reserved name.
    * @exception   Exception  for all other errors.
    */	 		
   public void add( DKWorkNodeICM workNode ) throws DKException, Exception {

	  String workNodeName = workNode.getName();
	  int nodeType = workNode.getType();
	  // The allowed type range depends on the server version: 0 to 8 on 8.3, 0 to 1 on 8.2. For
	  // example, type 6 is refused with 303 on an 8.2 server.
	  if(_lsVersion == LS_VERSION_83) {
		if (nodeType < 0 || nodeType > 8) {
				String msg = DKMessage.getMessage(303) + 
						": type = " + nodeType;
				throw new DKException(msg, 303);
			}
	}
	else {
		if (nodeType < 0 || nodeType > 1) {
				String msg = DKMessage.getMessage(303) + 
						": type = " + nodeType;
				throw new DKException(msg, 303);
			}
	}
	  if (workNodeName==null || workNodeName.length()==0) {
				String msg = DKMessage.getMessage(303) + 
						": name = " + workNodeName;
				throw new DKException(msg, 303);
	  }
	  // START and END, in any case, are reserved because route steps use them as synthetic
	  // endpoints that have no item id. The placeholder name is reserved too, so a real node
	  // cannot be mistaken for an unreadable one.
	  if (workNodeName.equalsIgnoreCase("START") ||
		  workNodeName.equalsIgnoreCase("END") ||
		  workNodeName.equalsIgnoreCase(UNAUTHORIZED_WORKNODE)){
				String msg = DKMessageICM.getMessage(4132) + 
						": " + workNodeName;
				throw new DKException(msg, 4132);
		}
	  
   	   // createDDOForWorkNode also converts the action list name to its id on 8.3 servers, which
   	   // can throw 7209.
   	   DKDDO ddo = createDDOForWorkNode(workNode );
       ddo.add( ); 
       DKPidICM pid = (DKPidICM) ddo.getPidObject();
	   workNode.setPidString(pid.toString());

	   // The new node is cached only when the full work node list is already loaded; otherwise the
	   // next full load picks it up from the server.
	   if ( !isCached() ) return;
	   if ( !_isWorkNodeRetrieved ) return;
	   _workNodeHT.put( workNodeName , workNode );

   }

    /**
	 * Updates a work node in the datastore. When caching is enabled and work nodes are cached, the cache is updated.
	 *
	 * @param  workNode the work node to update.
	 * @exception   DKException 303 for an invalid type or name, 4132 for a reserved name.
	 * @exception   Exception  for all other errors.
	 */	 	
    public void update( DKWorkNodeICM workNode ) throws DKException, Exception {
	  String workNodeName = workNode.getName();
	  if (workNodeName==null || workNodeName.length()==0) {
				String msg = DKMessage.getMessage(303) + 
						": name = " + workNodeName;
				throw new DKException(msg, 303);
	  } 		
	  // Here only START and END are reserved; the placeholder name is not checked.
	  if (workNodeName.equalsIgnoreCase("START") ||
		  workNodeName.equalsIgnoreCase("END") ){
				String msg = DKMessageICM.getMessage(4132) + 
						": " + workNodeName;
				throw new DKException(	msg, 4132);
		}
	  int nodeType = workNode.getType();	  
	  if(_lsVersion == LS_VERSION_83) {
		if (nodeType < 0 || nodeType > 8) {
				String msg = DKMessage.getMessage(303) + 
						": type = " + nodeType;
				throw new DKException(msg, 303);
			}
	}
	else {
		if (nodeType < 0 || nodeType > 1) {
				String msg = DKMessage.getMessage(303) + 
						": type = " + nodeType;
				throw new DKException(msg, 303);
			}
	}


	 // The stored node is fetched with its children by projection, using a name literal with
	 // quotes doubled.
	 String selV = new StringBuffer().append("/WORKNODE[@WORKNODENAME=\"").append(_escapeLiteral(workNodeName)).append("\"]").toString();
	 Vector dPids  = retrieveWorkNodeByProjection(selV);
	// When no work node has this name the method returns silently and nothing is written.
	if ( dPids.size () == 0 ) return;
	
	DKDDO ddo = (DKDDO) dPids.elementAt(0);
	
	dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
	
	// updateDDO writes only changed attributes and reconciles the container definition and
	// collection resume list children.
	updateDDO(ddo, workNode, nlskIter);

	_checkOut(ddo);

	// As in the process update, a failed write checks the item in again before the exception is
	// rethrown.
	try { 
		ddo.update(8192);
	}
	catch (DKException dke) {
		_checkIn(ddo);
		throw dke;

	}
	// The item id lookup entry is removed so that the next resolution by item id reloads the node.
	// _workNodeLookupHT holds item id keys (from getWorkNode1) and name keys (from
	// retrieveWorkNode).
	_workNodeLookupHT.remove(((DKPidICM) ddo.getPidObject()).getItemId());
	if ( !isCached() ) return;
	if ( !_isWorkNodeRetrieved ) return;
	_workNodeHT.remove(workNodeName);
	_workNodeHT.put( workNodeName , workNode );
	// A name-keyed lookup entry is replaced only when one already exists, and only when caching is
	// on and the full list is loaded.
	if ( _workNodeLookupHT.get(workNodeName) != null ) {
		_workNodeLookupHT.remove(workNodeName);
		_workNodeLookupHT.put( workNodeName , workNode );
	}
   }

   /**
    * Deletes a work node from the datastore.
    *
    * @param  workNodeName the name of the work node to delete.
    * @exception   DKException 4102 if the work node does not exist, 4134 if the server refuses the deletion.
    * @exception   Exception  for all other errors.
    */	 	
   public void delWorkNode( String workNodeName ) throws DKException, Exception
   {
	   try {
		// The pid of the first work node with this name is needed; none gives 4102 with the name
		// appended.
		DKPidICM pid = retrievePid("/WORKNODE[@WORKNODENAME=\""+_escapeLiteral(workNodeName)+"\"]");
	    if (pid == null) throw new DKException(
		 DKMessageICM.getMessage(4102) + " " + workNodeName, 
		 4102);
	   DKDDO ddo = new DKDDO(_ds,pid);
	   ddo.del();
	   // The item id lookup entry is dropped even when caching is off, because resolution by item
	   // id fills that table regardless of caching.
	   _workNodeLookupHT.remove(pid.getItemId());
	   

	   // The name-keyed cache entries are removed only when caching is on and the full list is
	   // loaded.
	   if ( !isCached() ) return;
	   if ( !_isWorkNodeRetrieved ) return;
	   _workNodeHT.remove(workNodeName);
	   if ( _workNodeLookupHT.get(workNodeName) != null )
		_workNodeLookupHT.remove(workNodeName);
	   }catch (Exception e) {
		// server errors -532 and 7509 are reported as error 4134
		String emsg = e.getMessage();
		String es   = "-532";
		int ei      = emsg.indexOf(es);
        
		if (ei < 0) {
			es = "7509";
			ei = emsg.indexOf(es);
		} 
		if (ei < 0) {
			throw e;  
		}
		else {
			throw new DKException(	DKMessageICM.getMessage(4134) ,
									4134 ); 
		}
	}
   }

   /**
    * Retrieves a work node by name, from the cache if caching is enabled and the work node is cached.
    *
    * @param  workNodeName the name of the work node.
    * @return the work node, or <code>null</code> if it does not exist.
    */	 		
    public DKWorkNodeICM retrieveWorkNode( String workNodeName ) throws DKException, Exception
    {  
		// Cache hits are served only when caching is on; a miss queries the server by name.
		if ( isCached() ) {    	
			DKWorkNodeICM aWorkNode = (DKWorkNodeICM)_workNodeHT.get(workNodeName);
	    	if ( aWorkNode != null )
				return aWorkNode;
		}
		dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
    	// The projection query brings back the node with its resume list and, on 8.3, its
    	// container data.
    	Vector vRc = retrieveWorkNodeByProjection("/WORKNODE[@WORKNODENAME=\""+_escapeLiteral(workNodeName)+"\"]");
    	if (vRc.size() == 0) 
    		return null;
    	DKDDO  ddo = (DKDDO) vRc.elementAt(0);
    	DKWorkNodeICM item = new DKWorkNodeICM();
	   processDDOForWorkNode( ddo , item , nlskIter);
	   // The decoded node is stored under its name in both _workNodeHT and _workNodeLookupHT, even
	   // though the full-list flag stays unchanged.
	   _workNodeHT.put( workNodeName , item );
	   _workNodeLookupHT.put( workNodeName , item);
    	return item;        
	}

    /**
     * Returns the names of the work nodes of type 0, 1 and 6.
     *
     * @return an array of work node names; empty if there are none.
     */	 		
   public String[] listWorkNodeNames() throws DKException, Exception {
	   
	   // All names are listed first. Each node is then fetched through retrieveWorkNode, which
	   // with caching off is one server query per name, and kept only if its type is 0, 1 or 6.
	   String[] names = listAllWorkNodeNames();

	   Hashtable hTmp = new Hashtable();
	   DKWorkNodeICM workNode;
	   for (int i=0; i<names.length; i++) {
		   workNode = retrieveWorkNode(names[i]);
		   // retrieveWorkNode must find every listed name, because its result is used without a
		   // null check.
		   if(workNode.getType() == 0 || 
			  workNode.getType() == 1 ||
			  workNode.getType() == 6)
		   		hTmp.put(workNode.getName(), workNode);
	   }
	   int w = hTmp.size ();
	   if (w > 0) {
		names = new String[w];  
		int count = 0;
		Enumeration enumx = hTmp.keys();
		while ( enumx.hasMoreElements() ) {
			names[count++] = (String) enumx.nextElement();
		}
		return names;
	   }
	   // No matching node gives an empty array, never null.
	   String[] ret =  new String[0];
		return ret;
    }

    /**
     * Cached names are used only once the full list is loaded. Otherwise the WORKNODENAME values
     * are queried from the server and nothing is cached.
     */
    private String[] listAllWorkNodeNames() throws DKException, Exception {
	if (isCached() ){
		if ( _isWorkNodeRetrieved ) {
			String[] names = new String[_workNodeHT.size()];
			int count = 0;
			Enumeration enumx = _workNodeHT.keys();
			while ( enumx.hasMoreElements() ) {
				names[count++] = (String) enumx.nextElement();
			}
		return names;
		}
	}
	return queryName("/WORKNODE", "WORKNODE");
    }

    /**
	 * Returns the work nodes of type 0, 1 and 6.
	 *
	 * @return a collection of <code>DKWorkNodeICM</code> objects.
	 */	 		
    public dkCollection listWorkNodes() throws DKException, Exception {
	   // The full list comes from the cache-aware loader and is filtered to types 0, 1 and 6. The
	   // result is null only when the loader returned null.
	   DKSequentialCollection cWorkNode = 
			(DKSequentialCollection) listAllWorkNodes();

	   DKWorkNodeICM workNode;
	   DKSequentialCollection cWorkNodes = null;
	   if ( cWorkNode != null ) {
		cWorkNodes = new DKSequentialCollection();			
		dkIterator iter = cWorkNode.createIterator();
		while ( iter.more() ) {
			workNode = (DKWorkNodeICM) iter.next();
			if(workNode.getType() == 0 || 
			   workNode.getType() == 1 ||
			   workNode.getType() == 6){
	   			cWorkNodes.addElement(workNode);
				}
		}
	   }
	   return cWorkNodes;
    }

    /**
     * Same load-once pattern as the process list: the first cached call fills _workNodeHT and
     * returns the server collection, and later calls copy the table in hash order.
     */
    private dkCollection listAllWorkNodes() throws DKException, Exception {
		//if caching is off, go directly to the server to get the work nodes
		if ( !isCached() )
			return listWorkNodesFromDS();
	
		// see if we have cached copies for work nodes
		if ( !_isWorkNodeRetrieved ) {
			_workNodeHT.clear();
			dkCollection dc = listWorkNodesFromDS();

			if ( dc != null ) {
				dkIterator iter = dc.createIterator();
				while ( iter.more() ) {
					DKWorkNodeICM item = (DKWorkNodeICM) iter.next();
					_workNodeHT.put( item.getName() , item );
					// While loading, a lookup entry already stored under the node's name is
					// replaced by the fresh object; entries keyed by item id are left as they are.
					if ( _workNodeLookupHT.get(item.getName()) != null ) {
						_workNodeLookupHT.remove(item.getName());
						_workNodeLookupHT.put( item.getName() , item);
					}
				}
			}
			_isWorkNodeRetrieved = true;
			return dc;
		}

		dkCollection col = new DKSequentialCollection();
		Enumeration values = _workNodeHT.elements();
		while( values.hasMoreElements() ) {
			DKWorkNodeICM item =  (DKWorkNodeICM) values.nextElement();
			col.addElement(item);
		}
		return col;
    }

	/**
	 * Returns the names of the work nodes of the given type.
	 *
	 * @param workNodeType the work node type.
	 * @return an array of work node names.
	 */	 		
	public String[] listWorkNodeNames(int workNodeType) throws DKException, Exception {
	    return listWorkNodesOrCollPointNames(workNodeType);
   }

	/**
	 * Returns the work nodes of the given type.
	 *
	 * @param workNodeType the work node type.
	 * @return a collection of <code>DKWorkNodeICM</code> objects.
	 */	 		
	public dkCollection listWorkNodes(int workNodeType) throws DKException, Exception {
		return listWorkNodesOrCollPoints(workNodeType);
	}

	/**
	 * Adds a user-defined attribute to the work node item type. The attribute must be nullable.
	 *
	 * @param  def the attribute definition.
	 */	 		
    public void addWorkNodeUserDefinedAttr( DKAttrDefICM def ) throws DKException,Exception {
    	// Same rules as the process variant: nullable only, a group member id of -1 taken from the
    	// datastore-level attribute, then added to the WORKNODE item type.
    	if ( !def.isNullable() ) {
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);					
		}
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();

    	// fall back to the group member id of the datastore-level attribute
        int gid = def.getGroupMemberId();
        // The datastore-level attribute must exist when the id is -1, because it is used without a
        // null check.
        if(gid==-1) {
        	DKAttrDefICM a = (DKAttrDefICM)((DKDatastoreDefICM)_dsDef).retrieveAttr(def.getName());
        	gid = a.getGroupMemberId();
        }
		def.setGroupMemberId(gid);

    	// Persisted with a single update of the WORKNODE item type definition.
    	DKItemTypeDefICM it = (DKItemTypeDefICM) _dsDef.retrieveEntity("WORKNODE");
    	it.addAttr(def);
    	it.update();
    }

    /**
     * Not supported; always throws a <code>DKUsageError</code>.
     *
     * @param attrName the name of the attribute.
     */	 	
    public void delWorkNodeUserDefinedAttr( String attrName ) throws DKException, Exception {
       throw new DKUsageError(DKMessage.
    		   getMessage(482) + 
    		   this.getClass().getName() + ".delWorkNodeUserDefinedAttr",
    		   482);
       }

     /** 
      * Replaces a user-defined attribute of the work node item type. The attribute must be nullable.
      *
      * @param attrdef the new attribute definition.
      */	 	
     public void updateWorkNodeUserDefinedAttr( DKAttrDefICM attrdef ) throws DKException, Exception {
         if ( !attrdef.isNullable() ) {
    		throw new DKUsageError(
    				DKMessage.getMessage(303),
                    303);
		}
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	// As for processes, the update is a remove by name followed by an add on the in-memory
    	// definition, then one server update.
    	DKItemTypeDefICM it = (DKItemTypeDefICM) 
    		_dsDef.retrieveEntity("WORKNODE");
    	it.removeAttr(attrdef.getName());
    	it.addAttr(attrdef);
    	it.update();
    }

    /** 
     * Retrieves an attribute definition of the work node item type.
     *
     * @param attrName the attribute name.
     * @return the attribute definition.
     */	 		
      public DKAttrDefICM retrieveWorkNodeUserDefinedAttr (String attrName) throws 
    		DKException, Exception{
    	if (_dsDef == null) 
    		_dsDef = _ds.datastoreDef();
    	DKItemTypeDefICM it = (DKItemTypeDefICM) 
    	  _dsDef.retrieveEntity("WORKNODE");
      DKAttrDefICM result = (DKAttrDefICM) it.retrieveAttr(attrName);
   	return (result);
   }

     /**
     * Returns the attribute names of the work node item type.
     *
     * @return an array of attribute names.
     */	 		
    public String[] listWorkNodeUserDefinedAttrs() throws DKException, Exception
    {
	    if (_dsDef == null) 
		    _dsDef = _ds.datastoreDef();
	    DKItemTypeDefICM it = (DKItemTypeDefICM) 
		    _dsDef.retrieveEntity("WORKNODE");
	    String[] result = it.listAttrNames();
		    return (result);
    }

    // copies the changed values of the work node into the retrieved work node DDO
    private void updateDDO( DKDDO ddo, DKWorkNodeICM workNode, dkIterator nlskIter) 
	throws DKException, Exception {
    	// Only prints attribute names when DEBUG1 is set.
    	for (short j = 1; j <= ddo.dataCount(); j++) {
    	String fields = ddo.getDataName(j);
    		if(DEBUG1)
        		System.out.println(" in work node: j = " +j +", attr name = "+ fields);
    	}
    	DKWorkNodeICM workNodeold = new DKWorkNodeICM();
    	// The stored values are decoded into workNodeold, the baseline against which every field
    	// below is compared.
    	processDDOForWorkNode( ddo, workNodeold ,nlskIter);
 

		// As for processes, an empty ACL name keeps the current ACL, and the new ACL name must not
		// be null.
		String  newName = workNode.getACLName();
		String  oldName = workNodeold.getACLName();
		if ( (!newName.equals("")) && (!newName.equals(oldName)))
			{
				ddo.setProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"),
			    workNode.getACLName());
			}
		// A changed name is written without an emptiness check; update() has already refused empty
		// names.
		newName = workNode.getName();
		oldName = workNodeold.getName();
		if ( !newName.equals(oldName) )
			ddo.setData(ddo.dataId("WORKNODENAME"),
			    workNode.getName());
	    // Same description rule as for processes, including the name substitution when isOracle()
	    // is true, but the work node object's description is not changed.
	    short sid = ddo.dataId("WORKNODEDESC");
	    String sOldDesc = workNodeold.getDescription();
		String sNewDesc = workNode.getDescription();
		if ( (sNewDesc!=null) && (sNewDesc.length() > 0 ) ) {
			if ( !sNewDesc.equals(sOldDesc) )
	    		ddo.setData(sid, sNewDesc);
		}
		else {
			if ( (sOldDesc!=null) && (sOldDesc.length() > 0) ) {
	    			String sNull = "";
	    			if ( isOracle() ) 
						sNull = workNode.getName(); 
	    			ddo.setData(sid, sNull);
			}
		}
    	// On 8.3 servers an empty or null long description always writes null and sets the node's
    	// long description to null.
    	if (_lsVersion == LS_VERSION_83) {
			sid = ddo.dataId("ICMWORKNODEDOC");
			sOldDesc = workNodeold.getLongDescription();
			sNewDesc = workNode.getLongDescription(); 
			if ( (sNewDesc!=null) && (sNewDesc.length() > 0 ) ) {
				if ( !sNewDesc.equals(sOldDesc) )
					 ddo.setData(sid, sNewDesc); 
			}
			else {
				String sNull = null;
				ddo.setData(sid, sNull);
				workNode.setLongDescription(sNull);
			}
    	}

		// Type, time limit and overload limit are written only when they differ from the stored
		// values; the type is cast to a short.
		sid = ddo.dataId("WORKNODETYPE");
		if ( workNode.getType() != workNodeold.getType() )
			ddo.setData(sid, new Short((	(short) (workNode.getType())))); 

		sid = ddo.dataId("MAXNODETIME");
		if (workNode.getTimeLimit() != workNodeold.getTimeLimit()  )
			ddo.setData(sid, new Integer(workNode.getTimeLimit())); 
	    
	    // On 8.3 servers a changed non-empty action list name is converted to its numeric id by
	    // workflow management. An id of -1 means no such list and gives 7209. An empty or null
	    // name clears ICMACTIONLISTCODE.
	    if (_lsVersion == LS_VERSION_83) {
		    sid = ddo.dataId("ICMACTIONLISTCODE");
			sOldDesc = workNodeold.getActionList();
			sNewDesc = workNode.getActionList();	    
			if ( (sNewDesc!=null) && (sNewDesc.length() > 0 ) ) {
				if ( !sNewDesc.equals(sOldDesc) ) {
					int inc_acl = (int) _wfMgmt.retrieveID(ICM_NLS_ACTIONLIST_CLASS, workNode.getActionList() );  
					if ( inc_acl == -1 )
						throw new DKException(DKMessageICM.getMessage(7209), 7209);   	
				ddo.setData( ddo.dataId("ICMACTIONLISTCODE"), new Integer(inc_acl));	
				}
			}
			else {
				ddo.setData(ddo.dataId("ICMACTIONLISTCODE"),null);
			}
	    }


		// The overload limit is written as an Integer only when it changed.
		short  tmpSid = ddo.dataId("OVERLOADLIMIT");
		if ( workNode.getOverloadLimit() != workNodeold.getOverloadLimit() )
			ddo.setData(tmpSid, new Integer(workNode.getOverloadLimit())); 
		// The six exit strings (overload, enter and leave, each with a library path and a
		// function) follow one rule: a changed non-empty value is written, and an empty new value
		// over a stored non-empty one is written as "".
		tmpSid = ddo.dataId("OVERLOADDLLPATH");
		newName = workNode.getOverloadUserDll();
		oldName = workNodeold.getOverloadUserDll();
		if ( (newName!=null) && (newName.length() > 0 ) ) {
			if ( !newName.equals(oldName) )
	    		ddo.setData(tmpSid, newName);
		}
		else {
			if ( (oldName!=null )&&(oldName.length() > 0 ))
				ddo.setData(tmpSid, "");
		}
		tmpSid = ddo.dataId("OVERLOADFUNC");
		newName = workNode.getOverloadUserFunction();
		oldName = workNodeold.getOverloadUserFunction();
		if ( (newName != null) && (newName.length() > 0) ) {
			if ( !newName.equals(oldName) )
	    		ddo.setData(tmpSid, newName);
		}
		else {
			if ( (oldName!= null) && (oldName.length() > 0) )
				ddo.setData(tmpSid, "");
		}
		tmpSid = ddo.dataId("ENTERDLLPATH");
		newName = workNode.getEnterUserDll();
		oldName = workNodeold.getEnterUserDll();
		if ( (newName!=null) && (newName.length() > 0) ) {
			if ( !newName.equals(oldName) )
	    		ddo.setData(tmpSid, newName);
		}
		else {
			if ((oldName!=null) && (oldName.length() > 0) )
				ddo.setData(tmpSid, "");
		}
		tmpSid = ddo.dataId("ENTERFUNC");
		newName = workNode.getEnterUserFunction();
		oldName = workNodeold.getEnterUserFunction();
		if ( (newName!= null) && (newName.length() > 0) ) {
			if ( !newName.equals(oldName) )
	    		ddo.setData(tmpSid, newName);
		}
		else {
			if ( (oldName!= null) && (oldName.length() > 0) )
				ddo.setData(tmpSid, "");
		}
		tmpSid = ddo.dataId("LEAVEDLLPATH");
		newName = workNode.getLeaveUserDll();
		oldName = workNodeold.getLeaveUserDll();
		if ( (newName!=null) && (newName.length() > 0) ) {
			if ( !newName.equals(oldName) )
	    		ddo.setData(tmpSid, newName);
		}
		else {
			if ((oldName!=null) && (oldName.length() > 0) )
				ddo.setData(tmpSid, "");
		}
		tmpSid = ddo.dataId("LEAVEFUNC");
		newName = workNode.getLeaveUserFunction();
		oldName = workNodeold.getLeaveUserFunction();
		if ( (newName!=null) && (newName.length() > 0) ) {
			if ( !newName.equals(oldName) )
	    		ddo.setData(tmpSid, newName);
		}
		else {
			if ((oldName!=null) && (oldName.length() > 0) )
				ddo.setData(tmpSid, "");
		}

		// User-defined values from the extension are written by attribute name; others keep their
		// stored values.
		DKWorkNodeExtICM wne = workNode.getExtension();
		if ( wne != null ) {
			dkCollection col = wne.getUserDefinedAttrValue();  
			if ( col != null && col.cardinality() > 0 ) {
				dkIterator iter = col.createIterator();
				while ( iter.more() ) {
					DKNVPair nvp = (DKNVPair) iter.next();
					ddo.setData( ddo.dataId( nvp.getName()), nvp.getValue());
				}
			}
	    }    
	    // container definition
	    if(_lsVersion == LS_VERSION_83) {		
			// On 8.3 servers the stored container definitions are all removed in place and the
			// node's list is appended in order. A null list leaves the emptied collection, so the
			// stored definitions are cleared.
			DKChildCollection ccRc2 = (DKChildCollection) ddo.getData( ddo.dataId("CHILD", "CONTDATADEF"));
			if(DEBUG2)
				System.out.println("before update: old children size in container definition = " + ccRc2.cardinality());
			if(ccRc2!=null && ccRc2.cardinality()>0)
				removeAllElementsFromCollection(ccRc2);	
			// The container definition is cast to DKSequentialCollection, so the node must hold
			// that collection type or null.
			DKSequentialCollection col3 = (DKSequentialCollection) workNode.getContainerDef();
			if ( col3 != null  ) {
				dkIterator iter3 = col3.createIterator(); 
				dkCollection col2 = (dkCollection) ccRc2;
				while (iter3.more()) {     					
					col2.addElement(getDDOFromContainerDef((DKWorkNodeContainerDefICM)iter3.next()));
				}
				ddo.setData(ddo.dataId("CHILD", "CONTDATADEF"),col2);
			}        
		}
		
		// Resume list entries are matched by folder item type name and required item type name. A
		// matched stored entry gets QUANTITYNEEDED rewritten when it differs; for example, stored
		// (F, R, 2) against new (F, R, 3) writes 3 on the existing child.
		DKChildCollection cc = (DKChildCollection) ddo.getData(ddo.dataId("CHILD", "COLLRESUMELIST"));
		if(DEBUG2)
			System.out.println("before update: old children size in work node = " + cc.cardinality());
		dkCollection col = workNode.getCollectionResumeList(); 
		if ( (col==null) || (col.cardinality()==0) ) {
			removeAllElementsFromCollection(cc);
			if(DEBUG2)
				System.out.println("old children size in work node = " + cc.cardinality());
			return;
		}
		else  {
			dkIterator iter = cc.createIterator();
			dkIterator iter2 = col.createIterator();
			Vector dropV = new Vector();
			// No matching list, or an empty one, removes every COLLRESUMELIST child and ends the
			// update.
			iter.reset();
			// update matching resume list entries and collect the ones that are no longer listed
			while ( iter.more() ) {
	
				DKDDO ddo2 = (DKDDO) iter.next();
				// Decoding a stored child converts its item type codes back to names through the
				// NLS keywords, so the comparison is done on names.
				DKCollectionResumeListEntryICM re2 = getResumeFromDDO(ddo2, nlskIter);
				
				boolean found = false;
				iter2.reset();
				while ( iter2.more() ) {
		
					DKCollectionResumeListEntryICM re3 = (DKCollectionResumeListEntryICM) iter2.next();
							
			// The names are compared exactly; an item type code that no longer resolves gives a
			// null name and fails with a NullPointerException here.
			if ( re2.getFolderItemTypeName().equals(re3.getFolderItemTypeName())
						&&
				    re2.getRequiredItemTypeName().equals(re3.getRequiredItemTypeName()))
				    	{
						//update count if necessary
							if (re2.getQuantityNeeded() != re3.getQuantityNeeded())
								ddo2.setData(ddo2.dataId("QUANTITYNEEDED"),
			    					new Integer(re3.getQuantityNeeded()));	
						found = true; 
						break;    
				    	}
					     
						
					}
					if (!found)
						dropV.addElement(ddo2);
			}
				// Stored entries without a match are removed by identity before new entries are
				// looked for.
				removeElementsFromCollection(cc, dropV);	
				if(DEBUG2)
					System.out.println("after remove dropV: old children size in work node = " + cc.cardinality());

			// add the resume list entries that have no DDO yet
			Vector addV = new Vector();
			// Second pass: new entries with no stored child of the same folder and required types
			// are converted and appended after the scan.
			iter2.reset();
			while ( iter2.more() )
			{
				DKCollectionResumeListEntryICM re2 = (DKCollectionResumeListEntryICM) iter2.next();
				iter.reset();
				boolean found = false;
				while ( iter.more() )
				{
					DKCollectionResumeListEntryICM re3 =
				    getResumeFromDDO((DKDDO) iter.next() , nlskIter);
				if ( re2.getFolderItemTypeName().equals(re3.getFolderItemTypeName()) &&
					 re2.getRequiredItemTypeName().equals(re3.getRequiredItemTypeName()) )
					{
						found = true;
						break;   
					}
				}
				if ( !found )
					{
						addV.addElement(getDDOFromResume(re2, nlskIter));
				    }
			}
			for (int i=0; i<addV.size(); ++i )
				{
					cc.addElement(addV.elementAt(i));	    
				}
				return;
		}
	}


    // converts a collection resume list DDO to a resume list entry
   private DKCollectionResumeListEntryICM getResumeFromDDO(DKDDO ddo,  dkIterator nlskIter) throws DKException,
		Exception {
	// Turns one COLLRESUMELIST child DDO into a resume entry with folder item type name, required
	// item type name and quantity.
	DKCollectionResumeListEntryICM rle = new DKCollectionResumeListEntryICM();
	
	// An item type code of 0 means no item type and becomes "". Any other code is named through
	// getItemTypeName, which may still return null when the code is unknown after a reload.
	int itemIt = ((Integer)ddo.getData(ddo.dataId("FOLDERITID"))).intValue();
	String attrName;
	if ( itemIt == 0 )
		rle.setFolderItemTypeName(new String(""));
	else 
	{
		attrName= getItemTypeName(itemIt, nlskIter);
		rle.setFolderItemTypeName(attrName);
	}
		
	itemIt = ((Integer)ddo.getData(ddo.dataId("REQUIREDITID"))).intValue();
	if ( itemIt == 0 )
		rle.setRequiredItemTypeName(new String(""));
	else 
	{
		attrName= getItemTypeName(itemIt, nlskIter);
		rle.setRequiredItemTypeName(attrName);
	}	
	
	// QUANTITYNEEDED must be stored, because the Integer is unboxed without a null check.
	int num = ((Integer)ddo.getData(ddo.dataId("QUANTITYNEEDED"))).intValue();
	rle.setQuantityNeeded(num);	
	
	return rle;
    }


    /**
     * Builds one CONTDATADEF child DDO from a container variable definition.
     */
    private DKDDO getDDOFromContainerDef(DKWorkNodeContainerDefICM cDef) throws DKException,
	    Exception {
	DKDDO ddo = _createChildDDO("WORKNODE", "CONTDATADEF");
	for (short j = 1; j <= ddo.dataCount(); j++) {
		String attrName = ddo.getDataName(j);
		if(DEBUG1)
			System.out.println("container definition: attr name " + j + " = " +attrName);
	}

	String  name = cDef.getVariableName();
	String  desc = cDef.getVariablePrompt();
	String  value = cDef.getVariableValue();
	short   type = (short) cDef.getVariableType();
	short   length = (short) cDef.getVariableLength();
	int   is_required = (cDef.getRequired() ? 1 : 0); 
	int   is_showToUser = (cDef.getShowToUser() ? 1 : 0);
	int   is_readOnly = (cDef.getReadOnly() ? 1 : 0);

	// An empty name, prompt or value is stored as null and normalised to "" on the definition
	// object; a null value stays null in both places.
	if ((name != null) && (name.length() == 0)){
			name = null;
			cDef.setVariableName("");
	}
	ddo.setData(ddo.dataId("ICMCONTDATANAME"),name);	

	if ((desc != null) && (desc.length() == 0)){
			desc = null;
			cDef.setVariablePrompt("");
	}
	ddo.setData(ddo.dataId("ICMPROMPT"),desc);	

	if ((value != null) && (value.length() == 0)){
			value = null;
			cDef.setVariableValue("");
	}
	ddo.setData(ddo.dataId("ICMCONTDATAVALUE"),value);
	// Type and length are truncated to shorts, and the three booleans are stored as Short 1 or 0.
	ddo.setData(ddo.dataId("ICMCONTDATATYPE"),new Short(type));	
	ddo.setData(ddo.dataId("ICMCONTDATALENGTH"),new Short(length));	
	ddo.setData(ddo.dataId("ICMREQUIRED"),new Short((short)is_required));	
	ddo.setData(ddo.dataId("ICMSHOWTOUSER"),new Short((short)is_showToUser));	
	ddo.setData(ddo.dataId("ICMREADONLY"),new Short((short)is_readOnly));	

	return ddo;
    }

    /**
     * Returns the item type name for an item type code; with caching enabled the NLS keywords are reloaded once if not found.
     *
     * @param ir the item type code.
     * @param nlskIter iterator over <code>DKNLSKeywordDefICM</code> objects.
     * @return the item type name, or <code>null</code>.
     */
    public String getItemTypeName(int ir, dkIterator nlskIter)
    throws DKException, Exception {

	// Without caching the given iterator is searched once. With caching a miss calls
	// clearItemTypeCache and searches once more in keywords freshly read from the server.
	if (!isCached()) return getItemTypeName1(ir, nlskIter);

	String tmp = getItemTypeName1(ir, nlskIter);
	if (tmp != null) return tmp;

	// The second search uses a new keyword iterator rather than the caller's, so the caller's
	// iterator keeps its old contents.
	clearItemTypeCache();
	return getItemTypeName1(ir, _retrieveNLSKeywordsForItemTypes().createIterator());
    }

    /**
     * Resets the iterator and scans from the start; the first keyword whose code equals ir
     * supplies the name. Without a match the result is null.
     */
    private String getItemTypeName1(int ir, dkIterator nlskIter)
    throws DKException, Exception {
	nlskIter.reset();
	String name=null;
	while (nlskIter.more()) {
	    DKNLSKeywordDefICM nlsk = (DKNLSKeywordDefICM) nlskIter.next();
	    
		if (ir == nlsk.getCode()) {
			name = nlsk.getName();
			break; 
		}
	}
	return name;
    }

    /**
     * Returns the item type code for an item type name; with caching enabled the NLS keywords are reloaded once if not found.
     *
     * @param name the item type name.
     * @param nlskIter iterator over <code>DKNLSKeywordDefICM</code> objects.
     * @return the item type code, or -1.
     */
    public int getItemTypeID(String name, dkIterator nlskIter)
    throws DKException, Exception {
	// Same single-retry rule as getItemTypeName, with -1 as the "not found" result that triggers
	// the reload.
	if (!isCached()) return getItemTypeID1(name, nlskIter);

	int ir = getItemTypeID1(name, nlskIter);
	if (ir != -1) return ir;

	clearItemTypeCache();
	return getItemTypeID1(name, _retrieveNLSKeywordsForItemTypes().createIterator());
    }

    private int getItemTypeID1(String name, dkIterator nlskIter)
    throws DKException, Exception {
	// Resets the iterator and returns the code of the first keyword whose name matches exactly
	// (case-sensitive), or -1.
	nlskIter.reset();
	int id = -1;
	while ( nlskIter.more()) {
	    DKNLSKeywordDefICM keyword = (DKNLSKeywordDefICM) nlskIter.next();

	    if (name.equals(keyword.getName())) {
			 id = keyword.getCode();
			 return id;
		}
	}
       	return id;
    }

    /**
     * Builds one COLLRESUMELIST child DDO. Both item type names must be non-null, because equals
     * is called on them.
     */
    private DKDDO getDDOFromResume(DKCollectionResumeListEntryICM rle, 
		dkIterator nlskIter)  throws DKException, Exception {

		DKDDO ddo = _createChildDDO("WORKNODE", "COLLRESUMELIST");
		int folderItId = 0;
		int requiredItId = 0;
		String s1 = rle.getFolderItemTypeName();
		String s2 = rle.getRequiredItemTypeName();
		// An empty name is stored as code 0. For example, folder "" and required "Claim" resolving
		// to 1005 store FOLDERITID 0 and REQUIREDITID 1005.
		if ( !s1.equals(new String("")))
			folderItId = getItemTypeID(s1, nlskIter);
		if ( !s2.equals(new String("")))
			requiredItId = getItemTypeID(s2, nlskIter);
		// A name that resolves to -1 gives error 3886 with that name appended; the folder name is
		// checked first.
		if ( folderItId == -1 )
		{
			throw new DKException(
				new StringBuffer().append(DKMessageICM.getMessage(
						3886)).append(": ")
									      .append(s1)
				.toString(), 3886);
		}
		if ( requiredItId == -1 )
		{
			throw new DKException(
				new StringBuffer().append(DKMessageICM.getMessage(
						3886)).append(": ")
									      .append(s2)
				.toString(), 3886);
		}

   		for (short j = 1; j <= ddo.dataCount(); j++) {
		    String attrName = ddo.getDataName(j);
		    if(DEBUG1)
					System.out.println(" in work resume list: j = " +j +", attr name = "+ attrName); 
		}


	ddo.setData(ddo.dataId("FOLDERITID"),
	    	new Integer(folderItId));
	ddo.setData(ddo.dataId("REQUIREDITID"),
	    	new Integer(requiredItId));
	ddo.setData(ddo.dataId("QUANTITYNEEDED"),
	    	new Integer(rle.getQuantityNeeded()));
	return ddo;
    }

    /**
     * Builds a new WORKNODE DDO from the node, including resume list, user attribute and, on 8.3,
     * container data children.
     */
    private DKDDO createDDOForWorkNode( DKWorkNodeICM workNode) throws DKException,
	    Exception {
	DKDDO ddo = _ds.createDDO("WORKNODE", 0);

	String aclName = workNode.getACLName();
	if ( !aclName.equals("") )
	{
	    ddo.setProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"),
			    workNode.getACLName());
	}

	String desc = workNode.getLongDescription();
	String name = workNode.getName();
	String prDesc = workNode.getDescription();
	// When isOracle() is true an empty description is replaced by the node name, and the node
	// object is updated to match.
	if (isOracle() ) {
		if ( (prDesc==null) || (prDesc.length()==0))
			prDesc = name;
		workNode.setDescription(prDesc);
	}
	ddo.setData(ddo.dataId("WORKNODENAME"),name);
	ddo.setData(ddo.dataId("WORKNODEDESC"),prDesc);
    // On 8.3 servers an empty long description is stored as null.
    if (_lsVersion == LS_VERSION_83) {
		if ( (desc!=null) && (desc.length() == 0) )
			desc = null;
		ddo.setData(ddo.dataId("ICMWORKNODEDOC"), desc);
	}
	// Type, time limit and overload limit are always written, the type cast to a short.
	ddo.setData(ddo.dataId("WORKNODETYPE"), 
	    	new Short((short)workNode.getType()));
	ddo.setData(ddo.dataId("MAXNODETIME"), 
	    	new Integer(workNode.getTimeLimit()));
	ddo.setData(ddo.dataId("OVERLOADLIMIT"), 
	    	new Integer(workNode.getOverloadLimit()));

	// On 8.3 servers a non-empty action list name must resolve to an id through workflow
	// management; -1 gives 7209. An empty or null name stores null.
	if (_lsVersion == LS_VERSION_83) {
			String aL = workNode.getActionList();
			if ( aL!=null && aL.length() > 0) {
				int inc_acl = (int) _wfMgmt.retrieveID(ICM_NLS_ACTIONLIST_CLASS, workNode.getActionList() );  
				if ( inc_acl == -1 )
				throw new DKException(DKMessageICM.getMessage(7209), 7209);   
				ddo.setData(ddo.dataId("ICMACTIONLISTCODE"), new Integer(inc_acl));	
			}
			else
				ddo.setData(ddo.dataId("ICMACTIONLISTCODE"),null);
	}
	// Each exit string is written only when non-empty; otherwise the attribute is left unset.
	String path = workNode.getOverloadUserDll();
	if(path != null && path.length() > 0)
		ddo.setData(ddo.dataId(
		    "OVERLOADDLLPATH"), path);
	path = workNode.getOverloadUserFunction();
	if(path != null && path.length() > 0)
	    ddo.setData(ddo.dataId( 
		"OVERLOADFUNC"), path);
	path = workNode.getEnterUserDll();
	if(path != null && path.length() > 0)
	    ddo.setData(ddo.dataId( 
		"ENTERDLLPATH"), path);
	path = workNode.getEnterUserFunction();
	if(path != null && path.length() > 0)
	    ddo.setData(ddo.dataId( 
		"ENTERFUNC"), path);
	path = workNode.getLeaveUserDll();
	if(path != null && path.length() > 0)
	    ddo.setData(ddo.dataId( 
		"LEAVEDLLPATH"), path);
	path = workNode.getLeaveUserFunction();
	if(path != null && path.length() > 0)
	    ddo.setData(ddo.dataId( 
		"LEAVEFUNC"), path);
		dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
		dkCollection col = null;
		col = workNode.getCollectionResumeList();
			// A resume list is written only for type 1 nodes with at least one entry; for any
			// other type the list is ignored.
			if ( workNode.getType() == 1 &&
				   (col != null) && (col.cardinality() > 0) )
	    {
		DKChildCollection cc = new DKChildCollection();
		dkIterator iter = col.createIterator();
		while ( iter.more() ) {
		    DKDDO ddo2 = getDDOFromResume((DKCollectionResumeListEntryICM) iter.next(), nlskIter);
			cc.addElement(ddo2);
		    
		}
		ddo.setData(ddo.dataId("CHILD", "COLLRESUMELIST"),cc);
	    }


		// User-defined values are written by attribute name when the extension carries any.
		DKWorkNodeExtICM wne = workNode.getExtension();
		if ( wne != null ) {
			col = wne.getUserDefinedAttrValue();  
			
			if ( col == null  || col.cardinality () == 0)
				return ddo;
			dkIterator iter = col.createIterator();
			while ( iter.more() ) {
				DKNVPair nvp = (DKNVPair) iter.next();
				ddo.setData( ddo.dataId( nvp.getName()), nvp.getValue());
			}
	    }
	// container definition
    if (_lsVersion == LS_VERSION_83) {
			// The container definition is cast to DKSequentialCollection and written as
			// CONTDATADEF children in list order; a null list writes no children.
			DKChildCollection cc = new DKChildCollection();
			DKSequentialCollection containerDef = (DKSequentialCollection) workNode.getContainerDef();
		if ( containerDef != null ) {
			dkIterator iter = containerDef.createIterator();
			while ( iter.more() ) {
				DKDDO ddo2 = getDDOFromContainerDef((DKWorkNodeContainerDefICM) iter.next());
				cc.addElement(ddo2);
			   }
			ddo.setData(ddo.dataId("CHILD", "CONTDATADEF") , cc);
		}
    }    
		return ddo;
    }


    // fills the work node from the retrieved work node DDO
    private void processDDOForWorkNode( DKDDO ddo, DKWorkNodeICM workNode, dkIterator nlskIter )
	throws DKException, Exception {

	// ACL code and pid string come from the DDO's system properties.
	String aclName = (String) ddo.getProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"));
	workNode.setACLName( aclName );
	String temp = ( (DKPidICM) ddo.getPidObject()).pidString();
	workNode.setPidString(temp);

	String wnName;

	wnName = (String)
	    ddo.getData(ddo.dataId("WORKNODENAME"));
	wnName = _trim(wnName);
	workNode.setName(wnName);

	// Unlike processes, a null WORKNODEDESC stays null after _trim.
	wnName = (String)
	    ddo.getData(ddo.dataId("WORKNODEDESC"));
	workNode.setDescription(_trim(wnName));

    if (_lsVersion == LS_VERSION_83) {
		wnName = (String)
	    ddo.getData(ddo.dataId("ICMWORKNODEDOC"));
		if ( wnName!= null) {
			wnName = _trim(wnName);
			workNode.setLongDescription(wnName);
		}
		else 
			workNode.setLongDescription("");
	}
	// WORKNODETYPE must be stored, because its Short is unboxed without a null check.
	Short wnType = (Short)
	    ddo.getData(ddo.dataId("WORKNODETYPE"));
	workNode.setType(wnType.shortValue());

	// Each exit string is trimmed, and a null value becomes "".
	wnName = (String)
	    ddo.getData(ddo.dataId("OVERLOADFUNC"));
	if ( wnName != null ) { 
		wnName = _trim(wnName);
		workNode.setOverloadUserFunction(wnName);
	}
	else 
		workNode.setOverloadUserFunction("");
	wnName = (String)   
	    ddo.getData(ddo.dataId("OVERLOADDLLPATH"));
	if ( wnName != null ) {
		wnName = _trim(wnName);
		workNode.setOverloadUserDll(wnName);
	}
	else 
		workNode.setOverloadUserDll("");

	wnName = (String)
	    ddo.getData(ddo.dataId("ENTERFUNC"));
	if ( wnName != null ) {
		wnName = _trim(wnName);
		workNode.setEnterUserFunction(wnName);
	}
	else 
		workNode.setEnterUserFunction("");
	wnName = (String)
	    ddo.getData(ddo.dataId("ENTERDLLPATH"));
	if ( wnName != null ) {
		wnName = _trim(wnName);
		workNode.setEnterUserDll(wnName);
	}
	else 
		workNode.setEnterUserDll("");

	wnName = (String)
	    ddo.getData(ddo.dataId("LEAVEFUNC"));
	if ( wnName != null ) {
		wnName = _trim(wnName);
		workNode.setLeaveUserFunction(wnName);
	}
	else 
		workNode.setLeaveUserFunction("");
	wnName = (String)
	    ddo.getData(ddo.dataId("LEAVEDLLPATH"));
	if ( wnName != null) {
		wnName = _trim(wnName);
		workNode.setLeaveUserDll(wnName);
	}
	else 
		workNode.setLeaveUserDll("");

	// MAXNODETIME and OVERLOADLIMIT must be stored, because the Integers are unboxed directly.
	Integer wnValue = (Integer)
	    ddo.getData(ddo.dataId("MAXNODETIME"));
	workNode.setTimeLimit(wnValue.intValue());

	wnValue = (Integer)
	    ddo.getData(ddo.dataId("OVERLOADLIMIT"));
	workNode.setOverloadLimit(wnValue.intValue());
	
	// On 8.3 servers the stored action list code is turned back into its name through workflow
	// management; a null code gives "".
	if (_lsVersion == LS_VERSION_83) {
		wnValue = (Integer)
	    ddo.getData(ddo.dataId("ICMACTIONLISTCODE"));
		if ( wnValue != null  ) {
			int aclID = wnValue.intValue();
			String tmp = _wfMgmt.retrieveName(ICM_NLS_ACTIONLIST_CLASS, aclID);
			workNode.setActionList(tmp);
		}
		else 
			workNode.setActionList("");
	}		
	// the remaining non-null attributes become user-defined attribute values
	short   count = ddo.dataCount();
	dkCollection col = null;
	for (short j = 1; j <= count; j++)
	{
		Object objValue = ddo.getData(j);
		String attrName = ddo.getDataName(j).trim();

		    // The listed work node attributes and child names are skipped; every other non-null
		    // attribute becomes a user-defined name/value pair.
		    if ( attrName.equalsIgnoreCase("WORKNODENAME") || 
		    	attrName.equalsIgnoreCase("WORKNODEDESC") ||
		    	attrName.equalsIgnoreCase("ICMWORKNODEDOC")||
		    	attrName.equalsIgnoreCase("WORKNODETYPE")||
		    	attrName.equalsIgnoreCase("ICMACTIONLISTCODE")||
		    	attrName.equalsIgnoreCase("OVERLOADFUNC")||
		    	attrName.equalsIgnoreCase("OVERLOADDLLPATH")||
		    	attrName.equalsIgnoreCase("OVERLOADDLLPATH")||
		    	attrName.equalsIgnoreCase("ENTERFUNC")||
		    	attrName.equalsIgnoreCase("ENTERDLLPATH")||
		    	attrName.equalsIgnoreCase("LEAVEFUNC")||
		    	attrName.equalsIgnoreCase("LEAVEDLLPATH")||
			    attrName.equalsIgnoreCase("MAXNODETIME")||
			    attrName.equalsIgnoreCase("OVERLOADLIMIT")||
			    attrName.equalsIgnoreCase("WORKPACKAGE") ||
			    attrName.equalsIgnoreCase("CONTDATADEF")||
		    	attrName.equalsIgnoreCase("COLLRESUMELIST"))
			continue;
		else if ( objValue != null)
		{
			DKNVPair nvp = new DKNVPair( attrName, objValue);
			if ( col == null ) col = new DKSequentialCollection();
			col.addElement(nvp);
		}
	}
	if ( col != null && col.cardinality() > 0 )
	{
		DKWorkNodeExtICM wne = new DKWorkNodeExtICM();
		wne.setUserDefinedAttrValue(col);
		workNode.setExtension(wne);
	}
	// A dataId of 0 means the DDO has no such child attribute, so the resume list is decoded only
	// when the child exists.
	short sid = ddo.dataId("CHILD", "COLLRESUMELIST");
	if ( sid!=0 ) //means there is a CHILD collection
	{
		dkIterator iter = ((DKChildCollection)ddo.getData(sid)).createIterator();
		dkCollection c = new DKSequentialCollection();
		while (iter.more())
		{
		    	DKCollectionResumeListEntryICM re = 
		    	getResumeFromDDO((DKDDO) iter.next(), nlskIter);
		    	
		    	c.addElement(re);
		}
		// A node with at least one resume entry is reported as type 1, whatever type was read
		// above.
		if ( c.cardinality() > 0 )
		{
			workNode.setType(1);
			workNode.setCollectionResumeList(c);
		}
	}
	if (_lsVersion == LS_VERSION_83) {
		// On 8.3 servers each CONTDATADEF child becomes a container definition in stored order.
		// Missing children leave the node's container definition unset.
		DKChildCollection contDefs = (DKChildCollection)ddo.getData(ddo.dataId("CHILD", "CONTDATADEF"));
		if ( contDefs != null )
		{	
			dkIterator iter = contDefs.createIterator();
			DKSequentialCollection c = new DKSequentialCollection();
			while (iter.more())
			{
				DKDDO ddo2 = (DKDDO) iter.next();
				String vName = (String) ddo2.getData(ddo2.dataId("ICMCONTDATANAME"));
				String desc = (String) ddo2.getData(ddo2.dataId("ICMPROMPT"));
				String value = (String)ddo2.getData(ddo2.dataId("ICMCONTDATAVALUE"));
				short type = ((Short)ddo2.getData(ddo2.dataId("ICMCONTDATATYPE"))).shortValue();
				short length = ((Short)ddo2.getData(ddo2.dataId("ICMCONTDATALENGTH"))).shortValue();
				// Type, length and the three flags must be stored; a flag counts as true when its
				// Short is greater than 0.
				boolean is_required = ((Short)ddo2.getData(ddo2.dataId("ICMREQUIRED"))).shortValue()>0;
				boolean is_showToUser = ((Short)ddo2.getData(ddo2.dataId("ICMSHOWTOUSER"))).shortValue()>0;
				boolean is_readOnly = ((Short)ddo2.getData(ddo2.dataId("ICMREADONLY"))).shortValue()>0;
				DKWorkNodeContainerDefICM cDef = new DKWorkNodeContainerDefICM();
	
				// A null name, prompt or value becomes "", matching the normalisation in
				// getDDOFromContainerDef.
				if (vName == null)
					vName = "";
				cDef.setVariableName(vName); 
				if (desc == null)
					desc = "";
				cDef.setVariablePrompt(desc);        
				if (value == null)	
					value = ""; 			
				cDef.setVariableValue(value);
				cDef.setVariableType( type);
				cDef.setVariableLength( length );
				cDef.setRequired( is_required);
				cDef.setShowToUser( is_showToUser );
				cDef.setReadOnly( is_readOnly );
				c.addElement( cDef );
			}
			workNode.setContainerDef(c);
		}
	}	
    }

    /**
     * Returns the work nodes of type 0.
     *
     * @return a collection of <code>DKWorkNodeICM</code> objects.
     */	 					
   public dkCollection listWorkNodesOnly() throws DKException, Exception {
	   return listWorkNodesOrCollPoints(0);
   }

	/**
	 * Returns the work nodes of type 6 (business applications).
	 *
	 * @return a collection of <code>DKWorkNodeICM</code> objects.
	 */	 	
public dkCollection listBusinessAppsOnly() throws DKException, Exception {
	   return listWorkNodesOrCollPoints(6);
}

	/**
	 * Returns the names of the work nodes of type 6 (business applications).
	 *
	 * @return an array of names.
	 */	 	
public String[] listBusinessAppNamesOnly() throws DKException, Exception {
	   return listWorkNodesOrCollPointNames(6);
}

	/**
	 * Returns the work nodes of type 1 (collection points).
	 *
	 * @return a collection of <code>DKWorkNodeICM</code> objects.
	 */	 	
   public dkCollection listCollectionPointsOnly() throws DKException, Exception {
	   return listWorkNodesOrCollPoints(1);
   }

   /**
    * Returns the names of the work nodes of type 0.
    *
    * @return an array of names.
    */	 	
   public String[] listWorkNodeNamesOnly() throws DKException, Exception {
	   return listWorkNodesOrCollPointNames(0);
   }

   /**
    * Returns the names of the work nodes of type 1 (collection points).
    *
    * @return an array of names.
    */	 	
   public String[] listCollectionPointNamesOnly() throws DKException, Exception {
	   return listWorkNodesOrCollPointNames(1);
   }

   private dkCollection listWorkNodesOrCollPoints(int workOrCollType) 
   	throws DKException, Exception {

		if ( !isCached() ) {
			dkCollection col = listWorkNodesOrCollPointsFromDS("/WORKNODE[@WORKNODETYPE="+workOrCollType+"]");
			return col;
		}
	
		// With caching the full list is loaded once and the type is then filtered in memory, in
		// hash order.
		if ( !_isWorkNodeRetrieved ) {		// load and cache all work nodes
			_workNodeHT.clear();
			dkIterator iter = listWorkNodesFromDS().createIterator();
			while ( iter.more() ) {
				DKWorkNodeICM item = (DKWorkNodeICM) iter.next();
				_workNodeHT.put( item.getName() , item );
				if ( _workNodeLookupHT.get(item.getName()) != null ) {
					_workNodeLookupHT.remove(item.getName());
					_workNodeLookupHT.put( item.getName() , item);
				}
			}
			_isWorkNodeRetrieved = true;
		}

		Enumeration values;
		DKWorkNodeICM item;

		dkCollection col = new DKSequentialCollection();
		// Cached node objects are returned directly in a new collection.
		values = _workNodeHT.elements();
		while( values.hasMoreElements() ) {
			item =  (DKWorkNodeICM) values.nextElement();
			if ( item.getType() == workOrCollType )
				col.addElement(item);
		}
		return col;
   }

   /**
    * The names counterpart of listWorkNodesOrCollPoints: a predicate query when not cached,
    * otherwise an in-memory filter of the full cached list.
    */
   private String[] listWorkNodesOrCollPointNames(int workOrCollType) 
   	throws DKException, Exception {

		if ( !isCached() ) {
			String sCondition = "/WORKNODE[@WORKNODETYPE="+workOrCollType+"]";
			String names[] = queryName(sCondition, "WORKNODE");
			return names;
		}
	
		if ( !_isWorkNodeRetrieved ) {		// load and cache all work nodes
			_workNodeHT.clear();
			dkIterator iter = listWorkNodesFromDS().createIterator();
			while ( iter.more() ) {
				DKWorkNodeICM item = (DKWorkNodeICM) iter.next();
				_workNodeHT.put( item.getName() , item );
				if ( _workNodeLookupHT.get(item.getName()) != null ) {
					_workNodeLookupHT.remove(item.getName());
					_workNodeLookupHT.put( item.getName() , item);
				}
			}
			_isWorkNodeRetrieved = true;
		}

		Enumeration values;
		DKWorkNodeICM item;

		// The array is sized for all cached nodes and cut down to the matches. For example, 7
		// cached nodes with 2 of type 1 give a 2-element array.
		String tmpNames[] = new String[_workNodeHT.size()];
		int j=0;
		values = _workNodeHT.elements();
		while( values.hasMoreElements() ) {
			item =  (DKWorkNodeICM) values.nextElement();
			if ( item.getType() == workOrCollType )
				tmpNames[j++] = item.getName();
		}
		String names[] = new String[j];
		System.arraycopy(tmpNames,0,names,0,j);
		return names;
   }

   private dkCollection listWorkNodesFromDS() throws DKException, Exception {
   	return listWorkNodesOrCollPointsFromDS("/WORKNODE");
   }

   /**
    * Queries by the given condition with children projected, skips null results, and decodes each
    * node with a shared NLS keyword iterator.
    */
   private dkCollection listWorkNodesOrCollPointsFromDS(String sCondition) throws DKException, Exception {
    	dkCollection col = new DKSequentialCollection();
		dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
    	Vector vRc = retrieveWorkNodeByProjection(sCondition);
    	for ( int i=0; i < vRc.size(); ++i ) {
    		DKDDO ddo = (DKDDO) vRc.elementAt(i);
    		if ( ddo != null ) {
				DKWorkNodeICM aItem = new DKWorkNodeICM();
				processDDOForWorkNode( ddo, aItem, nlskIter );
				col.addElement(aItem);
			}
    	}
    	return col;
    }

	/**
	 * Adds a work list definition to the datastore and sets its pid.
	 *
	 * @param  workList the work list to add.
	 */	 		
   public void add( DKWorkListICM workList ) throws DKException, Exception {
   	
   	   // createDDOForWorkList needs at least one work node name (otherwise 4135) and refuses
   	   // duplicate (303) or unresolvable (4102) names before anything is written.
   	   DKDDO ddo = createDDOForWorkList(workList);

	   ddo.add( ); 

	   DKPidICM pid = (DKPidICM) ddo.getPidObject();
	   workList.setPidString(pid.toString());

	   // The list is cached only when caching is on and the full list has already been loaded.
	   if ( !isCached() ) return;
	   if ( !_isWorkListRetrieved ) return;

	   String listName = workList.getName();
	   _workListHT.put( listName , workList );

   }

	/**
	 * Updates a work list definition in the datastore. When caching is enabled and work lists are cached, the cache is updated.
	 *
	 * @param  workList the work list to update.
	 */	 		   
   public void update( DKWorkListICM workList ) throws DKException, Exception {
	   // A work list holding the placeholder name, a node the user could not read when the list
	   // was retrieved, is refused with 303. getWorkNodeNames must not return null here.
	   String[] workNodeNames = workList.getWorkNodeNames();
	   for (int i = 0; i < workNodeNames.length; i++) {
		   if (workNodeNames[i].equals(UNAUTHORIZED_WORKNODE))
			   throw new DKUsageError(DKMessage.getMessage(303), 303);
	   }
	   // The stored list is found by name. When it is missing the update returns silently.
	   DKDDO ddo = retrieveDDO("/WORKLIST[@WORKLISTNAME=\""+_escapeLiteral(workList.getName())+"\"]");
	   if (ddo == null) return;
	   updateDDO(ddo, workList);
	   _checkOut(ddo);
	   try {
		   ddo.update(8192);
	   }
	   catch (DKException dke) {
		   _checkIn(ddo);
		   throw dke;
	   }
	   // With caching on and the full list loaded, the cached entry under this name is replaced by
	   // the object passed in.
	   if ( !isCached() ) return;
	   if ( !_isWorkListRetrieved ) return;
	   String listName = workList.getName();
       _workListHT.remove(listName);
	   _workListHT.put( listName , workList );
   }

   /**
    * Deletes a work list definition from the datastore.
    *
    * @param  workListName the name of the work list to delete.
    * @exception   DKException 4111 if the work list does not exist.
    */			   
   public void delWorkList( String workListName ) throws DKException, Exception {
	   // The pid of the first list with this name is needed; none gives 4111 with the name
	   // appended.
	   DKPidICM pid = retrievePid("/WORKLIST[@WORKLISTNAME=\""+_escapeLiteral(workListName)+"\"]");
	   if (pid == null)
		   throw new DKException(
			   DKMessageICM.getMessage(4111) + " " + workListName,
			   4111);
	   DKDDO ddo = new DKDDO(_ds,pid);
	   ddo.del();
	   if ( !isCached() ) return;
	   if ( !_isWorkListRetrieved ) return;
	   _workListHT.remove(workListName);
   }

   /**
    * Retrieves a work list by name from the datastore.
    *
    * @param  workListName the name of the work list.
    * @return the work list, or <code>null</code> if it does not exist.
    */
   public DKWorkListICM retrieveWorkList( String workListName ) throws DKException, Exception {
	   // Always reads from the server; the cache is never consulted here.
	   boolean cached = isCached();
	   DKDDO ddo = retrieveDDO("/WORKLIST[@WORKLISTNAME=\""+_escapeLiteral(workListName)+"\"]");
	   if (ddo == null)
		   return null;
	   dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
	   DKWorkListICM workList = new DKWorkListICM();
	   processDDOForWorkList(ddo, workList, nlskIter);
	   // The result is cached only when caching is on and the full list has already been loaded.
	   if ( cached && _isWorkListRetrieved )
		   _workListHT.put( workListName , workList );
	   return workList;
   }

   /**
    * Returns the work list names.
    *
    * @return an array of work list names.
    */
   public String[] listWorkListNames() throws DKException, Exception {
	   // Cached names are used only after listWorkLists has loaded everything; otherwise
	   // WORKLISTNAME values are queried.
	   if ( isCached() && _isWorkListRetrieved ) {
		   String[] names = new String[_workListHT.size()];
		   int count = 0;
		   Enumeration enumx = _workListHT.keys();
		   while ( enumx.hasMoreElements() ) {
			   names[count++] = (String) enumx.nextElement();
		   }
		   return names;
	   }
	   return queryName("/WORKLIST", "WORKLIST");
   }

   /**
    * Returns the work list definitions.
    *
    * @return a collection of <code>DKWorkListICM</code> objects.
    */
   public dkCollection listWorkLists() throws DKException, Exception {
	   // Same load-once pattern as for processes: the first cached call fills _workListHT and
	   // returns the server collection, and later calls copy the table.
	   if ( !isCached() )
		   return listWorkListsFromDS();

	   // _workListHT is rebuilt from scratch on the first full load.
	   if ( !_isWorkListRetrieved ) {
		   _workListHT.clear();
		   dkCollection dc = listWorkListsFromDS();
		   if ( dc != null ) {
			   dkIterator iter = dc.createIterator();
			   while ( iter.more() ) {
				   DKWorkListICM item = (DKWorkListICM) iter.next();
				   _workListHT.put( item.getName() , item );
			   }
		   }
		   _isWorkListRetrieved = true;
		   return dc;
	   }

	   dkCollection col = new DKSequentialCollection();
	   Enumeration values = _workListHT.elements();
	   while( values.hasMoreElements() ) {
		   DKWorkListICM item = (DKWorkListICM) values.nextElement();
		   col.addElement(item);
	   }
	   return col;
   }

   private dkCollection listWorkListsFromDS() throws DKException, Exception {
	   dkIterator nlskIter = _retrieveNLSKeywordsForItemTypes().createIterator();
	   String sCondition = "/WORKLIST";
	   dkCollection col = new DKSequentialCollection();
	   Vector vRc = query(sCondition);
	   for ( int i=0; i < vRc.size(); ++i ) {
		   DKDDO ddo = (DKDDO) vRc.elementAt(i);
		   DKWorkListICM aItem = new DKWorkListICM();
		   processDDOForWorkList(ddo, aItem, nlskIter);
		   col.addElement(aItem);
	   }
	   return col;
   }

   /**
    * Like listWorkListsFromDS, but the lists come from the projection query with WORKLISTNODES
    * children, and the iterator passed down walks work nodes of types 0, 1 and 6.
    */
   private dkCollection listWorkListsFromDSByProjection() throws DKException, Exception {
	   dkIterator nlskIter = listWorkNodes().createIterator();
	   String sCondition = "/WORKLIST";
	   dkCollection col = new DKSequentialCollection();
	   Vector vRc = retrieveWorkListByProjection(sCondition);
	   for ( int i=0; i < vRc.size(); ++i ) {
		   DKDDO ddo = (DKDDO) vRc.elementAt(i);
		   DKWorkListICM aItem = new DKWorkListICM();
		   processDDOForWorkList(ddo, aItem, nlskIter);
		   col.addElement(aItem);
	   }
	   return col;
   }

   /**
    * Builds a new WORKLIST DDO. The filters and selection order are cast to shorts and the maximum
    * result count is stored as an Integer.
    */
   private DKDDO createDDOForWorkList( DKWorkListICM workList ) throws DKException, Exception {
	   DKDDO ddo = _ds.createDDO("WORKLIST", 0);
	   for (short j = 1; j <= ddo.dataCount(); j++) {
		   String attrName = ddo.getDataName(j);
		   if(DEBUG1)
			   System.out.println("work list attr name " + j + " = " + attrName);
	   }
	   // The ACL code is set only for a non-empty ACL name.
	   String aclName = workList.getACLName();
	   if ( !aclName.equals("") )
	   {
		   ddo.setProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"),
			   workList.getACLName());
	   }
	   String listName = workList.getName();
	   String prDesc = workList.getDescription();
	   if ( isOracle() ) {
		   if ( (prDesc==null) || (prDesc.length()==0))
			   prDesc = listName;
		   workList.setDescription(prDesc);
	   }
	   ddo.setData(ddo.dataId("WORKLISTNAME"), listName);
	   ddo.setData(ddo.dataId("WORKLISTDESC"), prDesc);
	   ddo.setData(ddo.dataId("RETURNSIZE"), new Integer(workList.getMaxResult()));
	   ddo.setData(ddo.dataId("SELECTIONORDER"), new Short((short) workList.getSelectionOrder()));
	   ddo.setData(ddo.dataId("SUSPENDEDFILTER"), new Short((short) workList.getSelectionFilterOnSuspend()));
	   ddo.setData(ddo.dataId("NOTIFIEDFILTER"), new Short((short) workList.getSelectionFilterOnNotify()));
	   ddo.setData(ddo.dataId("ASSIGNEDFILTER"), new Short((short) workList.getSelectionFilterOnOwner()));
	   // Each name becomes a WORKLISTNODES child whose WORKNODEORDER counts from 1 in array order;
	   // for example, {"Review", "Approve"} gives orders 1 and 2.
	   String[] workNodeNames = workList.getWorkNodeNames();
	   if ( workNodeNames != null && workNodeNames.length > 0 ) {
		   DKChildCollection cc = new DKChildCollection();
		   String oType = "";
		   dkIterator wnIter = listWorkNodes().createIterator();
		   // Names are resolved against work nodes of types 0, 1 and 6 only; with caching,
		   // makeWorkNodeDDO retries once against all cached types.
		   short orderCount = 1;
		   Hashtable seen = new Hashtable();
		   for (int i = 0; i < workNodeNames.length; i++) {
			   String wnName = workNodeNames[i];
			   // A name that appears twice fails with 303 and the name in brackets.
			   if ( seen.containsKey(wnName) )
				   throw new DKUsageError(DKMessage.getMessage(303) + " [" + wnName + "]", 303);
			   seen.put(wnName, wnName);
			   DKDDO ddo2 = makeWorkNodeDDO(wnName, wnIter, orderCount);
			   if ( ddo2 == null )
				   throw new DKException(DKMessageICM.getMessage(4102), 4102);
			   oType = ddo2.getObjectType();
			   cc.addElement(ddo2);
			   orderCount++;
		   }
		   seen.clear();
		   // The object type of the last child names the CHILD attribute that receives the
		   // collection.
		   ddo.setData(ddo.dataId("CHILD", oType), cc);
		   return ddo;
	   }
	   // A null or empty name array gives 4135.
	   throw new DKException(DKMessageICM.getMessage(4135), 4135);
   }

   // copies the values of the work list into the retrieved work list DDO
   private void updateDDO( DKDDO ddo, DKWorkListICM workList ) throws DKException, Exception {
	   // Unlike the process and work node updates, every work list attribute is rewritten whether
	   // or not it changed; the list name itself is never written.
	   for (short j = 1; j <= ddo.dataCount(); j++) {
		   String attrName = ddo.getDataName(j);
		   if(DEBUG1)
			   System.out.println(" worklist attr name " + j + " = " + attrName);
	   }
	   String aclName = workList.getACLName();
	   if ( !aclName.equals("") )
	   {
		   ddo.setProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE"),
			   workList.getACLName());
	   }
	   String listName = workList.getName();
	   String prDesc = workList.getDescription();
	   if ( isOracle() ) {
		   if ( (prDesc==null) || (prDesc.length()==0))
			   prDesc = listName;
		   workList.setDescription(prDesc);
	   }
	   // The description is written as given, or replaced by the list name when empty and
	   // isOracle() is true.
	   ddo.setData(ddo.dataId("WORKLISTDESC"), prDesc);
	   ddo.setData(ddo.dataId("RETURNSIZE"), new Integer(workList.getMaxResult()));
	   ddo.setData(ddo.dataId("SELECTIONORDER"), new Short((short) workList.getSelectionOrder()));
	   ddo.setData(ddo.dataId("SUSPENDEDFILTER"), new Short((short) workList.getSelectionFilterOnSuspend()));
	   ddo.setData(ddo.dataId("NOTIFIEDFILTER"), new Short((short) workList.getSelectionFilterOnNotify()));
	   ddo.setData(ddo.dataId("ASSIGNEDFILTER"), new Short((short) workList.getSelectionFilterOnOwner()));
	   DKChildCollection cc = (DKChildCollection) ddo.getData(ddo.dataId("CHILD", "WORKLISTNODES"));
	   // All WORKLISTNODES children are removed in place and rebuilt from the name array in order.
	   // A validation error below is thrown before the caller writes anything to the server.
	   removeAllElementsFromCollection(cc);
	   String[] workNodeNames = workList.getWorkNodeNames();
	   if ( workNodeNames != null && workNodeNames.length > 0 ) {
		   dkIterator wnIter = listWorkNodes().createIterator();
		   short orderCount = 1;
		   Hashtable seen = new Hashtable();
		   for (int i = 0; i < workNodeNames.length; i++) {
			   String wnName = workNodeNames[i];
			   if ( seen.containsKey(wnName) )
				   throw new DKUsageError(DKMessage.getMessage(303) + " [" + wnName + "]", 303);
			   seen.put(wnName, wnName);
			   DKDDO ddo2 = makeWorkNodeDDO(wnName, wnIter, orderCount);
			   if ( ddo2 == null )
				   throw new DKException(DKMessageICM.getMessage(4102), 4102);
			   ddo2.getObjectType();
			   cc.addElement(ddo2);
			   orderCount++;
		   }
		   seen.clear();
		   ddo.setData(ddo.dataId("CHILD", "WORKLISTNODES"), cc);
		   return;
	   }
	   // A null or empty name array gives 4135 after the children were already cleared in memory.
	   throw new DKException(DKMessageICM.getMessage(4135), 4135);
   }

   // fills the work list from the retrieved work list DDO
   private void processDDOForWorkList( DKDDO ddo, DKWorkListICM workList, dkIterator nlskIter )
	   throws DKException, Exception {
	   // Filters, selection order and maximum result count must all be stored, because their
	   // wrappers are unboxed without null checks.
	   workList.setACLName((String) ddo.getProperty(ddo.propertyId("SYSROOTATTRS.ACLCODE")));
	   workList.setPidString(((DKPidICM) ddo.getPidObject()).pidString());
	   workList.setName(_trim((String) ddo.getData(ddo.dataId("WORKLISTNAME"))));
	   workList.setDescription(_trim((String) ddo.getData(ddo.dataId("WORKLISTDESC"))));
	   workList.setSelectionOrder(((Short) ddo.getData(ddo.dataId("SELECTIONORDER"))).shortValue());
	   workList.setSelectionFilterOnSuspend(((Short) ddo.getData(ddo.dataId("SUSPENDEDFILTER"))).shortValue());
	   workList.setSelectionFilterOnNotify(((Short) ddo.getData(ddo.dataId("NOTIFIEDFILTER"))).shortValue());
	   workList.setSelectionFilterOnOwner(((Short) ddo.getData(ddo.dataId("ASSIGNEDFILTER"))).shortValue());
	   workList.setMaxResult(((Integer) ddo.getData(ddo.dataId("RETURNSIZE"))).intValue());
	   // Children are read in stored order, and each WORKNODEITEMID is turned into a work node
	   // name.
	   dkIterator iter = ((DKChildCollection) ddo.getData(ddo.dataId("CHILD", "WORKLISTNODES"))).createIterator();
	   Vector v = new Vector();
	   while ( iter.more() ) {
		   DKDDO ddo2 = (DKDDO) iter.next();
		   String wnName = getWorkNodeName(_trim((String) ddo2.getData(ddo2.dataId("WORKNODEITEMID"))), nlskIter);
		   // Nodes the user cannot read appear under the placeholder name rather than being left
		   // out.
		   if ( wnName != null )
			   v.addElement(wnName);
	   }
	   int size = v.size();
	   String[] names = new String[size];
	   for (int i = 0; i < size; i++) {
		   names[i] = (String) v.elementAt(i);
	   }
	   workList.setWorkNodeNames(names);
   }

	/**
	 * With caching on, a null from the lookup is reported as 4102; without caching the lookup
	 * result is returned as it is.
	 */
	private DKWorkNodeICM getWorkNode(String wni, dkIterator nlskIter) throws DKException, Exception {

		if ( !isCached() )
			return getWorkNode1(wni, nlskIter);

		DKWorkNodeICM workNode = getWorkNode1(wni, nlskIter);
		if ( workNode != null )
			return workNode;

		throw new DKException(	DKMessageICM.getMessage(4102),
								4102);
	}

	/**
	 * Looks the node up in _workNodeLookupHT by item id and, on a miss, queries the server by
	 * ITEMID and caches the decoded node under that id.
	 */
	private DKWorkNodeICM getWorkNode1(String wni, dkIterator nlskIter) throws DKException, Exception {
		DKDDO ddo = null;
		DKWorkNodeICM workNode = (DKWorkNodeICM)_workNodeLookupHT.get(wni);
		if ( workNode == null ) {
			Vector vtemp = retrieveWorkNodeByProjection( "/WORKNODE[@ITEMID=\""+_escapeLiteral(wni)+"\"]" );
			// The placeholder node is not cached, so the next lookup of the same item id queries
			// the server again.
			if ( (vtemp.size() == 0 ) ) { // the work node is not visible to this user
				DKWorkNodeICM aWorkNode = new DKWorkNodeICM();
				aWorkNode.setName( UNAUTHORIZED_WORKNODE );
				return aWorkNode;
			}
			else 	
	    		ddo = (DKDDO) vtemp.elementAt(0);
    		workNode = new DKWorkNodeICM();
	    	processDDOForWorkNode( ddo, workNode, nlskIter);
			// Entries stay in _workNodeLookupHT until update, delete or a clear of the work node
			// cache removes them.
			_workNodeLookupHT.put( wni , workNode );
			return workNode;
		}
		return workNode;
	}

	/**
	 * With caching a miss clears the whole work node cache and retries once against the freshly
	 * loaded list of all work node types.
	 */
	private DKDDO makeWorkNodeDDO(String workNodeName, dkIterator nlskIter, short orderCount ) throws DKException, Exception
	{
		if ( !isCached() ) 	
			return makeWorkNodeDDO1(workNodeName, nlskIter, orderCount);

		DKDDO workNodeDDO = makeWorkNodeDDO1(workNodeName, nlskIter, orderCount);
		if ( workNodeDDO != null ) return workNodeDDO;

		// Clearing here also drops the item id lookup entries, so later item id resolutions query
		// the server again.
		clearWorkNodeCache();
    	workNodeDDO = makeWorkNodeDDO1(workNodeName, listAllWorkNodes().createIterator(), orderCount);
		return workNodeDDO;
    }

    // creates the work list node DDO for the named work node, or returns null if it is not found
    private DKDDO makeWorkNodeDDO1(String workNodeName, dkIterator nlskIter, short orderCount )
	throws DKException, Exception
    {
    	DKWorkNodeICM workNode;
   	
    	// The shared iterator is reset for every name, so one iterator serves the whole list of
    	// names.
    	nlskIter.reset();
		while (nlskIter.more()) {
		   
			workNode = (DKWorkNodeICM) nlskIter.next();
			if (workNodeName.equals(workNode.getName())) {
				// The node's pid string must be set, because the item id is parsed from it.
				String workNodeItemId = (new DKPidICM(workNode.getPidString())).getItemId();
				DKDDO ddo = _createChildDDO("WORKLIST", "WORKLISTNODES");
				ddo.setData( ddo.dataId( "WORKNODEITEMID" ), workNodeItemId);
				ddo.setData( ddo.dataId( "WORKNODEORDER" ), new Short(orderCount));
				return ddo;
			}
		}
		return null;
    }

	/**
	 * Same single retry as makeWorkNodeDDO: with caching a null item id clears the work node cache
	 * and searches the reloaded full list.
	 */
	private String getWNItemID(String sWorkNodeName, dkIterator nlskIter) throws DKException, Exception {

		if ( !isCached() )
			return getWNItemID1(sWorkNodeName, nlskIter);

		String ir = getWNItemID1(sWorkNodeName, nlskIter);
		if (ir != null) return ir;

		clearWorkNodeCache();
    	return getWNItemID1(sWorkNodeName, listAllWorkNodes().createIterator());
	}

	/**
	 * Resets the iterator and takes the item id of the first node whose name matches exactly,
	 * parsed from its pid string; null when there is no match.
	 */
	private String getWNItemID1(String sWorkNodeName, dkIterator nlskIter) throws DKException, Exception {
    	String workNodeItemId = null;
    	DKWorkNodeICM workNode;
   	
    	nlskIter.reset();
		while (nlskIter.more()) {
		   
			workNode = (DKWorkNodeICM) nlskIter.next();
			if (sWorkNodeName.equals(workNode.getName())) {
				workNodeItemId = (new DKPidICM(workNode.getPidString())).getItemId();
				break;
			}
		}
		return workNodeItemId;
	}

	/**
	 * With caching on, a null name is reported as 4102; without caching the result is returned
	 * unchanged.
	 */
	private String getWorkNodeName(String wni, dkIterator nlskIter) throws DKException, Exception {

		if ( !isCached() )
			return getWorkNodeName1(wni, nlskIter);

		String workNodeName = getWorkNodeName1(wni, nlskIter);
		if ( workNodeName != null )
			return workNodeName;

		throw new DKException(	DKMessageICM.getMessage(4102),
								4102);
	}

	/**
	 * Uses the same item id lookup table as getWorkNode1 and fills it in the same way, but returns
	 * only the name.
	 */
	private String getWorkNodeName1(String wni, dkIterator nlskIter) throws DKException, Exception {
		DKDDO ddo = null;
		DKWorkNodeICM workNode = (DKWorkNodeICM)_workNodeLookupHT.get(wni);
		if ( workNode == null ) {
			Vector vtemp = retrieveWorkNodeByProjection( "/WORKNODE[@ITEMID=\""+_escapeLiteral(wni)+"\"]" );
			// An item id the query cannot find yields the placeholder name string, and nothing is
			// cached.
			if ( (vtemp.size() == 0 ) ) { // the work node is not visible to this user
				return UNAUTHORIZED_WORKNODE;					
			}
			else 	
	    		ddo = (DKDDO) vtemp.elementAt(0);
    		workNode = new DKWorkNodeICM();
	    	processDDOForWorkNode( ddo, workNode, nlskIter );
			_workNodeLookupHT.put( wni , workNode );
			return workNode.getName();
		}
		return workNode.getName();
	}

	// creates a child DDO for the server, client and client/server datastore implementations
   private DKDDO _createChildDDO(String itemTypeName, String childName) throws DKException, Exception {
		if ( _ds instanceof com.ibm.mm.sdk.server.DKDatastoreICM ) 
			return ((com.ibm.mm.sdk.server.DKDatastoreICM)_ds).createChildDDO(itemTypeName,childName);
		if ( _ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM ) 
			return ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).createChildDDO(itemTypeName,childName);
		if ( _ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM ) 
			return ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).createChildDDO(itemTypeName,childName);
		// Any other datastore class gets null, which callers use without a check.
		return null; 
    } 

   /**
    * Checks the DDO out through whichever datastore class _ds is; for any other class nothing
    * happens.
    */
   private void _checkOut(DKDDO ddo) throws DKException, Exception {
		if ( _ds instanceof com.ibm.mm.sdk.server.DKDatastoreICM ) 
			((com.ibm.mm.sdk.server.DKDatastoreICM)_ds).checkOut(ddo);
		if ( _ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM ) 
			((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).checkOut(ddo);
		if ( _ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM ) 
			((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).checkOut(ddo);
    } 

   /**
    * The counterpart of _checkOut. The update methods call it only after a failed write.
    */
   private void _checkIn(DKDDO ddo) throws DKException, Exception {
		if ( _ds instanceof com.ibm.mm.sdk.server.DKDatastoreICM ) 
			((com.ibm.mm.sdk.server.DKDatastoreICM)_ds).checkIn(ddo);
		if ( _ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM ) 
			((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).checkIn(ddo);
		if ( _ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM ) 
			((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).checkIn(ddo);
    } 

    /**
     * Retrieve option 32 is passed with an "End" pair closing the option list. The pid of the
     * first non-null result is returned, and null when there are no results.
     */
    private DKPidICM retrievePid( String sCondition ) 
    	throws DKException, Exception
    {
    	DKNVPair nvp[] = new DKNVPair[2];
    	nvp[0] = new DKNVPair("RETRIEVE_OPTION",
	    	new Integer(32));
    	nvp[1] = new DKNVPair( "End", null);

    	// The result is cast to DKResults, so evaluate must return that type or null.
    	DKResults results = (DKResults)_ds.evaluate(sCondition, (short) 7, nvp);	
    	if (results != null)
    	{
			dkIterator iter = results.createIterator();
		    while ( iter.more() ) {
		    	DKDDO ddo = (DKDDO) iter.next();
		    	if ( ddo != null )
		        	return (DKPidICM) ddo.getPidObject();       
		    }
		}
		return null;
	}

	/**
	 * Projects all root attributes plus the COLLRESUMELIST children and, on 8.3 servers, the
	 * CONTDATADEF children, so processDDOForWorkNode finds every attribute it reads.
	 */
	private Vector retrieveWorkNodeByProjection( String sCondition ) 
   	throws DKException, Exception
    {
       DKNVPair nvp[] = new DKNVPair[1];
       dkCollection cPr = new DKSequentialCollection();
       // The projection list is keyed by the item type name WORKNODE and wrapped in a
       // PROJECTION_LIST pair together with retrieve option 32.
       cPr.addElement("DK_ICM_ALL_ATTRS");
       cPr.addElement("COLLRESUMELIST/DK_ICM_ALL_ATTRS");
       if(_lsVersion == LS_VERSION_83) 
    	cPr.addElement("CONTDATADEF/DK_ICM_ALL_ATTRS");
       nvp[0] = new DKNVPair("WORKNODE", cPr); 
       DKNVPair nvp2[] = new DKNVPair[3];
       nvp2[0] = new DKNVPair("PROJECTION_LIST",nvp);
       nvp2[1] = new DKNVPair("RETRIEVE_OPTION",
	       new Integer(32));
       nvp2[2] = new DKNVPair( "End", null);

       dkCollection cc = (dkCollection) _ds.evaluate(sCondition, (short) 7, nvp2); 
		dkIterator iter = cc.createIterator();
		Vector v = new Vector();
		while ( iter.more() ) {
			Object obj = iter.next();
			v.addElement(obj);
		}
		return v;
    }

	/**
	 * The same projection scheme for ROUTINGPROCESS: all attributes, ROUTINGSTEPS children and, on
	 * 8.3 servers, PROCESSDIAG children.
	 */
	private Vector retrieveProcessByProjection( String sCondition ) 
	throws DKException, Exception
	{
	DKNVPair nvp[] = new DKNVPair[1];
	dkCollection cPr = new DKSequentialCollection();
	cPr.addElement("DK_ICM_ALL_ATTRS");
	cPr.addElement("ROUTINGSTEPS/DK_ICM_ALL_ATTRS");
	if(_lsVersion == LS_VERSION_83) 
	cPr.addElement("PROCESSDIAG/DK_ICM_ALL_ATTRS");
	nvp[0] = new DKNVPair("ROUTINGPROCESS", cPr);
	DKNVPair nvp2[] = new DKNVPair[3];
	nvp2[0] = new DKNVPair("PROJECTION_LIST",nvp);
	nvp2[1] = new DKNVPair("RETRIEVE_OPTION",
		   new Integer(32));
	nvp2[2] = new DKNVPair( "End", null);
	
	dkCollection cc = (dkCollection) _ds.evaluate(sCondition, (short) 7, nvp2); 
	dkIterator iter = cc.createIterator();
	Vector v = new Vector();
	while ( iter.more() ) {
		Object obj = iter.next();
		v.addElement(obj);
	}
	return v;
	}

	/**
	 * The same projection scheme for WORKLIST with its WORKLISTNODES children.
	 */
	private Vector retrieveWorkListByProjection( String sCondition ) 
	throws DKException, Exception
	{
	DKNVPair nvp[] = new DKNVPair[1];
	dkCollection cPr = new DKSequentialCollection();
	cPr.addElement("DK_ICM_ALL_ATTRS");
	cPr.addElement("WORKLISTNODES/DK_ICM_ALL_ATTRS");
	nvp[0] = new DKNVPair("WORKLIST", cPr);
	DKNVPair nvp2[] = new DKNVPair[3];
	nvp2[0] = new DKNVPair("PROJECTION_LIST",nvp);
	nvp2[1] = new DKNVPair("RETRIEVE_OPTION",
		   new Integer(32));
	nvp2[2] = new DKNVPair( "End", null);
	
	dkCollection cc = (dkCollection) _ds.evaluate(sCondition, (short) 7, nvp2); 
	dkIterator iter = cc.createIterator();
	Vector v = new Vector();
	while ( iter.more() ) {
		Object obj = iter.next();
		v.addElement(obj);
	}
	return v;
	}

	/**
	 * Like retrievePid, but collects the pids of all non-null results in result order.
	 */
	private Vector retrievePids( String sCondition ) 
	throws DKException, Exception {
    	DKNVPair nvp[] = new DKNVPair[2];
    	nvp[0] = new DKNVPair("RETRIEVE_OPTION",
	    	new Integer(32));
    	nvp[1] = new DKNVPair( "End", null);

    	DKResults results = (DKResults)_ds.evaluate(sCondition, (short) 7, nvp);	
    	
		Vector vTmp = new Vector();
		if ( results != null ){
   			dkIterator iter = results.createIterator();
   			while ( iter.more() ) {
		   		DKDDO ddo = (DKDDO) iter.next();
		   		if ( ddo != null )
		        	vTmp.addElement( (DKPidICM) ddo.getPidObject() );    
			}
		}
		return vTmp;  
    }

    /** 
     * Returns the first DDO matching the query, or <code>null</code>.
     *
     * @param where the query string.
     * @return the first matching DDO, or <code>null</code>.
     */
       private DKDDO retrieveDDO(String where) throws DKException, Exception
    {
    	// query never returns null, so the null test only guards against it; an empty result gives
    	// null.
    	Vector vRc = query(where);
    	if ((vRc == null) || (vRc.size() == 0)) return null;
    	return (DKDDO) vRc.elementAt(0);
    }

    /** 
     * Runs a query and returns the non-null result DDOs.
     *
     * @param sCondition the query string.
     * @return a Vector of DDOs.
     */
	private Vector query( String sCondition ) 
		throws DKException, Exception
    {
    	// Runs the condition with retrieve option 32 and keeps the non-null DDOs in result order;
    	// a null result collection gives an empty Vector.
    	DKNVPair nvp[] = new DKNVPair[2];
    	nvp[0] = new DKNVPair("RETRIEVE_OPTION",
	    	new Integer(32));
    	nvp[1] = new DKNVPair( "End", null);
    	
       // The cast assumes evaluate returns DKResults for this query form.
       DKResults results = (DKResults)_ds.evaluate(sCondition, (short) 7, nvp);	
       Vector vTmp = new Vector();
       if ( results != null )
       {
	           dkIterator iter = results.createIterator();
	           while ( iter.more() ) {
	        	   DKDDO aDDO = (DKDDO) iter.next();
	        	   if ( aDDO != null )
	        		   vTmp.add(aDDO);
			   }
		  }
	 return vTmp;
    }

    // returns the trimmed values of the <tableName>NAME attribute of the query results
    private String[] queryName (String sCondition, String tableName) 
    	throws DKException, Exception
    {
    	// The name attribute is tableName + "NAME", for example "WORKLISTNAME" for "WORKLIST".
    	DKNVPair nvp[] = new DKNVPair[1];
    	dkCollection col = new DKSequentialCollection();
    	col.addElement(tableName+"NAME");
		nvp[0] = new DKNVPair(tableName, col);

		DKNVPair nvp2[] = new DKNVPair[3];
		nvp2[0] = new DKNVPair("PROJECTION_LIST",nvp);
		nvp2[1] = new DKNVPair("RETRIEVE_OPTION",
			new Integer(32));
		nvp2[2] = new DKNVPair( "End", null);

    	DKResults results = (DKResults)_ds.evaluate(sCondition, (short) 7, null);	
       Vector vTmp = new Vector();
       if ( results != null )
       {
	       dkIterator iter = results.createIterator();
		   while ( iter.more() ) {
	          DKDDO aDDO = (DKDDO) iter.next();
	          if ( aDDO == null )         
	             continue;
			   // Each result's attributes are scanned for that name, ignoring case, and the first
			   // non-null value is trimmed and kept. A DDO without it adds nothing, so the array
			   // can be shorter than the result set.
			   short count = aDDO.dataCount();
			   for(short j = 1;j <= count; j++) {
				   Object obj = aDDO.getData(j);
				   String attrName = aDDO.getDataName(j).trim();
		       
				   if ( attrName.equalsIgnoreCase(tableName+"NAME") && obj != null )
				   {
					   vTmp.addElement(((String) obj).trim());
					   break;
				   }
			   }
		   }
       }
	   int size = vTmp.size();
	   String[] results2 = new String[size];
	   for (int i=0; i<size; ++i)
	   {
		   results2[i] = (String) vTmp.elementAt(i);
	   }
	   return results2;
    }

    // doubles the double quotes of a value placed inside a double-quoted query literal
    private String _escapeLiteral( String s )
	{
		// For example, ab"c becomes ab""c. null is returned as null.
		if ( s == null )
			return s;
		StringBuffer sb = new StringBuffer(s.length() + 8);
		for ( int i = 0; i < s.length(); i++ ) {
			char ch = s.charAt(i);
			if ( ch == '"' )
				sb.append('"');
			sb.append(ch);
		}
		return sb.toString();
	}

    private String _trim( String s )
	{
		if ( s != null )
		    return s.trim();
		else   
	        return s;
	}

    /**
     * Empties the collection in place from the front; it returns at once when the collection is
     * already empty.
     */
    private void removeAllElementsFromCollection (dkCollection c) throws DKException
    {
		if(c.cardinality() == 0)   {
			return;
		}
		// The iterator must be a DKSequentialIterator. After each removal the loop relies on at()
		// yielding the element now under the iterator, and it stops when the collection is empty
		// or at() returns null.
		DKSequentialIterator iter = (DKSequentialIterator) c.createIterator();
		iter.setToFirst();
		Object child1;
			child1 = iter.at();
		while (child1 != null)  {
			c.removeElementAt(iter);
			if (c.cardinality() == 0) 
				break;
			child1 = iter.at();
		}
	}

    // removes the DDOs in dropV (compared by identity) from the collection
    private void removeElementsFromCollection (dkCollection c, Vector dropV) throws DKException
    {
		if(c.cardinality() == 0)   {
			return;
		}
		// For each DDO to drop, the collection is scanned from the start.
		DKSequentialIterator iter = (DKSequentialIterator) c.createIterator();
		DKDDO child;
		DKDDO drop;
		for (int i=0; i<dropV.size(); ++i )
		{
			drop = (DKDDO) dropV.elementAt(i);
			iter.setToFirst();
			child = (DKDDO) iter.at();
			while (child != null)  {
				// After a removal the iterator is stepped back and then forward to reach the
				// element that followed the removed one; the scan ends when setToNext finds no
				// further element.
				if ( child == drop ) {
					c.removeElementAt(iter);
					iter.setToPrevious();
					if ( iter.setToNext() )
						child = (DKDDO) iter.at();
					else 
						break;
				}
				else
				{
					if ( iter.setToNext() )
						child = (DKDDO) iter.at();
					else
						break;
				}
			}
		}
	}

	/**
	 * Returns the NLS keywords for item types.
	 *
	 * @return a collection of <code>DKNLSKeywordDefICM</code> objects.
	 */
	public dkCollection _retrieveNLSKeywordsForItemTypes() throws DKException, Exception {
		// Always goes to the server; the item type cache fields are not used here.
		return _retrieveNLSKeywordsForItemTypesFromDS();
	}

	/**
	 * Retrieves the NLS keywords for item types from the datastore in the default language.
	 *
	 * @return a collection of <code>DKNLSKeywordDefICM</code> objects.
	 */
	public dkCollection _retrieveNLSKeywordsForItemTypesFromDS() throws DKException, Exception {
		// The default language code and the admin extension are fetched on first use and kept for
		// the life of this object.
		if ( _langCode == null )
			_langCode = ((DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin()).getDefaultLanguageCode();
		if ( _adm == null )
			_adm = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
		// Lists the NLS keywords of class 2 in that language.
		return _adm.listNLSKeywords(_langCode, (short) 2);
	}

	/**
	 * Returns the name used for work nodes that cannot be retrieved.
	 *
	 * @return the placeholder work node name.
	 */
	public String getUnauthorizedWorkNodeName() {
		return UNAUTHORIZED_WORKNODE;
	}

	/**
	 * Clears the cached processes, process names and work nodes.
	 */
	public void clearProcessCache() {
		// Clearing processes also clears the work node cache, because processes are built from
		// work nodes decoded through those caches.
		_processHT.clear();
		_isProcessRetrieved = false;
		_processNameHT.clear();
		_isProcessNameRetrieved = false;
		clearWorkNodeCache();
	}

	/**
	 * Clears the cached work nodes.
	 */
	public void clearWorkNodeCache() {
		// Both the name-keyed table and the item id lookup table are cleared, so the next lookup
		// goes to the server.
		_workNodeHT.clear();
		_workNodeLookupHT.clear();
		_isWorkNodeRetrieved = false;
	}

	/**
	 * Clears the cached work lists.
	 */
	public void clearWorkListCache() {
		_workListHT.clear();
		_isWorkListRetrieved = false;
	}

	/**
	 * Clears the cached item types.
	 */
	public void clearItemTypeCache() {
		// An exception from emptying _itColl is ignored.
		_isItemTypeRetrieved = false;
		try {
			_itColl.removeAllElements();
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes a workflow action and removes it from the cache.
	 *
	 * @param actionName the name of the action.
	 */
	public void delWorkFlowAction(String actionName) throws DKException, Exception {
		// Deletes on the server first. Then, when caching is on, the first cached action with this
		// name is removed from each loaded cache.
		try {
			_wfMgmt.delWorkFlowAction(actionName);
			if ( !isCached() ) return;
			// Neither action cache loaded means there is nothing to adjust.
			if ( !_isActionVectorRetrieved && !_isActionNameVectorRetrieved ) return;
			if ( _isActionVectorRetrieved ) {
				int size = _actionVector.size();
				for (int i = 0; i < size; i++) {
					if (((DKWorkFlowActionICM) _actionVector.elementAt(i)).getName().equals(actionName)) {
						_actionVector.removeElementAt(i);
						break;
					}
				}
			}
			if ( _isActionNameVectorRetrieved ) {
				int size = _actionNameVector.size();
				for (int i = 0; i < size; i++) {
					if (((String) _actionNameVector.elementAt(i)).equals(actionName)) {
						_actionNameVector.removeElementAt(i);
						return;
					}
				}
			}
		}
		catch (DKException e) {
			// DKExceptions pass through unchanged. Any other exception is traced and wrapped as
			// 7221 with the action name and the original message.
			throw e;
		}
		catch (Exception e) {
			// Tracing prints only when tracing is enabled, which is the default.
			_traceMsg("delAction", e);
			String msg = DKMessageICM.getMessage(7221) + ": " + actionName + " - " + e.getMessage();
			throw new DKException(msg, 7221);
		}
	}

	/**
	 * Deletes a workflow action list and removes it from the cache.
	 *
	 * @param actionListName the name of the action list.
	 */
	public void delWorkFlowActionList(String actionListName) throws DKException, Exception {
		try {
			// Same pattern as delWorkFlowAction for action lists; non-DK exceptions are wrapped as
			// 7217.
			_wfMgmt.delWorkFlowActionList(actionListName);
			if ( !isCached() ) return;
			if ( !_isActionListVectorRetrieved && !_isActionListNameVectorRetrieved ) return;
			if ( _isActionListVectorRetrieved ) {
				int size = _actionListVector.size();
				for (int i = 0; i < size; i++) {
					if (((DKWorkFlowActionListICM) _actionListVector.elementAt(i)).getName().equals(actionListName)) {
						_actionListVector.removeElementAt(i);
						break;
					}
				}
			}
			if ( _isActionListNameVectorRetrieved ) {
				int size = _actionListNameVector.size();
				for (int i = 0; i < size; i++) {
					if (((String) _actionListNameVector.elementAt(i)).equals(actionListName)) {
						_actionListNameVector.removeElementAt(i);
						return;
					}
				}
			}
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			// Wrapped with the list name and the original message.
			_traceMsg("delActionList", e);
			String msg = DKMessageICM.getMessage(7217) + ": " + actionListName + " - " + e.getMessage();
			throw new DKException(msg, 7217);
		}
	}

	/**
	 * Returns the workflow action list names.
	 *
	 * @return an array of action list names.
	 */
	public String[] listWorkFlowActionListNames() throws DKException, Exception {
		// Without caching, every call asks workflow management. With caching, the first call
		// stores the names and returns the server array itself, and later calls copy the stored
		// vector.
		boolean cached = isCached();
		String[] names = null;
		if ( !cached )
			return _wfMgmt.listWorkFlowActionListNames();
		// The name vector is rebuilt from scratch on the first load.
		if ( !_isActionListNameVectorRetrieved ) {
			String[] retrieved = _wfMgmt.listWorkFlowActionListNames();
			_actionListNameVector.clear();
			for (int i = 0; i < retrieved.length; i++) {
				_actionListNameVector.addElement(retrieved[i]);
			}
			_isActionListNameVectorRetrieved = true;
			return retrieved;
		}
		if ( _isActionListNameVectorRetrieved ) {
			Enumeration enumx = _actionListNameVector.elements();
			names = new String[_actionListNameVector.size()];
			int count = 0;
			while ( enumx.hasMoreElements() ) {
				names[count] = (String) enumx.nextElement();
				count++;
			}
		}
		return names;
	}

	/**
	 * Returns the workflow action lists.
	 *
	 * @return a collection of <code>DKWorkFlowActionListICM</code> objects.
	 */
	public dkCollection listWorkFlowActionLists() throws DKException, Exception {
		// Same load-once pattern for action list objects. Later calls return a new collection
		// holding the cached objects in insertion order.
		boolean cached = isCached();
		dkCollection col = new DKSequentialCollection();
		if ( !cached )
			return _wfMgmt.listWorkFlowActionLists();
		if ( !_isActionListVectorRetrieved ) {
			dkCollection retrieved = _wfMgmt.listWorkFlowActionLists();
			dkIterator iter = retrieved.createIterator();
			_actionListVector.clear();
			while ( iter.more() ) {
				DKWorkFlowActionListICM item = (DKWorkFlowActionListICM) iter.next();
				_actionListVector.addElement(item);
			}
			_isActionListVectorRetrieved = true;
			return retrieved;
		}
		if ( _isActionListVectorRetrieved ) {
			Enumeration enumx = _actionListVector.elements();
			col = new DKSequentialCollection();
			while ( enumx.hasMoreElements() ) {
				col.addElement((DKWorkFlowActionListICM) enumx.nextElement());
			}
		}
		return col;
	}

	/**
	 * Returns the workflow action names.
	 *
	 * @return an array of action names.
	 */
	public String[] listWorkFlowActionNames() throws DKException, Exception {
		String[] names = null;
		// Names are taken from the action objects, so the names follow the action object cache
		// rather than _actionNameVector. A null collection gives a null array.
		dkCollection col = (DKSequentialCollection) listWorkFlowActions();
		if ( col != null ) {
			names = new String[col.cardinality()];
			dkIterator iter = col.createIterator();
			int count = 0;
			while ( iter.more() ) {
				names[count] = ((DKWorkFlowActionICM) iter.next()).getName();
				count++;
			}
		}
		return names;
	}

	/**
	 * Returns the workflow actions.
	 *
	 * @return a collection of <code>DKWorkFlowActionICM</code> objects.
	 */
	public dkCollection listWorkFlowActions() throws DKException, Exception {
		boolean cached = isCached();
		dkCollection col = new DKSequentialCollection();
		if ( !cached )
			return _wfMgmt.listWorkFlowActions();
		if ( !_isActionVectorRetrieved ) {
			dkCollection retrieved = _wfMgmt.listWorkFlowActions();
			dkIterator iter = retrieved.createIterator();
			_actionVector.clear();
			while ( iter.more() ) {
				DKWorkFlowActionICM item = (DKWorkFlowActionICM) iter.next();
				_actionVector.addElement(item);
			}
			_isActionVectorRetrieved = true;
			return retrieved;
		}
		if ( _isActionVectorRetrieved ) {
			Enumeration enumx = _actionVector.elements();
			col = new DKSequentialCollection();
			while ( enumx.hasMoreElements() ) {
				col.addElement((DKWorkFlowActionICM) enumx.nextElement());
			}
		}
		return col;
	}

	/**
	 * Retrieves a workflow action by name and refreshes it in the cache.
	 *
	 * @param actionName the name of the action.
	 * @return the action, or <code>null</code> if the name is null or empty.
	 */
	public DKWorkFlowActionICM retrieveWorkFlowAction(String actionName) throws DKException, Exception {
		// A null or empty name returns null without contacting the server. Otherwise the action
		// always comes from the server.
		boolean cached = isCached();
		if ( actionName == null || actionName.length() == 0 )
			return null;
		DKWorkFlowActionICM action;
		try {
			action = _wfMgmt.retrieveWorkFlowAction(actionName);
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			_traceMsg("retrieveAction", e);
			String msg = DKMessageICM.getMessage(7223) + ": " + actionName + " - " + e.getMessage();
			throw new DKException(msg, 7223);
		}
		// In a loaded object cache the entry with the same name is replaced, which moves it to the
		// end; when none exists the action is appended.
		if ( cached && _isActionVectorRetrieved && action != null ) {
			int size = _actionVector.size();
			if ( size > 0 ) {
				boolean found = false;
				for (int i = 0; i < size; i++) {
					DKWorkFlowActionICM cachedAction = (DKWorkFlowActionICM) _actionVector.elementAt(i);
					if ( cachedAction.getName().equals(actionName) ) {
						_actionVector.removeElementAt(i);
						_actionVector.addElement(action);
						found = true;
						break;
					}
				}
				if ( !found )
					_actionVector.addElement(action);
			}
			else
				_actionVector.addElement(action);
		}
		// The name vector gains the name when it is not yet listed.
		if ( cached && _isActionNameVectorRetrieved ) {
			int size = _actionNameVector.size();
			if ( size > 0 ) {
				boolean found = false;
				for (int i = 0; i < size; i++) {
					if (((String) _actionNameVector.elementAt(i)).equals(actionName))
						found = true;
				}
				if ( !found )
					_actionNameVector.addElement(actionName);
			}
			else
				_actionNameVector.addElement(actionName);
		}
		return action;
	}

	/**
	 * Retrieves a workflow action list by name and refreshes it in the cache.
	 *
	 * @param actionListName the name of the action list.
	 * @return the action list, or <code>null</code> if the name is null or empty.
	 */
	public DKWorkFlowActionListICM retrieveWorkFlowActionList(String actionListName) throws DKException, Exception {
		boolean cached = isCached();
		if ( actionListName == null || actionListName.length() == 0 )
			return null;
		DKWorkFlowActionListICM actionList;
		try {
			actionList = _wfMgmt.retrieveWorkFlowActionList(actionListName);
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			_traceMsg("retrieveActionList", e);
			String msg = DKMessageICM.getMessage(7219) + ": " + actionListName + " - " + e.getMessage();
			throw new DKException(msg, 7219);
		}
		if ( cached && _isActionListVectorRetrieved && actionList != null ) {
			int size = _actionListVector.size();
			if ( size > 0 ) {
				boolean found = false;
				for (int i = 0; i < size; i++) {
					DKWorkFlowActionListICM cachedList = (DKWorkFlowActionListICM) _actionListVector.elementAt(i);
					if ( cachedList.getName().equals(actionListName) ) {
						_actionListVector.removeElementAt(i);
						_actionListVector.addElement(actionList);
						found = true;
						break;
					}
				}
				if ( !found )
					_actionListVector.addElement(actionList);
			}
			else
				_actionListVector.addElement(actionList);
		}
		if ( cached && _isActionListNameVectorRetrieved ) {
			int size = _actionListNameVector.size();
			if ( size > 0 ) {
				boolean found = false;
				for (int i = 0; i < size; i++) {
					if (((String) _actionListNameVector.elementAt(i)).equals(actionListName))
						found = true;
				}
				if ( !found )
					_actionListNameVector.addElement(actionListName);
			}
			else
				_actionListNameVector.addElement(actionListName);
		}
		return actionList;
	}

	/**
	 * Adds a workflow action, sets its id and adds it to the cache.
	 *
	 * @param action the action to add.
	 */
	public void add(DKWorkFlowActionICM action) throws DKException, Exception {
		try {
			// The id returned by workflow management is stored on the action before any cache
			// work, so the caller's object carries it even if a cache step fails.
			action.setID(_wfMgmt.addWorkFlowAction(action));
			if ( !isCached() ) return;
			// A name already in a loaded cache is not added again.
			if ( !_isActionVectorRetrieved && !_isActionNameVectorRetrieved ) return;
			String name = action.getName();
			if ( _isActionVectorRetrieved ) {
				boolean found = false;
				int size = _actionVector.size();
				for (int i = 0; i < size; i++) {
					if (((DKWorkFlowActionICM) _actionVector.elementAt(i)).getName().equals(name)) {
						found = true;
						break;
					}
				}
				if ( !found )
					_actionVector.addElement(action);
			}
			if ( _isActionNameVectorRetrieved ) {
				boolean found = false;
				int size = _actionNameVector.size();
				for (int i = 0; i < size; i++) {
					if (((String) _actionNameVector.elementAt(i)).equals(name)) {
						found = true;
						break;
					}
				}
				if ( !found )
					_actionNameVector.addElement(name);
			}
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			_traceMsg("add", e);
			String msg = DKMessageICM.getMessage(7205) + ": " + action.getName() + " - " + e.getMessage();
			throw new DKException(msg, 7205);
		}
	}

	/**
	 * Adds a workflow action list, sets its id and adds it to the cache.
	 *
	 * @param actionList the action list to add.
	 */
	public void add(DKWorkFlowActionListICM actionList) throws DKException, Exception {
		try {
			actionList.setID(_wfMgmt.addWorkFlowActionList(actionList));
			if ( !isCached() ) return;
			if ( !_isActionListVectorRetrieved && !_isActionListNameVectorRetrieved ) return;
			String name = actionList.getName();
			if ( _isActionListVectorRetrieved ) {
				boolean found = false;
				int size = _actionListVector.size();
				for (int i = 0; i < size; i++) {
					if (((DKWorkFlowActionListICM) _actionListVector.elementAt(i)).getName().equals(name)) {
						found = true;
						break;
					}
				}
				if ( !found )
					_actionListVector.addElement(actionList);
			}
			if ( _isActionListNameVectorRetrieved ) {
				boolean found = false;
				int size = _actionListNameVector.size();
				for (int i = 0; i < size; i++) {
					if (((String) _actionListNameVector.elementAt(i)).equals(name)) {
						found = true;
						break;
					}
				}
				if ( !found )
					_actionListNameVector.addElement(name);
			}
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			_traceMsg("add", e);
			String msg = DKMessageICM.getMessage(7211) + ": " + actionList.getName() + " - " + e.getMessage();
			throw new DKException(msg, 7211);
		}
	}

	/**
	 * Updates a workflow action and replaces it in the cache.
	 *
	 * @param action the action to update; its id or name must be set.
	 */
	public void update(DKWorkFlowActionICM action) throws DKException, Exception {
		try {
			// An id of -1 together with an empty name is refused with 303, since such an action
			// can be found neither by id nor by name.
			long id = action.getID();
			String name = action.getName();
			if ( id == -1L && (name == null || name.length() == 0) )
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			_wfMgmt.updateWorkFlowAction(action);
			if ( !isCached() ) return;
			if ( !_isActionVectorRetrieved && !_isActionNameVectorRetrieved ) return;
			if ( _isActionVectorRetrieved ) {
				boolean found = false;
				int size = _actionVector.size();
				for (int i = 0; i < size; i++) {
					DKWorkFlowActionICM cachedAction = (DKWorkFlowActionICM) _actionVector.elementAt(i);
					// A cached entry matches when either the id or the name is equal; the first
					// match is replaced by the updated object and moved to the end.
					if ( id == cachedAction.getID() || name.equals(cachedAction.getName()) ) {
						_actionVector.removeElementAt(i);
						_actionVector.addElement(action);
						found = true;
						break;
					}
				}
				if ( !found )
					_actionVector.addElement(action);
			}
			if ( _isActionNameVectorRetrieved ) {
				boolean found = false;
				int size = _actionNameVector.size();
				for (int i = 0; i < size; i++) {
					if (((String) _actionNameVector.elementAt(i)).equals(name)) {
						found = true;
						break;
					}
				}
				if ( !found )
					_actionNameVector.addElement(name);
			}
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			_traceMsg("updateAction", e);
			String msg = DKMessageICM.getMessage(7222) + ": " + action.getName() + " - " + e.getMessage();
			throw new DKException(msg, 7222);
		}
	}

	/**
	 * Updates a workflow action list, sets its id and replaces it in the cache.
	 *
	 * @param actionList the action list to update; its id or name must be set.
	 */
	public void update(DKWorkFlowActionListICM actionList) throws DKException, Exception {
		try {
			long id = actionList.getID();
			String name = actionList.getName();
			if ( id == -1L && (name == null || name.length() == 0) )
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			// Workflow management returns the list's id after the update, and that id is stored on
			// the object.
			actionList.setID(_wfMgmt.updateWorkFlowActionList(actionList));
			if ( !isCached() ) return;
			if ( !_isActionListVectorRetrieved && !_isActionListNameVectorRetrieved ) return;
			if ( _isActionListVectorRetrieved ) {
				boolean found = false;
				int size = _actionListVector.size();
				for (int i = 0; i < size; i++) {
					DKWorkFlowActionListICM cachedList = (DKWorkFlowActionListICM) _actionListVector.elementAt(i);
					// As for actions, a cached entry matches by id or by name and is replaced by
					// the object passed in.
					if ( cachedList.getID() == id || name.equals(cachedList.getName()) ) {
						_actionListVector.removeElementAt(i);
						_actionListVector.addElement(actionList);
						found = true;
						break;
					}
				}
				if ( !found )
					_actionListVector.addElement(actionList);
			}
			if ( _isActionListNameVectorRetrieved ) {
				boolean found = false;
				int size = _actionListNameVector.size();
				for (int i = 0; i < size; i++) {
					if (((String) _actionListNameVector.elementAt(i)).equals(name)) {
						found = true;
						break;
					}
				}
				if ( !found )
					_actionListNameVector.addElement(name);
			}
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			_traceMsg("updateActionList", e);
			String msg = DKMessageICM.getMessage(7218) + ": " + actionList.getName() + " - " + e.getMessage();
			throw new DKException(msg, 7218);
		}
	}

	/**
	 * Clears the cached action lists and actions.
	 */
	public void clearActionListCache() {
		// Clearing action lists also clears the action caches.
		_actionListVector.removeAllElements();
		_isActionListVectorRetrieved = false;
		_actionListNameVector.removeAllElements();
		_isActionListNameVectorRetrieved = false;
		clearActionCache();
	}

	/**
	 * Clears the cached actions.
	 */
	public void clearActionCache() {
		_actionVector.removeAllElements();
		_isActionVectorRetrieved = false;
		_actionNameVector.removeAllElements();
		_isActionNameVectorRetrieved = false;
	}

	// reads the datastore cache option (71); it must be the Integer 0 or 1
	private boolean isCached() throws DKException, Exception {
		// Option 71 is read on every call, so switching caching takes effect at once, while data
		// loaded earlier stays in the tables. A value that is not an Integer gives 313, and any
		// value other than 0 or 1 gives 314.
		Object option = _ds.getOption(71);
		if ( !(option instanceof Integer) )
			throw new DKUsageError(DKMessage.getMessage(313), 313);
		int value = ((Integer) option).intValue();
		if ( value != 1 && value != 0 )
			throw new DKUsageError(DKMessage.getMessage(314), 314);
		if ( value == 1 )
			return true;
		return false;
	}

	// database type 1 is treated as Oracle
	private boolean isOracle() throws DKException, Exception {
		// The database type defaults to 0 for datastore classes not listed here, so isOracle()
		// returns false for them.
		short dbType = 0;
		if ( _ds instanceof com.ibm.mm.sdk.server.DKDatastoreICM )
			dbType = ((com.ibm.mm.sdk.server.DKDatastoreICM) _ds).getDBType();
		if ( _ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM )
			dbType = ((com.ibm.mm.sdk.client.DKDatastoreICM) _ds).getDBType();
		if ( _ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM )
			dbType = ((com.ibm.mm.sdk.cs.DKDatastoreICM) _ds).getDBType();
		if ( dbType == 1 )
			return true;
		return false;
	}

	/**
	 * Enables or disables tracing of errors to standard output.
	 *
	 * @param enabled <code>true</code> to enable tracing.
	 */
	public void setTraceEnabled(boolean enabled) {
		_traceEnabled = enabled;
	}

	/**
	 * Returns whether tracing is enabled.
	 *
	 * @return <code>true</code> if tracing is enabled.
	 */
	public boolean isTraceEnabled() {
		return _traceEnabled;
	}

	/**
	 * Prints "method: message" to standard output only when tracing is enabled.
	 */
	private void _traceMsg(String method, String msg) {
		if ( _traceEnabled )
			System.out.println(method + ": " + msg);
	}

	private void _traceMsg(String method, Exception e) {
		if ( _traceEnabled )
			System.out.println(method + ": " + e.getMessage());
	}

	/**
	 * For example, it produces the message text followed by
	 * "[AttributeName=NAME:AttributeValue=x]".
	 */
	private String makeErrorMsgForInvalidAttr(int msgId, String attrName, String attrValue) {
		return DKMessageICM.getMessage(msgId) + "[AttributeName=" + attrName +
			":AttributeValue=" + attrValue + "]";
	}

     private DKTimestamp getTimestamp( Timestamp ts) {
        if ( ts == null ) return null;
		// The java.sql.Timestamp getters are passed through unchanged: the year counted from 1900,
		// the month from 0, and the nanoseconds as given.
		return new DKTimestamp(ts.getYear(), ts.getMonth(), ts.getDate(),
			ts.getHours(), ts.getMinutes(), ts.getSeconds(), ts.getNanos()); 
	}

	/**
	 * The datastore is serialized with this object, while the two workflow extensions below are
	 * transient.
	 */
	private dkDatastore _ds = null;
	/**
	 * Filled on first use by the user-defined attribute methods and then reused.
	 */
	private dkDatastoreDef _dsDef = null;
	private PDSAdminICM _adm = null;
	private String _langCode = null;
	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;
	/**
	 * A "retrieved" flag means the matching table holds the complete list. Single retrievals and
	 * adds may put entries in a table without setting its flag.
	 */
	private boolean _isWorkNodeRetrieved = false;
	private boolean _isProcessRetrieved = false;
	private boolean _isWorkListRetrieved = false;
	private boolean _isItemTypeRetrieved = false;
	/**
	 * Keyed by work node name; filled completely by the full-list loaders.
	 */
	private Hashtable _workNodeHT = new Hashtable();
	private Hashtable _processHT = new Hashtable();
	private Hashtable _workListHT = new Hashtable();
	/**
	 * Emptied by clearItemTypeCache.
	 */
	private dkCollection _itColl = new DKSequentialCollection();
	/**
	 * Placeholder name given to route steps and work lists whose work node could not be read by
	 * item id.
	 */
	private String UNAUTHORIZED_WORKNODE = "********";
	/**
	 * Holds item id keys (getWorkNode1, getWorkNodeName1) as well as name keys (retrieveWorkNode).
	 */
	private Hashtable _workNodeLookupHT = new Hashtable();
	private boolean _isProcessNameRetrieved = false;
	/**
	 * Name-keyed stubs holding only name and state, used by listProcessNames(int) when caching is
	 * on.
	 */
	private Hashtable _processNameHT = new Hashtable();
	/**
	 * Transient: after deserialization these stay null, because the constructor does not run
	 * again.
	 */
	private transient PWFMgmtICM _wfMgmt = null;
	private transient PDocRoutingServiceICM _docImp = null;
	/**
	 * Tracing is on by default, so wrapped workflow errors are printed unless
	 * setTraceEnabled(false) is called.
	 */
	private boolean _traceEnabled = true;
	private Vector _actionVector = new Vector();
	private Vector _actionListVector = new Vector();
	private boolean _isActionVectorRetrieved = false;
	private boolean _isActionListVectorRetrieved = false;
	private Vector _actionNameVector = new Vector();
	private Vector _actionListNameVector = new Vector();
	private boolean _isActionNameVectorRetrieved = false;
	private boolean _isActionListNameVectorRetrieved = false;
	/**
	 * Stays "" when the constructor fails before setting it, which makes every 8.3 comparison
	 * false.
	 */
	private String _lsVersion = "";
	private String LS_VERSION_82 = "8.2";
	private String LS_VERSION_83 = "8.3";
	/**
	 * Item class code passed to workflow management when converting action list names to ids and
	 * back.
	 */
	private static final short ICM_NLS_ACTIONLIST_CLASS = 34;
}
