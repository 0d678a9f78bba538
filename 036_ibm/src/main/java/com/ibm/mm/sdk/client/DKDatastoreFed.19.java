package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreFed;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The DKDatastoreFed defines a federated data store accessor. 
 * A DKDatastoreFed object provides access to objects contained
 * in a federated store. It is a view of the federated system. 
 * Federated data stores within the federated system are represented 
 * by an DKDatastoreDefFed object. For an overview of the federated data 
 * store definition in the federated system, see DKDatastoreDefFed Class.
 *
 */
public class DKDatastoreFed extends dkAbstractDatastore
  implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{

  //****************************************************************/
  //            MEMBER NAME BINDING                                 */
  //****************************************************************/
  private boolean _isConnected;
  private DKDatastoreDefFed _dsDefFed;
  private PDSImpExtFed _fedImp;
 
  // for internal use only: _beSMap stores back-end server name as key,
  // a table of schema mapping name -> schema mapping object as value
  // _smNames store back-end server as key, list of schema mapping names as value
  private static Hashtable _beSMap = new Hashtable();
  private static Hashtable _smNames = new Hashtable();
  // _schemaCach is the cache which stores retrieved schema mapping or schema mapping names.
  private PSchemaMappingCacheExtFed _schemaCach = null;
 
  // here table to store excluded back-end server
  private Hashtable _excludeServers = new Hashtable();
  private dkRemoteDatastoreFed _dsFedRm;
  private boolean _queryOnly = false;
  
  // the logger object
  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerEntryExit = false;
  
  //****************************************************************/
  //           private methods                                      */
  //****************************************************************/
  /*
  * To register all schema mapping 
  */
  private void _registerAllMappingsForServer(dkDatastore ds)
    throws DKException, Exception, RemoteException
  {
    if (_loggerEntryExit) {
            _logger.trace_entry_exit("Entry DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);
    }
    
    // In query-only mode no schema mappings are registered for the server.
    if (!_queryOnly) {
      // classic mode needs schema mapping
      String serverName = ds.datastoreName();
      String[] schemas = null;

      // try to find schemas for server
      if(isCached()) {
        // check if the schemas already been retrieved 
        schemas = (String[]) _smNames.get(serverName);
        // _smNames is shared across instances, so a server's list of mapping names is fetched once
        // and reused by later calls for the same server name.
        if (schemas == null) {
          // oops! we didn't find the schemes so go get them for the back-end server
          schemas = _dsDefFed.listSchemaMappingNamesByServer(serverName);
          if (isCached()) {
            // put schemas in _smNames table
            synchronized (_smNames) {
              _smNames.put(serverName, schemas);
            }
          }
        } 
      } 
      else {
        // cache isn't on so get the list
        schemas = _dsDefFed.listSchemaMappingNamesByServer(serverName);
      } 
            
      // how many schemas do we have
      int nbr = schemas.length;
      String name = null;
      StringTokenizer st;
      String mappedServer = "";
      String mappedEntity = "";
      String me = "";
      boolean value = false;
      // take the shared table of this server, or start a new one
      Hashtable tb = (Hashtable) _beSMap.get(serverName);
      // _beSMap is shared by all instances and keyed only by server name. A table found here is
      // the shared one itself, so entries put into it are visible to other connections straight
      // away.
      if (tb == null) {
        tb = new Hashtable();
      }
      // for each schema retrieved, see if the schema mapping already registered
      // with the data store connection. If not, create a schema mapping object
      // and register it with connection.
      for (int i = 0; i < nbr; i++)
      {
        name = schemas[i];
        // if the schema mapping is registered, get it.
        dkSchemaMapping sm = ds.getMapping(name);
        // if the mapping isn't registered, look it up or create a new schema mapping object
        if (sm == null) {
          // see if this schema mapping already retrieved from the cached table
          sm = (dkSchemaMapping) tb.get(name);
          if (sm == null) {
            // Tokens are mapped entity, server, then entity, as in "E;S1;B". StringTokenizer
            // collapses adjacent separators, so "E;;B" yields only two tokens and leaves
            // mappedEntity empty, which message 467 rejects below.
            st = new StringTokenizer(name, String.valueOf(';'));
           
            /* get token stream */
            if (st.hasMoreTokens()) {
              me = st.nextToken(); /* get first token */
            }
            else {
              me = "";
            }
           
            if (st.hasMoreTokens()) {
              mappedServer = st.nextToken(); /* get next token */
            }
            else {
              mappedServer = "";
            }
           
            if (st.hasMoreTokens()) {
              mappedEntity = st.nextToken(); /* get next token */
            }
            else {
              mappedEntity = "";
            }
           
            if ((me.equals("")) || (mappedServer.equals("")) || 
                  (mappedEntity.equals(""))){
              throw new DKUsageError(DKMessage.getMessage(467)+schemas[i], 467);
            }
          
            // With caching on, the cache extension builds the mapping. Otherwise a new
            // DKSchemaMappingFed is filled in and retrieved on every call.
            if(isCached()) {
              sm = _schemaCach.createSchemaMapping(
                     mappedServer, me, mappedEntity);
            }
            else {
              sm = new DKSchemaMappingFed(this);
              sm.setMappedEntityName(me);
              sm.setServerName(mappedServer);
              sm.setEntityName(mappedEntity);
              sm.setMappedEntityType((short) 1);
              sm.retrieve();
            } 
            
            // put the schema in hash table for possible cache
            if (isCached()) {
              tb.put(name, sm); 
            }
            value = true;
           
          }
          // register the schema mapping with the connection for this ds server 
          ds.registerMapping(new DKNVPair("SCHEMA", sm));
        }
      }
      
      // if a new mapping was found, reput _beSMap tabel
      if (isCached() && value) {
        // A newly made table becomes shared only when stored here, and that happens only when this
        // call created at least one mapping.
        synchronized (_beSMap) {
          // put the table in global for share
          _beSMap.put(serverName, tb);
        }
      }
    }    
    
    if (_loggerEntryExit) {
       _logger.trace_entry_exit("Exit DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);
    }
  }
  
  /**
   * Excludes a data store from the federated data store connection given the server name.
   * <br>
   * @param server_name String representing the data store name
   * @param dsType String representing the datastore type
   *
   * @exception Exception
   */
  public void excludeServer(String server_name, String dsType) 
       throws DKException, Exception, RemoteException
  {

    // already excluded?
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v == null) { 
      v = new Vector();  
    }
    else {
      // Server names are compared ignoring case, so "srv1" and "SRV1" count as one entry and the
      // second call returns without change.
      for (int i=0; i<v.size(); i++) {
        if ( ((String) v.elementAt(i)).equalsIgnoreCase(server_name)) {
          return;
        }
      }
    }
    v.addElement(server_name);
    // Exclusions are kept per datastore type, and the type key must match exactly.
    _excludeServers.put(dsType, v);
  }
  
  /**
   * Check to see whether a data store is excluded from the federated data store connection.
   * @param server_name String representing the data store name
   * @param dsType String representing the datastore type
   * 
   * @exception Exception
   */
  public boolean isServerExcluded(String server_name, String dsType) 
    throws DKException, Exception, RemoteException
  {
    // already excluded?
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v != null) {
      for (int i=v.size()-1; i>=0; i--) {
        // The case-insensitive match mirrors excludeServer, so a name is reported excluded in
        // whatever case it was added.
        if ( ((String) v.elementAt(i)).equalsIgnoreCase(server_name)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Return a list of data stores which are excluded from the federated data store connection.
   * @param dsType String representing the datastore type
   *
   * @return array of excluded data stores
   *
   * @exception Exception
   */
  public String [] listExcludedServers(String dsType) 
    throws DKException, Exception, RemoteException
  {
    // The result is a new array of the current entries, and it is empty when nothing is excluded
    // for the type.
    String [] s = new String[0]; // default empty
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v != null && v.size()>0) {
      s = new String[v.size()];
      for (int i=0; i<v.size(); i++) {
        s[i] = (String) v.elementAt(i);
      }
    }
    return s;
  }
  
  /**
   *  Clear all excluded data stores for a data store type.  All data stores will
   * participate in the federated data store connection for that data store type.
   * @param dsType String representing the datastore type
   *
   * @exception Exception
   */
  public void clearExcludedServers(String dsType) 
    throws DKException, Exception, RemoteException
  {
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v != null) {
      // Removing the type's entry means every data store of that type takes part again.
      _excludeServers.remove(dsType);
    }
  }
  
    /**
   * List all schema mapping objects in the specified server.
   *
   * @param serverName the name of the data store as specified in the <b>DKDatastoreDefFed</b> object
   * @param dsType String representing the datastore type
   *
   * @return A dkCollection containing the schema mapping objects registered in this server
   *
   * @exception DKUsageError
   * @exception Exception
   *
   */
  public dkCollection listSchemaMappingInServer(String serverName, String dsType)
          throws DKException, Exception, RemoteException {
    int i;
    DKSequentialCollection schemas = new DKSequentialCollection();
    // datastore interface object
    dkDatastore ds = datastoreByServerName(serverName, dsType);
    if (ds != null) {
      String[] names = ds.listMappingNames();
      // Names are walked backwards, so the collection lists mappings in reverse order of
      // listMappingNames. An unknown server gives an empty collection.
      for (i = names.length-1; i >= 0; i--) {
        dkSchemaMapping tmp = ds.getMapping(names[i]);
        schemas.addElement(tmp);
      }
    }
    return schemas;
  }
  
    /**
   * Check a flag to see whether the data store will cache the schema mapping object.
   *
   * @return boolean on cache value
   *
   * @exception DKUsageError
   * @exception Exception
   *
   */
  public boolean isCached() throws DKException, Exception {
    // option 71: schema caching
    Object obj = getOption(71);
    
    // Option 71 must be an Integer equal to 0 or 1. Any other value throws 313, so every
    // isCached() call, including those inside loops, can throw.
    if (!(obj instanceof Integer))
    {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }

    int option = ((Integer) obj).intValue();
        
    if ((option != 1) && (option != 0))
    {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    return (option == 1);
  }

  /**
   * Returns the schema mapping cache extension.
   *
   * @return the schema mapping cache
   */
  public PSchemaMappingCacheExtFed getCache() {
    return _schemaCach;
  }
  
  /**
   * Retrieve the schema name of this data store.
   *
   * @return String of name of schema
   *
   * @exception DKUsageError
   * @exception Exception
   *
   */
  public String schemaName()
    throws DKException, Exception, RemoteException
  {
    return this._dsFedRm.schemaName();
  }

  // initial method
  private void _init() throws DKException, Exception, RemoteException { 
    // create DKDatastoreDefFed object
    // do it here in case to keep the correct mapping between the DKDatastoreFed and DKDatastoreDefFed 
    _dsDefFed = new DKDatastoreDefFed(this);
    
    // some extensions needed for query
    this._fedImp = (PDSImpExtFed) getExtension("PDSImpFed");
    this._schemaCach = (PSchemaMappingCacheExtFed) getExtension("PSchemaMappingCacheFed");
  }
 
  private void _verifyObject(dkDataObject item) throws DKException, Exception, RemoteException {
    // Checks run in order: connection first, then null item, protocol, type, name, object type and
    // primary id. The first failing check decides the message.
    if (_isConnected == false) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    
    if (item == null) {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }

    short protocol = item.protocol();
    // Only protocols 5 and 1 are accepted. The cast below relies on the item being a DKDDOBase.
    if ((protocol != 5) &&
        (protocol != 1))
    {
      throw new DKUsageError(DKMessage.getMessage(386) + protocol, 386);
    }    
    
    boolean valid = false;  
    // update datastore type and name if they are empty
    
    DKPid pid = ((DKDDOBase)item).getPid();

    String serverType = pid.getDatastoreType();

    // An empty type or name is filled in from this connection, while a non-empty one must equal it
    // exactly, including case.
    if (serverType.equals("")) 
    {
      pid.setDatastoreType(this.datastoreType());
      valid = true;
    }
    else if (!serverType.equals(this.datastoreType())) 
    {
      // ERROR:  datastore type doesn't match connection
      throw new DKUsageError(DKMessage.getMessage(387), 387);
    }
    
    String serverName = pid.getDatastoreName();

    if (serverName.equals("")) 
    {
      pid.setDatastoreName(this.datastoreName());
      valid = true;
    }
    else if (!serverName.equals(this.datastoreName())) 
    {
      // ERROR:  datastore name doesn't match connection
      throw new DKUsageError(DKMessage.getMessage(388), 388);
    }

    String objectType = pid.getObjectType();
    if (objectType.equals(""))
    {
      throw new DKUsageError(DKMessage.getMessage(473), 473);
    }

    String primaryId = pid.getPrimaryId();
    if (primaryId.equals(""))
    {
      throw new DKUsageError(DKMessage.getMessage(472), 472);
    }

    // The pid is written back only when a field was filled in above.
    if (valid) 
    {
      /* update is needed on input pid */
      item.setPid(pid);
    }
    
  }
  
  // generate back-end server queries
  private DKCQExpr[] _generateBEQuery (DKCQExpr qe) throws DKException, Exception, RemoteException {
    short qtype = qe.getQLType();

    // Only query language types 5, 6 and 3 are accepted here.
    if ((qtype != 5) &&
        (qtype != 6) &&
        (qtype != 3)
       ) {
      throw new DKUsageError(DKMessage.getMessage(471)+qtype, 471);
    }

    DKQExpr nq = qe.getQueryExpr();
    Vector queries = new Vector();
    // The "dummy-start" marker tells _generateBEQ that no mapping names are loaded yet. The first
    // type-3 subquery it meets replaces the marker with every mapping name of its entity. Each
    // pass of the loop below pops one name, so one back-end query is built per mapping, and the
    // loop ends once every name is used.
    Stack sstk = new Stack();
    // push dummy information
    sstk.push("dummy-start");
    // do it iteratively since the query tree could be quite large
    while (!sstk.empty()) {
      // generate the complete query expression tree;
      DKQExpr backE = _generateBEQ(nq, sstk);
      DKCQExpr beqe = new DKCQExpr(backE);
      beqe.setQLType(nq.getQLType());
      
      // get the schema setting
      String ms = (String) sstk.pop();

      // to get the back-end server and entity name
      StringTokenizer st = new StringTokenizer(ms, String.valueOf(';'));

      // A mapping name has the form "federatedEntity;server;backEndEntity". For "E;S1;B" the
      // back-end query goes to server S1 and is typed by S1's data store type.
      st.nextToken();   // skip the federated entity name

      // second token is the back-end server name
      String serverName = st.nextToken();
      backE.setDatastoreName(serverName);
      beqe.setDatastoreName(serverName);
      // look for the data store type 
      String dstype = _lookUpServerType(serverName);
      
      // Every server named in a mapping must resolve to a known type. Otherwise 2434 stops the
      // whole generation, and no partial array is returned.
      if (dstype == null || dstype.equals("")) {
        // couldn't found the data store type, throw out the exception
        throw new DKUsageError(DKMessageFed.getMessage(2434)+serverName, 2434);
      }
      backE.setDatastoreType(dstype);
      beqe.setDatastoreType(dstype);
      queries.addElement(beqe);

    } // while
    
    // create an array of back-end queries, use Vector to facilitate the construction
    int nbrQ = queries.size();
    DKCQExpr[] qArgs = new DKCQExpr[nbrQ];
    if (nbrQ > 0) {
      queries.copyInto(qArgs);    
    }
    return qArgs;
  }

  private DKQExpr _generateBEQ(DKQExpr q, Stack sstk)
    throws DKException, Exception, RemoteException
  {
    int i;
    DKQSubExpr qsubi;
    DKQExpr backEQ;

    DKQExpr left = q.left();
    DKQExpr backelQ = null;
    if (null != left) {
      // The left subtree is walked before the right, so the leftmost leaf's first subquery decides
      // which entity's mapping names fill the stack.
      backelQ = _generateBEQ(left,sstk);  // recursive call
    }
    
    DKQExpr right = q.right();
    DKQExpr backerQ = null;
    
    if (null != right) {
      backerQ = _generateBEQ(right, sstk);
    }
    
    if ((null == left) && (null == right)) { // must be a leaf node
      short qlType = q.getQLType();
      backEQ = new DKQExpr();
      backEQ.setQLType(qlType);

      // setup the option list for this expression
      DKNVPair [] tempOpts = q.getOptionList();
      backEQ.setOptionList(tempOpts);
      
      // setup the parameter list
      DKNVPair [] tempParams = q.getParameterList();
      backEQ.setParameterList(tempParams);
      
      // Only type-3 leaves can be translated per back end; any other leaf type throws 341.
      switch(qlType) {
        case 3: {
          String [] nameList = null;
          String ms = null;
          DKQSubExpr backESub = null;
          
          // check the sub-query expressions for mappings
          int nbrSub = q.subQueryCount();

          for (i=0; i<nbrSub; i++) {
            qsubi = q.getSubQuery(i);
            // rebuild the sub query expression using schema mapping
            // information based on back-end server
            DKQSubExpr backQsub = new DKQSubExpr();
            
            String ename = null;
            ename = qsubi.getEntityName();
            backQsub.setEntityName(ename);
            
            // The name is only peeked here, so every subquery in the same pass takes the same
            // mapping name. _generateBEQuery pops it after the whole tree has been rebuilt.
            ms = (String)sstk.peek();
                        
            if(ms.equals("dummy-start")) {
              // delete the dummy marker from stack
              sstk.pop();
              // use DKEntityDefFed to retrieve all potential mapping names
              DKEntityDefFed _entDef = (DKEntityDefFed) _dsDefFed.getEntity(ename);
              // An entity unknown to the federated definition throws 470. An entity with no
              // mapping names throws 476, since no back-end query could be built for it.
              if(_entDef == null) {
                throw new DKUsageError(DKMessage.getMessage(470)+ename, 470);
              }
              nameList = _entDef.listSchemaMappingNames();
              int nl = nameList.length;
              if (nl == 0) {
                throw new DKUsageError(DKMessage.getMessage(476)+ename, 476);
              }
              // put schema mapping names into stack
              for(int j=nl-1; j>=0; j--) {
                // Names are pushed last to first so the first listed mapping ends up on top and is
                // used by the first pass. For example, names {"M1","M2"} leave M1 on top, giving
                // back-end queries for M1 and then M2.
                sstk.push((String) nameList[j]);
              }
              /* take the mapping name on top */
              ms = (String)sstk.peek();
            }
            
            // setup qsub expression with info from frontQsub:
            // associator mapping name with top level entity name
            backQsub.setMappingName(ms);
            
            // The query term is cloned on each pass so each back-end query holds its own term
            // object.
            DKQTerm xqTerm = (DKQTerm)(qsubi.getQueryTerm().clone());
            backQsub.setQueryTerm(xqTerm);
            backQsub.setOptionList(qsubi.getOptionList());
            backQsub.setParameterList(qsubi.getParameterList());
            // keep the translation
            backQsub.setTranslation(qsubi.isTranslation());
            backQsub.setDisplayList(qsubi.getDisplayList());

            backESub = backQsub;
            
            // add the sub query node to query expression
            backEQ.addSubQuery(backESub);
          }
          break;
        }
        default:
          throw new DKUsageError(DKMessage.getMessage(341) +
                                  getClass().getName() +
                                  ".execute(TEXT/IMAGE query) ", 341);
      } // switch
    } // leaf
    else if (((null != left) && (null != right))) {
      // do inductive step
      if ( (null != backelQ) && (null != backerQ))
      {
        // An interior node is rebuilt with the same operator over the rebuilt children. A node
        // with only one child throws 303.
        backEQ = new DKQExpr(backelQ, q.opCode(), backerQ);
        backEQ.setQLType(q.getQLType());
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }  // inductive step
    else {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    
    return backEQ;
  } 
 
  // use for federated datastore
  private DKCQExpr[] _generateBackEndQueries(DKCQExpr qe)
     throws DKException, Exception
  {
    // generate the query recursively
    if (qe == null) {
      // A null expression yields an empty array rather than an error.
      return new DKCQExpr[0];
    }

    String st_name = qe.getSearchTemplateName();
    if (st_name == null) st_name = "";
    
    // When a search template name is set, every generated back-end query is stamped with it.
    boolean stid = false;
    // the search_template_name is not null, so we should add
    // this information into the back end query
    if (!st_name.equals("")) {
      stid = true;
    }    
    
    // get the query expression
    DKQExpr nq = qe.getQueryExpr();
    if (nq == null) {
      throw new DKUsageError(DKMessage.getMessage(480), 480);
    }

    short qType = nq.getQLType();
    // check to see if this is a leaf node or not
    if (nq.isLeaf()) {
      // if this is simple query, no combined query
      if (qType == 3) {
        DKCQExpr[] qArgs = _generateBEQuery(qe);
        if (stid) {
          int int_i = qArgs!=null?qArgs.length:0;
          for (int i = 0; i < int_i; i++) {
            (qArgs[i]).setSearchTemplateName(st_name);
            DKQExpr qExpr = qArgs[i].getQueryExpr();
            
            if (qExpr != null)
            {
              // ICM back ends keep their CONTENT option unchanged. For other back ends, IDONLY is
              // widened to ATTRONLY on the expression and on each subquery, while any other
              // CONTENT value is left alone.
              if (qExpr.getDatastoreType().equals("ICM"))
              {
                continue;
              }
              DKNVPair nvp1 = qExpr.getOption("CONTENT");
              if (nvp1 != null)
              {
                String cstr = (String)nvp1.getValue();
                if (cstr != null)
                {
                  if (cstr.equals("IDONLY")) {
                    qExpr.setOption("CONTENT", "ATTRONLY");
                  }
                } // if (cstr != null)
              }  // if (nvp1 != null)
              
              int sqI, sqL;
              DKQSubExpr qSub;
              
              for (sqI = 0, sqL = qExpr.subQueryCount(); sqI < sqL; sqI++)
              {
                qSub = qExpr.getSubQuery(sqI);
                
                if (qSub != null)
                {
                  nvp1 = qSub.getOption("CONTENT");
                  if (nvp1 != null)
                  {
                    String cstr = (String)nvp1.getValue();
                    if (cstr != null)
                    {
                      if (cstr.equals("IDONLY"))
                      {
                        qSub.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            }
          }  
        }
        return qArgs;
      }
      else if (qType == 1)
      {
        // text leaf node, call _generateBETextQueries
        DKCQExpr[] qArgs = _generateBETextQueries(qe);
        if (stid) {
          int int_i = qArgs!=null?qArgs.length:0;
          for (int i = 0; i < int_i; i++) {
            (qArgs[i]).setSearchTemplateName(st_name);
            DKQExpr qExpr2 = qArgs[i].getQueryExpr();

            if (qExpr2 != null)
            {
              if (qExpr2.getDatastoreType().equals("ICM"))
              {
                continue;
              }

              DKNVPair nvp1 = qExpr2.getOption("CONTENT");
              if (nvp1 != null)
              {
                String cstr = (String)nvp1.getValue();
                if (cstr != null)
                {
                  if (cstr.equals("IDONLY")) {
                    qExpr2.setOption("CONTENT", "ATTRONLY");
                  }
                } // if (cstr != null)
              }  // if (nvp1 != null)
              
              int sqI, sqL;
              DKQSubExpr qSub;
              for (sqI = 0, sqL = qExpr2.subQueryCount(); sqI < sqL; sqI++)
              {
                qSub = qExpr2.getSubQuery(sqI);
                if (qSub != null)
                {
                  nvp1 = qSub.getOption("CONTENT");
                  
                  if (nvp1 != null)
                  {
                    String cstr = (String)nvp1.getValue();
                    if (cstr != null)
                    {
                      if (cstr.equals("IDONLY"))
                      {
                        qSub.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            } // if (qExpr2 != null)      
          }
        }                                                                                                  
        return qArgs;
      } // end if text
      else {
        throw new DKUsageError(DKMessage.getMessage(471), qType, 471);
      }
    }
    else { // we have to generate both the text/dkQuery queries
    /* combined Query parse starts here */
    /* one sub tree should be query type and the other should be text type */
      DKQExpr left = nq.left();
      DKQExpr right = nq.right();
      DKQExpr pqe_ctl = null;
      DKQExpr pqe_txt = null;
      // A combined query must be exactly one parameter leaf (type 3) and one text leaf (type 1),
      // in either order. Anything else, including a missing child, throws 468.
      if ((left != null) && (right != null)) {
        // sort out the tree elements
        if ((left.isLeaf()) && (left.getQLType() == 3)) {
          pqe_ctl = left;
          if ((right.isLeaf()) &&
              (right.getQLType() == 1)) {
            pqe_txt = right;
          }
          else {
            // the other part has to be a text query
            throw new DKUsageError(DKMessage.getMessage(468), 468);
          }
        }
        else if ((left.isLeaf()) &&
                 (left.getQLType() == 1)) {
          pqe_txt = left;
          if ((right.isLeaf()) &&
              ((right.getQLType() == 3))) {
            pqe_ctl = right;
          }
          else {
            throw new DKUsageError(DKMessage.getMessage(468), 468);
          }
        }
        else {
          throw new DKUsageError(DKMessage.getMessage(468), 468);
        }
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      
      /* if we get here, we have valid query sub-trees */
      DKCQExpr[] qArgsT = null;
      /* what kind of boolean operator ? */
      short opCode = nq.opCode();
      // Only operators 6 and 7 may join the parameter and text halves; any other operator throws
      // 469.
      switch (opCode) {
        case 6:
        case 7:
          qArgsT = _generateBECombinedQueries(pqe_ctl, opCode, pqe_txt);
          break;
        default:
          throw new DKUsageError(DKMessage.getMessage(469), 469);
      }  // switch

      if (stid) {
        int int_i = qArgsT!=null?qArgsT.length:0;
        for (int i = 0; i < int_i; i++) {
          (qArgsT[i]).setSearchTemplateName(st_name);
          DKQExpr qExpr3 = qArgsT[i].getQueryExpr();

          if (qExpr3 != null)
          {
            if (qExpr3.getDatastoreType().equals("ICM"))
            {
              continue;
            }

            DKNVPair nvp1 = qExpr3.getOption("CONTENT");
            if (nvp1 != null)
            {
              String cstr = (String)nvp1.getValue();
              if (cstr != null)
              {
                if (cstr.equals("IDONLY")) {
                  qExpr3.setOption("CONTENT", "ATTRONLY");
                }
              } // if (cstr != null)
            }  // if (nvp1 != null)

            int sqI, sqL;
            DKQSubExpr qSub;
            for (sqI = 0, sqL = qExpr3.subQueryCount(); sqI < sqL; sqI++)
            {
              qSub = qExpr3.getSubQuery(sqI);
              if (qSub != null)
              {
                nvp1 = qSub.getOption("CONTENT");

                if (nvp1 != null)
                {
                  String cstr = (String)nvp1.getValue();
                  if (cstr != null)
                  {
                    if (cstr.equals("IDONLY"))
                    {
                      qSub.setOption("CONTENT", "ATTRONLY");
                    }
                  }
                }
              }
            }
          } // if (qExpr3 != null)
        }
      }
      return qArgsT;
    }
  }
}
